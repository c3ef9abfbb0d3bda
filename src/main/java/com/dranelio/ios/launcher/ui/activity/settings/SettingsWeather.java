/*
 * Reads each weather preference from the AppSettings singleton, draws it, and writes changes back
 * from click listeners. Each toggle side has its own listener, and that listener acts only when
 * its side is not already selected. It then stores the new value, redraws only that pair and posts
 * an "action_update_weather" MessageEvent on the default EventBus, which SettingsWeatherList
 * subscribes to. The interval rows also store and redraw, but they post no event.
 */
package com.dranelio.ios.launcher.ui.activity.settings;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import com.dranelio.ios.launcher.R;

import view.ViewHelper;

import app.binding.TextListSettingsBinding;

import app.settings.AppSettings;

import base.BaseActivity;

import actionbar.ActionBarListener;

import event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Weather settings screen: three two-state toggles, each drawn as a left/right pair of views, plus
 * a four-way choice among the values 1, 2, 4 and 12 held by getWeatherUpdateHours.
 */
public class SettingsWeather extends BaseActivity {
    /**
     * Set in onCreate; every draw method and listener reads views from it, so none of them may run
     * before inflation.
     */
    public TextListSettingsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TextListSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Draws all pairs and the interval marks from the stored settings, so the screen opens
        // showing the current values.
        refreshAllViews();
        ViewHelper.disableOverScroll(binding.scrollView);
    }

    private void refreshAllViews() {
        drawFirstSwitch();
        drawSecondSwitch();
        drawThirdSwitch();
        drawIntervalOptions();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        binding.actionBar.setSettingsChildActionbarListener(new ActionBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        // textOne is the false side of isMetricTemperature, drawn on the right by drawFirstSwitch,
        // and textTwo is the true side on the left.
        binding.textOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard makes a repeated tap on the selected side a no-op: nothing is written
                // or redrawn, and no event is posted.
                if (AppSettings.getInstance().isMetricTemperature()) {
                    AppSettings.getInstance().setMetricTemperature(false);
                    drawFirstSwitch();
                    // Posted only after the setting has changed, so listeners of the event can
                    // read the new value.
                    EventBus.getDefault().post(new MessageEvent("action_update_weather"));
                }
            }
        });

        binding.textTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppSettings.getInstance().isMetricTemperature()) {
                    AppSettings.getInstance().setMetricTemperature(true);
                    drawFirstSwitch();
                    EventBus.getDefault().post(new MessageEvent("action_update_weather"));
                }
            }
        });

        // textSeven is the "true" side of the isMetricDistance pair and textFive is the "false"
        // side, matching drawSecondSwitch.
        binding.textFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppSettings.getInstance().isMetricDistance()) {
                    AppSettings.getInstance().setMetricDistance(false);
                    drawSecondSwitch();
                    EventBus.getDefault().post(new MessageEvent("action_update_weather"));
                }
            }
        });

        binding.textSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppSettings.getInstance().isMetricDistance()) {
                    AppSettings.getInstance().setMetricDistance(true);
                    drawSecondSwitch();
                    EventBus.getDefault().post(new MessageEvent("action_update_weather"));
                }
            }
        });

        // textThree is the "true" side of the isMetricPrecipitation pair and textEight is the "false"
        // side.
        binding.textEight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppSettings.getInstance().isMetricPrecipitation()) {
                    AppSettings.getInstance().setMetricPrecipitation(false);
                    drawThirdSwitch();
                    EventBus.getDefault().post(new MessageEvent("action_update_weather"));
                }
            }
        });

        binding.textThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppSettings.getInstance().isMetricPrecipitation()) {
                    AppSettings.getInstance().setMetricPrecipitation(true);
                    drawThirdSwitch();
                    EventBus.getDefault().post(new MessageEvent("action_update_weather"));
                }
            }
        });

        // The four interval rows map to 1, 2, 4 and 12 hours. They only store and redraw; no
        // update event is posted for them.
        binding.layoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppSettings.getInstance().getWeatherUpdateHours() != 1) {
                    AppSettings.getInstance().setWeatherUpdateHours(1);
                    drawIntervalOptions();
                }
            }
        });

        binding.layoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppSettings.getInstance().getWeatherUpdateHours() != 2) {
                    AppSettings.getInstance().setWeatherUpdateHours(2);
                    drawIntervalOptions();
                }
            }
        });

        binding.layoutThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppSettings.getInstance().getWeatherUpdateHours() != 4) {
                    AppSettings.getInstance().setWeatherUpdateHours(4);
                    drawIntervalOptions();
                }
            }
        });

        binding.layoutFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppSettings.getInstance().getWeatherUpdateHours() != 12) {
                    AppSettings.getInstance().setWeatherUpdateHours(12);
                    drawIntervalOptions();
                }
            }
        });
    }

    /**
     * In each pair, the selected side gets the checked drawable tinted with the accent colour, and
     * the other side gets the plain drawable. For example, with isMetricPrecipitation false,
     * textThree gets item_bg_rounded_left and textEight gets item_bg_rounded_right_checked in the
     * accent colour. The background is set again on every draw, so the tint has to be applied
     * after setBackgroundResource, to the new drawable. The cast needs that drawable to be a
     * GradientDrawable.
     */
    public final void drawThirdSwitch() {
        if (AppSettings.getInstance().isMetricPrecipitation()) {
            binding.textThree.setBackgroundResource(R.drawable.item_bg_rounded_left_checked);
            ((GradientDrawable) binding.textThree.getBackground()).setColor(getAccentColor());
            binding.textEight.setBackgroundResource(R.drawable.item_bg_rounded_right);
        } else {
            binding.textThree.setBackgroundResource(R.drawable.item_bg_rounded_left);
            binding.textEight.setBackgroundResource(R.drawable.item_bg_rounded_right_checked);
            ((GradientDrawable) binding.textEight.getBackground()).setColor(getAccentColor());
        }
    }

    /**
     * Same scheme as drawThirdSwitch, with textSeven as the left true side and textFive as the
     * right false side.
     */
    public final void drawSecondSwitch() {
        if (AppSettings.getInstance().isMetricDistance()) {
            binding.textSeven.setBackgroundResource(R.drawable.item_bg_rounded_left_checked);
            ((GradientDrawable) binding.textSeven.getBackground()).setColor(getAccentColor());
            binding.textFive.setBackgroundResource(R.drawable.item_bg_rounded_right);
        } else {
            binding.textSeven.setBackgroundResource(R.drawable.item_bg_rounded_left);
            binding.textFive.setBackgroundResource(R.drawable.item_bg_rounded_right_checked);
            ((GradientDrawable) binding.textFive.getBackground()).setColor(getAccentColor());
        }
    }

    /**
     * Here the left true side is textTwo and the right false side is textOne, so the order is the
     * reverse of the textOne and textTwo names.
     */
    public final void drawFirstSwitch() {
        if (AppSettings.getInstance().isMetricTemperature()) {
            binding.textTwo.setBackgroundResource(R.drawable.item_bg_rounded_left_checked);
            ((GradientDrawable) binding.textTwo.getBackground()).setColor(getAccentColor());
            binding.textOne.setBackgroundResource(R.drawable.item_bg_rounded_right);
        } else {
            binding.textTwo.setBackgroundResource(R.drawable.item_bg_rounded_left);
            binding.textOne.setBackgroundResource(R.drawable.item_bg_rounded_right_checked);
            ((GradientDrawable) binding.textOne.getBackground()).setColor(getAccentColor());
        }
    }

    /**
     * All four marks are hidden first and then at most one is shown. For example, 4 shows
     * imageThree, while a stored value other than 1, 2, 4 or 12 leaves none visible.
     */
    public final void drawIntervalOptions() {
        binding.imageOne.setVisibility(View.GONE);
        binding.imageTwo.setVisibility(View.GONE);
        binding.imageThree.setVisibility(View.GONE);
        binding.imageFour.setVisibility(View.GONE);
        int interval = AppSettings.getInstance().getWeatherUpdateHours();
        if (interval == 1) {
            binding.imageOne.setVisibility(View.VISIBLE);
        } else if (interval == 2) {
            binding.imageTwo.setVisibility(View.VISIBLE);
        } else if (interval == 4) {
            binding.imageThree.setVisibility(View.VISIBLE);
        } else if (interval == 12) {
            binding.imageFour.setVisibility(View.VISIBLE);
        }
    }
}
