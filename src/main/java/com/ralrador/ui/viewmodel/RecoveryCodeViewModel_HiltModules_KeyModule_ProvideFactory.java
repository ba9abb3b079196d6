/*
 * Exposes KeyModule's boolean through Dagger's Factory interface. Both get and the static provide
 * pass the call on to KeyModule.provide, so they always return true.
 */
package com.ralrador.ui.viewmodel;

import dagger.internal.Factory;

public final class RecoveryCodeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RecoveryCodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecoveryCodeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the single shared factory is built the first time create runs and is then
   * reused.
   */
  private static final class InstanceHolder {
    private static final RecoveryCodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecoveryCodeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
