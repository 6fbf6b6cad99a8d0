// Stand-in for Minecraft's SavedData.
package net.minecraft.world.level.saveddata;

import java.io.*;
import net.minecraft.nbt.*;

public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag m_7176_(CompoundTag tag); // save

    public void m_77762_() { setDirty(true); } // setDirty
    public void setDirty(boolean dirty) { this.dirty = dirty; }
    public boolean isDirty() { return dirty; }

    public void save(File file) {
        if (!isDirty()) {
            return;
        }
        CompoundTag root = new CompoundTag();
        root.m_128365_("data", m_7176_(new CompoundTag()));
        // Minecraft writes the running game's data version; this stub always writes this fixed
        // number.
        root.m_128405_("DataVersion", 3465);
        try {
            NbtIo.writeCompressed(root, file);
            System.out.println("[file] " + file.getPath());
        } catch (IOException exception) {
            System.err.println("Could not save data " + this + ": " + exception);
        }
        setDirty(false);
    }
}
