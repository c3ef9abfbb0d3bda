package app.launcher.model;

import java.util.ArrayList;

/**
 * Holder of five lists. The fields are final, but the getters return the live lists, so callers
 * mutate them directly.
 */
public class LauncherData {

    public final ArrayList<AppCategory> categories = new ArrayList<>();
    public final ArrayList<KeyValueEntry> apps = new ArrayList<>();
    public final ArrayList<IndexedEntry> indexedEntries = new ArrayList<>();
    public final ArrayList<ItemRecord> itemRecords = new ArrayList<>();
    public final ArrayList<TimedEntry> timedEntries = new ArrayList<>();

    public ArrayList<AppCategory> getCategories() {
        return categories;
    }

    public ArrayList<KeyValueEntry> getApps() {
        return apps;
    }

    public ArrayList<IndexedEntry> getIndexedEntries() {
        return indexedEntries;
    }

    public ArrayList<ItemRecord> getItemRecords() {
        return itemRecords;
    }

    /**
     * Read-only record of an index, a title, a subtitle and a count.
     */
    public static class IndexedEntry{
        public final int index;
        public final String title;
        public final String subtitle;
        public final int count;

        public IndexedEntry(int index, String title, String subtitle, int count) {
            this.index = index;
            this.title = title;
            this.subtitle = subtitle;
            this.count = count;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public int getIndex() {
            return index;
        }

        public String getTitle() {
            return title;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * The constructor takes key, value, extra, which is not the order the fields are declared in.
     */
    public static class KeyValueEntry{
        public final String value;
        public final String extra;
        public final String key;

        public KeyValueEntry(String key, String value, String extra) {
            this.key = key;
            this.value = value;
            this.extra = extra;
        }
        public String getValue() {
            return value;
        }

        public String getExtra() {
            return extra;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Read-only record of a placed item: position (x, y, page), span and target.
     */
    public static class ItemRecord {
        public final int id;
        public final String intentUri;
        public final String packageName;
        public final int page;
        public final int x;
        public final int y;
        public final int spanX;
        public final int spanY;
        public final String className;

        /**
         * Argument order differs from field order: spanX, spanY and className come before x, y and
         * page. Mixing them up still compiles, because the int types match.
         */
        public ItemRecord(int id, String intentUri, String packageName, int spanX, int spanY, String className, int x, int y, int page) {
            this.id = id;
            this.intentUri = intentUri;
            this.packageName = packageName;
            this.page = page;
            this.x = x;
            this.y = y;
            this.spanX = spanX;
            this.spanY = spanY;
            this.className = className;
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

        public int getY() {
            return y;
        }

        public int getX() {
            return x;
        }

        public int getPage() {
            return page;
        }

        public String getIntentUri() {
            return intentUri;
        }

        public int getSpanX() {
            return spanX;
        }

        public int getSpanY() {
            return spanY;
        }
    }


    /**
     * Read-only record of a name with a timestamp and a page/slot position.
     */
    public static class TimedEntry {
        public final String name;
        public final int page;
        public final int slot;
        public final long timestamp;

        /**
         * Takes timestamp before page and slot.
         */
        public TimedEntry(String name, long timestamp, int page, int slot) {
            this.name = name;
            this.page = page;
            this.timestamp = timestamp;
            this.slot = slot;
        }

        public String getName() {
            return name;
        }

        public int getPage() {
            return page;
        }

        public int getSlot() {
            return slot;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    public ArrayList<TimedEntry> getTimedEntries() {
        return timedEntries;
    }
}
