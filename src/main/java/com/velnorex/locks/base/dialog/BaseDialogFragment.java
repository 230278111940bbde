/*
 * Base for dialog fragments that inflate a subclass layout in a title-less window, bind views with
 * ButterKnife, call initViews and treat the back key as a cancel. The first, second and cancel
 * actions each go to an optional StateListener and then tell dismissListener, by dialogTag, which
 * dialog has finished. Disposables and the view-bound state are dropped in onDestroyView.
 * getComponent builds an injection component around a PresenterModule for this fragment.
 */
package com.velnorex.locks.base.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.base.callback.DismissListener;
import com.velnorex.locks.base.callback.StateListener;
import com.velnorex.locks.di.VaultEditComponent;
import com.velnorex.locks.di.VaultEditComponentImpl;
import com.velnorex.locks.di.modules.PresenterModule;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseDialogFragment<T extends DismissListener, F extends String> extends DialogFragment implements StateListener {
    public static final String TAG = BaseDialogFragment.class.getSimpleName();
    // 用以通知Holder的dialogFragment还在不在
    protected T dismissListener;
    protected StateListener stateListener;
    // 用以标识是哪个dialog
    protected F dialogTag;

    protected Object target;

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initViews();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before the fragment's view becomes the dialog content, which requestWindowFeature
        // requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // Back is handled only on key-up and only while cancelable. dismissAllowingStateLoss
        // avoids the exception after state is saved. onCancel is called directly, since dismissing
        // does not call it, so that onCancelled still runs.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            boolean handled = false;
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (isCancelable()) {
                        dismissAllowingStateLoss();
                        onCancel(dialog);
                        handled = true;
                    }
                }
            }
            return handled;
        });
    }

    /**
     * Builds a new component on each call; subclasses can change its module through
     * createPresenterModule.
     */
    protected VaultEditComponent getComponent() {
        return VaultEditComponentImpl.builder()
                .appComponent(LocksApplication.getAppComponent())
                .presenterModule(createPresenterModule())
                .build();
    }

    protected PresenterModule createPresenterModule() {
        return new PresenterModule(this);
    }

    private CompositeDisposable disposables;

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * Clearing disposes every added Disposable, and nulling the field makes the next addDisposable
     * start a new composite.
     */
    public void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        onCancelled();
    }

    /**
     * Only Integer and Parcelable values are stored; any other value, null included, leaves the
     * bundle unchanged apart from being set again. This T is the method's own type parameter, not
     * the class's.
     */
    public <T> void putArgument(String key, T value) {
        Bundle bundle;
        if (getArguments() == null) {
            bundle = new Bundle();
        } else {
            bundle = getArguments();
        }
        if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        }
        setArguments(bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        clearDisposables();
        // Only the view-bound state, stateListener and target are dropped; dismissListener and
        // dialogTag stay set.
        stateListener = null;
        target = null;
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    /**
     * Each action forwards to stateListener if present and then notifies dismissListener, in that
     * order.
     */
    @Override
    public void onFirstAction() {
        if (stateListener != null) {
            stateListener.onFirstAction();
        }
        notifyDismissListener();
    }

    @Override
    public void onSecondAction() {
        if (stateListener != null) {
            stateListener.onSecondAction();
        }
        notifyDismissListener();
    }

    @Override
    public void onCancelled() {
        if (stateListener != null) {
            stateListener.onCancelled();
        }
        notifyDismissListener();
    }

    private void notifyDismissListener() {
        // Both must be set, or the holder is not told.
        if (dismissListener != null && dialogTag != null) {
            dismissListener.dismissDialogs(dialogTag);
        }
    }

}
