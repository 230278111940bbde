package android.app.wallpaper;

/**
 * Robolectric 4.18's ShadowWallpaperManager names this Android 16 class, which the SDK 35 android-all
 * jar lacks: without it, loading WallpaperManager under the tests fails. Never instantiated.
 */
public final class WallpaperDescription {
}
