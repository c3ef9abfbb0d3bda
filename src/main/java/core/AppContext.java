package core;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application context for code that has no Context of its own. The Application base class
 * calls init before MyApplication.onCreate reads it (Constant.computeDimens).
 */
public class AppContext {
    private static Context context;

    public static void init(Application application) {
        context = application;
    }

    public static Context get() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    public static int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
