// Stand-in for Minecraft's PlayerModel (humanoid with its outer skin layers; walk and head turn).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.model.geom.builders.*;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends EntityModel<T> {
    private static final String[] NAMES = {"head", "body", "right_arm", "left_arm", "right_leg", "left_leg",
            "hat", "jacket", "right_sleeve", "left_sleeve", "right_pants", "left_pants"};
    private final ModelPart[] parts = new ModelPart[NAMES.length];
    public boolean f_102817_; // crouching
    public float f_102818_; // swimAmount

    public PlayerModel(ModelPart root, boolean slim) {
        super(RenderType::entityTranslucent);
        for (int i = 0; i < NAMES.length; i++) {
            parts[i] = root.m_171324_(NAMES[i]);
        }
    }

    /**
     * This always builds four-pixel-wide arms and no ear or cape parts; the game builds
     * three-pixel arms for slim skins.
     */
    public static MeshDefinition createMesh() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        float[][] boxes = { // u, v, x, y, z, width, height, depth, pivot x, pivot y
            {0, 0, -4, -8, -4, 8, 8, 8, 0, 0}, {16, 16, -4, 0, -2, 8, 12, 4, 0, 0}, {40, 16, -3, -2, -2, 4, 12, 4, -5, 2},
            {32, 48, -1, -2, -2, 4, 12, 4, 5, 2}, {0, 16, -2, 0, -2, 4, 12, 4, -1.9F, 12}, {16, 48, -2, 0, -2, 4, 12, 4, 1.9F, 12},
            {32, 0, -4, -8, -4, 8, 8, 8, 0, 0}, {16, 32, -4, 0, -2, 8, 12, 4, 0, 0}, {40, 32, -3, -2, -2, 4, 12, 4, -5, 2},
            {48, 48, -1, -2, -2, 4, 12, 4, 5, 2}, {0, 32, -2, 0, -2, 4, 12, 4, -1.9F, 12}, {0, 48, -2, 0, -2, 4, 12, 4, 1.9F, 12}};
        for (int i = 0; i < boxes.length; i++) {
            float[] box = boxes[i];
            float grow = i == 6 ? 0.5F : i > 6 ? 0.25F : 0.0F;
            root.m_171599_(NAMES[i], CubeListBuilder.m_171558_().m_171514_((int) box[0], (int) box[1])
                    .addBox(box[2], box[3], box[4], box[5], box[6], box[7], grow), PartPose.m_171419_(box[8], box[9], 0));
        }
        return mesh;
    }

    /**
     * Only walking, head turn, idle arm sway, crouching and a plain attack swing are posed here;
     * the game also poses held items, swimming, riding and more, and f_102818_ is never read.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) { // setupAnim
        ModelPart head = parts[0], body = parts[1], rightArm = parts[2], leftArm = parts[3], rightLeg = parts[4], leftLeg = parts[5];
        head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        head.f_104203_ = headPitch * ((float) Math.PI / 180F);
        float swing = (float) Math.cos(limbSwing * 0.6662F), opposite = (float) Math.cos(limbSwing * 0.6662F + Math.PI);
        float idle = (float) Math.cos(ageInTicks * 0.09F) * 0.05F + 0.05F;
        rightArm.f_104203_ = opposite * limbSwingAmount;
        leftArm.f_104203_ = swing * limbSwingAmount;
        rightArm.f_104205_ = idle;
        leftArm.f_104205_ = -idle;
        rightLeg.f_104203_ = swing * 1.4F * limbSwingAmount;
        leftLeg.f_104203_ = opposite * 1.4F * limbSwingAmount;
        body.f_104203_ = f_102817_ ? 0.5F : 0.0F;
        if (f_102817_) {
            rightArm.f_104203_ += 0.4F;
            leftArm.f_104203_ += 0.4F;
        }
        if (f_102608_ > 0.0F) {
            rightArm.f_104203_ -= (float) Math.sin(f_102608_ * Math.PI) * 1.2F;
        }
        for (int i = 0; i < 6; i++) {
            parts[i + 6].copyFrom(parts[i]);
        }
    }

    public void m_8009_(boolean visible) { // setAllVisible
        for (ModelPart part : parts) {
            part.visible = visible;
        }
    }

    /**
     * Every part is drawn at full size; the game's model shrinks and shifts the head and body for
     * young entities.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) { // renderToBuffer
        for (ModelPart part : parts) {
            part.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }
}
