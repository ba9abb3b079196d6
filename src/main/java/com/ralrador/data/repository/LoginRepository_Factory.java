/*
 * Builds LoginRepository instances for Dagger by pulling an ApiService and a DataStoreManager from
 * their providers at the moment get is called. The static newInstance holds the single constructor
 * call, so get and any direct caller share one path.
 */
package com.ralrador.data.repository;

import com.ralrador.data.local.DataStoreManager;
import com.ralrador.data.remote.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public LoginRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  /**
   * Each call resolves both providers anew, so whether the dependencies are shared depends on
   * their bindings.
   */
  @Override
  public LoginRepository get() {
    return newInstance(apiServiceProvider.get(), dataStoreManagerProvider.get());
  }

  public static LoginRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new LoginRepository_Factory(apiServiceProvider, dataStoreManagerProvider);
  }

  public static LoginRepository newInstance(ApiService apiService,
      DataStoreManager dataStoreManager) {
    return new LoginRepository(apiService, dataStoreManager);
  }
}
