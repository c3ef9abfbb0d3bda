/*
 * Lazily created singleton over the inherited preference store that reads and writes launcher
 * settings under resource-id or plain string keys, with each stored getter supplying its own
 * default. Beyond plain flags and counts, it derives pixel sizes from screen size, stored margins,
 * column and row counts and resource dimensions. These calls chain: icon size and cell height feed
 * margins, offsets, paddings and gaps, which in turn feed the desktop and slide-menu span
 * calculations. Changing the theme mode can flag the home activity for recreation, and the day and
 * hour stamps let callers run work once per period.
 */
package app.settings;

import android.content.res.Configuration;
import android.text.TextUtils;

import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.view.Desktop;
import com.dranelio.ios.launcher.ui.view.SlideMenu;
import com.dranelio.ios.launcher.ui.widget.CellContainer;
import com.dranelio.ios.launcher.ui.widget.CellContainerScroll;

import core.AppContext;
import core.PreferenceStore;
import util.DateFormatter;

public class AppSettings extends PreferenceStore {
    public static final int DEFAULT_COLUMNS = 4;
    public static final int DEFAULT_ROWS = 6;
    /**
     * Same factor that the icon and cell size formulas below apply as the literal 116/100.
     */
    public final int ICON_RATIO = 116;

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    public static AppSettings instance;

    public static AppSettings getInstance() {
        if (instance == null)
            instance = new AppSettings();
        return instance;
    }

    public static AppSettings getSettings() {
        return getInstance();
    }

    public boolean isLabelShown() {
        return true;
    }

    /**
     * Returns the smallest span from 1 to columns-1 whose width, cell width times span minus twice
     * the page padding, can hold width i; otherwise the full column count. Example: cell width
     * 200, padding 20, i = 300: span 1 gives 160 (too small), span 2 gives 360, so 2. Any i of 160
     * or less returns 1 when there is more than one column.
     */
    public int getSlideMenuSpanX(SlideMenu slideMenu, int i) {
        CellContainer cellContainer = slideMenu.content.cellContainer;
        for (int i2 = 1; i2 < cellContainer.columns; i2++) {
            if (i <= (cellContainer.getCellWidth() * i2) - (getPagePadding() * 2)) {
                return i2;
            }
        }
        return cellContainer.columns;
    }

    /**
     * Same search as getSlideMenuSpanX, but against the current desktop page and reducing each
     * candidate width by twice the dock gap instead of the page padding.
     */
    public int getDesktopSpanX(Desktop desktop, int i) {
        CellContainer currentPage = desktop.getCurrentPage();
        for (int i2 = 1; i2 < currentPage.columns; i2++) {
            if (i <= (currentPage.getCellWidth() * i2) - (getDockGap() * 2)) {
                return i2;
            }
        }
        return currentPage.columns;
    }

    /**
     * Row span for the slide menu, compared in float: each candidate height is cell height times
     * span minus twice the horizontal padding minus the horizontal offset; falls back to the row
     * count.
     */
    public int getSlideMenuSpanY(SlideMenu slideMenu, int i) {
        CellContainerScroll cellContainer = slideMenu.content.cellContainer;
        for (int i2 = 1; i2 < cellContainer.rows; i2++) {
            if (((float) i) <= (((float) (cellContainer.getCellHeight() * i2)) - (getHorizontalPadding() * 2.0f)) - getHorizontalOffset()) {
                return i2;
            }
        }
        return cellContainer.rows;
    }

    /**
     * Desktop row span; like getSlideMenuSpanY but using the vertical padding and vertical offset.
     */
    public int getDesktopSpanY(Desktop desktop, int i) {
        CellContainer currentPage = desktop.getCurrentPage();
        for (int i2 = 1; i2 < currentPage.rows; i2++) {
            if (((float) i) <= (((float) (currentPage.getCellHeight() * i2)) - (getVerticalPadding() * 2.0f)) - getVerticalOffset()) {
                return i2;
            }
        }
        return currentPage.rows;
    }

    // 0 = light, 1 = dark, 2 = follow the system night mode
    public int getThemeMode() {
        // Unset means follow the system.
        return getInt(2131755313, 2);
    }

    public void setThemeMode(int i) {
        // The effective darkness is read before writing so it can be compared afterwards;
        // needsRecreate is set only when it actually flips. Switching from 2 to 1 while the system
        // is already in night mode leaves the flag alone, and nothing is flagged if no Home
        // instance exists.
        boolean isDarkTheme = isDarkTheme();
        putInt(2131755313, i);
        if (isDarkTheme != isDarkTheme()) {
            Home home = Home.homeInstance;
            if (home != null) {
                home.needsRecreate = true;
            }
        }
    }

