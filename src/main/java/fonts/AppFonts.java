package fonts;

import android.graphics.Typeface;

/**
 * The typefaces the views draw with. The app ships no font files, so each style is the system
 * sans-serif family at the weight the style code stands for; the two-digit codes are the same
 * weights as their single-digit ones.
 */
public class AppFonts {

    /** The default text typeface (style 0). */
    public static Typeface getTypeface() {
        return typefaceStyle0();
    }

    /** Regular. */
    public static Typeface typefaceStyle0() {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    /** Medium. */
    public static Typeface typefaceStyle1() {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    /** Semi-bold. */
    public static Typeface typefaceStyle2() {
        return Typeface.create("sans-serif-medium", Typeface.BOLD);
    }

    /** Bold. */
    public static Typeface typefaceStyle3() {
        return Typeface.create("sans-serif", Typeface.BOLD);
    }

    /** Light. */
    public static Typeface typefaceStyle4() {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    /** Thin. */
    public static Typeface typefaceStyle5() {
        return Typeface.create("sans-serif-thin", Typeface.NORMAL);
    }

    public static Typeface typefaceStyle11() {
        return typefaceStyle1();
    }

    public static Typeface typefaceStyle22() {
        return typefaceStyle2();
    }

    public static Typeface typefaceStyle33() {
        return typefaceStyle3();
    }

    public static Typeface typefaceStyle55() {
        return typefaceStyle5();
    }
}
