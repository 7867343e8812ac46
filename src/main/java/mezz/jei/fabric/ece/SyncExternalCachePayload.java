/*
 * Server-to-client payload holding per-item-id totals under jei:sync_external_cache; the server
 * builds it in syncPlayerCache and the client copies it into EXTERNAL_CACHE. Its codec writes a
 * length-prefixed sequence of id and count pairs.
 */
package mezz.jei.fabric.ece;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record SyncExternalCachePayload(Map<String, Integer> items) implements class_8710 {
    public static final class_8710.class_9154<SyncExternalCachePayload> TYPE = new class_8710.class_9154<>(class_2960.method_60654("jei:sync_external_cache"));
    public static final class_9139<class_2540, SyncExternalCachePayload> CODEC = class_9139.method_56437(
            (buf, payload) -> {
                // Writes the entry count first, then each key and value; a map of a=3 and b=5
                // becomes 2, a, 3, b, 5 in the map's iteration order.
                buf.method_10804(payload.items().size());
                for (Map.Entry<String, Integer> entry : payload.items().entrySet()) {
                    buf.method_10814(entry.getKey());
                    buf.method_10804(entry.getValue());
                }
            },
            buf -> {
                // Reads that count and then that many pairs into a new HashMap; a repeated key
                // keeps the later value.
                int size = buf.method_10816();
                Map<String, Integer> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    map.put(buf.method_19772(), buf.method_10816());
                }
                return new SyncExternalCachePayload(map);
            }
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
