/*
 * Lets the user pick and apply one of six bundled wallpapers during setup. onCreate builds
 * ThumbItems from wallpaperResIds into a reversed horizontal RecyclerView. selectWallpaper stores
 * the chosen index and shows the matching preview from thumbnailResIds. Apply marks "isWallpSet",
 * swaps the button for a loading animation and starts SetWallpaperTask, which sets the wallpaper
 * off the main thread and then goes home through a timed interstitial. Skip goes home through the
 * same ad and marks the flag once the ad closes.
 */
package com.dranelio.ios.launcher.wallpaper;

import ads.AdCloseListener;
import ads.AdShowState;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.faltenreich.skeletonlayout.Skeleton;
import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;
import com.dranelio.ios.launcher.AdManager;
import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.base.view.TextViewExt;

import java.util.ArrayList;

import app.settings.LauncherUtils;
import app.settings.LocaleHelper;

import app.wallpaper.ui.ThumbItem;
import app.wallpaper.ui.WallpaperAdapter;

public class WallpActivity extends AppCompatActivity {

    public Button applyButton;
    public TextViewExt skipView;
    public ImageView previewImage;
    public LottieAnimationView loadingAnimation;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Index-aligned with thumbnailResIds: position i applies wallpaperResIds[i] and previews
     * thumbnailResIds[i], so both arrays must keep the same length and order.
     */
    public int[] wallpaperResIds = {
            R.drawable.thumb_4_wide,
            R.drawable.thumb_14_wide,
            R.drawable.thumb_3_wide,
            R.drawable.thumb_2_wide,
            R.drawable.thumb_1_wide,
            R.drawable.thumb
    };
    public int[] thumbnailResIds = {
            R.drawable.s_1,
            R.drawable.s_14,
            R.drawable.s_3,
            R.drawable.s_2,
            R.drawable.s_5,
            R.drawable.s_4
    };
    /**
     * Written by selectWallpaper on the main thread and read on SetWallpaperTask's background
     * thread when the task runs; it starts at 0, matching the initial preview.
     */
    public int selectedIndex = 0;

    public RecyclerView wallpaperList;
    public ArrayList<ThumbItem> wallpaperItems;

    public AdManager adManager;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.setLocale(base,LocaleHelper.getLanguage(base)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AdShowState.loadOnResume = prefs.getBoolean("isLoadOnResume", false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallp);
        LauncherUtils.hideSystemUi(getWindow());
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        adManager = new AdManager(getApplicationContext());

        wallpaperItems = new ArrayList<>();
        selectedIndex = 0;
        for (int i = 0; i < wallpaperResIds.length; i++) {
            ThumbItem thumb = new ThumbItem(wallpaperResIds[i], false);
            wallpaperItems.add(thumb);
        }
        wallpaperList = findViewById(R.id.wallpaper_list);
        // reverseLayout is true, so item 0 sits at the end of the row (the right edge in
        // left-to-right layouts) and later items extend toward the start.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, true);
        wallpaperList.setLayoutManager(layoutManager);
        WallpaperAdapter thumbAdapter = new WallpaperAdapter(this, wallpaperItems);
        wallpaperList.setAdapter(thumbAdapter);

        applyButton = findViewById(R.id.apply_button);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is saved before the wallpaper is set, so it stays true even when the
                // task fails and the activity only finishes.
                prefsEditor.putBoolean("isWallpSet", true);
                prefsEditor.commit();
                prefsEditor.apply();
                applyButton.setVisibility(View.GONE);
                // loadingAnimation is assigned later in onCreate, but this listener runs only on a
                // click after onCreate has returned, so the field is set by then.
                loadingAnimation.setVisibility(View.VISIBLE);

                SetWallpaperTask setWallpaperTask = new SetWallpaperTask();
                setWallpaperTask.execute();
            }
        });

        skipView = findViewById(R.id.skip);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adManager.showInterstitialTimed(WallpActivity.this, "AllOtherFull", new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isShowAd) {
                        // Unlike apply, skip saves the flag only after the ad closes; leaving with
                        // back saves nothing.
                        prefsEditor.putBoolean("isWallpSet", true);
                        prefsEditor.commit();
                        prefsEditor.apply();
                        Intent intent = LauncherUtils.getHomeIntent(WallpActivity.this);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });


        previewImage = findViewById(R.id.preview_img);
        previewImage.setImageResource(thumbnailResIds[0]);


        loadingAnimation = findViewById(R.id.loadingAnimation);


        Skeleton skeleton = SkeletonLayoutUtils.createSkeleton(findViewById(R.id.rl));
        skeleton.showSkeleton();
        RelativeLayout bannerContainer = findViewById(R.id.native_ad_container);
        adManager.loadNativeAdInline(WallpActivity.this, bannerContainer, skeleton, "IntroBanner");

    }

    /**
     * setResource and the 2-second pause run on the task's background thread; a failure there
     * gives false. The wallpaper used is whichever index is selected when the task runs.
     */
    public final class SetWallpaperTask extends AsyncTask<Void, Void, Boolean>{

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                ((new Runnable() {
                    @Override
                    public void run() {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                        try {
                            wallpaperManager.setResource(wallpaperResIds[selectedIndex]);
                            // Holds the task for 2 seconds after setResource returns, keeping the
                            // loading animation on screen at least that long before onPostExecute.
                            Thread.sleep(2000);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                })).run();
            } catch (Exception e) {
                return false;
            }

            return true;
        }

        @Override
        public void onPostExecute(Boolean success) {
            // Runs on the main thread. Success goes home through the interstitial; failure
            // finishes without opening home, while the flag already saved by apply stays true.
            if (success) {
                adManager.showInterstitialTimed(WallpActivity.this, "AllOtherFull", new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isShowAd) {
                        Intent intent = LauncherUtils.getHomeIntent(WallpActivity.this);
                        startActivity(intent);
                        finish();
                    }
                });
            }else {
                finish();
            }
        }
    }

    /**
     * selectedIndex is stored before the preview lookup. For a position of 6 or more, the array
     * access throws and is rethrown as RuntimeException, while the stored index keeps that value.
     */
    public void selectWallpaper(int position) {
        selectedIndex = position;

        try {
            previewImage.setImageResource(thumbnailResIds[position]);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
