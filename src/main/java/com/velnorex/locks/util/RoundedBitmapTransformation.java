/*
 * Glide transformation that paints a bitmap into a same-size ARGB_8888 bitmap through a
 * BitmapShader, drawn as a rounded rectangle whose radius is given in dp and turned into pixels.
 */
package com.velnorex.locks.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class RoundedBitmapTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    /**
     * Each instance keeps its own radius, set when the instance is built.
     */
    private float cornerRadius = 0f;

    public RoundedBitmapTransformation(Context context, int dp) {
        super(context);
        // Uses the system display density, so dp 8 at density 2.0 gives a 16-px radius.
        cornerRadius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    @Override
    public String getId() {
        // The rounded radius is part of the cache id, so transformations with different radii
        // never share cached results; the 16-px case ends in 16.
        return getClass().getName() + Math.round(cornerRadius);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        Bitmap.Config cfg = Bitmap.Config.ARGB_8888;
        // outWidth and outHeight are ignored, and the result keeps the source size, reusing a
        // pooled bitmap when one of that size exists.
        Bitmap ret = pool.get(source.getWidth(), source.getHeight(), cfg);
        if (ret == null) {
            ret = Bitmap.createBitmap(source.getWidth(), source.getHeight(), cfg);
        }
        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        return ret;
    }
}
