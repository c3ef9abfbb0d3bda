package ads;

/**
 * Told once whether a rewarded ad ran to its close (true) or could not be shown (false).
 */
public interface RewardResultCallback {
    void onResult(boolean success);
}
