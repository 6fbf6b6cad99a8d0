// Stand-in for Minecraft's net.minecraft.util.StringRepresentable (plain host for the mod; written from the mod's calls).
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
