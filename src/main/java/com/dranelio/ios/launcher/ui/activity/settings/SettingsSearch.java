/*
 * Shows five switches bound to AppSettings flags for shadow, labels, haptic, badge and sound, and
 * writes each change straight back. refreshSwitches sets their states from storage, and
 * setupActionBar wires the listeners. Turning switchTwo on also asks for the contacts permission
 * when it is missing. onRequestPermissionsResult then sets the switch to match the granted state.
 * On denial it shows a dialog whose action may ask again and opens this app's system settings
 * page. A native ad loads behind a skeleton placeholder, and back goes through an interstitial
 * before finishing.
 */
package com.dranelio.ios.launcher.ui.activity.settings;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dranelio.ios.launcher.AdManager;
import com.dranelio.ios.launcher.R;

import com.faltenreich.skeletonlayout.Skeleton;
import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;

import actionbar.ActionBarListener;
import ads.AdCloseListener;
import base.BaseActivity;
import app.binding.SwitchSettingsBinding;
import app.settings.AppSettings;
import app.settings.LocaleHelper;
import view.ViewHelper;
import popup.PopupDialogs;

public class SettingsSearch extends BaseActivity {
    public AdManager adHelper;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public SwitchSettingsBinding binding;

    /**
     * Reads each flag from AppSettings into its switch.
     */
    private void refreshSwitches() {
        binding.switchFour.setChecked(AppSettings.getSettings().isShadowEnabled());
        binding.switchOne.setChecked(AppSettings.getSettings().isLabelsVisible());
        binding.switchTwo.setChecked(AppSettings.getSettings().isHapticEnabled());
        binding.switchFive.setChecked(AppSettings.getSettings().isBadgeEnabled());
        binding.switchThree.setChecked(AppSettings.getSettings().isSoundEnabled());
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

        binding.switchFour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton joy, boolean isChecked) {
                AppSettings.getSettings().setShadowEnabled(isChecked);
            }
        });
        binding.switchOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton lightning, boolean isChecked) {
                AppSettings.getSettings().setLabelsVisible(isChecked);
            }
        });
        binding.switchTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton hardware, boolean isChecked) {
                AppSettings.getSettings().setHapticEnabled(isChecked);
                // This option needs access to the contacts.
                if (isChecked && ContextCompat.checkSelfPermission(appContext, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1241 routes the reply to onRequestPermissionsResult. Turning
                    // the switch off makes no request and changes no permission.
                    ActivityCompat.requestPermissions(appContext, new String[]{"android.permission.READ_CONTACTS"}, contactsRequestCode);
                }
            }
        });
        binding.switchFive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton status, boolean isChecked) {
                AppSettings.getSettings().setBadgeEnabled(isChecked);
            }
        });
        binding.switchThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton locked, boolean isChecked) {
                AppSettings.getSettings().setSoundEnabled(isChecked);
            }
        });
    }

    /**
     * Applies the saved locale to the base context so this screen's text follows the app's
     * language setting.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        String languageCode = LocaleHelper.getSavedLocale(newBase);
        Context context = LocaleHelper.applyLocale(newBase, languageCode);
        super.attachBaseContext(context);
    }

    @Override
    public void onBackPressed() {
        // finish runs only from the interstitial's close callback.
        adHelper.showInterstitialOnBack(SettingsSearch.this, "ExtraFull", new AdCloseListener() {
            @Override
            public void onClose(boolean canLoadActivity) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SwitchSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        refreshSwitches();
        ViewHelper.disableOverScroll(binding.scrollView);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        adHelper = new AdManager(getApplicationContext());

        // Show a placeholder until the native ad is loaded.
        final RelativeLayout rl = findViewById(R.id.ad_iab_container);
        // The skeleton covers the ad container until loadNativeAdSlot is handed it together with
        // the ad view.
        final Skeleton skeletonLayout = SkeletonLayoutUtils.createSkeleton(rl);
        skeletonLayout.showSkeleton();

        adHelper.loadNativeAdSlot(this, findViewById(R.id.ad_container), skeletonLayout, "AllOtherNative");
    }

    /**
     * Shared by both contacts requests, the one from the switch listener and the one from the
     * dialog.
     */
    public final int contactsRequestCode = 1241;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is re-read directly instead of from grantResults or requestCode, so the
        // outcome reflects the real state whatever request triggered this call.
        boolean contactsGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        if (contactsGranted) {
            // If the switch state changes, setChecked fires its listener. With the permission now
            // granted, that listener stores the flag as on and makes no new request.
            binding.switchTwo.setChecked(true);
            return;
        } else {
            // Unchecking stores the flag as off through the listener, so a denial leaves the
            // option disabled before the dialog appears.
            binding.switchTwo.setChecked(false);
        }

        // Permission denied: offer to open the app's system settings.
        PopupDialogs.showDialog(appContext, getString(2131755409), getString(2131755408), getString(2131755350), new Runnable() {
            @Override
            public void run() {
                // A new request is made only when the system reports that a rationale should be
                // shown; the settings page is opened in either case.
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                    ActivityCompat.requestPermissions(appContext, new String[]{Manifest.permission.READ_CONTACTS}, contactsRequestCode);
                }

                Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uriData = Uri.fromParts("package", SettingsSearch.this.getPackageName(), null);
                settingsIntent.setData(uriData);
                // resolveActivity guards against devices with no activity for this settings
                // intent, where startActivity would throw ActivityNotFoundException.
                if (settingsIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(settingsIntent);
                }
            }
        }, null);

    }
}
