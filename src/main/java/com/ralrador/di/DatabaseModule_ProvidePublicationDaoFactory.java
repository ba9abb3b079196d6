/*
 * Exposes the PublicationDao binding from DatabaseModule to Dagger: get takes an AppDatabase from
 * its provider and asks the module for the DAO.
 */
package com.ralrador.di;

import com.ralrador.data.local.dao.PublicationDao;
import com.ralrador.data.local.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidePublicationDaoFactory implements Factory<PublicationDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvidePublicationDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public PublicationDao get() {
    return providePublicationDao(dbProvider.get());
  }

  public static DatabaseModule_ProvidePublicationDaoFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvidePublicationDaoFactory(dbProvider);
  }

  /**
   * The module method is reached through its INSTANCE field, and checkNotNullFromProvides throws a
   * NullPointerException if it returns null, so consumers never receive a null DAO.
   */
  public static PublicationDao providePublicationDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePublicationDao(db));
  }
}
