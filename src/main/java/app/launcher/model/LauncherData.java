package app.launcher.model;

import java.util.ArrayList;

/**
 * Holder of five lists. The fields are final, but the getters return the live lists, so callers
 * mutate them directly.
 */
public class LauncherData {

    public final ArrayList<AppCategory> categories = new ArrayList<>();
    public final ArrayList<KeyValueEntry> categoryChildren = new ArrayList<>();
    public final ArrayList<IndexedEntry> indexedEntries = new ArrayList<>();
    public final ArrayList<ItemRecord> itemRecords = new ArrayList<>();
    public final ArrayList<TimedEntry> timedEntries = new ArrayList<>();

    public ArrayList<AppCategory> getCategories() {
        return categories;
    }

    public ArrayList<KeyValueEntry> getCategoryChildren() {
        return categoryChildren;
    }

    public ArrayList<IndexedEntry> getIndexedEntries() {
        return indexedEntries;
    }

    public ArrayList<ItemRecord> getItemRecords() {
        return itemRecords;
    }

    /**
     * Read-only row of the hide_app table: id, package name, class name and status.
     */
    public static class IndexedEntry{
        public final int id;
        public final String packageName;
        public final String className;
        public final int status;

        public IndexedEntry(int id, String packageName, String className, int status) {
            this.id = id;
            this.packageName = packageName;
            this.className = className;
            this.status = status;
        }

        public String getClassName() {
            return className;
        }

        public int getId() {
            return id;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Read-only row of the categoryChild table. The constructor takes packageName, idDefault,
     * idUsing, which is not the order the fields are declared in.
     */
    public static class KeyValueEntry{
        public final String idDefault;
        public final String idUsing;
        public final String packageName;

        public KeyValueEntry(String packageName, String idDefault, String idUsing) {
            this.packageName = packageName;
            this.idDefault = idDefault;
            this.idUsing = idUsing;
        }
        public String getIdDefault() {
            return idDefault;
        }

        public String getIdUsing() {
            return idUsing;
        }

        public String getPackageName() {
            return packageName;
        }
    }

    /**
     * Read-only row of the home table: type, label, position (x, y, page), data, location and
     * state.
     */
    public static class ItemRecord {
        public final int id;
        public final String type;
        public final String label;
        public final int state;
        public final int page;
        public final int location;
        public final int x;
        public final int y;
        public final String data;

        /**
         * Argument order differs from field order: x, y and data come before page, location and
         * state. Mixing them up still compiles, because the int types match.
         */
        public ItemRecord(int id, String type, String label, int x, int y, String data, int page, int location, int state) {
            this.id = id;
            this.type = type;
            this.label = label;
            this.state = state;
            this.page = page;
            this.location = location;
            this.x = x;
            this.y = y;
            this.data = data;
        }

        public String getData() {
            return data;
        }

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;

        }

        public int getLocation() {
            return location;
        }

        public int getPage() {
            return page;
        }

        public int getState() {
            return state;
        }

        public String getType() {
            return type;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }


    /**
     * Read-only row of the recent table: class name, time, hour and state.
     */
    public static class TimedEntry {
        public final String className;
        public final int hour;
        public final int state;
        public final long timestamp;

        /**
         * Takes timestamp before hour and state.
         */
        public TimedEntry(String className, long timestamp, int hour, int state) {
            this.className = className;
            this.hour = hour;
            this.timestamp = timestamp;
            this.state = state;
        }

        public String getClassName() {
            return className;
        }

        public int getHour() {
            return hour;
        }

        public int getState() {
            return state;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    public ArrayList<TimedEntry> getTimedEntries() {
        return timedEntries;
    }
}
