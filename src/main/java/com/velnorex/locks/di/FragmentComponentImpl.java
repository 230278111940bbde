/*
 * Fills the fields of nine fragment types with objects taken from an AppComponent.
 * FragmentComponentBuilder requires that AppComponent, and initialize wires, in order, a
 * forwarding provider per needed AppComponent getter, the presenter and adapter providers built on
 * them, and one member injector per fragment type. Each inject method runs its injector on the
 * fragment. The forwarding providers add no caching of their own: every get() calls the
 * AppComponent again and rejects a null result, so whether objects are shared depends on what the
 * AppComponent returns.
 */
package com.velnorex.locks.di;

import android.content.Context;

import com.velnorex.locks.adapter.ThemeAdapter;
import com.velnorex.locks.adapter.ThemeAdapterFactory;
import com.velnorex.locks.adapter.ThemeListAdapter;
import com.velnorex.locks.adapter.ThemeListAdapterFactory;
import com.velnorex.locks.api.ThemeService;
import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.di.modules.ControllerModule;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.presenter.MediaPresenterFactory;
import com.velnorex.locks.presenter.MultiAppPresenter;
import com.velnorex.locks.presenter.MultiAppPresenter_Factory;
import com.velnorex.locks.presenter.ThemeListPresenter;
import com.velnorex.locks.presenter.ThemeLoadPresenter;
import com.velnorex.locks.presenter.ThemeLoadPresenterFactory;
import com.velnorex.locks.ui.fragment.AppsFragment;
import com.velnorex.locks.ui.fragment.AppsFragment_MembersInjector;
import com.velnorex.locks.ui.fragment.DetailThemeFragment;
import com.velnorex.locks.ui.fragment.DetailThemeFragment_MembersInjector;
import com.velnorex.locks.ui.fragment.HomeThemeFragment;
import com.velnorex.locks.ui.fragment.HomeThemeFragment_MembersInjector;
import com.velnorex.locks.ui.fragment.MyThemeFragment;
import com.velnorex.locks.ui.fragment.MyThemeFragment_MembersInjector;
import com.velnorex.locks.ui.fragment.NumberFragment;
import com.velnorex.locks.ui.fragment.NumberFragment_MembersInjector;
import com.velnorex.locks.ui.fragment.OnlineThemeFragment;
import com.velnorex.locks.ui.fragment.OnlineThemeFragment_MembersInjector;
import com.velnorex.locks.ui.fragment.PatternFragment;
import com.velnorex.locks.ui.fragment.PatternFragment_MembersInjector;
import com.velnorex.locks.ui.fragment.VaultFragment;
import com.velnorex.locks.ui.fragment.VaultFragment_MembersInjector;
import com.velnorex.locks.ui.fragment.VaultSubFragment;
import com.velnorex.locks.ui.fragment.VaultSubFragment_MembersInjector;
import com.velnorex.locks.util.FileDownloader;
import com.velnorex.locks.util.VaultFileManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentComponentImpl implements FragmentComponent {
  /**
   * One injector per fragment type; each is created in initialize only after every provider it
   * takes has been assigned.
   */
  private MembersInjector<AppsFragment> appsFragmentInjector;
  private MembersInjector<DetailThemeFragment> detailThemeFragmentInjector;
  private MembersInjector<HomeThemeFragment> homeThemeFragmentInjector;
  private MembersInjector<MyThemeFragment> myThemeFragmentInjector;
  private MembersInjector<NumberFragment> numberFragmentInjector;
  private MembersInjector<OnlineThemeFragment> onlineThemeFragmentInjector;
  private MembersInjector<PatternFragment> patternFragmentInjector;
  private MembersInjector<VaultFragment> vaultFragmentInjector;
  private MembersInjector<VaultSubFragment> vaultSubFragmentInjector;
  /**
   * The Provider fields are of two kinds: forwarding providers over AppComponent getters, and
   * presenter and adapter providers built from those.
   */
  private Provider<EventBus> eventBusProvider;
  private Provider<AppIconCache> appIconCacheProvider;
  private Provider<MultiAppPresenter> multiAppPresenterProvider;
  private Provider<ThemeManager> themeManagerProvider;
  private Provider<ThemeService> themeServiceProvider;
  private Provider<ThemeListPresenter> themeListPresenterProvider;
  private Provider<Context> contextProvider;
  private Provider<String> baseUrlProvider;
  private Provider<ThemeListAdapter> themeListAdapterProvider;
  private Provider<FileDownloader> fileDownloaderProvider;
  private Provider<ThemeLoadPresenter> themeLoadPresenterProvider;
  private Provider<ThemeAdapter> themeAdapterProvider;
  private Provider<VaultFileManager> vaultFileManagerProvider;
  private Provider<VaultDao> vaultDaoProvider;

  /**
   * Reached only through build(), which has already checked that an AppComponent is set.
   */
  private FragmentComponentImpl(FragmentComponentBuilder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call returns a fresh builder with no AppComponent set.
   */
  public static FragmentComponentBuilder builder() {
    return new FragmentComponentBuilder();
  }

  /**
   * Each anonymous Factory copies builder.dependencies once, when it is created here. Calling
   * appComponent on the same builder afterwards does not change this component.
   */
  private void initialize(final FragmentComponentBuilder builder) {
    // Each forwarding provider keeps the AppComponent and calls its getter on every get(); a null
    // result becomes a NullPointerException with the message below instead of being injected.
    this.eventBusProvider = new Factory<EventBus>() {
      private final AppComponent appComponent = builder.dependencies;

      @Override
      public EventBus get() {
        return Preconditions.checkNotNull(
          appComponent.getEventBus(), 
          "Cannot return null from a non-@Nullable component method");
      }
    };
    // Pattern and number fragments receive only the EventBus provider, which is why they can be
    // created right after it.
    this.patternFragmentInjector = PatternFragment_MembersInjector.create(eventBusProvider);
    this.numberFragmentInjector = NumberFragment_MembersInjector.create(eventBusProvider);
    this.appIconCacheProvider = new Factory<AppIconCache>() {
      private final AppComponent appComponent = builder.dependencies;

      @Override
      public AppIconCache get() {
        return Preconditions.checkNotNull(
          appComponent.getAppIconCache(), 
          "Cannot return null from a non-@Nullable component method");
      }
    };
    // Takes a no-op member injector and the AppIconCache provider; nothing here wraps it in
    // DoubleCheck, so any caching of the presenter would have to come from its factory.
    this.multiAppPresenterProvider =
        MultiAppPresenter_Factory.create(
            MembersInjectors.<MultiAppPresenter>noOp(), appIconCacheProvider);
    // AppsFragment receives the AppIconCache both directly and through the presenter provider, so
    // both must be assigned before this line.
    this.appsFragmentInjector =
        AppsFragment_MembersInjector.create(
            eventBusProvider, appIconCacheProvider, multiAppPresenterProvider);
    this.homeThemeFragmentInjector = HomeThemeFragment_MembersInjector.create(eventBusProvider);
    this.themeServiceProvider = new Factory<ThemeService>() {
      private final AppComponent appComponent = builder.dependencies;

      @Override
      public ThemeService get() {
        return Preconditions.checkNotNull(
          appComponent.getThemeService(), 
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
    // ThemeListPresenter needs the ThemeService and ThemeManager forwarding providers, which is
    // why those two are created just before it.
    this.themeListPresenterProvider =
        MediaPresenterFactory.create(
            MembersInjectors.<ThemeListPresenter>noOp(), themeServiceProvider, themeManagerProvider);
    this.contextProvider = new Factory<Context>() {
      private final AppComponent appComponent = builder.dependencies;

      @Override
      public Context get() {
        return Preconditions.checkNotNull(
          appComponent.getAppContext(), 
          "Cannot return null from a non-@Nullable component method");
      }
    };
    this.baseUrlProvider = new Factory<String>() {
      private final AppComponent appComponent = builder.dependencies;

      @Override
      public String get() {
        return Preconditions.checkNotNull(
          appComponent.getBaseUrl(), 
          "Cannot return null from a non-@Nullable component method");
      }
    };
    // The list adapter needs Context, ThemeManager and the base URL; all three forward to the
    // AppComponent, so with AppComponentImpl each get() returns that component's cached instance.
    this.themeListAdapterProvider =
        ThemeListAdapterFactory.create(
            MembersInjectors.<ThemeListAdapter>noOp(), contextProvider, themeManagerProvider, baseUrlProvider);
    // OnlineThemeFragment takes five providers, the most of any injector here, and can only be
    // built after the presenter and adapter providers above.
    this.onlineThemeFragmentInjector =
        OnlineThemeFragment_MembersInjector.create(
            eventBusProvider,
            themeServiceProvider,
            themeManagerProvider,
            themeListPresenterProvider,
            themeListAdapterProvider);
    this.fileDownloaderProvider = new Factory<FileDownloader>() {
      private final AppComponent appComponent = builder.dependencies;

      @Override
      public FileDownloader get() {
        return Preconditions.checkNotNull(
          appComponent.getFileDownloader(), 
          "Cannot return null from a non-@Nullable component method");
      }
    };
    // Needs the FileDownloader and the base URL in addition to the EventBus and ThemeManager.
    this.detailThemeFragmentInjector =
        DetailThemeFragment_MembersInjector.create(
            eventBusProvider, themeManagerProvider, fileDownloaderProvider, baseUrlProvider);
    // ThemeLoadPresenter and ThemeAdapter both depend on ThemeManager, and MyThemeFragment's
    // injector takes both of them, so they must precede it.
    this.themeLoadPresenterProvider =
        ThemeLoadPresenterFactory.create(
            MembersInjectors.<ThemeLoadPresenter>noOp(), themeManagerProvider);
    this.themeAdapterProvider =
        ThemeAdapterFactory.create(
            MembersInjectors.<ThemeAdapter>noOp(), contextProvider, themeManagerProvider);
    this.myThemeFragmentInjector =
        MyThemeFragment_MembersInjector.create(
            eventBusProvider,
            themeManagerProvider,
            themeLoadPresenterProvider,
            themeAdapterProvider);
    // VaultFragment, like the pattern and number fragments, receives only the EventBus.
    this.vaultFragmentInjector = VaultFragment_MembersInjector.create(eventBusProvider);
    this.vaultFileManagerProvider = new Factory<VaultFileManager>() {
      private final AppComponent appComponent = builder.dependencies;

      @Override
      public VaultFileManager get() {
        return Preconditions.checkNotNull(
          appComponent.getVaultFileManager(), 
          "Cannot return null from a non-@Nullable component method");
      }
    };
    this.vaultDaoProvider = new Factory<VaultDao>() {
      private final AppComponent appComponent = builder.dependencies;

      @Override
      public VaultDao get() {
        return Preconditions.checkNotNull(
          appComponent.getVaultDao(), 
          "Cannot return null from a non-@Nullable component method");
      }
    };
    // VaultSubFragment is the only injector here that reaches VaultFileManager and VaultDao, so
    // those two forwarding providers exist solely for it.
    this.vaultSubFragmentInjector =
        VaultSubFragment_MembersInjector.create(
            eventBusProvider, vaultFileManagerProvider, vaultDaoProvider);
  }

  /**
   * Each inject method forwards to the matching injector built in initialize; since initialize
   * runs in the constructor, every injector is ready before any inject call.
   */
  @Override
  public void injectPatternFragment(PatternFragment fragment) {
    patternFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectNumberFragment(NumberFragment fragment) {
    numberFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectAppsFragment(AppsFragment fragment) {
    appsFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectHomeThemeFragment(HomeThemeFragment fragment) {
    homeThemeFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectOnlineThemeFragment(OnlineThemeFragment fragment) {
    onlineThemeFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectDetailThemeFragment(DetailThemeFragment fragment) {
    detailThemeFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectMyThemeFragment(MyThemeFragment fragment) {
    myThemeFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectVaultFragment(VaultFragment fragment) {
    vaultFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectVaultSubFragment(VaultSubFragment fragment) {
    vaultSubFragmentInjector.injectMembers(fragment);
  }

  /**
   * Holds the AppComponent until build(); the field starts null.
   */
  public static final class FragmentComponentBuilder {
    private AppComponent dependencies;

    private FragmentComponentBuilder() {
    }

    /**
     * Fails with IllegalStateException until appComponent has been called.
     */
    public FragmentComponent build() {
      if (dependencies == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new FragmentComponentImpl(this);
    }

    /**
     * Only rejects null; the module is neither stored nor read, so passing one changes nothing in
     * the built component.
     */
    @Deprecated
    public FragmentComponentBuilder controllerModule(ControllerModule fragmentModule) {
      Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    /**
     * Rejects null with NullPointerException; the last value set before build() is the one used.
     */
    public FragmentComponentBuilder appComponent(AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }
}
