/*
 * A card that shows the UV index as a number with a text label and slides a divider marker along a
 * frame to match. setUvIndex sets both texts at once and places the marker later, in a Runnable
 * posted to this view. The layout is inflated by initViews, which every constructor calls.
 */
package com.dranelio.ios.launcher.ui.widget.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.binding.CardItemBinding;

public class WeatherBlockUV extends FrameLayout {

    public CardItemBinding binding;

    public WeatherBlockUV(Context context) {
        super(context);

        initViews();
    }

    public WeatherBlockUV(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public WeatherBlockUV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    public final void initViews() {
        binding = CardItemBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUvIndex(final int uvIndex, String uvText) {
        binding.subtitleText.setText(uvIndex + "");
        binding.trailingText.setText(uvText);

        // Position the marker once the bar has been laid out
        post(new Runnable() {
            @Override
            public void run() {
                // An index of 11 or more pins the marker to the right edge, and 0 pins it to the
                // left edge. Other values split the frame into 11 steps and centre the marker on
                // the matching step. On a 220px frame with a 4px marker, index 5 gives x = 20 * 5
                // - 2 = 98.
                if(uvIndex >= 11) {
                    binding.divider.setX(binding.frame.getWidth() - binding.divider.getWidth());
                } else if(uvIndex == 0) {
                    binding.divider.setX(0);
                } else {
                    binding.divider.setX(((binding.frame.getWidth() / 11f) * uvIndex) - (binding.divider.getWidth() / 2f));
                }
            }
        });
    }
    
}
