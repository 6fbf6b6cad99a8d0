// Stand-in for Forge's net.minecraftforge.client.gui.overlay.NamedGuiOverlay (plain host: the id of the HUD layer drawn).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id, IGuiOverlay overlay) {
}
