/*
 * Sets up the process-wide application object and loads ad configuration from a server into shared
 * preferences. onCreate publishes the instance through two static fields and creates the
 * preferences, AdManager and AppOpenManager. It also sets AdMob request limits and registers a
 * connectivity receiver; the interstitial helpers and loadRemoteConfig rely on that setup having
 * run. loadRemoteConfig posts the package name and splits the '@'-separated reply into 67
 * positional fields. It stores each field under a fixed key, with a fallback for empty ones,
 * commits, pushes the stored app id into the manifest metadata and may preload interstitials;
 * fetchConfig runs that load and ignores the result.
 */
package com.dranelio.ios.launcher;

import ads.AdApplication;
import ads.AdCallback;
import ads.AdHelper;
import app.wallpaper.ui.AppStorage;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.dranelio.ios.launcher.receivers.InterNetReceiver;
import com.dranelio.ios.launcher.util.Constant;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;
import java.util.List;

/**
 * Android creates one Application object per process, so the static fields below point at that
 * object once onCreate has run.
 */
public class MyApplication extends AdApplication {

    public static String adNetwork = "Google";
    public static boolean adsEnabled = true;
    /**
     * Built in onCreate. showInterstitial and loadInterstitial both delegate to it, so calling
     * them before onCreate finds a null field.
     */
    public static AppOpenManager interstitial;
    /**
     * Null until onCreate assigns it; getInstance just returns the field.
     */
    public static MyApplication instance;
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // The parent AdApplication setup runs before any of this class's own setup.
        super.onCreate();
        // Assigned before Constant.computeDimens and the rest of the setup, so code reached from
        // those calls through getInstance already sees this object.
        instance = this; // Initialize instance
        Constant.computeDimens();

        // A second static reference to the same object as instance.
        appInstance = this;
        // The default SharedPreferences file. loadRemoteConfig writes every config key here and
        // reads the app id and preload flags back from it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        new AppStorage(this);

