package net.minecraft;

/** Stand-in for Minecraft's block (class_2248). */
public class class_2248 {
}
