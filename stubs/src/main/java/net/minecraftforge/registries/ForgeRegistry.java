// Stand-in for Forge's ForgeRegistry (an id <-> value table).
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();
    private final Map<ResourceLocation, V> byKey = new HashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private String[] vanillaHolders;

    private ForgeRegistry(String[] vanillaHolders) {
        this.vanillaHolders = vanillaHolders;
    }

    /** Host: the registry with this name; vanillaHolders register the vanilla entries in their static init. */
    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> byName(ResourceLocation name, String... vanillaHolders) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(name, registryName -> new ForgeRegistry<>(vanillaHolders));
    }

    /** Host: every registry made so far, in creation order. */
    public static Collection<ForgeRegistry<?>> all() {
        return List.copyOf(REGISTRIES.values());
    }

    private void bootstrap() {
        String[] holders = vanillaHolders;
        vanillaHolders = new String[0];
        for (String holder : holders) {
            try {
                Class.forName(holder);
            } catch (ClassNotFoundException ignored) {
                // no vanilla entries of this kind in the stand-in
            }
        }
    }

    @Override
    public void register(ResourceLocation key, V value) {
        // A repeated key silently replaces the old entry here, whereas Forge's registry throws
        // when a name is registered twice.
        byKey.put(key, value);
        byValue.put(value, key);
    }

    @Override public boolean containsKey(ResourceLocation key) { bootstrap(); return byKey.containsKey(key); }
    @Override public V getValue(ResourceLocation key) { bootstrap(); return byKey.get(key); }
    @Override public ResourceLocation getKey(V value) { bootstrap(); return byValue.get(value); }
}
