/*
 * Screen for choosing a page transition effect, with a live two-page preview. The effect names
 * come from a string-array resource and are shown in a vertical list through
 * TransformationAdapter. A ViewPager with slowed scrolling shows a home page and an apps page, and
 * the stored transition from preferences is applied to it. startPageFlip rebuilds the preview,
 * refreshes the home launcher state and plays a flip there and back so the new effect can be seen.
 */
package com.dranelio.ios.launcher.ui.activity;

import ads.AdCloseListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.launcher.adapter.TransformationAdapter;
import app.settings.AppSettings;
import app.settings.LocaleHelper;
import app.wallpaper.ui.WallpaperUtils;

import com.dranelio.ios.launcher.AdManager;
import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.view.ViewPagerCustomDuration;

import java.util.Arrays;
import java.util.List;

public class TransformationActivity extends AppCompatActivity {

    public ViewPagerCustomDuration viewPager;
    public CardView cardView;
    public RecyclerView recyclerView;
    /**
     * Adapter for the transformation names, despite the field's name.
     */
    public TransformationAdapter languageAdapter;
    public List languages;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public AdManager adLoader;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase, LocaleHelper.getLanguage(newBase)));
    }

    /**
     * Back waits for the interstitial to close before finishing, so finish always runs inside the
     * ad callback.
     */
    @Override
    public void onBackPressed() {
        adLoader.showInterstitialOnBack(this, "ExtraFull", new AdCloseListener() {
            @Override
            public void onAdClosed(boolean isClicked) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme runs before setContentView, so the dark theme applies to the inflated layout.
        if (AppSettings.getInstance().isDarkTheme()) {
            setTheme(R.style.BottomSheetDialogThemeDark);
        } else {
            // The light navigation bar flag is added only on API level 26 and above. Older levels
            // get only the light status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // Same rule as the splash: orientation is unspecified on API level 26 only and portrait
        // otherwise.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.fragment_select_transformation);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        adLoader = new AdManager(getApplicationContext());
        recyclerView = (RecyclerView) findViewById(R.id.rv_language);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        cardView = (CardView) findViewById(R.id.cardView);
        if (AppSettings.getInstance().isDarkTheme()) {
            cardView.setCardBackgroundColor(getResources().getColor(R.color.black, null));
        } else {
            cardView.setCardBackgroundColor(getResources().getColor(R.color.white, null));
        }
        languages = Arrays.asList(getResources().getStringArray(R.array.transform));
        languageAdapter = new TransformationAdapter(this, languages);
        recyclerView.setAdapter(languageAdapter);
        viewPager = findViewById(R.id.view_pager);
        // A factor of 3 slows page scrolling, so the transition stays visible during the preview.
        viewPager.setScrollDurationFactor(3);
        viewPager.setAdapter(new TransformationPagerAdapter());
        WallpaperUtils.applyPageTransition(prefs, viewPager);
    }

    /**
     * Sets a new adapter before applying the transition again, so the preview starts from fresh
     * page views with the current stored effect. The home refresh is wrapped so any failure there
     * is ignored and the preview still plays.
     */
    public void startPageFlip() {
        viewPager.setAdapter(new TransformationPagerAdapter());
        WallpaperUtils.applyPageTransition(prefs, viewPager);
        try {
            Home.homeInstance.initLauncherState();
        } catch (Exception e) {
        }
        // Trigger a fake swipe gesture with slow duration
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Toggles between the two pages. For example, from page 0 it moves to page 1 at
                // 200 ms and back to page 0 at 1200 ms, ending where it started.
                if (viewPager.getCurrentItem() == 0) viewPager.setCurrentItem(1, true);
                else viewPager.setCurrentItem(0, true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (viewPager.getCurrentItem() == 0) viewPager.setCurrentItem(1, true);
                        else viewPager.setCurrentItem(0, true);
                    }
                }, 1000);
            }
        }, 200);
    }

    /**
     * Preview adapter with exactly two pages: position 0 inflates the home layout and any other
     * position inflates the apps layout.
     */
    public class TransformationPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 2;  // Two pages
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough here.
            return object == view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View pageView;
            if (position == 0) {
                pageView = LayoutInflater.from(TransformationActivity.this).inflate(R.layout.layout_page_home, container, false);
            } else {
                pageView = LayoutInflater.from(TransformationActivity.this).inflate(R.layout.layout_page_apps, container, false);
            }
            container.addView(pageView);
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, which keeps the container in step with
            // the pager's pages.
            container.removeView((View) object);
        }
    }

}
