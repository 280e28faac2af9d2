/*
 * Builds the hearthling's mesh as a nested part tree in 1/16-block units, with each part placed by
 * an offset from its parent's pivot so that it moves with that parent. The chain runs root > body
 * > shoulder > head > rim > embers > flame. The heart hangs on the shoulder, the ears on the head,
 * the arms on the body and the legs directly on the root. Names that HearthlingModel reads must
 * stay in step with it.
 */
package dev.bratavio.client;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Hearthling mesh: 64x64 texture, fourteen parts in one part tree, with the
 * root placed at y=24.
 */
public final class HearthlingModelLayer {
    public static final int TEX_W = 64;
    public static final int TEX_H = 64;

    private HearthlingModelLayer() {
    }

    public static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        // The root has no cubes and sits at y 24. Since y grows downward in model space, its
        // origin is the floor and every other part sits above it at negative y.
        PartDefinition root = mesh.m_171576_()
            .m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 24f, 0f));

        // body: belly + a shoulder band carrying the head and the heart
        PartDefinition body = root.m_171599_("body",
            CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171481_(-5f, -9f, -4.5f, 10f, 9f, 9f),
            PartPose.m_171419_(0f, -3f, 0f));
        // The body's cube spans y −9 to 0, so the shoulder pivot at −9 rests on its top face. The
        // same stacking places the head at −2 (the shoulder's height) and the rim at −6 (the
        // head's height).
        PartDefinition shoulder = body.m_171599_("shoulder",
            CubeListBuilder.m_171558_().m_171514_(0, 18)
                .m_171481_(-4f, -2f, -3.5f, 8f, 2f, 7f),
            PartPose.m_171419_(0f, -9f, 0f));
        // The heart pivots on the shoulder's front face at z −3.5. Its cube spans z −4.1 to −3.1,
        // standing 0.6 proud of the front.
        shoulder.m_171599_("heart",
            CubeListBuilder.m_171558_().m_171514_(30, 18)
                .m_171481_(-1f, -1f, -0.6f, 2f, 2f, 1f),
            PartPose.m_171419_(0f, -1f, -3.5f));

        // head + ears
        PartDefinition head = shoulder.m_171599_("head",
            CubeListBuilder.m_171558_().m_171514_(0, 28)
                .m_171481_(-4f, -6f, -3.5f, 8f, 6f, 7f),
            PartPose.m_171419_(0f, -2f, 0f));
        // The ears pivot on the head's side faces at x ±4. The right cube spans −1.5 to 0.5 and
        // the left −0.5 to 1.5, placing them at x −5.5 to −3.5 and 3.5 to 5.5.
        head.m_171599_("ear_right",
            CubeListBuilder.m_171558_().m_171514_(56, 8)
                .m_171481_(-1.5f, -1.5f, -0.5f, 2f, 3f, 1f),
            PartPose.m_171419_(-4f, -3.5f, 0f));
        // The left ear reuses the right ear's texture region (56, 8) with m_171480_ and
        // m_171555_(false) around its cube, the same pattern as arm_left and leg_left.
        head.m_171599_("ear_left",
            CubeListBuilder.m_171558_().m_171514_(56, 8).m_171480_()
                .m_171481_(-0.5f, -1.5f, -0.5f, 2f, 3f, 1f).m_171555_(false),
            PartPose.m_171419_(4f, -3.5f, 0f));

        // kiln rim on top of the head
        PartDefinition rim = head.m_171599_("rim",
            CubeListBuilder.m_171558_()
                .m_171514_(30, 28).m_171481_(-3f, -1f, -3f, 6f, 1f, 6f)
                // rim walls
                .m_171514_(24, 42).m_171481_(-4f, -3f, -4f, 8f, 2f, 1f)
                .m_171514_(24, 45).m_171481_(-4f, -3f, 3f, 8f, 2f, 1f)
                .m_171514_(42, 42).m_171481_(-4f, -3f, -3f, 1f, 2f, 6f)
                .m_171514_(42, 50).m_171481_(3f, -3f, -3f, 1f, 2f, 6f),
            PartPose.m_171419_(0f, -6f, 0f));
        // The rim walls rise from y −3 to −1 around the 6×6 floor. The embers fill y −2 to −1 in
        // rim space, inside the walls. The flame above them spans −3.5 to −1.5, poking half a unit
        // over the wall tops.
        PartDefinition embers = rim.m_171599_("embers",
            CubeListBuilder.m_171558_().m_171514_(0, 42)
                .m_171481_(-3f, -1f, -3f, 6f, 1f, 6f),
            PartPose.m_171419_(0f, -1f, 0f));
        // flame above the embers
        embers.m_171599_("flame",
            CubeListBuilder.m_171558_().m_171514_(0, 50)
                .m_171481_(-1f, -1.5f, -1f, 2f, 2f, 2f),
            PartPose.m_171419_(0f, -1f, 0f));

        // arms
        body.m_171599_("arm_right",
            CubeListBuilder.m_171558_().m_171514_(38, 0)
                .m_171481_(-2f, -0.5f, -1f, 2f, 7f, 2f),
            PartPose.m_171419_(-5f, -8f, 0f));
        // The arms pivot at x ±5, the body's side faces, one unit below its top. Each cube extends
        // outward from the pivot (right −2 to 0, left 0 to 2), so the arms hang just outside the
        // body, seven units long.
        body.m_171599_("arm_left",
            CubeListBuilder.m_171558_().m_171514_(38, 0).m_171480_()
                .m_171481_(0f, -0.5f, -1f, 2f, 7f, 2f).m_171555_(false),
            PartPose.m_171419_(5f, -8f, 0f));

        // legs, hanging down to the floor
        root.m_171599_("leg_right",
            CubeListBuilder.m_171558_().m_171514_(46, 0)
                .m_171481_(-1.5f, 0f, -1.5f, 3f, 3f, 3f),
            PartPose.m_171419_(-2.5f, -3f, 0f));
        // The legs are root children, so body rotations leave them in place. Pivoted at y −3 with
        // cubes from 0 to 3, they run from the body's bottom down to the root origin at the floor.
        root.m_171599_("leg_left",
            CubeListBuilder.m_171558_().m_171514_(46, 0).m_171480_()
                .m_171481_(-1.5f, 0f, -1.5f, 3f, 3f, 3f).m_171555_(false),
            PartPose.m_171419_(2.5f, -3f, 0f));

        return LayerDefinition.m_171565_(mesh, TEX_W, TEX_H);
    }
}
