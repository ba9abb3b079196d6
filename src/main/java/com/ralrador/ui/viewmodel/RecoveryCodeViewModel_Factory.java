/*
 * Builds RecoveryCodeViewModel for Dagger from one ApiService, fetched from its provider each time
 * get runs and passed to the constructor via newInstance.
 */
package com.ralrador.ui.viewmodel;

import com.ralrador.data.remote.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecoveryCodeViewModel_Factory implements Factory<RecoveryCodeViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  public RecoveryCodeViewModel_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * No other dependency is read, so each call costs one resolution of the ApiService binding plus
   * one constructor call.
   */
  @Override
  public RecoveryCodeViewModel get() {
    return newInstance(apiServiceProvider.get());
  }

  public static RecoveryCodeViewModel_Factory create(Provider<ApiService> apiServiceProvider) {
    return new RecoveryCodeViewModel_Factory(apiServiceProvider);
  }

  public static RecoveryCodeViewModel newInstance(ApiService apiService) {
    return new RecoveryCodeViewModel(apiService);
  }
}
