/*
 * Lists launchable apps off the main thread for a picker. It queries every activity for MAIN with
 * the LAUNCHER category, makes one AppItem per package with its label, removes repeated packages
 * and sorts with AppItemComparator. The progress bar is shown before the work starts and hidden
 * after the callback has received the sorted list on the main thread.
 */
package com.dranelio.ios.launcher.controlcenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import app.controlcenter.toggles.AppItem;
import app.controlcenter.toggles.AppItemComparator;
import app.controlcenter.toggles.SettingsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadAppsTask extends AsyncTask<Void, Void, ArrayList<AppItem>> {

    public final Context context;
    public final ProgressBar progressBar;
    public final AppsLoadedCallback callback;
    public final SettingsStore appStore;

    public LoadAppsTask(Context context, ProgressBar progressBar, AppsLoadedCallback callback) {
        this.context = context;
        this.progressBar = progressBar;
        this.callback = callback;
        this.appStore = new SettingsStore(context);
    }

    @Override
    public ArrayList<AppItem> doInBackground(Void... voids) {
        ArrayList<AppItem> allApps = new ArrayList<>();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        PackageManager manager = this.context.getPackageManager();
        List<ResolveInfo> resolveInfos = manager.queryIntentActivities(mainIntent, 0);

        for (ResolveInfo info : resolveInfos) {
            String pn = info.activityInfo.packageName;
            String appName = "";
            // If the label lookup fails, the item is still added, with an empty name.
            try {
                appName = (String) context.getApplicationContext().getPackageManager()
                        .getApplicationLabel(context.getApplicationContext().getPackageManager()
                               .getApplicationInfo(pn, PackageManager.GET_META_DATA));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            AppItem appItem = new AppItem(false, pn, appName, 0);
            allApps.add(appItem);
        }

        // Drop duplicate entries of the same package
        for (int i = 0; i < allApps.size() - 1; i++) {
            // An app with several launcher activities appears once per activity, so later copies
            // are removed and the first is kept. j is stepped back because removal shifts the next
            // entry into slot j. Example: A, B, A becomes A, B.
            for (int j = i + 1; j < allApps.size(); j++) {
                if (allApps.get(i).getPackageName().equals(allApps.get(j).getPackageName())) {
                    allApps.remove(j);
                    j--;
                }
            }
        }

        Collections.sort(allApps, new AppItemComparator());

        return allApps;
    }

    @Override
    public void onPostExecute(ArrayList<AppItem> appItems) {
        super.onPostExecute(appItems);
        // The callback gets the list before the progress bar is hidden.
        callback.onAppsLoaded(appItems);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    public interface AppsLoadedCallback {
        void onAppsLoaded(ArrayList<AppItem> result);
    }

}
