package app.color;

/**
 * Moves the hue of one color toward the hue of another, keeping its chroma and tone.
 */
public final class Blend {

    public static final float HARMONIZE_MAX_DEGREES = 15.0f;

    public static final float HARMONIZE_PERCENTAGE = 0.5f;

    /**
     * Rotates the hue of designColor toward the hue of sourceColor, along the shorter way round,
     * by half the hue difference and at most HARMONIZE_MAX_DEGREES.
     */
    public static int harmonize(int designColor, int sourceColor) {
        Hct fromHct = Hct.fromInt(designColor);
        Hct toHct = Hct.fromInt(sourceColor);
        float differenceDegrees = MathUtils.differenceDegrees(fromHct.getHue(), toHct.getHue());
        float rotationDegrees = Math.min(differenceDegrees * HARMONIZE_PERCENTAGE, HARMONIZE_MAX_DEGREES);
        // Clockwise when the source hue lies less than half a turn ahead, otherwise the other way.
        float direction = MathUtils.sanitizeDegrees(toHct.getHue() - fromHct.getHue()) <= 180.0f ? 1.0f : -1.0f;
        float outputHue = MathUtils.sanitizeDegrees(fromHct.getHue() + rotationDegrees * direction);
        return Hct.of(outputHue, fromHct.getChroma(), fromHct.getTone()).toInt();
    }
}
