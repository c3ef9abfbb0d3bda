// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): no ad network is
// reached. Every load succeeds with a plain placeholder ad, delivered on the main thread as the SDK
// does; a test that calls setLoadsFail(true) makes every later load fail with "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static boolean loadsFail = false;

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** Test switch: true makes every load that starts afterwards report a load failure. */
    public static void setLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    /** Loads hand their result to the main thread: the placeholder ad, or a no-fill error. */
    public static <T> void deliver(final AdLoadCallback<T> callback, final T ad) {
        final boolean fail = loadsFail;
        post(() -> {
            if (fail) callback.onAdFailedToLoad(LoadAdError.noFill());
            else callback.onAdLoaded(ad);
        });
    }

    /** Same for loads that report to an AdListener (banners, native loaders). */
    public static void deliver(final AdListener listener, final Runnable onLoaded) {
        final boolean fail = loadsFail;
        post(() -> {
            if (fail) {
                if (listener != null) listener.onAdFailedToLoad(LoadAdError.noFill());
            } else {
                onLoaded.run();
            }
        });
    }

    /** A full-screen placeholder reports that it was shown, runs whileShown, then reports its dismissal. */
    public static void showFullScreen(final FullScreenContentCallback callback, final Runnable whileShown) {
        post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
            if (whileShown != null) whileShown.run();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
