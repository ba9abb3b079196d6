/*
 * Adds RegisterViewModel to two Dagger maps under the same class key. BindsModule maps it to the
 * instance as a ViewModel, and KeyModule maps it to a constant true flag.
 */
package com.ralrador.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RegisterViewModel_HiltModules {
  private RegisterViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The view model's own constructor bindings must be resolvable, because this only aliases the
     * instance.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RegisterViewModel.class)
    public abstract ViewModel binds(RegisterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RegisterViewModel.class)
    public static boolean provide() {
      // The returned value is fixed; only the presence of the key matters.
      return true;
    }
  }
}
