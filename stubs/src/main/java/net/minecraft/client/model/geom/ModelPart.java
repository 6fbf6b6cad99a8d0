// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart (plain host for the mod; baked cubes that emit their vertices through the pose).
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class ModelPart {
    public float x, y, z;
    public float f_104203_; // xRot
    public float f_104204_; // yRot
    public float f_104205_; // zRot
    public float xScale = 1.0F, yScale = 1.0F, zScale = 1.0F;
    public boolean visible = true;
    public boolean skipDraw;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.f_171404_;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void loadPose(PartPose pose) {
        x = pose.x; y = pose.y; z = pose.z;
        f_104203_ = pose.xRot; f_104204_ = pose.yRot; f_104205_ = pose.zRot;
        xScale = yScale = zScale = 1.0F;
    }

    public void setInitialPose(PartPose pose) {
        initialPose = pose;
    }

    public PartPose getInitialPose() {
        return initialPose;
    }

    public void resetPose() {
        loadPose(initialPose);
    }

    public void copyFrom(ModelPart other) {
        x = other.x; y = other.y; z = other.z;
        f_104203_ = other.f_104203_; f_104204_ = other.f_104204_; f_104205_ = other.f_104205_;
        xScale = other.xScale; yScale = other.yScale; zScale = other.zScale;
    }

    public boolean hasChild(String name) {
        return children.containsKey(name);
    }

    public ModelPart m_171324_(String name) { // getChild
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }

    public void setPos(float x, float y, float z) {
        this.x = x; this.y = y; this.z = z;
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.m_252880_(x / 16.0F, y / 16.0F, z / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F) {
            poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
        if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) poseStack.m_85841_(xScale, yScale, zScale);
    }

    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                          float red, float green, float blue, float alpha) { // render
        if (!visible || (cubes.isEmpty() && children.isEmpty())) return;
        poseStack.m_85836_();
        translateAndRotate(poseStack);
        if (!skipDraw) {
            for (Cube cube : cubes) cube.compile(poseStack.last(), consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        for (ModelPart child : children.values()) child.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }

    public boolean isEmpty() {
        return cubes.isEmpty();
    }

    /** Number of cubes in this part and its children (host helper for tests and counts). */
    public int cubeCount() {
        int n = cubes.size();
        for (ModelPart child : children.values()) n += child.cubeCount();
        return n;
    }

    public static final class Cube {
        private static final int[][] FACES = { // corner indices per face (x bit 1, y bit 2, z bit 4)
            {5, 4, 0, 1}, {2, 3, 7, 6}, {0, 4, 6, 2}, {5, 1, 3, 7}, {4, 5, 7, 6}, {1, 0, 2, 3}};
        private static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {1, 0, 0}, {0, 0, 1}, {0, 0, -1}};
        public final float minX, minY, minZ, maxX, maxY, maxZ;
        private final float u0, v0, u1, v1;

        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d,
                    float growX, float growY, float growZ, boolean mirror, float texWidth, float texHeight) {
            minX = x - growX; minY = y - growY; minZ = z - growZ;
            maxX = x + w + growX; maxY = y + h + growY; maxZ = z + d + growZ;
            float uA = texU / texWidth, uB = (texU + 2 * d + 2 * w) / texWidth;
            u0 = mirror ? uB : uA; u1 = mirror ? uA : uB;
            v0 = texV / texHeight; v1 = (texV + d + h) / texHeight;
        }

        public void compile(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay,
                            float red, float green, float blue, float alpha) {
            Matrix4f matrix = pose.pose();
            Matrix3f normalMatrix = pose.normal();
            float[] xs = {minX, maxX}, ys = {minY, maxY}, zs = {minZ, maxZ};
            float[][] uv = {{u1, v0}, {u0, v0}, {u0, v1}, {u1, v1}};
            for (int f = 0; f < 6; f++) {
                Vector3f n = normalMatrix.transform(new Vector3f(NORMALS[f][0], NORMALS[f][1], NORMALS[f][2]));
                for (int i = 0; i < 4; i++) {
                    int c = FACES[f][i];
                    Vector4f p = matrix.transform(new Vector4f(xs[c & 1] / 16.0F, ys[(c >> 1) & 1] / 16.0F, zs[(c >> 2) & 1] / 16.0F, 1.0F));
                    consumer.vertex(p.x, p.y, p.z, red, green, blue, alpha, uv[i][0], uv[i][1], overlay, light, n.x, n.y, n.z);
                }
            }
        }
    }
}
