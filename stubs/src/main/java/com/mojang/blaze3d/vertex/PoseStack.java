// Stand-in for Mojang's PoseStack (JOML matrices).
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.*;

public class PoseStack {
    private final Deque<Pose> poseStack = new ArrayDeque<>(List.of(new Pose(new Matrix4f(), new Matrix3f())));

    public void m_252880_(float x, float y, float z) { // translate
        poseStack.getLast().pose.translate(x, y, z);
    }

    public void m_85841_(float x, float y, float z) { // scale
        Pose pose = poseStack.getLast();
        pose.pose.scale(x, y, z);
        if (x != y || y != z) {
            // Non-uniform scales put plain reciprocals into the normal matrix here, whereas
            // Minecraft's PoseStack also multiplies them by the inverse cube root of their
            // product.
            pose.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
        } else if (x < 0) {
            pose.normal.scale(-1.0F);
        }
    }

    public void m_252781_(Quaternionf rotation) { // mulPose
        Pose pose = poseStack.getLast();
        pose.pose.rotate(rotation);
        pose.normal.rotate(rotation);
    }

    public void m_85836_() { // pushPose
        Pose last = poseStack.getLast();
        poseStack.addLast(new Pose(new Matrix4f(last.pose), new Matrix3f(last.normal)));
    }

    public void m_85849_() { // popPose
        poseStack.removeLast();
    }

    public Pose last() {
        return poseStack.getLast();
    }

    public record Pose(Matrix4f pose, Matrix3f normal) {
    }
}
