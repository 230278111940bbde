/*
 * Implements ActivityComponent by wiring providers and members injectors once, in initialize, from
 * an AppComponent supplied through the Builder. Providers for app-wide objects are anonymous
 * Factory classes. Each one calls the matching AppComponent getter on every get() and rejects
 * null. Presenter providers come from generated factory classes that take those providers as
 * inputs. Each inject method forwards to the injector built for that activity type, which pulls
 * values from its providers at the moment of injection. Build with
 * builder().appComponent(...).build(); the activityModule setter only checks for null.
 */
package com.velnorex.locks.di;

import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.di.modules.ActivityModule;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.presenter.AppPresenter;
import com.velnorex.locks.presenter.AppPresenterFactory;
import com.velnorex.locks.presenter.IntruderDetailPresenter;
import com.velnorex.locks.presenter.IntruderDetailPresenter_Factory;
import com.velnorex.locks.presenter.PermissionPresenter;
import com.velnorex.locks.presenter.PermissionPresenterFactory;
import com.velnorex.locks.presenter.VaultManagePresenter;
import com.velnorex.locks.presenter.VaultManagePresenterFactory;
import com.velnorex.locks.presenter.VaultMediaPresenter;
import com.velnorex.locks.presenter.VaultMediaPresenter_Factory;
import com.velnorex.locks.presenter.VaultPresenter;
import com.velnorex.locks.presenter.VaultPresenterFactory;
import com.velnorex.locks.ui.activity.AlbumNoSecretActivity;
import com.velnorex.locks.ui.activity.AlbumNoSecretActivity_MembersInjector;
import com.velnorex.locks.ui.activity.AlbumNoSecretSubActivity;
import com.velnorex.locks.ui.activity.AlbumNoSecretSubActivity_MembersInjector;
import com.velnorex.locks.ui.activity.AlbumSecretActivity;
import com.velnorex.locks.ui.activity.AlbumSecretActivity_MembersInjector;
import com.velnorex.locks.ui.activity.IntruderSelfieActivity;
import com.velnorex.locks.ui.activity.IntruderSelfieActivity_MembersInjector;
import com.velnorex.locks.ui.activity.MainActivity;
import com.velnorex.locks.ui.activity.MainActivity_MembersInjector;
import com.velnorex.locks.ui.activity.MediaDetailActivity;
import com.velnorex.locks.ui.activity.MediaDetailActivity_MembersInjector;
import com.velnorex.locks.ui.activity.QuestionActivity;
import com.velnorex.locks.ui.activity.QuestionActivity_MembersInjector;
import com.velnorex.locks.ui.activity.RelockTimeoutActivity;
import com.velnorex.locks.ui.activity.RelockTimeoutActivity_MembersInjector;
import com.velnorex.locks.ui.activity.SetPasswordActivity;
import com.velnorex.locks.ui.activity.SetPasswordActivity_MembersInjector;
import com.velnorex.locks.ui.activity.SettingActivity;
import com.velnorex.locks.ui.activity.SettingActivity_MembersInjector;
import com.velnorex.locks.ui.activity.SettingIntruderSelfieActivity;
import com.velnorex.locks.ui.activity.SettingIntruderSelfieActivityInjector;
import com.velnorex.locks.ui.activity.ShowIntruderImageActivity;
import com.velnorex.locks.ui.activity.ShowIntruderImageActivityInjector;
import com.velnorex.locks.ui.activity.ThemeDetailActivity;
import com.velnorex.locks.ui.activity.ThemeDetailActivityInjector;
import com.velnorex.locks.ui.activity.unlock.FindIntrudersActivity;
import com.velnorex.locks.ui.activity.unlock.FindIntrudersActivity_MembersInjector;
import com.velnorex.locks.ui.activity.unlock.SplashActivity;
import com.velnorex.locks.ui.activity.unlock.SplashActivity_MembersInjector;
import com.velnorex.locks.ui.activity.unlock.StartUpActivity;
import com.velnorex.locks.ui.activity.unlock.StartUpActivity_MembersInjector;
import com.velnorex.locks.util.VaultFileManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each provider field is shared by several injectors. For example, eventBusProvider feeds every
 * activity injector here, so one getter path serves all screens.
 */
