// Stand-in for Forge's NamedGuiOverlay (the id of a HUD layer).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {
}
