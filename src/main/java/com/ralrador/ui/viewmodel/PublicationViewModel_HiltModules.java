/*
 * Adds PublicationViewModel to Dagger's map multibindings under its lazy class key: BindsModule
 * binds the injected instance as a ViewModel, and KeyModule contributes the constant true to a
 * Boolean map.
 */
package com.ralrador.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PublicationViewModel_HiltModules {
  private PublicationViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PublicationViewModel.class)
    public abstract ViewModel binds(PublicationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PublicationViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
