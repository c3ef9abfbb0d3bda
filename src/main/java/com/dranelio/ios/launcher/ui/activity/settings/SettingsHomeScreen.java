/*
 * Edits the home-screen grid and related options, with a live preview in demoScreen. loadSettings
 * copies stored values into two number pickers, three switches and a seek bar, and setupActionBar
 * wires every control to write straight to AppSettings. The pickers call setRowCount and
 * setMenuColumns, while the stored column count and dock columns change only when the save button
 * is pressed with different values. A save with different values also deletes desktop items and
 * reinitialises a live Home. Leaving goes through an interstitial ad before finishing.
 */
package com.dranelio.ios.launcher.ui.activity.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.dranelio.ios.launcher.AdManager;
import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.shawnlin.numberpicker.NumberPicker;
import com.xw.repo.BubbleSeekBar;

import actionbar.ActionBarListener;
import ads.AdCloseListener;
import base.BaseActivity;
import app.binding.DemoSettingsBinding;
import app.settings.AppSettings;
import app.settings.LocaleHelper;
import view.ViewHelper;

public class SettingsHomeScreen extends BaseActivity {
    public CardView saveButton;
    public AdManager adHelper;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public DemoSettingsBinding binding;

    /**
     * Applies the saved locale to the base context so this screen's strings use the chosen
     * language.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        String languageCode = LocaleHelper.getSavedLocale(newBase);
        Context context = LocaleHelper.applyLocale(newBase, languageCode);
        super.attachBaseContext(context);
    }

    private void loadSettings() {
        // secondPicker mirrors the column count and firstPicker the dock columns. The save handler
        // compares against these same two getters.
        binding.secondPicker.setValue(AppSettings.getSettings().getColumnCount());
        binding.firstPicker.setValue(AppSettings.getSettings().getDockColumns());
        binding.thirdSwitch.setChecked(AppSettings.getSettings().isRecentAppsVisible());
        binding.secondSwitch.setChecked(AppSettings.getSettings().isAnimationsEnabled());
        binding.firstSwitch.setChecked(AppSettings.getSettings().isDebugEnabled());

        // Resets row count and menu columns to the stored values, so the preview starts from the
        // saved grid even if the pickers were moved last time without saving.
        AppSettings.getSettings().setRowCount(AppSettings.getSettings().getColumnCount());
        AppSettings.getSettings().setMenuColumns(AppSettings.getSettings().getDockColumns());

        // The title is a string resource followed by the icon scale and a percent sign; a scale of
        // 90 gives the text plus " 90%".
        binding.titleText.setText(getString(2131755397) + " " + AppSettings.getSettings().getIconScale() + "%");
        binding.seekBar.setProgress(AppSettings.getSettings().getIconScale());
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        // Pickers are recoloured only under the dark theme; otherwise they keep their existing
        // text colours.
        if (AppSettings.getSettings().isDarkTheme()) {
            int color = ContextCompat.getColor(appContext, 2131100317);
            binding.secondPicker.setSelectedTextColor(color);
            binding.secondPicker.setTextColor(color);

            binding.firstPicker.setSelectedTextColor(color);
            binding.firstPicker.setTextColor(color);
        }
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        binding.actionBar.setSettingsChildActionbarListener(new ActionBarListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });

        // Picker changes update AppSettings and redraw demoScreen at once, but the stored column
        // counts are left alone until save is pressed.
        binding.secondPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                AppSettings.getSettings().setRowCount(newValue);
                binding.demoScreen.invalidate();
            }
        });
        binding.firstPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                AppSettings.getSettings().setMenuColumns(newValue);
                binding.demoScreen.invalidate();
            }
        });
        // Each switch writes through to AppSettings immediately; no save step is involved.
        binding.thirdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.getSettings().setRecentAppsVisible(isChecked);
            }
        });
        binding.secondSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.getSettings().setAnimationsEnabled(isChecked);
            }
        });

        binding.firstSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.getSettings().setDebugEnabled(isChecked);
            }
        });

        binding.seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat);
                // Any scale change marks Home for recreation right away, without waiting for save.
                Home home = Home.homeInstance;
                if (home != null) {
                    home.needsRecreate = true;
                }

                AppSettings.getSettings().setIconScale(progress);
                binding.demoScreen.invalidate();
                // The title is rebuilt from the value just stored, so it shows exactly what
                // getIconScale returns.
                binding.titleText.setText(getString(2131755397) + " " + AppSettings.getSettings().getIconScale() + "%");
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.getProgressOnActionUp(bubbleSeekBar, progress, progressFloat);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.getProgressOnFinally(bubbleSeekBar, progress, progressFloat);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish runs only from the interstitial's close callback.
        adHelper.showInterstitialOnBack(SettingsHomeScreen.this, "ExtraFull", new AdCloseListener() {
            @Override
            public void onClose(boolean canLoadActivity) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadSettings reads the binding, so it must follow inflation and setContentView.
        binding = DemoSettingsBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        loadSettings();
        ViewHelper.disableOverScroll(binding.scrollView);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        adHelper = new AdManager(getApplicationContext());
        // The save button is looked up by id in the inflated layout, not taken from the binding.
        saveButton = findViewById(R.id.save_button);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares stored counts with the pickers. For example, a stored column count of 4
                // with secondPicker at 5 triggers the rebuild, while equal values on both pickers
                // skip to the toast.
                int columnsRow = AppSettings.getSettings().getColumnCount();
                int columnsUI = AppSettings.getSettings().getDockColumns();
                int secondPicker = binding.secondPicker.getValue();
                int firstPicker = binding.firstPicker.getValue();

                // Rebuild the desktop only when the grid size changed.
                if (columnsRow != secondPicker || columnsUI != firstPicker) {
                    // The new counts are saved even when Home is not running. Only the rebuild
                    // needs a live Home: widgets are enabled, desktop items are deleted, and the
                    // launcher state is reinitialised.
                    AppSettings.getSettings().setColumnCount(secondPicker);
                    AppSettings.getSettings().setDockColumns(firstPicker);
                    Home home = Home.homeInstance;
                    if (home != null) {
                        home.needsRecreate = true;
                        AppSettings.getSettings().setWidgetsEnabled(true);
                        LauncherDb.getInstance().deleteDesktopItems();
                        home.initLauncherState();
                    }
                }

                // The toast is shown on every press, whether or not anything changed.
                Toast.makeText(appContext, getResources().getString(2131755396), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
