/*
 * Defines a model with a detailed head, a ribbed and spiked torso, two-part arms ending in claws
 * and two-part legs ending in clawed feet. createBodyLayer builds the whole part tree. The
 * constructor takes a root ModelPart and looks up the ten animated parts by the names and nesting
 * createBodyLayer used, so renaming or re-nesting a part has to be done in both places. m_6973_
 * writes the f_104203_, f_104204_ and f_104205_ fields of those parts from limb swing, head angles
 * and age. m_7695_ draws everything through the root.
 */
package de.prironor.dreadharvest.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import de.prironor.dreadharvest.HorrorCreature;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class HorrorCreatureModel extends EntityModel<HorrorCreature> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("dreadharvest", "horror_creature"), "main");

    /**
     * Kept only so m_7695_ can draw the whole tree; the other fields are the parts m_6973_ moves.
     */
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart body;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightForearm;
    private final ModelPart leftForearm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;
    private final ModelPart rightFoot;
    private final ModelPart leftFoot;

    public HorrorCreatureModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.body = root.m_171324_("body");
        this.rightArm = root.m_171324_("right_arm");
        this.leftArm = root.m_171324_("left_arm");
        // Forearms and feet are looked up on their arm or leg, not on root, because
        // createBodyLayer adds them as children of those parts.
        this.rightForearm = this.rightArm.m_171324_("right_forearm");
        this.leftForearm = this.leftArm.m_171324_("left_forearm");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
        this.rightFoot = this.rightLeg.m_171324_("right_foot");
        this.leftFoot = this.leftLeg.m_171324_("left_foot");
    }

    /**
     * Side pairs reuse the same texture offsets, and the left builders call m_171480_ before each
     * box. In the side pairs, a left box's first value is the negative of the right box's first
     * value plus its fourth value, e.g. for the ear -(-2.4 + 3.0) = -0.6. Pose x values simply
     * flip sign, as with -3.6 and 3.6.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Each m_171514_ call sets the offset for the m_171481_ box after it, so the head's three
        // boxes read from (0,0), (42,0) and (42,14).
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171481_(-6.0F, -10.0F, -5.0F, 12.0F, 11.0F, 9.0F)
                        .m_171514_(42, 0)
                        .m_171481_(-4.5F, -4.0F, -7.2F, 9.0F, 4.0F, 3.0F)
                        .m_171514_(42, 14)
                        .m_171481_(-5.5F, -0.6F, -7.4F, 11.0F, 3.0F, 2.0F),
                PartPose.m_171419_(0.0F, -6.7F, -0.35F));

        // The ears, eyes, plates, splinters, grin and teeth are children of head, so they follow
        // whatever m_6973_ writes to head.
        head.m_171599_("right_ear", CubeListBuilder.m_171558_()
                        .m_171514_(76, 0)
                        .m_171481_(-2.4F, -12.0F, -1.4F, 3.0F, 13.0F, 3.0F)
                        .m_171514_(88, 0)
                        .m_171481_(-2.9F, -6.0F, -1.8F, 1.0F, 6.0F, 4.0F),
                PartPose.m_171419_(-3.6F, -8.4F, 0.1F));

        head.m_171599_("left_ear", CubeListBuilder.m_171558_()
                        .m_171514_(76, 0)
                        .m_171480_()
                        .m_171481_(-0.6F, -12.0F, -1.4F, 3.0F, 13.0F, 3.0F)
                        .m_171514_(88, 0)
                        .m_171480_()
                        .m_171481_(1.9F, -6.0F, -1.8F, 1.0F, 6.0F, 4.0F),
                PartPose.m_171419_(3.6F, -8.4F, 0.1F));

        // Unlike the other side pairs, the two eyes read separate offsets, (96,0) and (108,0), and
        // do not use m_171480_.
        head.m_171599_("right_eye", CubeListBuilder.m_171558_()
                        .m_171514_(96, 0)
                        .m_171481_(-4.9F, -7.6F, -7.55F, 3.4F, 4.4F, 0.7F),
                PartPose.f_171404_);

        head.m_171599_("left_eye", CubeListBuilder.m_171558_()
                        .m_171514_(108, 0)
                        .m_171481_(1.5F, -7.6F, -7.55F, 3.4F, 4.4F, 0.7F),
                PartPose.f_171404_);

        head.m_171599_("brow_plate", CubeListBuilder.m_171558_()
                        .m_171514_(96, 10)
                        .m_171481_(-5.3F, -8.8F, -7.85F, 10.6F, 1.4F, 1.1F),
                PartPose.f_171404_);

        head.m_171599_("right_cheek_plate", CubeListBuilder.m_171558_()
                        .m_171514_(96, 14)
                        .m_171481_(-6.4F, -4.4F, -6.9F, 2.0F, 4.4F, 1.3F),
                PartPose.f_171404_);

        head.m_171599_("left_cheek_plate", CubeListBuilder.m_171558_()
                        .m_171514_(96, 14)
                        .m_171480_()
                        .m_171481_(4.4F, -4.4F, -6.9F, 2.0F, 4.4F, 1.3F),
                PartPose.f_171404_);

        head.m_171599_("right_side_splinter", CubeListBuilder.m_171558_()
                        .m_171514_(112, 14)
                        .m_171481_(-2.2F, -0.45F, -0.55F, 4.0F, 0.9F, 1.1F),
                PartPose.m_171419_(-6.0F, -2.2F, -4.2F));

        head.m_171599_("left_side_splinter", CubeListBuilder.m_171558_()
                        .m_171514_(112, 14)
                        .m_171480_()
                        .m_171481_(-1.8F, -0.45F, -0.55F, 4.0F, 0.9F, 1.1F),
                PartPose.m_171419_(6.0F, -2.2F, -4.2F));

        head.m_171599_("grin", CubeListBuilder.m_171558_()
                        .m_171514_(0, 48)
                        .m_171481_(-4.8F, -2.2F, -7.75F, 9.6F, 2.7F, 0.8F),
                PartPose.f_171404_);

        // Nine tooth pairs at x = -4 + tooth, i.e. -4 through 4 one unit apart and centred on 0.
        // Upper teeth are posed at -2.3 and lower teeth at 0.3, both at -8.1. The index keeps all
        // 18 names distinct.
        for (int tooth = 0; tooth < 9; tooth++) {
            float x = -4.0F + tooth;
            head.m_171599_("upper_tooth_" + tooth, CubeListBuilder.m_171558_()
                            .m_171514_(24, 48)
                            .m_171481_(-0.35F, -0.2F, -0.35F, 0.7F, 1.8F, 0.7F),
                    PartPose.m_171419_(x, -2.3F, -8.1F));
            head.m_171599_("lower_tooth_" + tooth, CubeListBuilder.m_171558_()
                            .m_171514_(24, 48)
                            .m_171481_(-0.35F, -1.5F, -0.35F, 0.7F, 1.6F, 0.7F),
                    PartPose.m_171419_(x, 0.3F, -8.1F));
        }

        // Everything added to body below (plates, spikes, tendrils, ribs and spine plates) moves
        // with body, including the slowBreath and twitch values m_6973_ writes to it.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(0, 23)
                        .m_171481_(-4.7F, -13.0F, -3.0F, 9.4F, 18.0F, 6.0F)
                        .m_171514_(32, 23)
                        .m_171481_(-3.2F, 4.2F, -2.2F, 6.4F, 8.6F, 4.4F),
                PartPose.m_171419_(0.0F, 6.0F, 0.0F));

        body.m_171599_("chest_plate", CubeListBuilder.m_171558_()
                        .m_171514_(62, 23)
                        .m_171481_(-5.3F, -12.6F, -3.75F, 10.6F, 6.4F, 1.2F),
                PartPose.f_171404_);

        body.m_171599_("pelvis_plate", CubeListBuilder.m_171558_()
                        .m_171514_(62, 32)
                        .m_171481_(-3.8F, 6.5F, -3.35F, 7.6F, 4.2F, 1.1F),
                PartPose.f_171404_);

        body.m_171599_("right_shoulder_spike", CubeListBuilder.m_171558_()
                        .m_171514_(110, 24)
                        .m_171481_(-1.0F, -1.0F, -1.0F, 2.0F, 6.5F, 2.0F),
                PartPose.m_171419_(-5.35F, -12.0F, -0.2F));
        body.m_171599_("left_shoulder_spike", CubeListBuilder.m_171558_()
                        .m_171514_(110, 24)
                        .m_171480_()
                        .m_171481_(-1.0F, -1.0F, -1.0F, 2.0F, 6.5F, 2.0F),
                PartPose.m_171419_(5.35F, -12.0F, -0.2F));

        body.m_171599_("front_tendril_center", CubeListBuilder.m_171558_()
                        .m_171514_(118, 24)
                        .m_171481_(-0.45F, 0.0F, -0.45F, 0.9F, 9.0F, 0.9F),
                PartPose.m_171419_(0.0F, 4.4F, -3.35F));
        body.m_171599_("front_tendril_right", CubeListBuilder.m_171558_()
                        .m_171514_(122, 24)
                        .m_171481_(-0.35F, 0.0F, -0.35F, 0.7F, 7.0F, 0.7F),
                PartPose.m_171419_(-2.1F, 5.0F, -3.25F));
        body.m_171599_("front_tendril_left", CubeListBuilder.m_171558_()
                        .m_171514_(122, 24)
                        .m_171480_()
                        .m_171481_(-0.35F, 0.0F, -0.35F, 0.7F, 7.6F, 0.7F),
                PartPose.m_171419_(2.1F, 5.0F, -3.25F));

        // Five ribs per side and five spine plates, with y = -9.7 + 2.6 × rib giving -9.7, -7.1,
        // -4.5, -1.9 and 0.7. Each spine plate adds 0.3, running from -9.4 to 1.0. The side offset
        // is carried by the rib boxes, so both sides share the pose (0, y, 0).
        for (int rib = 0; rib < 5; rib++) {
            float y = -9.7F + rib * 2.6F;
            body.m_171599_("right_rib_" + rib, CubeListBuilder.m_171558_()
                            .m_171514_(86, 24)
                            .m_171481_(-4.85F, -0.35F, -3.65F, 3.2F, 0.7F, 1.0F),
                    PartPose.m_171419_(0.0F, y, 0.0F));
            body.m_171599_("left_rib_" + rib, CubeListBuilder.m_171558_()
                            .m_171514_(86, 24)
                            .m_171480_()
                            .m_171481_(1.65F, -0.35F, -3.65F, 3.2F, 0.7F, 1.0F),
                    PartPose.m_171419_(0.0F, y, 0.0F));
            body.m_171599_("spine_plate_" + rib, CubeListBuilder.m_171558_()
                            .m_171514_(86, 28)
                            .m_171481_(-1.2F, -0.6F, 2.8F, 2.4F, 1.2F, 1.1F),
                    PartPose.m_171419_(0.0F, y + 0.3F, 0.0F));
        }

        body.m_171599_("back_spike_top", CubeListBuilder.m_171558_()
                        .m_171514_(100, 24)
                        .m_171481_(-1.2F, -2.0F, 2.75F, 2.4F, 5.0F, 2.0F),
                PartPose.m_171419_(0.0F, -11.5F, 0.0F));
        body.m_171599_("back_spike_low", CubeListBuilder.m_171558_()
                        .m_171514_(100, 32)
                        .m_171481_(-0.9F, -1.5F, 2.65F, 1.8F, 4.0F, 1.8F),
                PartPose.m_171419_(0.0F, -2.2F, 0.0F));

        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                        .m_171514_(0, 66)
                        .m_171481_(-2.0F, -2.0F, -1.6F, 3.2F, 14.0F, 3.2F)
                        .m_171514_(14, 66)
                        .m_171481_(-3.1F, -3.2F, -2.1F, 4.4F, 3.0F, 4.2F),
                PartPose.m_171419_(-6.0F, -1.8F, 0.0F));
        // right_forearm is posed at (-0.35, 11.8, 0) relative to right_arm, so it takes the arm's
        // angles as well as its own. The claws added to it follow both.
        PartDefinition rightForearm = rightArm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(31, 66)
                        .m_171481_(-1.5F, -0.2F, -1.4F, 3.0F, 13.0F, 2.8F)
                        .m_171514_(45, 66)
                        .m_171481_(-2.2F, 11.0F, -1.8F, 4.2F, 3.2F, 3.6F),
                PartPose.m_171419_(-0.35F, 11.8F, 0.0F));
        rightForearm.m_171599_("right_arm_splinter", CubeListBuilder.m_171558_()
                        .m_171514_(72, 66)
                        .m_171481_(-0.45F, -0.45F, -0.45F, 0.9F, 5.0F, 0.9F),
                PartPose.m_171419_(-1.55F, 3.0F, -1.25F));
        addClaws(rightForearm, true);

        PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                        .m_171514_(0, 66)
                        .m_171480_()
                        .m_171481_(-1.2F, -2.0F, -1.6F, 3.2F, 14.0F, 3.2F)
                        .m_171514_(14, 66)
                        .m_171480_()
                        .m_171481_(-1.3F, -3.2F, -2.1F, 4.4F, 3.0F, 4.2F),
                PartPose.m_171419_(6.0F, -1.8F, 0.0F));
        PartDefinition leftForearm = leftArm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(31, 66)
                        .m_171480_()
                        .m_171481_(-1.5F, -0.2F, -1.4F, 3.0F, 13.0F, 2.8F)
                        .m_171514_(45, 66)
                        .m_171480_()
                        .m_171481_(-2.0F, 11.0F, -1.8F, 4.2F, 3.2F, 3.6F),
                PartPose.m_171419_(0.35F, 11.8F, 0.0F));
        // The left splinter's fifth value is 4.4 against the right's 5.0, and it is posed at 3.5
        // against 3.0, so this pair is not a mirror copy.
        leftForearm.m_171599_("left_arm_splinter", CubeListBuilder.m_171558_()
                        .m_171514_(72, 66)
                        .m_171480_()
                        .m_171481_(-0.45F, -0.45F, -0.45F, 0.9F, 4.4F, 0.9F),
                PartPose.m_171419_(1.55F, 3.5F, -1.25F));
        addClaws(leftForearm, false);

        PartDefinition rightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                        .m_171514_(0, 93)
                        .m_171481_(-1.8F, 0.0F, -1.7F, 3.4F, 10.8F, 3.4F)
                        .m_171514_(16, 93)
                        .m_171481_(-1.5F, 10.4F, -1.4F, 2.8F, 8.2F, 2.8F),
                PartPose.m_171419_(-2.2F, 5.2F, 0.0F));
        PartDefinition rightFoot = rightLeg.m_171599_("right_foot", CubeListBuilder.m_171558_()
                        .m_171514_(30, 93)
                        .m_171481_(-2.3F, -0.8F, -4.0F, 4.5F, 1.8F, 5.2F),
                PartPose.m_171419_(-0.1F, 18.0F, -0.25F));
        // The knee plate hangs from the leg rather than the foot and is not looked up in the
        // constructor, so it only follows the leg's angle.
        rightLeg.m_171599_("right_knee_plate", CubeListBuilder.m_171558_()
                        .m_171514_(62, 93)
                        .m_171481_(-1.7F, -0.7F, -2.05F, 3.2F, 2.4F, 0.9F),
                PartPose.m_171419_(0.0F, 9.2F, -0.2F));
        addToeClaws(rightFoot, true);

        PartDefinition leftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                        .m_171514_(0, 93)
                        .m_171480_()
                        .m_171481_(-1.6F, 0.0F, -1.7F, 3.4F, 10.8F, 3.4F)
                        .m_171514_(16, 93)
                        .m_171480_()
                        .m_171481_(-1.3F, 10.4F, -1.4F, 2.8F, 8.2F, 2.8F),
                PartPose.m_171419_(2.2F, 5.2F, 0.0F));
        PartDefinition leftFoot = leftLeg.m_171599_("left_foot", CubeListBuilder.m_171558_()
                        .m_171514_(30, 93)
                        .m_171480_()
                        .m_171481_(-2.2F, -0.8F, -4.0F, 4.5F, 1.8F, 5.2F),
                PartPose.m_171419_(0.1F, 18.0F, -0.25F));
        leftLeg.m_171599_("left_knee_plate", CubeListBuilder.m_171558_()
                        .m_171514_(62, 93)
                        .m_171480_()
                        .m_171481_(-1.5F, -0.7F, -2.05F, 3.2F, 2.4F, 0.9F),
                PartPose.m_171419_(0.0F, 9.2F, -0.2F));
        addToeClaws(leftFoot, false);

        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Three claws per hand at x = -1.35 + 1.25 × claw, giving -1.35, -0.1 and 1.15, each posed at
     * 13.6 on the forearm. The flag only picks the right_ or left_ name prefix, so both hands get
     * the same claws without m_171480_.
     */
    private static void addClaws(PartDefinition hand, boolean right) {
        for (int claw = 0; claw < 3; claw++) {
            float x = -1.35F + claw * 1.25F;
            hand.m_171599_((right ? "right" : "left") + "_claw_" + claw, CubeListBuilder.m_171558_()
                            .m_171514_(62, 66)
                            .m_171481_(-0.35F, -0.2F, -0.55F, 0.7F, 2.8F, 1.1F),
                    PartPose.m_171419_(x, 13.6F, -0.6F));
        }
    }

    /**
     * Toe claws at x = -1.25, 0.0 and 1.25, centred on the foot's pose and placed at (x, 0.1,
     * -3.6). As in addClaws, the flag only picks the name prefix.
     */
    private static void addToeClaws(PartDefinition foot, boolean right) {
        for (int claw = 0; claw < 3; claw++) {
            float x = -1.25F + claw * 1.25F;
            foot.m_171599_((right ? "right" : "left") + "_toe_" + claw, CubeListBuilder.m_171558_()
                            .m_171514_(50, 93)
                            .m_171481_(-0.35F, -0.2F, -1.8F, 0.7F, 0.7F, 2.0F),
                    PartPose.m_171419_(x, 0.1F, -3.6F));
        }
    }

    /**
     * Every field set here is overwritten on each call, so nothing builds up between frames. With
     * limbSwingAmount 0 both swings are 0, and the limbs rest at arms -0.34, forearms -0.24, legs
     * 0 and feet -0.08, plus the idle twitch.
     */
    @Override
    public void m_6973_(HorrorCreature entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // 0.017453292 is π/180, so a netHeadYaw of 90 becomes about 1.571.
        this.head.f_104204_ = netHeadYaw * 0.017453292F;
        this.head.f_104203_ = headPitch * 0.017453292F;

        float swing = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;
        // The π added to the argument puts counterSwing in the opposite phase to swing, so limbs
        // driven by the two values move in opposition.
        float counterSwing = Mth.m_14089_(limbSwing * 0.6662F + (float) Math.PI) * limbSwingAmount;

        // Each arm uses the opposite phase from the leg on its side (right arm counterSwing, right
        // leg swing), scaled by 0.72 against the legs' 0.95, so arms swing against the legs.
        this.rightArm.f_104203_ = -0.34F + counterSwing * 0.72F;
        this.leftArm.f_104203_ = -0.34F + swing * 0.72F;
        // Forearms use m_14031_ with the same phase split as their arms, π on the right and none
        // on the left, scaled by 0.34 around a rest of -0.24.
        this.rightForearm.f_104203_ = -0.24F + Mth.m_14031_(limbSwing * 0.6662F + (float) Math.PI) * limbSwingAmount * 0.34F;
        this.leftForearm.f_104203_ = -0.24F + Mth.m_14031_(limbSwing * 0.6662F) * limbSwingAmount * 0.34F;
        this.rightLeg.f_104203_ = swing * 0.95F;
        this.leftLeg.f_104203_ = counterSwing * 0.95F;
        // Each foot subtracts 0.28 of its own leg's swing, so the foot angle runs against the
        // leg's and rests at -0.08.
        this.rightFoot.f_104203_ = -0.08F - swing * 0.28F;
        this.leftFoot.f_104203_ = -0.08F - counterSwing * 0.28F;

        // Idle motion depends only on ageInTicks, so it runs even when standing. The 0.37 rate of
        // twitch is about four times the 0.09 of slowBreath, and their scales are 0.08 and 0.035.
        float twitch = Mth.m_14031_(ageInTicks * 0.37F) * 0.08F;
        float slowBreath = Mth.m_14031_(ageInTicks * 0.09F) * 0.035F;
        this.head.f_104205_ = twitch;
        this.body.f_104203_ = slowBreath;
        this.body.f_104205_ = twitch * 0.18F;
        // Both arms get the twitch with opposite signs around ±0.17, so they open and close
        // symmetrically; a twitch of 0.08 gives 0.25 and -0.25.
        this.rightArm.f_104205_ = 0.17F + twitch;
        this.leftArm.f_104205_ = -0.17F - twitch;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only root is rendered; every other part is drawn as its descendant, with the caller's
        // light, overlay and colour values passed down unchanged.
        this.root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
