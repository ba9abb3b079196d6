/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean; get always returns true, boxed from the
 * module's boolean result.
 */
package com.ralrador.ui.viewmodel;

import dagger.internal.Factory;

public final class FileListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FileListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FileListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder class is initialised on first access from create, giving one shared factory
   * without explicit locking.
   */
  private static final class InstanceHolder {
    private static final FileListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FileListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
