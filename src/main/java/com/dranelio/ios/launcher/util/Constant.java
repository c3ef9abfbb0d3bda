/*
 * Holds launcher-wide constants and enums: grid size, scales, sentinel values, two URL prefixes,
 * and layout dimensions that start at fixed defaults and are recomputed from the screen by
 * computeDimens. The enums describe where an item lives, its state and type, the popup menu
 * entries with their string and icon resources, and the built-in widget kinds in WGCTYPE. Each
 * WGCTYPE carries a span and switch-based lookups for its label, description, preview drawable and
 * launch intent. The dimension fields are mutable statics shared by every reader, so any read
 * before computeDimens runs sees the defaults below.
 */
package com.dranelio.ios.launcher.util;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.ViewConfiguration;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import core.AppContext;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.activity.WeatherActivity;
import com.dranelio.ios.launcher.ui.activity.settings.SettingsActivity;

public class Constant {

    public enum ItemLocation {
        Dock,
        Desktop,
        Folder,
        SM
    }

    public static final int GRID_COLUMNS = 4;
    public static final int GRID_ROWS = 25;

    public static final String SEPARATOR = "__";

    public static final float DEFAULT_SCALE = 4.4f;
    public static final float DRAG_SCALE_RATIO = 0.2f;
    public static final float LONG_PRESS_SCALE_RATIO = 0.2f;

    public static final int RES_ID_TYPE_1 = 1237;
    public static final int RES_ID_TYPE_2 = 1240;
    public static final int RES_ID_TYPE_3 = 1239;
    public static final int RES_ID_TYPE_4 = 1235;
    public static final int RES_ID_TYPE_5 = 1238;

    public static final int ICON_SIZE_DP = 280;

    /**
     * Sentinel -1; PopupItemType.Shortcut uses the same -1 for both of its resources.
     */
    public static final int NO_VALUE = -1;
    public static final String GOOGLE_SUGGEST_URL = "https://google.com/complete/search?client=chrome&q=";
    public static final String DICTIONARY_API_URL = "https://api.dictionaryapi.dev/api/v2/entries/en/";

    /**
     * Read once when the class initialises, from a freshly built ValueAnimator that was never
     * given a duration, so it equals the framework's default animator duration.
     */
    public static final long ANIMATOR_DURATION = new ValueAnimator().getDuration();

    /**
     * Defaults used until computeDimens overwrites them; iconOffset is not recomputed there, so it
     * keeps -60 afterwards.
     */
    public static float cellWidth = 12.0F;
    public static float cellHeight = 84f;
    public static float iconGap = 60f;
    public static float iconOffset = -60f;
    public static float iconSize = 40f;
    /**
     * Stays 0, the int default, until computeDimens has run.
     */
    public static int touchSlop;
    /**
     * Order matters: iconSize must be set before cellHeight, and cellHeight before iconGap. For a
     * 1080×2340 screen: cellWidth = 1080/60 = 18, iconSize = 2340/42 ≈ 55.71, cellHeight ≈ 122.57,
     * iconGap ≈ 98.06.
     */
    public static void computeDimens() {
        cellWidth = (float) AppContext.getScreenWidth() / 60.0F;
        iconSize = (float) AppContext.getScreenHeight() / 42.0F;
        cellHeight = iconSize * 2.2f;
        iconGap = cellHeight * 0.8f;
        // The scaled touch slop is the system distance a touch may travel before it counts as a
        // scroll, already converted for the display density.
        touchSlop = ViewConfiguration.get(AppContext.getContext()).getScaledTouchSlop();
    }

    public enum ItemState {
        InFolder,
        Visible,
        HiddenHome
    }

    public enum RecentState {
        OPEN,
        ADD
    }

    public enum ItemType {
        APP,
        SHORTCUT,
        FOLDER,
        WIDGET,
        WGC
    }

    public enum PopupItemType {
        /**
         * Shortcut carries -1 for both resources, the same value as NO_VALUE, so there is no
         * string or drawable to resolve for it.
         */
        Shortcut(-1, -1),
        Edit(R.string.edit, R.drawable.ic_edit_1),
        EditWidget(R.string.edit_widget, R.drawable.ic_edit_1),
        Rename(R.string.rename, R.drawable.ic_edit_1),
        Locate(R.string.locate, R.drawable.ic_locate),
        EditHome(R.string.edit_home, R.drawable.ic_edit_home),
        AppInfo(R.string.app_info, R.drawable.ic_info),
        Share(R.string.share, R.drawable.ic_share),
        ReplaceWidget(R.string.replace_widget, R.drawable.ic_replace_widget),
        Resize(R.string.resize, R.drawable.ic_resize),
        AddToHome(R.string.add_to_home, R.drawable.ic_add_to_home_screen),
        Remove(R.string.remove, R.drawable.ic_remove);

        private final int name;
        private final int icon;

        PopupItemType(@StringRes int name, @DrawableRes int icon) {
            this.name = name;
            this.icon = icon;
        }

        public int getIcon() {
            return icon;
        }

