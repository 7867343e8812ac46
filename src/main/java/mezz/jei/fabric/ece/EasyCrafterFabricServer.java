/*
 * Server side of the external-network item feature: it registers both payload types, answers
 * extraction requests from clients, and pushes per-player item totals down to them. A block use
 * records the clicked position as the player's center and syncs right away. After that, the tick
 * handler re-syncs each player against that position while field_7512 differs from field_7498, and
 * clears the player's state once they match. LAST_SENT_CACHE holds back sends whose totals have
 * not changed since the previous send.
 */
package mezz.jei.fabric.ece;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mezz.jei.common.ece.EasyCrafterExtractionHelper;
import mezz.jei.common.ece.EasyCrafterNetworkScanner;
import mezz.jei.common.ece.EasyCrafterPositionManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class EasyCrafterFabricServer implements ModInitializer {

    /**
     * Totals last sent to each player, compared in syncPlayerCache so an unchanged map is not
     * resent; entries are dropped when field_7512 matches field_7498 or when the player leaves the
     * player list.
     */
    private static final Map<class_3222, Map<String, Integer>> LAST_SENT_CACHE = new ConcurrentHashMap<>();
    /**
     * Position of each player's latest server-side block use; the tick handler re-syncs against it
     * and removes it under the same conditions as LAST_SENT_CACHE.
     */
    private static final Map<class_3222, class_2338> LAST_INTERACTED_POS = new ConcurrentHashMap<>();

    @Override
    public void onInitialize() {
        PayloadTypeRegistry.playS2C().register(SyncExternalCachePayload.TYPE, SyncExternalCachePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(mezz.jei.gui.ece.ExtractItemPayload.TYPE, mezz.jei.gui.ece.ExtractItemPayload.CODEC);
        // Lets common extraction code push a sync through Fabric networking; the payload's items
        // map is rewrapped in a new SyncExternalCachePayload.
        EasyCrafterExtractionHelper.SYNC_SENDER = (player, payload) -> ServerPlayNetworking.send(player, new SyncExternalCachePayload(payload.items()));

        ServerPlayNetworking.registerGlobalReceiver(mezz.jei.gui.ece.ExtractItemPayload.TYPE, (payload, context) -> {
            class_3222 player = context.player();
            // The player is captured on the networking thread, and the extraction itself is
            // deferred to the server thread with execute, where inventory changes are made.
            context.server().execute(() -> {
                class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(payload.itemId()));
                // The id string is parsed and looked up; a result equal to class_1802.field_8162
                // ends the request with nothing extracted.
                if (item == class_1802.field_8162) return;

                // The count is taken as sent in the payload; the helper returns what it could
                // take, and a result for which method_7960 is true leaves the player untouched.
                class_1799 requiredStack = new class_1799(item, payload.count());
                class_1799 extracted = EasyCrafterExtractionHelper.extractItemFromExternalNetwork(player, requiredStack);

                if (!extracted.method_7960()) {
                    class_1799 oldHandItem = player.method_6047();
                    // The extracted stack replaces the stack in class_1268.field_5808; the
                    // previous stack is then offered to method_7394 and passed to method_7328 only
                    // if that returns false.
                    player.method_6122(class_1268.field_5808, extracted);

                    if (!oldHandItem.method_7960()) {
                        boolean added = player.method_31548().method_7394(oldHandItem);
                        if (!added) {
                            player.method_7328(oldHandItem, false);
                        }
                    }
                }
            });
        });

        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // Only server-side uses by a class_3222 are tracked; the callback returns
            // class_1269.field_5811 on every path, whether or not it tracked the use.
            if (!world.method_8608() && player instanceof class_3222 serverPlayer) {
                class_2338 targetPos = hitResult.method_17777();
                LAST_INTERACTED_POS.put(serverPlayer, targetPos);
                EasyCrafterPositionManager.setPlayerCenterPos(serverPlayer, targetPos);
                syncPlayerCache(serverPlayer, targetPos);
            }
            return class_1269.field_5811;
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 serverPlayer : server.method_3760().method_14571()) {
                // The loop runs every server tick, but each player is handled only when field_6012
                // is a multiple of 10, so scans happen on one tick in ten per player.
                if (serverPlayer.field_6012 % 10 == 0) {
                    // While field_7512 differs from field_7498, the stored position is re-synced;
                    // with no stored position nothing is sent.
                    if (serverPlayer.field_7512 != serverPlayer.field_7498) {
                        class_2338 targetPos = LAST_INTERACTED_POS.get(serverPlayer);
                        if (targetPos != null) {
                            syncPlayerCache(serverPlayer, targetPos);
                        }
                    } else {
                        // Once they match, all three pieces of per-player state are cleared, so
                        // the next sync finds no last-sent map and always sends.
                        LAST_INTERACTED_POS.remove(serverPlayer);
                        LAST_SENT_CACHE.remove(serverPlayer);
                        EasyCrafterPositionManager.setPlayerCenterPos(serverPlayer, null);
                    }
                }
            }
            // Runs every tick: entries for players no longer in the list are dropped from both
            // maps.
            LAST_INTERACTED_POS.keySet().retainAll(server.method_3760().method_14571());
            LAST_SENT_CACHE.keySet().retainAll(server.method_3760().method_14571());
        });
    }

    /**
     * Scans the network around targetPos, sums counts per item id and sends the map only when it
     * differs from the one last sent to this player. Returns early on the client side or for a
     * player that is not a class_3222.
     */
    private static void syncPlayerCache(class_1657 player, class_2338 targetPos) {
        if (player.method_37908().method_8608() || !(player instanceof class_3222 serverPlayer)) return;

        List<class_1799> externalItems = EasyCrafterNetworkScanner.gatherAllAvailableItems(player, List.of(), targetPos);
        Map<String, Integer> inventoryMap = new HashMap<>();

        // Stacks of the same item share one key, so stacks of 64 and 10 with the same id become a
        // single entry of 74.
        for (class_1799 stack : externalItems) {
            String id = class_7923.field_41178.method_10221(stack.method_7909()).toString();
            inventoryMap.put(id, inventoryMap.getOrDefault(id, 0) + stack.method_7947());
        }

        Map<String, Integer> lastSent = LAST_SENT_CACHE.get(serverPlayer);
        // A missing entry or any differing count triggers a send, and the new map is stored first;
        // a map equal by content sends nothing.
        if (lastSent == null || !lastSent.equals(inventoryMap)) {
            LAST_SENT_CACHE.put(serverPlayer, inventoryMap);
            ServerPlayNetworking.send(serverPlayer, new SyncExternalCachePayload(inventoryMap));
        }
    }
}
