/*
 * Base for the app's screens. initialize() sets the layout from getLayoutId(), binds views with
 * ButterKnife, injects through the application component, then calls initInjector() and
 * initViews() in that order. On each resume it checks the camera permission set from AppConstants.
 * If that check is enabled and fails, it closes the screen and shows an error listing the
 * permissions. Subclasses supply the layout, data and views, and onDestroy releases the view
 * binding.
 */
package com.velnorex.locks.base.activity;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.di.ActivityComponent;
import com.velnorex.locks.di.AppComponent;
import com.velnorex.locks.di.DaggerActivityComponent;
import com.velnorex.locks.di.modules.ActivityModule;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.ToastUtils;
import com.yanzhenjie.permission.Permission;

public abstract class BaseActivity extends AppCompatActivity {

  /**
   * Defaults to on; subclasses turn the resume-time permission check off through
   * setPermissionCheckEnabled(false).
   */
  protected boolean permissionCheckEnabled = true;
  private Unbinder unbinder;
  /**
   * Set to this in initialize() and null before that.
   */
  protected BaseActivity activity;

  /**
   * The order matters. Views must be bound after setContentView so ButterKnife can find them, and
   * initInjector() runs before initViews() so injected fields are ready when views are set up.
   */
  public void initialize() {
    super.setContentView(getLayoutId());
    activity = this;
    unbinder = ButterKnife.bind(this);
    AppComponent appComponent = getAppComponent();
    // getAppComponent() returns whatever LocksApplication holds, and injection is skipped when
    // that is null.
    if (null != appComponent) {
      appComponent.inject(this);
    }
    initInjector();
    initViews();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Leave the screen when the required permissions have been revoked
    if (permissionCheckEnabled && !AppUtils.checkPermissions(this, AppConstants.cameraPermissions)) {
      // finish() only queues the close, so the toast below still shows. Its message joins the
      // permission names one per line.
      finish();
      ToastUtils.showErrorView(getString(R.string.message_permission_always_failed,
              TextUtils.join("\n", Permission.transformText(this, AppConstants.cameraPermissions))));
    }
  }

  protected void setPermissionCheckEnabled(boolean permissionCheckEnabled) {
    this.permissionCheckEnabled = permissionCheckEnabled;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    try {
      // The binder is null when initialize() never ran, as when a subclass skips it.
      if (unbinder != null){
        unbinder.unbind();
      }
    } catch (Exception e) {

    }
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  protected abstract int getLayoutId();

  protected abstract void initData();

  protected void initListeners() {
  }

  /**
   * Screens that inject themselves through getActivityComponent() do it here, before initViews().
   */
  public void initInjector() {
  }

  protected void setFullScreen(boolean fullScreen) {
    if (fullScreen) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    } else {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
  }

  public abstract void initViews();

  public AppComponent getAppComponent() {
    return LocksApplication.getAppComponent();
  }

  /**
   * Builds a new component on every call, on top of the application component and with an
   * ActivityModule for this screen.
   */
  public ActivityComponent getActivityComponent() {
    return DaggerActivityComponent.builder().appComponent(getAppComponent())
            .activityModule(new ActivityModule(this)).build();
  }

}
