package com.velnorex.locks.ui.dialog;

import android.os.Bundle;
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
    public static final String TAG = DuringDialogFragment.class.getSimpleName();
    private static final String ARG_TITLE_RES = "titleRes";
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
        // titleRes is set by show() and kept in the arguments so it survives recreation. A value of
        // 0 is not a valid string resource, so setText throws.
        if (getArguments() != null) {
            titleRes = getArguments().getInt(ARG_TITLE_RES, titleRes);
        }
        mTvTitle.setText(titleRes);
        // Not cancelable: back presses and outside taps do nothing, so the cancel text is the only
        // way to close it.
        setCancelable(false);
        // A dialog the system rebuilt has lost its listener, so nothing could close it.
        if (stateListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @OnClick(R.id.cancel_tx)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tx:
                // With no stateListener, a cancel tap neither resets nor dismisses.
                if (stateListener != null) {
                    stateListener.onCancelled();
                    dismiss();
                }
                break;
        }
    }

    /**
     * Unlike the other dialogs here, an exception while adding reaches the caller.
     */
    public static <T extends DismissListener> DuringDialogFragment show(T host, FragmentManager fragmentManager, @StringRes int titleRes, StateListener stateCallback) {
        DuringDialogFragment dialog = new DuringDialogFragment();
        dialog.stateListener = stateCallback;
        dialog.titleRes = titleRes;
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE_RES, titleRes);
        dialog.setArguments(args);
        fragmentManager.beginTransaction().add(dialog, "DuringDialogFragment").commitAllowingStateLoss();
        return dialog;
    }

}
