/*
 * Connects MainActivity's view fields to views found under a layout root, and sends clicks from
 * sixteen of those views to the activity's one onViewClicked handler. The constructor looks up
 * each view by resource id, casts it to the field's declared type and stores it on the target. For
 * each clickable view it also keeps its own reference, so that the listener can be removed later.
 * unbind reverses this work and may run only once per binding: it nulls the target's fields,
 * detaches every listener and drops the kept references, so the activity no longer holds views
 * once its layout is gone.
 */
package com.velnorex.locks.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.RippleView;

/**
 * Implements Unbinder so that the owner can release every view reference and click listener with a
 * single unbind call.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks the binding as already
   * cleared, and unbind checks for that before doing anything.
   */
  private MainActivity target;

  /**
   * Each of these fields keeps one clickable view whose listener unbind must clear. The target's
   * own typed fields are nulled first, so these separate references are what still reach the views
   * at that point.
   */
  private View viewIvQuickLockScreen;

  private View viewTvQuickLockScreen;

  private View viewRvQuickLockScreen;

  private View viewIvLockScreen;

  private View viewTvLockScreen;

  private View viewSwitchLockScreen;

  private View viewRvLockScreen;

  private View viewIvSetting;

  private View viewTvSetting;

  private View viewRvSetting;

  private View viewIvFiveStar;

  private View viewTvFiveStar;

  private View viewRvFiveStar;

  private View viewIvAbout;

  private View viewTvAbout;

  private View viewRvAbout;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is found first without a cast, so that the same
    // instance can be cast into the target field, saved here and given the listener.
    View view;
    // Views without a listener are found and cast in one call, because nothing else needs to be
    // kept for them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.topShadow = Utils.findRequiredView(source, R.id.top_shadow, "field 'topShadow'");
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // The description names both the field and onViewClicked, so an error for a missing view also
    // points at the click binding.
    view = Utils.findRequiredView(source, R.id.iv_quick_lock_screen, "field 'ivQuickLockScreen' and method 'onViewClicked'");
    target.ivQuickLockScreen = Utils.castView(view, R.id.iv_quick_lock_screen, "field 'ivQuickLockScreen'", ImageView.class);
    viewIvQuickLockScreen = view;
    // DebouncingOnClickListener drops further clicks until a posted main-thread message re-enables
    // them. The flag is shared by all such listeners, so a rapid double tap, even across two of
    // these views, reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view forwards to the same handler with the clicked view, so the activity
        // has to tell them apart from that argument.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quick_lock_screen, "field 'tvQuickLockScreen' and method 'onViewClicked'");
    target.tvQuickLockScreen = Utils.castView(view, R.id.tv_quick_lock_screen, "field 'tvQuickLockScreen'", TextView.class);
    viewTvQuickLockScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The quick-lock switch is bound without a click listener. The lock-screen switch further down
    // does get one.
    target.switchQuickLockScreen = Utils.findRequiredViewAsType(source, R.id.switch_quick_lock_screen, "field 'switchQuickLockScreen'", Switch.class);
    view = Utils.findRequiredView(source, R.id.rv_quick_lock_screen, "field 'rvQuickLockScreen' and method 'onViewClicked'");
    target.rvQuickLockScreen = Utils.castView(view, R.id.rv_quick_lock_screen, "field 'rvQuickLockScreen'", RippleView.class);
    viewRvQuickLockScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lock_screen, "field 'ivLockScreen' and method 'onViewClicked'");
    target.ivLockScreen = Utils.castView(view, R.id.iv_lock_screen, "field 'ivLockScreen'", ImageView.class);
    viewIvLockScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lock_screen, "field 'tvLockScreen' and method 'onViewClicked'");
    target.tvLockScreen = Utils.castView(view, R.id.tv_lock_screen, "field 'tvLockScreen'", TextView.class);
    viewTvLockScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This switch receives the shared listener, so toggling it also calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.switch_lock_screen, "field 'switchLockScreen' and method 'onViewClicked'");
    target.switchLockScreen = Utils.castView(view, R.id.switch_lock_screen, "field 'switchLockScreen'", Switch.class);
    viewSwitchLockScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_lock_screen, "field 'rvLockScreen' and method 'onViewClicked'");
    target.rvLockScreen = Utils.castView(view, R.id.rv_lock_screen, "field 'rvLockScreen'", RippleView.class);
    viewRvLockScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    viewTvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_setting, "field 'rvSetting' and method 'onViewClicked'");
    target.rvSetting = Utils.castView(view, R.id.rv_setting, "field 'rvSetting'", RippleView.class);
    viewRvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_five_star, "field 'ivFiveStar' and method 'onViewClicked'");
    target.ivFiveStar = Utils.castView(view, R.id.iv_five_star, "field 'ivFiveStar'", ImageView.class);
    viewIvFiveStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_five_star, "field 'tvFiveStar' and method 'onViewClicked'");
    target.tvFiveStar = Utils.castView(view, R.id.tv_five_star, "field 'tvFiveStar'", TextView.class);
    viewTvFiveStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_five_star, "field 'rvFiveStar' and method 'onViewClicked'");
    target.rvFiveStar = Utils.castView(view, R.id.rv_five_star, "field 'rvFiveStar'", RippleView.class);
    viewRvFiveStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_about, "field 'ivAbout' and method 'onViewClicked'");
    target.ivAbout = Utils.castView(view, R.id.iv_about, "field 'ivAbout'", ImageView.class);
    viewIvAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onViewClicked'");
    target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
    viewTvAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_about, "field 'rvAbout' and method 'onViewClicked'");
    target.rvAbout = Utils.castView(view, R.id.rv_about, "field 'rvAbout'", RippleView.class);
    viewRvAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The menu container and drawer are bound last, and neither gets a listener.
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets the field be cleared before the work starts, so a second call
    // fails at the check below instead of nulling everything again.
    MainActivity target = this.target;
    // A repeated unbind throws IllegalStateException instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 24 view fields on the activity become null here, so activity code must not touch these
    // views after unbind.
    target.toolbar = null;
    target.mTabs = null;
    target.topShadow = null;
    target.mViewpager = null;
    target.mToolbarTitle = null;
    target.ivQuickLockScreen = null;
    target.tvQuickLockScreen = null;
    target.switchQuickLockScreen = null;
    target.rvQuickLockScreen = null;
    target.ivLockScreen = null;
    target.tvLockScreen = null;
    target.switchLockScreen = null;
    target.rvLockScreen = null;
    target.ivSetting = null;
    target.tvSetting = null;
    target.rvSetting = null;
    target.ivFiveStar = null;
    target.tvFiveStar = null;
    target.rvFiveStar = null;
    target.ivAbout = null;
    target.tvAbout = null;
    target.rvAbout = null;
    target.llMenu = null;
    target.drawerLayout = null;

    // Each listener is removed before its reference is dropped. The anonymous listener captured
    // the activity, and a view that outlives the layout would otherwise keep the activity
    // reachable.
    viewIvQuickLockScreen.setOnClickListener(null);
    viewIvQuickLockScreen = null;
    viewTvQuickLockScreen.setOnClickListener(null);
    viewTvQuickLockScreen = null;
    viewRvQuickLockScreen.setOnClickListener(null);
    viewRvQuickLockScreen = null;
    viewIvLockScreen.setOnClickListener(null);
    viewIvLockScreen = null;
    viewTvLockScreen.setOnClickListener(null);
    viewTvLockScreen = null;
    viewSwitchLockScreen.setOnClickListener(null);
    viewSwitchLockScreen = null;
    viewRvLockScreen.setOnClickListener(null);
    viewRvLockScreen = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewTvSetting.setOnClickListener(null);
    viewTvSetting = null;
    viewRvSetting.setOnClickListener(null);
    viewRvSetting = null;
    viewIvFiveStar.setOnClickListener(null);
    viewIvFiveStar = null;
    viewTvFiveStar.setOnClickListener(null);
    viewTvFiveStar = null;
    viewRvFiveStar.setOnClickListener(null);
    viewRvFiveStar = null;
    viewIvAbout.setOnClickListener(null);
    viewIvAbout = null;
    viewTvAbout.setOnClickListener(null);
    viewTvAbout = null;
    viewRvAbout.setOnClickListener(null);
    viewRvAbout = null;
  }
}
