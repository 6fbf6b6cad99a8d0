// Stand-in for Minecraft's PartDefinition.
package net.minecraft.client.model.geom.builders;

import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.client.model.geom.*;

public class PartDefinition {
    private final List<BiFunction<Float, Float, ModelPart.Cube>> cubes;
    private final PartPose partPose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<BiFunction<Float, Float, ModelPart.Cube>> cubes, PartPose partPose) {
        this.cubes = cubes;
        this.partPose = partPose;
    }

    public PartDefinition m_171599_(String name, CubeListBuilder builder, PartPose pose) { // addOrReplaceChild
        PartDefinition child = new PartDefinition(builder.cubes, pose);
        children.put(name, child);
        return child;
    }

    public ModelPart bake(float texWidth, float texHeight) {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((name, child) -> baked.put(name, child.bake(texWidth, texHeight)));
        List<ModelPart.Cube> bakedCubes = new ArrayList<>();
        for (var cube : cubes) {
            bakedCubes.add(cube.apply(texWidth, texHeight));
        }
        ModelPart part = new ModelPart(bakedCubes, baked);
        // Only the offsets are copied onto the part, whereas Minecraft's bake also loads the
        // pose's rotations, which this PartPose lacks.
        part.x = partPose.x();
        part.y = partPose.y();
        part.z = partPose.z();
        return part;
    }
}
