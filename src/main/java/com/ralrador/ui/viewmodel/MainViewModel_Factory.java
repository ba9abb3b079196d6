/*
 * Constructs MainViewModel for Dagger from a SyncManager and an ApkInstaller, both taken from
 * providers when get is called and passed to newInstance.
 */
package com.ralrador.ui.viewmodel;

import com.ralrador.data.sync.SyncManager;
import com.ralrador.data.update.ApkInstaller;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<ApkInstaller> apkInstallerProvider;

  public MainViewModel_Factory(Provider<SyncManager> syncManagerProvider,
      Provider<ApkInstaller> apkInstallerProvider) {
    this.syncManagerProvider = syncManagerProvider;
    this.apkInstallerProvider = apkInstallerProvider;
  }

  /**
   * Each call yields a new MainViewModel; the SyncManager and ApkInstaller it receives are
   * whatever their bindings return.
   */
  @Override
  public MainViewModel get() {
    return newInstance(syncManagerProvider.get(), apkInstallerProvider.get());
  }

  public static MainViewModel_Factory create(Provider<SyncManager> syncManagerProvider,
      Provider<ApkInstaller> apkInstallerProvider) {
    return new MainViewModel_Factory(syncManagerProvider, apkInstallerProvider);
  }

  /**
   * Static route for callers that already hold both dependencies.
   */
  public static MainViewModel newInstance(SyncManager syncManager, ApkInstaller apkInstaller) {
    return new MainViewModel(syncManager, apkInstaller);
  }
}
