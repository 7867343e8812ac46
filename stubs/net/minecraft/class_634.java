package net.minecraft;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

/** Stand-in for the client's play connection (class_634): in single player, a loopback to the integrated server. */
public record class_634(MinecraftServer server, class_3222 player) {
    /**
     * Handled at once here; Minecraft sends it over the connection and the server handles it
     * later.
     */
    public void method_52787(class_2817 packet) {
        ServerPlayNetworking.receive(server, player, packet.payload());
    }
}
