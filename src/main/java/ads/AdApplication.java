package ads;

import android.app.Application;
import android.content.Context;

import core.AppContext;

/**
 * Application base of MyApplication: makes the application context reachable to code that has
 * none of its own before MyApplication.onCreate runs.
 */
public class AdApplication extends Application {

    private static AdApplication instance;

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.init(this);
    }
}
