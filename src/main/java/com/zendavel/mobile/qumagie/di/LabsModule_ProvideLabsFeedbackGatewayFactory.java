/*
 * Dagger factory for the labs feedback gateway: get() pulls a Context from the injected provider
 * and passes it to the static provideLabsFeedbackGateway, which delegates to LabsModule.INSTANCE.
 */
package com.zendavel.mobile.qumagie.di;

import android.content.Context;

import com.lanmetro.base.uiv2.labs.QBU_LabsFeedbackGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LabsModule_ProvideLabsFeedbackGatewayFactory implements Factory<QBU_LabsFeedbackGateway> {
  private final Provider<Context> contextProvider;

  public LabsModule_ProvideLabsFeedbackGatewayFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public QBU_LabsFeedbackGateway get() {
    return provideLabsFeedbackGateway(contextProvider.get());
  }

  public static LabsModule_ProvideLabsFeedbackGatewayFactory create(
      Provider<Context> contextProvider) {
    return new LabsModule_ProvideLabsFeedbackGatewayFactory(contextProvider);
  }

  public static QBU_LabsFeedbackGateway provideLabsFeedbackGateway(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // the gateway handed out is never null.
    return Preconditions.checkNotNullFromProvides(LabsModule.INSTANCE.provideLabsFeedbackGateway(context));
  }
}
