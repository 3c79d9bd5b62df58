package android.app.wallpaper;

/**
 * Fills a host gap, not an app one: Robolectric's WallpaperManager shadow names this SDK 36 class,
 * which SDK 35 lacks, so setBitmap fails without it.
 */
public final class WallpaperDescription {
}
