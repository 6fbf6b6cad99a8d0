// Stand-in for Minecraft's net.minecraft.core.Registry (plain host for the mod; written from the mod's calls).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Registry<T> {
    ResourceKey<? extends Registry<T>> key();
}
