/*
 * Shows one dialog layout in three modes: turning on the screen lock, going to the system security
 * settings, or a cleaning offer. initData picks the mode from an intent extra and fills the image,
 * texts and button label. onViewClicked then reads the button label to decide what a tap does, so
 * the label set at start-up is the only record of the mode.
 */
package com.velnorex.locks.ui.activity.unlock;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnorex.locks.R;
import com.velnorex.locks.base.activity.BaseUnLockActivity;
import com.velnorex.locks.ui.service.LocksService;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;

import java.util.Random;

public class SetLockScreenDialogActivity extends BaseUnLockActivity {

    @BindView(R.id.iV_title)
    ImageView iVTitle;
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_content)
    TextView tvDialogContent;
    /**
     * Its text is the mode state. Each show method gives it a different string resource, and
     * onViewClicked compares against those strings, so the three button strings must stay
     * distinct.
     */
    @BindView(R.id.btn_set_lock_screen)
    Button btnSetLockScreen;
    @BindView(R.id.rl_dialog)
    RelativeLayout rlDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(SetLockScreenDialogActivity.this);

        Window window = getWindow();
        // Same status bar handling as the theme dialog: the colour only applies on API 21 and
        // later once these flags are set. Older versions keep the screen on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void showSetLockScreenDialog() {
        // Logs the display event before filling the views, with a label that differs from the
        // security-settings mode.
        AnalyticsTracker.getInstance(this).trackEvent("弹窗显示","开启锁屏1");
        iVTitle.setImageResource(R.drawable.set_lock_screen);
        tvDialogTitle.setText(getResources().getString(R.string.set_lock_screen_dialog_title));
        tvDialogContent.setText(getResources().getString(R.string.set_lock_screen_dialog_content));
        btnSetLockScreen.setText(getResources().getString(R.string.set_lock_screen_dialog_button));
    }

    public void showGoToSecuritySettingDialog() {
        AnalyticsTracker.getInstance(this).trackEvent("弹窗显示","开启锁屏2");
        iVTitle.setImageResource(R.drawable.go_to_security_setting);
        tvDialogTitle.setText(getResources().getString(R.string.go_to_security_setting_title));
        tvDialogContent.setText(getResources().getString(R.string.go_to_security_setting_content));
        btnSetLockScreen.setText(getResources().getString(R.string.go_to_security_setting_button));
    }

    public void showCleanAccelerationDialog() {
        Random random = new Random();
        // nextDouble lies in [0, 1), so adding 0.5 gives [0.5, 1.5). For example, 0.237 becomes
        // 0.737, is formatted as "0.74" and is shown as "0.74GB". The value comes from Random
        // alone.
        Double sizeGb = random.nextDouble() + 0.5;
        String size = String.format("%.2f", sizeGb);
        iVTitle.setImageResource(R.drawable.iv_clean_junk);
        tvDialogTitle.setText(getResources().getString(R.string.clean_acceleration_dialog_title));
        // The two string resources and the red font tag are joined and then parsed together by
        // Html.fromHtml, so any markup inside those resources is interpreted too.
        tvDialogContent.setText(Html.fromHtml(getResources().getString(R.string.clean_acceleration_dialog_content_1)+"<font color='#ff0000'>"+size+"GB</font>"+getResources().getString(R.string.clean_acceleration_dialog_content_2)));
        btnSetLockScreen.setText(getResources().getString(R.string.clean_acceleration_dialog_button));

        AnalyticsTracker.getInstance(this).trackEvent("弹窗显示","卸载弹窗");
    }

    @OnClick({R.id.rl_dialog, R.id.btn_set_lock_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A tap on the backdrop only closes the dialog, whatever the mode.
            case R.id.rl_dialog:
                finish();
                break;
            case R.id.btn_set_lock_screen:
                // The branches are tried in order against the current label. If none matches, the
                // tap does nothing and the dialog stays open.
                if (btnSetLockScreen.getText().equals(getResources().getString(R.string.set_lock_screen_dialog_button))) {
                    // Turns the stored screen-lock switch on and starts LocksService with an extra
                    // that has it open the go-to-security-settings dialog, then closes.
                    AppPreferences.setScreenLockSwitch(true);
                    Intent serviceIntent = new Intent(this, LocksService.class);
                    serviceIntent.putExtra("set_lock_screen_password_dialog", true);
                    startService(serviceIntent);
                    finish();
                } else if (btnSetLockScreen.getText().equals(getResources().getString(R.string.go_to_security_setting_button))) {
                    // This mode only opens system security settings and closes.
                    startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                    finish();

                } else if (btnSetLockScreen.getText().equals(getResources().getString(R.string.clean_acceleration_dialog_button))){
                    // In cleaning mode, JunkActivityNew is started through its static helper and
                    // then this dialog closes.
                    JunkActivityNew.start(this);
                    finish();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId () {
        return R.layout.set_lock_screen_dialog;
    }

    @Override
    public void initViews () {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra yields null. Because each check puts the constant first, null matches
        // neither branch and falls through to the cleaning mode, as does any unknown value.
        String launchWay = intent.getStringExtra("open_dialog_activity_way");
        if ("show_go_to_security_setting_dialog".equals(launchWay)) {
            showGoToSecuritySettingDialog();
        } else if ("show_set_lock_screen_dialog".equals(launchWay)) {
            showSetLockScreenDialog();
        } else {
            showCleanAccelerationDialog();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
