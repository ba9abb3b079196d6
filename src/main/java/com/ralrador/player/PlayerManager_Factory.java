/*
 * Creates PlayerManager instances for Dagger, handing each one a WatchHistoryDao resolved from its
 * provider at the moment get is called.
 */
package com.ralrador.player;

import com.ralrador.data.local.dao.WatchHistoryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerManager_Factory implements Factory<PlayerManager> {
  private final Provider<WatchHistoryDao> watchHistoryDaoProvider;

  public PlayerManager_Factory(Provider<WatchHistoryDao> watchHistoryDaoProvider) {
    this.watchHistoryDaoProvider = watchHistoryDaoProvider;
  }

  /**
   * Constructs a fresh PlayerManager per call; sharing one across view models depends on how the
   * binding is scoped.
   */
  @Override
  public PlayerManager get() {
    return newInstance(watchHistoryDaoProvider.get());
  }

  public static PlayerManager_Factory create(Provider<WatchHistoryDao> watchHistoryDaoProvider) {
    return new PlayerManager_Factory(watchHistoryDaoProvider);
  }

  public static PlayerManager newInstance(WatchHistoryDao watchHistoryDao) {
    return new PlayerManager(watchHistoryDao);
  }
}
