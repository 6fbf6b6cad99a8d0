// Stand-in for Minecraft's ByteTag.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private ByteTag(byte data) { super(data); }
    /**
     * Always a new instance, unlike Minecraft's cached ones.
     */
    public static ByteTag valueOf(byte data) { return new ByteTag(data); }
    public static ByteTag valueOf(boolean value) { return valueOf((byte) (value ? 1 : 0)); }
    @Override public byte getId() { return TAG_BYTE; }
}
