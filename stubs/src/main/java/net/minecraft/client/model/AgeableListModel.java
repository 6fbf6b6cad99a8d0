// Stand-in for Minecraft's net.minecraft.client.model.AgeableListModel (plain host: renders head parts then body parts).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.function.Function;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class AgeableListModel<E extends Entity> extends EntityModel<E> {
    protected AgeableListModel(Function<ResourceLocation, RenderType> renderType) {
        super(renderType);
    }

    protected abstract Iterable<ModelPart> headParts();

    protected abstract Iterable<ModelPart> bodyParts();

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) { // renderToBuffer
        if (f_102610_) {
            poseStack.m_85836_();
            poseStack.m_85841_(0.75F, 0.75F, 0.75F);
            poseStack.m_252880_(0.0F, 1.0F, 0.0F);
            headParts().forEach(p -> p.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha));
            poseStack.m_85849_();
            poseStack.m_85836_();
            poseStack.m_85841_(0.5F, 0.5F, 0.5F);
            poseStack.m_252880_(0.0F, 1.5F, 0.0F);
            bodyParts().forEach(p -> p.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha));
            poseStack.m_85849_();
        } else {
            headParts().forEach(p -> p.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha));
            bodyParts().forEach(p -> p.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha));
        }
    }
}
