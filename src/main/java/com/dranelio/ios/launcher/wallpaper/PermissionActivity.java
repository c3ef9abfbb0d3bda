/*
 * Gates entry on storage or image permission. The grant button checks hasStoragePermission. If
 * permission is missing, it requests the permissions for the running API level through the
 * Permissions library and only relabels the button on success, so a second tap is needed to move
 * on. If permission is present, it shows a timed interstitial and then routes to IntroActivity,
 * WallpActivity or home from the "isIntro" and "isWallpSet" preferences. AdShowState.loadOnResume
 * is cleared on start and restored from "isLoadOnResume" on destroy.
 */
package com.dranelio.ios.launcher.wallpaper;

import androidx.core.content.ContextCompat;

import ads.AdCloseListener;
import ads.AdShowState;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dranelio.ios.launcher.AdManager;
import com.dranelio.ios.launcher.R;
import com.faltenreich.skeletonlayout.Skeleton;
import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;
import com.nabinbhandari.android.permissions.Permissions;
import com.nabinbhandari.android.permissions.PermissionHandler;

import java.util.ArrayList;

import app.settings.LauncherUtils;
import app.settings.LocaleHelper;

public class PermissionActivity extends AppCompatActivity {

    public Button grantButton;



    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public AdManager adManager;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.setLocale(base,LocaleHelper.getLanguage(base)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // prefs is assigned in onCreate, which runs before onDestroy, so it is set here; this
        // restores the value that onStart cleared.
        AdShowState.loadOnResume = prefs.getBoolean("isLoadOnResume", false);
    }
    @Override
    public void onStart(){
        super.onStart();
        // Cleared on every start, including returns from the permission dialog; onDestroy puts the
        // stored value back.
        AdShowState.loadOnResume = false;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * On API 33 (TIRAMISU) and newer, only READ_MEDIA_IMAGES counts. Below that, both
     * external-storage permissions must be granted, so holding just one returns false.
     */
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED;
        }
        boolean hasWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;

        boolean hasReadPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;

        return hasWritePermission && hasReadPermission;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        // Only API 26 (O) gets an unspecified orientation; every other level is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        LauncherUtils.hideSystemUi(getWindow());

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        adManager = new AdManager(getApplicationContext());

        grantButton = findViewById(R.id.grant_button);
        grantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasStoragePermission()){
                    adManager.showInterstitialTimed(PermissionActivity.this, "CopyFull", new AdCloseListener() {
                            @Override
                            public void onAdClosed(boolean isShowAd) {
                                // "isIntro" is checked before "isWallpSet", so the wallpaper
                                // screen is reached only once the intro is done; with both true,
                                // the home intent is used.
                                if (!prefs.getBoolean("isIntro", false)) {
                                    startActivity(new Intent(PermissionActivity.this, IntroActivity.class));
                                }
                                else if (!prefs.getBoolean("isWallpSet", false)) {
                                    startActivity(new Intent(PermissionActivity.this, WallpActivity.class));
                                }
                                else{
                                    Intent intent = LauncherUtils.getHomeIntent(PermissionActivity.this);
                                    startActivity(intent);
                                }
                                finish();
                            }
                    });
                }
                else {
                    String[] PERMISSIONS;
                    // Uses the same API split as hasStoragePermission, so the request asks for
                    // exactly what the check requires.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        PERMISSIONS = new String[]{"android.permission.READ_MEDIA_IMAGES"};
                    } else{
                        PERMISSIONS = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        };
                    }

                    Permissions.check(PermissionActivity.this, PERMISSIONS, null, null, new PermissionHandler() {

                        @Override
                        public void onDenied(Context context, ArrayList<String> grantedPermissions) {
                            super.onDenied(context, grantedPermissions);
                        }

                        @Override
                        public void onGranted() {
                            // Only the label changes and nothing navigates here; the next tap
                            // takes the granted branch above.
                            grantButton.setText(R.string.title_activity_intro);
                        }
                    });

                }
            }
        });

        // The skeleton over R.id.rl is shown before the native ad request and is handed to
        // loadNativeAdInline with the container and the "AllNative" key.
        Skeleton skeleton = SkeletonLayoutUtils.createSkeleton(findViewById(R.id.rl));
        skeleton.showSkeleton();
        RelativeLayout bannerContainer = findViewById(R.id.native_ad_container);
        adManager.loadNativeAdInline(PermissionActivity.this, bannerContainer, skeleton, "AllNative");


    }
}
