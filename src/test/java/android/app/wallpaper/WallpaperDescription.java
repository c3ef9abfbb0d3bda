package android.app.wallpaper;

/**
 * An API 36 class that Robolectric 4.18.1's WallpaperManager shadow names; android-all for SDK 35 lacks it.
 * Empty: nothing here uses it.
 */
public final class WallpaperDescription {
}
