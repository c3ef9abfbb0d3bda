package app.battery;

/**
 * The last battery state the system reported: level in percent and whether it is charging.
 */
public class BatteryStatus {
    public static int level;
    public static boolean charging;
}
