package ads;

/**
 * Process-wide ad flags. loadOnResume mirrors the "isLoadOnResume" pref and is cleared while a
 * screen that shows its own ad is in front; adClosed records that a full-screen ad was dismissed.
 */
public class AdShowState {
    public static boolean appOpenEnabled = true;
    public static boolean loadOnResume = false;
    public static boolean adClosed = false;
}
