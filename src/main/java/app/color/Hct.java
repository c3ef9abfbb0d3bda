package app.color;

/**
 * Hue, chroma and tone always hold the values read back from the last solved ARGB color, never the
 * raw arguments. Each setter re-solves through solveToInt and then calls setInternalArgb, so a
 * stored value can differ from the one passed in.
 */
public final class Hct {

    public static final float CHROMA_TOLERANCE = 0.4f;

    public static final float EPSILON = 1.0E-9f;

    public static final float MAX_ERROR = 1.0f;

    public static final float PRECISION = 0.01f;

    public static final float HUE_TOLERANCE = 0.2f;

    public float hue;

    public float chroma;

    public float tone;

    /**
     * If the requested chroma cannot be reached at this tone, a lower chroma is stored.
     */
    public Hct(float hue, float chroma, float tone) {
        setInternalArgb(solveToInt(hue, chroma, tone));
    }

    /**
     * Searches along J for a CAM16 color of the given hue and chroma whose tone is close to the
     * target tone; returns null if none is found.
     */
    public static Cam16 solveCam(float targetHue, float targetChroma, float targetTone) {
        // Binary search on J over [0, 100]. It stops once the interval is narrower than PRECISION
        // (0.01), which takes about 14 halvings, since 100 / 2^14 ≈ 0.006.
        float high = 100.0f;
        float mid = 0.0f;
        float low = 0.0f;
        Cam16 answer = null;
        float bestError = 1000.0f;
        float bestToneError = 1000.0f;
        while (Math.abs(low - high) > PRECISION) {
            mid = low + (high - low) / 2.0f;
            // Cam often clips Lstar, and thus cannot achieve an exact lstar. Threshold maximum error.
            int clipped = Cam16.fromJch(mid, targetChroma, targetHue).toInt();
            float clippedError = Math.abs(targetTone - CamUtils.lstarFromArgb(clipped));
            // A candidate needs its tone within 0.2 L* of the target. Its hue drift, measured as
            // CAM16 distance after re-solving at the target hue, must also stay within MAX_ERROR.
            if (clippedError < HUE_TOLERANCE) {
                Cam16 camBefClip = Cam16.fromInt(clipped);
                float clipDelta = camBefClip.distance(Cam16.fromJch(camBefClip.getJ(), camBefClip.getChroma(), targetHue));
                if (clipDelta <= MAX_ERROR) {
                    // Because the test uses <=, a later candidate with an equal delta replaces an
                    // earlier one.
                    if (clipDelta <= bestError) {
                        bestError = clipDelta;
                        bestToneError = clippedError;
                        answer = camBefClip;
                    }
                }
            }

            // Stops early only on an exact tone match combined with a delta below EPSILON.
            if (bestToneError == 0.0f && bestError < EPSILON) {
                break;
            }

            // The search assumes tone rises with J: a result that is too dark moves the lower
            // bound up.
            if (CamUtils.lstarFromArgb(clipped) < targetTone) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return answer;
    }

    /**
     * Create an HCT color from hue, chroma, and tone.
     *
     * @param hue Hue, in degrees; automatically wrapped into the range [0, 360).
     * @param chroma HCT chroma.
     * @param tone HCT tone.
     * @return HCT representation of a color in default viewing conditions.
     */

    public static Hct of(float hue, float chroma, float tone) {
        return new Hct(hue, chroma, tone);
    }

    /**
     * Create an HCT color from a color.
     *
     * @param argb ARGB representation of a color.
     * @return HCT representation of a color in default viewing conditions
     */

    public static Hct fromInt(int argb) {
        Cam16 cam = Cam16.fromInt(argb);
        return new Hct(cam.getHue(), cam.getChroma(), CamUtils.lstarFromArgb(argb));
    }

    /** Solves for a color using the default viewing conditions */
    public static int solveToInt(float hueDegrees, float chroma, float tone) {
        return solveWith(hueDegrees, chroma, tone, ViewingConditions.DEFAULT);
    }

    /**
     * Create an ARGB color with the given hue and tone and the highest chroma found up to the
     * given chroma. Falls back to a gray of the given tone when no such color is found.
     *
     * @param targetHue HCT hue, in degrees.
     * @param targetChroma HCT chroma.
     * @param targetTone HCT tone.
     * @param viewingConditions viewing conditions of the result.
     * @return ARGB representation of a color.
     */
    public static int solveWith(
            float targetHue,
            float targetChroma,
            float targetTone,
            ViewingConditions viewingConditions) {
        // A chroma below 1, or a tone that rounds to 0 or 100, gives a gray of that tone. For
        // example, tone 99.6 rounds to 100.
        if (targetChroma < 1.0 || Math.round(targetTone) <= 0.0 || Math.round(targetTone) >= 100.0) {
            return CamUtils.argbFromLstar(targetTone);
        }

        targetHue = MathUtils.sanitizeDegrees(targetHue);
        float searchChromaLow = 0.0f;
        float searchChromaHigh = targetChroma;
        boolean findBestHue = true;
        float searchChromaHueEnd = targetChroma;
        Cam16 answerCam16 = null;
        // The first pass tries the full target chroma and returns at once on success. After that
        // it bisects chroma between 0 and the target, keeping the highest solvable value until the
        // interval drops below 0.4.
        while (Math.abs((searchChromaLow - searchChromaHigh)) >= CHROMA_TOLERANCE) {
            Cam16 answerCam16Mid = solveCam(targetHue, searchChromaHueEnd, targetTone);

            if (findBestHue) {
                if (answerCam16Mid != null) {
                    return answerCam16Mid.toInt(viewingConditions);
                }
                searchChromaHueEnd = searchChromaLow + (searchChromaHigh - searchChromaLow) / 2.0f;
                findBestHue = false;
                continue;
            }
            if (answerCam16Mid == null) {
                searchChromaHigh = searchChromaHueEnd;
            } else {
                searchChromaLow = searchChromaHueEnd;
                answerCam16 = answerCam16Mid;
            }
            searchChromaHueEnd = searchChromaLow + (searchChromaHigh - searchChromaLow) / 2.0f;
        }

        // If no chroma at all was solvable, the result is gray.
        if (answerCam16 == null) {
            return CamUtils.argbFromLstar(targetTone);
        }

        return answerCam16.toInt(viewingConditions);
    }

    /** Returns the chroma of the color */

    public float getChroma() {
        return chroma;
    }

    /** Returns the hue of the color */

    public float getHue() {
        return hue;
    }

    /** Returns tone of the color */

    public float getTone() {
        return tone;
    }

    /** Sets the chroma of the color */

    public void setChroma(float chroma) {
        setInternalArgb(solveToInt(hue, chroma, tone));
    }

    /** Sets the Hue of the color */

    public void setHue(float hue) {
        setInternalArgb(solveToInt(MathUtils.sanitizeDegrees(hue), chroma, tone));
    }

    /**
     * Tone is the L* of the ARGB color, read separately from CAM16 hue and chroma.
     */
    public final void setInternalArgb(int argb) {
        Cam16 internalCam = Cam16.fromInt(argb);
        float internalTone = CamUtils.lstarFromArgb(argb);
        hue = internalCam.getHue();
        chroma = internalCam.getChroma();
        tone = internalTone;
    }

    /** Sets the Tone of the color */

    public void setTone(float tone) {
        setInternalArgb(solveToInt(hue, chroma, tone));
    }

    /** Returns the int represent the current color space */

    public int toInt() {
        // The color is re-solved on every call; nothing is cached.
        return solveToInt(hue, chroma, tone);
    }
}
