package net.minecraft;

/** Stand-in for Minecraft's client-to-server custom payload packet (class_2817). */
public record class_2817(class_8710 payload) {
}
