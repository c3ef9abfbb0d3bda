package app.color;

import androidx.core.graphics.ColorUtils;

/**
 * L* (tone) and CIE XYZ helpers for the CAM16 classes of this package. The conversions go through
 * androidx ColorUtils, whose XYZ and L*a*b* use the D65 white point with Y in [0, 100].
 */
public final class CamUtils {

    /** The D65 white point in XYZ, with Y = 100. A new array on each call. */
    public static float[] whitePointD65() {
        return new float[] {95.047f, 100.0f, 108.883f};
    }

    /** Returns the L* of the color, from 0 (black) to 100 (white). */
    public static float lstarFromArgb(int argb) {
        double[] lab = new double[3];
        ColorUtils.colorToLAB(argb, lab);
        return (float) lab[0];
    }

    /** Returns the gray of the given L*. */
    public static int argbFromLstar(float lstar) {
        return ColorUtils.LABToColor(lstar, 0.0, 0.0);
    }

    /** Returns the relative luminance Y, from 0 to 100, of the given L*. */
    public static float yFromLstar(float lstar) {
        double[] xyz = new double[3];
        ColorUtils.LABToXYZ(lstar, 0.0, 0.0, xyz);
        return (float) xyz[1];
    }
}
