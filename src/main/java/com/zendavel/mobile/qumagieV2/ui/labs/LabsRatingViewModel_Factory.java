/*
 * Dagger factory that builds LabsRatingViewModel from two providers, a SavedStateHandle and a
 * feedback gateway. get pulls one value from each provider and passes them in constructor order to
 * newInstance. create wraps the providers, and the static newInstance lets callers that already
 * hold both values skip the providers.
 */
package com.zendavel.mobile.qumagieV2.ui.labs;

import androidx.lifecycle.SavedStateHandle;

import com.lanmetro.base.uiv2.labs.QBU_LabsFeedbackGateway;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LabsRatingViewModel_Factory implements Factory<LabsRatingViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<QBU_LabsFeedbackGateway> gatewayProvider;

  public LabsRatingViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<QBU_LabsFeedbackGateway> gatewayProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public LabsRatingViewModel get() {
    // Each call constructs a new view model; nothing is cached here.
    return newInstance(savedStateHandleProvider.get(), gatewayProvider.get());
  }

  public static LabsRatingViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<QBU_LabsFeedbackGateway> gatewayProvider) {
    return new LabsRatingViewModel_Factory(savedStateHandleProvider, gatewayProvider);
  }

  public static LabsRatingViewModel newInstance(SavedStateHandle savedStateHandle,
      QBU_LabsFeedbackGateway gateway) {
    return new LabsRatingViewModel(savedStateHandle, gateway);
  }
}
