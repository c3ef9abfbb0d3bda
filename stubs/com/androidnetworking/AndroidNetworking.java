// Replacement for Fast Android Networking (com.amitshekhar.android:android-networking, which no
// registry serves): the set-up, tagging, cancelling and bandwidth members the code calls, over an
// okhttp client. The requests themselves are com.androidnetworking.common.ANRequest.
package com.androidnetworking;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.androidnetworking.common.ConnectionQuality;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.androidnetworking.interfaces.ConnectionQualityChangeListener;
import com.androidnetworking.interfaces.Parser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AndroidNetworking {
    private static OkHttpClient client = new OkHttpClient();
    private static String userAgent;
    private static final Map<Object, List<Call>> runningCalls = new HashMap<>();
    private static ConnectionQualityChangeListener qualityListener;
    private static ConnectionQuality connectionQuality = ConnectionQuality.UNKNOWN;
    private static int bandwidth = 0;
    private static Parser.Factory parserFactory;

    /** A client with a 10 MB disk cache named "cache_an". */
    public static void initialize(Context context) {
        client = new OkHttpClient.Builder().cache(new Cache(new File(context.getCacheDir(), "cache_an"), 10 * 1024 * 1024)).build();
    }

    /** The given client, as it is; null keeps the current one. */
    public static void initialize(Context context, OkHttpClient okHttpClient) {
        if (okHttpClient != null) {
            client = okHttpClient;
        }
    }

    public static void enableLogging(HttpLoggingInterceptor.Level level) {
        client = client.newBuilder().addInterceptor(new HttpLoggingInterceptor().setLevel(level)).build();
    }

    public static void setUserAgent(String agent) {
        userAgent = agent;
    }

    public static boolean isRequestRunning(Object tag) {
        synchronized (runningCalls) {
            return runningCalls.containsKey(tag);
        }
    }

    public static void cancel(Object tag) {
        List<Call> calls;
        synchronized (runningCalls) {
            calls = runningCalls.remove(tag);
        }
        if (calls != null) {
            for (Call call : calls) call.cancel();
        }
    }

    /** The stand-in stops a request at once either way, so this is cancel. */
    public static void forceCancel(Object tag) {
        cancel(tag);
    }

    public static void cancelAll() {
        List<Object> tags;
        synchronized (runningCalls) {
            tags = new ArrayList<>(runningCalls.keySet());
        }
        for (Object tag : tags) cancel(tag);
    }

    public static void forceCancelAll() {
        cancelAll();
    }

    /** Kilobits per second measured over the last finished download, 0 before any. */
    public static int getCurrentBandwidth() {
        return bandwidth;
    }

    public static ConnectionQuality getCurrentConnectionQuality() {
        return connectionQuality;
    }

    public static void setConnectionQualityChangeListener(ConnectionQualityChangeListener listener) {
        qualityListener = listener;
    }

    public static void removeConnectionQualityChangeListener() {
        qualityListener = null;
    }

    /** The stand-in loads no bitmaps, so it keeps none to evict and no decode options to use. */
    public static void evictBitmap(String key) {
    }

    public static void evictAllBitmap() {
    }

    public static void setBitmapDecodeOptions(BitmapFactory.Options options) {
    }

    public static void setParserFactory(Parser.Factory factory) {
        parserFactory = factory;
    }

    /** Stops every request and forgets the bandwidth measured so far. */
    public static void shutDown() {
        cancelAll();
        removeConnectionQualityChangeListener();
        bandwidth = 0;
        connectionQuality = ConnectionQuality.UNKNOWN;
    }

    /** A call for the request, tracked under its tag until finished() is called. */
    public static Call newCall(Object tag, Request.Builder request) {
        if (userAgent != null) {
            request.header("User-Agent", userAgent);
        }
        Call call = client.newCall(request.build());
        if (tag != null) {
            synchronized (runningCalls) {
                List<Call> calls = runningCalls.get(tag);
                if (calls == null) runningCalls.put(tag, calls = new ArrayList<>());
                calls.add(call);
            }
        }
        return call;
    }

    public static void finished(Object tag, Call call) {
        synchronized (runningCalls) {
            List<Call> calls = runningCalls.get(tag);
            if (calls != null && calls.remove(call) && calls.isEmpty()) runningCalls.remove(tag);
        }
    }

    /** Bandwidth from one transfer; the quality bands are those of the library (150, 550, 2000 kbps). */
    public static void updateBandwidth(long bytes, long millis) {
        if (millis <= 0 || bytes <= 0) return;
        bandwidth = (int) (bytes * 8 / millis);
        ConnectionQuality quality = bandwidth < 150 ? ConnectionQuality.POOR : bandwidth < 550 ? ConnectionQuality.MODERATE
                : bandwidth < 2000 ? ConnectionQuality.GOOD : ConnectionQuality.EXCELLENT;
        if (quality != connectionQuality) {
            connectionQuality = quality;
            ConnectionQualityChangeListener listener = qualityListener;
            if (listener != null) listener.onChange(quality, bandwidth);
        }
    }
}
