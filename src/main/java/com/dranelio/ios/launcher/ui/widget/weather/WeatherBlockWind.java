/*
 * A frame showing a wind card. setContent writes the speed text and rotates the arrow icon by the
 * wind direction in degrees. The layout is inflated in initViews, which each constructor calls, so
 * setContent can be used right after construction.
 */
package com.dranelio.ios.launcher.ui.widget.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dranelio.ios.launcher.manager.WeatherManager;

import app.binding.WeatherWindBinding;

public class WeatherBlockWind extends FrameLayout {

    public WeatherWindBinding binding;

    public WeatherBlockWind(Context context) {
        super(context);

        initViews();
    }

    public WeatherBlockWind(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public WeatherBlockWind(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    public final void initViews() {
        binding = WeatherWindBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Both wind and its Direction must be non-null. setRotation turns the icon clockwise about its
     * pivot, so a direction of 90 turns the arrow a quarter turn.
     */
    public void setContent(WeatherManager.WeatherCurrent.Wind wind) {
        binding.valueText.setText(wind.getSpeed());

        binding.arrowIcon.setRotation(wind.Direction.Degrees);
    }
    
}
