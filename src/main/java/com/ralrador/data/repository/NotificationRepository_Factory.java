/*
 * Supplies NotificationRepository to Dagger by resolving three dependencies, an ApiService, a
 * DataStoreManager and a PublicationDao, and passing them to the constructor. create wraps
 * providers without resolving them; get resolves them in that order on every call and hands the
 * results to newInstance.
 */
package com.ralrador.data.repository;

import com.ralrador.data.local.DataStoreManager;
import com.ralrador.data.local.dao.PublicationDao;
import com.ralrador.data.remote.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationRepository_Factory implements Factory<NotificationRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<PublicationDao> publicationDaoProvider;

  public NotificationRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<PublicationDao> publicationDaoProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.publicationDaoProvider = publicationDaoProvider;
  }

  /**
   * Providers are read in argument order; if one of them throws, the repository is not built and
   * the later providers are not consulted.
   */
  @Override
  public NotificationRepository get() {
    return newInstance(apiServiceProvider.get(), dataStoreManagerProvider.get(), publicationDaoProvider.get());
  }

  public static NotificationRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<PublicationDao> publicationDaoProvider) {
    return new NotificationRepository_Factory(apiServiceProvider, dataStoreManagerProvider, publicationDaoProvider);
  }

  /**
   * Public and static so callers holding ready instances can build the repository without any
   * providers.
   */
  public static NotificationRepository newInstance(ApiService apiService,
      DataStoreManager dataStoreManager, PublicationDao publicationDao) {
    return new NotificationRepository(apiService, dataStoreManager, publicationDao);
  }
}
