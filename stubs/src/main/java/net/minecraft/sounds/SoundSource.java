// Stand-in for Minecraft's net.minecraft.sounds.SoundSource (plain host for the mod; written from the mod's calls).
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE;

    public String getName() { return this == RECORDS ? "record" : name().toLowerCase(); }
}
