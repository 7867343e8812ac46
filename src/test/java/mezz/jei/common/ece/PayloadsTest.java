/*
 * Writes five payloads one after another into a single packet buffer and reads them back in the
 * same order, so a write and read that disagree on the byte count would throw every later value
 * off.
 */
package mezz.jei.common.ece;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import mezz.jei.gui.ece.ExtractItemPayload;
import net.minecraft.class_2540;
import org.junit.jupiter.api.Test;

/** The payloads carry their values through a packet buffer. */
class PayloadsTest {
    @Test
    void payloadsCarryTheirValuesThroughAPacketBuffer() {
        class_2540 buf = new class_2540();
        // The counts of 300 do not fit in one byte, and the second key contains non-ASCII
        // characters, so both the integer and the string encodings are exercised.
        Map<String, Integer> items = Map.of("minecraft:stick", 300, "jei:方块", 1);

        ExtractItemPayload extract = new ExtractItemPayload("minecraft:stick", 300);
        ExtractItemPayload.CODEC.encode(buf, extract);
        // One ExtractItemPayload value goes through both codecs, and each decoded copy must equal
        // it.
        mezz.jei.fabric.ece.ExtractItemPayload.CODEC.encode(buf, extract);
        mezz.jei.fabric.ece.SyncExternalCachePayload.CODEC.encode(buf, new mezz.jei.fabric.ece.SyncExternalCachePayload(items));
        new SyncExternalCachePayload(items).write(buf);
        new SyncRequestPayload().write(buf);

        // Reads follow the order of the writes above, each one starting where the one before
        // stopped.
        assertEquals(extract, ExtractItemPayload.CODEC.decode(buf));
        assertEquals(extract, mezz.jei.fabric.ece.ExtractItemPayload.CODEC.decode(buf));
        assertEquals(items, mezz.jei.fabric.ece.SyncExternalCachePayload.CODEC.decode(buf).items());
        assertEquals(items, SyncExternalCachePayload.read(buf).items());
        assertEquals(new SyncRequestPayload(), SyncRequestPayload.read(buf));
    }
}
