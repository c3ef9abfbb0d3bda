/*
 * Holds a single Google Mobile Ads app-open ad and decides when to load or show it. Activity
 * lifecycle callbacks track the foreground activity, and the ProcessLifecycleOwner observer
 * triggers onStart when the app comes to the foreground. The loaded ad lives in appOpenAd, and
 * each show path clears it once the ad is dismissed or fails to show. The static isShowingAd flag
 * blocks a second show while one is on screen. Default SharedPreferences supply the "isShowAOpen"
 * gate and the "AOpen" ad unit override, and every dismissal stores its time under "lastTime".
 */
package com.dranelio.ios.launcher;

import ads.AdShowState;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public static final String TAG = "AppOpenManager";

    /**
     * The one cached ad; null means nothing is ready, which is all that isAdAvailable checks. Load
     * callbacks set it, and dismissal or a show failure clears it.
     */
    public AppOpenAd appOpenAd = null;


    /**
     * The last activity that was started or resumed, or null after that activity is destroyed;
     * loadAd will not request without it, and showAd displays on it.
     */
    public Activity currentActivity;

    /**
     * Static, so it is shared by every instance; it is true from onAdShowedFullScreenContent until
     * the dismissal callback resets it.
     */
    public static boolean isShowingAd = false;

    /**
     * Epoch milliseconds, set only when the load inside loadAndShowAd succeeds; while it stays 0,
     * isAdFresh compares against the whole epoch span and returns false for any practical hour
     * count.
     */
    public long loadTime = 0;

    public final Application application;

    public SharedPreferences preferences;

    /**
     * One editor is kept for the lifetime of the manager and reused by every dismissal callback to
     * write "lastTime".
     */
    public SharedPreferences.Editor editor;

    /**
     * Replaced on each loadAd or loadAndShowAd call, so it always refers to the most recent
     * request's callback.
     */
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;


    /**
     * Registering for both activity callbacks and process lifecycle events means currentActivity
     * is tracked from construction on, and onStart fires on each later return to the foreground.
     */
    public AppOpenManager(MyApplication application) {
        this.application = application;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(application);
        this.editor = preferences.edit();
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Does nothing while an ad is cached, so at most one ad is held. The ad unit id comes from the
     * "AOpen" preference, falling back to the admob_app_open_id string. A failed load is ignored,
     * so the next trigger simply tries again.
     */
    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = buildRequest();
        // The request is skipped when no activity is known, even though loading itself uses the
        // application context.
        if (currentActivity != null) {
            AppOpenAd.load(
                    this.application,
                    preferences.getString("AOpen", application.getResources().getString(R.string.admob_app_open_id)), request,
                    loadCallback);
        }
    }


    /**
     * A fresh request with no targeting or extras is built for every load.
     */
    public final AdRequest buildRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Only checks for presence; the ad's age is not considered here.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Acts only when adNetwork equals "Google" ignoring case. Then, if an ad is showing or none is
     * cached, it starts a load; when an ad is ready and not showing, it neither loads nor shows.
     */
    public void showAdOrLoad() {
        if (!MyApplication.adNetwork.equalsIgnoreCase("Google")) {
            return;
        }


        if (isShowingAd || !isAdAvailable()) {
            loadAd();
        } else {
            boolean adsEnabled = MyApplication.adsEnabled;
        }
    }


    /**
     * Unlike the other show methods, this one checks neither "isShowAOpen" nor the ad network;
     * onStart applies the preference checks before calling it. When it cannot show, it starts a
     * load so a later call has an ad.
     */
    public void showAd() {


        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAd || !isAdAvailable()) {
            Log.d(TAG, "Can not show ad.");
            loadAd();
            return;
        }
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null;
                        isShowingAd = false;
                        loadAd();
                        editor.putLong("lastTime", System.currentTimeMillis());
                        commitPreferences(AppOpenManager.this);
                    }


                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d(TAG, "Error display show ad." + adError.getMessage());
                        // The ad is dropped and replaced. isShowingAd is left as it was, because
                        // onAdShowedFullScreenContent did not fire.
                        appOpenAd = null;
                        loadAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        isShowingAd = true;
                    }
                };
        Log.d(TAG, String.valueOf(currentActivity));
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(currentActivity);

    }

    /**
     * Returns without calling the callback when "isShowAOpen" is false or the network is not
     * Google, so callers must handle that case themselves. The callback runs when no ad can be
     * shown, after dismissal, or after a show failure. Unlike showAd, it does not load a
     * replacement after dismissal.
     */
    public void showAdWithCallback(Activity activity, MyApplication.DoneCallback callback) {
        if (!preferences.getBoolean("isShowAOpen", false)) {
            return;
        }
        if (!MyApplication.adNetwork.equalsIgnoreCase("Google")) {
            return;
        }

        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAd || !isAdAvailable()) {
            callback.onComplete();
            return;
        }
        final FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null;
                        isShowingAd = false;
                        callback.onComplete();
                        editor.putLong("lastTime", System.currentTimeMillis());
                        commitPreferences(AppOpenManager.this);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        appOpenAd = null;
                        callback.onComplete();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        isShowingAd = true;
                    }
                };
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(activity);
    }

    /**
     * Ends in one of three ways: it runs the callback at once, shows the cached ad, or loads an ad
     * and shows it as soon as it arrives. In every path where it proceeds, the callback eventually
     * runs.
     */
    public void loadAndShowAd(Activity activity, MyApplication.DoneCallback callback) {
        if (isShowingAd) {
            callback.onComplete();
            return;
        }
        // Check if ad exists and can be shown.
        if (!isShowingAd && isAdAvailable() || !preferences.getBoolean("isShowAOpen", false)) {
            if (preferences.getBoolean("isShowAOpen", false)) {
                final FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Set the reference to null so isAdAvailable() returns false.
                                appOpenAd = null;
                                isShowingAd = false;
                                loadAd();
                                callback.onComplete();
                                editor.putLong("lastTime", System.currentTimeMillis());
                                commitPreferences(AppOpenManager.this);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                appOpenAd = null;
                                callback.onComplete();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                isShowingAd = true;
                            }
                        };
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(activity);
            } else {
                callback.onComplete();
            }
            return;
        }
        // Reached only when the preference is true and nothing is cached. On success it stamps
        // loadTime and shows immediately on the activity recorded by the lifecycle callbacks, not
        // on the activity argument. On failure it runs the callback so the caller can continue.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                        final FullScreenContentCallback fullScreenContentCallback =
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Set the reference to null so isAdAvailable() returns false.
                                        appOpenAd = null;
                                        isShowingAd = false;
                                        loadAd();
                                        callback.onComplete();
                                        editor.putLong("lastTime", System.currentTimeMillis());
                                        commitPreferences(AppOpenManager.this);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        appOpenAd = null;
                                        callback.onComplete();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        isShowingAd = true;
                                    }
                                };
                        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                        appOpenAd.show(currentActivity);
                    }

                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        callback.onComplete();
                    }
                };
        AdRequest request = buildRequest();
        // Unlike loadAd, this request is sent even when currentActivity is null.
        AppOpenAd.load(
                this.application,
                preferences.getString("AOpen", application.getResources().getString(R.string.admob_app_open_id)),
                request,
                loadCallback);
    }

    /**
     * Called from the anonymous ad callbacks to persist the "lastTime" value that was just
     * written.
     */
    public static void commitPreferences(AppOpenManager manager) {
        manager.applyEdits();
    }

    public final void applyEdits() {
        // commit writes synchronously and returns a result, which is discarded; apply then
        // schedules an asynchronous write on the same editor.
        editor.commit();
        editor.apply();
    }

    // True if the ad was loaded less than numHours hours ago.
    public final boolean isAdFresh(long numHours) {
        // With numHours = 4 the limit is 4 × 3,600,000 = 14,400,000 ms, so an ad loaded 3 hours
        // ago counts as fresh and one loaded 5 hours ago does not.
        return ((new Date()).getTime() - loadTime) < numHours * 3600000L;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d("Data", "onActivityCreated: ====> create");

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d("Data", "onActivityCreated: ====> destroy");
        // Cleared when the current activity is destroyed; the next start or resume sets it again.
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d("Data", "onActivityCreated: ====> pause");
    }

    /**
     * Both onActivityStarted and onActivityResumed record the activity, so currentActivity follows
     * the one most recently brought forward.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        Log.d("Data", "onActivityCreated: ====> resume");
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.d("Data", "onActivityCreated: ====> save");
    }


    @Override
    public void onActivityStarted(Activity activity) {
        Log.d("Data", "onActivityCreated: ====> started");
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d("Data", "onActivityCreated: ====> stopped");
    }

    /**
     * Fires when the whole process moves to the foreground, not on every activity switch. It
     * requires "isShowAOpen" and AdShowState.appOpenEnabled. It shows only when an activity is
     * known and loadOnResume ("isLoadOnResume") is set; otherwise it only loads.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        if (preferences.getBoolean("isShowAOpen", false)) {
            if (AdShowState.appOpenEnabled) {
                if (currentActivity != null) {
                    if (AdShowState.loadOnResume) {
                        showAd();
                    } else {
                        loadAd();
                    }
                } else {
                    loadAd();
                }
            }
        }
        Log.d(TAG, "onStart");
    }


}
