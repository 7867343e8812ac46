package net.minecraft;

/** Stand-in for Minecraft's screen slot (class_1735): one slot of an inventory. */
public class class_1735 {
    public final class_1263 field_7871;
    private final int index;

    public class_1735(class_1263 inventory, int index) {
        this.field_7871 = inventory;
        this.index = index;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    /** Takes up to amount, and no more than limit, out of the slot. */
    public class_1799 method_32753(int amount, int limit, class_1657 player) {
        // The player is ignored here; Minecraft's slot checks whether that player may take from
        // it.
        class_1799 taken = method_7677().split(Math.min(amount, limit));
        field_7871.method_5431();
        return taken;
    }
}
