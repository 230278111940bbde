/*
 * Adds toolbar, event-bus and dialog handling to BaseActivity. onCreate runs initialize(),
 * initToolbar(), initData() and initListeners() in that order, and rxBus is injected inside
 * initialize(). Dialogs are kept in a map by tag, and adding one under a tag already in use
 * dismisses the old one first. onDestroy unsubscribes from the bus and dismisses every tracked
 * dialog before the base teardown releases the view binding.
 */
package com.velnorex.locks.base.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.velnorex.locks.R;
import com.velnorex.locks.base.callback.DismissListener;
import com.velnorex.locks.base.dialog.BaseDialogFragment;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.util.EmptyUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

public abstract class BaseToolsBarActivity extends BaseActivity
        implements DismissListener<BaseDialogFragment> {

  private Toolbar toolbar;
  private Map<String, BaseDialogFragment> dialogs;
  private Disposable busSubscription;

  /**
   * Filled by injection during initialize(), so subscribeEvents() has to run after that.
   */
  @Inject EventBus rxBus;

  protected void onBusEvent(RxMessage message) {
    //empty default behavior
  }

  /**
   * Not called in this class. Subclasses call it to have each RxMessage delivered to onBusEvent().
   */
  protected void subscribeEvents() {
    busSubscription = rxBus.subscribe(RxMessage.class, message -> onBusEvent(message));
  }

  private void unsubscribeEvents() {
    if (busSubscription != null && !busSubscription.isDisposed()) {
      busSubscription.dispose();
      busSubscription = null;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initialize();
    initToolbar();
    initData();
    initListeners();
  }

  @Override
  protected void onDestroy() {
    unsubscribeEvents();
    dismissDialogs(null);
    super.onDestroy();
  }

  protected void initToolbar() {
    // Looks the view up only while the field is null. A layout without R.id.toolbar leaves the
    // action bar unset, and a later call looks again.
    if (toolbar == null) {
      this.toolbar = ((Toolbar) findViewById(R.id.toolbar));
      if (toolbar != null) {
        // Clears the title so the toolbar shows none until a subclass sets one.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
      }
    }
  }

  public void addDialog(String tag, BaseDialogFragment dialog) {
    // The map is created lazily, so before the first addDialog getDialog returns null and
    // dismissDialogs returns at once.
    if (dialogs == null) {
      dialogs = new HashMap<>();
    }
    if (dialogs.get(tag) != null) {
      try {
        dialogs.get(tag).dismiss();
      } catch (Exception e) {
        //do nothing
      }
    }
    dialogs.put(tag, dialog);
  }

  public BaseDialogFragment getDialog(String tag) {
    return dialogs == null ? null : dialogs.get(tag);
  }

  /**
   * With a non-empty tag, it dismisses and removes only the matching entry, then returns. With a
   * null or empty tag, it dismisses and removes every entry. Example: with dialogs "a" and "b",
   * passing "b" leaves only "a". Removal goes through the iterator so the map can change during
   * the walk.
   */
  @Override public void dismissDialogs(String tag) {
    if (dialogs == null) return;
    final Iterator<Map.Entry<String, BaseDialogFragment>> iterator = dialogs.entrySet().iterator();
    while (iterator.hasNext()) {
      final Map.Entry<String, BaseDialogFragment> entry = iterator.next();
      if (!EmptyUtils.isEmpty(tag) && TextUtils.equals(entry.getKey(), tag)) {
        try {
          entry.getValue().dismiss();
        } catch (Exception e) {
        }
        iterator.remove();
        return;
      }

      if (EmptyUtils.isEmpty(tag)) {
        try {
          entry.getValue().dismiss();
        } catch (Exception e) {
        }
        iterator.remove();
      }
    }
  }
}
