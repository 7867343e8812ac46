/*
 * Carries an item-id-to-count map between sides. write emits the entry count as a VarInt, then
 * each id string and its VarInt count. read decodes them in that same order into a new HashMap.
 */
package mezz.jei.common.ece;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

/**
 * 客户端与服务端之间：同步外部容器缓存。
 *
 * <p>数据组织为 itemId -> totalCount：</p>
 * <ul>
 *   <li>itemId：物品注册 id</li>
 *   <li>totalCount：外部网络(含玩家背包/潜影盒)中聚合后的总数量</li>
 * </ul>
 */
public record SyncExternalCachePayload(Map<String, Integer> items) {
    /** 网络频道 ID */
    public static final class_2960 ID = new class_2960("jei", "sync_external_cache");

    public void write(class_2540 buf) {
        buf.method_10804(items.size());
        items.forEach((key, value) -> {
            buf.method_10814(key);
            buf.method_10804(value);
        });
    }

    public static SyncExternalCachePayload read(class_2540 buf) {
        int size = buf.method_10816();
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < size; i++) {
            // The key is read before the value, matching write. A repeated id would keep its last
            // count.
            map.put(buf.method_19772(), buf.method_10816());
        }
        return new SyncExternalCachePayload(map);
    }
}
