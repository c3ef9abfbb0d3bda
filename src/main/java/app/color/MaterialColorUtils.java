/*
 * Helpers for picking and mixing colors: resolving color attributes from the theme, scaling alpha,
 * layering one color over another, and building tone variants of an accent through Hct. tone keeps
 * a color's hue and chroma and solves for a new lightness. harmonizeScheme uses tone to derive
 * four colors from one accent for a light or dark theme.
 */
package app.color;

import androidx.core.graphics.ColorUtils;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;

public class MaterialColorUtils {

    /**
     * This alpha multiplier leaves the overlay's own alpha unchanged; the attribute-based layer
     * uses it by default.
     */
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

    @ColorInt
    public static int applyCompositeAlpha(
            @ColorInt int color, @IntRange(from = 0L, to = 255L) int targetAlpha) {
        // Scales the color's alpha by targetAlpha/255 with integer division; for example, alpha
        // 128 with target 128 gives 16384/255 = 64.
        int compositeAlpha = (Color.alpha(color) * targetAlpha) / 255;
        return ColorUtils.setAlphaComponent(color, compositeAlpha);
    }

    @ColorInt
    public static int resolveColor(@NonNull Context context, @AttrRes int colorAttr, @ColorInt int fallbackColor) {
        TypedValue typedValue = MaterialAttributes.resolve(context, colorAttr);
        // Returns the raw data of the resolved attribute, or the fallback when the theme does not
        // define it.
        return typedValue == null ? fallbackColor : typedValue.data;
    }

    @ColorInt
    public static int resolveColorByName(Context context, @AttrRes int strResId, String defaultName) {
        // Unlike resolveColor, this has no fallback; the string is passed to resolveOrThrow to
        // describe the failure.
        return MaterialAttributes.resolveOrThrow(context, strResId, defaultName);
    }

    @ColorInt
    public static int getColorAttr(@NonNull View view, @AttrRes int attr) {
        return MaterialAttributes.resolveOrThrow(view, attr);
    }

    @ColorInt
    public static int resolveColorOrDefault(@NonNull View view, @AttrRes int colorAttr, @ColorInt int defaultColor) {
        Context context = view.getContext();
        return resolveColor(context, colorAttr, defaultColor);
    }

    @ColorInt
    public static int tone(@ColorInt int color, @IntRange(from = 0L, to = 100L) int tone) {
        // Example: tone(c, 40) keeps c's hue and chroma and asks for lightness 40. If that chroma
        // cannot be reached the solver lowers it, and tones that round to 0 or 100 yield a gray.
        Hct hct = Hct.fromInt(color);
        hct.setTone(tone);
        return hct.toInt();
    }

    @NonNull
    public static ColorScheme harmonizeScheme(@ColorInt int accentColor, boolean isLightTheme) {
        // The light theme uses tones 40, 100, 90 and 10, and the dark theme uses 70, 10, 20 and
        // 80, passed to ColorScheme in that order.
        return isLightTheme ?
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
    }

    @NonNull
    public static ColorScheme harmoniseSchemeWithTheme(@NonNull Context context, @ColorInt int accentColor) {
        // A theme without isLightTheme counts as light because of the default value true.
        final boolean isLightTheme = MaterialAttributes.resolveBoolean(context, R.attr.isLightTheme, true);
        return harmonizeScheme(accentColor, isLightTheme);
    }

    @ColorInt
    public static int harmonize(@ColorInt int colorToHarmonize, @ColorInt int colorToBlendTo) {
        return Blend.harmonize(colorToHarmonize, colorToBlendTo);
    }

    @ColorInt
    public static int harmonizeWithPrimary(@NonNull Context context, @ColorInt int colorToHarmonize) {
        String canonicalName = MaterialColorUtils.class.getCanonicalName();
        // Throws if the theme has no colorPrimary; the class name goes into the error.
        return harmonize(colorToHarmonize, resolveColorByName(context, R.attr.colorPrimary, canonicalName));
    }

    public static boolean isColorLight(@ColorInt int color) {
        // Only the int 0 is excluded here. Other colors with zero alpha are judged by their
        // luminance alone against 0.5.
        return color != Color.TRANSPARENT && ColorUtils.calculateLuminance(color) > 0.5;
    }

    @ColorInt
    public static int layer(@ColorInt int backgroundColor, @ColorInt int overlayColor) {
        // compositeColors takes the foreground first, so the overlay is drawn over the background.
        return ColorUtils.compositeColors(overlayColor, backgroundColor);
    }

    @ColorInt
    public static int layer(
            @ColorInt int backgroundColor,
            @ColorInt int overlayColor,
            @FloatRange(from = 0.0, to = 1.0) float overlayAlphaMultiplier) {
        // Example: a multiplier of 0.5 on a fully opaque overlay gives round(127.5) = 128.
        int multipliedAlpha = Math.round(overlayAlphaMultiplier * Color.alpha(overlayColor));
        int multipliedOverlayColor = ColorUtils.setAlphaComponent(overlayColor, multipliedAlpha);
        return layer(backgroundColor, multipliedOverlayColor);
    }

    @ColorInt
    public static int layer(@NonNull View view, @AttrRes int backgroundColorAttr,
                            @AttrRes int overlayColorAttr) {
        // Uses OPAQUE, so the overlay keeps its theme alpha.
        return layer(view, backgroundColorAttr, overlayColorAttr, OPAQUE);
    }

    @ColorInt
    public static int layer(
            @NonNull View view,
            @AttrRes int backgroundColorAttr,
            @AttrRes int overlayColorAttr,
            @FloatRange(from = 0.0, to = 1.0) float overlayAlphaMultiplier) {
        return layer(
                getColorAttr(view, backgroundColorAttr),
                getColorAttr(view, overlayColorAttr),
                overlayAlphaMultiplier);
    }
}
