/*
 * Registers BulkEditTagsViewModel in Hilt's view model maps. BindsModule puts the view model
 * itself into a map of ViewModel, keyed by its class. KeyModule puts true under the same key into
 * a map of booleans, marking the class as present.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BulkEditTagsViewModel_HiltModules {
  private BulkEditTagsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BulkEditTagsViewModel.class)
    public abstract ViewModel binds(BulkEditTagsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BulkEditTagsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