        public int getName() {
            return name;
        }
    }

    public enum PopupLocation {
        Home,
        SearchHome,
        None,
        SM
    }

    public enum WidgetResizeStart {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }


    public enum WGCTYPE {
        /**
         * Each constant's first number is spanX and its second is spanY; the largest span, 4,
         * equals GRID_COLUMNS.
         */
        Weather22(2, 2),
        Weather42(4, 2),
        Weather44(4, 4),
        Calendar22(2, 2),
        Calendar42(4, 2),
        Calendar44(4, 4),
        Photos22(2, 2),
        Photos42(4, 2),
        Photos44(4, 4),
        Battery22(2, 2),
        ClockCurrent(2, 2),
        Clock22(2, 2),
        Clock42(4, 2),
        Clock44(4, 4),
        ;

        private final int spanX;
        private final int spanY;

        WGCTYPE(int spanX, int spanY) {
            this.spanX = spanX;
            this.spanY = spanY;
        }

        /**
         * Every constant has a case, so default is reached only by a constant without a case of
         * its own, which then gets cc_4_2.
         */
        public int getLabelDetail() {
            switch (this) {
                case Weather22, Weather44, Weather42:
                    return R.string.weather_desc;
                case Calendar22:
                    return R.string.cw_2_2_desc;
                case Calendar42:
                    return R.string.cw_4_2_desc;
                case Calendar44:
                    return R.string.cw_4_4_desc;
                case Photos22:
                    return R.string.pw_2_2_desc;
                case Photos42:
                    return R.string.pw_4_2_desc;
                case Photos44:
                    return R.string.pw_4_4_desc;
                case Battery22:
                    return R.string.battery_desc;
                case ClockCurrent:
                    return R.string.clock_cal_desc;
                case Clock22:
                    return R.string.clock_22_desc;
                case Clock42, Clock44:
                    return R.string.clock_desc;
                default:
                    return R.string.cc_4_2;
            }
        }

        /**
         * Groups all sizes of one kind under one label; for example, Calendar42 and Calendar44
         * both give R.string.calendar.
         */
        public int getLabel() {
            switch (this) {
                case Weather22, Weather44, Weather42:
                    return R.string.weather;
                case Calendar22, Calendar42, Calendar44:
                    return R.string.calendar;
                case Photos22, Photos42, Photos44:
                    return R.string.photos;
                case Battery22:
                    return R.string.battery;
                case ClockCurrent, Clock22, Clock42, Clock44:
                    return R.string.clock;
                default:
                    return R.string.cc_4_2;
            }
        }

        /**
         * Calendar and Photos sizes have no case and fall to default, which opens
         * SettingsActivity. A new Intent is built on every call. The weather and settings intents
         * are explicit and use AppContext's context; the battery and clock ones are action intents
         * that the system resolves.
         */
        public Intent getIntent() {
            switch (this) {
                case Weather22, Weather44, Weather42:
                    return new Intent(AppContext.getContext(), WeatherActivity.class);
                case Battery22:
                    return new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
                case ClockCurrent, Clock22, Clock42, Clock44:
                    return new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                default:
                    return new Intent(AppContext.getContext(), SettingsActivity.class);
            }
        }

        /**
         * Calendar sizes have no case and get R.drawable.box; ClockCurrent shares Clock22's
         * preview.
         */
        public int getPreview() {
            switch (this) {
                case Weather22:
                    return R.drawable.w_2_2;
                case Weather42:
                    return R.drawable.w_4_2;
                case Weather44:
                    return R.drawable.w_4_4;
                case Photos22:
                    return R.drawable.p_2_2;
                case Photos42:
                    return R.drawable.p_4_2;
                case Photos44:
                    return R.drawable.p_4_4;
                case Battery22:
                    return R.drawable.b_2_2;
                case ClockCurrent, Clock22:
                    return R.drawable.cl_2_2;
                case Clock42:
                    return R.drawable.cl_4_2;
                case Clock44:
                    return R.drawable.cl_4_4;
                default:
                    return R.drawable.box;
            }
        }

        /**
         * Unlike the other lookups this returns resolved text: getString runs on every call with
         * AppContext's context, so the result follows that context's locale at call time.
         * Calendar, Photos and Battery give an empty string.
         */
        public String getDes() {
            switch (this) {
                case Weather22, Weather44, Weather42:
                    return AppContext.getContext().getString(R.string.weather_des);
                case Calendar22, Calendar42, Calendar44:
                    return "";
                case Photos22, Photos42, Photos44:
                    return "";
                case Battery22:
                    return "";
                case ClockCurrent:
                    return AppContext.getContext().getString(R.string.clock_cal_des);
                case Clock22:
                    return AppContext.getContext().getString(R.string.clock_22_des);
                case Clock42, Clock44:
                    return AppContext.getContext().getString(R.string.clock_des);
                default:
                    return "";
            }
        }

        public int getSpanX() {
            return spanX;
        }

        public int getSpanY() {
            return spanY;
        }
    }

}
