// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet (plain host: bakes layer definitions into model parts).
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private static final Map<ModelLayerLocation, LayerDefinition> REGISTERED = new LinkedHashMap<>();
    private Map<ModelLayerLocation, LayerDefinition> roots;

    /** Host hook for Forge's EntityRenderersEvent.RegisterLayerDefinitions. */
    public static void registerLayerDefinition(ModelLayerLocation location, LayerDefinition definition) {
        REGISTERED.put(location, definition);
    }

    static Map<ModelLayerLocation, LayerDefinition> registered() {
        return REGISTERED;
    }

    public ModelPart bakeLayer(ModelLayerLocation location) {
        if (roots == null) roots = LayerDefinitions.createRoots();
        LayerDefinition definition = roots.get(location);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
        return definition.bakeRoot();
    }

    public void reload() {
        roots = LayerDefinitions.createRoots();
    }
}
