/*
 * Shows a list of apps for one slot and reports back to the caller when the user goes back.
 * onCreate reads the slot index from EXTRA_POS, then starts LoadAppsTask with the progress bar and
 * an AppsLoadedHandler. When the task finishes, the handler appends the results to apps, builds an
 * AppListAdapter with that slot index and attaches it to the list.
 */
package com.dranelio.ios.launcher.controlcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dranelio.ios.launcher.R;

import app.controlcenter.toggles.AppItem;
import app.controlcenter.toggles.AppListAdapter;

import java.util.ArrayList;

import app.settings.AppSettings;
import app.settings.LocaleHelper;

public class IOSChooseApplication extends Activity {

    public ListView listView;
    public AppListAdapter adapter;
    public ProgressBar progressBar;
    public int selectedPosition = 0;

    public ArrayList<AppItem> apps;
    public LoadAppsTask loadTask;

    /* Listener for app loading completion */
    public class AppsLoadedHandler implements LoadAppsTask.AppsLoadedCallback {
        public void onAppsLoaded(ArrayList<AppItem> result) {
            // Runs once the task delivers its results. The adapter is built here rather than in
            // onCreate, so the list stays empty until loading completes.
            apps.addAll(result);
            adapter = new AppListAdapter(IOSChooseApplication.this, apps, selectedPosition);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLanguage(newBase, LocaleHelper.getLanguage(newBase)));
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK with an empty intent, which is what makes
        // IOSAddAppActivity redraw the slot icon. The slide animation is set after finish so it
        // replaces the default one.
        setResult(RESULT_OK, new Intent());
        finish();
        overridePendingTransition(R.anim.share_left_out, R.anim.share_right_in);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Apply theme based on preference
        if (AppSettings.getInstance().isDarkTheme()) {
            setTheme(R.style.Theme_Indicator_Translucent_Dark);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().getDecorView().setSystemUiVisibility(
                        getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(
                        getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_choose_application);

        // Falls back to slot 0 when the extra is missing.
        selectedPosition = getIntent().getIntExtra("EXTRA_POS", 0);
        progressBar = (ProgressBar) findViewById(R.id.progressB);
        listView = (ListView) findViewById(R.id.listViewApps);
        // apps must be created before the task starts, because the completion handler appends to
        // it.
        apps = new ArrayList<AppItem>();

        loadTask = new LoadAppsTask(this, progressBar, new AppsLoadedHandler());
        loadTask.execute();
    }
}
