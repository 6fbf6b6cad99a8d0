// Stand-in for Minecraft's Attribute.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    final double defaultValue;

    /**
     * Holds only a default here; the real class also has a description key.
     */
    protected Attribute(double defaultValue) { this.defaultValue = defaultValue; }
}
