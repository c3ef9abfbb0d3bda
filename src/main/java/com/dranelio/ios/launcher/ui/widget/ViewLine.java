/*
 * Plain view drawn as a thin line whose background is a colour taken from XML, shown at reduced
 * opacity.
 */
package com.dranelio.ios.launcher.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.dranelio.ios.launcher.R;

public class ViewLine extends View {

    public ViewLine(Context context) {
        super(context);
        applyStyle();
    }


    public ViewLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ViewLine);
            setAttributes(array);
            array.recycle();
        }
        // applyStyle runs after the attributes are read, so the XML colour is the one applied.
        applyStyle();
    }


    public ViewLine(Context context, AttributeSet attrs,
                    int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ViewLine, defStyle, 0);
            setAttributes(array);
            array.recycle();
        }
        applyStyle();

    }


    /**
     * With the single-argument constructor this stays 0, so the background is fully transparent.
     */
    public int color;

    private void setAttributes(TypedArray a) {
        // Falls back to a fixed grey when the color attribute is absent.
        color = a.getColor(R.styleable.ViewLine_color, Color.parseColor("#8f8f94"));
    }


    public final void applyStyle() {
        // Alpha applies to the whole view, so the line shows at 30% opacity over its colour.
        setAlpha(0.3f);
        setBackgroundColor(color);
    }
}
