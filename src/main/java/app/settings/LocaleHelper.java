/*
 * Reads the saved language code from the default shared preferences, builds the selectable
 * language list from three parallel string arrays, and returns contexts configured for a chosen
 * locale. Every other method is an alias that forwards to getLanguage, getLanguages or
 * createLocaleContext.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import language.LanguageItem;

public class LocaleHelper {

    public static String getLanguage(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The preference key is a string resource, and "en" is returned when nothing is saved.
        return sharedPreferences.getString(context.getResources().getString(2131755346), "en");
    }

    public static String getSavedLocale(Context context) {
        return getLanguage(context);
    }

    public static String getSavedLanguage(Context context) {
        return getLanguage(context);
    }

    public static ArrayList<LanguageItem> getLanguages(Context context) {
        ArrayList<LanguageItem> arrayList = new ArrayList<>();
        List names = Arrays.asList(context.getResources().getStringArray(2130903040));
        List codes = Arrays.asList(context.getResources().getStringArray(2130903041));
        List nativeNames = Arrays.asList(context.getResources().getStringArray(2130903042));
        // The loop is bounded by the names array; codes and nativeNames are read at the same
        // index, so a shorter one makes get throw.
        for (int i = 0; i < names.size(); i++) {
            arrayList.add(new LanguageItem((String) names.get(i), (String) codes.get(i), (String) nativeNames.get(i)));
        }
        return arrayList;
    }

    public static ArrayList<LanguageItem> getLanguageList(Context context) {
        return getLanguages(context);
    }

    public static Context createLocaleContext(Context context, String str) {
        Locale locale = new Locale(str);
        // Also changes the process-wide default locale, not just the returned context.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        // The new Configuration carries only this locale.
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    public static Context setLocale(Context context, String str) {
        return createLocaleContext(context, str);
    }

    public static Context applyLocale(Context context, String str) {
        return createLocaleContext(context, str);
    }

    public static Context applyLanguage(Context context, String str) {
        return createLocaleContext(context, str);
    }

    public static Context wrapContext(Context context, String str) {
        return createLocaleContext(context, str);
    }
}
