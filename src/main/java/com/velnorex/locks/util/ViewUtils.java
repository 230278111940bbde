/*
 * Provides view helpers: toggling visibility only when it actually changes, and hit-testing a
 * point against a view's bounds widened by a margin. A helper object is chosen once, when the
 * class loads, from the KitKat version check. Both helper variants declare no members.
 */
package com.velnorex.locks.util;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * View Utils
 *
 */
public class ViewUtils {

    @NonNull
    private static final ViewHelperBase helper;
    static {
        // Evaluated once, at class initialization, so the version check runs a single time per
        // process.
        helper =  AndroidVersion.isAtLeastKitKat() ? new ModernViewHelper() : new LegacyViewHelper();
    }


    public static void setViewVisible(@NonNull final View view, final boolean visible) {
        setViewVisibility(view, visible, View.GONE);
    }

    /**
     * gone chooses the hidden state, so callers can pass View.INVISIBLE instead of GONE.
     * setVisibility is skipped when the view already has the target state.
     */
    public static void setViewVisibility(@NonNull final View view, final boolean visible, final int gone) {
        final int visibility = view.getVisibility();
        final int visibilityNew = visible ? View.VISIBLE : gone;
        if (visibility == visibilityNew) return; // no changes
        view.setVisibility(visibilityNew);
    }

    /**
     * Compares against getLeft/getRight/getTop/getBottom, which are in the parent's coordinates,
     * so x and y must be too. The left and top edges are inclusive and the right and bottom edges
     * exclusive. For example, left 10, right 50 and overhang 5 accept x in [5, 55).
     */
    public static boolean isPointInView(@NonNull final View view, final float x, final float y, final float maxViewOverhang) {
        return x >= view.getLeft() - maxViewOverhang && x < view.getRight() + maxViewOverhang &&
                y >= view.getTop() - maxViewOverhang && y < view.getBottom() + maxViewOverhang;
    }

    private static abstract class ViewHelperBase {
    }

    private static final class ModernViewHelper extends ViewHelperBase {
    }

    private static final class LegacyViewHelper extends ViewHelperBase {
    }
}
