/*
 * Creates FileListViewModel instances for Dagger, giving each the PublicationDao that its provider
 * returns at the moment get is called.
 */
package com.ralrador.ui.viewmodel;

import com.ralrador.data.local.dao.PublicationDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileListViewModel_Factory implements Factory<FileListViewModel> {
  private final Provider<PublicationDao> daoProvider;

  public FileListViewModel_Factory(Provider<PublicationDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public FileListViewModel get() {
    return newInstance(daoProvider.get());
  }

  public static FileListViewModel_Factory create(Provider<PublicationDao> daoProvider) {
    return new FileListViewModel_Factory(daoProvider);
  }

  /**
   * Single constructor call shared by get and any caller that already holds a DAO.
   */
  public static FileListViewModel newInstance(PublicationDao dao) {
    return new FileListViewModel(dao);
  }
}
