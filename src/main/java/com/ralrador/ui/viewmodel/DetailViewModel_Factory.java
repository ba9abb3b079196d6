/*
 * Builds DetailViewModel for Dagger from five dependencies: the Application, a PublicationDao, a
 * WatchHistoryDao, a PlayerManager and a SavedStateHandle. The constructor or create stores the
 * providers and leaves them unresolved until get, which reads all five in that order and forwards
 * them to newInstance, the sole site of the DetailViewModel constructor.
 */
package com.ralrador.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.ralrador.data.local.dao.PublicationDao;
import com.ralrador.data.local.dao.WatchHistoryDao;
import com.ralrador.player.PlayerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailViewModel_Factory implements Factory<DetailViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<PublicationDao> daoProvider;

  private final Provider<WatchHistoryDao> watchHistoryDaoProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  /**
   * The SavedStateHandle is whatever this provider returns at get time, so the handle a view model
   * sees is fixed when it is built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public DetailViewModel_Factory(Provider<Application> applicationProvider,
      Provider<PublicationDao> daoProvider, Provider<WatchHistoryDao> watchHistoryDaoProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationProvider = applicationProvider;
    this.daoProvider = daoProvider;
    this.watchHistoryDaoProvider = watchHistoryDaoProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Provider reads follow the constructor signature; reordering the constructor parameters means
   * newInstance and this call must change together.
   */
  @Override
  public DetailViewModel get() {
    return newInstance(applicationProvider.get(), daoProvider.get(), watchHistoryDaoProvider.get(), playerManagerProvider.get(), savedStateHandleProvider.get());
  }

  public static DetailViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<PublicationDao> daoProvider, Provider<WatchHistoryDao> watchHistoryDaoProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new DetailViewModel_Factory(applicationProvider, daoProvider, watchHistoryDaoProvider, playerManagerProvider, savedStateHandleProvider);
  }

  public static DetailViewModel newInstance(Application application, PublicationDao dao,
      WatchHistoryDao watchHistoryDao, PlayerManager playerManager,
      SavedStateHandle savedStateHandle) {
    return new DetailViewModel(application, dao, watchHistoryDao, playerManager, savedStateHandle);
  }
}
