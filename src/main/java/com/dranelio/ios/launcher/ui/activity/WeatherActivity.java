/*
 * Pager of saved weather locations with a background that follows the selected page. The adapter's
 * location id list is filled from the launcher database in onCreate. It is rebuilt after the
 * location list screen returns, and filled when an update event arrives while the list is empty.
 * Each page change swaps the cross-faded background, using the cached current weather for that
 * location. A fresh fetch runs only when coarse location permission is granted, and the activity
 * finishes if the permission is denied.
 */
package com.dranelio.ios.launcher.ui.activity;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import androidx.core.content.ContextCompat;

import ads.AdCloseListener;

import common.Logger;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.binding.WeatherPagerBinding;
import app.launcher.model.LocationEntry;

import com.bumptech.glide.Glide;
import com.dranelio.ios.launcher.AdManager;
import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.CacheStore;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.manager.WeatherManager;
import com.dranelio.ios.launcher.ui.activity.settings.SettingsWeather;
import com.dranelio.ios.launcher.ui.activity.settings.SettingsWeatherList;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import weather.WeatherPagerAdapter;

import org.greenrobot.eventbus.ThreadMode;

import event.MessageEvent;

public class WeatherActivity extends BaseActivity {
    public WeatherPagerAdapter weatherPagerAdapter;
    public WeatherPagerBinding binding;
    /**
     * Request codes that onActivityResult uses to tell the two result sources apart.
     */
    public final int locationRequestCode = 1236;
    public final int weatherListRequestCode = 1237;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public AdManager adLoader;

    @Override
    public void setupListeners() {
        super.setupListeners();

        binding.image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both toolbar actions open their screen only after the timed interstitial closes.
                adLoader.showInterstitialTimed(WeatherActivity.this, "DowloadFull", new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isClicked) {
                        startActivity(new Intent(WeatherActivity.this.context, SettingsWeather.class));
                    }
                });
            }
        });

        binding.image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adLoader.showInterstitialTimed(WeatherActivity.this, "DowloadFull", new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isClicked) {
                        // Started for a result, so returning from the list rebuilds the pager in
                        // onActivityResult.
                        startActivityForResult(new Intent(WeatherActivity.this.context, SettingsWeatherList.class), weatherListRequestCode);
                    }
                });
            }
        });

        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 gets the current-page icon and every other page gets the corner icon. The
                // indicator is redrawn to match.
                if (position == 0) {
                    binding.image3.setImageResource(R.drawable.ic_current_page);
                } else {
                    binding.image3.setImageResource(R.drawable.ic_corner);
                }
                binding.weatherIndicator.invalidate();
                updateBackground(position);
            }
        });
    }

    /**
     * The last background requested. It is passed to the next Glide request through placeholder.
     */
    public int backgroundResId = R.drawable.cloudy_2;

    /**
     * Does nothing without coarse location permission. Otherwise it always asks WeatherManager
     * with true.
     */
    public final void requestCurrentWeather() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            WeatherManager.requestNewCurrent(this, true);
        }
    }

    /**
     * Out-of-range positions, such as 0 on an empty list, are skipped. Nothing runs once the
     * activity is destroyed, because Glide rejects a destroyed activity.
     */
    public void updateBackground(int position) {
        try {
            if (position >= 0 && position < weatherPagerAdapter.locationIds.size()) {
                if (!isDestroyed()) {
                    final WeatherManager.WeatherCurrent weatherCurrent = CacheStore.readWeatherCurrent(LauncherDb.getInstance().getWeatherLocation(weatherPagerAdapter.locationIds.get(position)).getKey());
                    // Falls back to cloudy_2 when no current weather is cached for the location.
                    int resId = R.drawable.cloudy_2;
                    if (weatherCurrent != null) {
                        resId = WeatherManager.getBackground(weatherCurrent.WeatherIcon, weatherCurrent.IsDayTime);
                    }
                    final int resId2 = resId;
                    Glide.with(this).load(resId2)
                            .transition(DrawableTransitionOptions.withCrossFade()).placeholder(backgroundResId).into(binding.image1);
                    // The stored value changes only in a runnable posted to the image view, after
                    // this request has already taken the old background as its placeholder.
                    binding.image1.post(new Runnable() {
                        @Override
                        public void run() {
                            backgroundResId = resId2;
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing database entry, is logged and the background is left
            // unchanged.
            Logger.error("updateBg", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == locationRequestCode) {
            requestCurrentWeather();
        } else if (requestCode == weatherListRequestCode) {
            // The id list is rebuilt from the database before notifying, so locations added or
            // removed on the list screen are reflected.
            weatherPagerAdapter.locationIds.clear();
            for (LocationEntry e : LauncherDb.getInstance().getWeatherLocations()) {
                weatherPagerAdapter.locationIds.add(e.getId());
            }
            weatherPagerAdapter.notifyDataSetChanged();
            binding.weatherIndicator.refresh();
            int selectedIndex = -1;
            // With no result intent the index stays -1 and the page is unchanged. A result without
            // a "position" extra selects page 0.
            if (data != null) {
                selectedIndex = data.getIntExtra("position", 0);
            }
            if (selectedIndex >= 0) {
                binding.pager.setCurrentItem(selectedIndex);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the layout using ViewBinding
        binding = WeatherPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        adLoader = new AdManager(getApplicationContext());

        weatherPagerAdapter = new WeatherPagerAdapter(getSupportFragmentManager());
        for (LocationEntry e : LauncherDb.getInstance().getWeatherLocations()) {
            weatherPagerAdapter.locationIds.add(e.getId());
        }
        binding.pager.setAdapter(weatherPagerAdapter);
        binding.weatherIndicator.setViewPager(binding.pager);

        // Sets the first page's background, since onPageSelected does not fire for the initial
        // page.
        updateBackground(0);

        // Guarded registration, because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The second argument is true only when no locations are stored yet.
            WeatherManager.requestNewCurrent(this, weatherPagerAdapter.locationIds.size() == 0);
        } else {
            final String[] permsList = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.ACCESS_COARSE_LOCATION} : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
            Permissions.check(context, permsList, null, null, new PermissionHandler() {
                @Override
                public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                    super.onDenied(context, deniedPermissions);
                    // Denying location closes the weather screen.
                    finish();
                }

                @Override
                public void onGranted() {
                    requestCurrentWeather();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getAction().equals("action_update_weather")) {
            if (weatherPagerAdapter != null) {
                // Fills the list only when it is still empty, which covers the first location
                // appearing after a weather update. Otherwise only the background is refreshed.
                if (weatherPagerAdapter.locationIds.size() == 0) {
                    for (LocationEntry e : LauncherDb.getInstance().getWeatherLocations()) {
                        weatherPagerAdapter.locationIds.add(e.getId());
                    }
                    weatherPagerAdapter.notifyDataSetChanged();
                    binding.weatherIndicator.refresh();
                }
            }
            // Runs for every update event, so the current page's background picks up newly cached
            // weather.
            updateBackground(binding.pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reacts only to request code 1235 and then requests current weather again.
        if (requestCode == 1235) {
            requestCurrentWeather();
        }
    }
}
