/*
 * Creates PublicationViewModel for Dagger from a PublicationRepository, read from its provider on
 * each get and passed to the constructor through newInstance.
 */
package com.ralrador.ui.viewmodel;

import com.ralrador.data.repository.PublicationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublicationViewModel_Factory implements Factory<PublicationViewModel> {
  private final Provider<PublicationRepository> repositoryProvider;

  public PublicationViewModel_Factory(Provider<PublicationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PublicationViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Only wraps the provider; the repository, and with it its ApiService and PublicationDao, is not
   * resolved until get.
   */
  public static PublicationViewModel_Factory create(
      Provider<PublicationRepository> repositoryProvider) {
    return new PublicationViewModel_Factory(repositoryProvider);
  }

  public static PublicationViewModel newInstance(PublicationRepository repository) {
    return new PublicationViewModel(repository);
  }
}
