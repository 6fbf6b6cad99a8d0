// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType WOOD = new SoundType("wood", 1f, 1f);
    public static final SoundType GRAVEL = new SoundType("gravel", 1f, 1f);
    public static final SoundType GRASS = new SoundType("grass", 1f, 1f);
    public static final SoundType STONE = new SoundType("stone", 1f, 1f);
    public static final SoundType METAL = new SoundType("metal", 1f, 1.5f);
    public static final SoundType GLASS = new SoundType("glass", 1f, 1f);
    public static final SoundType WOOL = new SoundType("wool", 1f, 1f);
    public static final SoundType LANTERN = new SoundType("lantern", 1f, 1f);
    public static final SoundType f_154677_ = new SoundType("deepslate", 1f, 1f); // DEEPSLATE

    private final String name;
    public final float volume;
    public final float pitch;

    public SoundType(String name, float volume, float pitch) { this.name = name; this.volume = volume; this.pitch = pitch; }

    public float getVolume() { return volume; }
    public float getPitch() { return pitch; }
    @Override public String toString() { return name; }
}
