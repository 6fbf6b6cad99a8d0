// Stand-in for Minecraft's net.minecraft.client.model.geom.LayerDefinitions (plain host: vanilla layers the mod bakes plus the ones registered through Forge).
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public final class LayerDefinitions {
    private LayerDefinitions() {
    }

    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
        roots.put(ModelLayers.f_171162_, LayerDefinition.m_171565_(PlayerModel.createMesh(CubeDeformation.NONE, false), 64, 64));
        roots.putAll(EntityModelSet.registered());
        return roots;
    }
}
