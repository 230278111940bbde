/*
 * Dagger factory for VaultPresenter: get and newInstance each pull a VaultDao and a
 * VaultFileManager from their providers, construct a new presenter with them and run the members
 * injector on it. create wraps the three inputs in a new factory.
 */
package com.velnorex.locks.presenter;

import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.util.VaultFileManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VaultPresenterFactory implements Factory {

	private final MembersInjector<VaultPresenter> membersInjector;

	private final Provider<VaultDao> vaultDaoProvider;

	private final Provider<VaultFileManager> vaultFileManagerProvider;

	public VaultPresenterFactory(final MembersInjector<VaultPresenter> membersInjector, final Provider<VaultDao> vaultDaoProvider, final Provider<VaultFileManager> vaultFileManagerProvider) {
		// These asserts run only when assertions are enabled; otherwise a null provider is stored
		// and fails at get.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert vaultDaoProvider != null;
		this.vaultDaoProvider = vaultDaoProvider;
		assert vaultFileManagerProvider != null;
		this.vaultFileManagerProvider = vaultFileManagerProvider;
	}

	/**
	 * Returns Object because Factory is used raw here; newInstance gives the typed presenter.
	 */
	@Override public Object get() {
		return this.newInstance();
	}

	public VaultPresenter newInstance() {
		// The providers are asked on every call, so whether presenters share a DAO or file manager
		// depends on how those are bound.
		return MembersInjectors.injectMembers(this.membersInjector, new VaultPresenter(this.vaultDaoProvider.get(), this.vaultFileManagerProvider.get()));
	}

	public static Factory<VaultPresenter> create(final MembersInjector<VaultPresenter> membersInjector, final Provider<VaultDao> vaultDaoProvider, final Provider<VaultFileManager> vaultFileManagerProvider) {
		return new VaultPresenterFactory(membersInjector, vaultDaoProvider, vaultFileManagerProvider);
	}
}
