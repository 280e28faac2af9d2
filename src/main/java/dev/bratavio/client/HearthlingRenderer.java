/*
 * Draws a hearthling with HearthlingModel. The base texture is picked by stage, four overlay
 * layers follow in the order they are added, and then a held-item layer. After the body, a speech
 * bubble is drawn above the head for up to BUBBLE_TICKS after the line was set. Stage, health,
 * activity, mood and blink state are read from the entity each frame, and every field here is
 * static, so the renderer keeps no per-entity state.
 */
package dev.bratavio.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.bratavio.Bratavio;
import dev.bratavio.entity.HearthActivity;
import dev.bratavio.entity.HearthlingEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

/**
 * Entity renderer: texture selection by stage, the layer stack (sherd, cracks,
 * blink, glow, item in hand), the spawn grow-in, and a speech bubble drawn
 * above the head.
 */
public class HearthlingRenderer extends MobRenderer<HearthlingEntity, HearthlingModel> {
    public static final ModelLayerLocation LAYER =
        new ModelLayerLocation(Bratavio.id("hearthling"), "main");

    private static final String DIR = "textures/entity/hearthling/";
    /**
     * STAGE and BLINK are indexed by stage(e), so each needs three entries in raw, fired, glazed
     * order. CRACKS is indexed 0 to 2 by CrackLayer's health bands.
     */
    private static final ResourceLocation[] STAGE = {tex("raw"), tex("fired"), tex("glazed")};
    private static final ResourceLocation[] BLINK = {tex("blink_raw"), tex("blink_fired"), tex("blink_glazed")};
    private static final ResourceLocation[] CRACKS = {tex("cracks_1"), tex("cracks_2"), tex("cracks_3")};
    private static final ResourceLocation GLOW = tex("glow");

    /**
     * The final 15 of these ticks are the fade-out.
     */
    public static final int BUBBLE_TICKS = 70;

