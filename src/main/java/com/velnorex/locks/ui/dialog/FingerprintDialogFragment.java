/*
 * Asks whether to turn on fingerprint unlock and reports the choice to a StateListener. An alert
 * icon sits inline before the message text. show() stores that listener in this class's own
 * callback field, not the base class's state listener, and adds the dialog. The ripple buttons
 * then call it.
 */
package com.velnorex.locks.ui.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import butterknife.BindView;

import com.velnorex.locks.R;
import com.velnorex.locks.base.callback.DismissListener;
import com.velnorex.locks.base.callback.StateListener;
import com.velnorex.locks.base.dialog.BaseDialogFragment;
import com.velnorex.locks.ui.view.RippleView;

/**
 * 是否手动开启指纹解锁DialogFragment
 */
public class FingerprintDialogFragment extends BaseDialogFragment implements RippleView.OnRippleCompleteListener {

    @BindView(R.id.tv_fingerprint_alert)
    TextView mTvFingerprintAlert;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.rv_cancel)
    RippleView mRvCancel;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.rv_ok)
    RippleView mRvOk;

    /**
     * Set only by show(), so a dialog the system rebuilds through the default constructor has
     * none.
     */
    private StateListener callback;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_setting_fingerprint;
    }

    @Override
    protected void initViews() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_alert);
        ImageSpan imgSpan = new ImageSpan(getContext(), bitmap);
        // The four characters of "icon" only hold a place. The span runs from 0 to 4 and covers
        // all four, so the bitmap is drawn in their place.
        SpannableString spanString = new SpannableString("icon");
        spanString.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvFingerprintAlert.setText(spanString);
        // append adds a space and the alert text after the icon and keeps the span from the first
        // setText.
        mTvFingerprintAlert.append(" " + getString(R.string.setting_fingerprint_alert));
        mRvCancel.setOnRippleCompleteListener(this);
        mRvOk.setOnRippleCompleteListener(this);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Cancel maps to onCancelled and OK to onFirstAction. Neither branch calls dismiss(), and
        // with no callback a tap does nothing.
        switch (rippleView.getId()) {
            case R.id.rv_cancel:
                if (callback != null)
                    callback.onCancelled();
                break;
            case R.id.rv_ok:
                if (callback != null)
                    callback.onFirstAction();
                break;
        }
    }

    public static <T extends DismissListener> FingerprintDialogFragment show(T host, FragmentManager fragmentManager, StateListener callback) {
        FingerprintDialogFragment fingerprintDialogFragment = null;
        try {
            fingerprintDialogFragment = new FingerprintDialogFragment();
            fingerprintDialogFragment.callback = callback;
            // Tagged "FingerprintDialogFragment". If the transaction throws, the error is printed
            // and the dialog is returned unadded.
            fragmentManager.beginTransaction().add(fingerprintDialogFragment, "FingerprintDialogFragment").commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fingerprintDialogFragment;
    }
}
