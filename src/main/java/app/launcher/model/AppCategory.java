package app.launcher.model;

import com.dranelio.ios.launcher.manager.LauncherDb;
import launcher.drawable.MiniIconGridDrawable;

import java.util.ArrayList;

/**
 * A named group of apps with its positions in the App Library and a display state.
 */
public class AppCategory {

    public String defaultName ="";
    public String name ="";
    public MiniIconGridDrawable iconGrid;
    public  ArrayList<AppInfo> apps = new ArrayList<>();
    public int position = 0;
    public int defaultPosition = 0;
    public final int id;
    public int state = 1;

    /**
     * Categories built from a default name get the fixed id -100. Their name and positions come
     * from LauncherDb, whose positions array holds the position first, then the default one.
     */
    public AppCategory(String defaultName, ArrayList<AppInfo> apps) {
        id = -100;
        this.defaultName = defaultName;
        this.name = LauncherDb.getInstance().getCategoryName(defaultName);
        this.apps = apps;
        int[] positions = LauncherDb.getInstance().getCategoryPositions(defaultName);
        position = positions[0];
        defaultPosition = positions[1];
    }

    /**
     * Flips 1 to 0 and 0 to 1. Any other stored value becomes 1 minus that value.
     */
    public void toggleState(){
        state = 1 - state;
    }

    /**
     * Built on first use and cached. It is not rebuilt when apps is later replaced.
     */
    public MiniIconGridDrawable getIconGrid() {
        if (iconGrid == null) iconGrid = new MiniIconGridDrawable(getApps());
        return iconGrid;
    }

    public int getId(){
        return id;
    }

    public ArrayList<AppInfo> getApps() {
        return apps;
    }

    public String getName() {
        return name;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public int getPosition() {
        return position;
    }

    public int getDefaultPosition() {
        return defaultPosition;
    }

    public int getState() {
        return state;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Restores a stored category. Its app list always starts empty.
     */
    public AppCategory(String defaultName, String name, int position, int defaultPosition, int id, int state) {
        this.defaultName = defaultName;
        this.name = name;
        this.position = position;
        this.defaultPosition = defaultPosition;
        this.id = id;
        this.state = state;
        apps = new ArrayList<>();
    }
}
