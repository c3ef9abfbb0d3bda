/*
 * Shows the onboarding slides through AppIntro: two fixed pages, an IntroFragment page only when
 * the preference "isShowIntroFullSreenNtaive" is true, then two more. Skip and done lead to
 * openNextScreen, which shows a timed interstitial. Once the ad closes, it opens WallpActivity if
 * "isWallpSet" is still false and the home screen otherwise, records "isIntro" as true and
 * finishes.
 */
package com.dranelio.ios.launcher.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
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

public class IntroActivity extends AppIntro {

    public ImageView introImage;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public AdManager adManager;

    @Override
    public void attachBaseContext(Context base) {
        // The base context is wrapped with LocaleHelper's stored language before super runs, so
        // later getString calls, such as the skip and done texts, resolve in that language.
        super.attachBaseContext(LocaleHelper.setLocale(base,LocaleHelper.getLanguage(base)));
    }

    /**
     * Both this override and onDonePressed end in openNextScreen(), so either one leaves the intro.
     */
    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        openNextScreen();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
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


        addSlide(new IntroPageOneFragment());
        addSlide(new IntroPageTwoFragment());
        // The preference is read once at creation, giving 4 or 5 slides; a change takes effect
        // only on the next creation of this activity.
        if(prefs.getBoolean("isShowIntroFullSreenNtaive", false)){
            addSlide(new IntroFragment());
        }

        addSlide(new IntroPageThreeFragment());
        addSlide(new IntroPageFourFragment());
        // color
        setBarColor(getColor(R.color.text_black));
        setSeparatorColor(getColor(R.color.text_black));
        setNextArrowColor(getColor(R.color.color_site));
        setColorDoneText(getColor(R.color.color_site));
        setColorSkipButton(getColor(R.color.color_site));

        // skip text
        setSkipText(getString(R.string.skip));

        // end text
        setDoneText(getString(R.string.done));

        // progress bar
        setIndicatorColor(getColor(R.color.progress_view_empty), getColor(R.color.progress_view_fill));
    }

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
                // The flag is written only after the ad closes; PermissionActivity reads "isIntro"
                // to decide whether to send the user here again.
                prefsEditor.putBoolean("isIntro", true);
                prefsEditor.commit();
                prefsEditor.apply();
                finish();
            }
        });

    }
    @Override
    public void onBackPressed() {
        // Back finishes without writing "isIntro", so PermissionActivity will route to the intro
        // again on its next grant-button pass.
        finish();
    }
}