    public boolean isDarkTheme() {
        int themeMode = getThemeMode();
        if (themeMode == 2) {
            // 48 is the night-mode mask of uiMode; when the system reports neither yes nor no,
            // mode 2 falls through to the final check and reads as light.
            int i = AppContext.get().getResources().getConfiguration().uiMode & 48;
            if (i == Configuration.UI_MODE_NIGHT_NO) {
                return false;
            }
            if (i == Configuration.UI_MODE_NIGHT_YES) {
                return true;
            }
        }
        return themeMode == 1;
    }

    public boolean isDarkMode() {
        return isDarkTheme();
    }

    public void setDarkThemeEnabled(boolean z) {
        // Maps only to the explicit light or dark modes, so it always leaves follow-system mode.
        setThemeMode(z ? 1 : 0);
    }

    public boolean isLabelsVisible() {
        return getBoolean(2131755333, Boolean.TRUE);
    }

    public void setLabelsVisible(boolean z) {
        putBoolean(2131755333, z);
    }

    public boolean isHapticEnabled() {
        return getBoolean(2131755334, Boolean.FALSE);
    }

    public void setHapticEnabled(boolean z) {
        putBoolean(2131755334, z);
    }

    public boolean isSoundEnabled() {
        return getBoolean(2131755335, Boolean.TRUE);
    }

    public void setSoundEnabled(boolean z) {
        putBoolean(2131755335, z);
    }

    public boolean isShadowEnabled() {
        return getBoolean(2131755336, Boolean.TRUE);
    }

    public void setShadowEnabled(boolean z) {
        putBoolean(2131755336, z);
    }

    public boolean isBadgeEnabled() {
        return getBoolean(2131755337, Boolean.TRUE);
    }

    public void setBadgeEnabled(boolean z) {
        putBoolean(2131755337, z);
    }

    public boolean isSearchBarVisible() {
        return getBoolean(2131755319, Boolean.TRUE);
    }

    public void setSearchBarVisible(boolean z) {
        putBoolean(2131755319, z);
    }

    public int getDockColumns() {
        return getInt(2131755320, DEFAULT_COLUMNS);
    }

    public void setDockColumns(int i) {
        putInt(2131755320, i);
    }

    public int getMenuColumns() {
        return getInt(2131755321, DEFAULT_COLUMNS);
    }

    public void setMenuColumns(int i) {
        putInt(2131755321, i);
    }

    public int getDesktopColumns() {
        return getDockColumns();
    }

    public int getDesktopRows() {
        return getColumnCount();
    }

    // Falls back to this app's package when the stored one is no longer installed
    public String getIconPackPackage() {
        String packageName = getString(2131755322, AppContext.getContext().getPackageName());
        // A nonempty name that DateFormatter.isAppInstalled reports as not installed is replaced;
        // an empty stored string is returned unchanged.
        return !TextUtils.isEmpty(packageName) && !DateFormatter.isAppInstalled(AppContext.getContext(), packageName) ? AppContext.getContext().getPackageName() : packageName;
    }

    public void setIconPackPackage(String str) {
        putString(2131755322, str);
    }

    public int getWeatherUpdateHours() {
        // Defaults to 2 hours.
        return getInt(2131755343, 2);
    }

    public void setWeatherUpdateHours(int i) {
        putInt(2131755343, i);
    }

    public float getHorizontalOffset() {
        // Both offsets add the same resource dimension, to a margin based on icon size here and on
        // cell height in getVerticalOffset.
        return getHorizontalMargin() + AppContext.getContext().getResources().getDimension(2131165316);
    }

    public float getVerticalOffset() {
        return getVerticalMargin() + AppContext.getContext().getResources().getDimension(2131165316);
    }

    public float getHorizontalMargin() {
        // 20% of the icon size; e.g. an icon of 156 px gives 31.2.
        return ((float) getIconSize()) * 0.2f;
    }

    public float getVerticalMargin() {
        return ((float) getCellHeight()) * 0.2f;
    }

    public int getIconSize() {
        // Integer steps in order: screen width / 4 / 2 * 116 / 100. For a 1080 px screen: 270,
        // 135, 15660, 156.
        return (AppContext.getScreenWidth() / DEFAULT_COLUMNS) / 2 * 116 / 100;
    }

