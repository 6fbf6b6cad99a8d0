// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public final class Mth {
    public static final float PI = (float) Math.PI;
    public static final float DEG_TO_RAD = PI / 180f;
    public static final float RAD_TO_DEG = 180f / PI;


    /**
     * Exact Math.sin, unlike Minecraft's lookup table, so results can differ slightly.
     */
    public static float m_14031_(float value) { return (float) Math.sin(value); } // sin
    public static float m_14089_(float value) { return (float) Math.cos(value); } // cos
    public static int m_14107_(double value) { return (int) Math.floor(value); } // floor
    public static double m_14008_(double value, double min, double max) { return value < min ? min : Math.min(value, max); } // clamp
    public static float m_14036_(float value, float min, float max) { return value < min ? min : Math.min(value, max); } // clamp
    public static int m_14045_(int value, int min, int max) { return Math.min(Math.max(value, min), max); } // clamp
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
    public static double lerp(double delta, double start, double end) { return start + delta * (end - start); }
    public static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360f;
        if (wrapped >= 180f) {
            wrapped -= 360f;
        }
        if (wrapped < -180f) {
            wrapped += 360f;
        }
        return wrapped;
    }
    public static double wrapDegrees(double degrees) {
        double wrapped = degrees % 360.0;
        if (wrapped >= 180.0) {
            wrapped -= 360.0;
        }
        if (wrapped < -180.0) {
            wrapped += 360.0;
        }
        return wrapped;
    }
}
