// Stand-in for Minecraft's CubeListBuilder.
package net.minecraft.client.model.geom.builders;

import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    final List<BiFunction<Float, Float, ModelPart.Cube>> cubes = new ArrayList<>();
    private int xTexOffs, yTexOffs;
    private boolean mirror;

    public static CubeListBuilder m_171558_() { // create
        return new CubeListBuilder();
    }

    public CubeListBuilder m_171514_(int u, int v) { // texOffs
        xTexOffs = u;
        yTexOffs = v;
        return this;
    }

    public CubeListBuilder m_171480_() { // mirror
        mirror = true;
        return this;
    }

    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) { // addBox
        return addBox(x, y, z, width, height, depth, 0.0F);
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth, float grow) {
        int u = xTexOffs, v = yTexOffs;
        boolean mirrored = mirror;
        cubes.add((texWidth, texHeight) -> new ModelPart.Cube(u, v, x, y, z, width, height, depth, grow, mirrored, texWidth, texHeight));
        return this;
    }
}
