package com.velnorex.locks.base.callback;

/**
 * Callbacks for a dialog's first action (such as OK), its second action (such as Cancel) and its
 * cancelling (Back, or the cancel text of a progress dialog).
 */
public interface StateListener {

  void onFirstAction();

  void onSecondAction();

  void onCancelled();
}
