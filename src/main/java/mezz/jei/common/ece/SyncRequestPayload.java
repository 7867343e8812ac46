/*
 * An empty message with its own channel id. write emits nothing, and read returns a fresh instance
 * without touching the buffer.
 */
package mezz.jei.common.ece;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

/**
 * 客户端请求同步外部容器缓存（空载荷）。
 */
public record SyncRequestPayload() {
    public static final class_2960 ID = new class_2960("jei", "sync_request");

    public void write(class_2540 buf) {
    }

    public static SyncRequestPayload read(class_2540 buf) {
        return new SyncRequestPayload();
    }
}
