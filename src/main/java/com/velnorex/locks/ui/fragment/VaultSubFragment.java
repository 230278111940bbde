/*
 * Shows one grid of vault albums, either photo or video albums depending on the is_photo argument,
 * and handles creating, removing and opening them. initViews builds a two-column VaultAdapter and
 * a VaultEntityPresenter for that type. The presenter reports back through the VaultItemView
 * callbacks, and the fragment updates the adapter and its dialogs in response. Commands arrive as
 * RxMessage events, and an instance acts on one only when the message flag matches its type. The
 * edit, notice and progress dialogs are kept in fields, so a new one replaces an earlier one and
 * all are dismissed when the view is destroyed.
 */
package com.velnorex.locks.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.adapter.VaultAdapter;
import com.velnorex.locks.base.activity.BaseToolsBarActivity;
import com.velnorex.locks.base.callback.DismissListener;
import com.velnorex.locks.base.callback.StateListener;
import com.velnorex.locks.base.dialog.BaseFragment;
import com.velnorex.locks.bean.media.VaultEntity;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.presenter.VaultEntityPresenter;
import com.velnorex.locks.mvp.view.VaultItemView;
import com.velnorex.locks.ui.activity.AlbumNoSecretActivity;
import com.velnorex.locks.ui.activity.AlbumSecretActivity;
import com.velnorex.locks.ui.dialog.DuringDialogFragment;
import com.velnorex.locks.ui.dialog.NoticeDialogFragment;
import com.velnorex.locks.ui.dialog.VaultEditDialog;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.EmptyUtils;
import com.velnorex.locks.util.ToastUtils;
import com.velnorex.locks.util.VaultFileManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VaultSubFragment extends BaseFragment implements VaultAdapter.OnVaultActionListener, VaultItemView, VaultEditDialog.OnNameConfirmedListener {
    private static final String TAG = VaultSubFragment.class.getSimpleName();
    @Inject
    VaultFileManager vaultFileManager;
    @Inject
    VaultDao vaultDao;
    /**
     * presenter and adapter are built in initViews rather than injected, so they stay null until
     * then; onActivityResult, onDestroyView and the adapter callbacks check for that.
     */
    VaultEntityPresenter presenter;
    VaultAdapter adapter;

    private VaultEditDialog editDialog;
    private NoticeDialogFragment noticeDialog;
    private DuringDialogFragment duringDialog;
    /**
     * True for photo albums and false for video albums. It is read from the arguments in initViews
     * and decides which events are handled, the presenter's type code and the directory for new
     * albums.
     */
    private boolean isPhoto;
    /**
     * Passed unchanged to AlbumNoSecretActivity.start and AlbumSecretActivity.start.
     */
    private final int mode = 1;
    @BindView(R.id.rv)
    RecyclerView mRv;

    public VaultSubFragment() {
    }


    /**
     * The flags are placed in the arguments Bundle rather than in fields, so they survive when
     * Android re-creates the fragment through the no-arg constructor.
     */
    public static VaultSubFragment newInstance(boolean isPhoto, boolean advanceShow) {
        VaultSubFragment fragment = new VaultSubFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_photo", isPhoto);
        args.putBoolean("advance_show", advanceShow);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 指定的组件填充布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_vault_sub;
    }

    /**
     * 初始化视图
     */
    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        AnalyticsTracker.getInstance(getActivity()).logEvent("照片或者视频界面", "显示");
        // With no arguments, isPhoto keeps its default of false, so the fragment behaves as the
        // video list.
        if (getArguments() != null)
            isPhoto = getArguments().getBoolean("is_photo");
        // This relies on vaultFileManager and vaultDao having already been injected by
        // attachPresenter.
        adapter = new VaultAdapter(context, vaultFileManager);
        adapter.setListener(this);
        // Two columns per row.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        mRv.setLayoutManager(manager);
        mRv.setAdapter(adapter);

        // Type code for the presenter: 0 for photo and 1 for video, the same codes onConfirm sets
        // with setType.
        presenter = new VaultEntityPresenter(vaultDao, isPhoto ? 0 : 1);
        // The adapter already exists when attachView runs, so any view callback the presenter
        // makes from then on finds it.
        presenter.attachView(this);
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        super.onUserVisibilityChanged(isVisibleToUser);
        // When the page is hidden, edit mode is turned off and message 22 broadcasts the new
        // state, false.
        if (!isVisibleToUser && adapter != null) {
            adapter.setEditable(false);
            EventBus.getInstance().post(new RxMessage(22, adapter.isEditable()));
        }
    }

    @Override
    public void attachPresenter() {
        // Asks the component to inject this fragment, which sets vaultFileManager and vaultDao for
        // initViews to use.
        getComponent().injectVaultSubFragment(this);
    }

    /**
     * 面板事件
     */
    @Override
    protected void onEvent(RxMessage msg) {
        super.onEvent(msg);
        switch (msg.what) {
            case 19://直接添加
                // The flag selects the album type: true targets the photo instance and false the
                // video one, so only one of two live pages reacts. For example, flag false
                // reaching a photo instance (isPhoto true) is ignored.
                if ((isPhoto && msg.flag) || (!isPhoto && !msg.flag)) {
                    if (editDialog != null)
                        editDialog.dismiss();
                    // Any open name dialog is replaced, and the new one reports the entered name
                    // to onConfirm; the host activity must implement DismissListener or the cast
                    // throws.
                    editDialog = VaultEditDialog.show((DismissListener) getActivity(), getChildFragmentManager(), R.string.create_new_album, "", this);
                }
                break;
            case 21://删除
                if ((isPhoto && msg.flag) || (!isPhoto && !msg.flag)) {
                    if (adapter == null)
                        return;
                    // An empty list only shows a toast and never enters edit mode.
                    if (adapter.getItemCount() <= 0) {
                        ToastUtils.showMessage(getString(R.string.no_data_string));
                        return;
                    }
                    // While the RecyclerView is computing a layout the toggle is skipped, so the
                    // edit state stays unchanged and nothing is posted.
                    if (!mRv.isComputingLayout()) {
                        // Flips edit mode and broadcasts the result; for example, false becomes
                        // true and RxMessage(22, true) is posted.
                        adapter.setEditable(adapter.isEditable() ? false : true);
                        EventBus.getInstance().post(new RxMessage(22, adapter.isEditable()));
                    }
                }
                break;
            case 23:
                if ((isPhoto && msg.flag) || (!isPhoto && !msg.flag)) {
                    // Opens AlbumNoSecretActivity with a null entity for this instance's type.
                    // This case has no break, but nothing follows it in the switch.
                    AlbumNoSecretActivity.start(this, null, isPhoto, mode);
                }
        }
    }

    @Override
    public Context getContext2() {
        // Exposes the base fragment's context field through the view interface.
        return context;
    }

    @Override
    public void showVaultPage(List<VaultEntity> vaultEntityList, int base) {
        // A null or empty page is ignored; otherwise the list and base are passed to addVaults.
        if (adapter != null && !EmptyUtils.isEmpty(vaultEntityList))
            adapter.addVaults(vaultEntityList, base);
    }


    @Override
    public void onLoadFailed() {
        ToastUtils.showMessage(getResources().getString(R.string.load_fail));
    }

    @Override
    public void onVaultCreated(VaultEntity data) {
        // The new album is added as a one-element list with base 0.
        if (adapter != null) {
            List<VaultEntity> list = new ArrayList<>();
            list.add(data);
            adapter.addVaults(list, 0);
        }
        if (editDialog != null)
            editDialog.dismiss();
        // Message 20 is posted after the name dialog has been dismissed.
        EventBus.getInstance().post(new RxMessage(20));
    }

    @Override
    public void onCreateFailed(int code) {
        // Codes -1 and 0 each have their own toast; any other code shows nothing.
        if (code == -1)
            ToastUtils.showMessage(getString(R.string.option_fail));
        else if (code == 0) {
            ToastUtils.showMessage(getString(R.string.fail_name_same));
        }
    }

    @Override
    public void showDeleteProgress() {
        if (duringDialog != null)
            duringDialog.dismiss();
        // Any earlier progress dialog is dismissed first, so only one is ever shown. Resetting it
        // cancels the presenter's restore.
        duringDialog = DuringDialogFragment.show((DismissListener) getActivity(), getChildFragmentManager(), R.string.deleting, new StateListener() {

                    @Override
                    public void onFirstAction() {

                    }

                    @Override
                    public void onSecondAction() {

                    }

                    @Override
                    public void onCancelled() {
                        // Cancelling the progress dialog asks the presenter to cancel the restore.
                        presenter.cancelRestore();
                    }
                }
        );
    }

    @Override
    public void removeVaultItem(VaultEntity data) {
        ToastUtils.showMessage(getString(R.string.delete_success));
        // The toast appears even when no adapter exists to remove the item from.
        if (adapter != null)
            adapter.removeVault(data);

    }

    @Override
    public void onDeleteFailed() {
        ToastUtils.showMessage(getString(R.string.delete_fail));
    }

    @Override
    public void dismissDialog() {
        // Closes and forgets the confirmation dialog, then redraws the whole list.
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Closes and clears the progress dialog that showDeleteProgress opened.
     */
    @Override
    public void dismissProgress() {
        if (duringDialog != null) {
            duringDialog.dismiss();
            duringDialog = null;
        }
    }


    /**
     * 删除
     */
    @Override
    public void onEditClick(VaultEntity entity, int position) {
        AnalyticsTracker.getInstance(getActivity()).logEvent("照片或者视频界面", "对照片或者视频进行编辑");
        if (noticeDialog != null)
            noticeDialog.dismiss();
        // Each tap replaces any earlier confirmation dialog. Only the first action (OK) calls
        // presenter.restoreEntity with the tapped entity; the host must be a BaseToolsBarActivity
        // or the cast throws.
        noticeDialog = NoticeDialogFragment.showWithMessageRes((BaseToolsBarActivity) getActivity(), getChildFragmentManager(), R.string.notice, R.string.sure_delete, R.string.ok, R.string.cancel,
                new StateListener() {

                    @Override
                    public void onFirstAction() {
                        AnalyticsTracker.getInstance(getActivity()).logEvent("照片或者视频界面", "确认删除");
                        presenter.restoreEntity(entity);
                    }

                    @Override
                    public void onSecondAction() {
                    }

                    @Override
                    public void onCancelled() {
                    }
                }
        );
    }

    /**
     * 进入详情
     */
    @Override
    public void onImageClick(VaultEntity entity, int position) {
        AnalyticsTracker.getInstance(getActivity()).logEvent("照片或者视频界面", "点击跳入专辑详情");
        // Only the entity and mode are passed on; the position is not used.
        AlbumSecretActivity.start(this, entity, mode);

    }

    @Override
    public void onConfirm(String name) {
        // Builds the new album from the confirmed name. For example, the name Trip in the photo
        // instance gives the path photoSecretDir + "/Trip", type 0 and count 0.
        VaultEntity vaultEntity = new VaultEntity();
        if (isPhoto) {
            vaultEntity.setPath(AppConstants.photoSecretDir + "/" + name);
            vaultEntity.setType(0);
        } else {
            vaultEntity.setPath(AppConstants.videoSecretDir + "/" + name);
            vaultEntity.setType(1);
        }
        vaultEntity.setName(name);
        vaultEntity.setCount(0);
        this.presenter.createEntity(vaultEntity);
    }

    /**
     * 专辑处理完成
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads through the presenter, so a cancelled result
        // leaves the list as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (presenter != null)
                presenter.loadVaultEntities(1);
        }
    }


    @Override
    public void onDestroyView() {
        // The dialogs are dismissed and the presenter is detached together with the view, so none
        // of them outlive this view hierarchy.
        super.onDestroyView();
        if (editDialog != null)
            editDialog.dismiss();
        if (duringDialog != null)
            duringDialog.dismiss();
        if (noticeDialog != null)
            noticeDialog.dismiss();
        if (this.presenter != null)
            this.presenter.detachView();
    }
}
