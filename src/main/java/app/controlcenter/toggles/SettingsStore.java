/*
 * Wraps one private SharedPreferences file with typed getters and setters for control-center
 * settings: background path and index, sizes, music text, status flags, a Base64 JPEG image and
 * four app slots stored as Gson JSON. All setters share one editor and commit synchronously. Each
 * getter supplies its own default when the key is absent.
 */
package app.controlcenter.toggles;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;

public class SettingsStore {
    public final Context context;
    /**
     * One editor serves every setter, so a commit also writes any put still pending on it from
     * elsewhere.
     */
    public final SharedPreferences.Editor editor;

    public final SharedPreferences prefs;

    public SettingsStore(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app's user ID; every instance opens
        // the same file named by PrefKeys.prefsName.
        this.prefs = context.getSharedPreferences(PrefKeys.prefsName, Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    public void setPathBackground(String str) {
        // commit writes to disk on the calling thread and returns a success flag that is ignored
        // here.
        this.editor.putString(PrefKeys.pathBackground, str).commit();
    }

    public void setSingerName(String str) {
        this.editor.putString(PrefKeys.singerName, str).commit();

    }

    public void setSizeView(int i) {
        this.editor.putInt(PrefKeys.sizeView, i).commit();

    }

    public void setMusicName(String str) {
        this.editor.putString(PrefKeys.musicName, str).commit();
    }

    public void setKeyStatusControl(boolean z) {
        this.editor.putBoolean(PrefKeys.keyStatusControl, z).commit();

    }

    public void setStatusPlay(boolean z) {
        this.editor.putBoolean(PrefKeys.statusPlay, z).commit();
    }

    public void setStatusVibration(boolean z) {
        this.editor.putBoolean(PrefKeys.statusVibration, z).commit();
    }

    public void setTemperature(int i) {
        this.editor.putInt(PrefKeys.temperature, i).commit();
    }

    public void setUriPathBackground(String str) {
        this.editor.putString(PrefKeys.uriPathBackground, str).commit();
    }

    public Bitmap getBitmapImage() {
        // An absent key and a stored empty string both give the empty default, which returns null
        // below.
        String strBitmap = prefs.getString(PrefKeys.bitmapImage, "");
        Bitmap decodeByteArray = null;
        if (strBitmap.equalsIgnoreCase("")) {
            return decodeByteArray;
        }
        byte[] decode = Base64.decode(strBitmap, Base64.DEFAULT);
        // BitmapFactory returns null when the decoded bytes are not an image; malformed Base64
        // makes Base64.decode throw IllegalArgumentException.
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    public int getIndexBackground() {
        // Defaults below apply only while the key is absent: index 2 here, intensity 70, view size
        // 150, temperature 50.
        return prefs.getInt(PrefKeys.indexBackground, 2);
    }

    public int getIndexPosition() {
        return prefs.getInt(PrefKeys.indexPosition, 0);
    }

    public int getIntensity() {
        return prefs.getInt(PrefKeys.intensity, 70);
    }

    public AppItem getItemApp1() {
        Type type = new AppItemToken1().getType();
        // A missing key passes null to Gson, which returns null, so the default no-app item is
        // built; stored JSON that does not parse throws JsonSyntaxException.
        AppItem fromJson = new Gson().fromJson(prefs.getString(PrefKeys.itemApp1, null), type);
        if (fromJson == null) {
            // This method never returns null; the adapter's row 0 matches this default by its
            // NON_APP package name.
            fromJson = new AppItem(false, PrefKeys.nonAppKey, PrefKeys.nonAppKey, 0);
        }
        return fromJson;
    }

    public AppItem getItemApp2() {
        Type type = new AppItemToken2().getType();
        AppItem fromJson = new Gson().fromJson(prefs.getString(PrefKeys.itemApp2, null), type);
        if (fromJson == null) {
            fromJson = new AppItem(false, PrefKeys.nonAppKey, PrefKeys.nonAppKey, 0);
        }
        return fromJson;
    }

    public AppItem getItemApp3() {
        Type type = new AppItemToken3().getType();
        AppItem fromJson = new Gson().fromJson(prefs.getString(PrefKeys.itemApp3, null), type);
        if (fromJson == null) {
            fromJson = new AppItem(false, PrefKeys.nonAppKey, PrefKeys.nonAppKey, 0);
        }
        return fromJson;
    }

    public AppItem getItemApp4() {
        Type type = new AppItemToken4().getType();
        AppItem fromJson = new Gson().fromJson(prefs.getString(PrefKeys.itemApp4, null), type);
        if (fromJson == null) {
            fromJson = new AppItem(false, PrefKeys.nonAppKey, PrefKeys.nonAppKey, 0);
        }
        return fromJson;
    }

    public String getPathBackground() {
        return prefs.getString(PrefKeys.pathBackground, "");
    }

    public String getSingerName() {
        return prefs.getString(PrefKeys.singerName, "");
    }


    public int getSizeView() {
        return prefs.getInt(PrefKeys.sizeView, 150);
    }

    public String getMusicName() {
        return prefs.getString(PrefKeys.musicName, "Control Music");
    }

    public boolean isKeyStatusControl() {
        return prefs.getBoolean(PrefKeys.keyStatusControl, false);
    }

    public boolean isStatusPlay() {
        return prefs.getBoolean(PrefKeys.statusPlay, false);
    }

    /**
     * Defaults to true and has no setter in this class, so it stays true unless the key is written
     * elsewhere.
     */
    public boolean isStatusTouch() {
        return prefs.getBoolean(PrefKeys.statusTouch, true);
    }


    public boolean isStatusVibration() {
        return prefs.getBoolean(PrefKeys.statusVibration, false);
    }



    public int getTemperature() {
        return prefs.getInt(PrefKeys.temperature, 50);
    }

    public String getUriPathBackground() {
        return prefs.getString(PrefKeys.uriPathBackground, "");
    }

    /**
     * A null bitmap stores an empty string, which getBitmapImage reads back as null.
     */
    public void setBitmapImage(Bitmap bitmap) {
        String str = "";
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // JPEG at quality 100 still loses transparency, and flag 0 in encodeToString is
            // Base64.DEFAULT, matching the decode flag above.
            bitmap.compress(CompressFormat.JPEG, 100, byteArrayOutputStream);
            str = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
        }
        editor.putString(PrefKeys.bitmapImage, str).commit();
    }

    public void setIndexBackground(int index) {
        editor.putInt(PrefKeys.indexBackground, index).commit();
    }

    public void setIndexPosition(int index) {
        editor.putInt(PrefKeys.indexPosition, index).commit();
    }

    public void setIntensity(int intensity) {
        editor.putInt(PrefKeys.intensity, intensity).commit();

    }


    public void setItemApp1(AppItem appItem) {
        // Gson writes the item's four instance fields; the static codeHash is skipped because Gson
        // excludes static fields by default.
        editor.putString(PrefKeys.itemApp1, new Gson().toJson(appItem));
        editor.commit();
    }

    public void setItemApp2(AppItem appItem) {
        editor.putString(PrefKeys.itemApp2, new Gson().toJson(appItem));
        editor.commit();
    }

    public void setItemApp3(AppItem appItem) {
        editor.putString(PrefKeys.itemApp3, new Gson().toJson(appItem));
        editor.commit();
    }

    public void setItemApp4(AppItem appItem) {
        editor.putString(PrefKeys.itemApp4, new Gson().toJson(appItem));
        editor.commit();
    }

    /**
     * Each token captures the AppItem type for Gson; the four are interchangeable, each getter
     * using its own.
     */
    public class AppItemToken1 extends TypeToken<AppItem> { }
    public class AppItemToken2 extends TypeToken<AppItem> { }
    public class AppItemToken3 extends TypeToken<AppItem> { }
    public class AppItemToken4 extends TypeToken<AppItem> { }



}
