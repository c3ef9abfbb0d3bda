/*
 * Immutable icon choice pairing a drawable and a display label with a key.
 */
package app.launcher.model;

import android.graphics.drawable.Drawable;

import java.util.Objects;

public class IconEntry {
    public final Drawable icon;
    public final String label;
    public final String key;

    public IconEntry(String key, String label, Drawable icon) {
        this.key = key;
        this.label = label;
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }

    /**
     * Identity rests on key alone: entries with the same key but different labels or icons are
     * equal and hash alike, and two null keys are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IconEntry iconEntry = (IconEntry) o;
        return Objects.equals(key, iconEntry.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }
}
