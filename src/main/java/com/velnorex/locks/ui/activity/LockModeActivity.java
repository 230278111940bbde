/*
 * Shows the unlock-mode choices in a two-column list and applies the one the user taps. Two
 * built-in modes are added locally; the presenter loads more, which arrive through showModeList,
 * and a pull-to-refresh asks it to fetch them again. A tap either applies a mode at once, sends
 * the user to SetPasswordActivity first, or starts a download. One event-bus subscription,
 * replaced on each tap and disposed in onDestroy, can finish the choice later, and refreshItem
 * writes the chosen position and mode id to AppPreferences.
 */
package com.velnorex.locks.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.velnorex.locks.R;
import com.velnorex.locks.adapter.ModeAdapter;
import com.velnorex.locks.base.activity.BaseLockActivity;
import com.velnorex.locks.bean.mode.ModeEntry;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.presenter.ModePresenter;
import com.velnorex.locks.mvp.view.ModeView;
import com.velnorex.locks.ui.view.ISwipeRefreshLayout;
import com.velnorex.locks.ui.view.LoadMoreFooterView;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.FileUtils;
import com.velnorex.locks.util.StorageUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 解锁模式页面
 */
public class LockModeActivity extends BaseLockActivity implements ModeView,
        RippleView.OnRippleCompleteListener {
    /**
     * Backing list given to the adapter; indexes 0 and 1 hold the built-in modes, and refreshItem
     * reads the chosen mode from here by position.
     */
    List<ModeEntry> modeEntries = new ArrayList<>();
    public static void launch(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getContext(), LockModeActivity.class));
    }

    @BindView(R.id.rv_mode)
    IRecyclerView rvMode;
    @BindView(R.id.rv_back)
    RippleView mRvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.refreshLayout)
    ISwipeRefreshLayout mRefreshLayout;
    private LoadMoreFooterView loadMoreFooter;
    ModeAdapter adapter;
    Context hostContext;
    /**
     * Recomputed from presenter.isModeLocked on each tap and in updateMode, just before the code
     * that reads it.
     */
    private boolean needsPassword = false;
    ModePresenter presenter;
    private Disposable busSubscription;
    /**
     * Key JSON path of the chosen mode, saved with setLockModeJson; set to null for the two
     * built-in modes.
     */
    private String keyFilePath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        hostContext = this;
        initRefreshLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock_mode;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.unlock_mode);
        mRvBack.setOnRippleCompleteListener(this);
        // The presenter is created here, and initListeners calls loadModes and uses it in the
        // click handler, so initData has to run first.
        presenter = new ModePresenter();
        presenter.attachView(this);


    }

    @Override
    protected void initListeners() {
        // Built-in entries 0_P and 0_N get type 0; showModeList later gives remote entries type 1
        // or 2.
        modeEntries.add(new ModeEntry());
        modeEntries.add(new ModeEntry());
        modeEntries.get(0).setModeId("0_P");
        modeEntries.get(0).setType(0);
        modeEntries.get(1).setModeId("0_N");
        modeEntries.get(1).setType(0);
        adapter = new ModeAdapter(this, modeEntries);//向解锁列表绑定本地的
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        rvMode.setLayoutManager(manager);
        rvMode.setAdapter(adapter);
        loadMoreFooter = (LoadMoreFooterView) rvMode.getLoadMoreFooterView();
        loadMoreFooter.setVisibility(View.GONE);
        // Results arrive through showModeList, which stops the spinner started in
        // initRefreshLayout.
        presenter.loadModes();


        adapter.setOnModeClickListener((model, position) -> {
            //Analytics
            AnalyticsTracker.getInstance(hostContext).logToAdsPlugin("解锁模式", "点击", model.getModeId());

            // Subscribed before branching, so a later bus message is applied to this tap's
            // position and model rather than an earlier one's.
            subscribeToEvents(position, model);

            needsPassword = presenter.isModeLocked(model);
            //默认的两种模式直接处理
            if (model.getModeId().equals("0_P")
                    || model.getModeId().equals("0_N")) {
                keyFilePath = null;
                onModeChosen(model, position);

            } else if (StorageUtils.existsInStorage(model.getModeId())) { //本地已存在，直接使用

                // Example: a stored id 7_P gives a path ending 7_P/zip_7_P/7_P_Z/key_pattern.json,
                // saved now when no password is needed, or when bus message 14 arrives.
                buildKeyPath(model);

                if (!needsPassword) {
                    refreshItem(position);


                    AppPreferences.setLockModeJson(keyFilePath);

                } else {

                    // An id ending in P starts password setup with 1, any other with 0, the same
                    // split refreshItem uses for the keypad type.
                    if (model.getModeId().endsWith("P")) {
                        SetPasswordActivity.start(LockModeActivity.this, 1, true, model.getModeId());
                    } else {
                        SetPasswordActivity.start(LockModeActivity.this, 0, true, model.getModeId());
                    }
                }

            } else { //本地也没有，直接点击就下载
                // Neither built in nor stored: the mode directory is created if needed and any old
                // zip deleted, so the download writes a fresh rebuildDir/id/zip_id.zip.
                File modeDir = new File(StorageUtils.rebuildDir + "/" + model.getModeId());
                File zipFile = new File(StorageUtils.rebuildDir + "/" + model.getModeId()
                        + "/zip_" + model.getModeId() + ".zip");

                if (!modeDir.exists()) {
                    modeDir.mkdirs();
                }
                if (zipFile.exists()) {
                    try {
                        FileUtils.deleteFile(zipFile.getPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                presenter.downloadMode(model.getModeZip(), zipFile.getAbsolutePath(), position, model);

            }
        });
    }

    /**
     * Makes the entry at position the active mode: redraws the list, stores the position, and if
     * the entry has an id stores it and the keypad type, e.g. 0_P gives 1 and 0_N gives 0, then
     * logs it.
     */
    public void refreshItem(int position) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        AppPreferences.setLockMode(position);
        if (modeEntries.get(position).getModeId() != null) {
            AppPreferences.setLockModeSelected(modeEntries.get(position).getModeId());// 解锁方式, ModeEntry().mode_id
            AppPreferences.setDefaultKeypadType(modeEntries.get(position).getModeId().endsWith("P") ? 1 : 0);
            AnalyticsTracker.getInstance(hostContext).logToAdsPlugin("解锁模式", "设置完成", modeEntries.get(position).getModeId());
        }
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color
                .holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The spinner shows from creation until showModeList or hideLoading turns it off.
        mRefreshLayout.setRefreshing(true);

        // The presenter is read when the pull happens, not here, so it may be created after this
        // line runs.
        mRefreshLayout.setOnRefreshListener(() -> presenter.fetchRemoteModes());
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.rv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Disposing here keeps a pending bus message from calling refreshItem or writing
        // preferences after the activity is gone.
        releaseSubscription();

    }

    private void subscribeToEvents(int position, ModeEntry model) {
        releaseSubscription();
        // Message 14 applies the mode, saves keyFilePath as it is when the message arrives and
        // marks the mode's password as set; 65 only applies the mode; other codes are ignored.
        busSubscription = EventBus.getInstance().subscribe(RxMessage.class, rxMessage -> {
            switch (rxMessage.what) {
                case 14:

                    refreshItem(position);
                    AppPreferences.setLockModeJson(keyFilePath);

                    AppPreferences.setPasswordSet(model.getModeId(), true);
                    break;
                case 65:
                    refreshItem(position);
                    break;
                default:
                    break;
            }
        });
    }

    private void releaseSubscription() {
        if (busSubscription != null && !busSubscription.isDisposed())
            busSubscription.dispose();
    }

    @Override
    public Context getContext2() {
        return hostContext;
    }


    @Override
    public void showModeList(List<ModeEntry> modes) {

        // Posted to the UI thread because the adapter and refresh layout are changed here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
                // Type 1 means the mode's files are already in storage and 2 that they are not,
                // the same check the tap handler uses to choose between applying and downloading.
                for (ModeEntry modeEntry : modes) {
                    if (StorageUtils.existsInStorage(modeEntry.getModeId())) {
                        modeEntry.setType(1);
                    } else {
                        modeEntry.setType(2);
                    }
                }


                if (adapter != null) {

                    // Appended after the built-in entries; nothing is added if the adapter is not
                    // built yet.
                    adapter.addModes(modes);
                    adapter.notifyDataSetChanged();


                }


            }
        });


    }

    @Override
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    @Override
    public void updateMode(int position, ModeEntry model) {

        // Unlike showModeList this is not posted to the UI thread, so callers must already be on
        // it to touch the adapter.
        adapter.notifyItemChanged(position);
        // With a model, the same steps as a tap on a stored mode run: resubscribe, recheck the
        // lock, build the key path, then apply or ask for a password.
        if (model != null) {

            subscribeToEvents(position, model);
            needsPassword = presenter.isModeLocked(model);
            buildKeyPath(model);
            onModeChosen(model, position);
        }

    }

    public void buildKeyPath(ModeEntry model) {
        // Ids ending in N get key_num.json and all others key_pattern.json, under
        // rebuildDir/id/zip_id/id_Z/.
        keyFilePath = model.getModeId().endsWith("N") ?
                StorageUtils.rebuildDir + "/" + model.getModeId() + "/zip_" + model.getModeId() + "/" + model.getModeId() + "_Z/key_num.json"
                : StorageUtils.rebuildDir + "/" + model.getModeId() + "/zip_" + model.getModeId() + "/" + model.getModeId() + "_Z/key_pattern.json";
    }

    public void onModeChosen(ModeEntry model, int position) {
        // Locked modes go to password setup and are not applied yet; otherwise the mode is applied
        // and keyFilePath, null for built-ins, is saved.
        if (needsPassword) {
            if (model.getModeId().endsWith("P")) {
                SetPasswordActivity.start(this, 1, true, model.getModeId());
            } else {
                SetPasswordActivity.start(this, 0, true, model.getModeId());
            }
        } else {
            refreshItem(position);

            AppPreferences.setLockModeJson(keyFilePath);
        }
    }
}
