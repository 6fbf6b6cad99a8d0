// Stand-in for Minecraft's DimensionDataStorage.
package net.minecraft.world.level.storage;

import java.io.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.nbt.*;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final File dataFolder;

    public DimensionDataStorage(File dataFolder) { this.dataFolder = dataFolder; }

    private File getDataFile(String name) { return new File(dataFolder, name + ".dat"); }

    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) { // computeIfAbsent
        T data = get(loader, name);
        if (data != null) {
            return data;
        }
        T created = factory.get();
        set(name, created);
        return created;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(Function<CompoundTag, T> loader, String name) {
        SavedData data = cache.get(name);
        if (data == null && !cache.containsKey(name)) {
            data = readSavedData(loader, name);
            cache.put(name, data);
        }
        return (T) data;
    }

    private <T extends SavedData> T readSavedData(Function<CompoundTag, T> loader, String name) {
        File file = getDataFile(name);
        if (!file.exists()) {
            return null;
        }
        try {
            // No data fixing is applied and only I/O errors are caught, printed to standard error,
            // where Minecraft catches any exception and logs it.
            return loader.apply(NbtIo.readCompressed(file).getCompound("data"));
        } catch (IOException exception) {
            System.err.println("Error loading saved data: " + name + ": " + exception);
            return null;
        }
    }

    public void set(String name, SavedData data) { cache.put(name, data); }

    public void save() {
        cache.forEach((name, data) -> {
            if (data != null) {
                data.save(getDataFile(name));
            }
        });
    }
}
