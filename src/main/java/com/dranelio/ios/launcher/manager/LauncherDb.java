/*
 * Persists a home-screen launcher's state in one SQLite file, which starts as a copy of a database
 * bundled in the app's assets. It holds home-screen items, launch history, app categories,
 * per-package category assignments, hidden apps and weather locations, all through the single
 * shared database handle. On open, a file whose stored schema version is older than DB_VERSION has
 * its rows read into a LauncherData object, the file is replaced from assets, and the rows are
 * inserted again. Item rows become LauncherItem objects in cursorToItem and are written back by
 * insertItem or updateItem, which pack the data column by item type with "__" separators.
 * Launch-history rows are resolved to AppInfo objects through AppManager for the recent and
 * frequent app lists.
 */
package com.dranelio.ios.launcher.manager;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import core.AppContext;
import app.launcher.model.AppCategory;
import app.launcher.model.AppInfo;
import app.launcher.model.LauncherData;
import app.launcher.model.LauncherItem;
import app.launcher.model.LocationEntry;
import app.settings.AppSettings;
import app.settings.LauncherUtils;
import common.BackgroundExecutor;
import util.DateFormatter;
import common.Logger;

import com.dranelio.ios.launcher.util.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class LauncherDb {
    /**
     * Several of the column-name fields below hold the same text (the "id", "state", "packageName"
     * and "className" fields), so the variant a method uses makes no difference to the SQL it
     * builds.
     */
    public static final String DB_FILE_NAME = "launcher.db";
    /**
     * Filled lazily by getInstance; every caller of getInstance shares this one object and its
     * database handle.
     */
    public static LauncherDb instance;
    public final String idDefaultColumn = "idDefault";
    public final String idUsingColumn = "idUsing";
    public final String packageNameColumn = "packageName";
    public final String itemIdColumn = "id";

    /**
     * The one handle used by every query below; the constructor and restoreBackup close it and
     * replace it after the file is copied again.
     */
    public SQLiteDatabase database;
    public final String nameColumn = "name";
    public final String nameDefaultColumn = "nameDefault";
    public final String positionColumn = "position";
    public final String positionDefaultColumn = "positionDefault";
    public final String stateColumn = "state";
    /**
     * Set first in the constructor, because copyDbFromAssets writes to this path and every open
     * call reads from it.
     */
    public String dbPath = "";

    public final String classNameColumn = "className";
    public final String idColumnB = "id";
    public final String packageNameColumnB = "packageName";
    public final String statusColumn = "status";

    public final String dataColumn = "data";
    public final String idColumnC = "id";
    public final String labelColumn = "label";
    public final String locationColumn = "location";
    public final String pageColumn = "page";
    public final String stateColumnB = "state";
    public final String typeColumn = "type";
    public final String xColumn = "x";
    public final String yColumn = "y";
    public final String classNameColumnB = "className";
    public final String hourColumn = "hh";
    public final String idColumnD = "id";
    public final String stateColumnC = "state";
    public final String timeColumn = "time";
    public final String categoryTable = "category";
    public final String categoryChildTable = "categoryChild";
    public final String hiddenAppTable = "hide_app";
    public final String homeTable = "home";
    public final String recentTable = "recent";
    public final String weatherTable = "weather_locations";
    /**
     * Compared with the version kept in AppSettings when the database opens. It is written back
     * after each open, so the upgrade runs at most once per version change.
     */
    public final int DB_VERSION = 7;
    public final String idColumnE = "id";
    public final String keyColumn = "key";
    public final String positionColumnB = "position";
    public final String timeUpdateColumn = "timeUpdate";


    /**
     * Resolves the file in the app's database directory, opens it or creates it from the asset,
     * and upgrades it when the stored version is older.
     */
    public LauncherDb(Context context) {
        this.dbPath = context.getDatabasePath(DB_FILE_NAME).getAbsolutePath();
        try {
            // Opened read-write, with no localized collators. Without
            // CREATE_IF_NECESSARY a missing file throws here, and that sends control to the asset
            // copy below.
            this.database = SQLiteDatabase.openDatabase(this.dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception exception) {
            // A failed open only logs, which leaves database null for the check below.
            Logger.error("open _db: " + exception.getMessage());
        }
        // The second open is not wrapped in try, so if the asset copy also failed, the exception
        // reaches the caller of the constructor or of getInstance.
        if (this.database == null) {
            copyDbFromAssets();
            this.database = SQLiteDatabase.openDatabase(this.dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } else {
            // Stored schema version is older than the bundled one: back up, replace, restore
            int storedDbVersion = AppSettings.getInstance().getStoredDbVersion();
            // Only a positive stored version below 7 triggers the upgrade. For example, stored 6
            // upgrades, while stored 7 or stored 0 keeps the current file and just records 7
            // below.
            if (storedDbVersion > 0 && storedDbVersion < DB_VERSION) {
                Logger.info("---------------------- update DB");
                // The backup has to be read before close, since loadBackup queries through the
                // open handle.
                LauncherData loadBackup = loadBackup();
                this.database.close();
                copyDbFromAssets();
                this.database = SQLiteDatabase.openDatabase(this.dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

                // The rows go into tables that may already hold the asset's own rows.
                // SQLiteDatabase.insert returns -1 instead of throwing when a row breaks a
                // constraint, so clashing rows are skipped without notice.
                writeBackup(loadBackup);
            }
        }
        // Also reached after a fresh copy, so a brand-new file is stamped with the current
        // version.
        AppSettings.getInstance().setStoredDbVersion(DB_VERSION);
    }

    /**
     * Synchronized, so threads racing on the first call build just one instance. The application
     * context from AppContext is used, not a caller's context.
     */
    public static synchronized LauncherDb getInstance() {
        if (instance == null) {
            instance = new LauncherDb(AppContext.getContext());
        }
        return instance;
    }

    @SuppressLint("Range")
    public final LauncherData loadBackup() {
        LauncherData loadData = new LauncherData();
        Cursor rawQuery = this.database.rawQuery("select * from home", null);
        if (rawQuery != null) {
            if (rawQuery.moveToFirst()) {
                do {
                    int id = rawQuery.getInt(rawQuery.getColumnIndex("id"));
                    String type = rawQuery.getString(rawQuery.getColumnIndex("type"));
                    String label = rawQuery.getString(rawQuery.getColumnIndex("label"));
                    String data = rawQuery.getString(rawQuery.getColumnIndex("data"));
                    int x = rawQuery.getInt(rawQuery.getColumnIndex("x"));
                    int y = rawQuery.getInt(rawQuery.getColumnIndex("y"));
                    int page = rawQuery.getInt(rawQuery.getColumnIndex("page"));

                    // ItemRecord receives id, type, label, x, y, data, page, location, state in
                    // this order, and writeBackup reads each back through its getter.
                    loadData.getItemRecords().add(new LauncherData.ItemRecord(id, type, label, x, y, data, page, rawQuery.getInt(rawQuery.getColumnIndex("location")), rawQuery.getInt(rawQuery.getColumnIndex("state"))));
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        }
        // TimedEntry takes className, time, hour and state in that order, which is the order
        // writeBackup reads back through its getters.
        Cursor rawQuery2 = this.database.rawQuery("select * from recent", null);
        if (rawQuery2 != null) {
            if (rawQuery2.moveToFirst()) {
                do {
                    String className = rawQuery2.getString(rawQuery2.getColumnIndex("className"));
                    int hour = rawQuery2.getInt(rawQuery2.getColumnIndex("hh"));

                    LauncherData.TimedEntry timedEntry = new LauncherData.TimedEntry(className, rawQuery2.getLong(rawQuery2.getColumnIndex("time")), hour, rawQuery2.getInt(rawQuery2.getColumnIndex("state")));
                    loadData.getTimedEntries().add(timedEntry);
                } while (rawQuery2.moveToNext());
            }
            rawQuery2.close();
        }
        Cursor rawQuery3 = this.database.rawQuery("select * from category", null);
        if (rawQuery3 != null) {
            if (rawQuery3.moveToFirst()) {
                do {
                    // Arguments go in the order nameDefault, name, position, positionDefault, id,
                    // state, which is the same order getCategories uses.
                    AppCategory category = new AppCategory(rawQuery3.getString(rawQuery3.getColumnIndex("nameDefault")), rawQuery3.getString(rawQuery3.getColumnIndex("name")), rawQuery3.getInt(rawQuery3.getColumnIndex("position")), rawQuery3.getInt(rawQuery3.getColumnIndex("positionDefault")), rawQuery3.getInt(rawQuery3.getColumnIndex("id")), rawQuery3.getInt(rawQuery3.getColumnIndex("state")));

                    loadData.getCategories().add(category);
                } while (rawQuery3.moveToNext());
            }
            rawQuery3.close();
        }
        Cursor rawQuery4 = this.database.rawQuery("select * from categoryChild", null);
        if (rawQuery4 != null) {
            if (rawQuery4.moveToFirst()) {
                do {
                    // KeyValueEntry takes packageName, idDefault and idUsing in that order.
                    LauncherData.KeyValueEntry keyValueEntry = new LauncherData.KeyValueEntry(rawQuery4.getString(rawQuery4.getColumnIndex("packageName")), rawQuery4.getString(rawQuery4.getColumnIndex("idDefault")), rawQuery4.getString(rawQuery4.getColumnIndex("idUsing")));

                    loadData.getCategoryChildren().add(keyValueEntry);
                } while (rawQuery4.moveToNext());
            }
            rawQuery4.close();
        }
        try {
            Cursor rawQuery5 = this.database.rawQuery("select * from hide_app", null);
            if (rawQuery5 != null) {
                if (rawQuery5.moveToFirst()) {
                    do {
                        // IndexedEntry takes id, packageName, className and status in that order.
                        LauncherData.IndexedEntry indexedEntry = new LauncherData.IndexedEntry(rawQuery5.getInt(rawQuery5.getColumnIndex("id")), rawQuery5.getString(rawQuery5.getColumnIndex("packageName")), rawQuery5.getString(rawQuery5.getColumnIndex("className")), rawQuery5.getInt(rawQuery5.getColumnIndex("status")));
                        loadData.getIndexedEntries().add(indexedEntry);
                    } while (rawQuery5.moveToNext());
                }
                rawQuery5.close();
            }
        } catch (Exception exception) {
            Logger.error("backup hide apps " + exception.getMessage());
        }
        return loadData;
    }

    @SuppressLint("Range")
    public ArrayList getDesktopPages() {
        Cursor cursor = this.database.rawQuery("select * from home WHERE location = " + Constant.ItemLocation.Desktop.ordinal() + " AND state = " + Constant.ItemState.Visible.ordinal(), null);
        ArrayList arrayList = new ArrayList();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                int i = cursor.getInt(cursor.getColumnIndex("page"));
                while (i >= arrayList.size()) {
                    arrayList.add(new ArrayList());
                }
                ((ArrayList) arrayList.get(i)).add(cursorToItem(cursor));
            } while (cursor.moveToNext());

        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Visible items whose location is Dock, in the order the query returns them; there is no ORDER
     * BY.
     */
    public ArrayList getDockItems() {
        Cursor cursor = this.database.rawQuery("select * from home WHERE location = " + Constant.ItemLocation.Dock.ordinal() + " AND state = " + Constant.ItemState.Visible.ordinal(), null);
        ArrayList arrayList = new ArrayList();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                arrayList.add(cursorToItem(cursor));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Returns the first FOLDER row with this exact label, or null. The type argument is the enum's
     * toString text, which is what insertItem stores in the type column.
     */
    public LauncherItem getFolderByLabel(String str) {
        Cursor cursor = this.database.rawQuery("select * from home WHERE label = ? AND type = ?", new String[]{String.valueOf(str), String.valueOf(Constant.ItemType.FOLDER)});
        LauncherItem launcherItem = null;
        if (cursor != null && cursor.moveToFirst()) {
            launcherItem = cursorToItem(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return launcherItem;
    }

    /**
     * Returns the item with this id, or null when there is no such row. cursorToItem calls this
     * for each child id of a folder.
     */
    public LauncherItem getItemById(int i) {
        Cursor cursor = this.database.rawQuery("select * from home WHERE id = " + i, null);
        LauncherItem launcherItem = null;
        if (cursor != null && cursor.moveToFirst()) {
            launcherItem = cursorToItem(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return launcherItem;
    }

    /**
     * Matches the data column exactly against the serialized intent. APP rows store just that
     * string, so they match. A SHORTCUT row with a shortcut id prefix, or a widget row, has extra
     * text in data and does not match.
     */
    public LauncherItem getItemByIntent(Intent intent) {
        Cursor cursor = this.database.rawQuery("select * from home WHERE data = ?", new String[]{String.valueOf(LauncherUtils.intentToString(intent))});
        LauncherItem launcherItem = null;
        if (cursor != null && cursor.moveToFirst()) {
            launcherItem = cursorToItem(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return launcherItem;
    }

    /**
     * Takes the maximum page over all Desktop rows, whatever their state.
     */
    public int getMaxDesktopPage() {
        Cursor cursor = this.database.rawQuery("select max(page) from home where location = " + Constant.ItemLocation.Desktop.ordinal(), null);
        int i = 0;
        if (cursor != null && cursor.moveToFirst()) {
            i = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return i;
    }

    /**
     * Walks ADD-state launches from newest to oldest and returns up to i distinct apps. The size
     * check runs before each row, so i = 0 returns an empty list. Components AppManager no longer
     * knows, and repeat launches of an app already listed, are skipped without counting.
     */
    public ArrayList<AppInfo> getRecentApps(int i) {
        ArrayList<AppInfo> arrayList = new ArrayList<>();
        Cursor rawQuery = this.database.rawQuery("select * from " + this.recentTable + " where " + this.stateColumnC + " = " + Constant.RecentState.ADD.ordinal() + " order by " + this.timeColumn + " desc", null);
        if (rawQuery != null && rawQuery.moveToFirst()) {
            do {
                if (arrayList.size() >= i) {
                    break;
                }
                // Rows are stored as "package/class" by insertRecent, so index 0 is the package
                // and index 1 is the class.
                String[] split = rawQuery.getString(rawQuery.getColumnIndex(this.classNameColumn)).split("/");
                AppInfo appByComponent = AppManager.getInstance().getAppByComponent(split[0], split[1]);
                if (appByComponent != null && !arrayList.contains(appByComponent)) {
                    arrayList.add(appByComponent);
                }
            } while (rawQuery.moveToNext());
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return arrayList;
    }

    /**
     * Visible items whose location is SM, read the same way as the dock list.
     */
    public ArrayList getSmItems() {
        Cursor cursor = this.database.rawQuery("select * from home WHERE location = " + Constant.ItemLocation.SM.ordinal() + " AND state = " + Constant.ItemState.Visible.ordinal(), null);
        ArrayList arrayList = new ArrayList();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                arrayList.add(cursorToItem(cursor));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    @SuppressLint("Range")
    public final LauncherItem cursorToItem(Cursor cursor) {
        LauncherItem launcherItem = new LauncherItem(false);
        launcherItem.setId(cursor.getInt(cursor.getColumnIndex("id")));
        launcherItem.setType(Constant.ItemType.valueOf(cursor.getString(cursor.getColumnIndex("type"))));
        launcherItem.setTitle(cursor.getString(cursor.getColumnIndex("label")));
        launcherItem.setGridX(cursor.getInt(cursor.getColumnIndex("x")));
        launcherItem.setGridY(cursor.getInt(cursor.getColumnIndex("y")));
        String string = cursor.getString(cursor.getColumnIndex("data"));
        switch (launcherItem.getType()) {
            case FOLDER:
                // Folder data is a "__"-separated list of child item ids
                String[] split = string.split("__");
                // String.split drops trailing empty pieces, so "12__34__" gives ["12", "34"].
                // Empty pieces can still come from a leading or doubled separator, and those are
                // skipped. Ids that no longer have a row are also skipped.
                for (String str : split) {
                    if (!str.isEmpty()) {
                        LauncherItem itemById = getItemById(Integer.parseInt(str));
                        if (itemById != null) {
                            // A child is kept with its stored placement only when it is already in
                            // the Folder location, its x, y and page are not -1, and x and y are
                            // below 3.
                            if (itemById.getLocation() == Constant.ItemLocation.Folder && itemById.getGridX() != -1 && itemById.getGridY() != -1 && itemById.getPage() != -1 && itemById.getGridX() < 3 && itemById.getGridY() < 3) {
                                launcherItem.getChildren().add(itemById);
                            } else {
                                // Any other child is moved into the folder with x, y and page of
                                // -1 and saved immediately. Loading a folder can therefore write
                                // rows.
                                itemById.setLocation(Constant.ItemLocation.Folder);
                                itemById.setState(Constant.ItemState.InFolder);
                                itemById.setGridX(-1);
                                itemById.setGridY(-1);
                                itemById.setPage(-1);
                                launcherItem.addItem(itemById);
                                saveItemWithChildren(itemById);
                            }
                        }
                    }
                }
                break;
            case SHORTCUT:
                // The stored form is either "shortcutId__intent" or a bare intent, matching what
                // insertItem and updateItem write. A shortcut id with nothing after the separator
                // leaves the intent unset.
                if (string.contains("__")) {
                    String[] split2 = string.split("__");
                    launcherItem.setShortcutId(split2[0]);
                    if (split2.length > 1) {
                        launcherItem.setIntent(LauncherUtils.stringToIntent(split2[1]));
                    }
                } else {
                    launcherItem.setIntent(LauncherUtils.stringToIntent(string));
                }
                break;
            case WGC:
            case WIDGET:
                // The stored form is "subtype__spanX__spanY" with an optional fourth intent part.
                // The first three parts must be integers, otherwise parseInt or the array index
                // throws.
                String[] split3 = string.split("__");
                launcherItem.setSubtype(Integer.parseInt(split3[0]));
                launcherItem.setSpanX(Integer.parseInt(split3[1]));
                launcherItem.setSpanY(Integer.parseInt(split3[2]));
                if (split3.length > 3) {
                    launcherItem.setIntent(LauncherUtils.stringToIntent(split3[3]));
                    break;
                }
                break;
            case APP:
                launcherItem.setIntent(LauncherUtils.stringToIntent(string));
                break;
        }
        // page, location and state are applied after the switch. The folder branch reads its
        // children through their own rows, not from these fields.
        launcherItem.setPage(cursor.getInt(cursor.getColumnIndex("page")));
        launcherItem.setLocation(Constant.ItemLocation.values()[cursor.getInt(cursor.getColumnIndex("location"))]);
        launcherItem.setState(Constant.ItemState.values()[cursor.getInt(cursor.getColumnIndex("state"))]);
        return launcherItem;
    }

    /**
     * Returns up to i non-hidden apps that were launched most often within one hour of the current
     * hour. A null recentState counts rows in any state. The list is padded from AppManager's app
     * list when history is short.
     */
    public ArrayList<AppInfo> getFrequentApps(int i, Constant.RecentState recentState) {
        ArrayList<AppInfo> arrayList = new ArrayList<>();
        // The current hour, 0 to 23, from the "HH" pattern. insertRecent stores the hh column with
        // the same pattern.
        int parseInt = Integer.parseInt(DateFormatter.format(System.currentTimeMillis(), "HH"));
        // The hours before and after wrap around midnight. Hour 0 gives 23 and 1, and hour 23
        // gives 22 and 0.
        int i2 = parseInt > 0 ? parseInt - 1 : 23;
        int i3 = parseInt < 23 ? parseInt + 1 : 0;
        // Both queries group launches by component and sort by launch count, highest first. Only
        // the state-filtered query puts parentheses around the three hour tests, so that its AND
        // applies to all three.
        String str = recentState != null ? "select *, count(*) from " + this.recentTable + " where (" + this.hourColumn + " = " + parseInt + " or " + this.hourColumn + " = " + i2 + " or " + this.hourColumn + " = " + i3 + ") and " + this.stateColumnC + " = " + recentState.ordinal() + " group by " + this.classNameColumn + " order by count(*) desc" : "select *, count(*) from " + this.recentTable + " where " + this.hourColumn + " = " + parseInt + " or " + this.hourColumn + " = " + i2 + " or " + this.hourColumn + " = " + i3 + " group by " + this.classNameColumn + " order by count(*) desc";
        Cursor rawQuery = this.database.rawQuery(str, null);
        if (rawQuery != null && rawQuery.moveToFirst()) {
            do {
                if (arrayList.size() >= i) {
                    break;
                }
                String[] split = rawQuery.getString(rawQuery.getColumnIndex(this.classNameColumn)).split("/");
                AppInfo appByComponent = AppManager.getInstance().getAppByComponent(split[0], split[1]);
                // Hidden apps are skipped here and when padding below, so neither source can add
                // them.
                if (appByComponent != null && !arrayList.contains(appByComponent) && !appByComponent.isHidden()) {
                    arrayList.add(appByComponent);
                }
            } while (rawQuery.moveToNext());
        }
        // With too few history matches, the list is filled from a copy of AppManager's app list in
        // that list's order. The result can still be shorter than i if there are not enough
        // visible apps.
        if (arrayList.size() < i) {
            Iterator it = new ArrayList(AppManager.getInstance().getApps()).iterator();
            while (true) {
                if (it.hasNext()) {
                    AppInfo appInfo = (AppInfo) it.next();
                    if (!arrayList.contains(appInfo) && !appInfo.isHidden()) {
                        arrayList.add(appInfo);
                    }
                    if (arrayList.size() >= i) {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        // The cursor stays open through the padding loop and is closed only here.
        if (rawQuery != null) {
            rawQuery.close();
        }
        return arrayList;
    }

    /**
     * True when any hide_app row has this package, whatever its class or status.
     */
    public boolean isPackageHidden(String str) {
        Cursor rawQuery = this.database.rawQuery("select * from " + this.hiddenAppTable + " where " + this.packageNameColumnB + " = ?", new String[]{String.valueOf(str)});
        if (rawQuery == null) {
            return false;
        }
        if (rawQuery.moveToFirst()) {
            rawQuery.close();
            return true;
        }
        rawQuery.close();
        return false;
    }

    /**
     * True only for an exact package and class pair. This uses the row count, unlike the package
     * check above, which uses moveToFirst.
     */
    public boolean isActivityHidden(String str, String str2) {
        Cursor rawQuery = this.database.rawQuery("select * from " + this.hiddenAppTable + " where " + this.packageNameColumnB + " = ? and " + this.classNameColumnB + " = ?", new String[]{String.valueOf(str), String.valueOf(str2)});
        if (rawQuery == null) {
            return false;
        }
        if (rawQuery.getCount() > 0) {
            rawQuery.close();
            return true;
        }
        rawQuery.close();
        return false;
    }

    /**
     * Saves the item, then each folder child with its location forced to Folder. A child in the
     * Visible state becomes InFolder, and any other state is kept. The loop runs over a copy of
     * the child list.
     */
    public void saveItemWithChildren(LauncherItem launcherItem) {
        saveItem(launcherItem);
        if (launcherItem.getType() == Constant.ItemType.FOLDER && launcherItem.getChildren().size() > 0) {
            Iterator it = new ArrayList(launcherItem.getChildren()).iterator();
            while (it.hasNext()) {
                LauncherItem launcherItem2 = (LauncherItem) it.next();
                launcherItem2.setLocation(Constant.ItemLocation.Folder);
                if (launcherItem2.getState() == Constant.ItemState.Visible) {
                    launcherItem2.setState(Constant.ItemState.InFolder);
                }
                saveItem(launcherItem2);
            }
        }
    }

    /**
     * Picks random ints from the whole int range, negatives included, and draws again while a home
     * row already has that id. Nothing is reserved, so the id becomes taken only once the item is
     * inserted.
     */
    public int generateUniqueId() {
        int nextInt = new Random().nextInt();
        Cursor rawQuery;
        for (rawQuery = this.database.rawQuery("select * from home WHERE id = " + nextInt, null); rawQuery != null && rawQuery.moveToFirst(); rawQuery = this.database.rawQuery("select * from home WHERE id = " + nextInt, null)) {
            rawQuery.close();
            nextInt = new Random().nextInt();
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return nextInt;
    }

    /**
     * Reads every table, replaces the file from assets, then reapplies only categories and
     * category assignments. Home items, launch history and hidden apps from the backup are not
     * written back.
     */
    public void restoreBackup() {
        LauncherData loadData = loadBackup();
        this.database.close();
        copyDbFromAssets();
        this.database = SQLiteDatabase.openDatabase(this.dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        AppSettings.getInstance().setStoredDbVersion(DB_VERSION);
        for (AppCategory appCategory : loadData.getCategories()) {
            Cursor rawQuery = this.database.rawQuery("select * from " + this.categoryTable + " WHERE " + this.nameDefaultColumn + " = ?", new String[]{String.valueOf(appCategory.getDefaultName())});
            // An existing category is reset to its default name and default position with state 1,
            // and takes the backed-up id. A missing one is inserted with the same default values,
            // so custom names and order are dropped.
            if (rawQuery != null && rawQuery.moveToFirst()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(this.nameColumn, appCategory.getDefaultName());
                contentValues.put(this.positionColumn, Integer.valueOf(appCategory.getDefaultPosition()));
                contentValues.put("id", Integer.valueOf(appCategory.getId()));
                contentValues.put(this.stateColumn, Integer.valueOf(1));
                this.database.update(this.categoryTable, contentValues, this.nameDefaultColumn + " = ?", new String[]{String.valueOf(appCategory.getDefaultName())});
            } else {
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put(this.nameDefaultColumn, appCategory.getDefaultName());
                contentValues2.put(this.nameColumn, appCategory.getDefaultName());
                contentValues2.put(this.positionDefaultColumn, Integer.valueOf(appCategory.getDefaultPosition()));
                contentValues2.put(this.positionColumn, Integer.valueOf(appCategory.getDefaultPosition()));
                contentValues2.put("id", Integer.valueOf(appCategory.getId()));
                contentValues2.put(this.stateColumn, Integer.valueOf(1));
                this.database.insert(this.categoryTable, null, contentValues2);
            }
            if (rawQuery != null) {
                rawQuery.close();
            }
        }
        // Both idDefault and idUsing are set from getIdDefault(). writeBackup, in contrast, keeps
        // getIdUsing() for idUsing.
        for (LauncherData.KeyValueEntry keyValueEntry : loadData.getCategoryChildren()) {
            ContentValues contentValues3 = new ContentValues();
            contentValues3.put(this.packageNameColumn, keyValueEntry.getPackageName());
            contentValues3.put(this.idDefaultColumn, keyValueEntry.getIdDefault());
            contentValues3.put(this.idUsingColumn, keyValueEntry.getIdDefault());
            this.database.insert(this.categoryChildTable, null, contentValues3);
        }
    }

    /**
     * Inserts backed-up rows into the freshly copied tables, each column from the getter of the
     * same name.
     */
    public final void writeBackup(LauncherData loadData) {
        for (LauncherData.ItemRecord itemRecord : loadData.getItemRecords()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", Integer.valueOf(itemRecord.getId()));
            contentValues.put("type", itemRecord.getType());
            contentValues.put("label", itemRecord.getLabel());
            contentValues.put("x", Integer.valueOf(itemRecord.getX()));
            contentValues.put("y", Integer.valueOf(itemRecord.getY()));
            contentValues.put("data", itemRecord.getData());
            contentValues.put("page", Integer.valueOf(itemRecord.getPage()));
            contentValues.put("location", Integer.valueOf(itemRecord.getLocation()));
            contentValues.put("state", Integer.valueOf(itemRecord.getState()));
            this.database.insert(this.homeTable, null, contentValues);
        }
        for (LauncherData.TimedEntry timedEntry : loadData.getTimedEntries()) {
            ContentValues contentValues2 = new ContentValues();
            contentValues2.put(this.classNameColumn, timedEntry.getClassName());
            contentValues2.put(this.timeColumn, Long.valueOf(timedEntry.getTimestamp()));
            contentValues2.put(this.hourColumn, Integer.valueOf(timedEntry.getHour()));
            contentValues2.put(this.stateColumnC, Integer.valueOf(timedEntry.getState()));
            this.database.insert(this.recentTable, null, contentValues2);
        }
        // Unlike restoreBackup, this keeps each category's custom name, position and state.
        for (AppCategory appCategory : loadData.getCategories()) {
            ContentValues contentValues3 = new ContentValues();
            contentValues3.put(this.nameDefaultColumn, appCategory.getDefaultName());
            contentValues3.put(this.nameColumn, appCategory.getName());
            contentValues3.put(this.positionDefaultColumn, Integer.valueOf(appCategory.getDefaultPosition()));
            contentValues3.put(this.positionColumn, Integer.valueOf(appCategory.getPosition()));
            contentValues3.put("id", Integer.valueOf(appCategory.getId()));
            contentValues3.put(this.stateColumn, Integer.valueOf(appCategory.getState()));
            this.database.insert(this.categoryTable, null, contentValues3);
        }
        for (LauncherData.KeyValueEntry keyValueEntry : loadData.getCategoryChildren()) {
            ContentValues contentValues4 = new ContentValues();
            contentValues4.put(this.packageNameColumn, keyValueEntry.getPackageName());
            contentValues4.put(this.idDefaultColumn, keyValueEntry.getIdDefault());
            contentValues4.put(this.idUsingColumn, keyValueEntry.getIdUsing());
            this.database.insert(this.categoryChildTable, null, contentValues4);
        }
        // The column-name fields used here hold the same names as the hide_app fields, so the rows
        // land in the same columns that loadBackup read.
        for (LauncherData.IndexedEntry indexedEntry : loadData.getIndexedEntries()) {
            ContentValues contentValues5 = new ContentValues();
            contentValues5.put(this.idColumnB, Integer.valueOf(indexedEntry.getId()));
            contentValues5.put(this.packageNameColumn, indexedEntry.getPackageName());
            contentValues5.put(this.classNameColumn, indexedEntry.getClassName());
            contentValues5.put(this.statusColumn, Integer.valueOf(indexedEntry.getStatus()));
            this.database.insert(this.hiddenAppTable, null, contentValues5);
        }
    }

    /**
     * The item is read on the BackgroundExecutor thread when the task runs. Changes the caller
     * makes after this call, but before the task runs, may be the ones that get saved.
     */
    public void saveItemAsync(final LauncherItem launcherItem) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                saveItemWithChildren(launcherItem);
            }
        });
    }

    public final void saveItem(LauncherItem launcherItem) {
        // Acts as an upsert keyed by id. A null cursor or zero rows leads to an insert, and
        // otherwise the existing row is updated.
        Cursor rawQuery = this.database.rawQuery("select * from " + this.homeTable + " WHERE " + this.itemIdColumn + " = " + launcherItem.getId(), null);
        if (rawQuery == null || rawQuery.getCount() == 0) {
            insertItem(launcherItem);
        } else {
            updateItem(launcherItem);
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
    }

    /**
     * Rewrites every column except id and type, so changing an item's type has no effect on an
     * existing row. The data encodings here must match both insertItem and the parsing in
     * cursorToItem.
     */
    public final void updateItem(LauncherItem launcherItem) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(this.labelColumn, launcherItem.getTitle());
        contentValues.put(this.xColumn, Integer.valueOf(launcherItem.getGridX()));
        contentValues.put(this.yColumn, Integer.valueOf(launcherItem.getGridY()));
        String str = "";
        switch (launcherItem.getType()) {
            case FOLDER:
                // Each child id is followed by "__", so children 12 and 34 give "12__34__", and an
                // empty folder stores "". Null children are left out.
                Iterator it = new ArrayList(launcherItem.getChildren()).iterator();
                while (it.hasNext()) {
                    LauncherItem launcherItem2 = (LauncherItem) it.next();
                    if (launcherItem2 != null) {
                        str = str + launcherItem2.getId() + "__";
                    }
                }
                contentValues.put(this.dataColumn, str);
                break;
            case SHORTCUT:
                // The "shortcutId__" prefix is written only for a non-empty shortcut id. This
                // matches the contains("__") check in cursorToItem.
                if (!TextUtils.isEmpty(launcherItem.getShortcutId())) {
                    str = launcherItem.getShortcutId() + "__";
                }
                contentValues.put(this.dataColumn, str + LauncherUtils.intentToString(launcherItem.getIntent()));
                break;
            case WGC:
            case WIDGET:
                // Writes subtype, spanX, spanY and the serialized intent, joined by "__". For
                // example, subtype 2 with spans 4 and 2 starts "2__4__2__".
                StringBuilder sb = new StringBuilder();
                sb.append(launcherItem.getSubtype());
                sb.append("__");
                sb.append(launcherItem.getSpanX());
                sb.append("__");
                sb.append(launcherItem.getSpanY());
                sb.append("__");
                sb.append(LauncherUtils.intentToString(launcherItem.getIntent()));
                contentValues.put(this.dataColumn, sb.toString());
                break;
            case APP:
                contentValues.put(this.dataColumn, LauncherUtils.intentToString(launcherItem.getIntent()));
                break;
        }
        contentValues.put(this.pageColumn, Integer.valueOf(launcherItem.getPage()));
        // Enum ordinals are stored, and cursorToItem reads them back by index.
        contentValues.put(this.locationColumn, Integer.valueOf(launcherItem.getLocation().ordinal()));
        contentValues.put(this.stateColumnB, Integer.valueOf(launcherItem.getState().ordinal()));
        this.database.update(this.homeTable, contentValues, this.idColumnC + " = " + launcherItem.getId(), null);
    }

    /**
     * Returns -1 without inserting when the key already exists, which is the same value insert
     * returns on failure. A new row goes one position past the current maximum, so positions 0 and
     * 3 give 4. Its timeUpdate is 0, so needsWeatherUpdate reports it as stale.
     */
    public long insertWeatherLocation(WeatherManager.WeatherLocation weatherLocation) {
        Cursor rawQuery = this.database.rawQuery("select * from " + this.weatherTable + " where " + this.keyColumn + " = ?", new String[]{String.valueOf(weatherLocation.Key)});
        if (rawQuery != null) {
            if (rawQuery.moveToFirst()) {
                rawQuery.close();
                return -1;
            }
            rawQuery.close();
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(this.keyColumn, weatherLocation.Key);
        contentValues.put(this.positionColumnB, Integer.valueOf(getMaxWeatherPosition() + 1));
        contentValues.put(this.timeUpdateColumn, 0);
        return this.database.insert(this.weatherTable, null, contentValues);
    }

    /**
     * True if the row or its key is missing, or if any of the four cache files under
     * cacheDir/app/weather/<key>/ is missing. Otherwise true when the last update is at least
     * getWeatherUpdateHours() hours old.
     */
    @SuppressLint({"Range"})
    public boolean needsWeatherUpdate(long j) {
        Cursor rawQuery = this.database.rawQuery("select * from " + this.weatherTable + " where " + this.idColumnE + " = " + j, null);
        // These defaults stay when no row matches the id. The empty key then makes the method
        // return true.
        long j2 = 0;
        String str = "";
        if (rawQuery != null && rawQuery.moveToFirst()) {
            j2 = rawQuery.getLong(rawQuery.getColumnIndex(this.timeUpdateColumn));
            str = rawQuery.getString(rawQuery.getColumnIndex(this.keyColumn));
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        boolean z = true;
        if (TextUtils.isEmpty(str)) {
            Logger.info("check update weather: key null");
            return true;
        } else if (!new File(AppContext.getContext().getCacheDir().getPath() + "/app/weather/" + str + "/location.txt").exists()) {
            Logger.info("check update weather: location.txt empty");
            return true;
        } else if (!new File(AppContext.getContext().getCacheDir().getPath() + "/app/weather/" + str + "/current.txt").exists()) {
            Logger.info("check update weather: current.txt empty");
            return true;
        } else if (!new File(AppContext.getContext().getCacheDir().getPath() + "/app/weather/" + str + "/hourly24.txt").exists()) {
            Logger.info("check update weather: hourly24.txt empty");
            return true;
        } else if (!new File(AppContext.getContext().getCacheDir().getPath() + "/app/weather/" + str + "/daily10.txt").exists()) {
            Logger.info("check update weather: daily10.txt empty");
            return true;
        } else if (System.currentTimeMillis() - j2 < ((long) AppSettings.getInstance().getWeatherUpdateHours()) * 3600000) {
            z = false;
        } else {
            Logger.info("check update weather: thời gian");
        }
        return z;
    }

    public void deleteWeatherLocation(LocationEntry locationEntry) {
        // An entry with id -1 is not deleted here. updateWeatherKey writes to exactly the row with
        // id -1.
        if (locationEntry.getId() != -1) {
            this.database.delete(this.weatherTable, "" + this.idColumnE + " = ?", new String[]{String.valueOf(locationEntry.getId())});
        }
    }

    @SuppressLint({"Range"})
    public LocationEntry getWeatherLocation(long j) {
        LocationEntry locationEntry;
        Cursor rawQuery = this.database.rawQuery("select * from " + this.weatherTable + " where " + this.idColumnE + " = " + j, null);
        if (rawQuery != null) {
            if (rawQuery.moveToFirst()) {
                locationEntry = new LocationEntry(rawQuery.getInt(rawQuery.getColumnIndex(this.idColumnE)), rawQuery.getString(rawQuery.getColumnIndex(this.keyColumn)), rawQuery.getInt(rawQuery.getColumnIndex(this.positionColumnB)), rawQuery.getLong(rawQuery.getColumnIndex(this.timeUpdateColumn)));
            } else {
                locationEntry = null;
            }
            rawQuery.close();
        } else {
            locationEntry = null;
        }
        return locationEntry;
    }

    @SuppressLint({"Range"})
    public ArrayList<LocationEntry> getWeatherLocations() {
        ArrayList<LocationEntry> arrayList = new ArrayList<>();
        Cursor rawQuery = this.database.rawQuery("select * from " + this.weatherTable + " order by " + this.positionColumnB + " asc", null);
        if (rawQuery != null) {
            if (rawQuery.moveToFirst()) {
                do {
                    int i = rawQuery.getInt(rawQuery.getColumnIndex(this.idColumnE));
                    String string = rawQuery.getString(rawQuery.getColumnIndex(this.keyColumn));
                    LocationEntry locationEntry = new LocationEntry(i, string, rawQuery.getInt(rawQuery.getColumnIndex(this.positionColumnB)), rawQuery.getLong(rawQuery.getColumnIndex(this.timeUpdateColumn)));
                    // Locations without cached data are dropped
                    if (new File(AppContext.getContext().getCacheDir().getPath() + "/app/weather/" + string + "/location.txt").exists()) {
                        arrayList.add(locationEntry);
                    } else {
                        deleteWeatherLocation(locationEntry);
                    }
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        }
        return arrayList;
    }

    /**
     * The highest stored position, used by insertWeatherLocation to append a new location after
     * the others.
     */
    public final int getMaxWeatherPosition() {
        Cursor rawQuery = this.database.rawQuery("select max(" + this.positionColumnB + ") from " + this.weatherTable, null);
        int i = 0;
        if (rawQuery != null && rawQuery.moveToFirst()) {
            i = rawQuery.getInt(0);
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return i;
    }

    /**
     * No duplicate check is made. Only package and class are set here, so id and status take
     * whatever the table's defaults are.
     */
    public void insertHiddenApp(String str, String str2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(this.packageNameColumnB, str);
        contentValues.put(this.classNameColumnB, str2);
        this.database.insert(this.hiddenAppTable, null, contentValues);
    }

    /**
     * j is the row id and j2 a wall-clock time in milliseconds, the value needsWeatherUpdate
     * subtracts from System.currentTimeMillis().
     */
    public void updateWeatherTime(long j, long j2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(this.timeUpdateColumn, Long.valueOf(j2));
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase != null) {
            sQLiteDatabase.update(this.weatherTable, contentValues, "" + this.idColumnE + " = " + j, null);
        }
    }

    /**
     * Places the item after the last desktop cell and saves it.
     */
    public boolean addItemToEnd(LauncherItem launcherItem) {
        return placeItem(launcherItem, true);
    }

    /**
     * Changes only the row whose id is -1. Rows with other ids are untouched.
     */
    public void updateWeatherKey(String str) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(this.keyColumn, str);
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase != null) {
            sQLiteDatabase.update(this.weatherTable, contentValues, "" + this.idColumnE + " = -1", null);
        }
    }

    /**
     * Finds the bottom-most, then right-most occupied cell on the highest Desktop page and assigns
     * the next cell to the item; z decides whether the item is also saved. The local named
     * dockColumns holds that page number, and i and i2 hold its x and y. With no Desktop rows all
     * three stay 0, so the cell computed is x 1, y 0 on page 0.
     */
    public boolean placeItem(LauncherItem launcherItem, boolean z) {
        // Last occupied cell on the last desktop page
        Cursor rawQuery = this.database.rawQuery("SELECT " + this.pageColumn + ", " + this.xColumn + ", " + this.yColumn + " FROM " + this.homeTable + " where " + this.locationColumn + " = " + Constant.ItemLocation.Desktop.ordinal() + " and " + this.pageColumn + " = (select max(" + this.pageColumn + ") from " + this.homeTable + " where " + this.locationColumn + " = " + Constant.ItemLocation.Desktop.ordinal() + ") ORDER by " + this.yColumn + " desc, " + this.xColumn + " desc", null);
        if (rawQuery == null) {
            return false;
        }
        int dockColumns = 0;
        int i = 0;
        int i2 = 0;
        if (rawQuery.moveToFirst()) {
            dockColumns = rawQuery.getInt(0);
            i = rawQuery.getInt(1);
            i2 = rawQuery.getInt(2);
        }
        rawQuery.close();
        // x is bounded by getDockColumns() and y by getColumnCount(). For example, with limits 4
        // and 6 and the last item at page 2, x 3, y 5: x 4 is out of range, and so is y 6, so the
        // item goes to page 3 at 0,0.
        int dockColumns2 = AppSettings.getInstance().getDockColumns();
        int columnCount = AppSettings.getInstance().getColumnCount();
        int i3 = i + 1;
        if (i3 < dockColumns2) {
            launcherItem.setGridX(i3);
            launcherItem.setGridY(i2);
            launcherItem.setPage(dockColumns);
        } else {
            int i4 = i2 + 1;
            if (i4 < columnCount) {
                launcherItem.setGridX(0);
                launcherItem.setGridY(i4);
                launcherItem.setPage(dockColumns);
            } else {
                launcherItem.setGridX(0);
                launcherItem.setGridY(0);
                launcherItem.setPage(dockColumns + 1);
            }
        }
        if (z) {
            saveItemWithChildren(launcherItem);
        }
        return true;
    }

    /**
     * Matches rows by key, not by id, so every row with that key gets the new position.
     */
    public void updateWeatherPosition(LocationEntry locationEntry, int i) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(this.positionColumnB, Integer.valueOf(i));
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase != null) {
            sQLiteDatabase.update(this.weatherTable, contentValues, "" + this.keyColumn + " = ?", new String[]{String.valueOf(locationEntry.getKey())});
        }
    }

    /**
     * Records a launch under "package/class", the form that getRecentApps and getFrequentApps
     * split on "/".
     */
    public void insertRecentApp(AppInfo appInfo, Constant.RecentState recentState) {
        insertRecent(appInfo.getPackageName() + "/" + appInfo.getClassName(), recentState);
    }

    public void insertRecentItem(LauncherItem launcherItem, Constant.RecentState recentState) {
        // Items without an intent are not recorded.
        if (launcherItem.getIntent() != null) {
            insertRecent(launcherItem.getPackageName() + "/" + launcherItem.getClassName(), recentState);
        }
    }

    /**
     * Stores the launch time in milliseconds and its hour 0 to 23. getRecentApps orders by the
     * time, and getFrequentApps filters on the hour.
     */
    public void insertRecent(String componentName, Constant.RecentState recentState) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(this.classNameColumnB, componentName);
        contentValues.put(this.timeColumn, System.currentTimeMillis());
        contentValues.put(this.hourColumn, Integer.valueOf(Integer.parseInt(DateFormatter.format(System.currentTimeMillis(), "HH"))));
        contentValues.put(this.stateColumnC, Integer.valueOf(recentState.ordinal()));
        this.database.insert(this.recentTable, null, contentValues);
    }

    /**
     * Inserts a category only when no row has this nameDefault. The new row gets id -10 and state
     * 1.
     */
    public void addCategory(String str) {
        Cursor rawQuery = this.database.rawQuery("select * from " + this.categoryTable + " WHERE " + this.nameDefaultColumn + " = ?", new String[]{String.valueOf(str)});
        if (rawQuery == null || !rawQuery.moveToFirst()) {
            if (rawQuery != null) {
                rawQuery.close();
            }
            rawQuery = this.database.rawQuery("select max(" + this.positionColumn + ") from " + this.categoryTable + " where " + "id" + " != " + 1000, null);
            // The new position is one past the highest position among rows whose id is not 1000,
            // so a maximum of 7 gives 8. 1000 is used only when the cursor is null or empty.
            int categoryMaxBase = rawQuery != null ? rawQuery.moveToFirst() ? rawQuery.getInt(0) + 1 : 1000 : 1000;
            if (rawQuery != null) {
                rawQuery.close();
            }
            Logger.debug("addCategory " + str + "  " + categoryMaxBase);
            ContentValues contentValues = new ContentValues();
            contentValues.put(this.nameDefaultColumn, str);
            contentValues.put(this.nameColumn, str);
            contentValues.put(this.positionDefaultColumn, Integer.valueOf(categoryMaxBase));
            contentValues.put(this.positionColumn, Integer.valueOf(categoryMaxBase));
            contentValues.put("id", Integer.valueOf(-10));
            contentValues.put(this.stateColumn, Integer.valueOf(1));
            this.database.insert(this.categoryTable, null, contentValues);
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
    }

    @SuppressLint({"Range"})
    public ArrayList<AppCategory> getCategories() {
        ArrayList<AppCategory> arrayList = new ArrayList<>();
        Cursor rawQuery = this.database.rawQuery("select * from " + this.categoryTable + " order by " + this.positionColumn + " asc", null);
        if (rawQuery != null) {
            if (rawQuery.moveToFirst()) {
                do {
                    arrayList.add(new AppCategory(rawQuery.getString(rawQuery.getColumnIndex(this.nameDefaultColumn)), rawQuery.getString(rawQuery.getColumnIndex(this.nameColumn)), rawQuery.getInt(rawQuery.getColumnIndex(this.positionColumn)), rawQuery.getInt(rawQuery.getColumnIndex(this.positionDefaultColumn)), rawQuery.getInt(rawQuery.getColumnIndex("id")), rawQuery.getInt(rawQuery.getColumnIndex(this.stateColumn))));
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        }
        return arrayList;
    }

    /**
     * Returns the display name for a default name, or "" when there is no match.
     */
    public String getCategoryName(String str) {
        Cursor rawQuery = this.database.rawQuery("select " + this.nameColumn + " from " + this.categoryTable + " where " + this.nameDefaultColumn + " = ?", new String[]{String.valueOf(str)});
        String str2 = "";
        if (rawQuery != null) {
            if (rawQuery.moveToFirst()) {
                str2 = rawQuery.getString(0);
            }
            rawQuery.close();
        }
        return str2;
    }

    /**
     * Returns the nameDefault column, not the display name, and "" for an unknown id.
     */
    public String getCategoryNameById(int i) {
        Cursor rawQuery = this.database.rawQuery("select " + this.nameDefaultColumn + " from " + this.categoryTable + " where " + "id" + " = " + i, null);
        String str = "";
        if (rawQuery != null) {
            if (rawQuery.moveToFirst()) {
                str = rawQuery.getString(0);
            }
            rawQuery.close();
        }
        return str;
    }

    /**
     * Returns the current idUsing for the package, or "" when it has no row.
     */
    public String getChildUsingId(String str) {
        Cursor rawQuery = this.database.rawQuery("select " + this.idUsingColumn + " from " + this.categoryChildTable + " where " + this.packageNameColumn + " = ?", new String[]{String.valueOf(str)});
        String str2 = "";
        if (rawQuery != null) {
            if (rawQuery.moveToFirst()) {
                str2 = rawQuery.getString(0);
            }
            rawQuery.close();
        }
        return str2;
    }

    @SuppressLint({"Range"})
    public int[] getCategoryPositions(String str) {
        int[] iArr = {1000, 1000};
        Cursor rawQuery = this.database.rawQuery("select * from " + this.categoryTable + " where " + this.nameDefaultColumn + " = ?", new String[]{String.valueOf(str)});
        if (rawQuery != null) {
            if (rawQuery.moveToFirst()) {
                iArr[0] = rawQuery.getInt(rawQuery.getColumnIndex(this.positionColumn));
                iArr[1] = rawQuery.getInt(rawQuery.getColumnIndex(this.positionDefaultColumn));
            }
            rawQuery.close();
        }
        return iArr;
    }

    /**
     * Returns 1 when there is no row for the id, the same state that addCategory and the reset
     * methods write.
     */
    public int getCategoryStateById(int i) {
        int i2;
        Cursor rawQuery = this.database.rawQuery("select " + this.stateColumn + " from " + this.categoryTable + " where " + "id" + " = " + i, null);
        if (rawQuery == null || !rawQuery.moveToFirst()) {
            i2 = 1;
        } else {
            i2 = rawQuery.getInt(0);
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return i2;
    }

    /**
     * Same lookup keyed by nameDefault, and also 1 when there is no row.
     */
    public int getCategoryState(String str) {
        int i;
        Cursor rawQuery = this.database.rawQuery("select " + this.stateColumn + " from " + this.categoryTable + " where " + this.nameDefaultColumn + " = ?", new String[]{String.valueOf(str)});
        if (rawQuery == null || !rawQuery.moveToFirst()) {
            i = 1;
        } else {
            i = rawQuery.getInt(0);
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return i;
    }

    /**
     * Rewrites each category, matched by nameDefault = getDefaultName(), with position from
     * getDefaultPosition(), name from getDefaultName() and state 1. Then every categoryChild row gets idUsing
     * set back to its idDefault.
     */
    @SuppressLint({"Range"})
    public void resetCategoryPositions() {
        // The categories are read fully into a list first, so no cursor on the category table is
        // open during these updates.
        Iterator<AppCategory> it = getCategories().iterator();
        while (it.hasNext()) {
            AppCategory next = it.next();
            ContentValues contentValues = new ContentValues();
            contentValues.put(this.positionColumn, Integer.valueOf(next.getDefaultPosition()));
            contentValues.put(this.nameColumn, next.getDefaultName());
            contentValues.put(this.stateColumn, Integer.valueOf(1));
            this.database.update(this.categoryTable, contentValues, this.nameDefaultColumn + " = ?", new String[]{String.valueOf(next.getDefaultName())});
        }
        // Updates run while this cursor over the same table is still open. Each update is keyed by
        // packageName and changes only idUsing.
        Cursor rawQuery = this.database.rawQuery("select * from " + this.categoryChildTable, null);
        if (rawQuery != null) {
            if (rawQuery.moveToFirst()) {
                do {
                    ContentValues contentValues2 = new ContentValues();
                    contentValues2.put(this.idUsingColumn, rawQuery.getString(rawQuery.getColumnIndex(this.idDefaultColumn)));
                    this.database.update(this.categoryChildTable, contentValues2, this.packageNameColumn + " = ?", new String[]{String.valueOf(rawQuery.getString(rawQuery.getColumnIndex(this.packageNameColumn)))});
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        }
    }

    /**
     * The first save for a package sets both idDefault and idUsing. Later saves change only
     * idUsing, so idDefault keeps the first value, and resetCategoryPositions restores from it.
     */
    public void saveChildUsingId(String str, String str2) {
        Cursor rawQuery = this.database.rawQuery("select * from " + this.categoryChildTable + " where " + this.packageNameColumn + " = ?", new String[]{String.valueOf(str)});
        if (rawQuery == null || !rawQuery.moveToFirst()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(this.packageNameColumn, str);
            contentValues.put(this.idDefaultColumn, str2);
            contentValues.put(this.idUsingColumn, str2);
            this.database.insert(this.categoryChildTable, null, contentValues);
        } else {
            ContentValues contentValues2 = new ContentValues();
            contentValues2.put(this.idUsingColumn, str2);
            this.database.update(this.categoryChildTable, contentValues2, this.packageNameColumn + " = ?", new String[]{String.valueOf(str)});
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
    }

    /**
     * Each category's list index becomes its position, and its name and state are written too.
     * Rows are matched by default name, and positionDefault is left as it is.
     */
    public void saveCategoryOrder(ArrayList<AppCategory> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            AppCategory appCategory = arrayList.get(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put(this.positionColumn, Integer.valueOf(i));
            contentValues.put(this.nameColumn, appCategory.getName());
            contentValues.put(this.stateColumn, Integer.valueOf(appCategory.getState()));
            SQLiteDatabase sQLiteDatabase = this.database;
            if (sQLiteDatabase != null) {
                sQLiteDatabase.update(this.categoryTable, contentValues, "" + this.nameDefaultColumn + " = ?", new String[]{String.valueOf(appCategory.getDefaultName())});
            }
        }
    }

    /**
     * Overwrites the file at dbPath with the bundled asset, in 1024-byte chunks, until read
     * returns -1 at end of stream. Errors are logged and not rethrown, so callers find out only
     * when their next open fails.
     */
    public final void copyDbFromAssets() {
        try {
            InputStream open = AppContext.getContext().getAssets().open(DB_FILE_NAME);
            FileOutputStream fileOutputStream = new FileOutputStream(this.dbPath);
            byte[] bArr = new byte[1024];
            while (true) {
                int read = open.read(bArr);
                if (read > 0) {
                    fileOutputStream.write(bArr, 0, read);
                } else {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    open.close();
                    return;
                }
            }
        } catch (Exception e) {
            Logger.error("copy db " + e.getMessage());
        }
    }

    /**
     * Unlike updateItem, this also writes id and type. The type is stored as the enum's toString
     * text, which cursorToItem parses back with valueOf.
     */
    public final void insertItem(LauncherItem launcherItem) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", Integer.valueOf(launcherItem.getId()));
        contentValues.put("type", launcherItem.getType().toString());
        contentValues.put("label", launcherItem.getTitle());
        contentValues.put("x", Integer.valueOf(launcherItem.getGridX()));
        contentValues.put("y", Integer.valueOf(launcherItem.getGridY()));
        String str = "";
        switch (launcherItem.getType()) {
            case FOLDER:
                Iterator it = new ArrayList(launcherItem.getChildren()).iterator();
                while (it.hasNext()) {
                    LauncherItem launcherItem2 = (LauncherItem) it.next();
                    if (launcherItem2 != null) {
                        str = str + launcherItem2.getId() + "__";
                    }
                }
                contentValues.put("data", str);
                break;
            case SHORTCUT:
                if (!TextUtils.isEmpty(launcherItem.getShortcutId())) {
                    str = launcherItem.getShortcutId() + "__";
                }
                contentValues.put("data", str + LauncherUtils.intentToString(launcherItem.getIntent()));
                break;
            case WGC:
            case WIDGET:
                StringBuilder sb = new StringBuilder();
                sb.append(launcherItem.getSubtype());
                sb.append("__");
                sb.append(launcherItem.getSpanX());
                sb.append("__");
                sb.append(launcherItem.getSpanY());
                sb.append("__");
                sb.append(LauncherUtils.intentToString(launcherItem.getIntent()));
                contentValues.put("data", sb.toString());
                break;
            case APP:
                contentValues.put("data", LauncherUtils.intentToString(launcherItem.getIntent()));
                break;
        }
        contentValues.put("page", Integer.valueOf(launcherItem.getPage()));
        contentValues.put("location", Integer.valueOf(launcherItem.getLocation().ordinal()));
        contentValues.put("state", Integer.valueOf(launcherItem.getState().ordinal()));
        this.database.insert(this.homeTable, null, contentValues);
    }

    /**
     * Removes only Visible desktop rows. Folder children and rows in other locations or states
     * remain.
     */
    public void deleteDesktopItems() {
        this.database.execSQL("delete from home WHERE location = " + Constant.ItemLocation.Desktop.ordinal() + " AND state = " + Constant.ItemState.Visible.ordinal());
    }

    public void deleteHiddenApp(String str, String str2) {
        this.database.delete(this.hiddenAppTable, "" + this.packageNameColumnB + " = ? and " + this.classNameColumnB + " = ?", new String[]{str, str2});
    }

    /**
     * Scans every row in any state and deletes the non-folder items for this exact package and
     * class. Folders that list a deleted id keep it in their data, and cursorToItem skips it
     * because getItemById returns null.
     */
    public void removeAppItems(AppInfo appInfo) {
        Iterator it = getAllItems(true).iterator();
        while (it.hasNext()) {
            LauncherItem launcherItem = (LauncherItem) it.next();
            if (launcherItem.getType() != Constant.ItemType.FOLDER && launcherItem.getPackageName().equals(appInfo.getPackageName()) && launcherItem.getClassName().equals(appInfo.getClassName())) {
                deleteItem(launcherItem, false);
            }
        }
    }

    /**
     * With z true a folder's children are deleted first, recursing through nested folders, and
     * then the item's own row. With z false only this one row is removed.
     */
    public void deleteItem(LauncherItem launcherItem, boolean z) {
        if (z && launcherItem.getType() == Constant.ItemType.FOLDER) {
            Iterator it = new ArrayList(launcherItem.getChildren()).iterator();
            while (it.hasNext()) {
                deleteItem((LauncherItem) it.next(), z);
            }
        }
        this.database.delete(this.homeTable, "" + this.itemIdColumn + " = ?", new String[]{String.valueOf(launcherItem.getId())});
    }

    /**
     * Deletes non-folder items whose package matches, whatever their class, with the same folder
     * behavior as removeAppItems.
     */
    public void removeItemsByPackage(String str) {
        Iterator it = getAllItems(true).iterator();
        while (it.hasNext()) {
            LauncherItem launcherItem = (LauncherItem) it.next();
            if (launcherItem.getType() != Constant.ItemType.FOLDER && launcherItem.getPackageName().equals(str)) {
                deleteItem(launcherItem, false);
            }
        }
    }

    /**
     * z true returns every row, and z false only Visible rows. Folder children come back both as
     * rows of their own and inside their folder's children.
     */
    public ArrayList getAllItems(boolean z) {
        String str = !z ? "select * from home WHERE state = " + Constant.ItemState.Visible.ordinal() : "select * from home";
        Cursor rawQuery = this.database.rawQuery(str, null);
        ArrayList arrayList = new ArrayList();
        if (rawQuery != null && rawQuery.moveToFirst()) {
            do {
                arrayList.add(cursorToItem(rawQuery));
            } while (rawQuery.moveToNext());
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return arrayList;
    }
}