public final class DaggerActivityComponent implements ActivityComponent {
    private MembersInjector<SplashActivity> splashInjector;
    private Provider<EventBus> eventBusProvider;
    private Provider<AppPresenter> appPresenterProvider;
    private Provider<ThemeManager> themeManagerProvider;
    private MembersInjector<StartUpActivity> startUpInjector;
    private Provider<PermissionPresenter> permissionPresenterProvider;
    private MembersInjector<SetPasswordActivity> setPasswordInjector;
    private MembersInjector<MainActivity> mainInjector;
    private MembersInjector<SettingActivity> settingInjector;
    private Provider<IntruderDao> intruderDaoProvider;
    private MembersInjector<QuestionActivity> questionInjector;
    private MembersInjector<RelockTimeoutActivity> relockTimeoutInjector;
    private MembersInjector<SettingIntruderSelfieActivity> settingIntruderSelfieInjector;
    private MembersInjector<ThemeDetailActivity> themeDetailInjector;
    private MembersInjector<AlbumNoSecretActivity> albumNoSecretInjector;

    private Provider<VaultFileManager> vaultFileManagerProvider;
    private Provider<VaultDao> vaultDaoProvider;
    private Provider<VaultManagePresenter> albumNoSecretSubPresenterProvider;
    private MembersInjector<AlbumNoSecretSubActivity> albumNoSecretSubInjector;

    private Provider<VaultMediaPresenter> albumSecretPresenterProvider;
    private MembersInjector<AlbumSecretActivity> albumSecretInjector;

    private Provider<VaultPresenter> mediaDetailPresenterProvider;
    private MembersInjector<MediaDetailActivity> mediaDetailInjector;

    private Provider<IntruderDetailPresenter> intruderDetailPresenterProvider;
    private Provider<AppIconCache> appIconCacheProvider;
    private MembersInjector<FindIntrudersActivity> findIntrudersInjector;

    private MembersInjector<ShowIntruderImageActivity> showIntruderImageInjector;

    private MembersInjector<IntruderSelfieActivity> intruderSelfieInjector;

    /**
     * The assert runs only when assertions are enabled. build() has already made sure appComponent
     * is set.
     */
    private DaggerActivityComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters. Each create() call receives the current value of the provider fields it is
     * given, so every provider must be assigned before any injector or presenter factory that uses
     * it. Moving splashInjector above eventBusProvider would hand that injector null.
     */
    private void initialize(final Builder builder) {
        this.eventBusProvider =
                new Factory<EventBus>() {
                    // Takes the builder's AppComponent when the factory is constructed, so a later
                    // change to the builder does not affect this component.
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public EventBus get() {
                        // Nothing is cached here: every get() calls the getter again. Whether the
                        // same EventBus comes back each time depends on how AppComponent scopes
                        // it.
                        EventBus eventBus = appComponent.getEventBus();
                        if (eventBus == null) {
                            // Enforces AppComponent's non-null contract at the point of use. A
                            // null getter result fails here instead of inside an activity.
                            throw new NullPointerException(
                                    "Cannot return null from a non-@Nullable component method");
                        }
                        return eventBus;
                    }
                };

        // The no-op members injector means the presenter gets no field injection. This factory is
        // also given no dependency providers.
        this.appPresenterProvider =
                AppPresenterFactory.create(MembersInjectors.<AppPresenter>noOp());
        this.themeManagerProvider =
                new Factory<ThemeManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public ThemeManager get() {
                        ThemeManager themeManager = appComponent.getThemeManager();
                        if (themeManager == null) {
                            throw new NullPointerException(
                                    "Cannot return null from a non-@Nullable component method");
                        }
                        return themeManager;
                    }
                };

        // Splash receives its three providers in the order that the generated injector's create
        // expects.
        this.splashInjector =
                SplashActivity_MembersInjector.create(
                        eventBusProvider, appPresenterProvider, themeManagerProvider);

        this.permissionPresenterProvider =
                PermissionPresenterFactory.create(
                        MembersInjectors.<PermissionPresenter>noOp());

        this.startUpInjector =
                StartUpActivity_MembersInjector.create(eventBusProvider, permissionPresenterProvider);

        this.setPasswordInjector =
                SetPasswordActivity_MembersInjector.create(eventBusProvider);

        this.mainInjector = MainActivity_MembersInjector.create(eventBusProvider);

