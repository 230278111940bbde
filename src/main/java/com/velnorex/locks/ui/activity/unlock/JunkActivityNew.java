/*
 * Runs a junk-file scan and clean screen. StorageCleaner scans and reports through a ScanListener,
 * which posts MSG_SCAN_PROGRESS, MSG_WAVE_STEP and MSG_SCAN_DONE to uiHandler, so the path text,
 * size counter, wave level and the four JunkItem rows are updated from the handler. Tapping clean
 * sums the selected sizes into cleanedBytes, deletes the selections on a worker thread, and starts
 * a counter countdown, a wave drain and a slide-out of the rows at the same time. When the
 * countdown ends, showCleanResult switches to the finish layout and keeps a per-day running total
 * of cleaned bytes in AppPreferences. Native ads go into adLayout before cleaning and into
 * adContainer after it.
 */
package com.velnorex.locks.ui.activity.unlock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvelio.adsplugin.ads.AdsManager;
import com.velnorex.locks.R;
import com.velnorex.locks.ads.AdsHelper;
import com.velnorex.locks.ads.config.AdPlacement;
import com.velnorex.locks.base.activity.BaseUnLockActivity;
import com.velnorex.locks.entity.clean.ApkJunkItem;
import com.velnorex.locks.entity.clean.CacheJunkItem;
import com.velnorex.locks.entity.clean.JunkItem;
import com.velnorex.locks.entity.clean.ResidualJunkItem;
import com.velnorex.locks.entity.clean.ThumbnailJunkItem;
import com.velnorex.locks.ui.service.LocksService;
import com.velnorex.locks.ui.view.DrawHookView;
import com.velnorex.locks.ui.view.ScreenLockView;
import com.velnorex.locks.ui.view.WaveHelper;
import com.velnorex.locks.ui.view.WaveView;
import com.velnorex.locks.ui.view.countview.CounterView;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.DateFormats;
import com.velnorex.locks.util.FileUtils;
import com.velnorex.locks.util.ScreenLockLauncher;
import com.velnorex.locks.util.StorageCleaner;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 文件清理
 */
public class JunkActivityNew extends BaseUnLockActivity implements View.OnClickListener {
    /**
     * Filled by initScreenMetrics on every onCreate; being static, they hold the values from the
     * most recently created instance.
     */
    public static int screenWidth;// 屏幕宽度
    public static int screenHeight;// 屏幕高度
    public static float screenDensity;// 屏幕密度

    private LinearLayout finishLayout;// 清理后的结果view
    private FrameLayout adContainer;// 广告容器
    private TextView finishText;// 清理完成文字
    private TextView junkShowText;// 展示垃圾数据文字
    private TextView junkSizeText;// 垃圾清理的文件大小
    private StorageCleaner junkScanner;// 垃圾扫描清理工具
    private DecimalFormat sizeFormat;// 格式化工具
    /**
     * Set to true by onStalled so the listener stops posting progress; onScanProgress sets it back
     * to false once the posted message is handled.
     */
    private boolean scanAborted = false;// 扫描标志
    private final int MSG_SCAN_PROGRESS = 0;// 扫描进度
    private final int MSG_SCAN_DONE = 1;// 扫描完成
    private final int MSG_WAVE_STEP = 2;// 水位变化
    /**
     * Byte threshold for the next wave step; it starts at 1 MiB and triples each time the scanned
     * total passes it, giving 1, 3, 9, 27 MiB and so on.
     */
    private long nextStepBytes = 1024 * 1024; // 1M
    /**
     * Summed from the rows' selected sizes in startClean and read by showCleanResult; it stays 0
     * when the scan found nothing and the result is shown directly.
     */
    private long cleanedBytes;
    /**
     * True when a launching intent's "from" extra equals ScreenLockView's simple name; onDestroy
     * then opens the lock screen again.
     */
    private boolean fromScreenLock;

    /**
     * A random value from 1.00 to 2.00, formatted with two decimals in bindViews.
     */
    public String randomRatio;

    public CardView advCard;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as a service, start this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, JunkActivityNew.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Order matters: initListeners (run by the base onCreate) creates junkScanner and cleanItems, which addItemViews and
     * initScanner use, and bindViews must run first so the wave and counter views exist when
     * scanning starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initScreenMetrics();
        bindViews();
        bindClickListeners();
        addItemViews();
        initScanner();

