/*
 * Shows an About dialog with a title and a line made of the app name and installed version, and
 * sends a tap on the privacy row to the base class's first action before closing. show() creates
 * the instance and stores the host as the activity and the fragment manager. initDialog() then
 * sets the listeners and adds the dialog with a state-loss-tolerant commit. dismiss() uses the
 * same stored manager to remove the fragment. initViews() reads the version through the stored
 * activity; with no activity the lookup falls back to the default string.
 */
package com.velnorex.locks.ui.dialog;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorex.locks.R;
import com.velnorex.locks.base.callback.DismissListener;
import com.velnorex.locks.base.callback.StateListener;
import com.velnorex.locks.base.dialog.BaseDialogFragment;
import com.velnorex.locks.ui.view.RippleView;

public class AboutDialog extends BaseDialogFragment implements RippleView.OnRippleCompleteListener {
    /**
     * Set only by show(); getAppVersion() reads package info through it.
     */
    Activity activity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_version_number)
    TextView tvVersionNumber;
    @BindView(R.id.rv_privacy)
    RippleView rvPrivacy;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_about;
    }

    @Override
    protected void initViews() {
        rvPrivacy.setOnRippleCompleteListener(this);
        tvTitle.setText(getResources().getString(R.string.about));
        // The app name is followed by the version in parentheses, so name N and version V give
        // "N(V)".
        String versionName = getResources().getString(R.string.app_name) + "(" + getAppVersion(activity) + ")";
        tvVersionNumber.setText(versionName);
    }

    /**
     * Looks up this package's versionName with flags 0. Any failure, including a null activity, is
     * printed and the default "1.1.1" is returned.
     */
    public String getAppVersion(Activity activity) {
        String version = "1.1.1";
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            // Only rvPrivacy gets this listener in initViews(). Either id runs onFirstAction()
            // first and then closes the dialog.
            case R.id.rv_privacy:
            case R.id.tv_privacy:
                onFirstAction();
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        // Removes the fragment through the stored manager with commitAllowingStateLoss, which does
        // not throw after state is saved, then runs the base dismiss. An exception in either step
        // is printed and swallowed.
        try {
            if (fragmentManager != null)
                fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A tap on the root layout only closes the dialog and runs no action.
     */
    @OnClick(R.id.dialog_about_root)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_about_root:
                dismiss();
                break;
        }
    }

    /**
     * If host is not an Activity, the cast throws inside the try and the error is printed. The
     * returned dialog was then never added.
     */
    public static <T extends DismissListener> AboutDialog show(T host, FragmentManager fragmentManager, StateListener stateListener) {
        AboutDialog dialog = null;
        try {
            dialog = new AboutDialog();
            dialog.activity = (Activity) host;
            dialog.fragmentManager = fragmentManager;
            initDialog(dialog, host, stateListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * dialog.fragmentManager must already be set, as show() does. The method stores both
     * listeners, also passes the state listener to setStateListener, and adds the fragment under
     * the tag "NoticeDialog".
     */
    public static <T extends DismissListener> void initDialog(AboutDialog dialog, T dismissListener, StateListener stateListener) {
        dialog.dismissListener = dismissListener;
        dialog.stateListener = stateListener;
        dialog.setStateListener(stateListener);
        dialog.fragmentManager.beginTransaction().add(dialog, "NoticeDialog").commitAllowingStateLoss();
    }
}