    public int getCellHeight() {
        // Same formula per dock column, capped by getMaxIconSize, then scaled by the icon scale
        // percentage. For 1080 px and 5 columns: 216, 108, 125; with the cap above 125 and scale
        // 80 the result is 100.
        int min = Math.min((AppContext.getScreenWidth() / getDockColumns()) / 2 * 116 / 100, getMaxIconSize());
        return (getIconScale() * min) / 100;
    }

    // Largest icon size that still lets all desktop rows fit on screen
    public final int getMaxIconSize() {
        // Subtracts both stored margins, several resource dimensions (one counted three times, one
        // pixel size twice) and the offset dimension once per getColumnCount from the screen
        // height. It then divides by getColumnCount * 1.2 + 1, takes 72% and truncates. Example:
        // 2000 px left with 6 counts gives 2000 / 8.2 = 243.9, then 175.6, so 175.
        return (int) (((float) AppContext.getScreenHeight() - getMarginBottom()
                - AppContext.getContext().getResources().getDimension(2131165404)
                - AppContext.getContext().getResources().getDimensionPixelSize(2131165405) * 2
                - AppContext.getContext().getResources().getDimension(2131165406)
                - AppContext.getContext().getResources().getDimension(2131165814) - getMarginTop()
                - AppContext.getContext().getResources().getDimension(2131165406)
                - AppContext.getContext().getResources().getDimension(2131165406)
                - AppContext.getContext().getResources().getDimension(2131165316) * getColumnCount())
                / (getColumnCount() * 1.2f + 1.0f) * 0.72f);
    }

    public int getMenuCellHeight() {
        // Same as getCellHeight but with the menu column count.
        int min = Math.min((AppContext.getScreenWidth() / getMenuColumns()) / 2 * 116 / 100, getMaxIconSize());
        return (getIconScale() * min) / 100;
    }

    public int getIconScale() {
        // Percentage; 100 leaves sizes unscaled.
        return getInt(2131755323, 100);
    }

    public void setIconScale(int i) {
        putInt(2131755323, i);
    }

    public int getMarginBottom() {
        return getInt(2131755324, 0);
    }

    public void setMarginBottom(int i) {
        putInt(2131755324, i);
    }

    public int getMarginLeft() {
        return getInt(2131755325, 0);
    }

    public void setMarginLeft(int i) {
        putInt(2131755325, i);
    }

    public int getMarginRight() {
        return getInt(2131755326, 0);
    }

    public void setMarginRight(int i) {
        putInt(2131755326, i);
    }

    public int getMarginTop() {
        return getInt(2131755327, 0);
    }

    public void setMarginTop(int i) {
        putInt(2131755327, i);
    }

    // StatusView stores the status bar as the top margin and NavigationView the navigation bar as
    // the bottom one. These readers take the bar they are named after or pad with.
    public int getReservedSpace() {
        return getMarginTop();
    }

    public int getStatusBarHeight() {
        return getMarginTop();
    }

    public int getTopInset() {
        return getMarginBottom();
    }

    public int getBottomInset() {
        return getMarginBottom();
    }

    public int getNavigationBarHeight() {
        return getMarginBottom();
    }

    public boolean isTipsEnabled() {
        return getBoolean(2131755316, Boolean.FALSE);
    }

    public void setDesktopLabelsVisible(boolean z) {
        putBoolean(2131755318, z);
    }

    public boolean isDesktopLabelsVisible() {
        return getBoolean(2131755318, Boolean.TRUE);
    }

    public boolean isGridSortEnabled() {
        return getBoolean(2131755317, Boolean.FALSE);
    }

    public void setTouchscreenEnabled(boolean z) {
        putBoolean(2131755308, z);
    }

    public boolean isTouchscreenEnabled() {
        return getBoolean(2131755308, Boolean.TRUE);
    }

    public void setIconLabelsHidden(boolean z) {
        putBoolean(2131755309, z);
    }

    public boolean isIconLabelsHidden() {
        return getBoolean(2131755309, Boolean.FALSE);
    }

    public void setMenuButtonVisible(boolean z) {
        putBoolean(2131755310, z);
    }

    public boolean isMenuButtonVisible() {
        return getBoolean(2131755310, Boolean.TRUE);
    }

    public void setDockHidden(boolean z) {
        putBoolean(2131755311, z);
    }

    public boolean isDockHidden() {
        return getBoolean(2131755311, Boolean.FALSE);
    }

