/*
 * Wraps KeyModule's boolean as a Dagger Factory. Both get and the static provide call
 * KeyModule.provide, so every call yields true.
 */
package com.ralrador.ui.viewmodel;

import dagger.internal.Factory;

public final class RequestContentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RequestContentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RequestContentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the one shared factory is built on the first create call and is reused
   * afterwards.
   */
  private static final class InstanceHolder {
    private static final RequestContentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RequestContentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
