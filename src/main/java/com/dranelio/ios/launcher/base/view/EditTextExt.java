/*
 * An EditText that picks its typeface from a numeric fontStyle code. Each constructor first calls
 * the matching superclass constructor. If attributes are given, it then reads strFontStyle from
 * the FontStyle styleable and finally calls applyFont once. Codes 0–5, 11, 22, 33 and 55 map to
 * AppFonts typefaces, and any other code keeps the superclass typeface. Because applyFont is
 * private, changing fontStyle after construction has no effect on the font.
 */
package com.dranelio.ios.launcher.base.view;

import fonts.AppFonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.dranelio.ios.launcher.R;

public class EditTextExt extends AppCompatEditText {
    /**
     * Defaults to 0, so a view without the attribute gets the style-0 typeface.
     */
    public int fontStyle = 0;

    public EditTextExt(Context context) {
        super(context);
        applyFont();
    }

    private void applyFont() {
        // Codes outside the listed set match no branch and leave the current typeface unchanged;
        // for example, 6 changes nothing.
        if (fontStyle == 0) {
            this.setTypeface(AppFonts.typefaceStyle0());
        } else if (fontStyle == 1) {
            this.setTypeface(AppFonts.typefaceStyle1());
        } else if (fontStyle == 2) {
            this.setTypeface(AppFonts.typefaceStyle2());
        } else if (fontStyle == 3) {
            this.setTypeface(AppFonts.typefaceStyle3());
        } else if (fontStyle == 4) {
            this.setTypeface(AppFonts.typefaceStyle4());
        } else if (fontStyle == 5) {
            this.setTypeface(AppFonts.typefaceStyle5());
        } else if (fontStyle == 11) {
            this.setTypeface(AppFonts.typefaceStyle11());
        } else if (fontStyle == 22) {
            this.setTypeface(AppFonts.typefaceStyle22());
        } else if (fontStyle == 33) {
            this.setTypeface(AppFonts.typefaceStyle33());
        } else if (fontStyle == 55) {
            this.setTypeface(AppFonts.typefaceStyle55());
        }
    }

    private void setAttributes(TypedArray attr) {
        // The hasValue check leaves fontStyle at 0 when the attribute is absent, so the fallback
        // passed to getInt never applies.
        if (attr.hasValue(R.styleable.FontStyle_strFontStyle)) {
            fontStyle = attr.getInt(R.styleable.FontStyle_strFontStyle, 0);
        }
    }

    public EditTextExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FontStyle);
            setAttributes(a);
            // Recycled right after reading because TypedArray instances are pooled and must not be
            // used after recycle.
            a.recycle();
        }
        applyFont();
    }

    public EditTextExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a =
                    getContext().obtainStyledAttributes(attrs, R.styleable.FontStyle, defStyleAttr, 0);
            setAttributes(a);
            a.recycle();
        }
        applyFont();
    }
}
