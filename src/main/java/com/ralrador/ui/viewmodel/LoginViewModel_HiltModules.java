/*
 * Contributes LoginViewModel to two Dagger map multibindings keyed lazily by its class:
 * BindsModule supplies the view model as a ViewModel value and KeyModule supplies a constant true
 * Boolean.
 */
package com.ralrador.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LoginViewModel.class)
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Constant flag; the value carries no data beyond the key's presence.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LoginViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
