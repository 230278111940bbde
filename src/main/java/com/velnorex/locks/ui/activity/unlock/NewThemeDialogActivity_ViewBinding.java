/*
 * Binds four views of a NewThemeDialogActivity to its fields and gives each one a listener that
 * forwards to onViewClicked. The constructor must run on the UI thread. unbind later clears the
 * fields and detaches all four listeners, and it can run only once.
 */
package com.velnorex.locks.ui.activity.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorex.locks.R;

public class NewThemeDialogActivity_ViewBinding implements Unbinder {
    private NewThemeDialogActivity target;

    /**
     * One reference per clickable view, held only so unbind can remove its listener. Every view
     * bound here is clickable.
     */
    private View iVTitleView;
    private View ivNewThemeView;
    private View tvDialogTitleView;
    private View rlDialogView;

    @UiThread
    public NewThemeDialogActivity_ViewBinding(final NewThemeDialogActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent. The description names both the field and the method, so the
        // error shows which binding the layout broke.
        view = Utils.findRequiredView(source, R.id.iV_title, "field 'iVTitle' and method 'onViewClicked'");
        target.iVTitle = Utils.castView(view, R.id.iV_title, "field 'iVTitle'", ImageView.class);
        iVTitleView = view;
        // All four listeners forward to the same onViewClicked, which tells them apart by view id.
        // Debouncing drops a repeat tap that comes before the first is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_new_theme, "field 'ivNewTheme' and method 'onViewClicked'");
        target.ivNewTheme = Utils.castView(view, R.id.iv_new_theme, "field 'ivNewTheme'", ImageView.class);
        ivNewThemeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dialog_title, "field 'tvDialogTitle' and method 'onViewClicked'");
        target.tvDialogTitle = Utils.castView(view, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
        tvDialogTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The backdrop gets a listener as well, which is what lets a tap outside the content reach
        // the dismiss case.
        view = Utils.findRequiredView(source, R.id.rl_dialog, "field 'rlDialog' and method 'onViewClicked'");
        target.rlDialog = Utils.castView(view, R.id.rl_dialog, "field 'rlDialog'", RelativeLayout.class);
        rlDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewThemeDialogActivity target = this.target;
        // The target is cleared first, so a second unbind throws rather than touching cleared
        // state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iVTitle = null;
        target.ivNewTheme = null;
        target.tvDialogTitle = null;
        target.rlDialog = null;

        // These stored references exist only for this step. Each listener captures the activity,
        // so it is detached before the reference is dropped.
        iVTitleView.setOnClickListener(null);
        iVTitleView = null;
        ivNewThemeView.setOnClickListener(null);
        ivNewThemeView = null;
        tvDialogTitleView.setOnClickListener(null);
        tvDialogTitleView = null;
        rlDialogView.setOnClickListener(null);
        rlDialogView = null;
    }
}
