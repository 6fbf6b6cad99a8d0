// Stand-in for Minecraft's net.minecraft.world.entity.MoverType (plain host for the mod; written from the mod's calls).
package net.minecraft.world.entity;

public enum MoverType { SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER }
