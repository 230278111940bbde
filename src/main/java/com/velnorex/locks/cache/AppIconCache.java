/*
 * Caches application icons in memory, keyed by package name, and loads them from the
 * PackageManager as a one-shot Observable. loadIcon never writes to the cache, so callers check
 * getIcon first and store a loaded result with putIcon.
 */
package com.velnorex.locks.cache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.velnorex.locks.util.EmptyUtils;

import io.reactivex.Observable;

public class AppIconCache {
    private Context context;
    private LruCache<String, Drawable> iconCache;

    public AppIconCache(Context context) {
        this.context = context;
        // Limits are in kilobytes and set to one eighth of the maximum heap; for example, a 256 MB
        // heap gives 262144 KB and a 32768 KB budget.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 8;
        iconCache = new LruCache<String, Drawable>(cacheSize) {
            @Override
            protected int sizeOf(String key, Drawable value) {
                if (value instanceof BitmapDrawable && ((BitmapDrawable) value).getBitmap() != null) {
                    return Math.max(1, ((BitmapDrawable) value).getBitmap().getByteCount() / 1024);
                }
                return Math.max(1, value.getIntrinsicWidth() * value.getIntrinsicHeight() * 4 / 1024);
            }
        };
    }

    public void putIcon(String packageName, Drawable drawable) {
        iconCache.put(packageName, drawable);
    }

    public Drawable getIcon(String packageName) {
        return iconCache.get(packageName);
    }

    public Observable<Drawable> loadIcon(String packageName) {
        // Runs on subscription and emits exactly one icon, then completes. It signals onError
        // instead for an empty package name, a null PackageManager, an unknown package or an
        // OutOfMemoryError.
        return Observable.create(emitter -> {
            if (EmptyUtils.isEmpty(packageName)) {
                emitter.onError(new Throwable("包名为空"));
            } else {
                PackageManager pm = context.getPackageManager();
                if (pm == null) {
                    emitter.onError(new Throwable("PackageManager为null"));
                } else {
                    try {
                        Drawable icon = pm.getApplicationIcon(packageName);
                        if (icon instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
                            // Bitmaps wider or taller than 168 pixels are scaled to exactly
                            // 168x168, which does not keep the aspect ratio, so a scaled bitmap
                            // entry costs about 110 KB.
                            if (bitmap.getWidth() > 168 || bitmap.getHeight() > 168) {
                                bitmap = Bitmap.createScaledBitmap(bitmap, 168, 168, true);
                                icon = new BitmapDrawable(context.getResources(), bitmap);
                                emitter.onNext(icon);
                                emitter.onComplete();
                            } else {
                                emitter.onNext(icon);
                                emitter.onComplete();
                            }
                        } else {
                            emitter.onNext(icon);
                            emitter.onComplete();
                        }
                    } catch (Exception | OutOfMemoryError e) {
                        emitter.onError(e);
                    }
                }
            }
        });
    }
}
