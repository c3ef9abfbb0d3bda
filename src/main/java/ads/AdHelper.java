package ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dranelio.ios.launcher.MyApplication;

/**
 * Decides whether ads may be requested: ads switched on for the app and a network to load them.
 */
public class AdHelper {

    /** Name of the remote configuration script on the config server (without ".php"). */
    public static String configName = "config";

    private static AdHelper instance;

    public static AdHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AdHelper();
        }
        return instance;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isEnabled(Context context) {
        return MyApplication.adsEnabled && isNetworkAvailable(context);
    }

    public boolean canShowAds(Context context) {
        return isEnabled(context);
    }
}
