/*
 * Builds the views for a two-step lock-screen prompt, both inflated from the
 * set_lock_screen_dialog layout. The first view's button turns on the screen-lock preference and
 * swaps the dialog's content for the second view. The second view's button opens the system
 * security settings and closes the dialog. Neither method attaches its returned view; only the
 * first step's click handler installs a view as content.
 */
package com.velnorex.locks.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.velnorex.locks.R;
import com.velnorex.locks.util.AppPreferences;

public class DialogView extends Dialog {
    Context mContext;
    String mType;
    /**
     * The context is kept for inflating layouts and for starting the settings activity.
     */
    public DialogView(@NonNull Context context, String type ) {
        super(context);
        mContext = context;
        mType = type;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * 显示设置锁屏密码弹窗
     */
    public View showSetLockScreenDialog() {

        // With a null parent, the view comes back detached, and any parent layout params are not
        // applied.
        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View setLockScreenDialog = inflate.inflate(R.layout.set_lock_screen_dialog, null);

        Button btnSetLockScreen = (Button) setLockScreenDialog.findViewById(R.id.btn_set_lock_screen);
        btnSetLockScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is saved before the content changes, so it stays on even if the
                // user then closes the dialog without opening settings.
                AppPreferences.setScreenLockSwitch(true);
                // The dialog stays open and shows a new view from the same layout, whose button
                // opens security settings instead.
                setContentView(showGoToSecuritySettingDialog());

            }
        });

        return setLockScreenDialog;
    }

    /**
     * Each call inflates a fresh copy of the layout, so the button here gets a different handler
     * from the one in the first step.
     */
    public View showGoToSecuritySettingDialog() {

        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View setLockScreenDialog = inflate.inflate(R.layout.set_lock_screen_dialog, null);

        Button btnSetLockScreen = (Button) setLockScreenDialog.findViewById(R.id.btn_set_lock_screen);
        btnSetLockScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                mContext.startActivity(intent);
                // The dialog closes only after the settings activity has been requested.
                dismiss();
            }
        });

        return setLockScreenDialog;
    }

}
