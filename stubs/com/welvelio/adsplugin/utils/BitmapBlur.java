// Stand-in for the ad plugin's com.welvelio.adsplugin.utils.BitmapBlur (an outside ad service, not
// available here): blurs by scaling the picture down by the radius and back up with filtering.
package com.welvelio.adsplugin.utils;

import android.graphics.Bitmap;

public class BitmapBlur {

    public static Bitmap blur(Bitmap source, float radius) {
        int width = Math.max(1, Math.round(source.getWidth() / radius));
        int height = Math.max(1, Math.round(source.getHeight() / radius));
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
