// Stand-in for Minecraft's LivingEntityRenderer (poses and renders the model).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Quaternionf;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected M model;

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.f_114477_ = shadowRadius;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) { // render
        poseStack.m_85836_();
        float bodyYaw = entity.f_20883_;
        float limbSwing = entity.f_267362_.m_267590_(partialTick);
        float limbAmount = (float) Math.min(1.0D, entity.m_20184_().m_165924_() * 8.0D);
        poseStack.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(180.0F - bodyYaw)));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        model.m_6839_(entity, limbSwing, limbAmount, partialTick);
        model.m_6973_(entity, limbSwing, limbAmount, entity.f_19797_ + partialTick, entity.f_20885_ - bodyYaw, entity.m_146909_());
        model.m_7695_(poseStack, bufferSource.m_6299_(model.renderType(m_5478_(entity))), packedLight,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // No render layers and no name tag are drawn, since the parent render is never called;
        // Minecraft's LivingEntityRenderer draws both after the model.
        poseStack.m_85849_();
    }
}
