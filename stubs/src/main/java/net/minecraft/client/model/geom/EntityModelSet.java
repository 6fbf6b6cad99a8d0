// Stand-in for Minecraft's EntityModelSet (bakes layer definitions; Forge registers the mod's).
package net.minecraft.client.model.geom;

import java.util.*;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private static final Map<ModelLayerLocation, LayerDefinition> ROOTS = new HashMap<>(
            Map.of(ModelLayers.f_171162_, LayerDefinition.m_171565_(PlayerModel.createMesh(), 64, 64)));

    public static void registerLayerDefinition(ModelLayerLocation location, LayerDefinition definition) {
        ROOTS.put(location, definition);
    }

    public ModelPart bakeLayer(ModelLayerLocation location) {
        // An unknown layer throws NullPointerException here, where Minecraft throws
        // IllegalArgumentException.
        return ROOTS.get(location).bakeRoot();
    }
}
