// Stand-in for Minecraft's net.minecraft.core.Position (plain host for the mod; written from the mod's calls).
package net.minecraft.core;

public interface Position {
    double m_7096_(); // x
    double m_7098_(); // y
    double m_7094_(); // z
}