        // Follows the same getter-and-null-check pattern as the EventBus factory, and feeds the
        // settings injector and the intruder injectors.
        this.intruderDaoProvider =
                new Factory<IntruderDao>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public IntruderDao get() {
                        IntruderDao intruderDao = appComponent.getIntruderDao();
                        if (intruderDao == null) {
                            throw new NullPointerException(
                                    "Cannot return null from a non-@Nullable component method");
                        }
                        return intruderDao;
                    }
                };

        this.settingInjector =
                SettingActivity_MembersInjector.create(eventBusProvider, intruderDaoProvider);

        this.questionInjector = QuestionActivity_MembersInjector.create(eventBusProvider);

        this.relockTimeoutInjector =
                RelockTimeoutActivity_MembersInjector.create(eventBusProvider);

        this.settingIntruderSelfieInjector =
                SettingIntruderSelfieActivityInjector.create(eventBusProvider);

        this.themeDetailInjector = ThemeDetailActivityInjector.create(eventBusProvider,
                themeManagerProvider);

        this.vaultFileManagerProvider =
                new Factory<VaultFileManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public VaultFileManager get() {
                        VaultFileManager vaultFileManager = appComponent.getVaultFileManager();
                        if (vaultFileManager == null) {
                            throw new NullPointerException(
                                    "Cannot return null from a non-@Nullable component method");
                        }
                        return vaultFileManager;
                    }
                };

        // AlbumNoSecret gets the vault file manager but not the DAO. The sub-album and
        // secret-album injectors further down also take the DAO.
        this.albumNoSecretInjector = AlbumNoSecretActivity_MembersInjector.create(eventBusProvider,
                vaultFileManagerProvider
        );
        this.vaultDaoProvider =
                new Factory<VaultDao>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public VaultDao get() {
                        VaultDao vaultDao = appComponent.getVaultDao();
                        if (vaultDao == null) {
                            throw new NullPointerException(
                                    "Cannot return null from a non-@Nullable component method");
                        }
                        return vaultDao;
                    }
                };

        // Named after the activity that uses it, but it supplies VaultManagePresenter. Its factory
        // gets the DAO and the file manager providers, in that order.
        this.albumNoSecretSubPresenterProvider =
                VaultManagePresenterFactory.create(
                        MembersInjectors.<VaultManagePresenter>noOp(),
                        vaultDaoProvider,
                        vaultFileManagerProvider);

        // The argument order here is event bus, DAO, file manager, presenter. AlbumSecret and
        // MediaDetail instead pass the file manager before the DAO. The two types differ, so a
        // swap fails to compile.
        this.albumNoSecretSubInjector =
                AlbumNoSecretSubActivity_MembersInjector.create(
                        eventBusProvider,
                        vaultDaoProvider,
                        vaultFileManagerProvider,
                        albumNoSecretSubPresenterProvider);

        // Supplies VaultMediaPresenter to AlbumSecretActivity through the same DAO and file
        // manager providers.
        this.albumSecretPresenterProvider =
                VaultMediaPresenter_Factory.create(
                        MembersInjectors.<VaultMediaPresenter>noOp(),
                        vaultDaoProvider,
                        vaultFileManagerProvider);

        this.albumSecretInjector =
                AlbumSecretActivity_MembersInjector.create(
                        eventBusProvider,
                        vaultFileManagerProvider,
                        vaultDaoProvider,
                        albumSecretPresenterProvider);

        // Supplies VaultPresenter to MediaDetailActivity, again built from the DAO and file
        // manager providers.
        this.mediaDetailPresenterProvider =
                VaultPresenterFactory.create(
                        MembersInjectors.<VaultPresenter>noOp(),
                        vaultDaoProvider,
                        vaultFileManagerProvider);

        this.mediaDetailInjector =
                MediaDetailActivity_MembersInjector.create(
                        eventBusProvider,
                        vaultFileManagerProvider,
                        vaultDaoProvider,
                        mediaDetailPresenterProvider);

        // Must be assigned before intruderDetailPresenterProvider and the intruder injectors,
        // which all receive it.
        this.appIconCacheProvider =
                new Factory<AppIconCache>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public AppIconCache get() {
                        AppIconCache appIconCache = appComponent.getAppIconCache();
                        if (appIconCache == null) {
                            throw new NullPointerException(
                                    "Cannot return null from a non-@Nullable component method");
                        }
                        return appIconCache;
                    }
                };

        // The intruder detail presenter is built from the intruder DAO and the app icon cache
        // providers.
        this.intruderDetailPresenterProvider =
                IntruderDetailPresenter_Factory.create(
                        MembersInjectors.<IntruderDetailPresenter>noOp(),
                        intruderDaoProvider,
                        appIconCacheProvider);

        // FindIntruders receives both the presenter provider and that presenter's own inputs, so
        // the activity can also reach the DAO and the icon cache directly.
        this.findIntrudersInjector =
                FindIntrudersActivity_MembersInjector.create(
                        eventBusProvider,
                        intruderDaoProvider,
                        intruderDetailPresenterProvider,
                        appIconCacheProvider);
        // The intruder image screen needs only the event bus and the intruder DAO.
        this.showIntruderImageInjector = ShowIntruderImageActivityInjector.create(
                eventBusProvider, intruderDaoProvider);
        // IntruderSelfie gets the DAO and the icon cache but no presenter.
        this.intruderSelfieInjector = IntruderSelfieActivity_MembersInjector.create(
                eventBusProvider, intruderDaoProvider, appIconCacheProvider);
    }

    /**
     * Each inject method only delegates. The injector reads its providers during this call, so
     * AppComponent getters, and their null checks, run at inject time rather than at build time.
     */
    @Override
    public void inject(SplashActivity splashActivity) {
        splashInjector.injectMembers(splashActivity);
    }

    @Override
    public void inject(StartUpActivity startUpActivity) {
        startUpInjector.injectMembers(startUpActivity);
    }

    @Override
    public void inject(SetPasswordActivity setPasswordActivity) {
        setPasswordInjector.injectMembers(setPasswordActivity);
    }

    @Override
    public void inject(MainActivity mainActivity) {
        mainInjector.injectMembers(mainActivity);
    }

    @Override
    public void inject(SettingActivity settingActivity) {
        settingInjector.injectMembers(settingActivity);
    }

    @Override
    public void inject(QuestionActivity questionActivity) {
        questionInjector.injectMembers(questionActivity);
    }

    @Override
    public void inject(RelockTimeoutActivity relockTimeoutActivity) {
        relockTimeoutInjector.injectMembers(relockTimeoutActivity);
    }

    @Override
    public void inject(SettingIntruderSelfieActivity settingIntruderSelfieActivity) {
        settingIntruderSelfieInjector.injectMembers(settingIntruderSelfieActivity);
    }

    @Override
    public void inject(ThemeDetailActivity themeDetailActivity) {
        themeDetailInjector.injectMembers(themeDetailActivity);
    }

    @Override
    public void inject(AlbumNoSecretActivity albumNoSecretActivity) {
        albumNoSecretInjector.injectMembers(albumNoSecretActivity);
    }

    @Override
    public void inject(AlbumNoSecretSubActivity albumNoSecretSubActivity) {
        albumNoSecretSubInjector.injectMembers(albumNoSecretSubActivity);
    }

    @Override
    public void inject(AlbumSecretActivity albumSecretActivity) {
        albumSecretInjector.injectMembers(albumSecretActivity);
    }

    @Override
    public void inject(MediaDetailActivity mediaDetailActivity) {
        mediaDetailInjector.injectMembers(mediaDetailActivity);
    }

    @Override
    public void inject(FindIntrudersActivity findIntrudersActivity) {
        findIntrudersInjector.injectMembers(findIntrudersActivity);
    }

    @Override
    public void inject(ShowIntruderImageActivity showIntruderImageActivity) {
        showIntruderImageInjector.injectMembers(showIntruderImageActivity);
    }

    @Override
    public void inject(IntruderSelfieActivity intruderSelfieActivity) {
        intruderSelfieInjector.injectMembers(intruderSelfieActivity);
    }

    /**
     * The constructor is private, so a Builder is obtained only through builder().
     */
    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Fails fast with IllegalStateException, naming AppComponent's canonical name, when
         * appComponent was never set.
         */
        public ActivityComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerActivityComponent(this);
        }

        public Builder appComponent(AppComponent appComponent) {
            // checkNotNull rejects null, so the field can be null only if this setter was never
            // called.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Deprecated
        public Builder activityModule(ActivityModule activityModule) {
            Preconditions.checkNotNull(activityModule);
            return this;
        }
    }
}
