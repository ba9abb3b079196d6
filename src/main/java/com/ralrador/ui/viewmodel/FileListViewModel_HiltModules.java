/*
 * Adds FileListViewModel to two Dagger maps under the same lazy class key: the abstract
 * BindsModule binds the view model itself as a ViewModel value, while KeyModule contributes the
 * constant true to a Boolean map.
 */
package com.ralrador.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FileListViewModel_HiltModules {
  private FileListViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FileListViewModel.class)
    public abstract ViewModel binds(FileListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FileListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
