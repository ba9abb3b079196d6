/*
 * Adds RecoveryCodeViewModel to two Dagger maps keyed by its class. BindsModule puts the view
 * model itself in as a ViewModel, and KeyModule puts in a true flag for that same key.
 */
package com.ralrador.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RecoveryCodeViewModel_HiltModules {
  private RecoveryCodeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds rather than provides, so the map entry is just the RecoveryCodeViewModel instance cast
     * to ViewModel, with no wrapping.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RecoveryCodeViewModel.class)
    public abstract ViewModel binds(RecoveryCodeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RecoveryCodeViewModel.class)
    public static boolean provide() {
      // The constant true only marks that the class key is present in the map.
      return true;
    }
  }
}
