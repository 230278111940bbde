/*
 * Lets a caller ask its owner to dismiss dialogs by tag. BaseToolsBarActivity treats a null or
 * empty tag as all dialogs.
 */
package com.velnorex.locks.base.callback;

public interface DismissListener<T> {
  void dismissDialogs(String tag);
}
