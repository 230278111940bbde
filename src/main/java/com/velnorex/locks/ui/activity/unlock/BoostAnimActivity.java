/*
 * Screen shown after a memory boost. onCreate binds views and preloads native and full-screen ads.
 * initData then reads the launch extras and picks a random percentage and status text from the
 * time since the last recorded boost. It also kills background processes for the listed entries
 * flagged isSystem and gives their icons to the slide view. showMemoryResult reads memory figures,
 * shows used/total, logs an analytics event and displays ads. In initData, the extras must be read
 * before the title and process steps, because both use fields set from them.
 */
package com.velnorex.locks.ui.activity.unlock;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvelio.adsplugin.ads.AdsManager;
import com.velnorex.locks.R;
import com.velnorex.locks.ads.AdsHelper;
import com.velnorex.locks.base.activity.BaseUnLockActivity;
import com.velnorex.locks.entity.clean.ProcessInfo;
import com.velnorex.locks.ui.view.CheckView;
import com.velnorex.locks.ui.view.IconSlideView;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.DeviceHelper;
import com.velnorex.locks.util.FileSizeUtils;

import java.util.ArrayList;
import java.util.Random;

public class BoostAnimActivity extends BaseUnLockActivity implements View.OnClickListener {


    @BindView(R.id.fl_ad)
    public FrameLayout flAd;
    @BindView(R.id.view_confettiview)
    IconSlideView viewConfettiview;
    @BindView(R.id.ll_aba)
    LinearLayout llAba;
    @BindView(R.id.iv_abais_socket)
    public ImageView ivAbaisSocket;
    @BindView(R.id.rl_abais_icon_socket)
    public RelativeLayout rlAbaisIconSocket;
    @BindView(R.id.tv_abacpprogress)
    public TextView tvAbacpprogress;
    @BindView(R.id.tv_abacp_boosttext)
    public TextView tvAbacpBoosttext;
    @BindView(R.id.rl_abacp_anim_cir_progress)
    public RelativeLayout rlAbacpAnimCirProgress;
    @BindView(R.id.rl_abacp_cir_progress_top)
    public RelativeLayout rlAbacpCirProgressTop;
    @BindView(R.id.view_abacp_check)
    public CheckView viewAbacpCheck;
    @BindView(R.id.iv_star_a)
    public ImageView mIvStarA;
    @BindView(R.id.iv_star_b)
    public ImageView mIvStarB;
    @BindView(R.id.tv_abacpprogress2)
    public TextView tvAbacpprogress2;
    @BindView(R.id.iv_abafa_final_top_best2)
    ImageView ivAbafaFinalTopBest2;
    @BindView(R.id.ll_abafa_final_top_progress2)
    LinearLayout llAbafaFinalTopProgress2;
    @BindView(R.id.iv_abafa_final_top_best)
    public ImageView ivAbafaFinalTopBest;
    @BindView(R.id.tv_abacp_boosttext2)
    public TextView tvAbacpBoosttext2;
    @BindView(R.id.tv_anafa_avaliable_memory)
    public TextView tvAnafaAvaliableMemory;
    @BindView(R.id.ll_abafa_final_top_progress)
    LinearLayout llAbafaFinalTopProgress;
    @BindView(R.id.rl_abafa)
    public LinearLayout rlAbafa;
    @BindView(R.id.tv_abais_boosttext)
    public TextView tvAbaisBoosttext;
    @BindView(R.id.checkview_rl)
    RelativeLayout mCheckviewRl;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Set from the "boost_data" extra; it is null when the extra is absent, and
     * killBackgroundProcesses then does nothing.
     */
    private ArrayList<ProcessInfo> processList;
    private ArrayList<Drawable> iconList;
    private long availableMemory;
    private long totalMemory;
    private long usedMemory;
    /**
     * Taken from "boost_cleanMemoryData" with default true; only when false can
     * setupTitleAndProgress take the recent-boost branches.
     */
    private boolean cleanMemoryData;
    private int notifyFrom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Any exception from the base setup, view binding or ad preloading is caught and dropped,
        // so the activity stays open even if one of these steps fails.
        try {
            super.onCreate(savedInstanceState);
            ButterKnife.bind(this);
            // The listener is attached through a fresh lookup of iv_back rather than the bound
            // mIvBack field; onClick finishes the activity for this id.
            findViewById(R.id.iv_back).setOnClickListener(this);
            preloadAds();
        } catch (Exception e) {

        }
    }

    protected void preloadAds() {
        // Each ad is requested only when not already loaded, so an ad already cached is not
        // fetched again; native index 1 is the one showMemoryResult later shows in flAd.
        if (!AdsManager.getInstance(activity).isNativeAdLoaded(1)) {
            AdsManager.getInstance(activity).loadNativeAd(1);
        }

        if (!AdsManager.getInstance(getApplicationContext()).isFullAdLoaded()) {
            AdsManager.getInstance(getApplicationContext()).loadFullAd();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_boost_anim;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initData() {
        // onNewIntent is called directly to read the launch extras into fields; it must come
        // before setupTitleAndProgress, which reads cleanMemoryData, and before
        // killBackgroundProcesses, which reads processList.
        onNewIntent(getIntent());
        setupTitleAndProgress();

        // The list must exist before killBackgroundProcesses appends to it; it is passed to the
        // slide view even when empty.
        iconList = new ArrayList<>();
        killBackgroundProcesses();
        viewConfettiview.setDrawableListIcon(iconList, this, cleanMemoryData);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Sets the title, picks the percentage and status text from the time since the last stored
     * boost, then stores now as the new boost time.
     */
    private void setupTitleAndProgress() {

        mTvTitle.setText(R.string.memory_boost);

        int boostProgress = 0;

        // 计算内存清理的百分比
        Random rand = new Random();
        // Three cases: a boost under two hours ago with cleanMemoryData false gives 6 to 11
        // percent if at least ten minutes have passed, or "looks good" with 0 if fewer; every
        // other case gives 82 to 97. Math.abs also counts a stored time in the future by its
        // distance.
        if (Math.abs(System.currentTimeMillis() - AppPreferences.getBoostFinalStatusTime()) < 2 * 60 * 60 * 1000
                && cleanMemoryData == false) {
            if (Math.abs(System.currentTimeMillis() - AppPreferences.getBoostFinalStatusTime()) >= 10 * 60 * 1000) {
                // nextInt(6) yields 0 to 5, so the value is 6 to 11; a draw of 3 gives 9.
                boostProgress = rand.nextInt(6) + 6;
                ivAbafaFinalTopBest.setVisibility(View.GONE);
                ivAbafaFinalTopBest2.setVisibility(View.GONE);
                llAbafaFinalTopProgress.setVisibility(View.VISIBLE);
                llAbafaFinalTopProgress2.setVisibility(View.VISIBLE);

                tvAbacpBoosttext.setText(getResources().getString(R.string.speed_boost));
                tvAbacpBoosttext2.setText(getResources().getString(R.string.speed_boost));
            } else {
                // Under ten minutes since the last boost: the best icons show, the percentage rows
                // hide, and boostProgress stays 0 though it is still written to both text views.
                ivAbafaFinalTopBest.setVisibility(View.VISIBLE);
                ivAbafaFinalTopBest2.setVisibility(View.VISIBLE);

                llAbafaFinalTopProgress.setVisibility(View.GONE);
                llAbafaFinalTopProgress2.setVisibility(View.GONE);

                tvAbacpBoosttext.setText(getResources().getString(R.string.every_looks_good));
                tvAbacpBoosttext2.setText(getResources().getString(R.string.every_looks_good));
            }
        } else {
            // nextInt(16) yields 0 to 15, so the value is 82 to 97; this branch also runs whenever
            // cleanMemoryData is true, whatever the time.
            boostProgress = rand.nextInt(16) + 82;
            ivAbafaFinalTopBest.setVisibility(View.GONE);
            ivAbafaFinalTopBest2.setVisibility(View.GONE);

            llAbafaFinalTopProgress.setVisibility(View.VISIBLE);
            llAbafaFinalTopProgress2.setVisibility(View.VISIBLE);

            tvAbacpBoosttext.setText(getResources().getString(R.string.speed_boost));
            tvAbacpBoosttext2.setText(getResources().getString(R.string.speed_boost));
        }
        // Stamping the time after the choice means a repeat within ten minutes, with
        // cleanMemoryData false, lands in the "looks good" branch.
        AppPreferences.setBoostFinalStatusTime(System.currentTimeMillis());
        // Concatenating with an empty string turns the int into its decimal text.
        tvAbacpprogress.setText(boostProgress + "");
        tvAbacpprogress2.setText(boostProgress + "");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Values come from getIntent() rather than the intent argument; missing extras give true
        // for cleanMemoryData and 1 for notifyFrom.
        processList = getIntent().getParcelableArrayListExtra("boost_data");
        cleanMemoryData = getIntent().getBooleanExtra("boost_cleanMemoryData", true);
        notifyFrom = getIntent().getIntExtra("notifiy_into", 1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * For each listed entry flagged isSystem, stores its icon, or the launcher icon when none is
     * found, and asks ActivityManager to kill that package's background processes. A failure for
     * one package is ignored, so the loop goes on.
     */
    public void killBackgroundProcesses() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (null != processList) {
            for (ProcessInfo processInfo : processList) {
                if (processInfo.isSystem()) {
                    Drawable icon = DeviceHelper.getAppIcon(this, processInfo.getPackageName());
                    iconList.add(icon == null ? getResources().getDrawable(R.mipmap.ic_launcher) : icon);
                    try {
                        activityManager.killBackgroundProcesses(processInfo.getPackageName());
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Used memory is the distance between total and available: total 4000 and available 1500 give
     * 2500. Both sizes are formatted with spaces removed, joined as used/total and put into the
     * available_memory_s format string.
     */
    public void showMemoryResult() {
        availableMemory = DeviceHelper.getAvailableMemory(this);
        totalMemory = DeviceHelper.getTotalMemory(this);
        // Math.abs keeps the result non-negative if available is reported above total.
        usedMemory = Math.abs(totalMemory - availableMemory);

        String usedMemorySize = FileSizeUtils.formatSize(usedMemory).replace(" ", "");
        String totalMemorySize = FileSizeUtils.formatSize(totalMemory).replace(" ", "");
        String memory = usedMemorySize + "/" + totalMemorySize;
        try {
            // A lookup or formatting error is caught so the analytics event and ads still run.
            tvAnafaAvaliableMemory.setText(String.format(getResources().getString(R.string.available_memory_s), memory));
        } catch (Exception e) {
        }

        AnalyticsTracker.getInstance(this).logEvent("\u5185\u5b58\u6e05\u7406", "boost_finish");

        AdsHelper.showAdAtPosition(1, "\u5185\u5b58\u6e05\u7406");
        // Native index 1 is the slot preloadAds requests; the ad is placed in flAd.
        AdsHelper.showNativeAd(1, flAd, "\u5185\u5b58\u6e05\u7406", null);
    }


    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; clicks on other views do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
