/*
 * Shows an edit dialog for a name. The field is prefilled with a previous name, and the name is
 * accepted only if it is not empty and is at most 30 characters after trimming. show stores the
 * title, previous name, FragmentManager and confirm listener, then adds the dialog. initViews
 * fills and focuses the field, watches the text to update a length counter, and toggles the soft
 * keyboard after a 300 ms timer. The ok button checks the trimmed text and passes it to the
 * listener, while cancel dismisses by removing the fragment through the stored manager.
 */
package com.velnorex.locks.ui.dialog;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorex.locks.R;
import com.velnorex.locks.base.callback.DismissListener;
import com.velnorex.locks.base.dialog.BaseDialogFragment;
import com.velnorex.locks.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class VaultEditDialog extends BaseDialogFragment implements TextWatcher {


    public static final String TAG = VaultEditDialog.class.getSimpleName();
    @BindView(R.id.playlist_title_tx)
    TextView mPlaylistTitleTx;
    @BindView(R.id.playlist_edit)
    AppCompatEditText mPlaylistEdit;
    @BindView(R.id.playlist_edit_count_tx)
    TextView mPlaylistEditCountTx;
    @BindView(R.id.cancel_tx)
    TextView mCancelTx;
    @BindView(R.id.ok_tx)
    TextView mOkTx;
    @BindView(R.id.add_play_list_ll)
    LinearLayout mAddPlayListLl;
    /**
     * Held in fields rather than in arguments, so a recreated dialog starts with an empty field
     * and the layout's own title.
     */
    private String initialName;
    private int titleRes;
    private FragmentManager fragmentManager;
    private OnNameConfirmedListener listener;


    /**
     * Unlike the other dialogs' show methods, this has no try/catch, so a failing transaction
     * throws to the caller. It returns the dialog right after the commit, before its views exist.
     */
    public static <T extends DismissListener> VaultEditDialog show(T host, FragmentManager supportFragmentManager, @StringRes int titleRes, String prevName, OnNameConfirmedListener onNameConfirmedListener) {
        VaultEditDialog vaultEditDialog = new VaultEditDialog();
        vaultEditDialog.initialName = prevName;
        vaultEditDialog.fragmentManager = supportFragmentManager;
        vaultEditDialog.titleRes = titleRes;

        vaultEditDialog.listener = onNameConfirmedListener;
        supportFragmentManager.beginTransaction().add(vaultEditDialog, "EditAlbumDialog").commitAllowingStateLoss();

        return vaultEditDialog;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_vault_edit;
    }

    @Override
    protected void initViews() {
        getComponent().injectDialog(this);
        //如果初始名称不为空
        if (!TextUtils.isEmpty(initialName)) {
            mPlaylistEdit.setText(initialName);
            // Puts the cursor after the last character, so that typing adds to the end of the
            // previous name.
            mPlaylistEdit.setSelection(initialName.length());
        }
        mPlaylistEdit.setFocusable(true);
        mPlaylistEdit.setFocusableInTouchMode(true);
        mPlaylistEdit.requestFocus();
        mPlaylistEdit.addTextChangedListener(this);
        if (titleRes != 0)
            mPlaylistTitleTx.setText(titleRes);

        // The timer's disposable is registered through addDisposable as soon as the subscription
        // starts. Only onComplete does any work.
        Observable.timer(300, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Long integer) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                InputMethodManager imm = (InputMethodManager) mPlaylistEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state, so it shows the keyboard
                // only if the keyboard is hidden at that moment.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });


    }

    @OnClick({R.id.cancel_tx, R.id.ok_tx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tx:
                dismiss();
                break;
            case R.id.ok_tx:
                //text不为空且trim()后长度不超过30
                if (!TextUtils.isEmpty(mPlaylistEdit.getText().toString().trim())) {
                    if (mPlaylistEdit.getText().toString().trim().length() <= 30) {
                        if (listener != null)
                            listener.onConfirm(mPlaylistEdit.getText().toString().trim());
                        else
                            ToastUtils.showMessage(getString(R.string.option_fail));
                    } else {
                        ToastUtils.showMessage(getString(R.string.name_to_long));
                    }
                } else
                    ToastUtils.showMessage(getString(R.string.name_not_empty));
                break;

        }
    }

    @Override
    public void dismiss() {
        try {
            if (fragmentManager != null)
                fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();

            // Removal through the stored manager comes first, then the base dismiss, and any
            // exception is printed rather than thrown.
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Counts the raw length, spaces included, whereas the ok button checks the trimmed length. For
     * example, " abc " shows 5/30 but is confirmed as "abc". Above 30 the counter turns red, so 31
     * characters show 31/30 in red.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int textLength = s.length();
        if (textLength > 30) {
            mPlaylistEditCountTx.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        } else {
            mPlaylistEditCountTx.setTextColor(getResources().getColor(R.color.color_6A6B6C));
        }
        mPlaylistEditCountTx.setText(textLength + "/30");
    }


    public interface OnNameConfirmedListener {
        void onConfirm(String name);
    }

}
