package ads;

/**
 * Result of the remote ad-configuration fetch. MyApplication calls onResult; an implementer
 * overrides onResult or onLoaded.
 */
public interface AdCallback {

    default void onResult(boolean success) {
        onLoaded(success);
    }

    default void onLoaded(boolean success) {
    }
}
