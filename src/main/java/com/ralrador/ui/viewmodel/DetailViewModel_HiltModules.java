/*
 * Registers DetailViewModel with Dagger map multibindings: BindsModule puts the instance into a
 * ViewModel map and KeyModule puts a true flag into a Boolean map, both under the same lazy class
 * key.
 */
package com.ralrador.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DetailViewModel_HiltModules {
  private DetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * No body is needed; Dagger supplies the injected DetailViewModel as the map value.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DetailViewModel.class)
    public abstract ViewModel binds(DetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
