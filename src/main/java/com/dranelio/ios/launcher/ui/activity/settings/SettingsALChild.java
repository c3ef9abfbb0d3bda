/*
 * Shows the apps assigned to one App Library category, named by the "nameDefault" extra, in a
 * four-column grid. The category of every installed app is looked up on a background thread, and
 * the matching apps are handed to the adapter on the UI thread. The add tile opens
 * SelectAppActivity with request code 2210; a chosen app is stored under this category and
 * appended to the grid. Adding an app, or any change the adapter reports, sets the changed flag,
 * so the home App Library is refreshed on back press.
 */
package com.dranelio.ios.launcher.ui.activity.settings;

import common.BackgroundExecutor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.binding.StatusListBinding;
import app.launcher.adapter.AppGridAdapter2;
import app.launcher.model.AppInfo;
import app.settings.AppSettings;
import base.BaseActivity;
import view.ViewHelper;
import actionbar.ActionBarListener;

import com.dranelio.ios.launcher.manager.AppManager;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.activity.SelectAppActivity;

import java.util.ArrayList;

public class SettingsALChild extends BaseActivity {
    public StatusListBinding binding;
    public AppGridAdapter2 adapter;
    /**
     * Empty until onCreate reads the extra; the screen closes if it is still empty.
     */
    public String folderName = "";
    public boolean changed = false;

    @Override
    public void initActionBar() {
        super.initActionBar();
        binding.actionBar.setSettingsChildActionbarListener(new ActionBarListener() {
            @Override
            public void onBackClicked() {
                onBackPressed();
            }
        });
    }

    private void setupGrid() {
        adapter = new AppGridAdapter2(context);
        adapter.setListener(new AppGridAdapter2.AppGridListener() {
            @Override
            public void onAddClick() {
                Intent intent = new Intent(context, SelectAppActivity.class);
                // The picker is told that it serves a category and which one, and its result comes
                // back to onActivityResult under code 2210.
                intent.putExtra("alChild", true);
                intent.putExtra("nameDefault", folderName);
                startActivityForResult(intent, 2210);
            }

            @Override
            public void onChanged() {
                changed = true;
            }
        });

        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setPadding(0, 0, 0, AppSettings.getInstance().getTopInset());

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<AppInfo> finalItems = new ArrayList<>();

                // Filters a copy of the app list, not the manager's own list.
                ArrayList<AppInfo> list = new ArrayList<>(AppManager.getInstance().getApps());
                for (AppInfo info : list) {
                    // Only an exact match with the category's default name counts.
                    if (LauncherDb.getInstance().getChildUsingId(info.getPackageName()).equals(folderName)) {
                        finalItems.add(info);
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.loadingBar.setVisibility(View.GONE);
                        adapter.apps.clear();
                        adapter.apps.addAll(finalItems);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2210 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The app is found by the package and class names in the result; when none
                // matches, nothing changes.
                AppInfo app = AppManager.getInstance().getAppByComponent(data.getStringExtra("packageName"), data.getStringExtra("className"));
                if (app != null) {
                    changed = true;
                    // The category is stored per package name, which is the same key setupGrid
                    // uses to filter.
                    LauncherDb.getInstance().saveChildUsingId(app.getPackageName(), folderName);
                    adapter.apps.add(app);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (changed) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (Home.homeInstance != null) {
                        Home.homeInstance.binding.appLibrary.refresh();
                    }
                }
            });
        }

        // Unlike the category list, no ad is shown here and back goes straight to the default
        // handling.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = StatusListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        try {
            // A missing extra gives null, which the empty check below handles like a failure.
            folderName  = getIntent().getStringExtra("nameDefault");
        } catch (Exception e) {
            folderName = "";
        }

        // Returning here keeps setupGrid from starting a load for an unknown category.
        if (TextUtils.isEmpty(folderName)) {
            finish();
            return;
        }

        setupGrid();

        binding.actionBar.setTitle(folderName);
        ViewHelper.disableOverScroll(binding.recyclerView);
    }
}
