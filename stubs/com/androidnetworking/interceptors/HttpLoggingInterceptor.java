// Replacement for Fast Android Networking's HttpLoggingInterceptor (see
// com.androidnetworking.AndroidNetworking): an okhttp interceptor that logs each request line and
// response code (BASIC), and their headers too (HEADERS and BODY).
package com.androidnetworking.interceptors;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private static final String TAG = "AndroidNetworking";
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = level != Level.BASIC;
        Log.d(TAG, "--> " + request.method() + " " + request.url() + (headers ? "\n" + request.headers() : ""));
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long millis = (System.nanoTime() - start) / 1000000L;
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + millis + "ms)" + (headers ? "\n" + response.headers() : ""));
        return response;
    }
}
