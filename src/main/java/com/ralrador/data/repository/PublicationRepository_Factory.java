/*
 * Creates PublicationRepository objects for Dagger from an ApiService and a PublicationDao, each
 * obtained from its provider only when get runs.
 */
package com.ralrador.data.repository;

import com.ralrador.data.local.dao.PublicationDao;
import com.ralrador.data.remote.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublicationRepository_Factory implements Factory<PublicationRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<PublicationDao> daoProvider;

  public PublicationRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<PublicationDao> daoProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.daoProvider = daoProvider;
  }

  /**
   * Resolves both providers per call and delegates to newInstance, keeping the constructor call in
   * a single place.
   */
  @Override
  public PublicationRepository get() {
    return newInstance(apiServiceProvider.get(), daoProvider.get());
  }

  /**
   * Stores the providers untouched; nothing is resolved until get.
   */
  public static PublicationRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<PublicationDao> daoProvider) {
    return new PublicationRepository_Factory(apiServiceProvider, daoProvider);
  }

  public static PublicationRepository newInstance(ApiService apiService, PublicationDao dao) {
    return new PublicationRepository(apiService, dao);
  }
}
