// Stand-in for Minecraft's net.minecraft.world.level.LightLayer (plain host for the mod; written from the mod's calls).
package net.minecraft.world.level;

public enum LightLayer { SKY, BLOCK }
