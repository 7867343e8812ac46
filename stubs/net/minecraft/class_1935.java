package net.minecraft;

/** Stand-in for Minecraft's "something that is or has an item" (class_1935). */
public interface class_1935 {
    class_1792 asItem();
}
