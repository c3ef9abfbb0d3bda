package app.color;

public final class MathUtils {

    /**
     * Clamps an input value between a floor and a ceiling.
     *
     * @param min the minimum value to return.
     * @param max the maximum value to return.
     * @param input value to clamp.
     * @return the clamped value.
     */
    public static float clamp(float min, float max, float input) {
        return Math.min(Math.max(input, min), max);
    }

    /**
     * Distance of two points on a circle, represented using degrees.
     *
     * @param a first angle in degrees.
     * @param b second angle in degrees.
     * @return Difference between the two angles, in degrees, between 0 and 180.
     */
    public static float differenceDegrees(float a, float b) {
        // Example: a = 350, b = 10 gives 180 − |340 − 180| = 20. Correct only while |a − b| ≤ 360.
        return 180.0f - Math.abs((Math.abs(a - b) - 180.0f));
    }

    /**
     * Linearly interpolates between two values.
     *
     * @param start   start value.
     * @param stop    stop value.
     * @param amount  amount between start and stop, from 0.0 to 1.0.
     * @return The interpolated value.
     */
    public static float lerp(float start, float stop, float amount) {
        // An amount outside 0..1 extrapolates past start or stop.
        return (1.0f - amount) * start + amount * stop;
    }

    /**
     * Sanitizes a degree measure as a nonnegative number in [0, 360).
     *
     * @param degrees a degree measure.
     * @return a degree measure between 0 (inclusive) and 360 (exclusive).
     */
    public static float sanitizeDegrees(float degrees) {
        if (degrees < 0.0f) {
            // Java % keeps the sign of the dividend, so −30 % 360 is −30; adding 360 gives 330.
            return (degrees % 360.0f) + 360.0f;
        } else if (degrees >= 360.0f) {
            return degrees % 360.0f;
        } else {
            return degrees;
        }
    }

    /**
     * Sanitizes a degree measure as an integer in [0, 360).
     *
     * @param degrees degree measure to sanitize.
     * @return sanitized degree measure.
     */

    public static int sanitizeDegreesInt(int degrees) {
        if (degrees < 0) {
            // Same rule for ints: −30 gives 330.
            return degrees % 360 + 360;
        }
        return degrees >= 360 ? degrees % 360 : degrees;
    }

    /**
     * Converts an angle from radians to degrees.
     *
     * @param radians angle in radians
     * @return angle in degrees
     */

    public static float radiansToDegrees(float radians) {
        return radians * 180.0f / (float) Math.PI;
    }

    /**
     * Converts an angle from degrees to radians.
     *
     * @param degrees angle in degrees
     * @return angle in radians
     */

    public static float degreesToRadians(float degrees) {
        return degrees / 180.0f * ((float) Math.PI);
    }

}
