/*
 * Shows the media stored in one vault album as a three-column grid and lets the user open, select,
 * restore or delete items. The album entity arrives in the launching intent. VaultMediaPresenter
 * loads the media and runs restores and deletes, and calls back through the MediaListView methods,
 * which update AlbumSubAdapter and the screen. The selectMode flag switches between browsing and
 * selecting. While browsing, the floating button adds media and a tap opens a detail view. While
 * selecting, the toolbar's select-all, unlock and delete ripples act on the adapter's selection. A
 * load in mode 1, or any removal that changes the adapter, sets the result to RESULT_OK for the
 * caller.
 */
package com.velnorex.locks.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorex.locks.R;
import com.velnorex.locks.adapter.AlbumSubAdapter;
import com.velnorex.locks.base.activity.BaseLockActivity;
import com.velnorex.locks.base.callback.StateListener;
import com.velnorex.locks.base.dialog.BaseFragment;
import com.velnorex.locks.bean.media.MediaItem;
import com.velnorex.locks.bean.media.VaultEntity;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.presenter.VaultMediaPresenter;
import com.velnorex.locks.mvp.view.MediaListView;
import com.velnorex.locks.ui.dialog.DuringDialogFragment;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.ui.view.floatmenu.FloatingActionButton;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.EmptyUtils;
import com.velnorex.locks.util.ToastUtils;
import com.velnorex.locks.util.VaultFileManager;

import java.util.ArrayList;

import javax.inject.Inject;

// 相册秘密界面
public class AlbumSecretActivity extends BaseLockActivity implements AlbumSubAdapter.AlbumSubClickListener, MediaListView, RippleView.OnRippleCompleteListener {

    /**
     * Filled, along with the next two fields, by the injection in initViews; the adapter
     * construction and presenter calls below rely on that having run first.
     */
    @Inject
    VaultFileManager vaultFileManager;
    @Inject
    VaultDao mediaDao;
    @Inject
    VaultMediaPresenter vaultPresenter;
    private final int defaultMode = 1;

