package app.launcher.model;

/**
 * One row of the weather_locations table. Id -1 is the current location; key is the weather
 * service's location key, which also names the cache folder.
 */
public class LocationEntry {
    public final int id;
    public final String key;
    public final int position;
    public final long timeUpdate;

    public LocationEntry(int id, String key, int position, long timeUpdate) {
        this.id = id;
        this.key = key;
        this.position = position;
        this.timeUpdate = timeUpdate;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getLocationKey() {
        return key;
    }
}
