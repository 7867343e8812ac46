/*
 * Keeps one static, mutable map as its only state; the private constructor blocks instances, so
 * callers reach the map directly.
 */
package mezz.jei.common.transfer;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户端侧的外部容器缓存。
 */
public final class EasyCrafterTransferHelper {
    /**
     * 服务端同步来的可用物品总数：itemId -> totalCount。
     *
     * <p>读写时须以该 Map 本身加锁（synchronized）。</p>
     */
    public static final Map<String, Integer> EXTERNAL_CACHE = new HashMap<>();

    private EasyCrafterTransferHelper() {
    }
}
