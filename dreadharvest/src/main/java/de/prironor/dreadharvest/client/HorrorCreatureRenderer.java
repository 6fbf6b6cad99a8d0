/*
 * Draws the horror creature each frame in one of two forms: a player body wearing a looked-up skin
 * while the entity reports a disguise, or its own core model otherwise. The undisguised path turns
 * speed into a walk amount from 0 to 1, applies a yaw turn and a phase-dependent sway to a pushed
 * pose, then draws the core model and glow layer inside a further scaled pose. Both paths pop
 * every pose they push before the base renderer runs. The visual phase picks texture and size,
 * with phase 3 and above sharing one texture and every lower phase the other.
 */
package de.prironor.dreadharvest.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import de.prironor.dreadharvest.HorrorCreature;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.AxisAngle4f;
import org.joml.Quaternionf;

public class HorrorCreatureRenderer extends EntityRenderer<HorrorCreature> implements RenderLayerParent<HorrorCreature, HorrorCreatureModel> {
    private static final ResourceLocation PHASE_ONE_TWO_TEXTURE = new ResourceLocation(
        "dreadharvest",
        "textures/entity/horror_creature_phase12.png"
    );
    private static final ResourceLocation PHASE_THREE_TEXTURE = new ResourceLocation(
        "dreadharvest",
        "textures/entity/horror_creature_phase3.png"
    );
    /**
     * Single model instance reused for every creature this renderer draws; it is also what the
     * glow layer reaches through this renderer as its parent.
     */
    private final HorrorCreatureModel solidCore;
    // Wide-armed player model used while the creature is disguised as a player.
    private final PlayerModel<HorrorCreature> disguisedPlayerModel;
    /**
     * Built with this renderer as its parent, so it draws against the same core model.
     */
    private final HorrorCreatureGlowLayer glowLayer = new HorrorCreatureGlowLayer(this);

