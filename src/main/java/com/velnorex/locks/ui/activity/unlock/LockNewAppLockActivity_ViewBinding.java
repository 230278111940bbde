/*
 * Binds a LockNewAppLockActivity's views to its fields and sends clicks on the cancel and lock
 * buttons to its onViewClicked. The constructor must run on the UI thread, and unbind undoes the
 * binding only once.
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

public class LockNewAppLockActivity_ViewBinding implements Unbinder {
    private LockNewAppLockActivity target;

    /**
     * Kept only so unbind can detach the listeners. The other bound views get no listener, so they
     * need no reference here.
     */
    private View btnCancelView;
    private View btnLockView;

    @UiThread
    public LockNewAppLockActivity_ViewBinding(final LockNewAppLockActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing from source, and the quoted field name
        // appears in the message, so a layout mismatch fails at bind time.
        target.iVTitle = Utils.findRequiredViewAsType(source, R.id.iV_title, "field 'iVTitle'", ImageView.class);
        target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
        target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvDialogContent'", TextView.class);
        // The view is fetched as a plain View first, so the same reference can fill the typed
        // field and also take the listener.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
        btnCancelView = view;
        // Both buttons call one handler, so onViewClicked has to tell them apart by view id. The
        // debouncing listener drops a repeat tap that arrives before the first one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_lock, "field 'btnLock' and method 'onViewClicked'");
        target.btnLock = Utils.castView(view, R.id.btn_lock, "field 'btnLock'", TextView.class);
        btnLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlDialog = Utils.findRequiredViewAsType(source, R.id.rl_dialog, "field 'rlDialog'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LockNewAppLockActivity target = this.target;
        // The target is cleared before anything else, so a second call throws instead of running
        // again on cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iVTitle = null;
        target.tvDialogTitle = null;
        target.tvDialogContent = null;
        target.btnCancel = null;
        target.btnLock = null;
        target.rlDialog = null;

        // Removing the anonymous listeners, which capture the activity, stops the views from
        // holding a reference to it.
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnLockView.setOnClickListener(null);
        btnLockView = null;
    }
}
