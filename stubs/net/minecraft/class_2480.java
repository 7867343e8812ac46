package net.minecraft;

/** Stand-in for Minecraft's shulker box block (class_2480). */
public class class_2480 extends class_2248 {
}
