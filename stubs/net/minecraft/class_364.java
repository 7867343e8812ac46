package net.minecraft;

/** Stand-in for Minecraft's GUI event listener (class_364). */
public interface class_364 {
}
