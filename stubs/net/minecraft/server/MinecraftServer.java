package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

/** Stand-in for Minecraft's integrated server: its players, tasks run at once, and the tick. */
public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();

    public class_3324 method_3760() {
        return playerManager;
    }

    public void execute(Runnable task) {
        task.run();
    }

    /** One tick: each player grows a tick older, then Fabric's END_SERVER_TICK listeners run. */
    public void tick() {
        for (class_3222 player : playerManager.method_14571()) {
            player.field_6012++;
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
