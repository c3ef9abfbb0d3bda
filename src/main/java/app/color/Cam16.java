package app.color;

import androidx.core.graphics.ColorUtils;

/**
 * A color in the CAM16 color appearance model: hue, chroma and lightness J, together with the
 * CAM16-UCS coordinates J*, a* and b* in which distance is measured.
 */
public final class Cam16 {

    /** Converts XYZ to the cone-like CAM16 RGB space. */
    public static final float[][] XYZ_TO_CAM16RGB = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    /** The inverse of XYZ_TO_CAM16RGB. */
    public static final float[][] CAM16RGB_TO_XYZ = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.01584150f, -0.03412294f, 1.0499644f}};

    public final float hue;

    public final float chroma;

    public final float j;

    public final float jstar;

    public final float astar;

    public final float bstar;

    public Cam16(float hue, float chroma, float j, float jstar, float astar, float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.j = j;
        this.jstar = jstar;
        this.astar = astar;
        this.bstar = bstar;
    }

    /** Returns the CAM16 color of an ARGB color in the default viewing conditions. */
    public static Cam16 fromInt(int argb) {
        ViewingConditions vc = ViewingConditions.DEFAULT;
        double[] xyz = new double[3];
        ColorUtils.colorToXYZ(argb, xyz);
        float x = (float) xyz[0];
        float y = (float) xyz[1];
        float z = (float) xyz[2];

        // Chromatic adaptation in CAM16 RGB, then the post-adaptation compression.
        float[][] matrix = XYZ_TO_CAM16RGB;
        float rT = x * matrix[0][0] + y * matrix[0][1] + z * matrix[0][2];
        float gT = x * matrix[1][0] + y * matrix[1][1] + z * matrix[1][2];
        float bT = x * matrix[2][0] + y * matrix[2][1] + z * matrix[2][2];
        float[] rgbD = vc.getDiscountFactors();
        float rD = rgbD[0] * rT;
        float gD = rgbD[1] * gT;
        float bD = rgbD[2] * bT;
        float fl = vc.getLuminanceFactor();
        float rAF = (float) Math.pow(fl * Math.abs(rD) / 100.0, 0.42);
        float gAF = (float) Math.pow(fl * Math.abs(gD) / 100.0, 0.42);
        float bAF = (float) Math.pow(fl * Math.abs(bD) / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0f * rAF / (rAF + 27.13f);
        float gA = Math.signum(gD) * 400.0f * gAF / (gAF + 27.13f);
        float bA = Math.signum(bD) * 400.0f * bAF / (bAF + 27.13f);

        // Opponent color dimensions a (red-green) and b (yellow-blue).
        float a = (11.0f * rA - 12.0f * gA + bA) / 11.0f;
        float b = (rA + gA - 2.0f * bA) / 9.0f;
        float u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;
        float p2 = (40.0f * rA + 20.0f * gA + bA) / 20.0f;

        float hue = MathUtils.sanitizeDegrees(MathUtils.radiansToDegrees((float) Math.atan2(b, a)));
        float ac = p2 * vc.getBrightnessInduction();
        float j = 100.0f * (float) Math.pow(ac / vc.getAchromaticResponse(),
                vc.getSurroundFactor() * vc.getNonlinearity());

        float huePrime = hue < 20.14f ? hue + 360.0f : hue;
        float eHue = 0.25f * (float) (Math.cos(Math.toRadians(huePrime) + 2.0) + 3.8);
        float p1 = 50000.0f / 13.0f * eHue * vc.getChromaticInduction() * vc.getBackgroundInduction();
        float t = p1 * (float) Math.sqrt(a * a + b * b) / (u + 0.305f);
        float alpha = (float) (Math.pow(t, 0.9) * Math.pow(1.64 - Math.pow(0.29, vc.getBackgroundRatio()), 0.73));
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        return fromJchInViewingConditions(j, chroma, hue, vc);
    }

    /** Returns the CAM16 color of the given J, chroma and hue in the default viewing conditions. */
    public static Cam16 fromJch(float j, float chroma, float hue) {
        return fromJchInViewingConditions(j, chroma, hue, ViewingConditions.DEFAULT);
    }

    private static Cam16 fromJchInViewingConditions(float j, float chroma, float hue, ViewingConditions vc) {
        // CAM16-UCS: J* from J, and a*, b* from the log-compressed colorfulness M.
        float m = chroma * vc.getLuminanceFactorRoot();
        float hueRadians = MathUtils.degreesToRadians(hue);
        float jstar = (1.0f + 100.0f * 0.007f) * j / (1.0f + 0.007f * j);
        float mstar = 1.0f / 0.0228f * (float) Math.log(1.0 + 0.0228 * m);
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new Cam16(hue, chroma, j, jstar, astar, bstar);
    }

    public float getHue() {
        return hue;
    }

    public float getChroma() {
        return chroma;
    }

    public float getJ() {
        return j;
    }

    /** Color difference in CAM16-UCS: 1.41 · ΔE'^0.63, where ΔE' is the euclidean J*a*b* distance. */
    public float distance(Cam16 other) {
        float dJ = jstar - other.jstar;
        float dA = astar - other.astar;
        float dB = bstar - other.bstar;
        double dEPrime = Math.sqrt(dJ * dJ + dA * dA + dB * dB);
        return (float) (1.41 * Math.pow(dEPrime, 0.63));
    }

    /** Returns the ARGB color of this CAM16 color in the default viewing conditions. */
    public int toInt() {
        return toInt(ViewingConditions.DEFAULT);
    }

    /** Returns the ARGB color that has this appearance in the given viewing conditions. */
    public int toInt(ViewingConditions vc) {
        float alpha = (chroma == 0.0f || j == 0.0f) ? 0.0f : chroma / (float) Math.sqrt(j / 100.0);
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, vc.getBackgroundRatio()), 0.73), 1.0 / 0.9);
        float hRad = MathUtils.degreesToRadians(hue);
        float eHue = 0.25f * (float) (Math.cos(hRad + 2.0) + 3.8);
        float ac = vc.getAchromaticResponse()
                * (float) Math.pow(j / 100.0, 1.0 / vc.getSurroundFactor() / vc.getNonlinearity());
        float p1 = eHue * (50000.0f / 13.0f) * vc.getChromaticInduction() * vc.getBackgroundInduction();
        float p2 = ac / vc.getBrightnessInduction();
        float hSin = (float) Math.sin(hRad);
        float hCos = (float) Math.cos(hRad);
        float gamma = 23.0f * (p2 + 0.305f) * t / (23.0f * p1 + 11.0f * t * hCos + 108.0f * t * hSin);
        float a = gamma * hCos;
        float b = gamma * hSin;
        float rA = (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f;
        float gA = (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f;
        float bA = (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f;

        // Undo the post-adaptation compression and the chromatic adaptation.
        float fl = vc.getLuminanceFactor();
        float rCBase = (float) Math.max(0, (27.13 * Math.abs(rA)) / (400.0 - Math.abs(rA)));
        float rC = Math.signum(rA) * (100.0f / fl) * (float) Math.pow(rCBase, 1.0 / 0.42);
        float gCBase = (float) Math.max(0, (27.13 * Math.abs(gA)) / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * (100.0f / fl) * (float) Math.pow(gCBase, 1.0 / 0.42);
        float bCBase = (float) Math.max(0, (27.13 * Math.abs(bA)) / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * (100.0f / fl) * (float) Math.pow(bCBase, 1.0 / 0.42);
        float[] rgbD = vc.getDiscountFactors();
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];

        float[][] matrix = CAM16RGB_TO_XYZ;
        float x = rF * matrix[0][0] + gF * matrix[0][1] + bF * matrix[0][2];
        float y = rF * matrix[1][0] + gF * matrix[1][1] + bF * matrix[1][2];
        float z = rF * matrix[2][0] + gF * matrix[2][1] + bF * matrix[2][2];
        return ColorUtils.XYZToColor(x, y, z);
    }
}
