/*
 * Fills the fields of the app lock view and the password screen lock view from an AppComponent,
 * while alert views pass through untouched. initialize creates three forwarding providers, for
 * IntruderDao, AppIconCache and ThemeManager, each calling the AppComponent on every get() and
 * rejecting null. It then builds both injectors from those same three providers.
 */
package com.velnorex.locks.di;

import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.di.modules.ViewModule;
import com.velnorex.locks.ui.view.AlertView;
import com.velnorex.locks.ui.view.AppLockView;
import com.velnorex.locks.ui.view.AppLockView_MembersInjector;
import com.velnorex.locks.ui.view.ScreenLockViewWithPassWord;
import com.velnorex.locks.ui.view.ScreenLockViewWithPassWord_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LockViewComponentImpl implements LockViewComponent {
  private MembersInjector<AppLockView> appLockViewInjector;
  private MembersInjector<ScreenLockViewWithPassWord> screenLockViewInjector;
  private Provider<IntruderDao> intruderDaoProvider;
  private Provider<AppIconCache> appIconCacheProvider;
  private Provider<ThemeManager> themeManagerProvider;

  /**
   * Reached only through build(), which has already checked that an AppComponent is set.
   */
  private LockViewComponentImpl(LockViewComponentBuilder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static LockViewComponentBuilder builder() {
    return new LockViewComponentBuilder();
  }

  private void initialize(final LockViewComponentBuilder builder) {
    // The providers come before the injectors because both injectors take them at creation; with
    // AppComponentImpl each get() returns that component's cached instance.
    this.intruderDaoProvider = new Factory<IntruderDao>() {
      private final AppComponent appComponent = builder.dependencies;

      @Override
      public IntruderDao get() {
        return Preconditions.checkNotNull(
          appComponent.getIntruderDao(), 
          "Cannot return null from a non-@Nullable component method");
      }
    };
    this.appIconCacheProvider = new Factory<AppIconCache>() {
      private final AppComponent appComponent = builder.dependencies;

      @Override
      public AppIconCache get() {
        return Preconditions.checkNotNull(
          appComponent.getAppIconCache(), 
          "Cannot return null from a non-@Nullable component method");
      }
    };
    this.themeManagerProvider = new Factory<ThemeManager>() {
      private final AppComponent appComponent = builder.dependencies;

      @Override
      public ThemeManager get() {
        return Preconditions.checkNotNull(
          appComponent.getThemeManager(), 
          "Cannot return null from a non-@Nullable component method");
      }
    };
    this.appLockViewInjector =
        AppLockView_MembersInjector.create(
            intruderDaoProvider, appIconCacheProvider, themeManagerProvider);
    // Receives exactly the same three providers as the app lock view, so both views see the same
    // objects whenever the AppComponent returns shared ones.
    this.screenLockViewInjector =
        ScreenLockViewWithPassWord_MembersInjector.create(
            intruderDaoProvider, appIconCacheProvider, themeManagerProvider);
  }

  @Override
  public void injectAppLockView(AppLockView view) {
    appLockViewInjector.injectMembers(view);
  }

  @Override
  public void injectScreenLockView(ScreenLockViewWithPassWord view) {
    screenLockViewInjector.injectMembers(view);
  }

  @Override
  public void injectAlertView(AlertView view) {
    // Does nothing: AlertView gets no fields from this component.
    MembersInjectors.<AlertView>noOp().injectMembers(view);
  }

  public static final class LockViewComponentBuilder {
    private AppComponent dependencies;

    private LockViewComponentBuilder() {
    }

    /**
     * Fails with IllegalStateException until appComponent has been called.
     */
    public LockViewComponent build() {
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new LockViewComponentImpl(this);
    }

    /**
     * Only rejects null; the module is not kept, so the built component is the same with or
     * without this call.
     */
    @Deprecated
    public LockViewComponentBuilder viewModule(ViewModule lockViewModule) {
      Preconditions.checkNotNull(lockViewModule);
      return this;
    }

    /**
     * Rejects null with NullPointerException; the last AppComponent set before build() is the one
     * used.
     */
    public LockViewComponentBuilder appComponent(AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }
}
