/*
 * Dagger factory for the labs feature source: get() takes a Context from the injected provider and
 * hands it to the static provideLabsFeatureSource, which delegates to LabsModule.INSTANCE.
 */
package com.zendavel.mobile.qumagie.di;

import android.content.Context;

import com.lanmetro.base.uiv2.labs.QBU_LabsFeatureSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LabsModule_ProvideLabsFeatureSourceFactory implements Factory<QBU_LabsFeatureSource> {
  private final Provider<Context> contextProvider;

  public LabsModule_ProvideLabsFeatureSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public QBU_LabsFeatureSource get() {
    return provideLabsFeatureSource(contextProvider.get());
  }

  public static LabsModule_ProvideLabsFeatureSourceFactory create(
      Provider<Context> contextProvider) {
    return new LabsModule_ProvideLabsFeatureSourceFactory(contextProvider);
  }

  public static QBU_LabsFeatureSource provideLabsFeatureSource(Context context) {
    // A null result from the module method makes checkNotNullFromProvides throw a
    // NullPointerException instead of returning null.
    return Preconditions.checkNotNullFromProvides(LabsModule.INSTANCE.provideLabsFeatureSource(context));
  }
}
