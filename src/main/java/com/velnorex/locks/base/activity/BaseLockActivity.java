/*
 * Works only once setLockEnabled(true) has been called; the flag defaults to false. On start it
 * clears the application's lockEnabled flag and starts the lock service. On stop, if the app is no
 * longer in the foreground, it clears its own flag and sets the application flag back to true.
 */
package com.velnorex.locks.base.activity;

import android.os.Bundle;

import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.util.ThemeUtils;

public abstract class BaseLockActivity extends BaseToolsBarActivity {

  private boolean lockEnabled;

  public void setLockEnabled(boolean lockEnabled) {
    this.lockEnabled = lockEnabled;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected void onStart() {
    if (lockEnabled) {
      LocksApplication.getInstance().lockEnabled = false;
      ThemeUtils.startLockService(this);
    }
    super.onStart();
  }

  @Override protected void onStop() {
    super.onStop();
    if (lockEnabled && !LocksApplication.getInstance().inForeground) {
      lockEnabled = false;
      LocksApplication.getInstance().lockEnabled = true;
    }
  }
}
