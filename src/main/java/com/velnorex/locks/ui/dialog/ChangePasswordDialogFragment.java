/*
 * Offers two ways to set a password and maps each to a base-class action. The PIN row runs
 * onFirstAction() and the pattern row runs onSecondAction(), and each then closes the dialog.
 * show() stores the fragment manager and state listener and adds the dialog. dismiss() removes it
 * through that same manager.
 */
package com.velnorex.locks.ui.dialog;

import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import butterknife.BindView;

import com.velnorex.locks.R;
import com.velnorex.locks.base.callback.DismissListener;
import com.velnorex.locks.base.callback.StateListener;
import com.velnorex.locks.base.dialog.BaseDialogFragment;
import com.velnorex.locks.ui.view.RippleView;

/**
 * 修改密码DialogFragment
 */
public class ChangePasswordDialogFragment extends BaseDialogFragment implements RippleView.OnRippleCompleteListener {

    @BindView(R.id.tv_pin_lock)
    TextView mTvPinLock;
    @BindView(R.id.tv_pattern_lock)
    TextView mTvPatternLock;
    @BindView(R.id.rv_pin_lock)
    RippleView mRvPinLock;
    @BindView(R.id.rv_pattern_lock)
    RippleView mRvPatternLock;

    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_setting_set_password;
    }

    @Override
    protected void initViews() {
        // Only the two RippleViews get a listener; the bound TextViews get none here.
        mRvPatternLock.setOnRippleCompleteListener(this);
        mRvPinLock.setOnRippleCompleteListener(this);
    }

    @Override
    public void dismiss() {
        try {
            // commitAllowingStateLoss lets the removal go through even after state is saved.
            // Failures are printed, not thrown.
            if (fragmentManager != null)
                fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.rv_pin_lock:
                // The action runs before dismiss(), while the fragment is still added.
                onFirstAction();
                dismiss();
                break;
            case R.id.rv_pattern_lock:
                onSecondAction();
                dismiss();
                break;
        }
    }

    /**
     * Errors while adding are printed, and the possibly unadded dialog is still returned. The tag
     * is "ChangerPasswordDialog".
     */
    public static <T extends DismissListener> ChangePasswordDialogFragment show(T host, FragmentManager fragmentManager, StateListener stateListener) {
        ChangePasswordDialogFragment dialog = null;
        try {
            dialog = new ChangePasswordDialogFragment();
            dialog.fragmentManager = fragmentManager;
            dialog.setStateListener(stateListener);
            fragmentManager.beginTransaction().add(dialog, "ChangerPasswordDialog").commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }
}
