/*
 * Handles package broadcasts: a fresh install opens LockNewAppLockActivity with the new package
 * name, a removal shows SetLockScreenDialogActivity after 1.5 seconds, and a replacement sets a
 * flag that makes the next such dialog be skipped once. The power connected and disconnected
 * branches do nothing.
 */
package com.velnorex.locks.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.velnorex.locks.ui.activity.unlock.LockNewAppLockActivity;
import com.velnorex.locks.ui.activity.unlock.SetLockScreenDialogActivity;

public class InstallOrUninstallReceiver extends BroadcastReceiver {
    /**
     * Static, so it is shared by every receiver instance in the process; set on
     * ACTION_PACKAGE_REPLACED and cleared by the showSetupDialog call it suppresses.
     */
    static boolean skipNextDialog = false;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            Log.e("广播接收器", "ACTION_PACKAGE_INSTALL");
            String packageName = intent.getData().getSchemeSpecificPart();
            Intent intent1 = new Intent(context, LockNewAppLockActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("new_package_name", packageName);
            context.startActivity(intent1);
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
            Log.e("广播接收器", "卸载广播ACTION_PACKAGE_REMOVED");
            // During an update the system sends REMOVED before REPLACED, so the delay gives
            // REPLACED time to set the flag before showSetupDialog checks it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSetupDialog(context);
                }
            }, 1500);
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REPLACED)){
            Log.e("广播接收器", "更新广播ACTION_PACKAGE_REMOVED");
            skipNextDialog = true;
        } else if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_POWER_DISCONNECTED)) {

        }

    }

    public void showSetupDialog(Context context) {
        if(!skipNextDialog){
            Intent intent = new Intent(context, SetLockScreenDialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else {
            skipNextDialog = false;
        }
    }
}
