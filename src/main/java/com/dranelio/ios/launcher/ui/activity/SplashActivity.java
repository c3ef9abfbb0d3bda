/*
 * Startup screen that prepares shared preferences, shows a banner and then routes to the next
 * screen. onCreate stores the screen size, base URL, an API key and a reset click counter. It
 * loads the banner and then starts loadAdThenCheckUpdate. After remote config loads, an optional
 * app-open interstitial can play before checkUpdate. checkUpdate either shows a blocking update
 * dialog or posts splashRunnable after 4 seconds. That runnable shows an interstitial whose close
 * calls proceedToNext, which picks the first unfinished onboarding step and finishes the splash.
 */
package com.dranelio.ios.launcher.ui.activity;

import ads.AdCallback;
import ads.AdCloseListener;
import ads.AdHelper;
import ads.AdShowState;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.controlcenter.toggles.AppItem;
import app.controlcenter.toggles.PrefKeys;
import app.settings.LauncherUtils;
import app.settings.LocaleHelper;
import app.wallpaper.ui.WallpaperUtils;

import com.dranelio.ios.launcher.AdManager;
import com.dranelio.ios.launcher.MyApplication;
import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.AppManager;
import com.dranelio.ios.launcher.ui.activity.settings.SettingsActivity;
import com.dranelio.ios.launcher.wallpaper.IntroActivity;
import com.dranelio.ios.launcher.wallpaper.PermissionActivity;
import com.dranelio.ios.launcher.wallpaper.WallpActivity;

public class SplashActivity extends AppCompatActivity {
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public boolean fromIntent = false;
    /**
     * Shared by checkUpdate, which posts splashRunnable, and onBackPressed, which removes it. Both
     * must use this same handler.
     */
    public Handler handler = new Handler();
    public Runnable splashRunnable = new Runnable() {
        @Override
        public void run() {
            adLoader.loadAndShowInterstitial(SplashActivity.this, "isSplash", new AdCloseListener() {
                @Override
                public void onAdClosed(boolean isClicked) {
                    proceedToNext();
                }
            });
        }
    };
    public AdManager adLoader;

