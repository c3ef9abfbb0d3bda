package ads;

/**
 * Told when an ad (or the place where one would show) is done with. AdManager calls onClose; an
 * implementer overrides whichever of the three names it uses, and the defaults hand the call on.
 */
public interface AdCloseListener {

    default void onClose(boolean closed) {
        onAdClosed(closed);
    }

    default void onAdClosed(boolean closed) {
        onClosed(closed);
    }

    default void onClosed(boolean closed) {
    }
}
