/*
 * Binds five views of a SetLockScreenDialogActivity to its fields. Clicks on the action button and
 * on the backdrop are routed to its onViewClicked. The constructor runs on the UI thread, and
 * unbind clears the binding once, throwing if it is called again.
 */
package com.velnorex.locks.ui.activity.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorex.locks.R;

public class SetLockScreenDialogActivity_ViewBinding implements Unbinder {
    private SetLockScreenDialogActivity target;

    /**
     * Only the two clickable views are stored, since unbind needs them to detach listeners. The
     * image and the texts are bound without one.
     */
    private View btnSetLockScreenView;
    private View rlDialogView;

    @UiThread
    public SetLockScreenDialogActivity_ViewBinding(final SetLockScreenDialogActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if an id is missing, naming the field, so a layout without one of
        // these views fails at bind time.
        target.iVTitle = Utils.findRequiredViewAsType(source, R.id.iV_title, "field 'iVTitle'", ImageView.class);
        target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
        target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvDialogContent'", TextView.class);
        // The view is cast to Button here, so the layout must supply a Button at this id or the
        // cast step throws.
        view = Utils.findRequiredView(source, R.id.btn_set_lock_screen, "field 'btnSetLockScreen' and method 'onViewClicked'");
        target.btnSetLockScreen = Utils.castView(view, R.id.btn_set_lock_screen, "field 'btnSetLockScreen'", Button.class);
        btnSetLockScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_dialog, "field 'rlDialog' and method 'onViewClicked'");
        target.rlDialog = Utils.castView(view, R.id.rl_dialog, "field 'rlDialog'", RelativeLayout.class);
        rlDialogView = view;
        // Both listeners share onViewClicked, which tells them apart by id. Debouncing drops a
        // repeat tap that comes before the first is handled.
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
        SetLockScreenDialogActivity target = this.target;
        // The target is nulled first, so a second call throws and the listeners are detached only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iVTitle = null;
        target.tvDialogTitle = null;
        target.tvDialogContent = null;
        target.btnSetLockScreen = null;
        target.rlDialog = null;

        btnSetLockScreenView.setOnClickListener(null);
        btnSetLockScreenView = null;
        rlDialogView.setOnClickListener(null);
        rlDialogView = null;
    }
}