        // Built before any config load can start, since the success path of loadRemoteConfig calls
        // its preload methods.
        adManager = new AdManager(getApplicationContext());
        // With an empty test device list, this configuration marks no device as a test device, and
        // ad content is capped at the PG rating.
        List<String> testDevices = Arrays.asList(new String[0]);
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDevices)
                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_PG)
                .build();

        // Set through MobileAds as a process-wide setting, before the AppOpenManager is created.
        MobileAds.setRequestConfiguration(requestConfiguration);

        interstitial=new AppOpenManager(this);

        // The receiver supplies its own intent filter. From Android O (API 26) the call passes
        // RECEIVER_EXPORTED so broadcasts from outside the app can reach it; older versions use
        // the two-argument form.
        InterNetReceiver receiver = new InterNetReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(receiver, receiver.getIntentFilter(), RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, receiver.getIntentFilter());
        }

    }



    public static MyApplication appInstance;

    /**
     * An editor on prefs, created once in onCreate. loadRemoteConfig does not use it and stages
     * its writes on a fresh editor instead.
     */
    public SharedPreferences.Editor prefsEditor;
    public AdManager adManager;

    public SharedPreferences prefs;


    /**
     * Passes the activity and callback to AppOpenManager.loadAndShowAd.
     */
    public void showInterstitial(Activity activity, final DoneCallback callback) {
        interstitial.loadAndShowAd(activity,callback);
    }

    /**
     * Passes the same arguments to AppOpenManager.showAdWithCallback, a different manager call
     * from the one showInterstitial uses.
     */
    public void loadInterstitial(Activity activity, final DoneCallback callback) {
        interstitial.showAdWithCallback(activity,callback);
    }

    /**
     * Static entry point that the config success handler uses to pass the stored app id to
     * updateMetaDataAppId.
     */
    public static void applyAppId(MyApplication application, String newAppId) {
        application.updateMetaDataAppId(newAppId);
    }

    /**
     * fetchConfig calls this with the package name as pName. The callback gets false when the
     * device is offline, when the request fails, or when any field of the reply cannot be read or
     * parsed. It gets true only after every field is committed and the preload checks have run.
     */
    public void loadRemoteConfig(String pName,final AdCallback callback) {

        try {
            // The network check comes first, so when offline the method answers false at once and
            // sends nothing.
            if (AdHelper.getInstance(getApplicationContext()).isNetworkAvailable(getApplicationContext())) {
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams param = new RequestParams();
                // Concatenating with "" turns a null pName into the text "null" instead of
                // throwing.
                param.put("PName", "" + pName);

                // The address is the server_url resource followed by AdHelper.configName and
                // ".php"; for example, server_url "S" and configName "cfg" give "Scfg.php".
                String res_url =
                        getResources().getString(R.string.server_url)
                        + AdHelper.configName + ".php";
                    // The post is asynchronous. loadRemoteConfig returns right after it, and the
                    // callback is called later from onSuccess or onFailure.
                    client.post(res_url, param, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] data) {
                            try {
                                // The bytes are decoded with the platform default charset. A null
                                // body throws here and ends in callback(false).
                                String s = new String(data);
                                // This local editor shadows the prefsEditor field, so nothing
                                // staged below touches the shared editor before the commit near
                                // the end.
                                SharedPreferences.Editor prefsEditor = prefs.edit();
                                // The response is a list of values separated by '@'
                                String parts[] = s.split("@");

                                // Fields are read purely by position, from 0 to 66, so the reply
                                // needs at least 67 parts. String.split drops trailing empty
                                // strings, so "a@b@@" yields two parts, not four. A short reply
                                // throws ArrayIndexOutOfBoundsException at the first missing
                                // index, and the catch reports false. Each field is trimmed, and a
                                // field that is empty after trimming takes a default.
                                if (!parts[0].trim().equals("")) {
                                    prefsEditor.putString("isSplash", parts[0].trim());
                                } else {
                                    prefsEditor.putString("isSplash", "none");
                                }

                                // An empty app id falls back to the admob_app_id resource. The
                                // stored value is what is later passed to updateMetaDataAppId.
                                if (!parts[1].trim().equals("")) {
                                    prefsEditor.putString("AAppId", parts[1].trim());
                                } else {
                                    prefsEditor.putString("AAppId", getResources().getString(R.string.admob_app_id));
                                }
                                // Empty unit id fields here and in fields 4 to 7 fall back to the
                                // matching admob_* string resources.
                                if (!parts[2].trim().equals("")) {
                                    prefsEditor.putString("AOpen", parts[2].trim());
                                } else {
                                    prefsEditor.putString("AOpen", getResources().getString(R.string.admob_open_id));
                                }
                                if (!parts[3].trim().equals("")) {
                                    // Boolean.parseBoolean gives true only for "true" in any
                                    // letter case. So "TRUE" stores true, while "yes" or "1" store
                                    // false, the same as an empty field.
                                    prefsEditor.putBoolean("isShowAOpen", Boolean.parseBoolean(parts[3].trim()));
                                } else {
                                    prefsEditor.putBoolean("isShowAOpen", false);
                                }
                                if (!parts[4].trim().equals("")) {
                                    prefsEditor.putString("ABanner", parts[4].trim());
                                } else {
                                    prefsEditor.putString("ABanner", getResources().getString(R.string.admob_banner_id));

                                }
                                if (!parts[5].trim().equals("")) {
                                    prefsEditor.putString("AFull", parts[5].trim());
                                } else {
                                    prefsEditor.putString("AFull", getResources().getString(R.string.admob_full_id));
                                }
                                if (!parts[6].trim().equals("")) {
                                    prefsEditor.putString("ANative", parts[6].trim());
                                } else {
                                    prefsEditor.putString("ANative", getResources().getString(R.string.admob_native_id));
                                }
                                if (!parts[7].trim().equals("")) {
                                    prefsEditor.putString("AReward", parts[7].trim());
                                } else {
                                    prefsEditor.putString("AReward", getResources().getString(R.string.admob_reward_id));
                                }
                                if (!parts[8].trim().equals("")) {
                                    prefsEditor.putBoolean("isShowABanner", Boolean.parseBoolean(parts[8].trim()));
                                } else {
                                    prefsEditor.putBoolean("isShowABanner", false);
                                }
                                if (!parts[9].trim().equals("")) {
                                    prefsEditor.putBoolean("isShowAFull", Boolean.parseBoolean(parts[9].trim()));
                                } else {
                                    prefsEditor.putBoolean("isShowAFull", false);
                                }
                                if (!parts[10].trim().equals("")) {
                                    prefsEditor.putBoolean("isShowANative", Boolean.parseBoolean(parts[10].trim()));
                                } else {
                                    prefsEditor.putBoolean("isShowANative", false);
                                }
                                if (!parts[11].trim().equals("")) {
                                    prefsEditor.putBoolean("isShowAReward", Boolean.parseBoolean(parts[11].trim()));
                                } else {
                                    prefsEditor.putBoolean("isShowAReward", false);
                                }

                                // Fields 12 to 15 are the Ax unit ids, with adx_* resource
                                // defaults; fields 16 to 19 are their show flags.
                                if (!parts[12].trim().equals("")) {
                                    prefsEditor.putString("AxBanner", parts[12].trim());
                                } else {
                                    prefsEditor.putString("AxBanner", getResources().getString(R.string.adx_banner_id));
                                }

                                if (!parts[13].trim().equals("")) {
                                    prefsEditor.putString("AxFull", parts[13].trim());
                                } else {
                                    prefsEditor.putString("AxFull", getResources().getString(R.string.adx_full_id));
                                }
                                if (!parts[14].trim().equals("")) {
                                    prefsEditor.putString("AxNative", parts[14].trim());
                                } else {
                                    prefsEditor.putString("AxNative", getResources().getString(R.string.adx_native_id));
                                }
                                if (!parts[15].trim().equals("")) {
                                    prefsEditor.putString("AxReward", parts[15].trim());
                                } else {
                                    prefsEditor.putString("AxReward", getResources().getString(R.string.adx_reward_id));
                                }
                                if (!parts[16].trim().equals("")) {
                                    prefsEditor.putBoolean("isShowAxBanner", Boolean.parseBoolean(parts[16].trim()));
                                } else {
                                    prefsEditor.putBoolean("isShowAxBanner", false);
                                }
                                if (!parts[17].trim().equals("")) {
                                    prefsEditor.putBoolean("isShowAxFull", Boolean.parseBoolean(parts[17].trim()));
                                } else {
                                    prefsEditor.putBoolean("isShowAxFull", false);
                                }
                                if (!parts[18].trim().equals("")) {
                                    prefsEditor.putBoolean("isShowAxNative", Boolean.parseBoolean(parts[18].trim()));
                                } else {
                                    prefsEditor.putBoolean("isShowAxNative", false);
                                }
                                if (!parts[19].trim().equals("")) {
                                    prefsEditor.putBoolean("isShowAxReward", Boolean.parseBoolean(parts[19].trim()));
                                } else {
                                    prefsEditor.putBoolean("isShowAxReward", false);
                                }

                                // From here, the screen-specific placements in fields 20 to 37
                                // default to the literal "none" rather than a resource id.
                                if (!parts[20].trim().equals("")) {
                                    prefsEditor.putString("IntroBanner", parts[20].trim());
                                } else {
                                    prefsEditor.putString("IntroBanner", "none");
                                }
                                if (!parts[21].trim().equals("")) {
                                    prefsEditor.putString("IntroFull", parts[21].trim());
                                } else {
                                    prefsEditor.putString("IntroFull", "none");
                                }

                                if (!parts[22].trim().equals("")) {
                                    prefsEditor.putString("CopyBanner", parts[22].trim());
                                } else {
                                    prefsEditor.putString("CopyBanner", "none");
                                }
                                if (!parts[23].trim().equals("")) {
                                    prefsEditor.putString("CopyFull", parts[23].trim());
                                } else {
                                    prefsEditor.putString("CopyFull", "none");
                                }

                                if (!parts[24].trim().equals("")) {
                                    prefsEditor.putString("ExtraBanner", parts[24].trim());
                                } else {
                                    prefsEditor.putString("ExtraBanner", "none");
                                }
                                if (!parts[25].trim().equals("")) {
                                    prefsEditor.putString("ExtraFull", parts[25].trim());
                                } else {
                                    prefsEditor.putString("ExtraFull", "none");
                                }

                                if (!parts[26].trim().equals("")) {
                                    prefsEditor.putString("HomeBanner", parts[26].trim());
                                } else {
                                    prefsEditor.putString("HomeBanner", "none");
                                }
                                if (!parts[27].trim().equals("")) {
                                    prefsEditor.putString("HomeFull", parts[27].trim());
                                } else {
                                    prefsEditor.putString("HomeFull", "none");
                                }

                                if (!parts[28].trim().equals("")) {
                                    prefsEditor.putString("BackNative", parts[28].trim());
                                } else {
                                    prefsEditor.putString("BackNative", "none");
                                }

                                if (!parts[29].trim().equals("")) {
                                    prefsEditor.putString("DownloadBanner", parts[29].trim());
                                } else {
                                    prefsEditor.putString("DownloadBanner", "none");
                                }
                                if (!parts[30].trim().equals("")) {
                                    prefsEditor.putString("DowloadFull", parts[30].trim());
                                } else {
                                    prefsEditor.putString("DowloadFull", "none");
                                }

                                if (!parts[31].trim().equals("")) {
                                    prefsEditor.putString("SettingBanner", parts[31].trim());
                                } else {
                                    prefsEditor.putString("SettingBanner", "none");
                                }
                                if (!parts[32].trim().equals("")) {
                                    prefsEditor.putString("SettingFull", parts[32].trim());
                                } else {
                                    prefsEditor.putString("SettingFull", "none");
                                }


                                if (!parts[33].trim().equals("")) {
                                    prefsEditor.putString("AllBanner", parts[33].trim());
                                } else {
                                    prefsEditor.putString("AllBanner", "none");
                                }
                                if (!parts[34].trim().equals("")) {
                                    prefsEditor.putString("AllFull", parts[34].trim());
                                } else {
                                    prefsEditor.putString("AllFull", "none");
                                }
                                if (!parts[35].trim().equals("")) {
                                    prefsEditor.putString("AllNative", parts[35].trim());
                                } else {
                                    prefsEditor.putString("AllNative", "none");
                                }
                                if (!parts[36].trim().equals("")) {
                                    prefsEditor.putString("AllOtherFull", parts[36].trim());
                                } else {
                                    prefsEditor.putString("AllOtherFull", "none");
                                }
                                if (!parts[37].trim().equals("")) {
                                    prefsEditor.putString("AllOtherNative", parts[37].trim());
                                } else {
                                    prefsEditor.putString("AllOtherNative", "none");
                                }
                                if (!parts[38].trim().equals("")) {
                                    // Integer.parseInt runs on the trimmed text, so " 6 " stores
                                    // 6. "six" or "6.5" throws NumberFormatException, which skips
                                    // the commit and reports false. An empty field stores 4.
                                    prefsEditor.putInt("ClickCount", Integer.parseInt(parts[38].trim()));
                                }else {
                                    prefsEditor.putInt("ClickCount", 4);
                                }
                                if (!parts[39].trim().equals("")) {
                                    prefsEditor.putBoolean("isShowAppOpenInSplash", Boolean.parseBoolean(parts[39].trim()));
                                } else {
                                    prefsEditor.putBoolean("isShowAppOpenInSplash", false);
                                }
                                if (!parts[40].trim().equals("")) {
                                    prefsEditor.putBoolean("isLoadOnResume", Boolean.parseBoolean(parts[40].trim()));
                                } else {
                                    prefsEditor.putBoolean("isLoadOnResume", false);
                                }
                                if (!parts[41].trim().equals("")) {
                                    prefsEditor.putBoolean("isShowOnBack",Boolean.parseBoolean(parts[41].trim()));
                                } else {
                                    prefsEditor.putBoolean("isShowOnBack",false);
                                }
                                if (!parts[42].trim().equals("")) {
                                    prefsEditor.putBoolean("isPremiumConcept", Boolean.parseBoolean(parts[42].trim()));
                                } else {
                                    prefsEditor.putBoolean("isPremiumConcept", false);
                                }
                                if (!parts[43].trim().equals("")) {
                                    prefsEditor.putString("AllReward", parts[43].trim());
                                } else {
                                    prefsEditor.putString("AllReward", "none");
                                }
                                if (!parts[44].trim().equals("")) {
                                    prefsEditor.putString("OpenUrl", parts[44].trim());
                                } else {
                                    prefsEditor.putString("OpenUrl", "none");
                                }
                                // isOpenUrl
                                if (!parts[45].trim().equals("")) {
                                    // Stored apart from OpenUrl above: an empty field gives false
                                    // even when OpenUrl holds a value.
                                    prefsEditor.putBoolean("isOpenUrl", Boolean.parseBoolean(parts[45].trim()));
                                } else {
                                    prefsEditor.putBoolean("isOpenUrl", false);
                                }

                                if (!parts[46].trim().equals("")) {
                                    prefsEditor.putBoolean("isShowCopyBtn", Boolean.parseBoolean(parts[46].trim()));
                                } else {
                                    prefsEditor.putBoolean("isShowCopyBtn", false);
                                }

                                if (!parts[47].trim().equals("")) {
                                    prefsEditor.putBoolean("KeyboardAds", Boolean.parseBoolean(parts[47].trim()));
                                } else {
                                    prefsEditor.putBoolean("KeyboardAds", false);
                                }

                                if (!parts[48].trim().equals("")) {
                                    prefsEditor.putBoolean("CustomdAds", Boolean.parseBoolean(parts[48].trim()));
                                } else {
                                    prefsEditor.putBoolean("CustomdAds", false);
                                }
                                //ADMOB_TAG
                                if (!parts[49].trim().equals("")) {
                                    prefsEditor.putString("ADMOB_TAG", parts[49].trim());
                                } else {
                                    prefsEditor.putString("ADMOB_TAG", "");
                                }
                                //FORCE_UPDATE is only written when a value is present
                                if (!parts[50].trim().equals("")) {
                                    // When the field is empty, the key keeps whatever an earlier
                                    // reply committed, and it stays absent if no reply ever set
                                    // it.
                                    prefsEditor.putBoolean("FORCE_UPDATE", Boolean.parseBoolean(parts[50].trim()));
                                }
                                //UPDATE_PKG
                                if (!parts[51].trim().equals("")) {
                                    prefsEditor.putString("UPDATE_PKG", parts[51].trim());
                                } else {
                                    // Without a value, the app's own package name is stored.
                                    prefsEditor.putString("UPDATE_PKG", getPackageName());
                                }
                                //versionCode


                                if (!parts[52].trim().equals("")) {
                                    // Parsed like ClickCount: a non-numeric field fails the whole
                                    // load, and an empty one stores 1.
                                    prefsEditor.putInt("VERSION_CODE", Integer.parseInt(parts[52].trim()));
                                }else {
                                    prefsEditor.putInt("VERSION_CODE",1);
                                }


                                //isShowClickCountOnOther
                                if (!parts[53].trim().equals("")) {
                                    prefsEditor.putBoolean("isShowClickCountOnOther", Boolean.parseBoolean(parts[53].trim()));
                                } else {
                                    prefsEditor.putBoolean("isShowClickCountOnOther", false);
                                }

                                //isShowClickCountOnBack
                                if (!parts[54].trim().equals("")) {
                                    prefsEditor.putBoolean("isShowClickCountOnBack", Boolean.parseBoolean(parts[54].trim()));
                                } else {
                                    prefsEditor.putBoolean("isShowClickCountOnBack", false);
                                }

                                //isShowSkeltonAlways
                                if (!parts[55].trim().equals("")) {
                                    prefsEditor.putBoolean("isShowSkeltonAlways", Boolean.parseBoolean(parts[55].trim()));
                                } else {
                                    prefsEditor.putBoolean("isShowSkeltonAlways", false);
                                }

                                //isShownativebannerfrombanner
                                if (!parts[56].trim().equals("")) {
                                    // Stored as text, not as a boolean; an empty field stores
                                    // "banner".
                                    prefsEditor.putString("isShownativebannerfrombanner", parts[56].trim());
                                } else {
                                    prefsEditor.putString("isShownativebannerfrombanner", "banner");
                                }

                                //nativetop
                                if (!parts[57].trim().equals("")) {
                                    // Text field; an empty field stores "top_bottom".
                                    prefsEditor.putString("nativetop", parts[57].trim());
                                } else {
                                    prefsEditor.putString("nativetop", "top_bottom");
                                }

                                //isAdmobPreLoad
                                if (!parts[58].trim().equals("")) {
                                    prefsEditor.putBoolean("isAdmobPreLoad", Boolean.parseBoolean(parts[58].trim()));
                                } else {
                                    prefsEditor.putBoolean("isAdmobPreLoad",false);
                                }

                                //isAdxPreLoad
                                if (!parts[59].trim().equals("")) {
                                    prefsEditor.putBoolean("isAdxPreLoad", Boolean.parseBoolean(parts[59].trim()));
                                } else {
                                    prefsEditor.putBoolean("isAdxPreLoad", false);
                                }
                                //AdTime
                                if (!parts[60].trim().equals("")) {
                                    // Another integer field parsed with Integer.parseInt; an empty
                                    // field stores 2.
                                    prefsEditor.putInt("AdTime", Integer.parseInt(parts[60].trim()));
                                }else {
                                    prefsEditor.putInt("AdTime", 2);
                                }

                                //isShowCardX
                                if (!parts[61].trim().equals("")) {
                                    prefsEditor.putBoolean("isShowCardX", Boolean.parseBoolean(parts[61].trim()));
                                } else {
                                    prefsEditor.putBoolean("isShowCardX", false);
                                }
                                //casterkey
                                if (!parts[62].trim().equals("")) {
                                    prefsEditor.putString("casterkey", parts[62].trim());
                                } else {
                                    prefsEditor.putString("casterkey", "");
                                }
                                //isShowAdsLoadingDialog
                                if (!parts[63].trim().equals("")) {
                                    prefsEditor.putBoolean("isShowAdsLoadingDialog", Boolean.parseBoolean(parts[63].trim()));
                                } else {
                                    prefsEditor.putBoolean("isShowAdsLoadingDialog", false);
                                }
                                //isShowIntroFullSreenNtaive
                                if (!parts[64].trim().equals("")) {
                                    prefsEditor.putBoolean("isShowIntroFullSreenNtaive", Boolean.parseBoolean(parts[64].trim()));
                                } else {
                                    prefsEditor.putBoolean("isShowIntroFullSreenNtaive", false);
                                }
                                //IntroNative
                                if (!parts[65].trim().equals("")) {
                                    prefsEditor.putString("IntroNative", parts[65].trim());
                                } else {
                                    prefsEditor.putString("IntroNative", "none");
                                }
                                if (!parts[66].trim().equals("")) {
                                    // Field 66 is the last one read, which is what sets the
                                    // minimum reply length of 67 parts.
                                    prefsEditor.putString("SplashBanner", parts[66].trim());
                                } else {
                                    prefsEditor.putString("SplashBanner", "none");
                                }


                                // Nothing from this reply is persisted before this point. An
                                // exception at any earlier field skips it, and values already
                                // staged are dropped with this local editor.
                                prefsEditor.commit();
                                prefsEditor.apply();

                                // Reads back the app id just committed and passes it through
                                // applyAppId to updateMetaDataAppId.
                                applyAppId(MyApplication.this, prefs.getString("AAppId", getResources().getString(R.string.admob_app_id)));

                                // Both preload flags were written above, so the stored values
                                // decide and the true defaults are not reached. Preloading uses
                                // the application context, so no activity is needed.
                                if(prefs.getBoolean("isAdmobPreLoad",true)){
                                    adManager.preloadAdmobInterstitial(getApplicationContext());
                                }

                                if(prefs.getBoolean("isAdxPreLoad",true)){
                                    adManager.preloadAxInterstitial(getApplicationContext());
                                }
                                // Reached only when every field has parsed, the values are
                                // committed and the preload calls have returned.
                                callback.onResult(true);
                            } catch (Exception e) {
                                // Exceptions from the preload calls also land here, after the
                                // commit, so a false result can still mean the new values were
                                // saved.
                                callback.onResult(false);

                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable error) {

                            // Connection errors and non-success responses leave the preferences as
                            // they were and report false.
                            callback.onResult(false);

                        }
                    });


            } else {
                callback.onResult(false);
            }

        } catch (Exception e) {
            // Catches exceptions thrown while building or sending the request, such as a missing
            // string resource; the callback gets false here too.
            callback.onResult(false);

        }
    }
    /**
     * Runs loadRemoteConfig with this app's package name and an empty callback, so the outcome
     * shows only in the saved preferences.
     */
    public void fetchConfig(boolean fetchStabal) {
        loadRemoteConfig(""+getPackageName(), new AdCallback() {
            @Override
            public void onResult(boolean value) {

            }
        });
    }

    /**
     * Gets the ApplicationInfo with GET_META_DATA, writes newAppId under the AdMob application id
     * key of its metaData bundle, then logs the value read back. If the app declares no meta-data,
     * metaData is null and the put throws. A missing package also throws. The empty catch swallows
     * both, so callers never see a failure.
     */
    public final void updateMetaDataAppId(String newAppId) {
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            BaseBundle bundle = appInfo.metaData;
            bundle.getString("com.google.android.gms.ads.APPLICATION_ID");
            appInfo.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", newAppId);
            Log.d("AppId" , "ReNamed Found: "+bundle.getString("com.google.android.gms.ads.APPLICATION_ID"));
        } catch (Exception e) {

        }
    }



    /**
     * Completion hook passed through showInterstitial and loadInterstitial to AppOpenManager;
     * onComplete carries no result.
     */
    public interface DoneCallback {
        void onComplete();
    }

}
