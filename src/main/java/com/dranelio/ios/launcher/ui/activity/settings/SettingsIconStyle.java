/*
 * Shows which icon pack is active and previews six app icons drawn with it; tapping the grid opens
 * SettingsIconPacks. refreshIcons picks the title and image from IconPackManager's state and the
 * stored pack package. It then fills the six preview views with plain app icons when the state is
 * 0, and otherwise with the first apps the pack has an icon for. When SettingsIconPacks returns
 * RESULT_OK, the manager is reset, Home is flagged for recreation and the preview is rebuilt.
 * onCreate also loads a native ad behind a skeleton placeholder.
 */
package com.dranelio.ios.launcher.ui.activity.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.dranelio.ios.launcher.AdManager;
import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.AppManager;
import com.dranelio.ios.launcher.manager.IconPackManager;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.widget.AppItemViewLite;

import com.faltenreich.skeletonlayout.Skeleton;
import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;

import ads.AdCloseListener;
import actionbar.ActionBarListener;
import base.BaseActivity;
import app.binding.AppGridSettingsBinding;
import app.launcher.model.AppInfo;
import app.settings.AppSettings;
import app.settings.LocaleHelper;
import view.ViewHelper;

import java.util.ArrayList;

public class SettingsIconStyle extends BaseActivity {
    public AdManager adHelper;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public AppGridSettingsBinding binding;

    private void refreshIcons() {
        // State 0 uses one pair of title and image resources. Otherwise the pack app supplies
        // label and icon, and a missing app or this app's own package falls back to a second
        // resource pair.
        if (IconPackManager.getInstance().getState() == 0) {
            binding.titleText.setText(2131755400);
            binding.iconImage.setImageResource(2131231189);
        } else {
            AppInfo appInfo = AppManager.getInstance().getAppByPackage(AppSettings.getSettings().getIconPackPackage());
            if (appInfo == null || appInfo.getPackageName().equals(getPackageName())) {
                binding.titleText.setText(2131755050);
                binding.iconImage.setImageResource(2131231214);
            } else {
                binding.titleText.setText(appInfo.getLabel());
                binding.iconImage.setImageDrawable(appInfo.loadIcon(false));
            }
        }

        // The list is refilled on every call, because the pack branch below removes views from it
        // as they are used.
        iconViews.clear();
        iconViews.add(binding.appItemOne);
        iconViews.add(binding.appItemTwo);
        iconViews.add(binding.appItemThree);
        iconViews.add(binding.appItemFour);
        iconViews.add(binding.appItemFive);
        iconViews.add(binding.appItemSix);

        if (IconPackManager.getInstance().getState() == 0) {
            // Takes the first six apps by index; with fewer apps the remaining views stay as they are.
            for (AppItemViewLite itemView : iconViews.subList(0, Math.min(iconViews.size(), AppManager.getInstance().getApps().size()))) {
                // indexOf maps each view back to its position, so view n shows app n in
                // AppManager's order.
                AppInfo info = AppManager.getInstance().getApps().get(iconViews.indexOf(itemView));
                itemView.setIcon(info.loadIcon(false));
                itemView.setLabel(info.getLabel());
            }
            // Returning here skips both the pack scan and the loop that blanks unused views.
            return;
        }

        // Fill the preview with the first apps the icon pack has an icon for.
        final ArrayList<AppInfo> apps = new ArrayList<>(AppManager.getInstance().getApps());
        for (AppInfo app : apps) {
            // The scan stops once all six views are filled. Apps without a pack icon are skipped,
            // so if only the second and fifth apps have one, views one and two show them.
            if (iconViews.size() == 0) break;

            final Drawable d = IconPackManager.getInstance().getIconForItem(app,true);
            if (d != null) {
                AppItemViewLite itemView = iconViews.get(0);
                itemView.setIcon(d);
                itemView.setLabel(app.getLabel());
                // Removing the filled view makes index 0 the next empty one.
                iconViews.remove(itemView);
            }
        }

        // Views left over when fewer than six apps have a pack icon are cleared, so they do not
        // keep an icon from an earlier call.
        for (AppItemViewLite itemView : iconViews) {
            itemView.setIcon(null);
            itemView.setLabel("");
        }
    }

    /**
     * Working list of preview views shared across refreshIcons calls; it is only used from
     * onCreate and onActivityResult, both on the UI thread.
     */
    public final ArrayList<AppItemViewLite> iconViews = new ArrayList<>();

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        binding.actionBar.setSettingsChildActionbarListener(new ActionBarListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });

        binding.gridLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(appContext, SettingsIconPacks.class);
                // The reply comes back to onActivityResult with request code 2210.
                startActivityForResult(intent, 2210);
            }
        });
    }

    @Override
    public void attachBaseContext(Context newBase) {
        String languageCode = LocaleHelper.getSavedLocale(newBase);
        Context context = LocaleHelper.applyLocale(newBase, languageCode);
        super.attachBaseContext(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2210 && resultCode == Activity.RESULT_OK) {
            // The manager is reset before refreshIcons, so the preview is rebuilt against the
            // newly stored pack package.
            IconPackManager.reset();
            Home home = Home.homeInstance;
            if (home != null) {
                home.needsRecreate = true;
            }

            refreshIcons();
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs only from the interstitial's close callback.
        adHelper.showInterstitialOnBack(SettingsIconStyle.this, "ExtraFull", new AdCloseListener() {
            @Override
            public void onClose(boolean canLoadActivity) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppGridSettingsBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // refreshIcons runs before adHelper is created; it does not use it.
        refreshIcons();

        ViewHelper.disableOverScroll(binding.scrollView);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        adHelper = new AdManager(getApplicationContext());

        // Show a placeholder until the native ad is loaded.
        final RelativeLayout rl = findViewById(R.id.ad_iab_container);
        // The skeleton wraps the ad container and is shown at once, then handed to
        // loadNativeAdSlot along with the ad view.
        final Skeleton skeletonLayout = SkeletonLayoutUtils.createSkeleton(rl);
        skeletonLayout.showSkeleton();

        adHelper.loadNativeAdSlot(this, findViewById(R.id.ad_container), skeletonLayout, "AllOtherNative");
    }
}
