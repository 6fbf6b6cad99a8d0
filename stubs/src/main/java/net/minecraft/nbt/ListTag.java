// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    public ListTag() { }

    private boolean accepts(Tag tag) {
        if (tag.getId() == TAG_END) {
            return false;
        }
        if (type == TAG_END) { type = tag.getId(); return true; }
        return type == tag.getId();
    }

    @Override public Tag get(int index) { return list.get(index); }
    @Override public int size() { return list.size(); }
    @Override public Tag set(int index, Tag tag) {
        // A one-element list accepts a different type at index 0 here; Minecraft's set throws
        // whenever the type differs.
        if (!accepts(tag) && !(list.size() == 1 && index == 0)) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        }
        type = tag.getId();
        return list.set(index, tag);
    }
    @Override public void add(int index, Tag tag) {
        if (!accepts(tag)) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        }
        list.add(index, tag);
    }
    @Override public Tag remove(int index) {
        Tag removed = list.remove(index);
        if (list.isEmpty()) {
            type = TAG_END;
        }
        return removed;
    }

    public String m_128778_(int index) { // getString
        if (index < 0 || index >= list.size()) {
            return "";
        }
        Tag tag = list.get(index);
        return tag.getId() == TAG_STRING ? tag.getAsString() : tag.toString();
    }
    public CompoundTag getCompound(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag compound ? compound : new CompoundTag();
    }
    /**
     * Reads any numeric tag here; Minecraft's getDouble and getFloat return 0 unless the element
     * is a DoubleTag or FloatTag.
     */
    public double getDouble(int index) { return index >= 0 && index < list.size() && list.get(index) instanceof NumericTag numeric ? numeric.getAsDouble() : 0; }
    public float getFloat(int index) { return index >= 0 && index < list.size() && list.get(index) instanceof NumericTag numeric ? numeric.getAsFloat() : 0; }
    public int getElementType() { return type; }

    @Override public byte getId() { return TAG_LIST; }
    @Override public Tag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : list) {
            copy.add(tag.copy());
        }
        return copy;
    }
    @Override public void write(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? TAG_END : type);
        out.writeInt(list.size());
        for (Tag tag : list) {
            tag.write(out);
        }
    }
    @Override public String getAsString() { return toString(); }
    @Override public String toString() { return list.toString(); }
}
