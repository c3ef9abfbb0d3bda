package com.dranelio.ios.launcher;

import ads.AdCloseListener;
import ads.AdHelper;
import ads.AdShowState;
import ads.RewardResultCallback;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.faltenreich.skeletonlayout.Skeleton;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import androidx.annotation.NonNull;

/**
 * Each instance reads and writes the default preferences of the context it was built with and
 * keeps its own native, rewarded and task state; only the static interstitial fields are shared
 * between instances.
 */
public class AdManager {

    /**
     * Set true only by the preload callbacks once an ad is ready, and reset to false when that ad
     * shows, fails to show or fails to load. preloadAdmobInterstitial and preloadAxInterstitial
     * skip their request while it is true, so no second request is made while a loaded ad is
     * waiting to be shown.
     */
    public static boolean admobInterstitialLoaded = false;
    public static boolean axInterstitialLoaded = false;

    /**
     * The ad that the show methods present. Both the preload callbacks and the on-demand loaders
     * write it, and it is static, so an ad loaded through one AdManager can be shown through
     * another.
     */
    public static InterstitialAd admobInterstitialAd = null;
    public static InterstitialAd axInterstitialAd = null;
    /**
     * Held only from a successful load until the ad shows or fails to show; the full-screen
     * callbacks set it back to null.
     */
    public RewardedAd admobRewardedAd = null;
    public RewardedAd axRewardedAd = null;
    /**
     * Start true and are set false by any failed native load of that network. No method of this
     * class sets them true again, so after one failure, later native loads of that network on this
     * instance that succeed are not added to their container.
     */
    public boolean axNativeReady = true;
    public boolean admobNativeReady = true;
    /**
     * The container passed to the most recent native load of each network. The load callbacks read
     * this field when they fire, so they act on the latest container passed in, which is not
     * necessarily the one belonging to the request that finished.
     */
    public RelativeLayout admobNativeContainer;
    public RelativeLayout axNativeContainer;
    /**
     * The view most recently inflated for a loaded native ad, replaced on each successful load.
     */
    public NativeAdView admobNativeView;
    public NativeAdView axNativeView;
    /**
     * A single editor serves every method. Puts from one method stay pending until some method
     * commits, so a commit anywhere writes all pending puts, including those queued by other
     * paths.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Only the most recently created dialog is kept; showing a new one replaces the reference, so
     * dismissLoadingDialog can reach only the latest.
     */
    public LoadingDialog loadingDialog;
    /**
     * Runnable prepared by scheduleAdmobInterstitial and posted by scheduleAdmobShow; the handler
     * beside it is created anew on every post.
     */
    public Runnable admobTask;
    public Handler admobHandler;
    /**
     * Runnable prepared by scheduleAxInterstitial and posted by scheduleAxShow, with a handler
     * created anew on every post.
     */
    public Runnable adxTask;
    public Handler adxHandler;


    /**
     * Loads the default preferences and wraps the click counter used by
     * showInterstitialOnClickCount. Once the counter reaches 1000 it restarts at 0, so the modulo
     * test there keeps working on small numbers. A missing counter reads as 1 here, so nothing is
     * reset on first run.
     */
    public AdManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();

