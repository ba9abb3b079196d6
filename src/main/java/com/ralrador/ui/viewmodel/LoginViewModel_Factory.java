/*
 * Builds LoginViewModel for Dagger from a LoginRepository, a DataStoreManager and an ApiService.
 * Each dependency sits behind its own provider and is resolved only when get runs, in constructor
 * order, before newInstance calls the constructor.
 */
package com.ralrador.ui.viewmodel;

import com.ralrador.data.local.DataStoreManager;
import com.ralrador.data.remote.ApiService;
import com.ralrador.data.repository.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * LoginRepository's constructor also takes an ApiService and a DataStoreManager, so the view
   * model may reach those through two routes; whether they are the same objects depends on their
   * scoping.
   */
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  public LoginViewModel_Factory(Provider<LoginRepository> loginRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<ApiService> apiServiceProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LoginViewModel get() {
    return newInstance(loginRepositoryProvider.get(), dataStoreManagerProvider.get(), apiServiceProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<LoginRepository> loginRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<ApiService> apiServiceProvider) {
    return new LoginViewModel_Factory(loginRepositoryProvider, dataStoreManagerProvider, apiServiceProvider);
  }

  public static LoginViewModel newInstance(LoginRepository loginRepository,
      DataStoreManager dataStoreManager, ApiService apiService) {
    return new LoginViewModel(loginRepository, dataStoreManager, apiService);
  }
}
