/*
 * A frame holding a pressure card. updatePressure writes the reading as an integer followed by an
 * hPa line, passes the same value to the pressureCenter view's setPressure, and picks the tendency
 * icon from a one-letter code. Each constructor inflates the layout through initViews, so
 * updatePressure can be called at any time after construction.
 */
package com.dranelio.ios.launcher.ui.widget.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dranelio.ios.launcher.manager.WeatherManager;

import app.binding.WeatherPressureBinding;

public class WeatherBlockPressure extends FrameLayout {

    public WeatherPressureBinding binding;

    public WeatherBlockPressure(Context context) {
        super(context);

        initViews();
    }

    public WeatherBlockPressure(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public WeatherBlockPressure(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    public final void initViews() {
        binding = WeatherPressureBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Both arguments must be non-null, because Metric is read from pressure and equals is called
     * on pressureTendency. Any code other than "F" or "R" falls through to the third icon.
     */
    public void updatePressure(WeatherManager.Value pressure, String pressureTendency) {
        binding.footerText.setText(pressure.Metric.getValueInt() + "\nhPa");
        binding.pressureCenter.setPressure(pressure);

        // Tendency icon: falling, rising, otherwise steady
        if(pressureTendency.equals("F")) {
            binding.actionIcon.setImageResource(2131231540);
        } else if(pressureTendency.equals("R")) {
            binding.actionIcon.setImageResource(2131231542);
        } else {
            binding.actionIcon.setImageResource(2131231541);
        }
    }
    
}
