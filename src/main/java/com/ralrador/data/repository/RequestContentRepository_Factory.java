/*
 * Builds RequestContentRepository for Dagger from a single ApiService dependency, fetched from the
 * provider each time get is called and passed to the constructor through newInstance.
 */
package com.ralrador.data.repository;

import com.ralrador.data.remote.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestContentRepository_Factory implements Factory<RequestContentRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public RequestContentRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RequestContentRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  /**
   * Returns a new factory on every call rather than a shared one, because each factory holds its
   * own provider reference.
   */
  public static RequestContentRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new RequestContentRepository_Factory(apiServiceProvider);
  }

  public static RequestContentRepository newInstance(ApiService apiService) {
    return new RequestContentRepository(apiService);
  }
}
