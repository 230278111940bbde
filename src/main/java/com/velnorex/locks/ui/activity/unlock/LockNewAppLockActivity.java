/*
 * Dialog-style screen that asks whether to lock a newly installed app, whose package name arrives
 * in the "new_package_name" extra. Cancel closes it. Lock appends the package to the ';'-separated
 * application list in AppPreferences and then closes. Both taps are logged through the ads-plugin
 * analytics call.
 */
package com.velnorex.locks.ui.activity.unlock;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnorex.locks.R;
import com.velnorex.locks.base.activity.BaseUnLockActivity;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class LockNewAppLockActivity extends BaseUnLockActivity {
    @BindView(R.id.btn_lock)
    TextView btnLock;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_content)
    TextView tvDialogContent;
    @BindView(R.id.iV_title)
    ImageView iVTitle;
    @BindView(R.id.rl_dialog)
    RelativeLayout rlDialog;

    /**
     * Stays null when the launching intent has no "new_package_name" extra.
     */
    String pendingPackage = null;

    @Override
    protected int getLayoutId() {
        return R.layout.lock_new_app_dialog;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotated view fields stay null until this bind runs.
        ButterKnife.bind(this);
        Window window = getWindow();
        // From Lollipop on, the app draws the status bar background and makes it transparent; on
        // older versions the screen is only kept on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        pendingPackage = getIntent().getStringExtra("new_package_name");
        AnalyticsTracker.getInstance(this).logEvent("弹窗显示", "锁定新安装应用");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @OnClick({R.id.btn_cancel, R.id.btn_lock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                AnalyticsTracker.getInstance(this).logToAdsPlugin("锁定新安装应用弹窗", "点击", "取消");
                finish();
                break;
            case R.id.btn_lock:
                AnalyticsTracker.getInstance(this).logToAdsPlugin("锁定新安装应用弹窗", "点击", "确定");
                // Without a package name, tapping lock only logs the tap and the dialog stays
                // open.
                if (pendingPackage != null) {
                    // 将新安装的应用追加到已保存的应用列表
                    String[] applicationArr = AppPreferences.getApplicationList().split(";");
                    // There is no duplicate check, so locking the same package twice stores it
                    // twice. An empty stored string splits into one empty entry, which is kept.
                    List<String> list = new ArrayList<>();
                    for (String obj : applicationArr) {
                        list.add(obj);
                    }
                    list.add(pendingPackage);
                    AppPreferences.setApplicationList(list.toArray(new String[]{}));
                    finish();
                }
                break;
        }
    }

}
