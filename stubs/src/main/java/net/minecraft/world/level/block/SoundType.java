// Stand-in for Minecraft's SoundType.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType f_154677_ = new SoundType("deepslate"); // DEEPSLATE
}
