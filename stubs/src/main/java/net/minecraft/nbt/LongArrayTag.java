// Stand-in for Minecraft's LongArrayTag.
package net.minecraft.nbt;

import java.io.*;
import java.util.Arrays;

/**
 * No toString here, so it prints as Object does, not Minecraft's [L;1L,2L].
 */
public class LongArrayTag implements Tag {
    private long[] data;
    public LongArrayTag(long[] data) { this.data = data; }
    public long[] getAsLongArray() { return data; }
    public int size() { return data.length; }
    @Override public byte getId() { return TAG_LONG_ARRAY; }
    @Override public Tag copy() { return new LongArrayTag(data.clone()); }
    @Override public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (long value : data) {
            out.writeLong(value);
        }
    }
    @Override public boolean equals(Object other) { return other instanceof LongArrayTag tag && Arrays.equals(tag.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
}
