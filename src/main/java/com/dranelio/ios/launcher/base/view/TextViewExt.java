/*
 * A TextView that picks its typeface from a numeric fontStyle code read from the strFontStyle
 * attribute of the FontStyle styleable. Each constructor calls the matching superclass
 * constructor. It reads the attribute when attrs is non-null and then applies the font. Here
 * applyFont is public, so code can assign fontStyle later and call it again to switch the
 * typeface.
 */
package com.dranelio.ios.launcher.base.view;

import fonts.AppFonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dranelio.ios.launcher.R;

public class TextViewExt extends TextView {
    /**
     * Defaults to 0, so a view without the attribute gets the style-0 typeface.
     */
    public int fontStyle = 0;

    public TextViewExt(Context context) {
        super(context);
        applyFont();
    }

    private void setAttributes(TypedArray attr) {
        // The value is only read when present, so an absent attribute keeps the current fontStyle
        // instead of resetting it.
        if (attr.hasValue(R.styleable.FontStyle_strFontStyle)) {
            fontStyle = attr.getInt(R.styleable.FontStyle_strFontStyle, 0);
        }
    }

    /**
     * Codes 0–5, 11, 22, 33 and 55 select an AppFonts typeface. Any other value, such as 7,
     * matches no branch and leaves the existing typeface unchanged.
     */
    public final void applyFont() {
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

    public TextViewExt(Context context, AttributeSet attrs) {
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

    public TextViewExt(Context context, AttributeSet attrs, int defStyleAttr) {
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
