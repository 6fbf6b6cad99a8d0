// Stand-in for Minecraft's net.minecraft.client.gui.narration.NarratableEntry (plain host: marker for narratable widgets; no narrator here).
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
