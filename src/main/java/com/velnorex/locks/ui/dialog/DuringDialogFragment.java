/*
 * Shows a progress dialog with a title and a cancel button, which back presses and outside taps
 * cannot close. show() sets the title resource and state listener and then adds the dialog. The
 * cancel button closes it only when a listener exists, and that listener is told of the cancel
 * first.
 */
package com.velnorex.locks.ui.dialog;

import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorex.locks.R;
import com.velnorex.locks.base.callback.DismissListener;
import com.velnorex.locks.base.callback.StateListener;
import com.velnorex.locks.base.dialog.BaseDialogFragment;

/**
 *正在进行的操作
 */
public class DuringDialogFragment extends BaseDialogFragment {
    /**
     * Equals "DuringDialogFragment", the same tag show() adds under, so it can be used to find the
     * dialog.
     */
    public static final String TAG = DuringDialogFragment.class.getSimpleName();
    @StringRes
    private int titleRes;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.pb)
    ProgressBar mPb;
    @BindView(R.id.cancel_tx)
    TextView mCancelTx;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_during;
    }

    @Override
    protected void initViews() {
        // titleRes is set only by show(). A dialog the system rebuilt has lost it and its listener,
        // so nothing could close it: it closes, as 0 is not a valid string resource for setText.
        if (titleRes == 0) {
            dismissAllowingStateLoss();
            return;
        }
        mTvTitle.setText(titleRes);
        // From here on, back presses and outside taps no longer close it.
        setCancelable(false);
    }

    @OnClick(R.id.cancel_tx)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tx:
                // With no listener the tap does nothing and the dialog stays open.
                if (stateListener != null) {
                    // The listener hears of the cancel before the dialog closes.
                    stateListener.onCancelled();
                    dismiss();
                }
                break;
        }
    }

    /**
     * There is no try block, so an exception from the transaction reaches the caller.
     */
    public static <T extends DismissListener> DuringDialogFragment show(T host, FragmentManager fragmentManager, @StringRes int titleRes, StateListener stateCallback) {
        DuringDialogFragment dialog = new DuringDialogFragment();
        dialog.stateListener = stateCallback;
        dialog.titleRes = titleRes;
        fragmentManager.beginTransaction().add(dialog, "DuringDialogFragment").commitAllowingStateLoss();
        return dialog;
    }

}
