// Stand-in for Minecraft's NumericTag.
package net.minecraft.nbt;

import java.io.*;

public abstract class NumericTag implements Tag {
    private final Number data;

    protected NumericTag(Number data) { this.data = data; }

    public long getAsLong() { return data.longValue(); }
    /**
     * For float and double values this truncates, so -1.5 gives -1; Minecraft floors, giving -2.
     */
    public int getAsInt() { return data.intValue(); }
    public short getAsShort() { return data.shortValue(); }
    public byte getAsByte() { return data.byteValue(); }
    public double getAsDouble() { return data.doubleValue(); }
    public float getAsFloat() { return data.floatValue(); }
    @Override public Tag copy() { return this; }
    @Override public String getAsString() { return data.toString(); }
    @Override public void write(DataOutput out) throws IOException {
        switch (getId()) {
            case TAG_BYTE -> out.writeByte(data.byteValue());
            case TAG_SHORT -> out.writeShort(data.shortValue());
            case TAG_INT -> out.writeInt(data.intValue());
            case TAG_LONG -> out.writeLong(data.longValue());
            case TAG_FLOAT -> out.writeFloat(data.floatValue());
            default -> out.writeDouble(data.doubleValue());
        }
    }
    @Override public boolean equals(Object other) { return other instanceof NumericTag tag && tag.getId() == getId() && tag.data.equals(data); }
    @Override public int hashCode() { return data.hashCode(); }
}
