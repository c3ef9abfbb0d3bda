/*
 * Builds the app result list for one search off the UI thread and hands it to AppSearchUpdate
 * through the page's post queue. An empty normalized query yields frequently used apps. A
 * non-empty one yields matching apps only while labels are visible, and otherwise an empty list.
 */
package com.dranelio.ios.launcher.ui.view;

import android.text.TextUtils;

import app.launcher.model.AppInfo;
import app.settings.AppSettings;

import com.dranelio.ios.launcher.manager.AppManager;
import com.dranelio.ios.launcher.manager.LauncherDb;

import java.util.ArrayList;

public class AppSearchTask implements Runnable {
    public final SearchHome home;
    public final String normalizedQuery;
    public final String rawQuery;

    public AppSearchTask(SearchHome home, String normalizedQuery, String rawQuery) {
        this.home = home;
        this.normalizedQuery = normalizedQuery;
        this.rawQuery = rawQuery;
    }

    @Override
    public void run() {
        ArrayList<AppInfo> appList = new ArrayList<>();
        if (TextUtils.isEmpty(normalizedQuery)) {
            // An empty query asks the database for at most 8 frequent apps, with no filtering
            // here.
            appList.addAll(LauncherDb.getInstance().getFrequentApps(8, null));

        } else if (AppSettings.getInstance().isLabelsVisible()) {
            // The loop walks this snapshot rather than the manager's own collection.
            ArrayList<AppInfo> temporaryList = new ArrayList<>(AppManager.getInstance().getApps());
            for (AppInfo appInfo : temporaryList) {
                // The size is checked before each add, so no more than 8 apps are collected.
                if (appList.size() >= 8) break;
                if (appInfo.getSearchKey().contains(normalizedQuery) && !appInfo.isHidden()) {
                    appList.add(appInfo);
                }
            }
        }
        home.post(new AppSearchUpdate(this, appList));
    }
}
