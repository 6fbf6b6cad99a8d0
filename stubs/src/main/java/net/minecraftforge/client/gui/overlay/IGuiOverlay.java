// Stand-in for Forge's net.minecraftforge.client.gui.overlay.IGuiOverlay (plain host; the host draws its HUD itself, so no render member).
package net.minecraftforge.client.gui.overlay;

public interface IGuiOverlay {
}
