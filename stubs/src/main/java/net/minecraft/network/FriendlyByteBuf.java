// Stand-in for Minecraft's FriendlyByteBuf (a fixed heap buffer with separate write and read positions).
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuffer out = ByteBuffer.allocate(1 << 17);
    private final ByteBuffer in = out.duplicate();

    public FriendlyByteBuf writeBoolean(boolean v) { out.put((byte) (v ? 1 : 0)); return this; }
    public boolean readBoolean() { return in.get() != 0; }
    public FriendlyByteBuf writeFloat(float v) { out.putFloat(v); return this; }
    public float readFloat() { return in.getFloat(); }
    public FriendlyByteBuf writeDouble(double v) { out.putDouble(v); return this; }
    public double readDouble() { return in.getDouble(); }

    public FriendlyByteBuf m_130130_(int v) { // writeVarInt
        while ((v & ~0x7F) != 0) {
            out.put((byte) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        out.put((byte) v);
        return this;
    }
    public int m_130242_() { // readVarInt
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = in.get();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    public FriendlyByteBuf m_130070_(String s) { return m_130072_(s, 32767); } // writeUtf
    public FriendlyByteBuf m_130072_(String s, int maxLength) { // writeUtf
        if (s.length() > maxLength) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(b.length);
        out.put(b);
        return this;
    }
    public String m_130136_(int maxLength) { // readUtf
        byte[] b = new byte[m_130242_()];
        in.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }
}
