// Stand-in for Minecraft's net.minecraft.world.InteractionHand (plain host for the mod; written from the mod's calls).
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
