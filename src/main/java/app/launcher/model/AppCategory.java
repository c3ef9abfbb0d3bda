package app.launcher.model;

import com.dranelio.ios.launcher.manager.LauncherDb;
import launcher.drawable.MiniIconGridDrawable;

import java.util.ArrayList;

/**
 * A named group of apps with its grid size and a display mode.
 */
public class AppCategory {

    public String title ="";
    public String sortKey ="";
    public MiniIconGridDrawable adapter;
    public  ArrayList<AppInfo> apps = new ArrayList<>();
    public int columnCount = 0;
    public int rowCount = 0;
    public final int id;
    public int mode = 1;

    /**
     * Categories built from a title get the fixed id -100. Their sort key and sizes come from
     * LauncherDb, whose positions array holds columns first, then rows.
     */
    public AppCategory(String title, ArrayList<AppInfo> apps) {
        id = -100;
        this.title = title;
        this.sortKey = LauncherDb.getInstance().getCategoryName(title);
        this.apps = apps;
        int[] positions = LauncherDb.getInstance().getCategoryPositions(title);
        columnCount = positions[0];
        rowCount = positions[1];
    }

    /**
     * Flips 1 to 0 and 0 to 1. Any other stored value becomes 1 minus that value.
     */
    public void toggleMode(){
        mode = 1 - mode;
    }

    /**
     * Built on first use and cached. It is not rebuilt when apps is later replaced.
     */
    public MiniIconGridDrawable getAdapter() {
        if (adapter == null) adapter = new MiniIconGridDrawable(getApps());
        return adapter;
    }

    public int getId(){
        return id;
    }

    public ArrayList<AppInfo> getApps() {
        return apps;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getTitle() {
        return title;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getMode() {
        return mode;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Restores a stored category. Its app list always starts empty.
     */
    public AppCategory(String title, String sortKey, int columnCount, int rowCount, int id, int mode) {
        this.title = title;
        this.sortKey = sortKey;
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        this.id = id;
        this.mode = mode;
        apps = new ArrayList<>();
    }
}
