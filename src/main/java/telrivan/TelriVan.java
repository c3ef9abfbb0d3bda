package telrivan;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.androidnetworking.common.ConnectionQuality;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;

import okhttp3.F_2;

import v2.o_2;

import w2.d_2;

public class TelriVan {

	public static void setHttpLogLevel(HttpLoggingInterceptor.Level level) {
		d_2.b(level);
	}

	public static void setHttpLogLevelBasic() {
		setHttpLogLevel(HttpLoggingInterceptor.Level.BASIC);
	}

	public static void setDebugTag(String tag) {
		d_2.j(tag);
	}

	/**
	 * The application context is passed on in place of the given one, so an activity context is
	 * never handed to the library.
	 */
	public static void initialize(Context context) {
		d_2.i(context.getApplicationContext());
		w2.b_2.i();
		w2.a_2.l();
	}

	/**
	 * A null client skips the cache step and is passed on unchanged. A client that already has a
	 * cache keeps it.
	 */
	public static void initializeWithClient(Context context, F_2 existingClient) {
		F_2 client = existingClient;
		// give a client without a cache a 10 MB disk cache
		if (client != null && client.g() == null) {
			// 10 * 1024 * 1024 = 10,485,760 bytes, stored under the name "cache_an".
			client = client.z()
					.e(y2.c_2.d(context.getApplicationContext(), 10 * 1024 * 1024, "cache_an"))
					.d();
		}
		d_2.h(client);
		w2.b_2.i();
		w2.a_2.l();
	}

	public static boolean isCached(Object obj) {
		return w2.b_2.g().j(obj);
	}

	public static void evictFromCache(Object obj) {
		w2.b_2.g().e(obj, false);
	}

	public static void evictFromCacheAndMemory(Object obj) {
		w2.b_2.g().e(obj, true);
	}

	public static void enableCache() {
		w2.b_2.g().d(true);
	}

	public static void disableCache() {
		w2.b_2.g().d(false);
	}

	/**
	 * Order matters here: the first clear runs, then cache-cleared listeners are notified, then
	 * statistics are reset, then the two remaining clears run.
	 */
	public static void clearAll() {
		s2.b_2.c();
		invokeCacheCleared();
		r2.d_2.f().g();
		r2.d_2.i();

		y2.a_2.c();
	}

	public static int getRequestCount() {
		return r2.d_2.f().d();
	}

	public static ConnectionQuality getConnectionQuality() {
		return r2.d_2.f().e();
	}

	public static void resetStatistics() {
		r2.d_2.f().g();
	}

	public static void reportCacheEvent(String message) {
		final w2.a_2.e_2 listener = w2.a_2.k().i();
		// The event is dropped silently if either the listener or the message is null.
		if (listener != null && message != null) {
			listener.d(message);
		}
	}

	public static void invokeCacheCleared() {
		final w2.a_2.e_2 listener = w2.a_2.k().i();
		if (listener != null) {
			listener.c();
		}
	}

	public static void setListener(v2.c_2 networkListener) {
		r2.d_2.f().h(networkListener);
	}

	public static void setBitmapOptions(BitmapFactory.Options options) {
		// Null options are ignored, so the options set earlier stay in effect.
		if (options != null) {
			w2.a_2.k().s(options);
		}
	}

	public static void setUploadProgressListener(o_2.a_2 progressListener) {
		y2.a_2.b(progressListener);
	}



	/**
	 * Each factory builds a new request for every call, so nothing is shared between requests.
	 */
	public static r2.b_2.o_2 newJsonRequest(String url) {
		return new r2.b_2.o_2<>(url);
	}
	public static r2.b_2.j_2 newGetRequest(String url) {
		return new r2.b_2.j_2(url);
	}
	public static r2.b_2.k_2 newMultipartRequest(String url, String uploadKey, String requestBody) {
		return new r2.b_2.k_2<>(url, uploadKey, requestBody);
	}
	public static r2.b_2.m_2 newPutRequest(String url) {
		return new r2.b_2.m_2<>(url);
	}
	public static r2.b_2.q_2 newHeadRequest(String url) {
		return new r2.b_2.q_2(url);
	}
	public static r2.b_2.l_2 newFileRequest(String url, int fileCount) {
		return new r2.b_2.l_2(url, fileCount);
	}
	public static r2.b_2.n_2 newDeleteRequest(String url) {
		return new r2.b_2.n_2(url);
	}
	public static r2.b_2.p_2 newPatchRequest(String url) {
		return new r2.b_2.p_2(url);
	}
	public static r2.b_2.r_2 newUploadRequest(String url) {
		return new r2.b_2.r_2<>(url);
	}
	public static r2.b_2.s_2 newBitmapRequest(String url) {
		return new r2.b_2.s_2(url);
	}
}
