/*
 * Builds RequestContentViewModel for Dagger from two Providers, one for the repository and one for
 * the DataStoreManager. The static create only stores them, and nothing is resolved until get
 * runs.
 */
package com.ralrador.ui.viewmodel;

import com.ralrador.data.local.DataStoreManager;
import com.ralrador.data.repository.RequestContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestContentViewModel_Factory implements Factory<RequestContentViewModel> {
  /**
   * Held as Providers rather than instances so that the dependency is looked up at each get, not
   * when the factory is built.
   */
  private final Provider<RequestContentRepository> repositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public RequestContentViewModel_Factory(Provider<RequestContentRepository> repositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public RequestContentViewModel get() {
    // Each call constructs a new view model. The repository provider is resolved before the data
    // store manager provider.
    return newInstance(repositoryProvider.get(), dataStoreManagerProvider.get());
  }

  public static RequestContentViewModel_Factory create(
      Provider<RequestContentRepository> repositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new RequestContentViewModel_Factory(repositoryProvider, dataStoreManagerProvider);
  }

  /**
   * Builds from dependencies the caller already has, bypassing the providers; get routes through
   * here.
   */
  public static RequestContentViewModel newInstance(RequestContentRepository repository,
      DataStoreManager dataStoreManager) {
    return new RequestContentViewModel(repository, dataStoreManager);
  }
}
