// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class CompoundTag implements Tag {
    /**
     * Keeps insertion order, so getAllKeys, write and toString follow put order; Minecraft's
     * CompoundTag uses a HashMap, whose order is unspecified.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Set<String> getAllKeys() { return tags.keySet(); }
    public boolean isEmpty() { return tags.isEmpty(); }
    public byte getTagType(String key) { Tag tag = tags.get(key); return tag == null ? TAG_END : tag.getId(); }

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); } // put
    public void putByte(String key, byte value) { tags.put(key, ByteTag.valueOf(value)); }
    public void putShort(String key, short value) { tags.put(key, ShortTag.valueOf(value)); }
    public void m_128405_(String key, int value) { tags.put(key, IntTag.valueOf(value)); } // putInt
    public void putLong(String key, long value) { tags.put(key, LongTag.valueOf(value)); }
    public void putFloat(String key, float value) { tags.put(key, FloatTag.valueOf(value)); }
    public void putDouble(String key, double value) { tags.put(key, DoubleTag.valueOf(value)); }
    public void m_128359_(String key, String value) { tags.put(key, StringTag.m_129297_(value)); } // putString
    public void m_128379_(String key, boolean value) { tags.put(key, ByteTag.valueOf(value)); } // putBoolean
    public void m_128388_(String key, long[] value) { tags.put(key, new LongArrayTag(value)); } // putLongArray
    public void m_128362_(String key, UUID id) { // putUUID
        long mostBits = id.getMostSignificantBits(), leastBits = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[] {(int) (mostBits >> 32), (int) mostBits, (int) (leastBits >> 32), (int) leastBits}));
    }

    public boolean m_128441_(String key) { return tags.containsKey(key); } // contains
    public boolean contains(String key, int type) {
        byte tagType = getTagType(key);
        return tagType == type || type == TAG_ANY_NUMERIC && tagType >= TAG_BYTE && tagType <= TAG_DOUBLE;
    }
    public boolean m_128403_(String key) { return tags.get(key) instanceof IntArrayTag array && array.size() == 4; } // hasUUID
    public UUID m_128342_(String key) { // getUUID
        int[] parts = ((IntArrayTag) tags.get(key)).getAsIntArray();
        return new UUID((long) parts[0] << 32 | parts[1] & 0xFFFFFFFFL, (long) parts[2] << 32 | parts[3] & 0xFFFFFFFFL);
    }

    private NumericTag numericTag(String key) { return tags.get(key) instanceof NumericTag numeric ? numeric : null; }
    public byte getByte(String key) { NumericTag numeric = numericTag(key); return numeric == null ? 0 : numeric.getAsByte(); }
    public short getShort(String key) { NumericTag numeric = numericTag(key); return numeric == null ? 0 : numeric.getAsShort(); }
    public int m_128451_(String key) { NumericTag numeric = numericTag(key); return numeric == null ? 0 : numeric.getAsInt(); } // getInt
    public long getLong(String key) { NumericTag numeric = numericTag(key); return numeric == null ? 0 : numeric.getAsLong(); }
    public float getFloat(String key) { NumericTag numeric = numericTag(key); return numeric == null ? 0 : numeric.getAsFloat(); }
    public double getDouble(String key) { NumericTag numeric = numericTag(key); return numeric == null ? 0 : numeric.getAsDouble(); }
    public boolean m_128471_(String key) { return getByte(key) != 0; } // getBoolean
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag string ? string.getAsString() : ""; } // getString
    public long[] m_128467_(String key) { return tags.get(key) instanceof LongArrayTag array ? array.getAsLongArray() : new long[0]; } // getLongArray
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag(); }
    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == type) ? list : new ListTag();
    }

    public void m_128473_(String key) { tags.remove(key); } // remove

    public CompoundTag merge(CompoundTag other) {
        for (Map.Entry<String, Tag> entry : other.tags.entrySet()) {
            if (entry.getValue() instanceof CompoundTag compound && tags.get(entry.getKey()) instanceof CompoundTag mine) {
                mine.merge(compound);
            } else {
                tags.put(entry.getKey(), entry.getValue().copy());
            }
        }
        return this;
    }

    @Override public byte getId() { return TAG_COMPOUND; }
    @Override public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value.copy()));
        return copy;
    }
    @Override public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            out.writeByte(entry.getValue().getId());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }
    @Override public String toString() {
        StringBuilder builder = new StringBuilder("{");
        // Minecraft prints SNBT with type suffixes such as 1b or 2.0d and quotes keys as needed;
        // here each value's own toString follows the key.
        tags.forEach((key, value) -> builder.append(builder.length() > 1 ? "," : "").append(key).append(':').append(value));
        return builder.append('}').toString();
    }
    @Override public boolean equals(Object other) { return other instanceof CompoundTag compound && compound.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
