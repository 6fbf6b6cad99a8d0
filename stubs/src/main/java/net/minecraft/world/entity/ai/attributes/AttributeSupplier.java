// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeSupplier (plain host for the mod; written from the mod's calls).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> bases;

    AttributeSupplier(Map<Attribute, Double> bases) { this.bases = Map.copyOf(bases); }

    public static Builder builder() { return new Builder(); }
    public boolean hasAttribute(Attribute a) { return bases.containsKey(a); }
    public double getBaseValue(Attribute a) {
        Double v = bases.get(a);
        if (v == null) throw new IllegalArgumentException("Can't find attribute " + a);
        return v;
    }
    public double getValue(Attribute a) { return a.sanitizeValue(getBaseValue(a)); }
    public AttributeInstance createInstance(Attribute a) { return hasAttribute(a) ? new AttributeInstance(a, getBaseValue(a)) : null; }
    public Map<Attribute, Double> baseValues() { return bases; }

    public static class Builder {
        private final Map<Attribute, Double> bases = new LinkedHashMap<>();

        public Builder() { }
        public Builder add(Attribute a) { bases.put(a, a.getDefaultValue()); return this; }
        public Builder m_22268_(Attribute a, double value) { bases.put(a, value); return this; } // add
        public AttributeSupplier m_22265_() { return new AttributeSupplier(bases); } // build
    }
}
