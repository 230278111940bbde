// Stand-in for the ad plugin's com.welvelio.adsplugin.utils.ColorArt (an outside ad service, not
// available here): the background colour of a picture, taken as its average colour.
package com.welvelio.adsplugin.utils;

import android.graphics.Bitmap;

public class ColorArt {
    private final int backgroundColor;

    public ColorArt(Bitmap bitmap) {
        backgroundColor = Bitmap.createScaledBitmap(bitmap, 1, 1, true).getPixel(0, 0);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