    public HorrorCreatureRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.solidCore = new HorrorCreatureModel(context.m_174023_(HorrorCreatureModel.LAYER_LOCATION));
        this.disguisedPlayerModel = new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false);
        this.f_114477_ = 0.62F;
    }

    @Override
    public void m_7392_(HorrorCreature entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        // Disguised creatures skip the core model, sway and glow entirely; only the player body is
        // drawn.
        if (entity.isDisguised()) {
            renderDisguisedPlayer(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            // Runs in the unrotated entity pose, since the disguise path has already popped its
            // own pose.
            super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            return;
        }

        int phase = entity.getVisualPhase();
        // Phase 3 and above all count as phase three, so a phase of 4 sways and scales like 3.
        boolean phaseThree = phase >= 3;

        // Tick count plus the frame fraction gives a smooth time, e.g. 40 ticks at partial 0.25
        // gives 40.25.
        float time = entity.f_19797_ + partialTick;
        float walkAmount = walkAmount(entity);

        poseStack.m_85836_();
        // Turns the model about the vertical axis by 180 minus the yaw in degrees, so a yaw of 90
        // gives a 90 degree turn.
        poseStack.m_252781_(new Quaternionf(new AxisAngle4f(
                (float) Math.toRadians(180.0F - entityYaw),
                0.0F,
                1.0F,
                0.0F
        )));
        applyWalkAnimation(entity, time, walkAmount, phaseThree, poseStack);
        renderCreatureModel(entity, phase, time, walkAmount, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();

        // Called after the pose is popped so the base renderer sees none of the turn, sway or
        // scale.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(HorrorCreature entity) {
        return textureForPhase(entity.getVisualPhase());
    }

    /**
     * Maps horizontal speed to a 0 to 1 weight: 0.05 per tick gives 0.475, while 0.2 gives 1.9 and
     * is clamped to 1.
     */
    private float walkAmount(HorrorCreature entity) {
        double horizontalSpeed = entity.m_20184_().m_165924_();
        return Mth.m_14036_((float) horizontalSpeed * 9.5F, 0.0F, 1.0F);
    }

    private void applyWalkAnimation(
            HorrorCreature entity,
            float time,
            float walkAmount,
            boolean phaseThree,
            PoseStack poseStack
    ) {
        // Both terms are multiplied by the walk amount, so a still creature gets no sway or bob at
        // all.
        float walkCycle = Mth.m_14031_(time * (phaseThree ? 1.05F : 0.72F)) * walkAmount;
        // The absolute value keeps the bob non-negative, so the body only rises and peaks twice
        // per swing cycle.
        float bob = Math.abs(Mth.m_14089_(time * (phaseThree ? 1.05F : 0.72F))) * walkAmount;

        // Lifts by up to 0.045 and nudges forward or back by up to 0.018 at full walk amount.
        poseStack.m_252880_(0.0F, bob * 0.045F, walkCycle * 0.018F);
        // Side-to-side roll of at most 0.12 radians in phase three and 0.075 otherwise.
        poseStack.m_252781_(new Quaternionf(new AxisAngle4f(
                walkCycle * (phaseThree ? 0.12F : 0.075F),
                0.0F,
                0.0F,
                1.0F
        )));
        // Forward pitch of at most 0.055 radians in phase three and 0.035 otherwise, applied after
        // the roll.
        poseStack.m_252781_(new Quaternionf(new AxisAngle4f(
                walkCycle * (phaseThree ? 0.055F : 0.035F),
                1.0F,
                0.0F,
                0.0F
        )));
    }

    private void renderCreatureModel(
            HorrorCreature entity,
            int phase,
            float time,
            float walkAmount,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight
    ) {
        // Phase 2 gets 1.15, phase 3 and above 1.22, and any other value, including 1, 0 or
        // negatives, falls to 1.08.
        float coreScale = phase >= 3 ? 1.22F : phase == 2 ? 1.15F : 1.08F;

        // Feeds scaled time as the limb position, so the core animates from the clock rather than
        // distance walked.
        this.solidCore.m_6973_(entity, time * 0.9F, walkAmount, time, 0.0F, 0.0F);

        poseStack.m_85836_();
        // Scaling comes before the lift and flip, so the 0.015 lift and the 1.501 shift are both
        // multiplied by the phase scale.
        poseStack.m_85841_(coreScale, coreScale, coreScale);
        poseStack.m_252880_(0.0F, 0.015F, 0.0F);
        // Mirrors X and Y and then shifts within the flipped space, the same pair the disguise
        // path uses to stand the model on the entity's position.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        this.solidCore.m_7695_(
                poseStack,
                bufferSource.m_6299_(RenderType.m_110458_(textureForPhase(phase))),
                packedLight,
                OverlayTexture.f_118083_,
                1.0F,
                1.0F,
                1.0F,
                1.0F
        );
        // Drawn inside the same scaled, flipped pose as the core; time minus tick count gives back
        // the frame fraction as the partial tick argument.
        this.glowLayer.m_6494_(poseStack, bufferSource, packedLight, entity, time * 0.9F, walkAmount, time - entity.f_19797_, time, 0.0F, 0.0F);
        poseStack.m_85849_();
    }

    @Override
    public HorrorCreatureModel m_7200_() {
        return this.solidCore;
    }

    private ResourceLocation textureForPhase(int phase) {
        return phase >= 3 ? PHASE_THREE_TEXTURE : PHASE_ONE_TWO_TEXTURE;
    }

    /**
     * Poses the player body from the entity's own walk position rather than from time, so its legs
     * track real movement.
     */
    private void renderDisguisedPlayer(HorrorCreature entity, float entityYaw, float partialTick, PoseStack poseStack,
                                       MultiBufferSource bufferSource, int packedLight) {
        float time = entity.f_19797_ + partialTick;
        // Uses a factor of 8 instead of 9.5, so 0.05 per tick gives 0.4 here against 0.475 on the
        // core path.
        float walkAmount = Mth.m_14036_((float) entity.m_20184_().m_165924_() * 8.0F, 0.0F, 1.0F);
        float walkPosition = entity.f_267362_.m_267590_(partialTick);

        // Resets five inherited pose fields each frame because one model instance is shared by
        // every disguised creature and would otherwise keep values set elsewhere.
        this.disguisedPlayerModel.f_102608_ = 0.0F;
        this.disguisedPlayerModel.f_102609_ = false;
        this.disguisedPlayerModel.f_102610_ = false;
        this.disguisedPlayerModel.f_102817_ = false;
        this.disguisedPlayerModel.f_102818_ = 0.0F;
        this.disguisedPlayerModel.m_8009_(true);
        this.disguisedPlayerModel.m_6839_(entity, walkPosition, walkAmount, partialTick);
        this.disguisedPlayerModel.m_6973_(entity, walkPosition, walkAmount, time, 0.0F, 0.0F);

        poseStack.m_85836_();
        poseStack.m_252781_(new Quaternionf(new AxisAngle4f(
                (float) Math.toRadians(180.0F - entityYaw),
                0.0F,
                1.0F,
                0.0F
        )));
        // Uniform 0.9375 scale before the same flip and shift the core path uses.
        poseStack.m_85841_(0.9375F, 0.9375F, 0.9375F);
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_110470_(disguiseTexture(entity)));
        this.disguisedPlayerModel.m_7695_(
                poseStack,
                buffer,
                packedLight,
                OverlayTexture.f_118083_,
                1.0F,
                1.0F,
                1.0F,
                1.0F
        );
        poseStack.m_85849_();
    }

    /**
     * Prefers the skin of the online player whose UUID the creature carries; the connection is
     * null-checked because there may be no active one.
     */
    private ResourceLocation disguiseTexture(HorrorCreature entity) {
        Optional<UUID> disguiseUuid = entity.getDisguiseUuid();
        Minecraft minecraft = Minecraft.m_91087_();

        if (disguiseUuid.isPresent() && minecraft.m_91403_() != null) {
            PlayerInfo playerInfo = minecraft.m_91403_().m_104949_(disguiseUuid.get());
            if (playerInfo != null && playerInfo.m_105335_()) {
                return playerInfo.m_105337_();
            }
        }

        // Without a usable player entry, a default skin is chosen from the UUID, or the
        // no-argument default when the creature has no UUID.
        return disguiseUuid
                .map(DefaultPlayerSkin::m_118627_)
                .orElseGet(DefaultPlayerSkin::m_118626_);
    }
}
