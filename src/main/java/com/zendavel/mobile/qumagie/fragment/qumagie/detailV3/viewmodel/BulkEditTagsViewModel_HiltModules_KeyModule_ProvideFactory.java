/*
 * Supplies the KeyModule boolean as a Dagger factory: get and provide both return
 * KeyModule.provide, so the value is always true. create hands out one shared instance, which the
 * holder class builds lazily on first use.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel;

import dagger.internal.Factory;

public final class BulkEditTagsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BulkEditTagsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BulkEditTagsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initialises this holder only when create first reads INSTANCE, which makes that
     * creation lazy and thread-safe without locking.
     */
    static final BulkEditTagsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BulkEditTagsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
