/*
 * Language picker reached either from the home screen or during first-run setup. On open it copies
 * the value stored under one preference key into a second key, and when Done is pressed it copies
 * the second key's value back into the first. From home, Done opens a confirm dialog and then
 * restarts the app at SplashActivity in a cleared task. In the setup flow, Done shows an
 * interstitial ad, saves the value together with a flag key, and routes to the first unfinished
 * setup step. A native ad is loaded below the list, with a skeleton placeholder shown over the
 * banner area.
 */
package com.dranelio.ios.launcher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.LanguageAdapter;
import app.settings.LauncherUtils;
import app.settings.LocaleHelper;

import com.faltenreich.skeletonlayout.Skeleton;
import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;
import com.dranelio.ios.launcher.AdManager;
import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.wallpaper.IntroActivity;
import com.dranelio.ios.launcher.wallpaper.PermissionActivity;
import com.dranelio.ios.launcher.wallpaper.WallpActivity;

import ads.AdCloseListener;

import java.util.ArrayList;

import language.LanguageDialog;
import language.LanguageItem;

public class AppLanguageActivity extends AppCompatActivity { // 语言切换
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public ArrayList<LanguageItem> languages;
    public RecyclerView languageList;
    public LanguageAdapter languageAdapter;
    public AdManager adManager;
    public boolean fromHome = true;

    @Override
    public void attachBaseContext(Context newBase) {
        String lang = LocaleHelper.getSavedLanguage(newBase);
        super.attachBaseContext(LocaleHelper.wrapContext(newBase, lang));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ignored) {
        } //设置为竖屏
        setContentView(2131492892);

        LauncherUtils.hideSystemUi(getWindow());

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()); //设置
        preferencesEditor = preferences.edit(); //editor
        adManager = new AdManager(getApplicationContext());

        try { //是否是从首页过来
            // A missing extra also counts as coming from home.
            fromHome = getIntent().getBooleanExtra("isFromHome", true);
        } catch (Exception e) {
            fromHome = true;
        }

        // Seeds the key that Done reads from with the value of the key Done writes to, defaulting
        // to "en", so the list starts from the language currently in use.
        preferencesEditor.putString(getResources().getString(2131755345),
                preferences.getString(getResources().getString(2131755346), "en"));
        preferencesEditor.apply();
        preferencesEditor.commit();

        languageList = findViewById(R.id.languageList); // 语言列表
        languageList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false)); //设置为垂直方向
        // The adapter is given this activity and the same list instance.
        languages = LocaleHelper.getLanguageList(this); //获取List
        Log.d("11", String.valueOf(languages.size()));
        Log.d("2222222222", String.valueOf(languages.get(0).code));
        languageAdapter = new LanguageAdapter(this, languages); //语言列表Adapter
        languageList.setAdapter(languageAdapter);

        findViewById(R.id.imgDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromHome) { //来自另一个首页,不使用广告
                    applyLanguageAndOpenSplash();
                } else {
                    // 结束向另外一个方向跳转 首次布局流程跳转
                    adManager.showInterstitialTimed(AppLanguageActivity.this, "AllFull", new AdCloseListener() {
                        @Override
                        public void onClosed(boolean adShown) {
                            // Runs after the ad closes, whether or not an ad was shown, since
                            // adShown is not checked.
                            preferencesEditor.putString(getResources().getString(2131755346),
                                    preferences.getString(getResources().getString(2131755345), "en")); // 应用
                            // Alongside the language, this flow also sets a boolean preference key
                            // to true.
                            preferencesEditor.putBoolean(getResources().getString(2131755307), true);
                            preferencesEditor.apply();
                            preferencesEditor.commit();
                            routeToNextScreen();
                            finish();
                        }
                    });
                }
            }
        });
        // The skeleton is shown over the banner area and handed to the native ad loader together
        // with the ad container.
        Skeleton test = SkeletonLayoutUtils.createSkeleton((RelativeLayout) findViewById(R.id.relBanner));
        test.showSkeleton();//显示广告骨架
        adManager.loadNativeAdInline(this, (RelativeLayout) findViewById(R.id.relAd),test,"CopyBanner");
    }

    /**
     * Nothing is written until the dialog is confirmed. Cancel does nothing here, and any
     * exception while building or showing the dialog is swallowed, so Done then has no visible
     * effect.
     */
    public final void applyLanguageAndOpenSplash() { //来自另外一个首页,使用对话框
        try {
            LanguageDialog dialog = new LanguageDialog(AppLanguageActivity.this);
            dialog.setOnConfirmListener(new LanguageDialog.OnConfirmListener() {
                @Override
                public void onConfirm(LanguageDialog dialog) {
                    preferencesEditor.putString(getResources().getString(2131755346),
                            preferences.getString(getResources().getString(2131755345), "en"));
                    preferencesEditor.apply();
                    preferencesEditor.commit();

                    Intent intent = new Intent(AppLanguageActivity.this, SplashActivity.class);
                    // CLEAR_TASK together with NEW_TASK drops the whole back stack, so the app
                    // restarts from the splash screen and later activities pick up the new
                    // language in attachBaseContext.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                    finish();
                }
            });

            dialog.setOnCancelListener(new LanguageDialog.OnCancelListener() {
                @Override
                public void onCancel(LanguageDialog dialog) {

                }
            });

            dialog.show();
        } catch (Exception e) {

        }
    }

    // 非来自另外一个首页,选择语言结束后的
    // 需要到 权限页面 或者引导页面
    public final void routeToNextScreen() {
        // Picks the first unmet step in order. For example, with storage permission granted,
        // isIntro true and isWallpSet false, the user goes to WallpActivity.
        if (!LauncherUtils.hasStoragePermission(this)) {
            startActivity(new Intent(this, PermissionActivity.class)); //到权限页面
        } else if (!preferences.getBoolean("isIntro", false)) {
            startActivity(new Intent(this, IntroActivity.class)); //引导页面
        } else if (!preferences.getBoolean("isWallpSet", false)) { //没有进入壁纸
            startActivity(new Intent(this, WallpActivity.class)); //壁纸页面
        } else {
            startActivity(LauncherUtils.getHomeIntent(this)); //进入启动器
        }
        finish();
    }
}
