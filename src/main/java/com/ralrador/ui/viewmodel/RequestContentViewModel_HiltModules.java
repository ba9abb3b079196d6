/*
 * Adds RequestContentViewModel to two Dagger maps under the same class key. BindsModule maps the
 * key to the instance as a ViewModel, and KeyModule maps it to a constant true flag.
 */
package com.ralrador.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RequestContentViewModel_HiltModules {
  private RequestContentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds only aliases the instance, so RequestContentViewModel_Factory is what actually builds
     * it.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RequestContentViewModel.class)
    public abstract ViewModel binds(RequestContentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RequestContentViewModel.class)
    public static boolean provide() {
      // Only the presence of this key matters, not the value.
      return true;
    }
  }
}
