/*
 * Shows the apps that AppManager marks as hidden in a four-column grid and lets the user hide more
 * through SelectAppActivity. setupList builds the adapter and fills it from a background thread,
 * then posts the result back to the UI thread. onActivityResult handles the picker's reply: it
 * writes the component to LauncherDb and appends it to the adapter. The changed flag can be set by
 * that path or by the adapter's onChanged callback. onBackPressed reads it to mark Home for
 * recreation, then shows an interstitial ad and finishes only once the ad is closed.
 */
package com.dranelio.ios.launcher.ui.activity.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dranelio.ios.launcher.AdManager;
import com.dranelio.ios.launcher.manager.AppManager;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.activity.SelectAppActivity;

import actionbar.ActionBarListener;
import ads.AdCloseListener;
import appadapter.HideAppAdapter;
import base.BaseActivity;
import app.binding.ProgressListBinding;
import common.BackgroundExecutor;
import app.launcher.model.AppInfo;
import app.settings.AppSettings;
import app.settings.LocaleHelper;
import view.ViewHelper;

import java.util.ArrayList;

public class SettingsHideApp extends BaseActivity {
    public AdManager adHelper;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public HideAppAdapter adapter;
    public ProgressListBinding binding;

    /**
     * Wraps the incoming context in the saved locale before the activity uses it, so string
     * lookups on this screen follow the app's language setting.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        String languageCode = LocaleHelper.getSavedLocale(newBase);
        Context context = LocaleHelper.applyLocale(newBase, languageCode);
        super.attachBaseContext(context);
    }

    /**
     * Records that the hidden list may differ from what Home last loaded. It is read only in
     * onBackPressed, so Home learns of a change only when the user leaves this screen.
     */
    public boolean changed = false;

    private void setupList() {
        adapter = new HideAppAdapter(appContext);
        adapter.setListener(new HideAppAdapter.Listener() {
            @Override
            public void onAddClick() {
                Intent intent = new Intent(appContext, SelectAppActivity.class);
                // The hideApp extra goes to SelectAppActivity, and its reply comes back to
                // onActivityResult under request code 2210.
                intent.putExtra("hideApp", true);
                startActivityForResult(intent, 2210);
            }

            @Override
            public void onChanged() {
                changed = true;
            }
        });

        binding.recyclerView.setLayoutManager(new GridLayoutManager(appContext, 4));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);

        // Bottom padding is taken from AppSettings' top inset value.
        binding.recyclerView.setPadding(0, 0, 0, AppSettings.getSettings().getTopInset());

        // Collect the matching apps off the main thread, then show them.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<AppInfo> hiddenApps = new ArrayList<>();
                // Copies the manager's list before filtering, so the loop walks its own snapshot
                // while the UI thread may be doing other work.
                ArrayList<AppInfo> apps = new ArrayList<>(AppManager.getInstance().getApps());
                for (AppInfo app : apps) {
                    if (app.isHidden()) {
                        hiddenApps.add(app);
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress bar is hidden once the scan ends, even when no app is
                        // hidden and the grid stays empty.
                        binding.progressBar.setVisibility(View.GONE);

                        // Clearing first makes a repeated fill replace the items instead of
                        // appending a second copy.
                        adapter.items.clear();
                        adapter.items.addAll(hiddenApps);
                        adapter.refresh();
                    }
                });
            }
        });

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
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and results without data are ignored.
        if (requestCode == 2210 && resultCode == Activity.RESULT_OK && data != null) {
            String packageName = data.getStringExtra("packageName");
            String className = data.getStringExtra("className");

            // If the returned package and class no longer match a known app, nothing is stored and
            // changed keeps its value.
            AppInfo info = AppManager.getInstance().getAppByComponent(packageName, className);
            if (info != null) {
                changed = true;
                // The database is updated before the adapter, so the hidden entry is stored and
                // its launcher items are removed even if the screen is closed right after.
                LauncherDb.getInstance().insertHiddenApp(info.getPackageName(), info.getClassName());
                LauncherDb.getInstance().removeAppItems(info);
                adapter.items.add(info);
                adapter.refresh();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Let the home screen reload when the list was changed.
        if (changed) {
            // Home.homeInstance is null when no home activity is alive; in that case the recreate
            // request is simply dropped.
            Home home = Home.homeInstance;
            if (home != null) {
                home.needsRecreate = true;
            }
        }

        // finish is called only inside the close callback handed to AdManager, so the activity
        // stays open until that callback runs.
        adHelper.showInterstitialOnBack(SettingsHideApp.this, "ExtraFull", new AdCloseListener() {
            @Override
            public void onClose(boolean canLoadActivity) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupList, which reads its recyclerView. adHelper is
        // created last, so it is only set once onCreate has returned.
        binding = ProgressListBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        setupList();
        ViewHelper.disableOverScroll(binding.recyclerView);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        adHelper = new AdManager(getApplicationContext());
    }
}
