/*
 * Provides ApkInstaller objects to Dagger, each constructed from a Context that is taken from the
 * provider only when get is invoked.
 */
package com.ralrador.data.update;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApkInstaller_Factory implements Factory<ApkInstaller> {
  private final Provider<Context> contextProvider;

  public ApkInstaller_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApkInstaller get() {
    return newInstance(contextProvider.get());
  }

  public static ApkInstaller_Factory create(Provider<Context> contextProvider) {
    return new ApkInstaller_Factory(contextProvider);
  }

  /**
   * Static path that skips the provider when a Context is already in hand.
   */
  public static ApkInstaller newInstance(Context context) {
    return new ApkInstaller(context);
  }
}
