package core;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Base of AppSettings. Values live in the default SharedPreferences, next to the language and
 * onboarding keys. An int key is a string resource id whose text is the preference name. Every
 * name written here is remembered, so resetAll removes only these and leaves the other keys alone.
 */
public class PreferenceStore {
    private static final String KEYS = "PreferenceStore.keys";

    public final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());

    private String key(int id) {
        return AppContext.getContext().getString(id);
    }

    private SharedPreferences.Editor edit(String key) {
        Set<String> keys = new HashSet<>(preferences.getStringSet(KEYS, new HashSet<String>()));
        keys.add(key);
        return preferences.edit().putStringSet(KEYS, keys);
    }

    public int getInt(int id, int defaultValue) {
        return preferences.getInt(key(id), defaultValue);
    }

    public void putInt(int id, int value) {
        edit(key(id)).putInt(key(id), value).apply();
    }

    public Boolean getBoolean(int id, Boolean defaultValue) {
        return getBoolean(key(id), defaultValue);
    }

    public void putBoolean(int id, boolean value) {
        putBoolean(key(id), value);
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        edit(key).putBoolean(key, value).apply();
    }

    public String getString(int id, String defaultValue) {
        return preferences.getString(key(id), defaultValue);
    }

    public void putString(int id, String value) {
        edit(key(id)).putString(key(id), value).apply();
    }

    // Doubles are kept as their raw long bits, since SharedPreferences has no double type
    public double getDouble(int id, double defaultValue) {
        return Double.longBitsToDouble(preferences.getLong(key(id), Double.doubleToRawLongBits(defaultValue)));
    }

    public void putDouble(int id, double value) {
        edit(key(id)).putLong(key(id), Double.doubleToRawLongBits(value)).apply();
    }

    public Long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        edit(key).putLong(key, value).apply();
    }

    public void resetAll() {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getStringSet(KEYS, new HashSet<String>())) {
            editor.remove(key);
        }
        editor.remove(KEYS).apply();
    }
}
