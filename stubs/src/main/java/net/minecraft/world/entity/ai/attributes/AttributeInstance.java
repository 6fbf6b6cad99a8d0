// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance (plain host for the mod; written from the mod's calls).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) { this.attribute = attribute; this.baseValue = baseValue; }

    public Attribute getAttribute() { return attribute; }
    public double getBaseValue() { return baseValue; }
    public void setBaseValue(double v) { baseValue = v; }
    public double getValue() { return attribute.sanitizeValue(baseValue); }
}
