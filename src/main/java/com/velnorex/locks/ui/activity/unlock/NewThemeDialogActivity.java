/*
 * Shows a full-screen dialog that promotes a randomly chosen theme, and records each showing.
 * onCreate binds the views and styles the status bar. initData loads the preview image and updates
 * the stored count and timestamp. onViewClicked either dismisses the dialog or closes it and then
 * opens SplashActivity with an online-theme extra.
 */
package com.velnorex.locks.ui.activity.unlock;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.velnorex.locks.ads.AdsHelper;
import com.velnorex.locks.base.activity.BaseUnLockActivity;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.ImageLoader;
import com.velnorex.locks.util.ThemeUtils;

import java.util.Calendar;

public class NewThemeDialogActivity extends BaseUnLockActivity {

    @BindView(R.id.iV_title)
    ImageView iVTitle;
    @BindView(R.id.iv_new_theme)
    ImageView ivNewTheme;
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.rl_dialog)
    RelativeLayout rlDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(NewThemeDialogActivity.this);
        // Runs on every creation, including a recreation after a configuration change, so the ad
        // request and the display event repeat each time.
        AdsHelper.showAd("定时弹窗全屏");

        AnalyticsTracker.getInstance(this).trackEvent("弹窗显示","推荐主题弹窗");

        Window window = getWindow();
        // On API 21 and later, the status bar colour only takes effect after translucent status is
        // cleared and system bar backgrounds are drawn, so these three calls belong together.
        // Older versions get keep-screen-on instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @OnClick({R.id.rl_dialog, R.id.iV_title, R.id.iv_new_theme, R.id.tv_dialog_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The root layout acts as the backdrop, so a tap outside the content closes the dialog
            // without launching anything.
            case R.id.rl_dialog:
                finish();
                break;
            case R.id.iV_title:
            case R.id.iv_new_theme:
            case R.id.tv_dialog_title:
                // Declared final because the delayed Runnable captures it. The extra tells
                // SplashActivity which path to take.
                final Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                intent.putExtra("OPEN_WAY", "open_online_theme");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The Handler is created on the UI thread during the click, so the launch runs on
                // that thread 500 ms later. By then finish has already been requested.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(intent);
                    }
                }, 500);
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_theme_dialog;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initData() {
        // A null path skips loading and leaves the image the layout supplies.
        loadThemeImage(ThemeUtils.getRandomThemePath());
        // Reads and rewrites the stored count, for example 2 becomes 3. The show date is saved as
        // epoch milliseconds.
        AppPreferences.setShowDialogCount(AppPreferences.getShowDialogCount() + 1);
        AppPreferences.setShowLastDialogDate(Calendar.getInstance().getTimeInMillis());
    }

    public void loadThemeImage(String themePath) {
        if (themePath != null) {
            ImageLoader.load(this, themePath, ivNewTheme);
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
