package common;

import android.util.Log;

/**
 * One static log facade for the whole app, over android.util.Log. It never throws: a null message
 * is logged as "null", and a failure inside the log call itself is swallowed.
 */
public class Logger {
    private static final String TAG = "Launcher";

    public static void log(String msg) {
        debug(msg);
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void debug(String msg) {
        try {
            Log.d(TAG, String.valueOf(msg));
        } catch (Throwable ignored) {
        }
    }

    public static void verbose(String msg) {
        try {
            Log.v(TAG, String.valueOf(msg));
        } catch (Throwable ignored) {
        }
    }

    public static void info(String msg) {
        try {
            Log.i(TAG, String.valueOf(msg));
        } catch (Throwable ignored) {
        }
    }

    public static void warn(String msg) {
        try {
            Log.w(TAG, String.valueOf(msg));
        } catch (Throwable ignored) {
        }
    }

    public static void e(String msg) {
        error(msg);
    }

    public static void logError(String msg) {
        error(msg);
    }

    public static void error(String msg) {
        try {
            Log.e(TAG, String.valueOf(msg));
        } catch (Throwable ignored) {
        }
    }

    public static void error(String msg, Throwable t) {
        try {
            Log.e(TAG, String.valueOf(msg), t);
        } catch (Throwable ignored) {
        }
    }

    public static void logException(String msg, Throwable t) {
        error(msg, t);
    }
}
