// Stand-in for Minecraft's net.minecraft.util.Mth, written from the mod's calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    /** clamp(int) */
    public static int m_14045_(int v, int lo, int hi) { return Math.max(lo, Math.min(hi, v)); }

    /** clamp(float) */
    public static float m_14036_(float v, float lo, float hi) { return Math.max(lo, Math.min(hi, v)); }

    /** lerp(delta, start, end) */
    public static float m_14179_(float delta, float a, float b) { return a + delta * (b - a); }

    /** sin */
    public static float m_14031_(float rad) { return (float) Math.sin(rad); }

    public static float cos(float rad) { return (float) Math.cos(rad); }

    /** wrapDegrees: into -180..180 */
    public static float wrapDegrees(float deg) {
        float d = deg % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }
}
