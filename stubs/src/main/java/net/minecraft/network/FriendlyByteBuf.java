// Stand-in for Minecraft's FriendlyByteBuf (a fixed heap buffer with separate write and read positions).
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuffer out = ByteBuffer.allocate(1 << 17);
    private final ByteBuffer in = out.duplicate();

    public FriendlyByteBuf writeBoolean(boolean value) { out.put((byte) (value ? 1 : 0)); return this; }
    public boolean readBoolean() { return in.get() != 0; }
    public FriendlyByteBuf writeFloat(float value) { out.putFloat(value); return this; }
    public float readFloat() { return in.getFloat(); }
    public FriendlyByteBuf writeDouble(double value) { out.putDouble(value); return this; }
    public double readDouble() { return in.getDouble(); }

    public FriendlyByteBuf m_130130_(int value) { // writeVarInt
        while ((value & ~0x7F) != 0) {
            out.put((byte) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.put((byte) value);
        return this;
    }
    /**
     * No length limit here; Minecraft throws on a VarInt longer than five bytes.
     */
    public int m_130242_() { // readVarInt
        int value = 0;
        int shift = 0;
        byte next;
        do {
            next = in.get();
            value |= (next & 0x7F) << shift;
            shift += 7;
        } while ((next & 0x80) != 0);
        return value;
    }

    public FriendlyByteBuf m_130070_(String text) { return m_130072_(text, 32767); } // writeUtf
    public FriendlyByteBuf m_130072_(String text, int maxLength) { // writeUtf
        if (text.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        out.put(bytes);
        return this;
    }
    /**
     * maxLength is ignored here; Minecraft rejects longer strings with a decoder error.
     */
    public String m_130136_(int maxLength) { // readUtf
        byte[] bytes = new byte[m_130242_()];
        in.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
