/*
 * Client-side receiver that swaps the contents of EasyCrafterTransferHelper.EXTERNAL_CACHE for the
 * item totals in each incoming SyncExternalCachePayload, so after each packet the cache matches
 * the map the server sent.
 */
package mezz.jei.fabric.ece;

import mezz.jei.common.transfer.EasyCrafterTransferHelper;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class EasyCrafterFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(SyncExternalCachePayload.TYPE, (payload, context) -> {
            context.client().execute(() -> {
                // The cache is cleared and refilled on the client thread under this lock, which
                // RecipeExtractButtonController also holds when it reads a count, so a reader does
                // not see the map half-cleared.
                synchronized (EasyCrafterTransferHelper.EXTERNAL_CACHE) {
                    EasyCrafterTransferHelper.EXTERNAL_CACHE.clear();
                    EasyCrafterTransferHelper.EXTERNAL_CACHE.putAll(payload.items());
                }
            });
        });
    }
}
