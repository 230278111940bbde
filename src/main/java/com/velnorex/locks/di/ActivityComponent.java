/*
 * Declares the Dagger component that fills injected fields in the app's screen activities, with
 * one inject overload per activity type. It takes app-wide objects from AppComponent and lists
 * ActivityModule as its module. DaggerActivityComponent implements it and builds each overload's
 * injector once. Calling an overload fills the fields of the activity that is passed in.
 */
package com.velnorex.locks.di;

import com.velnorex.locks.di.modules.ActivityModule;
import com.velnorex.locks.ui.activity.AlbumNoSecretActivity;
import com.velnorex.locks.ui.activity.AlbumNoSecretSubActivity;
import com.velnorex.locks.ui.activity.AlbumSecretActivity;
import com.velnorex.locks.ui.activity.IntruderSelfieActivity;
import com.velnorex.locks.ui.activity.MainActivity;
import com.velnorex.locks.ui.activity.MediaDetailActivity;
import com.velnorex.locks.ui.activity.QuestionActivity;
import com.velnorex.locks.ui.activity.RelockTimeoutActivity;
import com.velnorex.locks.ui.activity.SetPasswordActivity;
import com.velnorex.locks.ui.activity.SettingActivity;
import com.velnorex.locks.ui.activity.SettingIntruderSelfieActivity;
import com.velnorex.locks.ui.activity.ShowIntruderImageActivity;
import com.velnorex.locks.ui.activity.ThemeDetailActivity;
import com.velnorex.locks.ui.activity.unlock.FindIntrudersActivity;
import com.velnorex.locks.ui.activity.unlock.SplashActivity;
import com.velnorex.locks.ui.activity.unlock.StartUpActivity;

import dagger.Component;

/**
 * 用来给Activity提供对象的接口
 */
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    /**
     * Java picks the overload by the argument's static type. An activity must therefore pass
     * itself typed as its own class; a reference typed as a superclass would not select that
     * activity's overload.
     */
    void inject(SplashActivity splashActivity);

    void inject(StartUpActivity startUpActivity);

    void inject(SetPasswordActivity setPasswordActivity);

    void inject(MainActivity mainActivity);

    void inject(SettingActivity settingActivity);

    void inject(QuestionActivity questionActivity);

    void inject(RelockTimeoutActivity relockTimeoutActivity);

    void inject(SettingIntruderSelfieActivity settingIntruderSelfieActivity);

    void inject(ThemeDetailActivity themeDetailActivity);

    void inject(AlbumNoSecretActivity albumNoSecretActivity);

    void inject(AlbumNoSecretSubActivity albumNoSecretSubActivity);

    void inject(AlbumSecretActivity albumSecretActivity);

    void inject(MediaDetailActivity mediaDetailActivity);

    void inject(FindIntrudersActivity findIntrudersActivity);

    void inject(ShowIntruderImageActivity showIntruderImageActivity);

    void inject(IntruderSelfieActivity intruderSelfieActivity);
}
