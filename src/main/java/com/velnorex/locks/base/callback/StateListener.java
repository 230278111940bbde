package com.velnorex.locks.base.callback;

/**
 * Callbacks for a component being shown, hidden or reset.
 */
public interface StateListener {

  void onShown();

  void onHidden();

  void onReset();
}
