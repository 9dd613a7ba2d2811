package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which android-all 35
 * lacks; an empty one on the test class path lets the shadow load.
 */
public class WallpaperDescription {
}
