/*
 * Finds the block-entity containers reachable from a center position and collects copies of every
 * item the player could draw on. getConnectedContainers walks breadth-first over the six face
 * neighbours and spreads only through blocks whose block entity is an inventory.
 * gatherAllAvailableItems combines that result with the player's inventory, ender chest and extra
 * slots, opening shulker-box items along the way. Every listed stack is a copy, so callers can
 * read the list without changing the world.
 */
package mezz.jei.common.ece;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1730;
import net.minecraft.class_1735;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2480;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2586;
import net.minecraft.class_3222;

/**
 * 外部容器网络扫描器。
 *
 * <p>该类负责从中心方块出发进行连通扫描，得到候选容器列表。</p>
 *
 * <p>扫描是一个简单的 6 邻接 BFS（上下前后左右），只经由容器方块继续扩散，
 * 并限制最多收集的容器数量。</p>
 */
public final class EasyCrafterNetworkScanner {
    /** 最多收集的容器数量 */
    private static final int MAX_SCAN_BLOCKS = 64;

    /**
     * 从起点中心方块向外扩散，获取所有相连的容器。
     *
     * @param level 世界
     * @param startPos 起点位置（例如工作台方块中心）
     * @return 扫描结果容器列表
     */
    public static List<class_1263> getConnectedContainers(class_1937 level, class_2338 startPos) {
        List<class_1263> containers = new ArrayList<>();
        // A null start gives no containers rather than failing.
        if (startPos == null) {
            return containers;
        }
        Queue<class_2338> queue = new ArrayDeque<>();
        Set<class_2338> visited = new HashSet<>();

        // The start block itself is never inspected. The walk begins at its six neighbours, which
        // are marked visited up front so each is queued only once.
        class_2338[] initialNeighbors = {
            startPos.method_10084(), startPos.method_10074(),
            startPos.method_10095(), startPos.method_10072(),
            startPos.method_10078(), startPos.method_10067()
        };

        for (class_2338 pos : initialNeighbors) {
            queue.add(pos);
            visited.add(pos);
        }

        // Collection stops once 64 containers are found, even if more positions are still queued.
        while (!queue.isEmpty() && containers.size() < MAX_SCAN_BLOCKS) {
            class_2338 current = queue.poll();
            class_2586 blockEntity = level.method_8321(current);

            // Non-container blocks stay visited but do not spread the search, so containers must
            // touch face to face to be reached.
            if (blockEntity instanceof class_1263 container) {
                containers.add(container);

                class_2338[] neighbors = {
                    current.method_10084(), current.method_10074(),
                    current.method_10095(), current.method_10072(),
                    current.method_10078(), current.method_10067()
                };
                for (class_2338 neighbor : neighbors) {
                    if (visited.add(neighbor)) {
                        queue.add(neighbor);
                    }
                }
            }
        }
        return containers;
    }

    /**
     * 收集玩家可用物品栈全量列表（包含潜影盒展开）。
     *
     * @param player 玩家
     * @param internalSlots 额外的槽位（可为空，不展开潜影盒）
     * @param centerPos 外部容器扫描的中心位置
     * @return 可用物品栈列表（包含背包、末影箱、槽位、外部容器、以及潜影盒展开）
     */
    public static List<class_1799> gatherAllAvailableItems(class_1657 player, List<class_1735> internalSlots, class_2338 centerPos) {
        List<class_1799> available = new ArrayList<>();

        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            addStackAndContainerContents(player.method_31548().method_5438(i), available);
        }

        class_1730 enderChest = player.method_7274();
        for (int i = 0; i < enderChest.method_5439(); i++) {
            addStackAndContainerContents(enderChest.method_5438(i), available);
        }

        // Extra slots are not opened for shulker contents. Slots backed by the player's own
        // inventory or ender chest are skipped because those were already counted above.
        if (internalSlots != null) {
            for (class_1735 slot : internalSlots) {
                if (slot.method_7681() && slot.field_7871 != player.method_31548() && slot.field_7871 != player.method_7274()) {
                    available.add(slot.method_7677().method_7972());
                }
            }
        }

        List<class_1263> connected = getConnectedContainers(player.method_37908(), centerPos);
        for (class_1263 container : connected) {
            for (int i = 0; i < container.method_5439(); i++) {
                addStackAndContainerContents(container.method_5438(i), available);
            }
        }

        return available;
    }

    private static void addStackAndContainerContents(class_1799 stack, List<class_1799> available) {
        if (stack.method_7960()) return;
        // The stack itself is always listed, so a shulker box appears both as an item and through
        // its contents.
        available.add(stack.method_7972());

        if (stack.method_7909() instanceof class_1747 blockItem
            && blockItem.method_7711() instanceof class_2480) {
            class_2487 tag = stack.method_7969();
            if (tag != null && tag.method_10573("BlockEntityTag", 10)) {
                class_2487 blockEntityTag = tag.method_10562("BlockEntityTag");
                if (blockEntityTag.method_10573("Items", 9)) {
                    class_2499 items = blockEntityTag.method_10554("Items", 10);
                    for (int i = 0; i < items.size(); i++) {
                        class_2487 itemTag = items.method_10602(i);
                        class_1799 innerStack = class_1799.method_7915(itemTag);
                        if (!innerStack.method_7960()) {
                            available.add(innerStack.method_7972());
                        }
                    }
                }
            }
        }
    }

    /**
     * Server players use their recorded center, with their block position as a fallback. Any other
     * player uses their block position directly.
     */
    public static List<class_1799> gatherAllAvailableItems(class_1657 player, List<class_1735> internalSlots) {
        if (player instanceof class_3222 serverPlayer) {
            class_2338 centerPos = EasyCrafterPositionManager.getPlayerCenterPos(serverPlayer);
            if (centerPos == null) {
                centerPos = player.method_24515();
            }
            return gatherAllAvailableItems(player, internalSlots, centerPos);
        }
        return gatherAllAvailableItems(player, internalSlots, player.method_24515());
    }
}