    /**
     * Tries a market: URI first and falls back to the web store page. Both use the UPDATE_PKG
     * preference, or this app's own package when it is unset. A toast is shown only when both
     * fail.
     */
    private void openPlayStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + prefs.getString("UPDATE_PKG", getPackageName()))));
        } catch (android.content.ActivityNotFoundException ex) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + prefs.getString("UPDATE_PKG", getPackageName()))));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.un_not), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void checkUpdate() {
        if (prefs.getBoolean("FORCE_UPDATE", false)) {
            showForceUpdateDialog();
        } else {
            // The 4000 ms delay leaves the banner time to show before the interstitial and
            // navigation.
            handler.postDelayed(splashRunnable, 4000);
        }
    }

    /**
     * Checks run in a fixed order, and the first unmet one wins: settings requested by intent,
     * language, permissions, intro, wallpaper, and finally the launcher. For example, with a
     * language set but permissions missing, PermissionActivity opens even if the intro flag is
     * false. Every branch ends by finishing the splash.
     */
    public final void proceedToNext() {
        if (fromIntent) {
            Intent intent = new Intent(SplashActivity.this, SettingsActivity.class);
            intent.putExtra("FromSplash", true);
            startActivity(intent);
        } else if (!prefs.getBoolean(getResources().getString(R.string.isLanguageSet), false)) {
            startActivity(new Intent(this, AppLanguageActivity.class).putExtra("isFromHome", false));//if language not selected
        } else if (!LauncherUtils.hasRequiredPermissions(this)) {
            startActivity(new Intent(this, PermissionActivity.class));//purmission activity
        } else if (!prefs.getBoolean("isIntro", false)) {
            startActivity(new Intent(this, IntroActivity.class));//intro activity
        } else if (!prefs.getBoolean("isWallpSet", false)) {
            startActivity(new Intent(this, WallpActivity.class));//set wallpaer activity
        } else {
            Intent launcherIntent = LauncherUtils.getLauncherIntent(this);
            startActivity(launcherIntent);
        }
        finish();
    }

    public final void loadAdThenCheckUpdate() {
        MyApplication application = (MyApplication) getApplicationContext();
        // The callback ignores success. Every branch ends in checkUpdate, so the flow goes on even
        // if config loading fails.
        application.loadRemoteConfig(getPackageName() + "", new AdCallback() {
            @Override
            public void onLoaded(boolean success) {
                if (AdHelper.getInstance(getApplicationContext()).canShowAds(getApplicationContext())) {
                    if (prefs.getBoolean("isShowAOpen", false)) {
                        // The app-open interstitial is shown only when ads are allowed and both
                        // isShowAOpen and isShowAppOpenInSplash are true. checkUpdate then waits
                        // for it to complete.
                        if (prefs.getBoolean("isShowAppOpenInSplash", false)) {
                            MyApplication.appInstance.showInterstitial(SplashActivity.this, new MyApplication.DoneCallback() {
                                @Override
                                public void onComplete() {
                                    checkUpdate();
                                }
                            });

                        } else {
                            checkUpdate();
                        }
                    } else {
                        checkUpdate();
                    }
                } else {
                    checkUpdate();
                }
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. Yes opens the store and
     * leaves the dialog up. No dismisses it and goes through onBackPressed, which finishes the
     * splash without navigating on.
     */
    public void showForceUpdateDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogAnimationSlideBottomToUp);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wlp.gravity = Gravity.BOTTOM;
        // Clears the dim flag so the screen behind the bottom-anchored dialog stays undimmed.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.force_update_dialog);
        Button btnNo = dialog.findViewById(R.id.btn_no);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        Button btnYes = dialog.findViewById(R.id.btn_yes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore();
            }
        });
        dialog.show();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved language, so resources load in that locale.
        super.attachBaseContext(LocaleHelper.setLocale(newBase, LocaleHelper.getLanguage(newBase)));
    }

    @Override
    public void onBackPressed() {
        try {
            // Cancels a pending splashRunnable, so a back press during the 4 second wait does not
            // launch the next screen after the splash has closed.
            handler.removeCallbacks(splashRunnable);
        } catch (Exception e) {

        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is left unspecified only on API level 26, and every other level is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_splash);
        LauncherUtils.hideSystemUi(getWindow());

        fromIntent = getIntent().getBooleanExtra("isFrom", false);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        prefsEditor.putInt("screenWidth", WallpaperUtils.getScreenWidth(this));
        // commit writes the screen size right away. The later puts are saved by the apply and
        // commit calls below.
        prefsEditor.putInt("screenHeight", WallpaperUtils.getScreenHeight(this)).commit();

        prefsEditor.putString(WallpaperUtils.baseUrlKey, getResources().getString(R.string.base_url));
        prefsEditor.putString("API_KEY", LauncherUtils.hexKey + AppManager.buildHash + AppItem.codeHash + PrefKeys.buildId);

        // Resets the click counter to 0 once it reaches 1000. A missing value reads as 1, so it is
        // not reset.
        if (prefs.getInt("TotalClickCount", 1) >= 1000) {
            prefsEditor.putInt("TotalClickCount", 0);
        }

        prefsEditor.apply();
        prefsEditor.commit();
        adLoader = new AdManager(getApplicationContext());
        // The skeleton placeholder is shown in the banner area and is handed to the banner loader
        // along with the container.
        com.faltenreich.skeletonlayout.Skeleton skeletonLayout = com.faltenreich.skeletonlayout.SkeletonLayoutUtils.createSkeleton((RelativeLayout) findViewById(R.id.skeletonLayout));
        skeletonLayout.showSkeleton();

        RelativeLayout bottomBannerLayout = findViewById(R.id.containerChild);
        adLoader.loadBottomBanner(this, bottomBannerLayout, skeletonLayout, "SplashBanner");
        loadAdThenCheckUpdate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the on-resume ad flag from preferences when the splash is destroyed. onStart
        // clears it while the splash is visible.
        AdShowState.loadOnResume = prefs.getBoolean("isLoadOnResume", false);
    }

    @Override
    public void onStart() {
        super.onStart();
        AdShowState.loadOnResume = false;
    }
}
