/*
 * Loads a drawable resource, passing the context theme when AndroidVersion.isAtLeastLollipop()
 * holds and using the one-argument lookup otherwise.
 */
package com.velnorex.locks.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class DrawableUtil {

    /**
     * context.getDrawable（）替代
     */
    @SuppressLint("NewApi")
    @Nullable
	public static Drawable getDrawable2(@NonNull Context context, @DrawableRes int id) {
		// The two-argument getDrawable is a Lollipop-level API, hence the NewApi suppression; only
		// this branch calls it.
		if (AndroidVersion.isAtLeastLollipop()) {
			return context.getResources().getDrawable(id,
					context.getTheme());
		} else {
			return context.getResources().getDrawable(id);
		}

	}

}