    public void setStatusBarVisible(boolean z) {
        putBoolean(2131755312, z);
    }

    public boolean isStatusBarVisible() {
        return getBoolean(2131755312, Boolean.TRUE);
    }

    // "latitude,longitude", or empty when no location has been stored
    public String getLocationString() {
        double latitude = getLatitude();
        double longitude = getLongitude();
        // A stored location of exactly 0,0 reads as no location.
        return (latitude == 0.0 && longitude == 0.0) ? "" : latitude + "," + longitude;
    }

    public double getLatitude() {
        return getDouble(2131755330, 0.0);
    }

    public double getLongitude() {
        return getDouble(2131755331, 0.0);
    }

    public void setShowMonth(boolean z) {
        putBoolean(2131755332, z);
    }

    public boolean isShowMonth() {
        return getBoolean(2131755332, Boolean.FALSE);
    }

    public String getWeatherStatus() {
        return getLocationString();
    }

    // Seeds the default home layout once; SettingsHomeScreen sets it again for a new grid
    public boolean isWidgetsEnabled() {
        // This and the following flags use literal string keys rather than resource ids.
        return getBoolean("widgets_enabled", Boolean.TRUE);
    }

    public void setWidgetsEnabled(boolean z) {
        putBoolean("widgets_enabled", z);
    }

    // Whether seeding groups the apps into category folders
    public boolean isStatusBarTinted() {
        return getBoolean("status_bar_tinted", Boolean.TRUE);
    }

    public boolean isAppLibraryEnabled() {
        return getBoolean("cloud_sync", Boolean.TRUE);
    }

    public void setAppLibraryEnabled(boolean z) {
        putBoolean("cloud_sync", z);
    }

    public boolean isNotificationsEnabled() {
        return getBoolean("notifications_enabled", Boolean.FALSE);
    }

    public void setNotificationsEnabled(boolean z) {
        putBoolean("notifications_enabled", z);
    }

    public boolean isAnimationsEnabled() {
        return getBoolean("animations_enabled", Boolean.TRUE);
    }

    public void setAnimationsEnabled(boolean z) {
        putBoolean("animations_enabled", z);
    }

    public boolean isDebugEnabled() {
        return getBoolean("debug_enabled", Boolean.FALSE);
    }

    public void setDebugEnabled(boolean z) {
        putBoolean("debug_enabled", z);
    }

    public boolean isRecentAppsVisible() {
        return getBoolean("recent_apps_visible", Boolean.FALSE);
    }

    public void setRecentAppsVisible(boolean z) {
        putBoolean("recent_apps_visible", z);
    }

    // True when more than five seconds have passed since the stored timestamp
    public boolean isTimestampExpired(String str) {
        // The key is a resource string with str appended; an unset key reads as 0, so a timestamp
        // never set counts as expired.
        long longValue = getLong(AppContext.getContext().getString(2131755338) + str, 0L).longValue();
        return System.currentTimeMillis() - longValue > 5000L;
    }

    public void setTimestamp(String str, long j) {
        putLong(AppContext.getContext().getString(2131755338) + str, j);
    }

    public void setTipsEnabled(boolean z) {
        putBoolean(2131755316, z);
    }

    public long getSlotTimestamp(int i) {
        // One key per slot index, built as a resource string plus the index; 0 when never set.
        return getLong(AppContext.getContext().getString(2131755344) + i, 0L).longValue();
    }

    public void setGridSortEnabled(boolean z) {
        putBoolean(2131755317, z);
    }

    public void setSlotTimestamp(int i, long j) {
        putLong(AppContext.getContext().getString(2131755344) + i, j);
    }

    public int getStoredDbVersion() {
        // 0 when no version has been stored.
        return getInt(2131755339, 0);
    }

    public void setStoredDbVersion(int i) {
        putInt(2131755339, i);
    }

    public boolean isMetricPrecipitation() {
        return getBoolean(2131755340, Boolean.TRUE);
    }

    public void setMetricPrecipitation(boolean z) {
        putBoolean(2131755340, z);
    }

    public boolean isMetricDistance() {
        return getBoolean(2131755341, Boolean.TRUE);
    }

    public void setMetricDistance(boolean z) {
        putBoolean(2131755341, z);
    }

    public boolean isMetricTemperature() {
        return getBoolean(2131755342, Boolean.TRUE);
    }

    public void setMetricTemperature(boolean z) {
        putBoolean(2131755342, z);
    }

    public void setColumnCount(int i) {
        putInt(2131755314, i);
    }