    @BindView(R.id.rl_no_data)
    RelativeLayout mRlNoData;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.select_all)
    ImageButton mSelectAll;
    @BindView(R.id.rv_all)
    RippleView mRvAll;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.unlock)
    ImageButton mUnlock;
    @BindView(R.id.rv_unlock)
    RippleView mRvUnlock;
    @BindView(R.id.delete)
    ImageButton mDelete;
    @BindView(R.id.rv_delete)
    RippleView mRvDelete;
    @BindView(R.id.rv_back)
    RippleView mRvBack;
    @BindView(R.id.iv_no_data)
    ImageView mIvNoData;
    @BindView(R.id.toolbar_menu_container)
    LinearLayout mToolbarMenuContainer;
    @BindView(R.id.flb)
    FloatingActionButton mFlb;
    @BindView(R.id.rl_date)
    LinearLayout mRlDate;
    @BindView(R.id.activity_photo_vault_second)
    RelativeLayout mActivityPhotoVaultSecond;

    /**
     * Created in initData only once an album entity is present.
     */
    private AlbumSubAdapter mediaAdapter;
    /**
     * Album read from the "entity" extra; without it initData finishes the activity.
     */
    private VaultEntity vaultEntity;
    /**
     * Captured in onCreateOptionsMenu so that toggling select mode can swap its icon.
     */
    private MenuItem editMenuItem;
    /**
     * True while taps select items rather than open them; it starts false, so initData shows the
     * floating button and hides the toolbar menu.
     */
    private boolean selectMode;

    /**
     * Launches this screen from a fragment with the album as the "entity" extra, so the result is
     * delivered to that fragment under requestCode.
     */
    public static void start(BaseFragment fragment, VaultEntity albumEntity, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AlbumSecretActivity.class);
        intent.putExtra("entity", albumEntity);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        // Logs a screen-shown event each time the layout id is requested.
        AnalyticsTracker.getInstance(this).logEvent("专辑界面", "显示");
        return R.layout.activity_album_secret;
    }

    @Override
    public void initViews() {
        // Fills the @Inject fields; initData and initListeners use them, so this must run before
        // either.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        if (null != getIntent())
            vaultEntity = getIntent().getParcelableExtra("entity");

        // Without an album nothing can be loaded, so the screen closes before any view is wired.
        if (null == vaultEntity) {
            finish();
            return;
        }
        mTvTitle.setText(vaultEntity.getName());
        mediaAdapter = new AlbumSubAdapter(this, mediaDao, vaultFileManager);
        mediaAdapter.setClickListener(this);

        int columnCount = 3;
        RecyclerView.LayoutManager manager = new GridLayoutManager(this, columnCount);
        mRv.setLayoutManager(manager);
        mRv.setAdapter(mediaAdapter);

        mRvBack.setOnRippleCompleteListener(this);
        mRvAll.setOnRippleCompleteListener(this);
        mRvDelete.setOnRippleCompleteListener(this);
        mRvUnlock.setOnRippleCompleteListener(this);
        // Matches the floating button and toolbar menu to the current selectMode: the floating
        // button while browsing, the toolbar menu while selecting.
        if (selectMode) {
            mFlb.setVisibility(View.GONE);
            mToolbarMenuContainer.setVisibility(View.VISIBLE);
        } else {
            mFlb.setVisibility(View.VISIBLE);
            mToolbarMenuContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        // Attaches this view before loading so the presenter can call back; mode 0 is the first
        // load and does not set a result in showMediaPage.
        vaultPresenter.attachView(this);
        vaultPresenter.loadMedia(vaultEntity,0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume in mode 1, which makes showMediaPage set RESULT_OK; guarded
        // because the presenter is only set by injection.
        if (null != vaultPresenter)
            vaultPresenter.loadMedia(vaultEntity,1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_vaultfragment, menu);
        editMenuItem = menu.findItem(R.id.action_edit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.action_edit:
                // Select mode is only entered when there is something to select; an empty or
                // missing adapter shows a no-data toast instead.
                if (null == mediaAdapter || mediaAdapter.getItemCount() == 0) {
                    ToastUtils.showMessage(getString(R.string.no_data_string));
                } else {
                    // The icon is chosen from the old state before the flip: leaving select mode
                    // restores ic_edit, entering it shows ic_gou.
                    editMenuItem.setIcon(selectMode ? R.drawable.ic_edit : R.drawable.ic_gou);
                    selectMode = !selectMode;
                    if (!selectMode) {
                        // Leaving select mode drops any selection so that it does not carry into
                        // the next round.
                        mediaAdapter.clearSelection();
                        mFlb.setVisibility(View.VISIBLE);
                        mToolbarMenuContainer.setVisibility(View.INVISIBLE);
                    } else {
                        mFlb.setVisibility(View.GONE);
                        mToolbarMenuContainer.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        // Returns false whichever item was chosen.
        return false;
    }

    @Override
    public void onItemClick(MediaItem item, int position) {
        // In select mode a tap only toggles that item's selection and opens nothing.
        if (this.selectMode) {
            mediaAdapter.toggleSelect(item, position);
        } else {
            if(EmptyUtils.isEmpty(mediaAdapter.getItems())) return;
            MediaItem mediaItem = mediaAdapter.getItems().get(position);
            // Opens the detail view with a window of up to 10 items on each side of the tap,
            // clamped to the list. With 30 items, tapping 25 gives endIndex 35, clamped to 30, and
            // startIndex 15, so items 15 to 29 are passed. Tapping 5 gives startIndex -5, clamped
            // to 0, and endIndex 15.
            int endIndex = position + 10;
            endIndex = endIndex > mediaAdapter.getItems().size()-1 ? mediaAdapter.getItems().size() : endIndex;
            int startIndex = position - 10;
            startIndex = startIndex < 0 ? 0 : startIndex;
            ArrayList<MediaItem> newItems = new ArrayList<>();
            newItems.addAll(mediaAdapter.getItems().subList(startIndex, endIndex));
            // The tapped item lies inside the window, so the position is re-based to its offset
            // there: 25 becomes 10 in the first example, and 5 stays 5 in the second.
            position = newItems.indexOf(mediaItem);
            // The boolean is true for album type 0, the same test that picks the photo rather than
            // the video messages below.
            MediaDetailActivity.start(this, vaultEntity, vaultEntity.getType() == 0, position, newItems, 1);
        }
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void showMediaPage(ArrayList<MediaItem> items, int mode) {
        // A non-empty page is loaded into the adapter according to mode; null or empty items show
        // the no-data view and clear the adapter.
        if (!EmptyUtils.isEmpty(items)&&mediaAdapter != null) {
            mRlNoData.setVisibility(View.GONE);
            mediaAdapter.loadItems(items,mode);
        } else {
            mRlNoData.setVisibility(View.VISIBLE);
            mediaAdapter.clearItems();
        }
        // Mode 1 loads, from onResume and onActivityResult, mark the result as OK for the
        // launching fragment.
        if (mode == 1) {
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onLoadFailed() {
        ToastUtils.showMessage(getString(R.string.load_fail));
    }

    /**
     * Shows the decrypting progress dialog, registered under its TAG so completion callbacks can
     * dismiss it. A reset of the dialog cancels the presenter's restore.
     */
    @Override
    public void showRestoreProgress() {
        StateListener stateListener = new StateListener() {
            @Override
            public void onFirstAction() {

            }

            @Override
            public void onSecondAction() {

            }

            @Override
            public void onCancelled() {
                if (vaultPresenter != null) {
                    vaultPresenter.cancelRestore();
                }

            }
        };
        DuringDialogFragment dialogFragment = DuringDialogFragment.show(this, getSupportFragmentManager(), R.string.decryting, stateListener);
        addDialog(DuringDialogFragment.TAG, dialogFragment);
    }


    @Override
    public void onMediaRestored(ArrayList<MediaItem> items) {
        // Closes the progress dialog registered by showRestoreProgress, then reports success in
        // words that depend on the album type.
        dismissDialogs(DuringDialogFragment.TAG);
        ToastUtils.showMessage(vaultEntity.getType() == 0 ? getString(R.string.unlock_photo_success) : getString(R.string.unlock_video_success));
        if (null != mediaAdapter) {
            // The result is marked only when the adapter actually removed something, so the caller
            // learns that the album changed.
            if (mediaAdapter.removeItems(items)) {
                setResult(RESULT_OK);
            }
            // Once no selection remains, select mode ends and the browse controls return, as if
            // the edit item had been toggled off.
            if (!mediaAdapter.hasSelection()) {
                this.selectMode = false;
                editMenuItem.setIcon(R.drawable.ic_edit);
                mFlb.setVisibility(View.VISIBLE);
                mToolbarMenuContainer.setVisibility(View.INVISIBLE);
            }
            // Removing the last items leaves the grid empty, so the no-data view is shown.
            if (mediaAdapter.getItemCount() == 0) {
                mRlNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRestoreFailed() {
        dismissDialogs(DuringDialogFragment.TAG);
        ToastUtils.showMessage(getString(R.string.option_fail));
    }

    @Override
    public void onRestoreCancelled() {
        dismissDialogs(DuringDialogFragment.TAG);
    }

    @Override
    public void onDeleteFailed() {
        // A failed delete reuses the restore-failure handling: the dialog is dismissed and the
        // generic failure toast is shown.
        onRestoreFailed();
    }

    /**
     * Runs when a delete finishes, with the same result, select-mode and empty-list handling as
     * onMediaRestored.
     */
    @Override
    public void onMediaDeleted(ArrayList<MediaItem> items) {
        dismissDialogs(DuringDialogFragment.TAG);
        ToastUtils.showMessage(vaultEntity.getType() == 0 ? getString(R.string.delete_photo_success) : getString(R.string.delete_video_success));
        if (null != mediaAdapter) {
            if (mediaAdapter.removeItems(items)) {
                setResult(RESULT_OK);
            }
            if (!mediaAdapter.hasSelection()) {
                this.selectMode = false;
                editMenuItem.setIcon(R.drawable.ic_edit);
                mFlb.setVisibility(View.VISIBLE);
                mToolbarMenuContainer.setVisibility(View.INVISIBLE);
            }
            if (mediaAdapter.getItemCount() == 0) {
                mRlNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onComplete(RippleView rv) {
        // All four toolbar ripples share this listener and are told apart by view id; each logs
        // its own analytics event.
        switch (rv.getId()) {
            case R.id.rv_back:
                AnalyticsTracker.getInstance(this).logEvent("专辑界面", "返回");
                finish();
                break;
            case R.id.rv_all:
                AnalyticsTracker.getInstance(this).logEvent("专辑界面", "全选");
                if (null != mediaAdapter) {
                    mediaAdapter.toggleSelectAll();
                }
                break;
            case R.id.rv_unlock:
                AnalyticsTracker.getInstance(this).logEvent("专辑界面", "解锁");
                // A restore needs a non-empty selection and a presenter; otherwise a toast asks
                // the user to choose files.
                if (null != mediaAdapter && mediaAdapter.hasSelection() && null != vaultPresenter) {
                    vaultPresenter.restoreMedia(mediaAdapter.getSelectedItems(), vaultEntity);
                } else {
                    ToastUtils.showMessage(getString(R.string.please_select_file_to_unlock));
                }
                break;
            case R.id.rv_delete:
                AnalyticsTracker.getInstance(this).logEvent("专辑界面", "删除");
                // A delete has the same preconditions as a restore, with its own prompt when
                // nothing is selected.
                if (null != mediaAdapter && mediaAdapter.hasSelection() && null != vaultPresenter) {
                    vaultPresenter.removeMedia(mediaAdapter.getSelectedItems(),vaultEntity);
                } else {
                    ToastUtils.showMessage(getString(R.string.please_select_file_to_delete));
                }
                break;
        }
    }

    @OnClick(R.id.flb)
    public void onClick(View view) {
        AnalyticsTracker.getInstance(this).logEvent("专辑界面", "点击按钮");
        // Passes 1 as the last argument; an OK result with request code 1 makes onActivityResult
        // reload the album.
        AlbumNoSecretActivity.start(this, vaultEntity, vaultEntity.getType() == 0, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads in mode 1 only for request code 1 with RESULT_OK, which in turn marks this
        // screen's own result as OK.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (null != vaultPresenter)
                vaultPresenter.loadMedia(vaultEntity,1);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the view attached in initListeners before the base class tears the activity
        // down.
        vaultPresenter.detachView();
        super.onDestroy();
    }
}
