// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap (plain host for the mod; written from the mod's calls).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
        for (Map.Entry<Attribute, Double> e : supplier.baseValues().entrySet()) instances.put(e.getKey(), new AttributeInstance(e.getKey(), e.getValue()));
    }

    public AttributeInstance getInstance(Attribute a) { return instances.get(a); }
    public boolean hasAttribute(Attribute a) { return instances.containsKey(a); }
    public double getValue(Attribute a) {
        AttributeInstance i = instances.get(a);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + a);
        return i.getValue();
    }
    public double getBaseValue(Attribute a) { return supplier.getBaseValue(a); }
    public Collection<AttributeInstance> getSyncableAttributes() { return instances.values(); }
}
