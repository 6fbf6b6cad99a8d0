// Stand-in for Minecraft's EntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import org.joml.Vector3f;

public abstract class EntityRenderer<T extends Entity> {
    protected float f_114477_; // shadowRadius

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) { // render
        if (entity.shouldShowName()) {
            renderNameTag(entity, entity.getDisplayName(), poseStack, bufferSource);
        }
    }

    // the name half a block above the entity, facing the camera, up to 64 blocks away
    protected void renderNameTag(T entity, Component name, PoseStack poseStack, MultiBufferSource bufferSource) {
        Vector3f anchor = poseStack.last().pose().transformPosition(0.0F, entity.getBbHeight() + 0.5F, 0.0F, new Vector3f());
        // Other buffer sources get no name tag; Minecraft draws the text through its font into any
        // buffer source.
        if (anchor.lengthSquared() <= 4096.0F && bufferSource instanceof MultiBufferSource.BufferSource buffers) {
            buffers.addNameTag(name.getString(), anchor);
        }
    }

    public abstract ResourceLocation m_5478_(T entity); // getTextureLocation
}
