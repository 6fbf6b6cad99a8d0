// Stand-in for Forge's net.minecraftforge.registries.RegistryObject (plain host for the mod; written from the mod's calls).
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final IForgeRegistry<?> registry;
    private T value;

    RegistryObject(ResourceLocation name, IForgeRegistry<?> registry) {
        this.name = name;
        this.registry = registry;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        if (value == null) {
            value = (T) registry.getValue(name);
        }
        return Objects.requireNonNull(value, () -> "Registry Object not present: " + name);
    }

    public ResourceLocation getId() { return name; }
    public boolean isPresent() { return value != null || registry.containsKey(name); }

    void updateReference(T value) { this.value = value; }

    @Override public String toString() { return "RegistryObject[" + name + "]"; }
}
