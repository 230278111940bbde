/*
 * Shows one folder's items in a three-column selectable grid and moves the selected ones into a
 * vault. start packs the mode, vault and item list into the intent. initData reads them, and
 * initListeners loads the items into AlbumSubAdapter and attaches the injected
 * VaultManagePresenter. The lock action moves the selection straight into the passed vault, or,
 * when none was passed, requests the photo or video vault list and shows a picker; bus messages 48
 * and 49 then move the selection into the VaultEntity they carry. onMediaMoved drops moved items,
 * sets RESULT_OK so the parent album reloads, and switches between grid and empty view.
 */
package com.velnorex.locks.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnorex.locks.R;
import com.velnorex.locks.adapter.AlbumSubAdapter;
import com.velnorex.locks.base.activity.BaseLockActivity;
import com.velnorex.locks.base.callback.StateListener;
import com.velnorex.locks.bean.media.MediaItem;
import com.velnorex.locks.bean.media.VaultEntity;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.presenter.VaultManagePresenter;
import com.velnorex.locks.mvp.view.MediaVaultView;
import com.velnorex.locks.ui.dialog.AddVaultListDialog;
import com.velnorex.locks.ui.dialog.DuringDialogFragment;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.util.ToastUtils;
import com.velnorex.locks.util.VaultFileManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AlbumNoSecretSubActivity extends BaseLockActivity implements AlbumSubAdapter
        .AlbumSubClickListener, MediaVaultView,RippleView.OnRippleCompleteListener {

    /**
     * When null, the lock action requests the vault list instead of moving items directly.
     */
    private VaultEntity vault;

    private List<MediaItem> mediaItems;

    private boolean isPhoto;

    private AlbumSubAdapter albumAdapter;

    /**
     * Uses request code 0, which AlbumNoSecretActivity.onActivityResult checks. If putting the
     * list or launching throws, for example because the parcelled list is too large, it retries
     * with at most the first 100 items.
     */
    public static void start(Activity activity, VaultEntity vault, ArrayList<MediaItem> mediaItems,
                             boolean isPhoto) {
        Intent intent = new Intent(activity, AlbumNoSecretSubActivity.class);
        intent.putExtra("is_photo", isPhoto);
        intent.putExtra("entity", vault);
        try {
            intent.putParcelableArrayListExtra("data", mediaItems);
            activity.startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
            // 启动失败时只传前100条重试
            int size = 0;
            // Lists of up to 100 items are kept whole and larger ones capped: 80 items keep 80,
            // 100 keep 100, 250 keep the first 100.
            if (mediaItems.size() - 1 < 100) {
                size = mediaItems.size();
            } else {
                size = 100;
            }
            size = size > 0 ? size : 0;
            List<MediaItem> list = mediaItems.subList(0, size);
            // subList returns a view, so it is copied into a new ArrayList, the type
            // putParcelableArrayListExtra takes.
            intent.putParcelableArrayListExtra("data", new ArrayList<MediaItem>(list));
            activity.startActivityForResult(intent, 0);
        }

    }

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.lock)
    ImageButton mLock;
    @BindView(R.id.rv_lock)
    RippleView mRvLock;
    @BindView(R.id.rv_back)
    RippleView mRvBack;
    @BindView(R.id.select_all)
    ImageButton mSelectAll;
    @BindView(R.id.rv_select_all)
    RippleView mRvSelectAll;

    @BindView(R.id.toolbarmenucontainer)
    LinearLayout mToolbarmenucontainer;
    @BindView(R.id.rl_no_data)
    RelativeLayout mRlNoData;

    /**
     * These three are injected in initViews, before initListeners uses them.
     */
    @Inject
    VaultDao vaultDao;

    @Inject
    VaultFileManager vaultFileManager;

    @Inject
    VaultManagePresenter lockPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_no_secret_sub;
    }

    @Override
    public void initViews() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            isPhoto = getIntent().getBooleanExtra("is_photo", true);
            vault = getIntent().getParcelableExtra("entity");
            mediaItems = getIntent().getParcelableArrayListExtra("data");
            // The title is the folder name of the first item, since the parent passes a single
            // folder's list.
            if (mediaItems != null && mediaItems.get(0) != null) {
                mTvTitle.setText(mediaItems.get(0).getRealParentName());
            }
        }

        mRvBack.setOnRippleCompleteListener(this);
        mRvLock.setOnRippleCompleteListener(this);
        mRvSelectAll.setOnRippleCompleteListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    @Override
    protected void initListeners() {
        albumAdapter = new AlbumSubAdapter(activity, vaultDao, vaultFileManager);
        albumAdapter.setClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(albumAdapter);

        // Shows the items passed in the intent, possibly cut to 100 by start.
        albumAdapter.loadItems(mediaItems, 0);
        lockPresenter.attachView(this);
        subscribeEvents();
    }

    @Override
    protected void onBusEvent(RxMessage event) {
        super.onBusEvent(event);
        // Both message codes move the current selection into the VaultEntity carried in event.obj,
        // the same call the lock action makes when a vault was passed in.
        switch (event.what) {
            case 48:
                lockPresenter.moveToVault(albumAdapter.getSelectedItems(), (VaultEntity) event.obj);
                break;
            case 49:

                lockPresenter.moveToVault(albumAdapter.getSelectedItems(), (VaultEntity) event.obj);
                break;
        }
    }

    @Override
    public Context getContext2() {
        return activity;
    }

    @Override
    public void showMoveProgress() {
        // Registered under DuringDialogFragment.TAG, so the dismissDialogs calls in onMediaMoved,
        // onOperationFailed and dismissDialog close this progress dialog.
        addDialog(DuringDialogFragment.TAG, DuringDialogFragment.show(AlbumNoSecretSubActivity.this,
                getSupportFragmentManager(), R.string.locking, new StateListener() {
                    @Override
                    public void onFirstAction() {

                    }

                    @Override
                    public void onSecondAction() {

                    }

                    @Override
                    public void onCancelled() {
                        // Resetting the dialog cancels the presenter's move.
                        if (lockPresenter != null) {
                            lockPresenter.cancelMove();
                        }
                    }
                }));
    }

    @Override
    public void onMediaMoved(ArrayList<MediaItem> mediaItems) {
        if (albumAdapter != null) {
            if (albumAdapter.removeItems(mediaItems)) {
                setResult(RESULT_OK);
            }
        }
        // Visibility is decided from the adapter's count after the moved items are removed above.
        if (albumAdapter == null || albumAdapter.getItemCount() == 0) {
            mRlNoData.setVisibility(View.VISIBLE);
            mToolbarmenucontainer.setVisibility(View.GONE);
        } else {
            mToolbarmenucontainer.setVisibility(View.VISIBLE);
            mRlNoData.setVisibility(View.GONE);
        }

        dismissDialogs(DuringDialogFragment.TAG);

        ToastUtils.showMessage(isPhoto ? getString(R.string.lock_photo_success) : getString(R.string
                .lock_video_success));
    }

    @Override
    public void onOperationFailed() {
        dismissDialogs(DuringDialogFragment.TAG);
        ToastUtils.showMessage(getString(R.string.option_fail));
    }

    @Override
    public void dismissDialog() {
        dismissDialogs(DuringDialogFragment.TAG);
    }

    @Override
    public void showPhotoVaultList(List<VaultEntity> vaultList) {
        if (vaultList.size() > 0)
            AddVaultListDialog.show(getSupportFragmentManager(), true, "Photo加锁界面", vaultList);
    }

    @Override
    public void showVideoVaultList(List<VaultEntity> vaultList) {
        if (vaultList.size() > 0)
            AddVaultListDialog.show(getSupportFragmentManager(), false, "Video加锁界面", vaultList);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.rv_back:
                finish();
                break;
            case R.id.rv_lock:
                // 有选中项时加锁，未指定保险箱则先选择保险箱
                if (albumAdapter != null && albumAdapter.hasSelection()) {

                    if (vault != null) {
                        lockPresenter.moveToVault(albumAdapter.getSelectedItems(), vault);
                    } else {
                        // Without a vault, the list to choose from is requested by mode, photo or
                        // video.
                        if (isPhoto)
                            lockPresenter.loadPhotoVaults();
                        else
                            lockPresenter.loadVideoVaults();
                    }
                } else {
                    ToastUtils.showMessage(getString(R.string.please_select_file_to_lock));
                }
                break;
            case R.id.rv_select_all:
                if (albumAdapter != null) {
                    albumAdapter.toggleSelectAll();
                }
                break;
        }
    }

    @Override
    public void onItemClick(MediaItem mediaItem, int index) {
        if (albumAdapter != null) {
            // Taps only change selection; this screen never opens an item.
            albumAdapter.toggleSelect(mediaItem, index);
        }
    }


    @Override
    protected void onDestroy() {
        // lockPresenter is injected and attached in initListeners, so it is detached here before
        // the activity is torn down.
        lockPresenter.detachView();
        super.onDestroy();
    }
}