        AnalyticsTracker.getInstance(getApplicationContext()).logEvent(
                "垃圾清理界面", "显示");
        // A missing extra or a different value leaves fromScreenLock false.
        if (getIntent() != null && getIntent().hasExtra("from") && ScreenLockView.class.getSimpleName().equals(getIntent().getStringExtra("from"))) {
            fromScreenLock = true;
        }
    }

    /**
     * Only the two-argument overload is replaced. The platform calls it only for activities that
     * persist across reboots, so the ordinary one-argument save is not affected.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        // 不调用父类实现
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This can only turn the flag on; a later intent without the extra does not clear it.
        if (intent != null && intent.hasExtra("from") && ScreenLockView.class.getSimpleName().equals(intent.getStringExtra("from"))) {
            fromScreenLock = true;
        }
    }

    // 页面展示广告
    @Override
    protected void onResume() {
        super.onResume();
        // The finish layout's visibility tells whether cleaning is done. After it, slot 1 goes
        // into adContainer. Before it, slot 0 goes into adLayout and another slot-0 load is
        // requested.
        if (finishLayout.getVisibility() == View.VISIBLE) {
            adLayout.removeAllViews();// 先清掉再add
            AdsHelper.showNativeAd(1, adContainer, "清理垃圾文件后", new AdPlacement(adContainer, null, new int[]{1}));
        } else {
            adContainer.removeAllViews();
            AdsHelper.showNativeAd(0, adLayout, "清理垃圾文件前", new AdPlacement(adLayout, null, new int[]{0, 1}));
            AdsManager.getInstance(this).loadNativeAd(0);
        }
        // After either branch, adContainer is emptied and refilled with slot 0 through AdsManager,
        // full width and centred, and the card around it is shown.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        adContainer.setVisibility(View.VISIBLE);
        adContainer.removeAllViews();
        advCard.setVisibility(View.VISIBLE);
        AdsManager.getInstance(getApplicationContext()).showNativeAd(0, adContainer, params, "清理native");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activty_junknew;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 扫描过程中更新ui
     */
    private void onScanProgress() {
        String path = junkScanner.getCurrentPath();
        scanDirText.setText(getResources().getString(R.string.scanning_file) + path
        );
        updateItems();
        // Clears the stall flag so the listener resumes posting progress messages.
        scanAborted = false;
        updateSizeText();
    }

    /**
     * 扫描完成
     */
    private void onScanFinished() {
        scanStopButton.setVisibility(View.GONE);
        scanDirText.setText(R.string.junk_scan_comp);
        updateItems();
        // Each row loads its detail data only after the whole scan has finished.
        for (JunkItem item : cleanItems)
            item.loadData();
        updateSizeText();
        // A zero total skips the clean step. The result view is shown at once, and since
        // cleanedBytes is still 0 it shows the nothing-cleaned text. The done button then replaces
        // the clean button.
        if (junkScanner.getTotalSize() == 0) {
            // Slot 0 is requested only if it is not already loaded, so showCleanResult has an ad
            // to place.
            if (!AdsManager.getInstance(getApplicationContext()).isNativeAdLoaded(0)) {
                AdsManager.getInstance(getApplicationContext()).loadNativeAd(0);
            }
            showCleanResult();
            cleanButton.setVisibility(View.GONE);
            cleanDoneButton.setVisibility(View.VISIBLE);
        } else {
            cleanButton.setVisibility(View.VISIBLE);
            cleanButton.setBackgroundResource(R.drawable.button_shape);
        }
    }

    /**
     * 展示清理结果并记录清理的文件大小
     */
    private void showCleanResult() {
        contentRelative.setVisibility(View.GONE);
        finishLayout.setVisibility(View.VISIBLE);
        // Keeps a running total per day. A stored size of 0 counts as the first clean. If the
        // stored timestamp formats to the same string as now, the new bytes are added. Otherwise
        // the total and timestamp restart from this clean. Example: 5 MB stored under today's date
        // plus 3 MB cleaned now stores 8 MB.
        String lastMonitorDate = DateFormats.formatDate(AppPreferences.getJunkSizeLastTime());
        String nowDate = DateFormats.formatDate(System.currentTimeMillis());
        if (AppPreferences.getJunkFileSize() == 0) { // 首次清理
            AppPreferences.setJunkSizeLastTime(System.currentTimeMillis());
            AppPreferences.setJunkFileSize(cleanedBytes);
        } else {
            if (lastMonitorDate.equals(nowDate)) // 同一天
                AppPreferences.setJunkFileSize(AppPreferences.getJunkFileSize() + cleanedBytes);
            else { // 不是同一天,清空文件大小
                AppPreferences.clearJunkFileSize(getApplicationContext());
                AppPreferences.clearJunkSizeLastTime(getApplication());
                AppPreferences.setJunkSizeLastTime(System.currentTimeMillis());
                AppPreferences.setJunkFileSize(cleanedBytes);
            }
        }
        // With nothing cleaned, the size line is hidden and both texts show phone_boost_second_in.
        // Otherwise the formatted size is put into junk_clean_comp and shown in both the size line
        // and junkShowText.
        if (cleanedBytes == 0) {
            junkSizeText.setVisibility(View.GONE);
            finishText.setText(R.string
                    .phone_boost_second_in);
            finishText.setVisibility(View.VISIBLE);
            junkShowText.setText(R.string
                    .phone_boost_second_in);
        } else {
            junkSizeText.setVisibility(View.VISIBLE);
            String fSize = FileUtils.formatSize(cleanedBytes);
            String tempJunk = String.format(getApplicationContext().getResources().getString(R.string.junk_clean_comp), fSize);
            junkSizeText.setText(tempJunk);
            finishText.setText(R.string.cleaned);
            finishText.setVisibility(View.GONE);
            junkShowText.setText(tempJunk);
        }
        // The before-clean ad area is emptied and slot 0 is placed in adContainer under the
        // after-clean label.
        adLayout.removeAllViews();
        AdsHelper.showNativeAd(0, adContainer, "清理垃圾文件后", new AdPlacement(adContainer, null, new int[]{0}));
    }

    // 缩小视图
    public void collapseView(final View view, long duration) {
        // Shrinks the view's layout height from its current height to 0 over duration ms while its
        // alpha fades to 0 over 500 ms; ad slot 1 is shown when the height animation ends.
        final int height = view.getHeight();
        System.out.println("height = " + height);
        final ValueAnimator value = ValueAnimator.ofFloat(0, height);
        final ObjectAnimator oa = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(500);
        value.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) value.getAnimatedValue();
                // The animated value is taken off the starting height; for a 600 px view, a value
                // of 200 sets the height to 400. The view must already be laid out and have layout
                // params, or there is nothing to shrink.
                view.getLayoutParams().height = (int) (height - v);
                System.out.println("change--height------------->" + view.getLayoutParams().height);
                view.requestLayout();
            }
        });
        value.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                AdsHelper.showAdAtPosition(1, "清理垃圾文件后");
            }
        });
        oa.start();
        value.setDuration(duration);
        value.start();
    }

    // 开始清理
    private void startClean() {
        // Disabling the button stops a second tap from adding the sizes again and starting another
        // deletion.
        cleanButton.setEnabled(false);
        cleanButton.setBackgroundResource(R.drawable.release_complete_bg);
        // Any opened detail panel is closed and its toggle icon reset before the rows slide away.
        for (JunkItem item : cleanItems) {
            if (item.expandLayout.isOpened()) {
                item.expandLayout.hide();
                item.detailIcon.setImageResource(R.drawable.junk_details_open);
            }
        }
        // Sizes are read on the main thread before the deletion thread starts.
        for (JunkItem item : cleanItems) { // 保存选中垃圾文件大小
            cleanedBytes += item.getSelectedSize();
        }
        // Deletion is not joined with the animations: the result screen follows the end of the
        // counter countdown, not the end of deletion.
        new Thread() { // 进行删除操作
            @Override
            public void run() {
                super.run();
                // currentThreadTimeMillis measures this thread's CPU time, so the logged figure is
                // not wall-clock time.
                long startTime = SystemClock.currentThreadTimeMillis();
                Log.w("MyFotoLog", "开始删除文件");
                for (JunkItem item : cleanItems) {
                    item.cleanSelected();
                }
                Log.w("MyFotoLog", "删除文件耗时" + (SystemClock.currentThreadTimeMillis() - startTime));
            }
        }.start();

        runCleanAnimation();
    }

    private void runCleanAnimation() {
        // All three animations start at the same time.
        startCounter();// 数字动画切换
        drainWave();// 水位下降效果
        slideOutItems(); // 滑出屏幕的动画
    }

    /**
     * 顺序播放Item视图Animation
     */
    private void slideOutItems() {
        // Each row is delayed by (child count − position) × 250 ms. With four rows, positions 3,
        // 2, 1 and 0 start after 250, 500, 750 and 1000 ms, so the top row leaves last.
        for (int i = itemContainer.getChildCount() - 1; i >= 0; i--) {
            final View item = itemContainer.getChildAt(i);
            slideOutItem(item, i);
        }
    }

    /**
     * 向左滑出屏幕
     */
    private void slideOutItem(View itemView, int position) {
        // Moves the row left by its own width over 500 ms.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(itemView, "translationX", 0f, -itemView.getWidth());
        translationX.setDuration(500);
        translationX.setStartDelay((itemContainer.getChildCount() - position) * 250);
        translationX.start();
    }

    /**
     * 水位下降的动画
     */
    private void drainWave() {
        // Starts from the level the last scan step reached and drops it to 0 over 1250 ms; when it
        // finishes, the wave is hidden.
        float startLevel = waveHelper.getEndWaterLevelRatio();
        waveHelper.setStartWaterLevelRatio(startLevel);
        waveHelper.setEndWaterLevelRatio(0);
        waveHelper.setDuration(1250);
        waveHelper.setWaveAnimaListener(new WaveHelper.WaveAnimaListener() {
            @Override
            public void startAnima() {

            }

            @Override
            public void endAnima() {
                waveView.setShowWave(false);
            }
        });
        waveHelper.startAnimation();
    }

    // 数字动画切换
    private void startCounter() {
        long totalSize = junkScanner.getTotalSize();
        counterView.setAutoStart(false);
        // When the countdown reaches its end, the header fades to the clean colour and the result
        // view is shown. A slot-0 load is requested first if none is loaded.
        counterView.setOnTextFinishChange(new CounterView.OnTextFinishChange() {
            @Override
            public void finishChange() { // 改变背景颜色,展示清理界面
                ColorDrawable cleanBg = new ColorDrawable(getResources().getColor(R.color.junk_clean_bg));
                transitionBackground(headerLayout, cleanBg);
                if (!AdsManager.getInstance(getApplicationContext()).isNativeAdLoaded(0)) {
                    AdsManager.getInstance(getApplicationContext()).loadNativeAd(0);
                }
                showCleanResult();
            }
        });
        // The counter counts down from the total in display units to 0, in steps of one 27th
        // rounded half-up to two decimals, every 50 ms. Example: 12.5 gives 12.5 / 27 ≈ 0.463, so
        // the step is −0.46, about 27 ticks or 1.4 s.
        float startValue = FileUtils.toDisplaySize(totalSize);
        counterView.setStartValue(startValue);
        counterView.setEndValue(0);
        float dValue = -(new BigDecimal(startValue / 27).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
        counterView.setIncrement(dValue);
        counterView.setTimeInterval(50);
        counterView.start();
    }

    /**
     * 动画变换颜色
     */
    private void transitionBackground(final View view, final Drawable toDrawable) {
        // Cross-fades from the current background to the given drawable over 500 ms; a view with
        // no background is left unchanged.
        Drawable drawables[] = new Drawable[2];
        Drawable from = view.getBackground();
        if (from != null) {
            drawables[0] = from;
            drawables[1] = toDrawable;
            TransitionDrawable transition = new TransitionDrawable(drawables);
            view.setBackgroundDrawable(transition);
            transition.startTransition(500);
        }
    }

    /**
     * Handler扫描更新
     */
    private void onWaveStep(Message msg) {
        // Animates the water from its last target to arg1 percent over 1 s. The scan listener sets
        // arg1 between 10 and 70.
        float pre = waveHelper.getEndWaterLevelRatio();
        waveHelper.setStartWaterLevelRatio(pre);
        waveHelper.setEndWaterLevelRatio(msg.arg1 * 0.01f);
        waveHelper.setDuration(1000);
        waveHelper.startAnimation();
    }

    /**
     * Each row re-reads its size from the shared scanner.
     */
    private void updateItems() {
        int count = cleanItems.size();
        for (int i = 0; i < count; i++) {
            cleanItems.get(i).refreshSize();
        }
    }

    /**
     * Splits the formatted total into unit and number. Every ASCII letter goes to the unit label,
     * and the string with its letters removed goes to the counter. For a string such as "12.34MB",
     * the label gets "MB" and the counter "12.34".
     */
    private void updateSizeText() {
        String totalSizeStr = FileUtils.formatSize(junkScanner.getTotalSize());
        char[] strChar = totalSizeStr.toCharArray();
        StringBuilder unitBuilder = new StringBuilder();
        for (char ch : strChar) {
            if ('a' <= ch && ch <= 'z' || 'A' <= ch && ch <= 'Z') {
                unitBuilder.append(ch);
            }
        }
        String unit = unitBuilder != null ? unitBuilder.toString() : "";
        sizeTypeText.setText(unit);
        String sizeVal = totalSizeStr.replaceAll("[a-zA-Z]", "");
        counterView.setText(sizeVal);
    }

    /**
     * 开始扫描
     */
    private void initScanner() {
        itemScrollView.setVisibility(View.VISIBLE);
        junkScanner.startScan();
        waveHelper = new WaveHelper(waveView);
        junkScanner.setListener(new StorageCleaner.ScanListener() {
            @Override
            public void onProgress() {
                // A wave step is only considered when the previous wave animation has finished.
                // The status is set to false to mark a step as in progress, and set back to true
                // when no threshold was passed.
                if (!scanAborted) {
                    if (waveHelper.mIsAnimaFinish) { // 动画结束
                        waveHelper.setAnimaStstus(false);
                        long totalSize = junkScanner.getTotalSize();
                        Message msg = Message.obtain(uiHandler, MSG_WAVE_STEP);
                        // The threshold in whole MiB is passed to unitIndex. Thresholds of 1, 3, 9
                        // and 27 MiB give 1, 1, 2 and 3, so the water rises to 10, 10, 20 and 30
                        // percent, and it never goes above 70.
                        if (totalSize > nextStepBytes) { // 若当前的content字节大小大于nextStepBytes
                            int index = unitIndex(nextStepBytes / 1024 / 1024);
                            msg.arg1 = (index > 7 ? 7 : index) * 10;
                            nextStepBytes *= 3;
                            msg.sendToTarget(); // 开始水位动画
                        } else {
                            waveHelper.setAnimaStstus(true);
                        }
                    }
                    // A progress message is posted on every callback, whether or not a wave step
                    // was sent.
                    Message.obtain(uiHandler, MSG_SCAN_PROGRESS).sendToTarget();
                }
            }

            @Override
            public void onStalled() {
                if (!scanAborted) {
                    scanAborted = true;
                    Message.obtain(uiHandler, MSG_SCAN_PROGRESS).sendToTarget();
                }
            }

            @Override
            public void onScanFinished() {
                // Pending progress and wave messages are dropped, so the done message is the last
                // scan update the UI handles.
                uiHandler.removeCallbacksAndMessages(null);
                Message.obtain(uiHandler, MSG_SCAN_DONE).sendToTarget();
            }
        });
    }

    /**
     * 动态添加垃圾视图
     */
    private void addItemViews() {
        // Rows are added in list order, which is the child order slideOutItems uses.
        for (int i = 0; i < cleanItems.size(); i++) {
            itemContainer.addView(cleanItems.get(i).rootView);
        }
    }

    /**
     * 绑定点击监听
     */
    private void bindClickListeners() {
        cleanButton.setOnClickListener(this);
        cleanDoneButton.setOnClickListener(this);
        scanStopButton.setOnClickListener(this);
        toolLayout.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // One StorageCleaner is shared by the four rows (cache, thumbnails, residual files, APKs),
        // so every row's size comes from the same scan.
        junkScanner = new StorageCleaner(this);
        cleanItems = new ArrayList<>();
        cleanItems.add(new CacheJunkItem(getBaseContext(), junkScanner));
        cleanItems.add(new ThumbnailJunkItem(getBaseContext(), junkScanner));
        cleanItems.add(new ResidualJunkItem(getBaseContext(), junkScanner));
        cleanItems.add(new ApkJunkItem(getBaseContext(), junkScanner));
        // Two fixed decimal places.
        sizeFormat = new DecimalFormat();
        sizeFormat.applyPattern("0.00");
    }

    private void bindViews() {
        advCard = (CardView) findViewById(R.id.cd_junk_showadv);
        hookView = (DrawHookView) findViewById(R.id.dhv);
        toolLayout = (RelativeLayout) findViewById(R.id.rl_tool);
        headerLayout = (RelativeLayout) findViewById(R.id.rlyt_clean_junk_header);
        waveView = (WaveView) findViewById(R.id.wv);
        sizeLayout = (RelativeLayout) findViewById(R.id.flyt_cleanable_size);
        counterView = (CounterView) findViewById(R.id.tv_clean_size);
        sizeTypeText = (TextView) findViewById(R.id.tv_clean_size_type);
        scanDirText = (TextView) findViewById(R.id.tv_scan_dir);
        contentLayout = (RelativeLayout) findViewById(R.id.fl_junk_content_part);
        adLayout = (FrameLayout) findViewById(R.id.fl_ad);
        itemScrollView = (ScrollView) findViewById(R.id.sv_clean_item);
        itemContainer = (LinearLayout) findViewById(R.id.llyt_clean_item);
        buttonBg = (RelativeLayout) findViewById(R.id.rlBtnBg);
        cleanButton = (Button) findViewById(R.id.btn_junk_clean);
        cleanDoneButton = (Button) findViewById(R.id.btn_junk_clean_comp);
        scanStopButton = (Button) findViewById(R.id.btn_junk_scan_stop);
        contentContainer = (LinearLayout) findViewById(R.id.ll_content);
        contentRelative = (RelativeLayout) findViewById(R.id.rl_content);
        junkFinishLayout = (LinearLayout) findViewById(R.id.ll_junk_finish);
        junkSizeText = (TextView) findViewById(R.id.tv_junk_size);
        finishText = (TextView) findViewById(R.id.tv_junk_finish);
        finishLayout = (LinearLayout) findViewById(R.id.fl_junk_finish);
        adContainer = (FrameLayout) findViewById(R.id.ad_view);
        junkShowText = (TextView) findViewById(R.id.tv_junk_show);
        // When the hook view reports its check, the finish background collapses over 1 s, and ad
        // slot 1 is shown after that.
        hookView.setMycheckListener(new DrawHookView.MyCheckListener() {
            @Override
            public void Check(boolean s) {
                collapseView(junkFinishLayout, 1000);
            }
        });

        double start = 1.00;
        double end = 2.00;
        double r = new Random().nextDouble() * (end - start) + start;
        DecimalFormat df = new DecimalFormat("#.00");
        this.randomRatio = df.format(r);
    }

    private void initScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenDensity = dm.density;
    }

    /**
     * Counts how often the value can be divided by 3 while the quotient stays above 1, then adds
     * one. It returns 1 for 0 through 5. Example: 27 → 9 → 3 gives 3.
     */
    private int unitIndex(long dSize) {
        int index = 0;
        while (dSize / 3 > 1) {
            index++;
            dSize /= 3;
        }
        return ++index;
    }

    private void stopScan() {
        junkScanner.stopScan();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back area and the done button both just log and close the screen.
            case R.id.rl_tool:
                AnalyticsTracker.getInstance(getApplicationContext()).logEvent(
                        "垃圾文件清理界面", "返回");
                finish();
                break;
            case R.id.btn_junk_clean: // "点击" 垃圾清理
                startClean();
                AnalyticsTracker.getInstance(getApplicationContext()).logEvent(
                        "垃圾文件清理界面", "清理");
                break;
            case R.id.btn_junk_clean_comp: // 完成 垃圾清理
                AnalyticsTracker.getInstance(getApplicationContext()).logEvent(
                        "垃圾文件清理界面", "返回");
                finish();
                break;
            case R.id.btn_junk_scan_stop: // 停止扫描
                stopScan();
                AnalyticsTracker.getInstance(getApplicationContext()).logEvent(
                        "垃圾文件清理界面", "停止扫描");
                break;
        }
    }

    private LinearLayout contentContainer;
    private RelativeLayout contentRelative;
    private TextView sizeTypeText, scanDirText;
    private LinearLayout junkFinishLayout;//包含junkfinish背景
    private RelativeLayout toolLayout, headerLayout, sizeLayout, contentLayout, buttonBg;
    private List<JunkItem> cleanItems;
    private LinearLayout itemContainer;
    private ScrollView itemScrollView;
    private WaveHelper waveHelper;
    private WaveView waveView;
    public DrawHookView hookView;
    private FrameLayout adLayout;
    private Button cleanButton, cleanDoneButton, scanStopButton;
    private CounterView counterView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any scan still running when the screen is destroyed.
        junkScanner.stopScan();
        overridePendingTransition(R.anim.hold, R.anim.fade_out);
        // When the screen was opened from the lock screen, the lock screen is started again for
        // the package LocksService last recorded.
        if (fromScreenLock) {
            ScreenLockLauncher.startLockScreen(this, LocksService.currentPackage, "");
        }
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed on the main
     * thread, so every message below is handled on the main looper.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SCAN_PROGRESS:
                    onScanProgress();
                    break;
                case MSG_SCAN_DONE:
                    onScanFinished();
                    break;
                case MSG_WAVE_STEP:
                    onWaveStep(msg);
                    break;
            }
        }
    };

}
