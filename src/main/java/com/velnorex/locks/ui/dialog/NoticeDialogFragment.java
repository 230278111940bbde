/*
 * Shows a notice dialog with a title, a message and two ripple buttons. showWithMessage and
 * showWithMessageRes store either a message string or a message resource, together with the
 * FragmentManager. Both then hand over to configure, which stores the listeners and text resources
 * and adds the dialog. initViews fills the views from these fields, and button colours set before
 * binding wait in the arguments. A finished ripple on either button runs its action and then
 * dismisses, while a click on the root layout dismisses with no action.
 */
package com.velnorex.locks.ui.dialog;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorex.locks.R;
import com.velnorex.locks.base.callback.DismissListener;
import com.velnorex.locks.base.callback.StateListener;
import com.velnorex.locks.base.dialog.BaseDialogFragment;
import com.velnorex.locks.ui.view.RippleView;

public class NoticeDialogFragment extends BaseDialogFragment implements RippleView.OnRippleCompleteListener {
    /**
     * Argument keys under which setDoneColor and setCancelColor store a colour while the views are
     * not yet bound; initViews reads the colours back from them.
     */
    private final String doneColorKey = "arg_done_color";
    private final String cancelColorKey = "arg_cancel_color";
    @StringRes
    private int titleRes, messageRes, doneRes, cancelRes;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.tv_done)
    TextView mTvDone;
    @BindView(R.id.rv_ok)
    RippleView mRvOk;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.rv_cancel)
    RippleView mRvCancel;
    @BindView(R.id.dialog_root)
    LinearLayout mDialogRoot;
    /**
     * Used by configure to add the dialog and by dismiss to remove it.
     */
    private FragmentManager fragmentManager;
    /**
     * Read only when messageRes is 0.
     */
    String message;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_notice;
    }

    @Override
    protected void initViews() {
        mRvCancel.setOnRippleCompleteListener(this);
        mRvOk.setOnRippleCompleteListener(this);
        // A dialog the system rebuilt has lost its texts and listener, so it closes.
        if (titleRes == 0) {
            dismissAllowingStateLoss();
            return;
        }
        mTvTitle.setText(titleRes);

        if (messageRes == 0) {
            mTvMessage.setText(message);
        } else
            mTvMessage.setText(messageRes);

        mTvDone.setText(doneRes);
        mTvCancel.setText(cancelRes);


        // Arguments exist only if something set them, such as the colour setters before binding.
        // Each key that is missing falls back to its default colour resource.
        if (getArguments() != null){
            mTvDone.setTextColor(getArguments().getInt(doneColorKey, getResources().getColor(R.color.color_6A6B6C)));
            mTvCancel.setTextColor(getArguments().getInt(cancelColorKey, getResources().getColor(R.color.colorAccent)));
        }

    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    /**
     * Removes the fragment through the stored manager before the base dismiss runs. Any failure is
     * printed and not thrown.
     */
    @Override
    public void dismiss() {
        try {
            if (fragmentManager != null)
                fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();

            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.dialog_root)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_root:
                dismiss();
                break;
        }
    }

    /**
     * Runs after the ripple animation ends, not on the touch itself. The ok button calls
     * onFirstAction and the cancel button calls onSecondAction, and each is followed by dismiss.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.rv_ok:
                onFirstAction();
                dismiss();
                break;
            case R.id.rv_cancel:
                onSecondAction();
                dismiss();
                break;
        }
    }

    /**
     * Returns the dialog after it has been added. If a later step threw, it returns the partly
     * set-up instance, and if construction failed it returns null; exceptions are printed, not
     * thrown.
     */
    public static <T extends DismissListener>
    NoticeDialogFragment showWithMessage(T listener, FragmentManager fragmentManager, @StringRes int titleRes, String message, @StringRes int doneRes, @StringRes int cancelRes, StateListener stateListener) {
        NoticeDialogFragment dialog = null;
        try {
            dialog = new NoticeDialogFragment();
            dialog.message = message;
            dialog.fragmentManager = fragmentManager;
            configure(dialog, listener, titleRes, doneRes, cancelRes, stateListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static <T extends DismissListener>
    NoticeDialogFragment showWithMessageRes(T listener, FragmentManager fragmentManager, @StringRes int titleRes, @StringRes int messageRes, @StringRes int doneRes, @StringRes int cancelRes, StateListener stateListener) {
        NoticeDialogFragment dialog = null;
        try {
            dialog = new NoticeDialogFragment();
            dialog.fragmentManager = fragmentManager;
            dialog.messageRes = messageRes;
            configure(dialog, listener, titleRes, doneRes, cancelRes, stateListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * dialog.fragmentManager must already be set, as both show methods do before calling this; the
     * add transaction is the last step. stateListener is assigned directly and also passed through
     * setStateListener.
     */
    public static <T extends DismissListener>
    void configure(NoticeDialogFragment dialog, T listener, @StringRes int titleRes, @StringRes int doneRes, @StringRes int cancelRes, StateListener stateListener) {
        dialog.dismissListener = listener;
        dialog.stateListener = stateListener;
        dialog.titleRes = titleRes;
        dialog.doneRes = doneRes;
        dialog.cancelRes = cancelRes;
        dialog.setStateListener(stateListener);
        dialog.fragmentManager.beginTransaction().add(dialog, "NoticeDialog").commitAllowingStateLoss();
    }

    /**
     * Applies the colour at once if the view is bound, and otherwise stores it for initViews.
     * Callers can therefore colour the button right after show, before the view exists.
     */
    public void setDoneColor(@ColorInt int color) {
        if (mTvDone != null) {
            mTvDone.setTextColor(color);
        } else {
            putArgument(doneColorKey, color);
        }
    }

    public void setCancelColor(@ColorInt int color) {
        if (mTvCancel != null) {
            mTvCancel.setTextColor(color);
        } else {
            putArgument(cancelColorKey, color);
        }
    }


}