    public int getColumnCount() {
        // A stored 0 is indistinguishable from unset and reads as 6, so the divisor in
        // getDockCellHeight is never zero for an unset value.
        int count = getInt(2131755314, 0);
        return count == 0 ? DEFAULT_ROWS : count;
    }

    public void setRowCount(int i) {
        putInt(2131755315, i);
    }

    public int getRowCount() {
        int count = getInt(2131755315, 0);
        return count == 0 ? DEFAULT_ROWS : count;
    }

    public void setLocation(double latitude, double longitude) {
        // Written as two separate puts under two keys.
        putDouble(2131755330, latitude);
        putDouble(2131755331, longitude);
    }

    public float getVerticalPadding() {
        // Half of what a dock cell leaves after cell height and vertical offset; e.g. 300 - 125 -
        // 40 gives 67.5.
        return (getDockCellHeight() - getCellHeight() - getVerticalOffset()) / 2;
    }

    public float getHorizontalPadding() {
        // Half of what computeContentWidth leaves after icon size and horizontal offset.
        return (computeContentWidth() - getIconSize() - getHorizontalOffset()) / 2;
    }

    public int computeContentWidth() {
        // Starts from screen height and subtracts the same terms as getDockCellHeight, using icon
        // size in place of cell height. Each step is truncated to int, so fractional dimensions
        // are dropped, and the remainder is integer-divided by 6.
        return (int) ((int) ((int) ((int) ((int) (AppContext.getScreenHeight() - getMarginBottom() - AppContext.getContext().getResources().getDimension(2131165404))
                - (getIconSize() + AppContext.getContext().getResources().getDimensionPixelSize(2131165405) * 2)
                - AppContext.getContext().getResources().getDimension(2131165406))
                - AppContext.getContext().getResources().getDimension(2131165814)) - getMarginTop()
                - AppContext.getContext().getResources().getDimension(2131165406))
                - AppContext.getContext().getResources().getDimension(2131165406)) / 6;
    }

    public int getDockCellHeight() {
        // Vertical space left after margins, the cell height and resource dimensions, truncated at
        // each step and integer-divided by getColumnCount.
        return (int) ((int) ((int) ((int) ((int) (AppContext.getScreenHeight() - getMarginBottom() - AppContext.getContext().getResources().getDimension(2131165404))
                - (getCellHeight() + AppContext.getContext().getResources().getDimensionPixelSize(2131165405) * 2)
                - AppContext.getContext().getResources().getDimension(2131165406))
                - AppContext.getContext().getResources().getDimension(2131165814)) - getMarginTop()
                - AppContext.getContext().getResources().getDimension(2131165406))
                - AppContext.getContext().getResources().getDimension(2131165406)) / getColumnCount();
    }

    public int getSecondaryPadding() {
        // Integer five sixths of the page padding; e.g. 45 gives 37.
        return getPagePadding() * 5 / 6;
    }

    public int getPagePadding() {
        // Screen width minus four icons, split into five gaps, then halved. For 1080 px and icon
        // 156: 456, 91, 45.
        return (AppContext.getScreenWidth() - getIconSize() * 4) / 5 / 2;
    }

    public int getDockGap() {
        // Width left after one cell height per dock column, divided over columns + 1 gaps and
        // halved. For 1080 px, 4 columns and cell 156: 456, 91, 45.
        return ((AppContext.getScreenWidth() - (getCellHeight() * getDockColumns())) / (getDockColumns() + 1)) / 2;
    }

    public int getMenuGap() {
        // Same as getDockGap, using menu columns and menu cell height.
        return ((AppContext.getScreenWidth() - (getMenuCellHeight() * getMenuColumns())) / (getMenuColumns() + 1)) / 2;
    }

    // Returns true once per day of the month and remembers the day
    public boolean updateDayStamp() {
        String day = DateFormatter.format(System.currentTimeMillis(), "dd");
        // Only the day number is kept, so the same day of a later month returns false if no call
        // happened in between.
        if (day.equals(getString(2131755328, ""))) {
            return false;
        }
        putString(2131755328, day);
        return true;
    }

    // Returns true once per hour of the day and remembers the hour
    public boolean updateHourStamp() {
        String hour = DateFormatter.format(System.currentTimeMillis(), "kk");
        // Only the hour is kept, so the same hour on a later day returns false if no call happened
        // in between.
        if (hour.equals(getString(2131755329, ""))) {
            return false;
        }
        putString(2131755329, hour);
        return true;
    }
}
