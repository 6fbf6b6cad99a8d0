/*
 * Draws the creature's model a second time into a buffer for a fixed glow texture. It uses all-1.0
 * colour multipliers and a constant packed light instead of the entity's packedLight, so this pass
 * ignores the light where the creature stands.
 */
package de.prironor.dreadharvest.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import de.prironor.dreadharvest.HorrorCreature;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class HorrorCreatureGlowLayer extends RenderLayer<HorrorCreature, HorrorCreatureModel> {
    /**
     * Built once when the class loads and reused for every buffer lookup.
     */
    private static final RenderType GLOW = RenderType.m_110488_(new ResourceLocation("dreadharvest", "textures/entity/horror_creature_glow.png"));

    public HorrorCreatureGlowLayer(RenderLayerParent<HorrorCreature, HorrorCreatureModel> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, HorrorCreature entity,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        // The buffer is fetched on each call, so the layer draws into whatever bufferSource the
        // renderer passes for that frame.
        VertexConsumer buffer = bufferSource.m_6299_(GLOW);
        // Packed light: sky light 15, block light 0
        this.m_117386_().m_7695_(poseStack, buffer, 15728640, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
