/*
 * Wires three server hooks that share the position store in EasyCrafterPositionManager. Using a
 * block records that block's position for the player and pushes a cache sync through the installed
 * sender. A later extraction request from the client reads that position, or the player's own
 * position if none is stored, and passes it to the extraction helper.
 */
package mezz.jei.fabric.ece;

import mezz.jei.common.ece.EasyCrafterExtractionHelper;
import mezz.jei.common.ece.EasyCrafterPositionManager;
import mezz.jei.common.ece.SyncExternalCachePayload;
import mezz.jei.gui.ece.ExtractItemPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

public class EasyCrafterFabric implements ModInitializer {
	@Override
	public void onInitialize() {
		// 1. 註冊 Fabric 的發送器實作
		EasyCrafterExtractionHelper.SYNC_SENDER = (player, payload) -> {
			// Each sync gets a new buffer; the payload writes itself into it before it is sent
			// under SyncExternalCachePayload.ID.
			class_2540 buf = PacketByteBufs.create();
			payload.write(buf);
			ServerPlayNetworking.send(player, SyncExternalCachePayload.ID, buf);
		};

		// 2. 註冊收到確認後的拉取封包
		ServerPlayNetworking.registerGlobalReceiver(ExtractItemPayload.ID, (server, player, handler, buf, responseSender) -> {
			// The buffer is decoded here, before the task is handed off, because the queued task
			// only captures the decoded payload.
			ExtractItemPayload payload = ExtractItemPayload.read(buf);
			// Runs the handling on the server thread rather than the networking thread.
			server.execute(() -> {
				if (player == null || player.method_14239()) return;
				class_2338 craftingPos = EasyCrafterPositionManager.getPlayerCenterPos(player);
				System.out.println("[ECE Debug] 收到客戶端提取請求！物品: " + payload.itemId() + ", 數量: " + payload.count());
				System.out.println("[ECE Debug] 當前記憶體中的工作台座標: " + craftingPos);
				// 沒有記錄到工作台座標時，改用玩家目前所在位置
				if (craftingPos == null) {
					craftingPos = player.method_24515();
					System.out.println("[ECE Debug] ⚠️ 警告：找不到工作台座標，已自動 fallback 用玩家當前座標: " + craftingPos);
				}
				EasyCrafterExtractionHelper.handleClientExtractRequest(
						player,
						craftingPos,
						payload.itemId(),
						payload.count()
				);
			});
		});

		// 3. 註冊玩家右鍵方塊的事件來記錄座標
		UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
			// Only server players in a world where method_8608 is false are recorded; other uses
			// pass through untouched.
			if (!world.method_8608() && player instanceof class_3222 serverPlayer) {
				class_2338 pos = hitResult.method_17777();
				EasyCrafterPositionManager.setPlayerCenterPos(serverPlayer, pos);
				System.out.println("[ECE Debug] 玩家右鍵方塊，成功記錄工作台座標: " + pos);
				// 當玩家右鍵方塊後，立即幫他把 Sync 封包推送回客戶端
				EasyCrafterExtractionHelper.syncPlayerCache(serverPlayer);
			}
			return class_1269.field_5811;
		});
	}
}
