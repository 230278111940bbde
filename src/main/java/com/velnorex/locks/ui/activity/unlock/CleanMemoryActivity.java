/*
 * Shows how much memory is in use, lists running processes with checkboxes, and hands the chosen
 * ones to BoostAnimActivity for the boost step. onCreate binds views, runs initCleanViews to
 * create the wave helper and disable the clean button, then checkRecentClean either shows the
 * result and ad panel (if a clean finished under five minutes ago) or starts scanMemory.
 * scanMemory builds and sorts the process list on a background thread, then on the UI thread fills
 * the adapter, enables the button and animates the wave. Each ProcessInfo's isSystem flag is the
 * checked state: the adapter toggles it, updateSelectedMemory sums it into the button label, and
 * startBoostAnim reads that label.
 */
package com.velnorex.locks.ui.activity.unlock;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnorex.locks.R;
import com.velnorex.locks.ads.AdsHelper;
import com.velnorex.locks.ads.config.AdPlacement;
import com.velnorex.locks.base.activity.BaseUnLockActivity;
import com.velnorex.locks.entity.clean.ProcessInfo;
import com.velnorex.locks.ui.view.ProgressBarCircularIndeterminate;
import com.velnorex.locks.ui.view.RiseNumberTextView;
import com.velnorex.locks.ui.view.WaveHelper;
import com.velnorex.locks.ui.view.WaveView;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.DeviceHelper;
import com.velnorex.locks.util.ProcessUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class CleanMemoryActivity extends BaseUnLockActivity implements View.OnClickListener {

    /**
     * Set once when the class loads, true for API 21 and above; scanMemory reads it only after its
     * own API 24 check, so it picks the source for API 21 to 23.
     */
    private static boolean isLollipop = false;

    static {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            isLollipop = true;
        } else {
            isLollipop = false;
        }
    }


    /**
     * ButterKnife fills these view fields during ButterKnife.bind in onCreate, through
     * CleanMemoryActivity_ViewBinding; they are null before that call.
     */
    @BindView(R.id.wv)
    WaveView mWv;
    @BindView(R.id.tv_memory)
    RiseNumberTextView mTvMemory;
    @BindView(R.id.tv_memory_message)
    TextView mTvMemoryMessage;
    @BindView(R.id.ll_clean)
    LinearLayout mLlClean;
    @BindView(R.id.lv_process)
    ListView mLvProcess;
    @BindView(R.id.process_pb_loading)
    ProgressBarCircularIndeterminate mProcessPbLoading;
    @BindView(R.id.rl_process_loading)
    RelativeLayout mRlProcessLoading;
    @BindView(R.id.tv_clean_up)
    TextView mTvCleanUp;
    /*第一次清理的布局*/
    @BindView(R.id.rl_clean)
    RelativeLayout mRlClean;


    private boolean hasStartedScan = false;

    /**
     * Byte counts, which is why they go through Formatter.formatFileSize; memoryPercent is the
     * truncated used share of total, from 0 to 100.
     */
    private long usedMemory;
    private long availableMemory;
    private long totalMemory;
    private long selectedMemory;
    private int memoryPercent;

    private WaveHelper waveHelper;

    private ProcessAdapter processAdapter;
    /**
     * Written by the scan thread and read on the UI thread only after runOnUiThread posts; the
     * adapter and startBoostAnim both read it, and it stays null until the first scan completes.
     */
    private ArrayList<ProcessInfo> processInfos;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_ad_success)
    TextView mTvAdSuccess;
    @BindView(R.id.ll_second_in_rocket)
    LinearLayout mLlSecondInRocket;
    @BindView(R.id.rl_ad_top)
    RelativeLayout mRlAdTop;
    @BindView(R.id.ad_view_1)
    FrameLayout mAdView1;
    @BindView(R.id.ll_ad)
    LinearLayout mLlAd;
    @BindView(R.id.sv_ad)
    LinearLayout mSvAd;
    private boolean hasCleaned = false;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initCleanViews, which touches bound views that are null until binding.
        ButterKnife.bind(this);

        mIvBack.setOnClickListener(this);

        // Requests native ad 1 ahead of onResume, which shows ad 1 in mFlAd.
        com.welvelio.adsplugin.ads.AdsManager.getInstance(this).loadNativeAd(1);
        // initCleanViews has to come first: it creates waveHelper, which scanMemory's UI callback
        // uses through animateWaterLevel.
        initCleanViews();
        checkRecentClean();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the pre-clean ad is requested again each time the screen
        // returns to the front.
        AdsHelper.showNativeAd(1, mFlAd, "内存清理前", new AdPlacement(mFlAd, null, new int[]{0, 1}));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_memory;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 检查最近是否清理过，是否5分钟内清理过
     */
    private void checkRecentClean() {
        // 5 * 60 * 1000 = 300,000 ms. Within that window no scan runs, and the clean button keeps
        // the disabled state set in initCleanViews.
        if (System.currentTimeMillis() - AppPreferences.getCleanMemoryFinish() < 5 * 60 * 1000) {
            // Recent-clean path: the clean panel is hidden and the ad panel is shown with the
            // "second in" message instead of a scan.
            mRlClean.setVisibility(View.GONE);
            mTvAdSuccess.setText(R.string.clean_memory_phone_boost_second_in);
            mSvAd.setVisibility(View.VISIBLE);
            AdsHelper.showNativeAd(0, mAdView1, "内存清里", null);
        } else {
            scanMemory(); // 开始扫描。
        }
    }


    private void scanMemory() {
        availableMemory = DeviceHelper.getAvailableMemory(this);
        totalMemory = DeviceHelper.getTotalMemory(this);
        usedMemory = totalMemory - availableMemory;
        // Multiplying before dividing keeps precision in long math, and the cast truncates: 4 GB
        // total and 1.1 GB available gives 2.9 GB used, 290 / 4 = 72.5, shown as 72.
        memoryPercent = (int) (usedMemory * 100 / totalMemory);
        // The number counts up over 3500 ms, while the wave animates over 1500 ms only after the
        // scan finishes.
        animateNumber(mTvMemory, memoryPercent, 3500);
        //扫描内存进程时，不可点击
        mTvCleanUp.setEnabled(false);
        mTvMemoryMessage.setText(Formatter.formatFileSize(this, usedMemory) + "/" + Formatter.formatFileSize(this, totalMemory));
        // The process lookup runs off the main thread, and every view change goes through
        // runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                final Locale locale = Locale.getDefault();
                // The default locale is switched to US for the lookup and the saved one is
                // restored afterwards; Locale.setDefault applies to the whole process, so other
                // threads see US during that window.
                Locale.setDefault(Locale.US);
                // 获取高内存运行程序
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    processInfos = ProcessUtil.getRunningServices();
                } else if (isLollipop) {
                    processInfos = ProcessUtil.getAndroidAppProcesses(CleanMemoryActivity.this);
                } else {
                    processInfos = ProcessUtil.getHighMemoryProcesses(CleanMemoryActivity.this);
                }
                Locale.setDefault(locale);
                // Sorts by memory, largest first: 300 MB against 100 MB returns -1, so the 300 MB
                // entry comes first; only the sign of the difference is used, never the difference
                // itself.
                Collections.sort(processInfos, new Comparator() {
                            @Override
                            public int compare(Object lhs, Object rhs) {
                                return compareByMemory((ProcessInfo) lhs, (ProcessInfo) rhs);
                            }

                            public int compareByMemory(ProcessInfo lhs, ProcessInfo rhs) {
                                int i = 0;
                                if (lhs.getMemSize() - rhs.getMemSize() > 0) {
                                    i = -1;
                                } else if (lhs.getMemSize() - rhs.getMemSize() < 0) {
                                    i = 1;
                                }
                                return i;
                            }
                        }


                );

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The label is computed from the default isSystem flags before the adapter
                        // shows any row.
                        updateSelectedMemory();
                        animateWaterLevel(memoryPercent);
                        mRlProcessLoading.setVisibility(View.GONE);
                        // 扫描完成后再可以点击
                        mLvProcess.setEnabled(true);

                        mTvCleanUp.setEnabled(true);
                        // The adapter is created only now because getCount reads
                        // processInfos.size(), which needs the finished list.
                        processAdapter = new ProcessAdapter();
                        mLvProcess.setAdapter(processAdapter);

                        // 如果 process = 0，则不需要显示
                        if (processInfos != null && processInfos.size() == 0) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mRlClean.setVisibility(View.GONE);
                                    mSvAd.setVisibility(View.VISIBLE);
                                    playResultAnimation();
                                }
                            }, 500);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Animates from the previous end level to percent / 100 over 1500 ms, so 75 becomes 0.75. It
     * needs waveHelper, which initCleanViews creates.
     */
    private void animateWaterLevel(float percent) {
        float start = waveHelper.getEndWaterLevelRatio();
        waveHelper.setStartWaterLevelRatio(start);
        waveHelper.setEndWaterLevelRatio(percent * 0.01f);
        waveHelper.setDuration(1500);
        waveHelper.startAnimation();
    }

    /**
     * Sums memSize of every entry whose isSystem flag is set and shows it in whole MB: 52,428,800
     * + 10,485,760 bytes is 62,914,560, shown as "(60M)". An empty or null list gets the plain
     * label with no "(" part, which makes startBoostAnim pass false.
     */
    public void updateSelectedMemory() {
        selectedMemory = 0;
        if (processInfos != null && processInfos.size() > 0) {
            for (ProcessInfo info : processInfos) {
                if (info.isSystem()) {
                    selectedMemory = selectedMemory + info.getMemSize();
                }
            }
            mTvCleanUp.setText(getResources().getString(R.string.clean_memory_release_button) + " (" + selectedMemory / (1024 * 1024) + "M)");
        } else {
            mTvCleanUp.setText(getResources().getString(R.string.clean_memory_release_button));
        }
    }

    /**
     * The target number and duration must be set before start, since start launches the count-up.
     */
    public void animateNumber(RiseNumberTextView textView, int percent, long duration) {
        textView.withNumber(percent);
        textView.setDuration(duration);
        textView.start();
    }

    /**
     * Caches a row's child views in its tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView icon;
        TextView name;
        TextView size;
        CheckBox checkBox;
    }

    /**
     * Rows read and write the ProcessInfo objects directly, so a row's checked state lives in its
     * isSystem flag rather than in the recycled view.
     */
    private class ProcessAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return processInfos.size();
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            final ProcessInfo info = processInfos.get(position);
            ViewHolder holder = null;
            // A recycled row already carries its ViewHolder as its tag, set when the row was first
            // inflated.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.item_process_freeable, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_process_icon);
                holder.name = (TextView) convertView.findViewById(R.id.tv_item_process_name);
                holder.size = (TextView) convertView.findViewById(R.id.tv_item_process_size);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_process);
                convertView.setTag(holder);
            }
            holder.icon.setImageDrawable(info.getIcon());
            String appName = info.getAppName();
            // Names over 16 characters are cut to their first 16, so a 20-character name shows 16.
            if (appName.length() > 16) {
                appName = info.getAppName().substring(0, 16);
            }
            holder.name.setText(appName);
            holder.size.setText("" + Formatter.formatFileSize(getApplicationContext(), info.getMemSize()));
            final ViewHolder validateHolder = holder;
            // The checkbox is reset from the entry on every bind, because a recycled row may still
            // show another entry's state.
            if (info.isSystem()) {
                validateHolder.checkBox.setChecked(true);
            } else {
                validateHolder.checkBox.setChecked(false);
            }
            // A new listener is attached on each bind so it captures this row's entry; it flips
            // both the checkbox and the flag from the flag's current value, then refreshes the
            // button label.
            validateHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info.isSystem()) {
                        validateHolder.checkBox.setChecked(false);
                        info.setSystem(false);
                        updateSelectedMemory();
                    } else {
                        validateHolder.checkBox.setChecked(true);
                        info.setSystem(true);
                        updateSelectedMemory();
                    }
                }
            });
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return processInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Leaves the clean panel visible, the ad panel hidden and the button disabled;
     * checkRecentClean or the scan callback changes that later.
     */
    private void initCleanViews() {
        mTvTitle.setText(R.string.clean_memory);
        mTvCleanUp.setEnabled(false);
        // The list's entry animation plays when scanMemory sets the adapter.
        mLvProcess.setLayoutAnimation(createListAnimation());
        mTvCleanUp.setOnClickListener(this);
        mWv.setWaveColor(Color.parseColor("#1affffff"), Color.parseColor("#0fffffff"));
        waveHelper = new WaveHelper(mWv);

        mRlClean.setVisibility(View.VISIBLE);
        mSvAd.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        // The clean button starts the boost, requests ad 0 for the next screen and logs used and
        // total memory; the back arrow just closes this screen.
        switch (view.getId()) {
            case R.id.tv_clean_up:
                startBoostAnim();
                com.welvelio.adsplugin.ads.AdsManager.getInstance(this).loadNativeAd(0);
                AnalyticsTracker.getInstance(this).logEvent("点击清理按钮", "已经使用:" + Formatter.formatFileSize(this, usedMemory) +
                        " 总的内存:" + Formatter.formatFileSize(this, totalMemory));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    // 开始动画
    private void startBoostAnim() {
        // True only when the label has a "(" part, which updateSelectedMemory adds only for a non-empty
        // list.
        boolean cleanMemoryData = mTvCleanUp != null && !TextUtils.isEmpty(mTvCleanUp.getText())
                && mTvCleanUp.getText().toString().split("\\(").length >= 2;

        // Sends the list, with each entry's isSystem flag as chosen, plus the selection flag, then
        // finishes so this screen leaves the back stack.
        startActivity(new Intent(this, BoostAnimActivity.class)
                .putParcelableArrayListExtra("boost_data", processInfos)
                .putExtra("boost_cleanMemoryData", cleanMemoryData)

        );
        finish();
    }


    /**
     * The ad panel fades in while sliding up from one panel height below over 500 ms; when it
     * ends, the clean panel is hidden and ad 0 is shown in mAdView1.
     */
    private void playResultAnimation() {
        AnimationSet animation = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(500);
        animation.addAnimation(alpha);

        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        translate.setDuration(500);
        animation.addAnimation(translate);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRlClean.setVisibility(View.GONE);
                AdsHelper.showNativeAd(0, mAdView1, "内存清理", null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mSvAd.startAnimation(animation);
    }


    /**
     * 创建listview 入场动画
     */


    private LayoutAnimationController createListAnimation() {
        // Each row fades in over 300 ms while sliding in from one row width to the right over 500
        // ms. The set's duration is its longest child, 500 ms, so the 0.5 delay starts each row
        // 250 ms after the one before.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(300);
        set.addAnimation(alpha);

        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        translate.setDuration(500);
        set.addAnimation(translate);
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);

        return controller;
    }


}
