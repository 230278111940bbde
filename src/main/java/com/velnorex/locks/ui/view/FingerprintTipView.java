/*
 * Shows a fingerprint tip with a text label for the current default keypad mode. The label reads
 * PIN when the saved type is 0 and pattern otherwise. The mode number, 0 or 1, is kept as the
 * label's tag. The label is refreshed each time the view becomes visible. A tap on the label
 * passes that tag value to the switch listener.
 */
package com.velnorex.locks.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnorex.locks.R;
import com.velnorex.locks.util.AppPreferences;

public class FingerprintTipView extends RelativeLayout implements View.OnClickListener{
    private Context mContext;
    private ImageView mIvFingerprintTip;
    private TextView mTvLockModel;

    private onSwitchModelListener mOnSwitchModelListener;

    public void setOnSwitchModelListener(onSwitchModelListener onSwitchModelListener) {
        mOnSwitchModelListener = onSwitchModelListener;
    }

    public FingerprintTipView(Context context) {
        super(context);
        mContext = context;
        // Inflating with this view as the root adds the layout's children straight to it, so
        // findViewById works. bindView must run before initView, because initView writes to
        // mTvLockModel.
        LayoutInflater.from(context).inflate(R.layout.view_fingerprint_tip, this);
        bindView();
        initView();
    }

    private void initView() {
        // Any value other than 0 falls into the pattern branch and gets tag 1.
        int keypadType = AppPreferences.getDefaultKeypadType();
        if (keypadType == 0){
            // 数字锁键盘
            mTvLockModel.setText(R.string.lock_mode_pin);
            mTvLockModel.setTag(0);
        }else {
            // 图案锁模式
            mTvLockModel.setText(R.string.lock_mode_pattern);
            mTvLockModel.setTag(1);
        }
    }

    private void bindView() {
        mIvFingerprintTip  = (ImageView) findViewById(R.id.iv_fingerprint_tip);
        mTvLockModel = (TextView) findViewById(R.id.tv_lock_mode);
        mTvLockModel.setOnClickListener(this);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The preference is read again on each change to visible, so a mode changed elsewhere
        // shows up here. changedView may be an ancestor rather than this view.
        if (visibility == View.VISIBLE){
            initView();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_lock_mode){
            // initView always sets the tag to 0 or 1, so the unboxing cannot fail. The current
            // mode, not the other one, is passed to the listener.
            if ((Integer)view.getTag() == 0){
                    if (mOnSwitchModelListener != null){
                        mOnSwitchModelListener.onClick(0);
                    }
            }else if ((Integer)view.getTag() == 1){
                if (mOnSwitchModelListener != null){
                    mOnSwitchModelListener.onClick(1);
                }
            }
        }
    }

    /**
     * The interface is package-private, so only code in this package can supply a listener.
     */
    interface onSwitchModelListener{
        void onClick(int type);
    }
}
