package com.velnorex.locks.util;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.ui.view.AlertView;

/**
 * Toast Utils
 */
public class ToastUtils {

    private static Toast toast = null;

    /**
     * show toast style message
     */
    public static void showMessage(@NonNull String message) {
        showNormalView(message);
    }

    /**
     * show toast style message
     */
    public static void showMessageRes(@NonNull int message) {
        showNormalViewRes(message);
    }

    /**
     * show alert style normal message
     */
    public static void showNormalView(@NonNull String message) {
        if (!EmptyUtils.isEmpty(message)) {
            AlertView.getInstance().showViewNormal(message);
        }
    }

    /**
     * show alert style normal message
     */
    public static void showNormalViewRes(@StringRes int message) {
        showNormalView(LocksApplication.getInstance().getResources().getString(message));
    }

    /**
     * show alert style error message
     */
    public static void showErrorView(@NonNull String message) {
        if (!EmptyUtils.isEmpty(message)){
            AlertView.getInstance().showViewError(message);
        }
    }

    /**
     * show alert style error message
     */
    public static void showErrorViewRes(@StringRes int message) {
        showErrorView(LocksApplication.getInstance().getResources().getString(message));
    }

}
