/*
 * Dagger factory that creates LabsViewModel from two providers, a SavedStateHandle and a feature
 * source. get takes one value from each provider and hands them in constructor order to
 * newInstance. create wraps the providers, while the static newInstance serves callers that
 * already hold both values.
 */
package com.zendavel.mobile.qumagieV2.ui.labs;

import androidx.lifecycle.SavedStateHandle;

import com.lanmetro.base.uiv2.labs.QBU_LabsFeatureSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LabsViewModel_Factory implements Factory<LabsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<QBU_LabsFeatureSource> sourceProvider;

  public LabsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<QBU_LabsFeatureSource> sourceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public LabsViewModel get() {
    // A new view model on every call; this factory caches nothing.
    return newInstance(savedStateHandleProvider.get(), sourceProvider.get());
  }

  public static LabsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<QBU_LabsFeatureSource> sourceProvider) {
    return new LabsViewModel_Factory(savedStateHandleProvider, sourceProvider);
  }

  public static LabsViewModel newInstance(SavedStateHandle savedStateHandle,
      QBU_LabsFeatureSource source) {
    return new LabsViewModel(savedStateHandle, source);
  }
}
