// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry (plain host: an id <-> value table; vanilla holders fill it when first asked).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();
    private final ResourceLocation name;
    private final String[] vanillaHolders;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private boolean bootstrapped;

    private ForgeRegistry(ResourceLocation name, String... vanillaHolders) {
        this.name = name;
        this.vanillaHolders = vanillaHolders;
    }

    /** Host: the registry with this name, made on first use; vanillaHolders are classes whose static init registers vanilla entries. */
    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> byName(ResourceLocation name, String... vanillaHolders) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(name, n -> new ForgeRegistry<>(n, vanillaHolders));
    }

    private void bootstrap() {
        if (bootstrapped) {
            return;
        }
        bootstrapped = true;
        for (String holder : vanillaHolders) {
            try {
                Class.forName(holder, true, ForgeRegistry.class.getClassLoader());
            } catch (ClassNotFoundException ignored) {
                // no vanilla entries of this kind in the stand-in
            }
        }
    }

    @Override public ResourceLocation getRegistryName() { return name; }

    @Override
    public void register(String key, V value) {
        register(new ResourceLocation(key), value);
    }

    @Override
    public void register(ResourceLocation key, V value) {
        if (byKey.containsKey(key)) {
            throw new IllegalStateException("Duplicate registration " + key + " in registry " + name);
        }
        byKey.put(key, value);
        byValue.put(value, key);
    }

    @Override public boolean containsKey(ResourceLocation key) { bootstrap(); return byKey.containsKey(key); }
    @Override public boolean containsValue(V value) { bootstrap(); return byValue.containsKey(value); }
    @Override public V getValue(ResourceLocation key) { bootstrap(); return byKey.get(key); }
    @Override public ResourceLocation getKey(V value) { bootstrap(); return byValue.get(value); }
    @Override public Set<ResourceLocation> getKeys() { bootstrap(); return Collections.unmodifiableSet(byKey.keySet()); }
    @Override public Collection<V> getValues() { bootstrap(); return Collections.unmodifiableCollection(byKey.values()); }
    @Override public boolean isEmpty() { bootstrap(); return byKey.isEmpty(); }
    @Override public Iterator<V> iterator() { return getValues().iterator(); }

    /** Host: every registry made so far, in creation order. */
    public static Collection<ForgeRegistry<?>> all() {
        return Collections.unmodifiableCollection(REGISTRIES.values());
    }

    @Override public String toString() { return "Registry[" + name + "]"; }
}
