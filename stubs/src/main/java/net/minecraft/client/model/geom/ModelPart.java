// Stand-in for Minecraft's ModelPart (baked cubes emitting their vertices through the pose).
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import org.joml.*;

public final class ModelPart {
    public float x, y, z;
    public float f_104203_; // xRot
    public float f_104204_; // yRot
    public float f_104205_; // zRot
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void copyFrom(ModelPart other) {
        x = other.x;
        y = other.y;
        z = other.z;
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
    }

    /**
     * A name that is not found gives null in this stub, where the game throws
     * NoSuchElementException.
     */
    public ModelPart m_171324_(String name) { // getChild
        return children.get(name);
    }

    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                          float red, float green, float blue, float alpha) { // render
        if (!visible) {
            return;
        }
        poseStack.m_85836_();
        poseStack.m_252880_(x / 16.0F, y / 16.0F, z / 16.0F);
        poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        for (Cube cube : cubes) {
            cube.compile(poseStack.last(), consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        for (ModelPart child : children.values()) {
            child.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }

    public static final class Cube {
        private static final int[][] FACES = { // corner indices per face (x bit 1, y bit 2, z bit 4)
            {5, 4, 0, 1}, {2, 3, 7, 6}, {0, 4, 6, 2}, {5, 1, 3, 7}, {4, 5, 7, 6}, {1, 0, 2, 3}};
        private static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {1, 0, 0}, {0, 0, 1}, {0, 0, -1}};
        private final float[] xs, ys, zs;
        private final float u0, v0, u1, v1;

        public Cube(int texU, int texV, float x, float y, float z, float width, float height, float depth, float grow, boolean mirror,
                    float texWidth, float texHeight) {
            xs = new float[] {(x - grow) / 16.0F, (x + width + grow) / 16.0F};
            ys = new float[] {(y - grow) / 16.0F, (y + height + grow) / 16.0F};
            zs = new float[] {(z - grow) / 16.0F, (z + depth + grow) / 16.0F};
            float uMin = texU / texWidth, uMax = (texU + 2 * depth + 2 * width) / texWidth;
            u0 = mirror ? uMax : uMin;
            u1 = mirror ? uMin : uMax;
            v0 = texV / texHeight;
            v1 = (texV + depth + height) / texHeight;
        }

        public void compile(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay,
                            float red, float green, float blue, float alpha) {
            // Every face gets the same texture corners, spanning the cube's whole texture region,
            // where the game maps each face to its own area of the texture layout.
            float[][] uv = {{u1, v0}, {u0, v0}, {u0, v1}, {u1, v1}};
            for (int face = 0; face < 6; face++) {
                Vector3f normal = pose.normal().transform(new Vector3f(NORMALS[face]));
                for (int i = 0; i < 4; i++) {
                    int corner = FACES[face][i];
                    Vector4f position = pose.pose().transform(new Vector4f(xs[corner & 1], ys[corner >> 1 & 1], zs[corner >> 2 & 1], 1.0F));
                    consumer.vertex(position.x, position.y, position.z, red, green, blue, alpha, uv[i][0], uv[i][1], overlay, light, normal.x, normal.y, normal.z);
                }
            }
        }
    }
}
