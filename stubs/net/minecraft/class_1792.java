package net.minecraft;

/** Stand-in for Minecraft's item (class_1792): only its durability is held here; its id comes from the registry. */
public class class_1792 implements class_1935 {
    /** 0 for an item without durability. */
    public final int maxDamage;

    public class_1792() {
        this(0);
    }

    public class_1792(int maxDamage) {
        this.maxDamage = maxDamage;
    }

    @Override
    public class_1792 asItem() {
        return this;
    }
}
