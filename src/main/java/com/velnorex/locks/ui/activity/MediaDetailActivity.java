/*
 * Shows a full-screen pager over a list of vault media items passed in by start, and lets the user
 * share, delete or restore the item on screen. initData reads the intent extras and closes the
 * screen when the list is empty. initListeners then builds the pager and attaches this activity to
 * VaultPresenter as its view. Ripple buttons dispatch through onComplete to the presenter, and the
 * presenter reports back through the MediaPickView callbacks, which close the progress dialog and
 * drop the item from the list. currentPosition and currentItem are kept in step by onPageSelected
 * and removeCurrentItem, and the share, delete and restore actions all use currentItem.
 */
package com.velnorex.locks.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnorex.locks.R;
import com.velnorex.locks.adapter.MediaPagerAdapter;
import com.velnorex.locks.base.activity.BaseLockActivity;
import com.velnorex.locks.base.callback.StateListener;
import com.velnorex.locks.bean.media.MediaItem;
import com.velnorex.locks.bean.media.VaultEntity;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.presenter.VaultPresenter;
import com.velnorex.locks.mvp.view.MediaPickView;
import com.velnorex.locks.ui.dialog.DuringDialogFragment;
import com.velnorex.locks.ui.view.MyViewPager;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.EmptyUtils;
import com.velnorex.locks.util.VaultFileManager;
import com.velnorex.locks.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Acts as its own page listener, pager click listener, presenter view and ripple listener, so all
 * user input and all presenter results arrive in this one class.
 */
