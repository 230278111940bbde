/*
 * Toolbar screen with no lock handling; onCreate only defers to the parent.
 */
package com.velnorex.locks.base.activity;

import android.os.Bundle;

public abstract class BaseUnLockActivity extends BaseToolsBarActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
