// Replacement for Fast Android Networking's ANRequest and its builders (see
// com.androidnetworking.AndroidNetworking). The code builds requests of every kind but only ever
// starts downloads: startDownload fetches the url through okhttp into dirPath/fileName on a worker
// thread, and progress and the outcome reach the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Builder<?> builder;
    private DownloadProgressListener downloadProgressListener;

    ANRequest(Builder<?> builder) {
        this.builder = builder;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        this.downloadProgressListener = listener;
        return this;
    }

    public void startDownload(final DownloadListener listener) {
        final Call call = AndroidNetworking.newCall(builder.tag, new Request.Builder().url(builder.url));
        EXECUTOR.execute(() -> {
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new ANError("HTTP " + response.code() + " for " + builder.url);
                }
                final long total = response.body().contentLength();
                long done = 0;
                long start = SystemClock.elapsedRealtime();
                File file = new File(builder.dirPath, builder.fileName);
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final long bytes = done;
                        final DownloadProgressListener progress = downloadProgressListener;
                        if (progress != null) MAIN.post(() -> progress.onProgress(bytes, total));
                    }
                }
                AndroidNetworking.updateBandwidth(done, SystemClock.elapsedRealtime() - start);
                MAIN.post(listener::onDownloadComplete);
            } catch (Exception e) {
                final ANError error = e instanceof ANError ? (ANError) e : new ANError(e);
                MAIN.post(() -> listener.onError(error));
            } finally {
                AndroidNetworking.finished(builder.tag, call);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder> {
        final int method;
        final String url;
        String dirPath;
        String fileName;
        Object tag;
        /**
         * Priority is stored but never read: this stub starts every download at once on a cached
         * pool, unlike Fast Android Networking, whose executor orders queued requests by priority.
         */
        Priority priority = Priority.MEDIUM;

        Builder(String url, int method) {
            this.url = url;
            this.method = method;
        }

        public T setTag(Object tag) {
            this.tag = tag;
            return (T) this;
        }

        public T setPriority(Priority priority) {
            this.priority = priority;
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public static class GetRequestBuilder<T extends GetRequestBuilder> extends Builder<T> {
        public GetRequestBuilder(String url) {
            super(url, Method.GET);
        }
    }

    public static class HeadRequestBuilder extends Builder<HeadRequestBuilder> {
        public HeadRequestBuilder(String url) {
            super(url, Method.HEAD);
        }
    }

    public static class OptionsRequestBuilder extends Builder<OptionsRequestBuilder> {
        public OptionsRequestBuilder(String url) {
            super(url, Method.OPTIONS);
        }
    }

    public static class PostRequestBuilder<T extends PostRequestBuilder> extends Builder<T> {
        public PostRequestBuilder(String url) {
            super(url, Method.POST);
        }
    }

    public static class PutRequestBuilder extends Builder<PutRequestBuilder> {
        public PutRequestBuilder(String url) {
            super(url, Method.PUT);
        }
    }

    public static class DeleteRequestBuilder extends Builder<DeleteRequestBuilder> {
        public DeleteRequestBuilder(String url) {
            super(url, Method.DELETE);
        }
    }

    public static class PatchRequestBuilder extends Builder<PatchRequestBuilder> {
        public PatchRequestBuilder(String url) {
            super(url, Method.PATCH);
        }
    }

    public static class DynamicRequestBuilder extends Builder<DynamicRequestBuilder> {
        public DynamicRequestBuilder(String url, int method) {
            super(url, method);
        }
    }

    public static class MultiPartBuilder<T extends MultiPartBuilder> extends Builder<T> {
        public MultiPartBuilder(String url) {
            super(url, Method.POST);
        }
    }

    public static class DownloadBuilder<T extends DownloadBuilder> extends Builder<T> {
        public DownloadBuilder(String url, String dirPath, String fileName) {
            super(url, Method.GET);
            this.dirPath = dirPath;
            this.fileName = fileName;
        }
    }
}
