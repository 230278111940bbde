/*
 * Static bitmap helpers for flipping and rotating, sampled decoding, JPEG saving and unwrapping a
 * BitmapDrawable. rotateBitmap, decodeBytes and saveBitmapAsJpeg turn the failures they catch into
 * a null or false result instead of throwing.
 */
package com.velnorex.locks.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

public class BitmapUtils {

	public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {

		if (bitmap == null)
			return null;

		int w = bitmap.getWidth();

		int h = bitmap.getHeight();
		Matrix mtx = new Matrix();

		// The matrix mirrors top to bottom before rotating, so even a rotation of 0 returns a
		// vertically flipped copy.
		mtx.setScale(1.0f, -1.0f);

		mtx.postRotate(rotation);
		Bitmap bmp = null;
		// Running out of memory while building the copy gives null.
		try {
			bmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
		} catch (OutOfMemoryError err) {
		}
		return bmp;
	}

	public static Bitmap decodeBytes(byte[] bytes) {
		Bitmap bm = null;
		InputStream is = null;
		try {

			BitmapFactory.Options opts = new BitmapFactory.Options();
			// A sample size of 2 decodes at half width and half height, e.g. a 2000x1000 image
			// becomes a 1000x500 bitmap.
			opts.inSampleSize = 2;
			is = new ByteArrayInputStream(bytes);
			SoftReference<Bitmap> sbm = new SoftReference<Bitmap>(BitmapFactory.decodeStream(is, null, opts));
			bm = sbm.get();
		} catch (Exception e) {
			// Any exception is printed and null returned; bytes BitmapFactory cannot decode also
			// give null.
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bm;

	}

    public static boolean saveBitmapAsJpeg(Bitmap bm, File file) {
        FileOutputStream os = null;
        boolean flag = false;
        if (bm != null) {
            try {
                os = new FileOutputStream(file);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
                // The flag turns true only once compress and flush return without throwing; a null
                // bitmap leaves the file untouched and returns false.
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return flag;
    }
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable==null){
            return null;
        }
        // Any Drawable other than a BitmapDrawable makes this cast throw ClassCastException.
        bitmap = ((BitmapDrawable)drawable).getBitmap();
        return bitmap;
    }
}
