// Stand-in for Minecraft's AttributeSupplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

public class AttributeSupplier {
    private final Map<Attribute, Double> bases;

    AttributeSupplier(Map<Attribute, Double> bases) { this.bases = Map.copyOf(bases); }

    public static Builder builder() { return new Builder(); }
    /**
     * An attribute that was never added gives 0 here, where the game's supplier throws.
     */
    public double getValue(Attribute attribute) { return bases.getOrDefault(attribute, 0.0); }

    public static class Builder {
        private final Map<Attribute, Double> bases = new HashMap<>();

        public Builder add(Attribute attribute) { bases.put(attribute, attribute.defaultValue); return this; }
        public Builder m_22268_(Attribute attribute, double value) { bases.put(attribute, value); return this; } // add
        public AttributeSupplier m_22265_() { return new AttributeSupplier(bases); } // build
    }
}
