/*
 * Assembles SyncManager instances for Dagger from four dependencies: an Android Context, an
 * ApiService, a PublicationDao and a DataStoreManager. The factory keeps one provider per
 * dependency; get resolves all four in constructor order and passes them to newInstance, which
 * alone calls the SyncManager constructor.
 */
package com.ralrador.data.sync;

import android.content.Context;

import com.ralrador.data.local.DataStoreManager;
import com.ralrador.data.local.dao.PublicationDao;
import com.ralrador.data.remote.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncManager_Factory implements Factory<SyncManager> {
  /**
   * The Context comes from whatever binding the graph supplies for Context; this factory does not
   * choose between application and activity contexts.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<PublicationDao> daoProvider;

  private final Provider<DataStoreManager> dataStoreProvider;

  public SyncManager_Factory(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider, Provider<PublicationDao> daoProvider,
      Provider<DataStoreManager> dataStoreProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.daoProvider = daoProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  /**
   * A new SyncManager is built on every call; any single-instance behaviour has to come from the
   * component that wraps this factory.
   */
  @Override
  public SyncManager get() {
    return newInstance(contextProvider.get(), apiServiceProvider.get(), daoProvider.get(), dataStoreProvider.get());
  }

  public static SyncManager_Factory create(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider, Provider<PublicationDao> daoProvider,
      Provider<DataStoreManager> dataStoreProvider) {
    return new SyncManager_Factory(contextProvider, apiServiceProvider, daoProvider, dataStoreProvider);
  }

  public static SyncManager newInstance(Context context, ApiService apiService,
      PublicationDao dao, DataStoreManager dataStore) {
    return new SyncManager(context, apiService, dao, dataStore);
  }
}
