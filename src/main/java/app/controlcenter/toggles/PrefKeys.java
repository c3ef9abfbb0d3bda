/*
 * Holds the SharedPreferences file name and the key strings SettingsStore reads and writes, plus
 * the marker and label for the no-app row and a short toast helper.
 */
package app.controlcenter.toggles;

import android.content.Context;
import android.widget.Toast;

public class PrefKeys {
    public static String buildId = "22d9bb2395f";
    /**
     * Not final, so reassigning it makes every SettingsStore built afterwards open a different
     * preferences file.
     */
    public static String prefsName = "NAME_SHAREDPREF";
    public static final String bitmapImage = "BITMAP_IMAGE";
    public static final String extraPos = "EXTRA_POS";
    public static final String indexBackground = "INDEX_BACKGROUND";
    /**
     * The stored key text itself; changing its spelling would leave values saved under the old key
     * unread.
     */
    public static final String indexPosition = "INDEX_POSTION";
    public static final String intensity = "INTENSITY";
    public static final String itemApp1 = "ITEM_APP_1";
    public static final String itemApp2 = "ITEM_APP_2";
    public static final String itemApp3 = "ITEM_APP_3";
    public static final String itemApp4 = "ITEM_APP_4";
    public static final String keyStatusControl = "KEY_STATUS_CONTROL";
    public static final String musicName = "MUSIC_NAME";
    /**
     * Used as both package name and label of the no-app AppItem; the adapter matches saved choices
     * on it.
     */
    public static final String nonAppKey = "NON_APP";
    public static final String noAppLabel = "NO APP";
    public static final String pathBackground = "PATH_BACKGROUND";
    public static final String singerName = "SINGER_NAME";
    public static final String sizeView = "SIZE_VIEW";
    public static final String statusPlay = "STATUS_PLAY";
    public static final String statusTouch = "STATUS_TOUCH";
    public static final String statusVibration = "STATUS_VIBRATION";
    public static final String temperature = "TEMPERATURE";
    public static final String uriPathBackground = "URI_PATH_BACKGROUND";

    public static void showToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
}
