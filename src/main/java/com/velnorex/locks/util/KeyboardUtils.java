/*
 * Hides the soft keyboard for whichever view holds focus in the activity and returns whether the
 * input method manager reported it hidden; with no focused view it returns false without acting.
 */
package com.velnorex.locks.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class KeyboardUtils {

    public static boolean hideKeyboard(Activity activity) {
        boolean isHideKeyBoard = false;
        if (activity.getCurrentFocus() != null) {
            InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            isHideKeyBoard = m.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
        return isHideKeyBoard;
    }
}
