/*
 * Orders AppItem objects by label with case-sensitive String.compareTo; a null label throws
 * NullPointerException.
 */
package app.controlcenter.toggles;

import java.util.Comparator;

public class AppItemComparator implements Comparator<AppItem> {
    public AppItemComparator() {
    }

    @Override
    public int compare(AppItem lhs, AppItem rhs) {
        return lhs.getLabel().compareTo(rhs.getLabel());
    }
}
