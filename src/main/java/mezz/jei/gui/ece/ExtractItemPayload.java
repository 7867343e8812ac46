/*
 * Client-to-server request to extract count items of the given id string, registered as
 * jei:extract_item; the extract button sends it and the Fabric server handler resolves and
 * extracts it.
 */
package mezz.jei.gui.ece;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record ExtractItemPayload(String itemId, int count) implements class_8710 {
    public static final class_8710.class_9154<ExtractItemPayload> TYPE = new class_8710.class_9154<>(class_2960.method_60654("jei:extract_item"));
    /**
     * The id string goes on the wire before the count, and the decoder reads them back in that
     * order.
     */
    public static final class_9139<class_2540, ExtractItemPayload> CODEC = class_9139.method_56437(
            (buf, payload) -> {
                buf.method_10814(payload.itemId());
                buf.method_10804(payload.count());
            },
            buf -> new ExtractItemPayload(buf.method_19772(), buf.method_10816())
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
