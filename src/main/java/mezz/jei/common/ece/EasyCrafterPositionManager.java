package mezz.jei.common.ece;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2338;
import net.minecraft.class_3222;

/**
 * 玩家工作台位置管理器。
 *
 * <p>服务端扫描需要一个中心点，才能从相邻容器开始遍历网络（箱子/潜影盒等）。</p>
 *
 * <p>本类维护 playerUuid -> centerBlockPos 的映射。</p>
 */
public final class EasyCrafterPositionManager {
    /** 记录每个玩家对应的工作台中心位置，key 为玩家 UUID */
    private static final Map<UUID, class_2338> PLAYER_CENTER_POS = new ConcurrentHashMap<>();

    private EasyCrafterPositionManager() {
    }

    /**
     * 设置指定玩家的工作台中心位置。
     *
     * @param player 目标玩家
     * @param pos 中心位置；为 null 时清除该玩家的记录
     */
    public static void setPlayerCenterPos(class_3222 player, class_2338 pos) {
        // A null pos removes the entry, since a ConcurrentHashMap cannot hold null values.
        if (pos == null) {
            PLAYER_CENTER_POS.remove(player.method_5667());
            return;
        }
        PLAYER_CENTER_POS.put(player.method_5667(), pos);
    }

    /**
     * 获取指定玩家的工作台中心位置；若未记录则回退为玩家当前方块位置。
     *
     * @param player 目标玩家
     * @return 中心位置
     */
    public static class_2338 getPlayerCenterPos(class_3222 player) {
        // Entries stay until cleared with null. Without an entry, the scan centres on the player's
        // current block.
        return PLAYER_CENTER_POS.getOrDefault(player.method_5667(), player.method_24515());
    }
}
