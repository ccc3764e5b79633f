/*
 * Dagger factory for the labs changelog provider: get() takes a Context from the injected provider
 * and passes it to the static provideLabsChangelogProvider, which delegates to
 * LabsModule.INSTANCE.
 */
package com.zendavel.mobile.qumagie.di;

import android.content.Context;

import com.lanmetro.base.uiv2.labs.QBU_LabsChangelogProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LabsModule_ProvideLabsChangelogProviderFactory implements Factory<QBU_LabsChangelogProvider> {
  private final Provider<Context> contextProvider;

  public LabsModule_ProvideLabsChangelogProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public QBU_LabsChangelogProvider get() {
    return provideLabsChangelogProvider(contextProvider.get());
  }

  public static LabsModule_ProvideLabsChangelogProviderFactory create(
      Provider<Context> contextProvider) {
    return new LabsModule_ProvideLabsChangelogProviderFactory(contextProvider);
  }

  public static QBU_LabsChangelogProvider provideLabsChangelogProvider(Context context) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so callers of get() never receive a null changelog provider.
    return Preconditions.checkNotNullFromProvides(LabsModule.INSTANCE.provideLabsChangelogProvider(context));
  }
}
