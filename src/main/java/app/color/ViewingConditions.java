package app.color;

/**
 * All values are derived once by create. The discountFactors array is stored as passed, and its
 * getter returns that same array.
 */
public final class ViewingConditions {

    /**
     * Standard viewing conditions
     */
    public static final ViewingConditions DEFAULT =
            create(CamUtils.whitePointD65(), (float) (CamUtils.yFromLstar(50.0f) * 63.66197723675813 / 100.0), 50.0f, 2.0f, false);
    public final float backgroundInduction;

    public final float backgroundRatio;

    public final float achromaticResponse;

    public final float brightnessInduction;

    public final float[] discountFactors;

    public final float luminanceFactor;

    public final float luminanceFactorRoot;

    public final float surroundFactor;

    public final float chromaticInduction;

    public final float nonlinearity;

    /**
     * Stores the arguments without checks; create is the path that derives them consistently.
     */
    public ViewingConditions(
            float backgroundRatio,
            float achromaticResponse,
            float brightnessInduction,
            float backgroundInduction,
            float surroundFactor,
            float chromaticInduction,
            float[] discountFactors,
            float luminanceFactor,
            float luminanceFactorRoot,
            float nonlinearity) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticResponse = achromaticResponse;
        this.brightnessInduction = brightnessInduction;
        this.backgroundInduction = backgroundInduction;
        this.surroundFactor = surroundFactor;
        this.chromaticInduction = chromaticInduction;
        this.discountFactors = discountFactors;
        this.luminanceFactor = luminanceFactor;
        this.luminanceFactorRoot = luminanceFactorRoot;
        this.nonlinearity = nonlinearity;
    }

    /**
     * Create ViewingConditions from the standard CAM16 constants.
     *
     * @param whitePoint   The white point of the white background, such as the environment for
     *                     an artwork.
     * @param adaptingLuminance The luminance of the adapting field.
     * @param backgroundLstar   The lightness of the background around the color
     * @param surround     The surround of the viewing conditions.
     * @param discounting  Whether the colorfulness of the stimulus is discounted.
     * @return               ViewingConditions
     */

    public static ViewingConditions create(
            float[] whitePoint,
            float adaptingLuminance,
            float backgroundLstar,
            float surround,
            boolean discounting) {
        // White point in CAM16 RGB
        float[][] matrix = Cam16.XYZ_TO_CAM16RGB;
        float[] whitePointRgb = new float[3];
        whitePointRgb[0] = whitePoint[0] * matrix[0][0] + whitePoint[1] * matrix[0][1] + whitePoint[2] * matrix[0][2];
        whitePointRgb[1] = whitePoint[0] * matrix[1][0] + whitePoint[1] * matrix[1][1] + whitePoint[2] * matrix[1][2];
        whitePointRgb[2] = whitePoint[0] * matrix[2][0] + whitePoint[1] * matrix[2][1] + whitePoint[2] * matrix[2][2];

        // Surround 2 gives an average of 1.0, and surround 0 gives 0.8.
        float average = 0.8f + (surround / 10.0f);
        float surroundFactor;
        // Example: average 1.0 gives lerp(0.59, 0.69, 1.0) = 0.69.
        if (average >= 0.9) {
            surroundFactor = MathUtils.lerp(0.59f, 0.69f, ((average - 0.9f) * 10.0f));
        } else {
            surroundFactor = MathUtils.lerp(0.525f, 0.59f, ((average - 0.8f) * 10.0f));
        }

        // Calculations for degreeOfAdaptation
        float degreeOfAdaptation;
        // Discounting forces full adaptation, D = 1.
        if (discounting) {
            degreeOfAdaptation = 1.0f;
        } else {
            float adaptFactor = 1.0f - (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f) * 0.2777778f;
            degreeOfAdaptation = average * adaptFactor;
        }

        // D is kept within [0, 1].
        if (degreeOfAdaptation > 1.0) {
            degreeOfAdaptation = 1.0f;
        } else if (degreeOfAdaptation < 0.0) {
            degreeOfAdaptation = 0.0f;
        }

        // Cone responses to the whitePoint, rgbWhite whitePointRgb[0,1,2]
        // Discounted cone responses to the white point, rgbWhitePrime
        float whitePointFactor = 100.0f / whitePointRgb[0];
        float rUnitGain = degreeOfAdaptation * whitePointFactor;

        whitePointFactor = 100.0f / whitePointRgb[1];
        float gUnitGain = degreeOfAdaptation * whitePointFactor;

        whitePointFactor = 100.0f / whitePointRgb[2];
        float bUnitGain = degreeOfAdaptation * whitePointFactor;

        // Each gain is D·100/white + 1 − D. D = 1 gives 100/white, and D = 0 gives 1.
        rUnitGain = rUnitGain + 1.0f - degreeOfAdaptation;
        gUnitGain = gUnitGain + 1.0f - degreeOfAdaptation;
        bUnitGain = bUnitGain + 1.0f - degreeOfAdaptation;

        float[] discountFactors = {rUnitGain, gUnitGain, bUnitGain};


        // With k = 1/(5·LA + 1), FL = k⁴·LA + 0.1·(1 − k⁴)²·cbrt(5·LA).
        float adLuminance5 = 5.0f * adaptingLuminance + 1.0f;
        float factorFL = (1.0f / (adLuminance5));

        float factorPow4 = factorFL * factorFL * factorFL * factorFL;
        float lumCbrt = 1.0f - factorPow4;
        factorFL = factorPow4 * adaptingLuminance + 0.1f * lumCbrt * lumCbrt * (float) Math.cbrt(adaptingLuminance * 5.0);

        // n is the background Y relative to the white point Y.
        float backgroundPrefactor = CamUtils.yFromLstar(backgroundLstar) / whitePoint[1];
        float backgroundPrefactorSqrt = (float) Math.sqrt(backgroundPrefactor);

        // Nbb = 0.725 / n^0.2. The same value is passed for both brightness and background
        // induction.
        float backgroundLuminanceFactor = 0.725f / (float) Math.pow(backgroundPrefactor, 0.2);

        // z = 1.48 + sqrt(n).
        float backgroundLuminanceFactor2 = 1.48f + backgroundPrefactorSqrt;

        // Post-adaptation response is 400·x / (x + 27.13), where x = (FL·gain·white/100)^0.42.
        float rInputLinear = (float) Math.pow(((factorFL * discountFactors[0] * whitePointRgb[0]) / 100.0), 0.42);
        float rpaCam = (400.0f * rInputLinear) / (rInputLinear + 27.13f);

        float gInputLinear = (float) Math.pow(((factorFL * discountFactors[1] * whitePointRgb[1]) / 100.0), 0.42);
        float gpaCam = (400.0f * gInputLinear) / (gInputLinear + 27.13f);

        float bInputLinear = (float) Math.pow(((factorFL * discountFactors[2] * whitePointRgb[2]) / 100.0), 0.42);
        float bpaCam = (400.0f * bInputLinear) / (bInputLinear + 27.13f);

        // Aw = (2·R + G + 0.05·B)·Nbb.
        float rpWhite = (rpaCam * 2.0f + gpaCam + bpaCam * 0.05f) * backgroundLuminanceFactor;
        // Argument order matters: n, Aw, Nbb, Nbb, surroundFactor, average (stored as
        // chromaticInduction), gains, FL, FL^0.25, z.
        return new ViewingConditions(
                backgroundPrefactor,
                rpWhite,
                backgroundLuminanceFactor,
                backgroundLuminanceFactor,
                surroundFactor,
                average,
                discountFactors,
                factorFL,
                (float) Math.pow(factorFL, 0.25f),
                backgroundLuminanceFactor2);
    }


    /**
     * Returns the achromatic response to the viewing conditions, Aw
     */

    public float getAchromaticResponse() {
        return achromaticResponse;
    }

    /**
     * Returns the Surround, c, that was created with.
     */

    public float getSurroundFactor() {
        return surroundFactor;
    }

    /**
     * Returns the fractional luminance, FL, was created with.
     */

    public float getLuminanceFactor() {
        return luminanceFactor;
    }

    /**
     * Returns the factor root of fractional luminance, FL, was created with.
     */

    public float getLuminanceFactorRoot() {
        return luminanceFactorRoot;
    }

    /**
     * Returns the Y of the background relative to the white point of the conditions that were
     * created with.
     */

    public float getBackgroundRatio() {
        return backgroundRatio;
    }

    /**
     * Returns the background induction, Nbb that was created with.
     */

    public float getBrightnessInduction() {
        return brightnessInduction;
    }

    /**
     * Returns the background induction, Ncb that was created with.
     */

    public float getBackgroundInduction() {
        return backgroundInduction;
    }

    /**
     * Returns the chromatic induction, c, that was created with.
     */

    public float getChromaticInduction() {
        return chromaticInduction;
    }

    /**
     * Returns the discount factors, Rgb, that was created with.
     */

    public float[] getDiscountFactors() {
        return discountFactors;
    }

    /**
     * Returns the nonlinear response compression, z, that was created with.
     */

    public float getNonlinearity() {
        return nonlinearity;
    }

}
