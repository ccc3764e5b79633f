/*
 * Two Dagger modules register LabsViewModel under one lazy class key. KeyModule adds a true
 * Boolean entry, and BindsModule maps the key to the instance upcast to ViewModel, so a keyed
 * lookup yields the view model.
 */
package com.zendavel.mobile.qumagieV2.ui.labs;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LabsViewModel_HiltModules {
  /**
   * The private constructor keeps this container of nested modules from being instantiated.
   */
  private LabsViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LabsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LabsViewModel.class)
    public abstract ViewModel binds(LabsViewModel vm);
  }
}
