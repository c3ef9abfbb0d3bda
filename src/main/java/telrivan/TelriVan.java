/*
 * A static facade over the AndroidNetworking library. It covers setup of logging, the user agent
 * and the HTTP client, cancellation, bitmap cache eviction, connection-quality reporting and
 * factories for request builders. Each method forwards to the library's shared state, so settings
 * made here apply process-wide.
 */
package telrivan;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ConnectionQuality;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;

import com.androidnetworking.interfaces.ConnectionQualityChangeListener;
import com.androidnetworking.interfaces.Parser;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class TelriVan {

	public static void setHttpLogLevel(HttpLoggingInterceptor.Level level) {
		AndroidNetworking.enableLogging(level);
	}

	public static void setHttpLogLevelBasic() {
		setHttpLogLevel(HttpLoggingInterceptor.Level.BASIC);
	}

	public static void setUserAgent(String userAgent) {
		AndroidNetworking.setUserAgent(userAgent);
	}

	public static void initialize(Context context) {
		// Passing the application context rather than the caller's keeps the library from holding
		// a shorter-lived context such as an activity.
		AndroidNetworking.initialize(context.getApplicationContext());
	}

	public static void initializeWithClient(Context context, OkHttpClient existingClient) {
		// A null client is passed through unchanged, and a client that already has a cache is used
		// as is.
		OkHttpClient client = existingClient;
		// give a client without a cache a 10 MB disk cache
		if (client != null && client.cache() == null) {
			// newBuilder leaves the caller's client untouched and builds a separate one; the cache
			// size works out to 10,485,760 bytes in the cache_an folder of the app cache
			// directory.
			client = client.newBuilder()
					.cache(new Cache(new File(context.getApplicationContext().getCacheDir(), "cache_an"), 10 * 1024 * 1024))
					.build();
		}
		// Unlike initialize, this passes the given context, not its application context.
		AndroidNetworking.initialize(context, client);
	}

	public static boolean isRequestRunning(Object obj) {
		return AndroidNetworking.isRequestRunning(obj);
	}

	public static void cancel(Object obj) {
		// Each cancel method only forwards the object to the library, which decides which requests
		// it matches.
		AndroidNetworking.cancel(obj);
	}

	public static void forceCancel(Object obj) {
		AndroidNetworking.forceCancel(obj);
	}

	public static void forceCancelAll() {
		AndroidNetworking.forceCancelAll();
	}

	public static void cancelAll() {
		AndroidNetworking.cancelAll();
	}

	/**
	 * Order matters here: the requests are cancelled, then the cached bitmaps are evicted, then the
	 * library is shut down.
	 */
	public static void clearAll() {
		AndroidNetworking.cancelAll();
		evictAllBitmaps();
		AndroidNetworking.shutDown();
	}

	public static int getCurrentBandwidth() {
		return AndroidNetworking.getCurrentBandwidth();
	}

	public static ConnectionQuality getConnectionQuality() {
		return AndroidNetworking.getCurrentConnectionQuality();
	}

	/**
	 * Removes the listener installed through setListener.
	 */
	public static void removeConnectionQualityChangeListener() {
		AndroidNetworking.removeConnectionQualityChangeListener();
	}

	public static void evictBitmap(String key) {
		// A null key is ignored.
		if (key != null) {
			AndroidNetworking.evictBitmap(key);
		}
	}

	public static void evictAllBitmaps() {
		AndroidNetworking.evictAllBitmap();
	}

	public static void setListener(ConnectionQualityChangeListener networkListener) {
		AndroidNetworking.setConnectionQualityChangeListener(networkListener);
	}

	public static void setBitmapOptions(BitmapFactory.Options options) {
		// A null options object is ignored, leaving the previous decode options in place.
		if (options != null) {
			AndroidNetworking.setBitmapDecodeOptions(options);
		}
	}

	public static void setParserFactory(Parser.Factory parserFactory) {
		AndroidNetworking.setParserFactory(parserFactory);
	}



	/**
	 * Each factory only constructs a new builder for the URL and returns it; no shared state is
	 * touched.
	 */
	public static ANRequest.PostRequestBuilder newPostRequest(String url) {
		return new ANRequest.PostRequestBuilder<>(url);
	}
	public static ANRequest.GetRequestBuilder newGetRequest(String url) {
		return new ANRequest.GetRequestBuilder<>(url);
	}
	/**
	 * The download builder also takes the target directory and file name.
	 */
	public static ANRequest.DownloadBuilder newDownloadRequest(String url, String dirPath, String fileName) {
		return new ANRequest.DownloadBuilder<>(url, dirPath, fileName);
	}
	public static ANRequest.PutRequestBuilder newPutRequest(String url) {
		return new ANRequest.PutRequestBuilder(url);
	}
	public static ANRequest.HeadRequestBuilder newHeadRequest(String url) {
		return new ANRequest.HeadRequestBuilder(url);
	}
	/**
	 * The dynamic builder takes the HTTP method as an int code.
	 */
	public static ANRequest.DynamicRequestBuilder newDynamicRequest(String url, int method) {
		return new ANRequest.DynamicRequestBuilder(url, method);
	}
	public static ANRequest.DeleteRequestBuilder newDeleteRequest(String url) {
		return new ANRequest.DeleteRequestBuilder(url);
	}
	public static ANRequest.PatchRequestBuilder newPatchRequest(String url) {
		return new ANRequest.PatchRequestBuilder(url);
	}
	public static ANRequest.MultiPartBuilder newMultipartRequest(String url) {
		return new ANRequest.MultiPartBuilder<>(url);
	}
	public static ANRequest.OptionsRequestBuilder newOptionsRequest(String url) {
		return new ANRequest.OptionsRequestBuilder(url);
	}
}
