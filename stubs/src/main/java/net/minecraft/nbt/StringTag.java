// Stand-in for Minecraft's StringTag.
package net.minecraft.nbt;

import java.io.*;

public class StringTag implements Tag {
    private final String data;
    private StringTag(String data) { this.data = data; }
    public static StringTag m_129297_(String data) { return new StringTag(data); } // valueOf
    @Override public byte getId() { return TAG_STRING; }
    @Override public Tag copy() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeUTF(data); }
    @Override public String getAsString() { return data; }
    /**
     * Always uses double quotes; Minecraft single-quotes text that contains a double quote.
     */
    @Override public String toString() { return '"' + data.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
    @Override public boolean equals(Object other) { return other instanceof StringTag tag && tag.data.equals(data); }
    @Override public int hashCode() { return data.hashCode(); }
}
