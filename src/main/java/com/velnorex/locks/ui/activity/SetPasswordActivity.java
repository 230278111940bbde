/*
 * Hosts a PIN or pattern fragment through which the user sets a password, then saves the result.
 * start and startFromContext put the keypad type, unlock flag and optional mode password id into
 * the intent; initData reads them, and initListeners swaps in the matching fragment.
 * onPasswordSetFinished receives the finished fragment, stores its password and keypad type, posts
 * RxMessage(14), and closes the screen. onNewIntent repeats the same setup on an existing
 * instance.
 */
package com.velnorex.locks.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.velnorex.locks.R;
import com.velnorex.locks.base.activity.BaseLockActivity;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.ui.fragment.NumberFragment;
import com.velnorex.locks.ui.fragment.PatternFragment;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.AppUtils;

/**
 * 设置密码界面
 */
public class SetPasswordActivity extends BaseLockActivity {

    private FragmentManager fragmentManager;
    /**
     * Besides 0 and 1, the value -1 is also handled: it shows a pattern fragment with its flag set
     * to true and opens MainActivity when finished.
     */
    private int keypadType;  // 0.PIN   1.Pattern
    private String modePasswordId; // add mode password id

    /**
     * Uses request code 2 for the result; a null id leaves the extra out, but the string "-1" is
     * passed through here, unlike in startFromContext.
     */
    public static void start(Activity activity, int keypadType, boolean isUnlock, String modePasswordId) {
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        intent.putExtra("default_keypad_type", keypadType);
        intent.putExtra("key_unlock", isUnlock);
        if (modePasswordId != null) {
            intent.putExtra("set_mode_password_id", modePasswordId);
        }
        activity.startActivityForResult(intent, 2);
    }

    public static void startFromContext(Context context, int keypadType, boolean isUnlock, String modePasswordId) {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        intent.putExtra("default_keypad_type", keypadType);
        intent.putExtra("key_unlock", isUnlock);
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from a non-Activity context requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (modePasswordId != null && !modePasswordId.equals("-1")) {
            intent.putExtra("set_mode_password_id", modePasswordId);
        }
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        // keypadType is only updated when the unlock extra is present; otherwise it keeps its
        // earlier value, which is 0 on a fresh instance and so selects the PIN fragment.
        if (getIntent().hasExtra("key_unlock")) {
            setLockEnabled(getIntent().getBooleanExtra("key_unlock", false));
            keypadType = getIntent().getIntExtra("default_keypad_type", 0);
        }

        // Cleared first, so a reused screen drops an earlier id when this extra is absent.
        modePasswordId = null;
        if (getIntent().hasExtra("set_mode_password_id")) {
            modePasswordId = getIntent().getStringExtra("set_mode_password_id");
        }
    }

    @Override
    protected void initListeners() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Three outcomes: -1 gives a pattern fragment with the flag true, 1 gives one with the
        // flag false, and any other value gives the number fragment.
        if (keypadType == -1) {
            transaction.replace(R.id.container, PatternFragment.newInstance(3, true))
                    .commitAllowingStateLoss();
        } else {
            if (keypadType == 1) {
                transaction.replace(R.id.container, PatternFragment.newInstance(3, false))
                        .commitAllowingStateLoss();
            }else {
                // Only the number fragment receives modePasswordId, which may be null here.
                transaction.replace(R.id.container, NumberFragment.newInstance(4,false,modePasswordId))
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Setup is re-run from the new intent on the reused instance, so the container fragment is
        // replaced.
        setIntent(intent);
        initData();
        initListeners();
    }

    @Override
    protected int getLayoutId() {
        AnalyticsTracker.getInstance(SetPasswordActivity.this).logEvent("设置密码界面", "显示");
        return R.layout.activity_set_password;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击了物理返回按键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            AnalyticsTracker.getInstance(SetPasswordActivity.this).logEvent("设置密码界面", "点击物理返回按键");
            AppUtils.restartTimer();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 密码设置成功
     */
    public void onPasswordSetFinished(Fragment fragment) {
        // The fragment's type, not keypadType, decides what is saved; a fragment of any other type
        // saves nothing, but the screen still finishes.
        if (fragment instanceof NumberFragment) {
            AnalyticsTracker.getInstance(SetPasswordActivity.this).logEvent("设置密码界面", "设置PIN码结束");
            // The stored default keypad type follows the fragment used: 0 after a PIN, 1 after a
            // pattern.
            AppPreferences.setDefaultKeypadType(0);
            AppPreferences.setNumberPassword(((NumberFragment) fragment).getConfirmedPassword());
            EventBus.getInstance().post(new RxMessage(14));
        } else if (fragment instanceof PatternFragment) {
            AnalyticsTracker.getInstance(SetPasswordActivity.this).logEvent("设置密码界面", "设置图案密码结束");
            AppPreferences.setDefaultKeypadType(1);
            AppPreferences.setGesturePassword(((PatternFragment) fragment).getGesturePassword());
            EventBus.getInstance().post(new RxMessage(14));
        }

        // Only the -1 path opens MainActivity; the other paths just return to the caller.
        if (keypadType == -1) {
            MainActivity.start(SetPasswordActivity.this, true, null);
        }

        // Runs in every case, so the caller started with start receives control back through its
        // request code 2.
        finish();
    }
}
