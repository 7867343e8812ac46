package net.fabricmc.api;

/** Stand-in for the Fabric loader's "client" entry point. */
public interface ClientModInitializer {
    void onInitializeClient();
}
