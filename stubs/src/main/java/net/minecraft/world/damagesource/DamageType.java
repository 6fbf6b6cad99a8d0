// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType (plain host for the mod; written from the mod's calls).
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) { }
