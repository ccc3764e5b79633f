/*
 * Stateless factory for KeyModule's Boolean entry: get delegates to provide, which returns
 * KeyModule.provide's true. create returns one shared instance kept in the holder class.
 */
package com.zendavel.mobile.qumagieV2.ui.labs;

import dagger.internal.Factory;

public final class LabsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LabsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LabsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created the first time InstanceHolder is touched, because class initialisation is lazy and
     * runs once.
     */
    static final LabsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LabsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
