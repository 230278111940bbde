/*
 * Dagger factory for ThemeLoadPresenter: get and newInstance each take a ThemeManager from the
 * provider, construct a new presenter and pass it through the members injector before returning
 * it. create is the static entry point that wires the two dependencies.
 */
package com.velnorex.locks.presenter;

import com.velnorex.locks.cache.ThemeManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ThemeLoadPresenterFactory implements Factory {
	private final MembersInjector<ThemeLoadPresenter> membersInjector;

	private final Provider<ThemeManager> themeManagerProvider;

	public ThemeLoadPresenterFactory(MembersInjector<ThemeLoadPresenter> membersInjector, Provider<ThemeManager> themeManagerProvider) {
		// The asserts run only when assertions are enabled; otherwise a null argument is stored
		// and fails later, at get.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert themeManagerProvider != null;
		this.themeManagerProvider = themeManagerProvider;
	}

	@Override
	public Object get() {
		// Returns Object because Factory is used raw here; newInstance gives the typed result.
		return this.newInstance();
	}

	public ThemeLoadPresenter newInstance() {
		// Builds a new presenter on every call and caches nothing.
		return MembersInjectors.injectMembers(this.membersInjector, new ThemeLoadPresenter(this.themeManagerProvider.get()));
	}

	public static Factory<ThemeLoadPresenter> create(MembersInjector<ThemeLoadPresenter> membersInjector, Provider<ThemeManager> themeManagerProvider) {
		return new ThemeLoadPresenterFactory(membersInjector, themeManagerProvider);
	}
}
