package app.color;

import a0.z_2;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import h.F_2;
import h.N_2;
import h.f_2;
import h.l_2;
import h.x_2;
import x3.b_2;

public class MaterialColorUtils {

    public static final float OPAQUE = 1f;

    public static final float DISABLED_ALPHA = 0.38f;

    public static final float MEDIUM_EMPHASIS = 0.54f;

    public static final float PRESSED_ALPHA = 0.32f;

    public static final float RIPPLE_ALPHA = 0.12f;

    public static final int TONE_100 = 100;

    public static final int TONE_10 = 10;

    public static final int TONE_10_ALT = 10;

    public static final int TONE_20 = 20;

    public static final int TONE_40 = 40;

    public static final int TONE_70 = 70;

    public static final int TONE_80 = 80;

    public static final int TONE_90 = 90;

    @l_2
    public static int applyCompositeAlpha(
            @l_2 int color, @F_2(from = 0L, to = 255L) int targetAlpha) {
        // Integer division floors the result, which stays in 0..255 when both inputs do. Example:
        // alpha 200 with target 128 gives 25600 / 255 = 100.
        int compositeAlpha = (Color.alpha(color) * targetAlpha) / 255;
        return z_2.B(color, compositeAlpha);
    }

    @l_2
    public static int resolveColor(@N_2 Context context, @f_2 int colorAttr, @l_2 int fallbackColor) {
        TypedValue typedValue = b_2.a(context, colorAttr);
        // A failed attribute lookup (null) falls back to fallbackColor.
        return typedValue == null ? fallbackColor : typedValue.data;
    }

    @l_2
    public static int resolveColorByName(Context context, @f_2 int strResId, String defaultName) {
        return b_2.g(context, strResId, defaultName);
    }

    @l_2
    public static int getColorAttr(@N_2 View view, @f_2 int attr) {
        return b_2.h(view, attr);
    }

    @l_2
    public static int resolveColorOrDefault(@N_2 View view, @f_2 int colorAttr, @l_2 int defaultColor) {
        Context context = view.getContext();
        return resolveColor(context, colorAttr, defaultColor);
    }

    /**
     * Keeps the hue and requested chroma of the color, but chroma may drop so the given tone can
     * be reached.
     */
    @l_2
    public static int tone(@l_2 int color, @F_2(from = 0L, to = 100L) int tone) {
        Hct hct = Hct.fromInt(color);
        hct.setTone(tone);
        return hct.toInt();
    }

    @N_2
    public static ColorScheme harmonizeScheme(@l_2 int accentColor, boolean isLightTheme) {
        // Light theme uses tones 40, 100, 90, 10; dark theme uses 70, 10, 20, 80, in the same
        // argument order.
        final ColorScheme scheme = isLightTheme ?
                new ColorScheme(
                        tone(accentColor, TONE_40),
                        tone(accentColor, TONE_100),
                        tone(accentColor, TONE_90),
                        tone(accentColor, TONE_10)
                ) : new ColorScheme(
                tone(accentColor, TONE_70),
                tone(accentColor, TONE_10_ALT),
                tone(accentColor, TONE_20),
                tone(accentColor, TONE_80));
        return scheme;
    }

    @N_2
    public static ColorScheme harmoniseSchemeWithTheme(@N_2 Context context, @l_2 int accentColor) {
        final boolean isLightTheme = b_2.b(context, b3.a_2.c_2.W7, true);
        final ColorScheme scheme = harmonizeScheme(accentColor, isLightTheme);
        return scheme;
    }

    @l_2
    public static int harmonize(@l_2 int colorToHarmonize, @l_2 int colorToBlendTo) {
        return Blend.harmonize(colorToHarmonize, colorToBlendTo);
    }

    @l_2
    public static int harmonizeWithPrimary(@N_2 Context context, @l_2 int colorToHarmonize) {
        String canonicalName = MaterialColorUtils.class.getCanonicalName();
        return harmonize(colorToHarmonize, resolveColorByName(context, b3.a_2.c_2.d3, canonicalName));
    }

    public static boolean isColorLight(@l_2 int color) {
        // Only the int 0 is excluded here. Other colors with zero alpha are judged by z_2.m alone
        // against 0.5.
        return color != Color.TRANSPARENT && z_2.m(color) > 0.5;
    }

    @l_2
    public static int layer(@l_2 int backgroundColor, @l_2 int overlayColor) {
        return z_2.t(overlayColor, backgroundColor);
    }

    @l_2
    public static int layer(
            @l_2 int backgroundColor,
            @l_2 int overlayColor,
            @x_2(from = 0.0, to = 1.0) float overlayAlphaMultiplier) {
        // Rounds to the nearest integer. Example: multiplier 0.5 on alpha 255 gives 127.5, which
        // becomes 128.
        int multipliedAlpha = Math.round(overlayAlphaMultiplier * Color.alpha(overlayColor));
        int multipliedOverlayColor = z_2.B(overlayColor, multipliedAlpha);
        return layer(backgroundColor, multipliedOverlayColor);
    }

    @l_2
    public static int layer(@N_2 View view, @f_2 int backgroundColorAttr,
                            @f_2 int overlayColorAttr) {
        // OPAQUE (1) leaves the overlay alpha unchanged.
        return layer(view, backgroundColorAttr, overlayColorAttr, OPAQUE);
    }

    @l_2
    public static int layer(
            @N_2 View view,
            @f_2 int backgroundColorAttr,
            @f_2 int overlayColorAttr,
            @x_2(from = 0.0, to = 1.0) float overlayAlphaMultiplier) {
        return layer(
                getColorAttr(view, backgroundColorAttr),
                getColorAttr(view, overlayColorAttr),
                overlayAlphaMultiplier);
    }
}
