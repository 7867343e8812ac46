/*
 * Server-side extraction of items for a crafting request. A string id or a fallback stack is
 * turned into a target stack, which is then taken from block-entity containers connected to the
 * player's center position, or from the player's inventory including items stored inside
 * shulker-box items. handleClientExtractRequest ties these steps together and hands the result to
 * the player. It then rebuilds an id-to-count snapshot that syncPlayerCache passes to SYNC_SENDER.
 * Extraction shrinks the source stacks in place.
 */
package mezz.jei.common.ece;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.class_1263;
import net.minecraft.class_1735;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2480;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * 网络提取助手类。
 *
 * <p>负责从背包与外部网络容器（潜影盒、箱子等）中提取物品：</p>
 * <ul>
 *   <li>判断潜影盒类容器方块</li>
 *   <li>读取容器内容</li>
 *   <li>从玩家背包与外部网络容器中提取指定类型与数量的物品</li>
 *   <li>向客户端推送提取后的缓存快照（SyncExternalCachePayload）</li>
 * </ul>
 *
 * <p>该类使用可替换的 {@link #SYNC_SENDER} 来发送同步消息，
 * 使得平台层可以接入网络发送逻辑。</p>
 */
public final class EasyCrafterExtractionHelper {
    /**
     * 同步消息发送器（平台层注入）。
     *
     * <p>默认实现为 no-op。</p>
     */
    public static BiConsumer<class_3222, SyncExternalCachePayload> SYNC_SENDER =
        (player, payload) -> {
        };

    private EasyCrafterExtractionHelper() {
    }

    /**
     * 判断一个 ItemStack 是否为“容器方块”（当前仅支持潜影盒）。
     *
     * @param stack 物品栈
     * @return true 表示该物品是潜影盒等可容纳物品的方块容器
     */
    public static boolean isContainerBlock(class_1799 stack) {
        // Empty stacks are rejected first. Otherwise the item must be a block item whose block is
        // a shulker box.
        if (stack.method_7960()) return false;
        return stack.method_7909() instanceof class_1747 bi
            && bi.method_7711() instanceof class_2480;
    }

    /**
     * 读取容器物品栈内部的所有物品（不消耗容器本身）。
     *
     * <p>读取逻辑依赖物品 NBT：</p>
     * <ul>
     *   <li>tag.BlockEntityTag.Items</li>
     * </ul>
     *
     * @param stack 容器物品栈（例如潜影盒）
     * @return 容器内部物品副本列表
     */
    public static List<class_1799> getContainerContents(class_1799 stack) {
        List<class_1799> list = new ArrayList<>();
        class_2487 tag = stack.method_7969();
        // A missing tag or a missing BlockEntityTag compound gives an empty list. NBT type 10 is a
        // compound and type 9 is a list.
        if (tag == null || !tag.method_10573("BlockEntityTag", 10)) return list;

        class_2487 blockEntityTag = tag.method_10562("BlockEntityTag");
        if (!blockEntityTag.method_10573("Items", 9)) return list;

        class_2499 items = blockEntityTag.method_10554("Items", 10);
        for (int i = 0; i < items.size(); i++) {
            class_2487 itemTag = items.method_10602(i);
            // Each entry is decoded into a new stack, and entries that decode to empty are
            // dropped, so the list holds only real items.
            class_1799 innerStack = class_1799.method_7915(itemTag);
            if (!innerStack.method_7960()) {
                list.add(innerStack);
            }
        }
        return list;
    }

    /**
     * 构建“本次需要提取的目标物品”，把字符串 itemId 转换为一个具体的 ItemStack。
     *
     * <p>优先级：</p>
     * <ul>
     *   <li>如果 itemId 存在且可解析，则按 itemId 创建目标栈</li>
     *   <li>否则退回到 fallbackStack</li>
     * </ul>
     *
     * @param player 玩家（当前实现未使用）
     * @param fallbackStack 备用栈（例如当前槽位的物品）
     * @param itemId 目标物品 id
     * @param count 目标数量
     * @return 目标物品栈副本；失败返回空栈
     */
    public static class_1799 getRequiredItemStack(class_3222 player, class_1799 fallbackStack, String itemId, int count) {
        // A null or empty id falls through to the fallback stack. An id with characters not
        // allowed in an identifier makes the constructor throw.
        if (itemId != null && !itemId.isEmpty()) {
            class_2960 loc = new class_2960(itemId);
            // The registry is checked first because a lookup of an unknown id returns the
            // registry's default entry instead of failing.
            if (class_7923.field_41178.method_10250(loc)) {
                return new class_1799(class_7923.field_41178.method_10223(loc), count);
            }
        }
        if (!fallbackStack.method_7960()) {
            // The fallback is copied before its count is set, so the caller's stack is left
            // unchanged.
            class_1799 copy = fallbackStack.method_7972();
            copy.method_7939(count);
            return copy;
        }
        return class_1799.field_8037;
    }

    /**
     * 根据 itemId 从玩家背包（含潜影盒内部）中提取物品。
     *
     * @param player 服务端玩家
     * @param itemId 目标物品 id
     * @param count 目标数量
     * @return 提取到的物品栈；失败返回空栈
     */
    public static class_1799 extractItemFromSource(class_3222 player, String itemId, int count) {
        class_1799 targetRequest = getRequiredItemStack(player, class_1799.field_8037, itemId, count);
        if (targetRequest.method_7960()) return class_1799.field_8037;
        return extractItemFromSource(player, null, targetRequest);
    }

    /**
     * 从指定来源槽位或物品栏中提取物品。
     *
     * <p>提取顺序：</p>
     * <ul>
     *   <li>优先从 sourceSlot 指定的槽位提取（若该槽位有效对应）</li>
     *   <li>否则遍历玩家背包：匹配的物品直接提取，潜影盒等容器方块则从其内部提取</li>
     * </ul>
     *
     * @param player 服务端玩家
     * @param sourceSlot 指定来源槽位（可为空）
     * @param requiredStack 目标物品及数量
     * @return 实际提取到的物品栈；空表示失败
     */
    public static class_1799 extractItemFromSource(class_3222 player, class_1735 sourceSlot, class_1799 requiredStack) {
        // The source slot is used only when its stack matches the request in both item and NBT.
        // What it yields is returned as is, with no top-up from the inventory.
        if (sourceSlot != null && sourceSlot.method_7681()) {
            class_1799 slotItem = sourceSlot.method_7677();
            if (class_1799.method_31577(slotItem, requiredStack)) {
                return sourceSlot.method_32753(requiredStack.method_7947(), Integer.MAX_VALUE, player);
            }
        }

        // The result starts as a zero-count copy of the request, so later increments keep the
        // requested item and NBT.
        int remaining = requiredStack.method_7947();
        class_1799 result = requiredStack.method_7972();
        result.method_7939(0);

        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 invStack = player.method_31548().method_5438(i);
            if (!invStack.method_7960()) {
                if (class_1799.method_31577(invStack, requiredStack)) {
                    // Example: needing 10 with slots of 4 and 64, the first slot gives 4 and
                    // leaves 6 needed. The second gives 6, and the loop ends.
                    int toTake = Math.min(remaining, invStack.method_7947());
                    invStack.method_7934(toTake);
                    result.method_7933(toTake);
                    remaining -= toTake;
                    if (remaining <= 0) break;
                } else if (isContainerBlock(invStack)) {
                    int taken = extractFromShulkerBox(invStack, requiredStack, remaining);
                    result.method_7933(taken);
                    remaining -= taken;
                    if (remaining <= 0) break;
                }
            }
        }

        // If nothing was gathered, the count is zero and the shared empty stack is returned.
        return result.method_7960() ? class_1799.field_8037 : result;
    }

    /**
     * Takes up to maxTake matching items from a shulker box item's stored list, edits the box's
     * NBT in place, and returns how many were taken.
     */
    private static int extractFromShulkerBox(class_1799 shulkerStack, class_1799 requiredStack, int maxTake) {
        class_2487 tag = shulkerStack.method_7969();
        if (tag == null || !tag.method_10573("BlockEntityTag", 10)) return 0;

        class_2487 blockEntityTag = tag.method_10562("BlockEntityTag");
        if (!blockEntityTag.method_10573("Items", 9)) return 0;

        class_2499 items = blockEntityTag.method_10554("Items", 10);
        int takenTotal = 0;
        int remaining = maxTake;

        for (int i = 0; i < items.size(); i++) {
            class_2487 itemTag = items.method_10602(i);
            class_1799 inner = class_1799.method_7915(itemTag);
            if (!inner.method_7960() && class_1799.method_31577(inner, requiredStack)) {
                int take = Math.min(remaining, inner.method_7947());
                inner.method_7934(take);
                takenTotal += take;
                remaining -= take;

                // An emptied entry is removed and the index is stepped back, so the entry that
                // shifts into position i is not skipped. A partly used entry is written back into
                // its own tag.
                if (inner.method_7960()) {
                    items.method_10536(i);
                    i--;
                } else {
                    inner.method_7953(itemTag);
                }

                if (remaining <= 0) break;
            }
        }

        // The edited list and tag are stored back on the stack so that the removal persists.
        blockEntityTag.method_10566("Items", items);
        tag.method_10566("BlockEntityTag", blockEntityTag);
        shulkerStack.method_7980(tag);
        return takenTotal;
    }

    /**
     * Resolves the id with an empty fallback and returns empty when the id is not registered.
     */
    public static class_1799 extractItemFromExternalNetwork(class_3222 player, String itemId, int count) {
        class_1799 targetRequest = getRequiredItemStack(player, class_1799.field_8037, itemId, count);
        if (targetRequest.method_7960()) return class_1799.field_8037;
        return extractItemFromExternalNetwork(player, targetRequest);
    }

    /**
     * 从玩家周围连接的外部容器网络中提取指定物品。
     *
     * @param player 服务端玩家
     * @param requiredStack 目标物品及数量
     * @return 实际提取到的物品栈；空表示失败
     */
    public static class_1799 extractItemFromExternalNetwork(class_3222 player, class_1799 requiredStack) {
        // Scanning starts at the player's recorded center, or at the player's own block position
        // when none is set.
        class_2338 pos = EasyCrafterPositionManager.getPlayerCenterPos(player);
        List<class_1263> containers = EasyCrafterNetworkScanner.getConnectedContainers(player.method_37908(), pos);

        int remaining = requiredStack.method_7947();
        class_1799 result = requiredStack.method_7972();
        result.method_7939(0);

        for (class_1263 container : containers) {
            for (int i = 0; i < container.method_5439(); i++) {
                class_1799 stack = container.method_5438(i);
                if (stack.method_7960()) continue;

                if (class_1799.method_31577(stack, requiredStack)) {
                    int toTake = Math.min(remaining, stack.method_7947());
                    stack.method_7934(toTake);
                    result.method_7933(toTake);
                    remaining -= toTake;
                    // Each change marks the container dirty so the world keeps the reduced stack.
                    container.method_5431();
                    if (remaining <= 0) break;
                }
            }
            // The inner break only leaves the slot loop, so this check is needed to stop the
            // container loop as well.
            if (remaining <= 0) break;
        }

        return result.method_7960() ? class_1799.field_8037 : result;
    }

    public static void syncPlayerCache(class_3222 player) {
        if (player == null || player.method_14239()) return;

        class_2338 centerPos = EasyCrafterPositionManager.getPlayerCenterPos(player);
        // The snapshot covers the inventory, the ender chest, open-menu slots outside those two,
        // connected containers, and shulker contents.
        List<class_1799> availableStacks = EasyCrafterNetworkScanner.gatherAllAvailableItems(player, player.field_7512.field_7761);

        Map<String, Integer> availableItems = new HashMap<>();
        for (class_1799 stack : availableStacks) {
            if (stack.method_7960()) continue;
            // Counts are summed per registry id. For example, 32 stone in the inventory and 64
            // inside a shulker box give stone=96. A shulker box is counted itself as well as
            // through its contents.
            String itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
            availableItems.merge(itemId, stack.method_7947(), Integer::sum);
        }

        SyncExternalCachePayload payload = new SyncExternalCachePayload(availableItems);
        SYNC_SENDER.accept(player, payload);
    }

    /**
     * 处理客户端提取请求：
     *
     * <p>从外部网络/背包中提取请求的物品放入玩家背包（放不下则掉落），随后同步缓存给客户端。</p>
     *
     * @param player 发起请求的玩家
     * @param centerPos 客户端侧的工作台中心位置（当前未使用）
     * @param targetItemId 目标物品 id
     * @param count 目标数量
     */
    public static void handleClientExtractRequest(class_3222 player, class_2338 centerPos, String targetItemId, int count) {
        if (player == null || player.method_14239()) return;

        class_1799 targetRequest = getRequiredItemStack(player, class_1799.field_8037, targetItemId, count);
        if (targetRequest.method_7960()) return;

        // The inventory is tried only when the network yields nothing. A request for 10 with 3 in
        // the network returns just those 3.
        class_1799 extractedStack = extractItemFromExternalNetwork(player, targetRequest);
        if (extractedStack.method_7960()) {
            extractedStack = extractItemFromSource(player, null, targetRequest);
        }

        if (!extractedStack.method_7960()) {
            // Insertion leaves in the stack whatever did not fit, and that remainder is dropped at
            // the player.
            if (!player.method_31548().method_7394(extractedStack)) {
                player.method_7328(extractedStack, false);
            }
        }
        // The sync runs after every request whose id resolves, even when nothing was extracted.
        syncPlayerCache(player);
    }
}
