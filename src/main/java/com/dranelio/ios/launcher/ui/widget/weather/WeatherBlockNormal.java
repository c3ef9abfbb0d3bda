/*
 * A frame that inflates a relative item layout, shows an icon and a title in it, and lets callers
 * set the second and third text lines. The two constructors that take attributes read the
 * WeatherBlock styleable into the icon, title and textSize fields before they call initViews.
 * initViews copies those fields into the inflated views once only, so changing the fields later
 * does not change what is shown. setContent and setStatus write straight to the binding, which
 * every constructor creates through initViews.
 */
package com.dranelio.ios.launcher.ui.widget.weather;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dranelio.ios.launcher.R;

import app.binding.RelativeItemBinding;

public class WeatherBlockNormal extends FrameLayout {

    public String title = "";
    public Drawable icon = null;
    public float textSize = 0;

    public RelativeItemBinding binding;

    public WeatherBlockNormal(Context context) {
        super(context);

        initViews();
    }

    public WeatherBlockNormal(Context context, AttributeSet attrs) {
        super(context, attrs);

        if(attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.WeatherBlock);
            setAttributes(ta);
            ta.recycle();
        }

        initViews();
    }

    public WeatherBlockNormal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if(attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.WeatherBlock, defStyle, 0);
            setAttributes(ta);
            ta.recycle();
        }

        initViews();
    }

    /**
     * Indices 0, 1 and 2 are positions in the WeatherBlock styleable array. An attribute that is
     * absent from the XML leaves its field at the value it was declared with.
     */
    private void setAttributes(TypedArray attrs) {
        if(attrs.hasValue(1)) {
            icon = attrs.getDrawable(1);
        }
        if(attrs.hasValue(2)) {
            title = attrs.getString(2);
        }
        if(attrs.hasValue(0)) {
            textSize = attrs.getDimension(0, 0);
        }
    }

    public final void initViews() {
        // The layout is inflated without a parent, and its root is then added so that it fills
        // this frame.
        binding = RelativeItemBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        
        binding.iconImage.setImageDrawable(icon);
        binding.textOne.setText(title);

        // When textSize keeps its default of 0, textTwo keeps the size the layout gives it. The
        // dimension read from the attributes is already in pixels, which is why COMPLEX_UNIT_PX is
        // used.
        if(textSize > 0) {
            binding.textTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setContent(String content) {
        binding.textTwo.setText(content);
    }

    public void setStatus(String status) {
        binding.textThree.setText(status);
    }
    
}
