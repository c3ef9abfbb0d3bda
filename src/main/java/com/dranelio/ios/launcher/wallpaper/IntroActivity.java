package com.dranelio.ios.launcher.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.c_2;
import com.dranelio.ios.launcher.AdManager;
import com.dranelio.ios.launcher.R;

import app.settings.LauncherUtils;
import app.settings.LocaleHelper;

import app.wallpaper.ui.IntroFragment;
import app.wallpaper.ui.IntroPageFourFragment;
import app.wallpaper.ui.IntroPageOneFragment;
import app.wallpaper.ui.IntroPageThreeFragment;
import app.wallpaper.ui.IntroPageTwoFragment;

import ads.AdCloseListener;

/**
 * Onboarding pager. Pages appear in the order they are added in onCreate.
 */
public class IntroActivity extends c_2 {

    public ImageView introImage;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public AdManager adManager;

    /**
     * Wraps the base context with the saved language so every string this screen loads follows it.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.setLocale(base,LocaleHelper.getLanguage(base)));
    }

    /**
     * Both this override and f1 end in openNextScreen(), so either one leaves the intro.
     */
    @Override
    public void b1(Fragment currentFragment) {
        super.b1(currentFragment);
        openNextScreen();
    }

    @Override
    public void f1(Fragment currentFragment) {
        super.f1(currentFragment);
        openNextScreen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onStart(){
        super.onStart();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherUtils.hideSystemUi(getWindow());

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        adManager = new AdManager(getApplicationContext());


        O0(new IntroPageOneFragment());
        O0(new IntroPageTwoFragment());
        // The extra IntroFragment page is added as the third page only when this preference is
        // true. It is false when the key is absent.
        if(prefs.getBoolean("isShowIntroFullSreenNtaive", false)){
            O0(new IntroFragment());
        }

        O0(new IntroPageThreeFragment());
        O0(new IntroPageFourFragment());
        // color
        M1(getColor(R.color.text_black));
        G1(getColor(R.color.text_black));
        H1(getColor(R.color.color_site));
        I1(getColor(R.color.color_site));
        L1(getColor(R.color.color_site));

        // skip text
        J1(getString(R.string.skip));

        // end text
        N1(getString(R.string.done));

        // progress bar
        s1(getColor(R.color.progress_view_empty), getColor(R.color.progress_view_fill));
    }

    /**
     * Runs after the interstitial closes, whether or not an ad was shown. It goes to wallpaper
     * setup until isWallpSet is true, then to home. Setting isIntro stops PermissionActivity from
     * opening the intro again.
     */
    public void openNextScreen() {
        adManager.showInterstitialTimed(IntroActivity.this, "IntroFull", new AdCloseListener() {
            @Override
            public void onAdClosed(boolean isShowAd) {
                if (!prefs.getBoolean("isWallpSet", false) ) {
                    startActivity(new Intent(IntroActivity.this, WallpActivity.class));
                }
                else{
                    Intent intent = LauncherUtils.getHomeIntent(IntroActivity.this);
                    startActivity(intent);
                }
                prefsEditor.putBoolean("isIntro", true);
                prefsEditor.commit();
                prefsEditor.apply();
                finish();
            }
        });

    }
    /**
     * Leaving by back does not set isIntro, so the intro is offered again next time.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