        if (prefs.getInt("TotalClickCount", 1) >= 1000) {
            prefsEditor.putInt("TotalClickCount", 0);
        }
        prefsEditor.commit();
        prefsEditor.apply();
    }

    /**
     * Fills the bottom slot. The string stored under data chooses the network ("admob", "adx", or
     * "ad-adx" to alternate), isShownativebannerfrombanner chooses the format, and any other
     * network value hides the container. Loaders get data=false, so banners align to the parent
     * bottom and collapsible banners collapse toward the bottom. A format value other than banner,
     * native, adaptive, both or multi loads nothing and leaves the container as it is.
     */
    public void loadBottomBanner(final Activity activity, final RelativeLayout view, Skeleton SLBottomBanner, String data) {
        if (prefs.getString(data, "none").equals("admob")) {
            if (prefs.getString("isShownativebannerfrombanner", "banner").equals("banner")) {
                loadAdmobBanner(activity, view, AdSize.SMART_BANNER, false, SLBottomBanner);
            } else if (prefs.getString("isShownativebannerfrombanner", "banner").equals("native")) {
                loadAdmobNative(activity, view, SLBottomBanner, data);
            } else if (prefs.getString("isShownativebannerfrombanner", "banner").equals("adaptive")) {
                loadAdmobCollapsibleBanner(activity, view, AdSize.SMART_BANNER, false, SLBottomBanner);
            } else if (prefs.getString("isShownativebannerfrombanner", "both").equals("both")) {
                if (prefs.getBoolean("isShownativebannerfrombannerdata", true)) {
                    loadAdmobBanner(activity, view, AdSize.SMART_BANNER, false, SLBottomBanner);
                    prefsEditor.putBoolean("isShownativebannerfrombannerdata", false);
                } else {
                    loadAdmobNative(activity, view, SLBottomBanner, data);
                    prefsEditor.putBoolean("isShownativebannerfrombannerdata", true);
                }
                prefsEditor.commit();
                prefsEditor.apply();
            } else if (prefs.getString("isShownativebannerfrombanner", "both").equals("multi")) {
                if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("ban")) {
                    loadAdmobBanner(activity, view, AdSize.SMART_BANNER, false, SLBottomBanner);
                    prefsEditor.putString("isShownativebannerfrombannerdataAds", "nat");
                } else if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("nat")) {
                    loadAdmobNative(activity, view, SLBottomBanner, data);
                    prefsEditor.putString("isShownativebannerfrombannerdataAds", "ada");
                } else if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("ada")) {
                    loadAdmobCollapsibleBanner(activity, view, AdSize.SMART_BANNER, false, SLBottomBanner);
                    prefsEditor.putString("isShownativebannerfrombannerdataAds", "ban");
                }
                prefsEditor.commit();
                prefsEditor.apply();
            }
        } else if (prefs.getString(data, "none").equals("adx")) {
            if (prefs.getString("isShownativebannerfrombanner", "banner").equals("banner")) {
                loadAdxBanner(activity, view, AdSize.SMART_BANNER, false, SLBottomBanner);
            } else if (prefs.getString("isShownativebannerfrombanner", "banner").equals("native")) {
                loadAxNative(activity, view, SLBottomBanner, data);
            } else if (prefs.getString("isShownativebannerfrombanner", "banner").equals("adaptive")) {
                loadAdxCollapsibleBanner(activity, view, AdSize.SMART_BANNER, false, SLBottomBanner);
            } else if (prefs.getString("isShownativebannerfrombanner", "banner").equals("both")) {
                if (prefs.getBoolean("isShownativebannerfrombannerdata", true)) {
                    loadAdxBanner(activity, view, AdSize.SMART_BANNER, false, SLBottomBanner);
                    prefsEditor.putBoolean("isShownativebannerfrombannerdata", false);
                } else {
                    loadAxNative(activity, view, SLBottomBanner, data);
                    prefsEditor.putBoolean("isShownativebannerfrombannerdata", true);
                }
                prefsEditor.commit();
                prefsEditor.apply();
            } else if (prefs.getString("isShownativebannerfrombanner", "both").equals("multi")) {
                if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("ban")) {
                    loadAdxBanner(activity, view, AdSize.SMART_BANNER, false, SLBottomBanner);
                    prefsEditor.putString("isShownativebannerfrombannerdataAds", "nat");
                } else if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("nat")) {
                    loadAxNative(activity, view, SLBottomBanner, data);
                    prefsEditor.putString("isShownativebannerfrombannerdataAds", "ada");
                } else if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("ada")) {
                    loadAdxCollapsibleBanner(activity, view, AdSize.SMART_BANNER, false, SLBottomBanner);
                    prefsEditor.putString("isShownativebannerfrombannerdataAds", "ban");
                }
                prefsEditor.commit();
                prefsEditor.apply();
            }
        } else if (prefs.getString(data, "none").equals("ad-adx")) {
            if (prefs.getBoolean(data + "Ads", true)) {
                // The flip is only queued here; the reads below go to prefs, not the editor, so
                // they still see the stored values until the next commit.
                prefsEditor.putBoolean(data + "Ads", false);
                if (prefs.getString("isShownativebannerfrombanner", "banner").equals("banner")) {
                    loadAdmobBanner(activity, view, AdSize.SMART_BANNER, false, SLBottomBanner);
                } else if (prefs.getString("isShownativebannerfrombanner", "banner").equals("native")) {
                    loadAdmobNative(activity, view, SLBottomBanner, data);
                } else if (prefs.getString("isShownativebannerfrombanner", "banner").equals("adaptive")) {
                    loadAdmobCollapsibleBanner(activity, view, AdSize.SMART_BANNER, false, SLBottomBanner);
                } else if (prefs.getString("isShownativebannerfrombanner", "both").equals("both")) {
                    if (prefs.getBoolean("isShownativebannerfrombannerdata", true)) {
                        loadAdmobBanner(activity, view, AdSize.SMART_BANNER, false, SLBottomBanner);
                        prefsEditor.putBoolean("isShownativebannerfrombannerdata", false);
                    } else {
                        loadAdmobNative(activity, view, SLBottomBanner, data);
                        prefsEditor.putBoolean("isShownativebannerfrombannerdata", true);
                    }
                    prefsEditor.commit();
                    prefsEditor.apply();
                } else if (prefs.getString("isShownativebannerfrombanner", "both").equals("multi")) {
                    if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("ban")) {
                        loadAdmobBanner(activity, view, AdSize.SMART_BANNER, false, SLBottomBanner);
                        prefsEditor.putString("isShownativebannerfrombannerdataAds", "nat");
                    } else if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("nat")) {
                        loadAdmobNative(activity, view, SLBottomBanner, data);
                        prefsEditor.putString("isShownativebannerfrombannerdataAds", "ada");
                    } else if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("ada")) {
                        loadAdmobCollapsibleBanner(activity, view, AdSize.SMART_BANNER, false, SLBottomBanner);
                        prefsEditor.putString("isShownativebannerfrombannerdataAds", "ban");
                    }
                    prefsEditor.commit();
                    prefsEditor.apply();
                }
            } else {
                // Second half of the alternation: adx is used and the toggle is queued back to
                // true, so the following call returns to AdMob.
                prefsEditor.putBoolean(data + "Ads", true);
                if (prefs.getString("isShownativebannerfrombanner", "banner").equals("banner")) {
                    loadAdxBanner(activity, view, AdSize.SMART_BANNER, false, SLBottomBanner);
                } else if (prefs.getString("isShownativebannerfrombanner", "banner").equals("native")) {
                    loadAxNative(activity, view, SLBottomBanner, data);
                } else if (prefs.getString("isShownativebannerfrombanner", "banner").equals("adaptive")) {
                    loadAdxCollapsibleBanner(activity, view, AdSize.SMART_BANNER, false, SLBottomBanner);
                } else if (prefs.getString("isShownativebannerfrombanner", "banner").equals("both")) {
                    if (prefs.getBoolean("isShownativebannerfrombannerdata", true)) {
                        loadAdxBanner(activity, view, AdSize.SMART_BANNER, false, SLBottomBanner);
                        prefsEditor.putBoolean("isShownativebannerfrombannerdata", false);
                    } else {
                        loadAxNative(activity, view, SLBottomBanner, data);
                        prefsEditor.putBoolean("isShownativebannerfrombannerdata", true);
                    }
                    prefsEditor.commit();
                    prefsEditor.apply();
                } else if (prefs.getString("isShownativebannerfrombanner", "both").equals("multi")) {
                    if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("ban")) {
                        loadAdxBanner(activity, view, AdSize.SMART_BANNER, false, SLBottomBanner);
                        prefsEditor.putString("isShownativebannerfrombannerdataAds", "nat");
                    } else if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("nat")) {
                        loadAxNative(activity, view, SLBottomBanner, data);
                        prefsEditor.putString("isShownativebannerfrombannerdataAds", "ada");
                    } else if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("ada")) {
                        loadAdxCollapsibleBanner(activity, view, AdSize.SMART_BANNER, false, SLBottomBanner);
                        prefsEditor.putString("isShownativebannerfrombannerdataAds", "ban");
                    }
                    prefsEditor.commit();
                    prefsEditor.apply();
                }
            }

            // For the banner, native and adaptive formats nothing above commits, so this is where
            // the network flip is written.
            prefsEditor.commit();
            prefsEditor.apply();
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
            view.removeAllViews();
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of loadBottomBanner for the top slot, with identical network and format selection. It
     * uses the same both/multi toggle keys, so top and bottom calls advance one shared sequence.
     * Loaders get data=true, aligning banners to the parent top and asking for a top-collapsing
     * banner in adaptive mode.
     */
    public void loadTopBanner(final Activity activity, final RelativeLayout view, Skeleton SLTopBanner, String data) {
        if (prefs.getString(data, "none").equals("admob")) {
            if (prefs.getString("isShownativebannerfrombanner", "banner").equals("banner")) {
                loadAdmobBanner(activity, view, AdSize.SMART_BANNER, true, SLTopBanner);
            } else if (prefs.getString("isShownativebannerfrombanner", "banner").equals("native")) {
                loadAdmobNative(activity, view, SLTopBanner, data);
            } else if (prefs.getString("isShownativebannerfrombanner", "banner").equals("adaptive")) {
                loadAdmobCollapsibleBanner(activity, view, AdSize.SMART_BANNER, true, SLTopBanner);
            } else if (prefs.getString("isShownativebannerfrombanner", "both").equals("both")) {
                if (prefs.getBoolean("isShownativebannerfrombannerdata", true)) {
                    loadAdmobBanner(activity, view, AdSize.SMART_BANNER, true, SLTopBanner);
                    prefsEditor.putBoolean("isShownativebannerfrombannerdata", false);
                } else {
                    loadAdmobNative(activity, view, SLTopBanner, data);
                    prefsEditor.putBoolean("isShownativebannerfrombannerdata", true);
                }
                prefsEditor.commit();
                prefsEditor.apply();
            } else if (prefs.getString("isShownativebannerfrombanner", "both").equals("multi")) {
                if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("ban")) {
                    loadAdmobBanner(activity, view, AdSize.SMART_BANNER, true, SLTopBanner);
                    prefsEditor.putString("isShownativebannerfrombannerdataAds", "nat");
                } else if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("nat")) {
                    loadAdmobNative(activity, view, SLTopBanner, data);
                    prefsEditor.putString("isShownativebannerfrombannerdataAds", "ada");
                } else if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("ada")) {
                    loadAdmobCollapsibleBanner(activity, view, AdSize.SMART_BANNER, true, SLTopBanner);
                    prefsEditor.putString("isShownativebannerfrombannerdataAds", "ban");
                }
                prefsEditor.commit();
                prefsEditor.apply();
            }
        } else if (prefs.getString(data, "none").equals("adx")) {
            if (prefs.getString("isShownativebannerfrombanner", "banner").equals("banner")) {
                loadAdxBanner(activity, view, AdSize.SMART_BANNER, true, SLTopBanner);
            } else if (prefs.getString("isShownativebannerfrombanner", "banner").equals("native")) {
                loadAxNative(activity, view, SLTopBanner, data);
            } else if (prefs.getString("isShownativebannerfrombanner", "banner").equals("adaptive")) {
                loadAdxCollapsibleBanner(activity, view, AdSize.SMART_BANNER, true, SLTopBanner);
            } else if (prefs.getString("isShownativebannerfrombanner", "banner").equals("both")) {
                if (prefs.getBoolean("isShownativebannerfrombannerdata", true)) {
                    loadAdxBanner(activity, view, AdSize.SMART_BANNER, true, SLTopBanner);
                    prefsEditor.putBoolean("isShownativebannerfrombannerdata", false);
                } else {
                    loadAxNative(activity, view, SLTopBanner, data);
                    prefsEditor.putBoolean("isShownativebannerfrombannerdata", true);
                }
                prefsEditor.commit();
                prefsEditor.apply();
            } else if (prefs.getString("isShownativebannerfrombanner", "both").equals("multi")) {
                if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("ban")) {
                    loadAdxBanner(activity, view, AdSize.SMART_BANNER, true, SLTopBanner);
                    prefsEditor.putString("isShownativebannerfrombannerdataAds", "nat");
                } else if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("nat")) {
                    loadAxNative(activity, view, SLTopBanner, data);
                    prefsEditor.putString("isShownativebannerfrombannerdataAds", "ada");
                } else if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("ada")) {
                    loadAdxCollapsibleBanner(activity, view, AdSize.SMART_BANNER, true, SLTopBanner);
                    prefsEditor.putString("isShownativebannerfrombannerdataAds", "ban");
                }
                prefsEditor.commit();
                prefsEditor.apply();
            }
        } else if (prefs.getString(data, "none").equals("ad-adx")) {
            // Same per-key network alternation as the bottom slot; a top and a bottom slot given
            // the same data key share one toggle.
            if (prefs.getBoolean(data + "Ads", true)) {
                prefsEditor.putBoolean(data + "Ads", false);
                if (prefs.getString("isShownativebannerfrombanner", "banner").equals("banner")) {
                    loadAdmobBanner(activity, view, AdSize.SMART_BANNER, true, SLTopBanner);
                } else if (prefs.getString("isShownativebannerfrombanner", "banner").equals("native")) {
                    loadAdmobNative(activity, view, SLTopBanner, data);
                } else if (prefs.getString("isShownativebannerfrombanner", "banner").equals("adaptive")) {
                    loadAdmobCollapsibleBanner(activity, view, AdSize.SMART_BANNER, true, SLTopBanner);
                } else if (prefs.getString("isShownativebannerfrombanner", "both").equals("both")) {
                    if (prefs.getBoolean("isShownativebannerfrombannerdata", true)) {
                        loadAdmobBanner(activity, view, AdSize.SMART_BANNER, true, SLTopBanner);
                        prefsEditor.putBoolean("isShownativebannerfrombannerdata", false);
                    } else {
                        loadAdmobNative(activity, view, SLTopBanner, data);
                        prefsEditor.putBoolean("isShownativebannerfrombannerdata", true);
                    }
                    prefsEditor.commit();
                    prefsEditor.apply();
                } else if (prefs.getString("isShownativebannerfrombanner", "both").equals("multi")) {
                    if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("ban")) {
                        loadAdmobBanner(activity, view, AdSize.SMART_BANNER, true, SLTopBanner);
                        prefsEditor.putString("isShownativebannerfrombannerdataAds", "nat");
                    } else if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("nat")) {
                        loadAdmobNative(activity, view, SLTopBanner, data);
                        prefsEditor.putString("isShownativebannerfrombannerdataAds", "ada");
                    } else if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("ada")) {
                        loadAdmobCollapsibleBanner(activity, view, AdSize.SMART_BANNER, true, SLTopBanner);
                        prefsEditor.putString("isShownativebannerfrombannerdataAds", "ban");
                    }
                    prefsEditor.commit();
                    prefsEditor.apply();
                }
            } else {
                prefsEditor.putBoolean(data + "Ads", true);
                if (prefs.getString("isShownativebannerfrombanner", "banner").equals("banner")) {
                    loadAdxBanner(activity, view, AdSize.SMART_BANNER, true, SLTopBanner);
                } else if (prefs.getString("isShownativebannerfrombanner", "banner").equals("native")) {
                    loadAxNative(activity, view, SLTopBanner, data);
                } else if (prefs.getString("isShownativebannerfrombanner", "banner").equals("adaptive")) {
                    loadAdxCollapsibleBanner(activity, view, AdSize.SMART_BANNER, true, SLTopBanner);
                } else if (prefs.getString("isShownativebannerfrombanner", "banner").equals("both")) {
                    if (prefs.getBoolean("isShownativebannerfrombannerdata", true)) {
                        loadAdxBanner(activity, view, AdSize.SMART_BANNER, true, SLTopBanner);
                        prefsEditor.putBoolean("isShownativebannerfrombannerdata", false);
                    } else {
                        loadAxNative(activity, view, SLTopBanner, data);
                        prefsEditor.putBoolean("isShownativebannerfrombannerdata", true);
                    }
                    prefsEditor.commit();
                    prefsEditor.apply();
                } else if (prefs.getString("isShownativebannerfrombanner", "both").equals("multi")) {
                    if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("ban")) {
                        loadAdxBanner(activity, view, AdSize.SMART_BANNER, true, SLTopBanner);
                        prefsEditor.putString("isShownativebannerfrombannerdataAds", "nat");
                    } else if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("nat")) {
                        loadAxNative(activity, view, SLTopBanner, data);
                        prefsEditor.putString("isShownativebannerfrombannerdataAds", "ada");
                    } else if (prefs.getString("isShownativebannerfrombannerdataAds", "ban").equals("ada")) {
                        loadAdxCollapsibleBanner(activity, view, AdSize.SMART_BANNER, true, SLTopBanner);
                        prefsEditor.putString("isShownativebannerfrombannerdataAds", "ban");
                    }
                    prefsEditor.commit();
                    prefsEditor.apply();
                }
            }
            // Writes the queued network flip for formats whose branch did not commit.
            prefsEditor.commit();
            prefsEditor.apply();
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
            view.removeAllViews();
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Shows an interstitial with no frequency gating: it prepares the task for the slot's network,
     * then posts it. The order matters because the post step runs whichever runnable is stored in
     * admobTask or adxTask at that moment; posting first would run the task left by an earlier
     * call.
     */
    public void loadAndShowInterstitial(final Activity activity, String data, AdCloseListener listener) {
        preloadInterstitial(activity, data, listener);
        populateInterstitialFallback(activity, data, listener);
    }

    /**
     * Time-gated interstitial. When isShowClickCountOnOther is set, the click counter decides
     * instead. Otherwise AdTime (seconds, default 2) is the minimum gap since lastTime, which only
     * the dismiss callbacks record, and 0 turns the gate off. Example: AdTime 30 with an ad closed
     * 10 s ago gives 10000 < 30000 ms, so the listener is released and no ad is shown.
     */
    public void showInterstitialTimed(final Activity activity, String data, AdCloseListener listener) {
        if (prefs.getBoolean("isShowClickCountOnOther", false)) {
            showInterstitialOnClickCount(activity, data, listener);
        } else {
            if (prefs.getInt("AdTime", 2) == 0) {
                preloadInterstitial(activity, data, listener);
                populateInterstitialFallback(activity, data, listener);
            } else {
                // lastTime defaults to 0, so before any ad has been dismissed the elapsed time is
                // the whole clock value and the gate passes.
                if (System.currentTimeMillis() - prefs.getLong("lastTime", 0) >= prefs.getInt("AdTime", 2) * 1000) {
                    preloadInterstitial(activity, data, listener);
                    populateInterstitialFallback(activity, data, listener);
                } else {
                    listener.onClose(true);
                }
            }
        }
    }

    /**
     * The isShowOnBack switch, off when the key is missing.
     */
    public boolean isShowOnBack() {
        return prefs.getBoolean("isShowOnBack", false);
    }

    /**
     * Back-press variant: it shows nothing unless isShowOnBack is set. When it is set,
     * isShowClickCountOnBack selects the click counter; otherwise the same AdTime gate as
     * showInterstitialTimed applies. Each branch that shows nothing calls onClose(true) straight
     * away so the caller can continue.
     */
    public void showInterstitialOnBack(final Activity activity, String data, AdCloseListener listener) {
        if (isShowOnBack()) {
            if (prefs.getBoolean("isShowClickCountOnBack", false)) {
                showInterstitialOnClickCount(activity, data, listener);
            } else {
                if (prefs.getInt("AdTime", 2) == 0) {
                    preloadInterstitial(activity, data, listener);
                    populateInterstitialFallback(activity, data, listener);
                } else {
                    if (System.currentTimeMillis() - prefs.getLong("lastTime", 0) >= prefs.getInt("AdTime", 2) * 1000) {
                        preloadInterstitial(activity, data, listener);
                        populateInterstitialFallback(activity, data, listener);
                    } else {
                        listener.onClose(true);
                    }
                }
            }
        } else {
            listener.onClose(true);
        }
    }

    /**
     * Native slot with a media view. The network is picked from the string under data exactly as
     * the banner slots pick it, and the layout comes from the nativetop preference
     * (onlySmallLayout false). It uses the same data + "Ads" toggle as the banner slots, so using
     * one key for a banner and a native slot makes both advance one shared alternation.
     */
    public void loadNativeAdSlot(final Activity activity, RelativeLayout view, Skeleton SLLeftFragmentNative, String data) {
        if (prefs.getString(data, "none").equals("admob")) {
            loadAdmobNativeWithLayout(activity, activity, view, false, SLLeftFragmentNative, false);
        } else if (prefs.getString(data, "none").equals("adx")) {
            loadAxNativeWithLayout(activity, activity, view, false, SLLeftFragmentNative, false);
        } else if (prefs.getString(data, "none").equals("ad-adx")) {
            // First call with a key (toggle missing, read as true) uses AdMob and queues false;
            // the next uses adx and queues true.
            if (prefs.getBoolean(data + "Ads", true)) {
                prefsEditor.putBoolean(data + "Ads", false);
                loadAdmobNativeWithLayout(activity, activity, view, false, SLLeftFragmentNative, false);
            } else {
                prefsEditor.putBoolean(data + "Ads", true);
                loadAxNativeWithLayout(activity, activity, view, false, SLLeftFragmentNative, false);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
            view.removeAllViews();
            view.setVisibility(View.GONE);
        }

    }

    /**
     * Same selection as loadNativeAdSlot but passes onlySmallLayout=true, so a loaded ad is
     * inflated into ad_unified_success whatever nativetop holds.
     */
    public void loadNativeAdSlotAlt(final Activity activity, RelativeLayout view, Skeleton SLLeftFragmentNative, String data) {
        if (prefs.getString(data, "none").equals("admob")) {
            loadAdmobNativeWithLayout(activity, activity, view, false, SLLeftFragmentNative, true);
        } else if (prefs.getString(data, "none").equals("adx")) {
            loadAxNativeWithLayout(activity, activity, view, false, SLLeftFragmentNative, true);
        } else if (prefs.getString(data, "none").equals("ad-adx")) {
            if (prefs.getBoolean(data + "Ads", true)) {
                prefsEditor.putBoolean(data + "Ads", false);
                loadAdmobNativeWithLayout(activity, activity, view, false, SLLeftFragmentNative, true);
            } else {
                prefsEditor.putBoolean(data + "Ads", true);
                loadAxNativeWithLayout(activity, activity, view, false, SLLeftFragmentNative, true);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
            view.removeAllViews();
            view.setVisibility(View.GONE);
        }

    }

    /**
     * Inline variant: passes noMedia=true, so the ad fills ad_unified_inline, no media view is
     * bound and onlySmallLayout has no effect.
     */
    public void loadNativeAdInline(final Activity activity, RelativeLayout view, Skeleton SLAdmobNative, String data) {
        if (prefs.getString(data, "none").equals("admob")) {
            loadAdmobNativeWithLayout(activity, activity, view, true, SLAdmobNative, false);
        } else if (prefs.getString(data, "none").equals("adx")) {
            loadAxNativeWithLayout(activity, activity, view, true, SLAdmobNative, false);
        } else if (prefs.getString(data, "none").equals("ad-adx")) {
            if (prefs.getBoolean(data + "Ads", true)) {
                prefsEditor.putBoolean(data + "Ads", false);
                loadAdmobNativeWithLayout(activity, activity, view, true, SLAdmobNative, false);
            } else {
                prefsEditor.putBoolean(data + "Ads", true);
                loadAxNativeWithLayout(activity, activity, view, true, SLAdmobNative, false);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
            view.removeAllViews();
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Native ad shaped as a banner for the banner slots: loadAdmobNativeAd inflates
     * ad_unified_banner and binds it without a media view.
     */
    public void loadAdmobNative(final Activity activity, RelativeLayout view, Skeleton SLAdmobNative, String data) {
        loadAdmobNativeAd(activity, activity, view, true, SLAdmobNative);
    }

    /**
     * adx counterpart of loadAdmobNative, also with no media view and the ad_unified_banner
     * layout.
     */
    public void loadAxNative(final Activity activity, RelativeLayout view, Skeleton SLAxNative, String data) {
        loadAxNativeAd(activity, activity, view, true, SLAxNative);
    }

    /**
     * Creates and shows a new loading dialog and keeps it in loadingDialog for
     * dismissLoadingDialog. Exceptions while creating or showing it are swallowed, so the ad flow
     * continues without a dialog.
     */
    public void showLoadingDialog(final Activity activity, String data) {
        try {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.show();
        } catch (Exception e) {
        }
    }

    // Persists pending preference edits.
    public final void savePrefs() {
        prefsEditor.commit();
        prefsEditor.apply();
    }

    /**
     * Computes an anchored adaptive banner size in dp for the collapsible banners. On API 30 and
     * above it uses the container's width, falling back to the window bounds when the container
     * reports 0; older versions use the display metrics width. Example: a 1080 px window at
     * density 2.75 gives (int)(1080 / 2.75) = 392 dp.
     */
    public final AdSize getAdSize(Activity activity, RelativeLayout adContainerView) {
        AdSize adSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            float widthPixels = adContainerView.getWidth();
            // getWidth returns 0 before the container's first layout pass, so the window width is
            // used instead.
            if (widthPixels == 0) {
                widthPixels = bounds.width();
            }
            float density = activity.getResources().getDisplayMetrics().density;
            // The cast truncates, so a fractional dp width is rounded down.
            int adWidth = (int) (widthPixels / density);
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        } else {
            DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            int adWidth = (int) (widthPixels / density);
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        }
        return adSize;
    }

    /**
     * Adaptive size from the full display width, used by loadAdmobBanner; unlike getAdSize it
     * never looks at the container. Example: 720 px at density 2.0 gives 360 dp.
     */
    public final AdSize getBannerWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int width = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, width);
    }

    // Prepares the interstitial task for the configured network; it runs once posted.
    public void preloadInterstitial(Activity activity, String data, AdCloseListener adCloseListener) {
        // The value stored under the caller's key picks the network: "admob", "adx" or "ad-adx". A
        // missing key reads as "none": nothing is prepared, and populateInterstitialFallback releases the caller.
        if (prefs.getString(data, "none").equals("admob")) {
            scheduleAdmobInterstitial(activity, activity, adCloseListener);
        } else if (prefs.getString(data, "none").equals("adx")) {
            scheduleAxInterstitial(activity, activity, adCloseListener);
        } else if (prefs.getString(data, "none").equals("ad-adx")) {
            // ad-adx prepares both tasks; populateInterstitialFallback then posts only one of
            // them, chosen by the alternation flag.
            scheduleAdmobInterstitial(activity, activity, adCloseListener);
            scheduleAxInterstitial(activity, activity, adCloseListener);
        }
    }

    /**
     * Binds a loaded native ad to the asset views inside adView, looked up by fixed ids. Any
     * layout passed here must contain views with those ids and the matching types (TextView,
     * Button, ImageView, RatingBar), since the results are cast without checks; ad_media is needed
     * only when noMedia is false.
     */
    public final void populateNativeAdView(NativeAd nativeAd, NativeAdView adView, boolean noMedia) {
        // Skipped when noMedia is true, so the layouts used on that path need no ad_media view.
        if (noMedia == false) {
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_rating));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A null body is removed from layout with GONE; a present one is set VISIBLE and filled.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        // The call-to-action view is cast to Button, so each layout must use a Button for
        // ad_call_to_action.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // A missing icon becomes INVISIBLE rather than GONE, so it keeps its space and the rest of
        // the layout does not shift.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.GONE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.GONE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.GONE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view has been assigned and filled, so the SDK receives the
        // finished views when the ad is attached.
        adView.setNativeAd(nativeAd);

        nativeAd.getMediaContent().getVideoController();
    }


    // Posts the interstitial task prepared by preloadInterstitial.
    public void populateInterstitialFallback(Activity activity, String data, AdCloseListener adCloseListener) {
        // The network value is read again here, and the branch must match what preloadInterstitial
        // prepared, so both calls need the same data key with no change to that preference between
        // them.
        if (prefs.getString(data, "none").equals("admob")) {
            scheduleAdmobShow();
        } else if (prefs.getString(data, "none").equals("adx")) {
            scheduleAxShow();
        } else if (prefs.getString(data, "none").equals("ad-adx")) {
            // Alternation for ad-adx: the first request (flag missing, read as true) posts the
            // AdMob task and queues false, and the next posts the adx task and queues true.
            // Example: three interstitial requests for one key go AdMob, adx, AdMob.
            if (prefs.getBoolean(data + "Ads", true)) {
                prefsEditor.putBoolean(data + "Ads", false);
                scheduleAdmobShow();
            } else {
                prefsEditor.putBoolean(data + "Ads", true);
                scheduleAxShow();
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else {
            adCloseListener.onClose(true);
        }
    }

    /**
     * Dismisses only the dialog stored by the latest showLoadingDialog; a null field or a failing
     * dismiss is ignored.
     */
    public void dismissLoadingDialog(final Activity activity) {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Collapsible banner. It requests an anchored adaptive AdView with the collapsible network
     * extra set to "top" when data is true and "bottom" otherwise, and puts it in the container
     * only after it loads. On load failure the container is hidden, unless isShowSkeltonAlways
     * keeps the skeleton placeholder. When the helper reports ads disabled or isShowABanner is
     * off, the container is hidden and nothing is requested.
     */
    public void loadAdmobCollapsibleBanner(final Activity activity, RelativeLayout view, AdSize adSize, boolean data, Skeleton SLTopBanner) {
        final RelativeLayout view1 = view;
        if (AdHelper.getInstance(activity).isEnabled(activity)) {
            if (prefs.getBoolean("isShowABanner", false)) {
                final AdView adView = new AdView(activity);
                // The ad unit id comes from the ABanner preference, falling back to the id bundled
                // in resources.
                adView.setAdUnitId(prefs.getString("ABanner", activity.getResources().getString(R.string.admob_banner_id)));
                adView.setAdSize(getAdSize(activity, view1));
                Bundle extras = new Bundle();
                if (data) {
                    extras.putString("collapsible", "top");
                } else {
                    extras.putString("collapsible", "bottom");
                }
                AdRequest request =
                        new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();
                adView.setAdListener(new AdListener() {
                    // Returning early leaves the container and its skeleton as they are.
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        if (prefs.getBoolean("isShowSkeltonAlways", false)) {
                            return;
                        } else {
                            view1.setBackgroundColor(Color.TRANSPARENT);
                            view1.removeAllViews();
                            view1.setVisibility(View.GONE);
                        }
                    }

                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Clearing first drops any earlier child, so only the new banner remains
                        // in the container.
                        view1.setBackgroundColor(Color.TRANSPARENT);
                        view1.removeAllViews();
                        view1.addView(adView);
                        // Ends the skeleton placeholder state so the loaded banner becomes
                        // visible.
                        SLTopBanner.showOriginal();

                    }
                });

                // Loading is asynchronous, so the layout params set below are in place before
                // onAdLoaded adds the view to the container.
                adView.loadAd(request);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (data) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adView.setLayoutParams(layoutParams);

            } else {
                view1.setBackgroundColor(Color.TRANSPARENT);
                view1.removeAllViews();
                view1.setVisibility(View.GONE);
            }
        } else {
            view1.setBackgroundColor(Color.TRANSPARENT);
            view1.removeAllViews();
            view1.setVisibility(View.GONE);
        }
    }

    /**
     * Standard banner. It follows the same flow as loadAdmobCollapsibleBanner, but with a plain
     * request and a size from getBannerWidth, which uses the full display width; data only chooses
     * top or bottom alignment.
     */
    public void loadAdmobBanner(final Context context, RelativeLayout view, AdSize adSize, boolean data, Skeleton SLTopBanner) {
        final RelativeLayout view1 = view;
        if (AdHelper.getInstance(context).isEnabled(context)) {
            if (prefs.getBoolean("isShowABanner", false)) {
                final AdView adView = new AdView(context);
                adView.setAdUnitId(prefs.getString("ABanner", context.getResources().getString(R.string.admob_banner_id)));
                adView.setAdSize(getBannerWidth(context));
                AdRequest request = new AdRequest.Builder().build();
                adView.setAdListener(new AdListener() {
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        if (prefs.getBoolean("isShowSkeltonAlways", false)) {
                            return;
                        } else {
                            view1.setBackgroundColor(Color.TRANSPARENT);
                            view1.removeAllViews();
                            view1.setVisibility(View.GONE);
                        }

                    }

                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        view1.setBackgroundColor(Color.TRANSPARENT);
                        view1.removeAllViews();
                        view1.addView(adView);
                        SLTopBanner.showOriginal();

                    }
                });

                adView.loadAd(request);
                // Centered horizontally and pinned to the top or bottom edge of the container,
                // matching the slot that requested it.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (data) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adView.setLayoutParams(layoutParams);

            } else {
                view1.setBackgroundColor(Color.TRANSPARENT);
                view1.removeAllViews();
                view1.setVisibility(View.GONE);
            }
        } else {
            view1.setBackgroundColor(Color.TRANSPARENT);
            view1.removeAllViews();
            view1.setVisibility(View.GONE);
        }
    }

    /**
     * Background preload for the preloaded-show path. It requests an interstitial into the static
     * admobInterstitialAd unless one is already marked loaded. Nothing is shown and no listener is
     * involved; a failed load only clears the slot, and the next show attempt triggers another
     * preload.
     */
    public void preloadAdmobInterstitial(Context context) {
        if (AdHelper.getInstance(context).isEnabled(context)) {
            if (prefs.getBoolean("isShowAFull", false)) {
                if (!admobInterstitialLoaded) {
                    AdRequest request = new AdRequest.Builder().build();
                    InterstitialAd.load(context, prefs.getString("AFull", context.getResources().getString(R.string.admob_inter_id)), request, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            admobInterstitialLoaded = true;
                            admobInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            admobInterstitialAd = null;
                            admobInterstitialLoaded = false;
                        }
                    });
                }
            }

        }
    }

    /**
     * On-demand path, used when isAdmobPreLoad is false. It optionally shows a loading dialog,
     * loads an interstitial and shows it at once through showAdmobInterstitialAfterLoad. Each exit
     * that shows nothing, including a failed load, releases the listener with onClose(true).
     * admobInterstitialLoaded is not set on this path.
     */
    public void loadAdmobInterstitial(Context context, final Activity activity, AdCloseListener adCloseListener) {
        if (AdHelper.getInstance(context).isEnabled(context)) {

            if (prefs.getBoolean("isShowAFull", false)) {
                if (prefs.getBoolean("isShowAdsLoadingDialog", false)) {
                    showLoadingDialog(activity, "Loading Ads...");
                }
                AdRequest request = new AdRequest.Builder().build();
                InterstitialAd.load(context, prefs.getString("AFull", context.getResources().getString(R.string.admob_inter_id)), request, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        // The show method reads the static field, so the ad has to be stored
                        // before it is called.
                        admobInterstitialAd = interstitialAd;
                        if (prefs.getBoolean("isShowAdsLoadingDialog", false)) {
                            dismissLoadingDialog(activity);
                        }
                        showAdmobInterstitialAfterLoad(activity, context, adCloseListener);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        adCloseListener.onClose(true);
                        if (prefs.getBoolean("isShowAdsLoadingDialog", false)) {
                            dismissLoadingDialog(activity);
                        }
                    }
                });
            } else {
                adCloseListener.onClose(true);
            }

        } else {
            adCloseListener.onClose(true);
        }
    }

    /**
     * Prepares admobTask without running it. isAdmobPreLoad (default true) chooses between showing
     * the ad preloaded earlier and loading one now. When ads are disabled the task only releases
     * the listener, and an exception while preparing releases it at once.
     */
    public void scheduleAdmobInterstitial(final Activity activity, Context context, AdCloseListener adCloseListener) {
        try {
            if (AdHelper.getInstance(context).isEnabled(context)) {
                if (prefs.getBoolean("isAdmobPreLoad", true)) {
                    admobTask = new Runnable() {
                        public void run() {
                            // The handler already runs on the main looper, so runOnUiThread
                            // executes the call directly there; it would also move the call to the
                            // UI thread if the task ran on another thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showAdmobInterstitial(activity, context, adCloseListener);
                                }
                            });
                        }
                    };
                } else {
                    admobTask = new Runnable() {
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadAdmobInterstitial(context, activity, adCloseListener);
                                }
                            });
                        }
                    };
                }

            } else {
                admobTask = () -> adCloseListener.onClose(true); // released when posted: once, whichever network is posted
            }
        } catch (Exception e) {
            adCloseListener.onClose(true);
        }
    }

    /**
     * Loads a native ad for the content slots and picks the layout when it arrives:
     * ad_unified_inline when noMedia, ad_unified_success when onlySmallLayout, otherwise the
     * nativetop preference (top, bottom, top_bottom, or both to alternate top and bottom). The
     * view is filled by populateNativeAdView and added to the container only while
     * admobNativeReady is true. Video assets start muted.
     */
    public void loadAdmobNativeWithLayout(Context context, final Activity activity, RelativeLayout view, boolean noMedia, Skeleton SLAdmobNativeAd, boolean onlySmallLayout) {
        admobNativeContainer = view;
        if (AdHelper.getInstance(context).isEnabled(context)) {
            if (prefs.getBoolean("isShowANative", false)) {
                AdLoader.Builder builder = new AdLoader.Builder(context, prefs.getString("ANative", context.getResources().getString(R.string.admob_native_id)));
                builder.forNativeAd(
                        new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                                LayoutInflater inflater = activity.getLayoutInflater();
                                if (noMedia == false) {
                                    if (onlySmallLayout) {
                                        admobNativeView = (NativeAdView) inflater.inflate(R.layout.ad_unified_success, null);
                                    } else {
                                        if (prefs.getString("nativetop", "top").equals("top")) {
                                            admobNativeView = (NativeAdView) inflater.inflate(R.layout.ad_unified, null);
                                        } else if (prefs.getString("nativetop", "top").equals("bottom")) {
                                            admobNativeView = (NativeAdView) inflater.inflate(R.layout.ad_unified_bottom, null);
                                        } else if (prefs.getString("nativetop", "top").equals("top_bottom")) {
                                            admobNativeView = (NativeAdView) inflater.inflate(R.layout.ad_unified_top_bottom, null);
                                        } else if (prefs.getString("nativetop", "top").equals("both")) {
                                            // both alternates per loaded ad, not per request,
                                            // because the toggle flips inside the load callback,
                                            // so a failed load does not advance it. The adx loader
                                            // uses the same nativetopdata key, so the two networks
                                            // advance one shared sequence.
                                            if (prefs.getBoolean("nativetopdata", true)) {
                                                admobNativeView = (NativeAdView) inflater.inflate(R.layout.ad_unified, null);
                                                prefsEditor.putBoolean("nativetopdata", false);
                                            } else {
                                                admobNativeView = (NativeAdView) inflater.inflate(R.layout.ad_unified_bottom, null);
                                                prefsEditor.putBoolean("nativetopdata", true);
                                            }
                                            prefsEditor.commit();
                                            prefsEditor.apply();
                                        }
                                    }
                                } else {
                                    admobNativeView = (NativeAdView) inflater.inflate(R.layout.ad_unified_inline, null);
                                }
                                populateNativeAdView(nativeAd, admobNativeView, noMedia);
                                admobNativeContainer.removeAllViews();
                                // The field is read when the callback fires, so a failure recorded
                                // by any earlier AdMob native load on this instance keeps this ad
                                // out of the container.
                                if (admobNativeReady) {
                                    admobNativeContainer.addView(admobNativeView);
                                    SLAdmobNativeAd.showOriginal();
                                } else {
                                    if (prefs.getBoolean("isShowSkeltonAlways", false)) {
                                        return;
                                    } else {
                                        admobNativeContainer.setBackgroundColor(Color.TRANSPARENT);
                                        admobNativeContainer.removeAllViews();
                                        admobNativeContainer.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });

                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();
                AdLoader adLoader = builder.withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                // Marks the AdMob native path as failed for the rest of this
                                // instance's life; see admobNativeReady.
                                admobNativeReady = false;
                                if (prefs.getBoolean("isShowSkeltonAlways", false)) {
                                    return;
                                } else {
                                    admobNativeContainer.setBackgroundColor(Color.TRANSPARENT);
                                    admobNativeContainer.removeAllViews();
                                    admobNativeContainer.setVisibility(View.GONE);
                                }
                            }
                        })
                        .withNativeAdOptions(adOptions)
                        .build();

                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                admobNativeContainer.setBackgroundColor(Color.TRANSPARENT);
                admobNativeContainer.removeAllViews();
                admobNativeContainer.setVisibility(View.GONE);
            }
        } else {
            admobNativeContainer.setBackgroundColor(Color.TRANSPARENT);
            admobNativeContainer.removeAllViews();
            admobNativeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Banner-shaped native load. It uses the same request, ready flag and failure handling as
     * loadAdmobNativeWithLayout, but always inflates ad_unified_banner and takes noMedia from the
     * caller (true from loadAdmobNative).
     */
    public void loadAdmobNativeAd(Context context, final Activity activity, RelativeLayout view, boolean noMedia, Skeleton SLAdmobNativeAd) {
        admobNativeContainer = view;
        if (AdHelper.getInstance(context).isEnabled(context)) {
            if (prefs.getBoolean("isShowANative", false)) {
                AdLoader.Builder builder = new AdLoader.Builder(context, prefs.getString("ANative", context.getResources().getString(R.string.admob_native_id)));
                builder.forNativeAd(
                        new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                                LayoutInflater inflater = activity.getLayoutInflater();
                                admobNativeView = (NativeAdView) inflater.inflate(R.layout.ad_unified_banner, null);
                                populateNativeAdView(nativeAd, admobNativeView, noMedia);
                                admobNativeContainer.removeAllViews();
                                if (admobNativeReady) {
                                    admobNativeContainer.addView(admobNativeView);
                                    SLAdmobNativeAd.showOriginal();
                                } else {
                                    if (prefs.getBoolean("isShowSkeltonAlways", false)) {
                                        return;
                                    } else {
                                        admobNativeContainer.setBackgroundColor(Color.TRANSPARENT);
                                        admobNativeContainer.removeAllViews();
                                        admobNativeContainer.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });

                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();
                AdLoader adLoader = builder.withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                admobNativeReady = false;
                                if (prefs.getBoolean("isShowSkeltonAlways", false)) {
                                    return;
                                } else {
                                    admobNativeContainer.setBackgroundColor(Color.TRANSPARENT);
                                    admobNativeContainer.removeAllViews();
                                    admobNativeContainer.setVisibility(View.GONE);
                                }
                            }
                        })
                        .withNativeAdOptions(adOptions)
                        .build();

                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                admobNativeContainer.setBackgroundColor(Color.TRANSPARENT);
                admobNativeContainer.removeAllViews();
                admobNativeContainer.setVisibility(View.GONE);
            }
        } else {
            admobNativeContainer.setBackgroundColor(Color.TRANSPARENT);
            admobNativeContainer.removeAllViews();
            admobNativeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Loads a rewarded ad and shows it as soon as it arrives, with a loading dialog covering the
     * wait. rewardResultCallback gets false only when the load fails, and true when the shown ad
     * is dismissed or fails to show; the reward itself goes to onUserEarnedRewardListener. When
     * ads are disabled or isShowAReward is off, no dialog, ad or callback follows.
     */
    public void loadAdmobRewardedAd(Context context, final Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener, RewardResultCallback rewardResultCallback) {
        if (AdHelper.getInstance(context).isEnabled(context)) {

            if (prefs.getBoolean("isShowAReward", false)) {
                AdRequest request = new AdRequest.Builder().build();
                showLoadingDialog(activity, "Loading Reward Video...");
                RewardedAd.load(context, prefs.getString("AReward", context.getResources().getString(R.string.admob_rewarded_id)), request, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        admobRewardedAd = rewardedAd;
                        admobRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Dismissal and a failed show both report true and set
                                // AdShowState.adClosed; onAdShowedFullScreenContent only clears
                                // the field and marks the ad open.
                                admobRewardedAd = null;
                                rewardResultCallback.onResult(true);
                                AdShowState.adClosed = true;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                admobRewardedAd = null;
                                rewardResultCallback.onResult(true);
                                AdShowState.adClosed = true;

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                admobRewardedAd = null;
                                AdShowState.adClosed = false;
                            }
                        });
                        // The full-screen callback is attached before show, so the dismiss and
                        // failure events reach it.
                        if (admobRewardedAd != null) {
                            dismissLoadingDialog(activity);
                            admobRewardedAd.show(activity, onUserEarnedRewardListener);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load is the only case that reports false; the dialog shown
                        // before the request is closed here as well.
                        rewardResultCallback.onResult(false);
                        admobRewardedAd = null;
                        dismissLoadingDialog(activity);
                    }
                });
            }
        }
    }

    /**
     * Same flow as loadAdmobCollapsibleBanner, but with the AxBanner id and the isShowAxBanner
     * switch; the collapsible extra is still attached through AdMobAdapter.
     */
    public void loadAdxCollapsibleBanner(final Activity activity, RelativeLayout view, AdSize adSize, boolean data, Skeleton SLTopBanner) {
        final RelativeLayout view1 = view;
        if (AdHelper.getInstance(activity).isEnabled(activity)) {
            if (prefs.getBoolean("isShowAxBanner", false)) {
                final AdView adView = new AdView(activity);
                adView.setAdUnitId(prefs.getString("AxBanner", activity.getResources().getString(R.string.adx_banner_id)));
                adView.setAdSize(getAdSize(activity, view1));
                Bundle extras = new Bundle();
                if (data) {
                    extras.putString("collapsible", "top");
                } else {
                    extras.putString("collapsible", "bottom");
                }
                AdRequest request =
                        new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();
                adView.setAdListener(new AdListener() {
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        if (prefs.getBoolean("isShowSkeltonAlways", false)) {
                            return;
                        } else {
                            view1.setBackgroundColor(Color.TRANSPARENT);
                            view1.removeAllViews();
                            view1.setVisibility(View.GONE);
                        }
                    }

                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        view1.setBackgroundColor(Color.TRANSPARENT);
                        view1.removeAllViews();
                        view1.addView(adView);
                        SLTopBanner.showOriginal();

                    }
                });

                adView.loadAd(request);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (data) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adView.setLayoutParams(layoutParams);

            } else {
                view1.setBackgroundColor(Color.TRANSPARENT);
                view1.removeAllViews();
                view1.setVisibility(View.GONE);
            }
        } else {
            view1.setBackgroundColor(Color.TRANSPARENT);
            view1.removeAllViews();
            view1.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as loadAdmobRewardedAd, with the AxReward id, the isShowAxReward switch and
     * axRewardedAd holding the loaded ad.
     */
    public void loadAxRewardedAd(Context context, final Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener, RewardResultCallback rewardResultCallback) {
        if (AdHelper.getInstance(context).isEnabled(context)) {
            if (prefs.getBoolean("isShowAxReward", false)) {
                AdRequest request = new AdRequest.Builder().build();
                showLoadingDialog(activity, "Loading Reward Video...");
                RewardedAd.load(context, prefs.getString("AxReward", context.getResources().getString(R.string.adx_rewarded_id)), request, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        axRewardedAd = rewardedAd;
                        axRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                axRewardedAd = null;
                                rewardResultCallback.onResult(true);
                                AdShowState.adClosed = true;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                axRewardedAd = null;
                                rewardResultCallback.onResult(true);
                                AdShowState.adClosed = true;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                axRewardedAd = null;
                                AdShowState.adClosed = false;
                            }
                        });
                        if (axRewardedAd != null) {
                            dismissLoadingDialog(activity);
                            axRewardedAd.show(activity, onUserEarnedRewardListener);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        rewardResultCallback.onResult(false);
                        axRewardedAd = null;
                        dismissLoadingDialog(activity);
                    }
                });
            }
        }
    }

    /**
     * Same flow as loadAdmobBanner, but with the AxBanner id, the isShowAxBanner switch and the
     * fixed AdSize.BANNER size instead of an adaptive width.
     */
    public void loadAdxBanner(final Context context, RelativeLayout view, AdSize adSize, boolean data, Skeleton SLTopBanner) {
        final RelativeLayout view1 = view;
        if (AdHelper.getInstance(context).isEnabled(context)) {
            if (prefs.getBoolean("isShowAxBanner", false)) {
                final AdView adView = new AdView(context);
                adView.setAdUnitId(prefs.getString("AxBanner", context.getResources().getString(R.string.adx_banner_id)));
                adView.setAdSize(AdSize.BANNER);
                AdRequest request = new AdRequest.Builder().build();
                adView.setAdListener(new AdListener() {
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        if (prefs.getBoolean("isShowSkeltonAlways", false)) {
                            return;
                        } else {
                            view1.setBackgroundColor(Color.TRANSPARENT);
                            view1.removeAllViews();
                            view1.setVisibility(View.GONE);
                        }
                    }

                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        view1.setBackgroundColor(Color.TRANSPARENT);
                        view1.removeAllViews();
                        view1.addView(adView);
                        SLTopBanner.showOriginal();

                    }
                });

                adView.loadAd(request);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (data) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adView.setLayoutParams(layoutParams);

            } else {
                view1.setVisibility(View.GONE);
                view1.setBackgroundColor(Color.TRANSPARENT);
                view1.removeAllViews();
            }
        } else {
            view1.setVisibility(View.GONE);
            view1.setBackgroundColor(Color.TRANSPARENT);
            view1.removeAllViews();
        }
    }

    /**
     * Preload for adx with the same contract as preloadAdmobInterstitial: skipped while
     * axInterstitialLoaded is true, and results go to the static axInterstitialAd.
     */
    public void preloadAxInterstitial(Context context) {
        if (AdHelper.getInstance(context).isEnabled(context)) {
            if (prefs.getBoolean("isShowAxFull", false)) {
                if (!axInterstitialLoaded) {
                    AdRequest request = new AdRequest.Builder().build();
                    InterstitialAd.load(context, prefs.getString("AxFull", context.getResources().getString(R.string.adx_inter_id)), request, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            axInterstitialAd = interstitialAd;
                            axInterstitialLoaded = true;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            axInterstitialAd = null;
                            axInterstitialLoaded = false;
                        }
                    });
                }
            }
        }

    }

    /**
     * On-demand adx interstitial with the same contract as loadAdmobInterstitial: used when
     * isAdxPreLoad is false, and the listener is released on each exit that shows nothing.
     */
    public void loadAxInterstitial(Context context, final Activity activity, AdCloseListener adCloseListener) {
        if (AdHelper.getInstance(context).isEnabled(context)) {

            if (prefs.getBoolean("isShowAxFull", false)) {
                if (prefs.getBoolean("isShowAdsLoadingDialog", false)) {
                    showLoadingDialog(activity, "Loading Ads...");
                }
                AdRequest request = new AdRequest.Builder().build();
                InterstitialAd.load(context, prefs.getString("AxFull", context.getResources().getString(R.string.adx_inter_id)), request, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        axInterstitialAd = interstitialAd;
                        if (prefs.getBoolean("isShowAdsLoadingDialog", false)) {
                            dismissLoadingDialog(activity);
                        }
                        showAxInterstitialAfterLoad(activity, context, adCloseListener);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        adCloseListener.onClose(true);
                        if (prefs.getBoolean("isShowAdsLoadingDialog", false)) {
                            dismissLoadingDialog(activity);
                        }
                    }
                });
            } else {
                adCloseListener.onClose(true);
            }

        } else {
            adCloseListener.onClose(true);
        }
    }

    /**
     * Prepares adxTask the same way scheduleAdmobInterstitial prepares admobTask, with
     * isAdxPreLoad (default true) choosing between the preloaded show and an on-demand load.
     */
    public void scheduleAxInterstitial(final Activity activity, Context context, AdCloseListener adCloseListener) {
        try {
            if (AdHelper.getInstance(context).isEnabled(context)) {
                if (prefs.getBoolean("isAdxPreLoad", true)) {
                    adxTask = new Runnable() {
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showAxInterstitial(activity, context, adCloseListener);
                                }
                            });
                        }
                    };
                } else {
                    adxTask = new Runnable() {
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadAxInterstitial(context, activity, adCloseListener);
                                }
                            });
                        }
                    };
                }
            } else {
                adxTask = () -> adCloseListener.onClose(true); // released when posted, as above
            }
        } catch (Exception e) {
            adCloseListener.onClose(true);
        }
    }

    /**
     * adx counterpart of loadAdmobNativeWithLayout: the same layout choice and nativetop keys, but
     * using the axNativeContainer, axNativeView and axNativeReady fields.
     */
    public void loadAxNativeWithLayout(Context context, final Activity activity, RelativeLayout view, boolean noMedia, Skeleton SLAxNativeAd, boolean onlySmallLayout) {
        axNativeContainer = view;
        if (AdHelper.getInstance(context).isEnabled(context)) {
            if (prefs.getBoolean("isShowAxNative", false)) {
                AdLoader.Builder builder = new AdLoader.Builder(context, prefs.getString("AxNative", context.getResources().getString(R.string.adx_native_id)));
                builder.forNativeAd(
                        new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                                LayoutInflater inflater = activity.getLayoutInflater();
                                if (noMedia == false) {
                                    if (onlySmallLayout) {
                                        axNativeView = (NativeAdView) inflater.inflate(R.layout.ad_unified_success, null);
                                    } else {
                                        if (prefs.getString("nativetop", "top").equals("top")) {
                                            axNativeView = (NativeAdView) inflater.inflate(R.layout.ad_unified, null);
                                        } else if (prefs.getString("nativetop", "top").equals("bottom")) {
                                            axNativeView = (NativeAdView) inflater.inflate(R.layout.ad_unified_bottom, null);
                                        } else if (prefs.getString("nativetop", "top").equals("top_bottom")) {
                                            axNativeView = (NativeAdView) inflater.inflate(R.layout.ad_unified_top_bottom, null);
                                        } else if (prefs.getString("nativetop", "top").equals("both")) {
                                            // Shares nativetopdata with the AdMob loader, so an
                                            // AdMob ad and an adx ad in a row alternate between
                                            // the top and bottom layouts.
                                            if (prefs.getBoolean("nativetopdata", true)) {
                                                axNativeView = (NativeAdView) inflater.inflate(R.layout.ad_unified, null);
                                                prefsEditor.putBoolean("nativetopdata", false);
                                            } else {
                                                axNativeView = (NativeAdView) inflater.inflate(R.layout.ad_unified_bottom, null);
                                                prefsEditor.putBoolean("nativetopdata", true);
                                            }
                                            prefsEditor.commit();
                                            prefsEditor.apply();
                                        }
                                    }
                                } else {
                                    axNativeView = (NativeAdView) inflater.inflate(R.layout.ad_unified_inline, null);
                                }
                                populateNativeAdView(nativeAd, axNativeView, noMedia);
                                axNativeContainer.removeAllViews();
                                // Read at callback time; any earlier failed adx native load on
                                // this instance keeps this ad out of the container.
                                if (axNativeReady) {
                                    axNativeContainer.addView(axNativeView);
                                    SLAxNativeAd.showOriginal();
                                } else {
                                    if (prefs.getBoolean("isShowSkeltonAlways", false)) {
                                        return;
                                    } else {
                                        axNativeContainer.setBackgroundColor(Color.TRANSPARENT);
                                        axNativeContainer.removeAllViews();
                                        axNativeContainer.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });

                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();
                AdLoader adLoader = builder.withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                // Marks the adx native path as failed for the rest of this
                                // instance's life; see axNativeReady.
                                axNativeReady = false;
                                if (prefs.getBoolean("isShowSkeltonAlways", false)) {
                                    return;
                                } else {
                                    axNativeContainer.setBackgroundColor(Color.TRANSPARENT);
                                    axNativeContainer.removeAllViews();
                                    axNativeContainer.setVisibility(View.GONE);
                                }
                            }
                        })
                        .withNativeAdOptions(adOptions)
                        .build();

                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                axNativeContainer.setBackgroundColor(Color.TRANSPARENT);
                axNativeContainer.removeAllViews();
                axNativeContainer.setVisibility(View.GONE);
            }
        } else {
            axNativeContainer.setBackgroundColor(Color.TRANSPARENT);
            axNativeContainer.removeAllViews();
            axNativeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Banner-shaped adx native load, matching loadAdmobNativeAd but with the AxNative id, the
     * isShowAxNative switch and the adx fields.
     */
    public void loadAxNativeAd(Context context, final Activity activity, RelativeLayout view, boolean noMedia, Skeleton SLAxNativeAd) {
        axNativeContainer = view;
        if (AdHelper.getInstance(context).isEnabled(context)) {
            if (prefs.getBoolean("isShowAxNative", false)) {
                AdLoader.Builder builder = new AdLoader.Builder(context, prefs.getString("AxNative", context.getResources().getString(R.string.adx_native_id)));
                builder.forNativeAd(
                        new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                                LayoutInflater inflater = activity.getLayoutInflater();
                                axNativeView = (NativeAdView) inflater.inflate(R.layout.ad_unified_banner, null);
                                populateNativeAdView(nativeAd, axNativeView, noMedia);
                                axNativeContainer.removeAllViews();
                                if (axNativeReady) {
                                    axNativeContainer.addView(axNativeView);
                                    SLAxNativeAd.showOriginal();
                                } else {
                                    if (prefs.getBoolean("isShowSkeltonAlways", false)) {
                                        return;
                                    } else {
                                        axNativeContainer.setBackgroundColor(Color.TRANSPARENT);
                                        axNativeContainer.removeAllViews();
                                        axNativeContainer.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });

                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();
                AdLoader adLoader = builder.withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                axNativeReady = false;
                                if (prefs.getBoolean("isShowSkeltonAlways", false)) {
                                    return;
                                } else {
                                    axNativeContainer.setBackgroundColor(Color.TRANSPARENT);
                                    axNativeContainer.removeAllViews();
                                    axNativeContainer.setVisibility(View.GONE);
                                }
                            }
                        })
                        .withNativeAdOptions(adOptions)
                        .build();

                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                axNativeContainer.setBackgroundColor(Color.TRANSPARENT);
                axNativeContainer.removeAllViews();
                axNativeContainer.setVisibility(View.GONE);
            }
        } else {
            axNativeContainer.setBackgroundColor(Color.TRANSPARENT);
            axNativeContainer.removeAllViews();
            axNativeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the preloaded AdMob interstitial. When none is stored, it starts a preload for next
     * time and releases the listener at once. On dismiss it records lastTime for the AdTime gate,
     * starts the next preload and only then releases the listener; a failed show releases it
     * without updating lastTime. Any exception releases the listener too.
     */
    public void showAdmobInterstitial(final Activity activity, final Context context, AdCloseListener adCloseListener) {
        try {
            if (AdHelper.getInstance(context).isEnabled(context)) {
                if (prefs.getBoolean("isShowAFull", false)) {
                    if (admobInterstitialAd != null) {
                        admobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                // Clearing the flag lets preloadAdmobInterstitial request a new
                                // ad.
                                admobInterstitialLoaded = false;
                                AdShowState.adClosed = true;
                                // showInterstitialTimed and showInterstitialOnBack compare against
                                // lastTime, so it is written only when an ad has actually been
                                // closed.
                                prefsEditor.putLong("lastTime", System.currentTimeMillis());
                                prefsEditor.commit();
                                prefsEditor.apply();
                                preloadAdmobInterstitial(context);
                                adCloseListener.onClose(true);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                admobInterstitialLoaded = false;
                                AdShowState.adClosed = true;
                                adCloseListener.onClose(true);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                admobInterstitialLoaded = false;
                                AdShowState.adClosed = false;
                            }
                        });
                        admobInterstitialAd.show(activity);

                    } else {
                        preloadAdmobInterstitial(context);
                        adCloseListener.onClose(true);
                    }

                } else {
                    adCloseListener.onClose(true);
                }
            } else {
                adCloseListener.onClose(true);
            }
        } catch (Exception e) {
            adCloseListener.onClose(true);
        }
    }

    /**
     * Show step of the on-demand path. It works like showAdmobInterstitial but neither preloads a
     * follow-up ad nor touches admobInterstitialLoaded, and a missing ad simply releases the
     * listener.
     */
    public void showAdmobInterstitialAfterLoad(final Activity activity, final Context context, AdCloseListener adCloseListener) {
        try {
            if (AdHelper.getInstance(context).isEnabled(context)) {
                if (prefs.getBoolean("isShowAFull", false)) {
                    if (admobInterstitialAd != null) {
                        admobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                AdShowState.adClosed = true;
                                prefsEditor.putLong("lastTime", System.currentTimeMillis());
                                prefsEditor.commit();
                                prefsEditor.apply();
                                adCloseListener.onClose(true);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                AdShowState.adClosed = true;
                                adCloseListener.onClose(true);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                AdShowState.adClosed = false;
                            }
                        });
                        admobInterstitialAd.show(activity);
                    } else {
                        adCloseListener.onClose(true);
                    }

                } else {
                    adCloseListener.onClose(true);
                }
            } else {
                adCloseListener.onClose(true);
            }
        } catch (Exception e) {
            adCloseListener.onClose(true);
        }
    }

    /**
     * Posts admobTask to the main thread on a fresh Handler with a 1 ms delay, so it runs on a
     * later turn of the main loop rather than inside the current call. Exceptions while posting
     * are swallowed.
     */
    public void scheduleAdmobShow() {
        try {
            admobHandler = new Handler(Looper.getMainLooper());
            admobHandler.postDelayed(admobTask, 1);
        } catch (Exception e) {
        }
    }

    /**
     * Click-count gating: an ad is requested only when TotalClickCount is a multiple of ClickCount
     * (default 4), and the counter advances after every call. Example with ClickCount 4: counts 4
     * and 8 show an ad, while 5, 6 and 7 release the listener at once. ClickCount must not be 0,
     * because the modulo would throw ArithmeticException, which is not caught here.
     */
    public void showInterstitialOnClickCount(Activity activity, String data, AdCloseListener adCloseListener) {
        if (prefs.getInt("TotalClickCount", 0) % prefs.getInt("ClickCount", 4) == 0) {
            preloadInterstitial(activity, data, adCloseListener);
            populateInterstitialFallback(activity, data, adCloseListener);
        } else {
            adCloseListener.onClose(true);
        }
        // When the counter key is missing, the check above reads 0 (so the first call shows an ad)
        // while this increment reads 1, storing 2.
        prefsEditor.putInt("TotalClickCount", prefs.getInt("TotalClickCount", 1) + 1);
        prefsEditor.commit();
        prefsEditor.apply();

    }

    /**
     * Shows the preloaded adx interstitial. It checks the stored ad first and then isShowAxFull,
     * with no AdHelper check of its own; both negative branches start a preload and release the
     * listener. Dismiss and failure handling match showAdmobInterstitial, including recording
     * lastTime and preloading the next ad on dismiss.
     */
    public void showAxInterstitial(final Activity activity, final Context context, AdCloseListener adCloseListener) {
        try {
            if (axInterstitialAd != null) {
                if (prefs.getBoolean("isShowAxFull", false)) {
                    axInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Clearing the flag lets preloadAxInterstitial request a replacement
                            // ad.
                            axInterstitialLoaded = false;
                            AdShowState.adClosed = true;
                            prefsEditor.putLong("lastTime", System.currentTimeMillis());
                            prefsEditor.commit();
                            prefsEditor.apply();
                            preloadAxInterstitial(context);
                            adCloseListener.onClose(true);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            axInterstitialLoaded = false;
                            AdShowState.adClosed = true;
                            adCloseListener.onClose(true);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            axInterstitialLoaded = false;
                            AdShowState.adClosed = false;
                        }
                    });
                    axInterstitialAd.show(activity);
                } else {
                    preloadAxInterstitial(context);
                    adCloseListener.onClose(true);
                }
            } else {
                preloadAxInterstitial(context);
                adCloseListener.onClose(true);
            }
        } catch (Exception e) {
            adCloseListener.onClose(true);
        }
    }

    /**
     * Show step of the adx on-demand path, matching showAdmobInterstitialAfterLoad: no follow-up
     * preload, and axInterstitialLoaded is not changed.
     */
    public void showAxInterstitialAfterLoad(final Activity activity, final Context context, AdCloseListener adCloseListener) {
        try {
            if (AdHelper.getInstance(context).isEnabled(context)) {
                if (prefs.getBoolean("isShowAxFull", false)) {
                    if (axInterstitialAd != null) {
                        axInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                AdShowState.adClosed = true;
                                // Recorded on dismiss only, so the AdTime gate counts from the
                                // moment an ad was closed.
                                prefsEditor.putLong("lastTime", System.currentTimeMillis());
                                prefsEditor.commit();
                                prefsEditor.apply();
                                adCloseListener.onClose(true);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                AdShowState.adClosed = true;
                                adCloseListener.onClose(true);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                AdShowState.adClosed = false;
                            }
                        });
                        axInterstitialAd.show(activity);
                    } else {
                        adCloseListener.onClose(true);
                    }

                } else {
                    adCloseListener.onClose(true);
                }
            } else {
                adCloseListener.onClose(true);
            }
        } catch (Exception e) {
            adCloseListener.onClose(true);
        }
    }

    /**
     * Posts adxTask the same way scheduleAdmobShow posts admobTask: on a fresh main-looper
     * Handler, with a 1 ms delay, swallowing exceptions.
     */
    public void scheduleAxShow() {
        try {
            adxHandler = new Handler(Looper.getMainLooper());
            adxHandler.postDelayed(adxTask, 1);
        } catch (Exception e) {
        }
    }
}
