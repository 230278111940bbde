/*
 * Lets the user pick one vault from a list and posts the choice on the app's event bus. show()
 * stores the list in a static field shared by every instance and then adds the dialog. Once the
 * view exists, a background task copies that list. On the UI thread the copy then replaces the
 * static field and the adapter is built from it. A tap closes the dialog and posts the entity at
 * the tapped position from that same static list, so adapter rows and indexes line up.
 */
package com.velnorex.locks.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorex.locks.R;
import com.velnorex.locks.adapter.FolderListSelectAdapter;
import com.velnorex.locks.base.dialog.BaseDialogFragment;
import com.velnorex.locks.bean.media.VaultEntity;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class AddVaultListDialog extends BaseDialogFragment {

    private String title = "AddVaultListDialog";
    private FragmentManager fragmentManager;
    private boolean multiSelect;

    @BindView(R.id.dialog_folder_list)
    ListView mFolderList;

    private VaultLoadTask loadTask;

    /**
     * Static, so it outlives any instance; the last show() call decides what every dialog reads.
     */
    private static List<VaultEntity> vaultEntities;
    /**
     * Raw-typed setter the load task uses to swap in its copy; it returns the list it was given.
     */
    static List setVaultEntities(List entities) {
        vaultEntities = entities;
        return entities;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(true);

        Window window = getDialog().getWindow();
        // A fully transparent background, so only the layout's own drawing shows.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        window.setBackgroundDrawable(dw);

        mFolderList.setOnItemClickListener(itemClickListener);

        // Until this task finishes, the list view has no adapter.
        loadVaultEntities();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_add_to_folder;
    }

    @Override
    protected void initViews() {
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list is null only when show() was given null and no load has replaced it yet.
            if (null != vaultEntities) {
                // The dialog closes before posting. The static list is not cleared, so
                // get(position) still works.
                dismiss();
                VaultEntity vaultEntity = vaultEntities.get(position);
                // The chosen entity is posted with message code 48 on the shared bus instance.
                EventBus.getInstance().post(new RxMessage(48, vaultEntity));
            }
        }
    };

    public static AddVaultListDialog show(FragmentManager fragmentManager, boolean multiSelect, String title, List<VaultEntity> vaultEntities) {
        AddVaultListDialog dialog = null;
        try {
            AddVaultListDialog.vaultEntities = vaultEntities;
            dialog = new AddVaultListDialog();
            dialog.multiSelect = multiSelect;
            dialog.fragmentManager = fragmentManager;
            dialog.title = title;
            // Tagged "AddPlayListDialog". The static list is already set at this point, so the
            // task started in onViewCreated() reads it.
            fragmentManager.beginTransaction().add(dialog, "AddPlayListDialog").commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    private void loadVaultEntities() {
        loadTask = new VaultLoadTask();
        // THREAD_POOL_EXECUTOR runs the copy in parallel instead of queueing it behind other tasks
        // on AsyncTask's serial default executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void dismiss() {
        try {
            if (fragmentManager != null)
                fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            // cancel(true) may interrupt the copy. A cancelled AsyncTask skips onPostExecute, so a
            // dismissed dialog's list view is not touched.
            if (loadTask != null)
                loadTask.cancel(true);
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.dialog_play_list_root)
    public void onViewClicked() {
        dismiss();
    }

    private class VaultLoadTask extends AsyncTask<Void, Void, List<VaultEntity>> {

        /**
         * Owned by the task and returned even when nothing is copied, so the result is never null.
         */
        private List<VaultEntity> entities = new ArrayList<>();

        @Override
        protected List<VaultEntity> doInBackground(Void... params) {
            return queryEntities(params);
        }

        @Override
        protected void onPostExecute(List<VaultEntity> playListEntities) {
            showEntities(playListEntities);
        }

        protected List<VaultEntity> queryEntities(Void... params) {
            // Nothing is copied without a context or when the list is null or empty. The empty
            // list then replaces the static one.
            if (null != getContext() && !(EmptyUtils.isEmpty(vaultEntities))) {
                entities.clear();
                entities.addAll(vaultEntities);
            }
            return entities;
        }

        protected void showEntities(List<VaultEntity> playListEntities) {
            // Calls AsyncTask's own onPostExecute, not this task's override, so it does not
            // recurse.
            super.onPostExecute(playListEntities);
            if (null != getContext()) {
                // After this, the static field and the adapter share one list instance, which the
                // item click indexes by position.
                AddVaultListDialog.setVaultEntities(playListEntities);
                mFolderList.setAdapter(new FolderListSelectAdapter(getContext(), vaultEntities));
            }
        }
    }
}