    public HearthlingRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new HearthlingModel(ctx.m_174023_(LAYER)), 0.42f);
        m_115326_(new SherdLayer(this));
        m_115326_(new CrackLayer(this));
        m_115326_(new BlinkLayer(this));
        m_115326_(new GlowLayer(this));
        m_115326_(new ItemInHandLayer<>(this, ctx.m_234598_()));
    }

    private static ResourceLocation tex(String n) {
        return Bratavio.id(DIR + n + ".png");
    }

    /**
     * The clamp keeps the three-entry arrays in range: a stage of 5 draws glazed, and −1 draws
     * raw.
     */
    private static int stage(HearthlingEntity e) {
        return Mth.m_14045_(e.getStage(), 0, 2);
    }

    @Override
    public ResourceLocation m_5478_(HearthlingEntity e) { // getTextureLocation
        return STAGE[stage(e)];
    }

    @Override
    public void m_7392_(HearthlingEntity e, float yaw, float pt,
                        PoseStack pose, MultiBufferSource buf, int light) {
        super.m_7392_(e, yaw, pt, pose, buf, light);
        renderBubble(e, pt, pose, buf, light);
    }

    /** Newly spawned hearthlings grow from 55% to full size over their first 12 ticks. */
    @Override
    protected void m_7546_(HearthlingEntity e, PoseStack pose, float pt) {
        // At tick 6 with pt 0, t is 0.5 and the scale is 0.775. By tick 11 with pt near 1, t
        // reaches 1, so dropping the scaling at tick 12 causes no jump.
        if (e.f_19797_ < 12) {
            float s = Mth.m_14179_(Mth.m_14036_((e.f_19797_ + pt) / 12f, 0f, 1f), 0.55f, 1f);
            pose.m_85841_(s, s, s);
        }
    }

    // ---- speech window --------------------------------------------------------

    private void renderBubble(HearthlingEntity e, float pt, PoseStack pose,
                              MultiBufferSource buf, int light) {
        var speech = e.getSpeech();
        if (speech.isEmpty()) return;
        // age counts ticks since getSpeechTime, using the world game time cast to int plus pt. A
        // negative age or one over 70 hides the bubble.
        float age = (int) e.m_9236_().m_46467_() - e.getSpeechTime() + pt;
        if (age < 0 || age > BUBBLE_TICKS) return;
        if (f_114476_.m_114471_(e) > 24 * 24) return; // only within 24 blocks

        Component line = speech.get();
        Font font = m_114481_();
        // Wraps at 140 font units. Lines past the third are dropped rather than shrinking the
        // text.
        List<FormattedCharSequence> lines = font.m_92923_(line, 140);
        if (lines.size() > 3) lines = lines.subList(0, 3); // at most three lines
        // Alpha is the product of a 3-tick fade-in and a 15-tick fade-out. Age 1.5 gives 0.5, age
        // 30 gives 1, and age 62 gives 8/15, about 0.53.
        float alpha = Mth.m_14036_((BUBBLE_TICKS - age) / 15f, 0f, 1f)
                    * Mth.m_14036_(age / 3f, 0f, 1f);
        if (alpha < 0.05f) return;
        // For the first 6 ticks the scale overshoots: 0.8 at age 0, 1.1 at age 3, and back to 1 at
        // age 6, where the constant 1 takes over.
        float pop = age < 6 ? 0.8f + 0.3f * Mth.m_14031_(age / 6f * (float) Math.PI) : 1f;
        boolean named = m_6512_(e);

        pose.m_85836_();
        // The bubble floats 0.5 above the entity's height, or 0.78 when m_6512_ is true.
        pose.m_85837_(0, e.m_20206_() + (named ? 0.78f : 0.5f)
            + Math.sin((e.f_19797_ + pt) * 0.08) * 0.02, 0); // the faintest bob
        pose.m_252781_(f_114476_.m_253208_()); // face the camera
        float s = 0.022f * pop;
        pose.m_85841_(-s, -s, s); // text scale, flipped to read upright

        Matrix4f m = pose.m_85850_().m_252922_();
        int a = ((int) (alpha * 255)) & 0xFF;
        int textW = 0;
        for (var l : lines) textW = Math.max(textW, font.m_92724_(l));
        // Each line is 10 units tall, and the box adds 4 units of side padding and 6 of headroom,
        // ending at y 0. Two lines with the widest at 60 give x −34 to 34 and y −26 to 0.
        int h = lines.size() * 10;
        int x0 = -textW / 2 - 4, x1 = textW / 2 + 4, y0 = -h - 6, y1 = 0;

        // The paper is 40 alpha steps more transparent than the rim, floored at 0. Its RGB is
        // fixed, while the rim's comes from toneColor.
        int paper = (Math.max(0, a - 40) << 24) | 0x2A1A12;
        int rim = (a << 24) | toneColor(e);
        VertexConsumer vc = buf.m_6299_(RenderType.m_269058_());
        // The rim is four one-pixel strips around the paper, so the see-through paper is not
        // tinted by a rim beneath it.
        quad(vc, m, x0 - 1, y0 - 1, x1 + 1, y0, rim, light);
        quad(vc, m, x0 - 1, y1, x1 + 1, y1 + 1, rim, light);
        quad(vc, m, x0 - 1, y0, x0, y1, rim, light);
        quad(vc, m, x1, y0, x1 + 1, y1, rim, light);
        quad(vc, m, x0, y0, x1, y1, paper, light);
        // Because y is flipped, positive y here is downward. The pointer is a 4-wide step and then
        // a 2-wide step below the box's bottom edge.
        quad(vc, m, -2, y1 + 1, 2, y1 + 3, rim, light);   // the pointer
        quad(vc, m, -1, y1 + 3, 1, y1 + 5, rim, light);

        int text = (a << 24) | 0xFFF1DC;
        if (a > 8) {
            for (int i = 0; i < lines.size(); i++) {
                FormattedCharSequence l = lines.get(i);
                // Each line is centred by half its own width and drawn at full-bright light
                // 15728880. The box quads use the light passed in instead.
                font.m_272191_(l, -font.m_92724_(l) / 2f, y0 + 3 + i * 10, text,
                    false, m, buf, Font.DisplayMode.POLYGON_OFFSET, 0, 15728880);
            }
        }
        pose.m_85849_();
    }

    /**
     * SULK overrides mood. Otherwise mood above 0.3 picks the first colour, below −0.3 the second,
     * and −0.3 to 0.3 inclusive the middle one.
     */
    private static int toneColor(HearthlingEntity e) {
        if (e.getActivity() == HearthActivity.SULK) return 0x8A8A8A;
        float m = e.getMood();
        return m > 0.3f ? 0xFFB050 : m < -0.3f ? 0x9A7A6A : 0xE09060;
    }

    /**
     * The unsigned shift keeps alpha in 0 to 255 even when the top bit is set. The four corners
     * are emitted at depth 0.01 in the order (x0,y0), (x0,y1), (x1,y1), (x1,y0).
     */
    private static void quad(VertexConsumer vc, Matrix4f m, float x0, float y0, float x1, float y1,
                             int argb, int light) {
        int a = argb >>> 24, r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
        vc.m_252986_(m, x0, y0, 0.01f).m_6122_(r, g, b, a).m_85969_(light).m_5752_();
        vc.m_252986_(m, x0, y1, 0.01f).m_6122_(r, g, b, a).m_85969_(light).m_5752_();
        vc.m_252986_(m, x1, y1, 0.01f).m_6122_(r, g, b, a).m_85969_(light).m_5752_();
        vc.m_252986_(m, x1, y0, 0.01f).m_6122_(r, g, b, a).m_85969_(light).m_5752_();
    }

    // ---- layers ----------------------------------------------------------------

    static final class CrackLayer extends RenderLayer<HearthlingEntity, HearthlingModel> {
        CrackLayer(RenderLayerParent<HearthlingEntity, HearthlingModel> p) {
            super(p);
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buf, int light,
                             HearthlingEntity e, float ls, float la, float pt, float age, float yaw, float pitch) {
            // A fraction of 0.6 picks cracks_1, 0.3 picks cracks_2, 0.1 picks cracks_3, and 0.75
            // or more gives −1.
            float f = e.m_21223_() / e.m_21233_();
            int i = f < 0.25f ? 2 : f < 0.5f ? 1 : f < 0.75f ? 0 : -1;
            if (i < 0 || e.m_20145_()) return; // no cracks above 75% health or when invisible
            VertexConsumer vc = buf.m_6299_(RenderType.m_110473_(CRACKS[i]));
            m_117386_().m_7695_(pose, vc, light, LivingEntityRenderer.m_115338_(e, 0f),
                1f, 1f, 1f, 1f);
        }
    }

    static final class BlinkLayer extends RenderLayer<HearthlingEntity, HearthlingModel> {
        BlinkLayer(RenderLayerParent<HearthlingEntity, HearthlingModel> p) {
            super(p);
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buf, int light,
                             HearthlingEntity e, float ls, float la, float pt, float age, float yaw, float pitch) {
            // The eyes close while blinkTicks is above 0, for the whole REST activity, and
            // whenever e.m_21224_() holds. The overlay follows the stage so it fits the base
            // texture.
            boolean closed = e.client.blinkTicks > 0 || e.getActivity() == HearthActivity.REST
                || e.m_21224_();
            if (!closed || e.m_20145_()) return;
            // closed-eye overlay for the current stage
            VertexConsumer vc = buf.m_6299_(RenderType.m_110458_(BLINK[stage(e)]));
            m_117386_().m_7695_(pose, vc, light, LivingEntityRenderer.m_115338_(e, 0f),
                1f, 1f, 1f, 1f);
        }
    }

    static final class GlowLayer extends RenderLayer<HearthlingEntity, HearthlingModel> {
        GlowLayer(RenderLayerParent<HearthlingEntity, HearthlingModel> p) {
            super(p);
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buf, int light,
                             HearthlingEntity e, float ls, float la, float pt, float age, float yaw, float pitch) {
            if (e.m_20145_()) return; // no glow when invisible
            // dim when sulking, brighter with good mood and while firing
            float mood = e.getMood();
            // Mood 0.4 gives a base of 0.8, FIRING adds 0.3, and the two sines together swing by
            // up to ±0.17. The clamp holds bright firing at 1 and keeps a sulk from dropping below
            // 0.2.
            float base = e.getActivity() == HearthActivity.SULK ? 0.35f : 0.7f + 0.25f * mood;
            float firing = e.getActivity() == HearthActivity.FIRING ? 0.3f : 0f;
            float pulse = 0.12f * Mth.m_14031_(age * 0.09f) + 0.05f * Mth.m_14031_(age * 0.37f);
            float b = Mth.m_14036_(base + pulse + firing, 0.2f, 1f);
            // Fades over 20 steps of e.f_20919_: 10 gives half brightness, and 20 or more gives 0.
            if (e.m_21224_()) b *= Mth.m_14036_(1f - e.f_20919_ / 20f, 0f, 1f); // the light goes out
            // full-bright pass, ignoring world light
            VertexConsumer vc = buf.m_6299_(RenderType.m_110488_(GLOW));
            // The red, green and blue factors keep a fixed ratio between channels as b changes.
            m_117386_().m_7695_(pose, vc, 15728880, 0, b, b * 0.92f, b * 0.85f, 1f);
        }
    }

    /** No death flip. */
    @Override
    protected float m_6441_(HearthlingEntity e) {
        return 0f;
    }

    public static Minecraft mc() {
        return Minecraft.m_91087_();
    }
}
