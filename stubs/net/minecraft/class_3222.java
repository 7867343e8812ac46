package net.minecraft;

/** Stand-in for Minecraft's player on the server (class_3222). */
public class class_3222 extends class_1657 {
    public class_3222(class_1937 world, class_2338 pos) {
        super(world, pos);
    }

    /** Players stay connected here. */
    public boolean method_14239() {
        return false;
    }
}
