/*
 * Lists installed icon packs and stores the one the user taps as the icon pack package.
 * onPostCreate queries the package manager on a background thread for activities matching three
 * launcher theme intents and keeps those AppManager knows. It sorts them by label and puts two
 * fixed entries in front, then fills the adapter on the UI thread. A tap on an entry with a
 * different key saves that key, returns RESULT_OK and flags Home for recreation; every tap
 * finishes the activity.
 */
package com.dranelio.ios.launcher.ui.activity.settings;

import androidx.core.content.res.ResourcesCompat;

import common.BackgroundExecutor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dranelio.ios.launcher.manager.AppManager;
import com.dranelio.ios.launcher.ui.activity.Home;

import actionbar.ActionBarListener;
import app.adapter.SelectAdapter;
import base.BaseActivity;
import app.binding.ListSettingsBinding;
import common.Logger;
import app.launcher.model.AppInfo;
import app.launcher.model.IconEntry;
import app.settings.AppSettings;
import app.settings.LocaleHelper;
import view.ViewHelper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SettingsIconPacks extends BaseActivity {
    public SelectAdapter adapter;
    public ListSettingsBinding binding;

    /**
     * Applies the saved locale to the base context before the activity uses it.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        String languageCode = LocaleHelper.getSavedLocale(newBase);
        Context context = LocaleHelper.applyLocale(newBase, languageCode);
        super.attachBaseContext(context);
    }

    private void setupList() {
        adapter = new SelectAdapter();
        adapter.setListener(new SelectAdapter.SelectListener() {
            @Override
            public void onItemClick(IconEntry theme) {
                Logger.log(theme.getKey() + " " + AppSettings.getSettings().getIconPackPackage());
                // Picking the pack already in use sets no result, which leaves the default
                // RESULT_CANCELED, and does not touch Home; the screen still closes.
                if (!AppSettings.getSettings().getIconPackPackage().equals(theme.getKey())) {
                    AppSettings.getSettings().setIconPackPackage(theme.getKey());
                    setResult(RESULT_OK);
                    Home home = Home.homeInstance;
                    if (home != null) {
                        home.needsRecreate = true;
                    }
                }
                finish();
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setPadding(0, 0, 0, AppSettings.getSettings().getTopInset());
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        binding.actionBar.setSettingsChildActionbarListener(new ActionBarListener() {
            @Override
            public void onBack() {
                // Back from the action bar reports RESULT_CANCELED before normal back handling
                // runs.
                setResult(RESULT_CANCELED);
                onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ListSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupList();
        ViewHelper.disableOverScroll(binding.recyclerView);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so the adapter built in setupList exists when the UI-thread post
        // fills it.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Icon packs announce themselves through these launcher theme intents.
                final ArrayList<IconEntry> hList = new ArrayList<>();
                // A pack that answers more than one of these intents is added once, because
                // collectPacks skips entries hList already contains.
                collectPacks(hList, new Intent("android.intent.action.MAIN").addCategory("com.anddoes.launcher.THEME"));
                collectPacks(hList, new Intent("com.dlto.atom.launcher.THEME"));
                collectPacks(hList, new Intent("org.adw.launcher.THEMES"));

                Collections.sort(hList, new Comparator<IconEntry>() {
                    @Override
                    public int compare(IconEntry s1, IconEntry s2) {
                        // Collator orders labels by locale rules rather than raw character codes.
                        return Collator.getInstance().compare(s1.getLabel(), s2.getLabel());
                    }
                });

                // The two fixed entries are inserted after sorting, so they stay at positions 0
                // and 1. The first has an empty key and the second has this app's own package as
                // its key.
                hList.add(0, new IconEntry("", getString(2131755400), ResourcesCompat.getDrawable(getResources(), 2131231189, null)));
                hList.add(1, new IconEntry(getPackageName(), getString(2131755050), ResourcesCompat.getDrawable(getResources(), 2131231214, null)));

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.getItems().clear();
                        adapter.getItems().addAll(hList);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Adds one entry per resolved activity and keys it on the package name. Activities from this
     * app's own package are skipped, and so are activities AppManager cannot match by package and
     * class name.
     */
    public final void collectPacks(final ArrayList<IconEntry> hList, Intent intent) {
        final List<ResolveInfo> rList = getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : rList) {
            String packageName = resolveInfo.activityInfo.packageName;
            if (!packageName.equals(getPackageName())) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                AppInfo info = AppManager.getInstance().getAppByComponent(activityInfo.packageName, activityInfo.name);
                if (info != null) {
                    IconEntry theme = new IconEntry(info.getPackageName(), info.getLabel(), info.loadIcon(false));
                    // Two activities from one package build entries with the same key, and
                    // contains keeps any entry equal to one already listed out.
                    if (!hList.contains(theme)) {
                        hList.add(theme);
                    }
                }
            }
        }
    }
}
