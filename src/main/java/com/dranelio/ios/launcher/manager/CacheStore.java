/*
 * Stores cached text under the app cache directory in app/<folder>/, one file per key. It holds
 * autocomplete and dictionary results and, for each weather id, current, daily, hourly and
 * location data. Writers take text that is already serialized, while weather readers parse it with
 * Gson and turn any failure into null or an empty list. Every path goes through cacheFile, which
 * refuses keys that resolve outside their folder.
 */
package com.dranelio.ios.launcher.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.AppContext;
import app.settings.AppSettings;
import util.DateFormatter;
import common.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class CacheStore {
    /**
     * Builds the file for a key and returns it only if its canonical path stays under the folder.
     * The separator appended to the base stops a sibling such as app/weatherX from matching
     * app/weather. A key such as ../x resolves outside the base, fails the prefix check and yields
     * null, as does an IOException.
     */
    private static File cacheFile(String folder, String name) {
        String basePath = AppContext.getContext().getCacheDir().getPath() + "/app/" + folder + "/";
        File file = new File(basePath + name);
        try {
            String base = new File(basePath).getCanonicalPath() + File.separator;
            if (file.getCanonicalPath().startsWith(base)) return file;
        } catch (IOException e) {
            Logger.warn("cacheFile " + e.getMessage());
        }
        return null;
    }

    public static String readAutoComplete(String q) {
        File file = cacheFile("autoComplete", q + ".txt");
        if (file == null) return null;
        return DateFormatter.readText(file);
    }

    public static void writeAutoComplete(String q, String text) {
        File file = cacheFile("autoComplete", q + ".txt");
        if (file == null) return;
        DateFormatter.writeText(file, text);
    }

    public static void clearExpiredAutoComplete() {
        // Runs only when updateDayStamp returns true. It then deletes autocomplete files last
        // modified more than 24 hours ago (24*60*60*1000 = 86,400,000 ms). listFiles is null when
        // the folder does not exist yet.
        if (AppSettings.getInstance().updateDayStamp()) {
            Logger.log("xóa cache");
            File dir = new File(AppContext.getContext().getCacheDir().getPath() + "/app/autoComplete/");
            if (dir.listFiles() != null) {
                for (File file : dir.listFiles()) {
                    if (file.isFile() && System.currentTimeMillis() - file.lastModified() > 24 * 60 * 60 * 1000) {
                        Logger.info("autoComplete cache. xóa " + file.getName());
                        file.delete();
                    } else {
                        Logger.log("autoComplete cache. không xóa " + file.getName());
                    }
                }
            }
        }
    }

    public static String readDictionary(String q) {
        File file = cacheFile("dictionary", q + ".txt");
        if (file == null) return null;
        return DateFormatter.readText(file);
    }

    public static void writeDictionary(String q, String text) {
        File file = cacheFile("dictionary", q + ".txt");
        if (file == null) return;
        DateFormatter.writeText(file, text);
    }

    public static WeatherManager.WeatherCurrent readWeatherCurrent(String id) {
        try {
            // Weather keys give each id its own subfolder, for example weather/<id>/current.txt.
            File file = cacheFile("weather", id + "/current.txt");
            if (file == null) return null;
            return new Gson().fromJson(DateFormatter.readText(file), WeatherManager.WeatherCurrent.class);
        } catch (Exception e) {
            Logger.warn("weatherCurrent " + e.getMessage());
            return null;
        }
    }

    public static void writeWeatherCurrent(String id, String text) {
        File file = cacheFile("weather", id + "/current.txt");
        if (file == null) return;
        DateFormatter.writeText(file, text);
    }

    public static ArrayList<WeatherManager.WeatherDaily> readWeatherDaily(String id) {
        try {
            Type type = new TypeToken<ArrayList<WeatherManager.WeatherDaily>>() {
            }.getType();
            File file = cacheFile("weather", id + "/daily10.txt");
            if (file == null) return new ArrayList<WeatherManager.WeatherDaily>();
            // The daily file holds a JSON object, and only its DailyForecasts field is parsed as
            // the list; the hourly file is read as a bare array.
            return new Gson().fromJson(new JSONObject(DateFormatter.readText(file)).getString("DailyForecasts"), type);
        } catch (Exception e) {
            Logger.warn("weatherHourly " + e.getMessage());
            return new ArrayList<WeatherManager.WeatherDaily>();
        }
    }

    public static void writeWeatherDaily(String id, String text) {
        File file = cacheFile("weather", id + "/daily10.txt");
        if (file == null) return;
        DateFormatter.writeText(file, text);
    }

    public static ArrayList<WeatherManager.WeatherHourly> readWeatherHourly(String id) {
        try {
            Type type = new TypeToken<ArrayList<WeatherManager.WeatherHourly>>() {
            }.getType();
            File file = cacheFile("weather", id + "/hourly24.txt");
            if (file == null) return new ArrayList<WeatherManager.WeatherHourly>();
            return new Gson().fromJson(DateFormatter.readText(file), type);
        } catch (Exception e) {
            Logger.warn("weatherHourly " + e.getMessage());
            return new ArrayList<WeatherManager.WeatherHourly>();
        }
    }

    public static void writeWeatherHourly(String id, String text) {
        File file = cacheFile("weather", id + "/hourly24.txt");
        if (file == null) return;
        DateFormatter.writeText(file, text);
    }

    public static WeatherManager.WeatherLocation readWeatherLocation(String text) {
        try {
            File file = cacheFile("weather", text + "/location.txt");
            if (file == null) return null;
            return new Gson().fromJson(DateFormatter.readText(file), WeatherManager.WeatherLocation.class);
        } catch (Exception e) {
            Logger.warn("weatherLocation " + e.getMessage());
            return null;
        }
    }

    public static void writeWeatherLocation(String text, String json) {
        File file = cacheFile("weather", text + "/location.txt");
        if (file == null) return;
        // Creates the per-id folder before writing; this is the only writer here that does so.
        file.getParentFile().mkdirs();
        DateFormatter.writeText(file, json);
    }

}
