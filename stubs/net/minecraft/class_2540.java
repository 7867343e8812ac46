package net.minecraft;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/** Stand-in for Minecraft's packet buffer (class_2540): var-ints and UTF-8 strings over a Netty buffer. */
public class class_2540 {
    private final ByteBuf buf = Unpooled.buffer();

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    /**
     * Reads continuation bytes with no length limit, unlike Minecraft, which throws once a var-int
     * runs past five bytes.
     */
    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte next = buf.readByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) {
                return value;
            }
        }
    }

    public class_2540 method_10814(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        return buf.readCharSequence(method_10816(), StandardCharsets.UTF_8).toString();
    }
}
