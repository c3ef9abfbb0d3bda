/*
 * Lets the user pick a light or dark theme, or turn on theme mode 2 with a switch, storing each
 * choice in AppSettings. Every tap writes the setting first, and then refreshModeButtons redraws
 * the two checkboxes and the switch from AppSettings, so the views show the stored state rather
 * than their own toggled state. While mode 2 is on, both checkboxes are disabled. Back goes
 * through the ExtraFull interstitial and finishes from its close callback.
 */
package com.dranelio.ios.launcher.ui.activity.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import app.binding.ScrollableSettingsBinding;

import app.settings.AppSettings;
import app.settings.LocaleHelper;

import com.dranelio.ios.launcher.AdManager;

import actionbar.ActionBarListener;

import ads.AdCloseListener;

import base.BaseActivity;

import view.ViewHelper;

public class SettingsDisplay extends BaseActivity {
    public ScrollableSettingsBinding binding;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public AdManager adManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ScrollableSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Listeners and the initial button state are set before preferences and adManager are
        // assigned; adManager is needed only later, by onBackPressed.
        setupClickListeners();
        ViewHelper.disableOverScroll(binding.scrollView);
        refreshModeButtons();

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();

        adManager = new AdManager(getApplicationContext());
    }

    private void setupClickListeners() {
        // A row and its checkbox pick the same theme, so tapping either works. A checkbox's own
        // toggle is overwritten by refreshModeButtons; for example, tapping an already checked
        // checkBox2 unchecks it, and the refresh then checks it again.
        binding.linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDarkMode(false);
            }
        });

        binding.checkBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDarkMode(false);
            }
        });

        binding.linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDarkMode(true);
            }
        });

        binding.checkBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDarkMode(true);
            }
        });

        binding.switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switch on stores mode 2. Switch off stores 1 if checkBox1, the dark option, is
                // checked and 0 otherwise, so the last light or dark choice is kept.
                if (binding.switchView.isChecked()) {
                    AppSettings.getInstance().setThemeMode(2);
                } else {
                    AppSettings.getInstance().setThemeMode(binding.checkBox1.isChecked() ? 1 : 0);
                }
                refreshModeButtons();
            }
        });
    }

    @Override
    public void bindActionBarListener() {
        super.bindActionBarListener();
        binding.actionBar.setSettingsChildActionbarListener(new ActionBarListener() {
            @Override
            public void onBackClicked() {
                onBackPressed();
            }
        });
    }

    public final void setDarkMode(boolean enabled) {
        AppSettings.getInstance().setDarkThemeEnabled(enabled);
        refreshModeButtons();
    }

    public void refreshModeButtons() {
        // checkBox1 tracks dark and checkBox2 tracks light. With themeMode 2 the switch is checked
        // and both checkboxes are disabled, whatever isDarkTheme returns.
        boolean isDarkTheme = AppSettings.getInstance().isDarkTheme();
        binding.checkBox2.setChecked(!isDarkTheme);
        binding.checkBox1.setChecked(isDarkTheme);

        binding.switchView.setChecked(AppSettings.getInstance().getThemeMode() == 2);
        binding.checkBox1.setEnabled(AppSettings.getInstance().getThemeMode() != 2);
        binding.checkBox2.setEnabled(AppSettings.getInstance().getThemeMode() != 2);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Applied before onCreate so this screen's resources load in the saved language.
        String lang = LocaleHelper.getSavedLocale(newBase);
        Context context = LocaleHelper.applyLocale(newBase, lang);
        super.attachBaseContext(context);
    }

    @Override
    public void onBackPressed() {
        // Finishing happens only from the ad close callback.
        adManager.showInterstitialOnBack(this, "ExtraFull", new AdCloseListener() {
            @Override
            public void onAdClosed(boolean success) {
                finish();
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
