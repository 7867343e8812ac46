package net.minecraft;

/** Stand-in for Minecraft's block entity (class_2586): the data a block keeps in the world. */
public class class_2586 {
}