public class MediaDetailActivity extends BaseLockActivity
        implements ViewPager.OnPageChangeListener, MediaPagerAdapter.OnMediaClickListener, MediaPickView,
                RippleView.OnRippleCompleteListener {
    static {
        // Runs once when the class loads, before any instance inflates its layout, so that vector
        // drawables referenced from resources can be used through the compat widgets.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Filled by initViews through the activity component, and null until that call.
     */
    @Inject VaultFileManager vaultFileManager;
    @Inject VaultDao vaultDao;
    @Inject VaultPresenter mediaPresenter;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.viewpager) MyViewPager mViewpager;
    @BindView(R.id.iv_back) ImageView mIvBack;
    @BindView(R.id.iv_play) ImageView mIvPlay;
    @BindView(R.id.rv_back) RippleView mRvBack;
    @BindView(R.id.share) ImageView mShare;
    @BindView(R.id.rv_share) RippleView mRvShare;
    @BindView(R.id.delete) ImageView mDelete;
    @BindView(R.id.rv_delete) RippleView mRvDelete;
    @BindView(R.id.unlock) ImageView mUnlock;
    @BindView(R.id.rv_unlock) RippleView mRvUnlock;
    @BindView(R.id.toolbar_menu_container) LinearLayout mToolbarMenuContainer;
    @BindView(R.id.ll_bar) LinearLayout mLlBar;
    /**
     * The list shown in the pager. removeCurrentItem removes entries from it in place and rebuilds
     * the adapter over the shortened list.
     */
    private ArrayList<MediaItem> mediaItems;
    /**
     * Index into mediaItems of the page on screen. initData sets it, and onPageSelected and
     * removeCurrentItem move it.
     */
    private int currentPosition;
    private boolean isPhoto;
    private MediaPagerAdapter pagerAdapter;
    private MediaItem currentItem;
    /**
     * Holds the vault file from the share click until onActivityResult, which renames the
     * temporary file back only when both share fields are set.
     */
    private File shareSourceFile;
    private File shareTempFile;
    private VaultEntity vaultEntity;

    /**
     * Opens the detail screen for a result under the caller's request code. The extra keys here
     * must match the ones initData reads.
     */
    public static void start(Activity context, VaultEntity entity, boolean isPhoto, int position,
            ArrayList<MediaItem> photos, int requestCode) {
        Intent intent = new Intent(context, MediaDetailActivity.class);
        intent.putExtra("entities", photos);
        intent.putExtra("position", position);
        intent.putExtra("is_photo", isPhoto);
        intent.putExtra("entity", entity);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Also logs a screen-shown analytics event, so that event fires every time the layout id is
     * requested.
     */
    @Override protected int getLayoutId() {
        AnalyticsTracker.getInstance(this).onEvent("视频播放详情界面", "显示");
        return R.layout.activity_detail_media;
    }

    @Override public void initViews() {
        getActivityComponent().inject(this);
    }

    /**
     * Reads the extras written by start. Missing values default to position 0 and isPhoto true.
     */
    @Override protected void initData() {
        if (getIntent() != null) {
            mediaItems = getIntent().getParcelableArrayListExtra("entities");
            currentPosition = getIntent().getIntExtra("position", 0);
            isPhoto = getIntent().getBooleanExtra("is_photo", true);
            vaultEntity = getIntent().getParcelableExtra("entity");
        }
        // With no items there is nothing to show, so the screen closes before currentItem is read.
        if (EmptyUtils.isEmpty(mediaItems)) {
            finish();
            return;
        }
        // The position is expected to index into the list: position 2 with three items selects the
        // third.
        currentItem = mediaItems.get(currentPosition);
        mRvBack.setOnRippleCompleteListener(this);
        mRvDelete.setOnRippleCompleteListener(this);
        mRvShare.setOnRippleCompleteListener(this);
        mRvUnlock.setOnRippleCompleteListener(this);
    }

    @Override protected void initListeners() {
        // Repeats the empty check, so no adapter or presenter attachment is set up over a null or
        // empty list.
        if (!EmptyUtils.isEmpty(mediaItems)) {
            // The title shows a one-based position: index 0 of 5 items reads 1/5.
            mTvTitle.setText((currentPosition + 1) + "/" + mediaItems.size());
            pagerAdapter = new MediaPagerAdapter(this, mediaItems, isPhoto);
            mViewpager.setAdapter(pagerAdapter);
            mViewpager.setCurrentItem(currentPosition);
            // Keeps two pages on each side of the current one alive.
            mViewpager.setOffscreenPageLimit(2);
            pagerAdapter.setOnMediaClickListener(this);
            mViewpager.addOnPageChangeListener(this);
            // Attaching the presenter last means its callbacks can only arrive after the pager and
            // adapter exist.
            mediaPresenter.attachView(this);
        }
    }

    /**
     * Dispatches on the id of the ripple view whose animation finished. All four ripples were
     * registered in initData.
     */
    @Override public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.rv_back:
                AnalyticsTracker.getInstance(this).onEvent("视频播放详情界面", "返回");
                finish();
                break;
            case R.id.rv_share:
                AnalyticsTracker.getInstance(this).onEvent("视频播放详情界面", "分享");
                // The item is shared under its decoded name by renaming the vault file in place.
                // onActivityResult renames it back when the share returns, whatever its result.
                if (!EmptyUtils.isEmpty(currentItem.getPath())) {
                    shareSourceFile = new File(currentItem.getPath());
                    if (!EmptyUtils.isEmpty(shareSourceFile.getName())) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        try {
                            // share under the decoded original name; renamed back in onActivityResult
                            File file = new File(vaultFileManager.decodePath(shareSourceFile.getName()));
                            shareTempFile = new File(shareSourceFile.getParent(), file.getName());
                            shareSourceFile.renameTo(shareTempFile);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareTempFile));
                        } catch (NullPointerException e) {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareSourceFile));
                        }
                        // The MIME type follows isPhoto, so the chooser offers apps that accept
                        // videos or images.
                        if (!isPhoto) {
                            shareIntent.setType("video/*");
                        } else {
                            shareIntent.setType("image/*");
                        }
                        // Uses the requestCode field, which is 1. onActivityResult matches that
                        // value to rename the file back.
                        startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.share_to)), requestCode);
                    }
                }
                break;
            case R.id.rv_delete:
                AnalyticsTracker.getInstance(this).onEvent("视频播放详情界面", "删除");
                // The presenter takes a list, so the current item is wrapped in a one-element
                // list. The outcome comes back through onMediaDeleted, onDeleteFailed or
                // onDeleteCancelled.
                ArrayList<MediaItem> entities = new ArrayList<>();
                entities.add(currentItem);
                mediaPresenter.removeMediaFromVault(entities, vaultEntity);
                break;
            case R.id.rv_unlock:
                AnalyticsTracker.getInstance(this).onEvent("视频播放详情界面", "解锁");
                // Same wrapping for restore. The matching callbacks here are onMediaRestored and
                // onOperationFailed.
                ArrayList<MediaItem> items = new ArrayList<>();
                items.add(currentItem);
                mediaPresenter.restoreMedia(items, vaultEntity);
                break;
        }
    }

    /**
     * Toggles both bars together: when the bottom bar is visible they are hidden, otherwise they
     * are shown. The position is not used.
     */
    @Override public void onMediaClick(View view, int position) {
        AnalyticsTracker.getInstance(this).onEvent("视频播放详情界面", "显示或隐藏上下边目");
        boolean isShow = mLlBar.getVisibility() != View.VISIBLE;
        setBarsVisible(isShow);
    }

    @Override public void onPlayClick(View view, int position) {
        // Only videos open an external viewer, for the file of the tapped page. A tap on a photo
        // does nothing here.
        if (!isPhoto) {
            AnalyticsTracker.getInstance(this).onEvent("视频播放详情界面", "播放视频");
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.putExtra("oneshot", 0);
            it.putExtra("configchange", 0);
            it.setDataAndType(Uri.fromFile(new File(mediaItems.get(position).getPath())), "video/*");
            startActivity(it);
        }
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps currentPosition, the title and currentItem in step with the page the user settles on.
     */
    @Override public void onPageSelected(int position) {
        currentPosition = position;
        mTvTitle.setText((position + 1) + "/" + mediaItems.size());
        currentItem = mediaItems.get(position);
    }

    @Override public void onPageScrollStateChanged(int state) {
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the share chooser's request code is acted on.
        if (requestCode == this.requestCode) {
            switch (requestCode) {
                case 1:
                    // Both fields are set only after the share path reaches the rename. They are
                    // cleared after renaming back, so a later result does nothing.
                    if (shareTempFile != null && shareSourceFile != null) {
                        try {
                            shareTempFile.renameTo(shareSourceFile);
                            shareSourceFile = null;
                            shareTempFile = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Applies one visibility to the bottom bar and the toolbar menu together. GONE is used so that
     * hidden bars free their layout space.
     */
    private void setBarsVisible(boolean isShow) {
        int visibility;
        if (isShow) {
            visibility = View.VISIBLE;
            mLlBar.setVisibility(visibility);
            mToolbarMenuContainer.setVisibility(visibility);
        } else {
            visibility = View.GONE;
            mLlBar.setVisibility(visibility);
            mToolbarMenuContainer.setVisibility(visibility);
        }
    }

    /**
     * Supplies the Context that the MediaPickView interface asks for.
     */
    @Override public Context getContext2() {
        return this;
    }

    @Override public void showRestoreProgress() {
        // Registers the dialog under DuringDialogFragment.TAG, so the success, failure and dismiss
        // callbacks can close it by that tag.
        addDialog(DuringDialogFragment.TAG,
                DuringDialogFragment.show(this, getSupportFragmentManager(), R.string.decryting,
                        new StateListener() {
                            // The first and second actions have no effect on this dialog.
                            @Override public void onFirstAction() {

                            }

                            @Override public void onSecondAction() {

                            }

                            // Resetting the progress dialog cancels the presenter's restore,
                            // which stops the decrypt in progress.
                            @Override public void onCancelled() {
                                if (mediaPresenter != null) mediaPresenter.cancelRestore();
                            }
                        }));
    }

    /**
     * Closes the progress dialog, shows a photo or video success message, then drops the restored
     * item from the pager.
     */
    @Override public void onMediaRestored(ArrayList<MediaItem> entities) {
        dismissDialogs(DuringDialogFragment.TAG);
        ToastUtils.showMessage(isPhoto ? getString(R.string.unlock_photo_success) : getString(R.string.unlock_video_success));
        removeCurrentItem();
    }

    /**
     * Closes the progress dialog and shows a generic failure message. The item stays in the list.
     */
    @Override public void onOperationFailed() {
        dismissDialogs(DuringDialogFragment.TAG);
        ToastUtils.showMessage(getString(R.string.option_fail));
    }

    @Override public void dismissDialog() {
        dismissDialogs(DuringDialogFragment.TAG);
    }

    @Override public void showDeleteProgress() {
        // Same dialog as restore, but with the deleting text. Cancelling it asks the presenter to
        // stop the removal.
        addDialog(DuringDialogFragment.TAG,
                DuringDialogFragment.show(this, getSupportFragmentManager(), R.string.deleting,
                        new StateListener() {
                            @Override public void onFirstAction() {
                            }

                            @Override public void onSecondAction() {
                            }

                            @Override public void onCancelled() {
                                if (mediaPresenter != null) mediaPresenter.cancelRemove();
                            }
                        }));
    }

    /**
     * Request code for the share chooser. It must stay 1 to match the case in onActivityResult.
     */
    private final int requestCode = 1;

    /**
     * Same steps as onMediaRestored, with the delete messages instead.
     */
    @Override public void onMediaDeleted(ArrayList<MediaItem> list) {
        dismissDialogs(DuringDialogFragment.TAG);
        ToastUtils.showMessage(isPhoto ? getString(R.string.delete_photo_success) : getString(R.string.delete_video_success));
        removeCurrentItem();
    }

    /**
     * Shows the same failure message as onOperationFailed.
     */
    @Override public void onDeleteFailed() {
        onOperationFailed();
    }

    /**
     * Only closes the dialog, so the item stays on screen.
     */
    @Override public void onDeleteCancelled() {
        dismissDialogs(DuringDialogFragment.TAG);
    }

    /**
     * Collects the paths of every item removed on this screen. The list is returned to the caller
     * only in the branch that closes the screen.
     */
    private ArrayList<String> deletedPaths = new ArrayList<>();

    /**
     * Removes currentItem from the list, rebuilds the pager over what remains and moves to a
     * neighbouring page. If the list becomes empty, the screen finishes and returns the removed
     * paths.
     */
    private void removeCurrentItem() {
        // Both conditions together mean the list held exactly one item, such as size 1 at position
        // 0, so nothing remains to show.
        if (currentPosition >= mediaItems.size() - 1 && currentPosition == 0) {
            deletedPaths.add(currentItem.getPath());
            mediaItems.remove(currentPosition);
            Intent intent = new Intent();
            intent.putExtra("data", deletedPaths);
            setResult(RESULT_OK, intent);
            finish();
            return;
        } else if (currentPosition >= mediaItems.size() - 1) {
            deletedPaths.add(currentItem.getPath());
            mediaItems.remove(currentPosition);
            currentPosition--;
            // The adapter is rebuilt and reattached instead of notified, so the pager redraws from
            // the shortened list.
            pagerAdapter = new MediaPagerAdapter(this, mediaItems, isPhoto);
            mViewpager.setAdapter(pagerAdapter);
            mViewpager.setCurrentItem(currentPosition);
            // Sets RESULT_OK without the path list, which is attached only in the finishing
            // branch.
            setResult(RESULT_OK);
        } else if (currentPosition == 0) {
            deletedPaths.add(currentItem.getPath());
            mediaItems.remove(currentPosition);
            currentPosition = 0;
            pagerAdapter = new MediaPagerAdapter(this, mediaItems, isPhoto);
            mViewpager.setAdapter(pagerAdapter);
            mViewpager.setCurrentItem(currentPosition);
            setResult(RESULT_OK);
        } else {
            deletedPaths.add(currentItem.getPath());
            mediaItems.remove(currentPosition);
            currentPosition--;
            pagerAdapter = new MediaPagerAdapter(this, mediaItems, isPhoto);
            mViewpager.setAdapter(pagerAdapter);
            mViewpager.setCurrentItem(currentPosition);
            setResult(RESULT_OK);
        }
        // Reached only from the three non-finishing branches, each of which leaves currentPosition
        // inside the shortened list.
        currentItem = mediaItems.get(currentPosition);
        mTvTitle.setText((currentPosition + 1) + "/" + mediaItems.size());
    }
}
