/*
 * Dagger members injector for LabsChangelogFragment. It holds a provider of the changelog
 * provider; injectMembers fetches one instance and writes it into the fragment's changelogProvider
 * field. The static injectChangelogProvider lets generated code set that field directly without
 * building an injector.
 */
package com.zendavel.mobile.qumagieV2.ui.labs;

import com.lanmetro.base.uiv2.labs.QBU_LabsChangelogProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LabsChangelogFragment_MembersInjector implements MembersInjector<LabsChangelogFragment> {
  private final Provider<QBU_LabsChangelogProvider> changelogProvider;

  public LabsChangelogFragment_MembersInjector(Provider<QBU_LabsChangelogProvider> changelogProvider) {
    this.changelogProvider = changelogProvider;
  }

  public static MembersInjector<LabsChangelogFragment> create(
      Provider<QBU_LabsChangelogProvider> changelogProvider) {
    return new LabsChangelogFragment_MembersInjector(changelogProvider);
  }

  @Override
  public void injectMembers(LabsChangelogFragment instance) {
    // Calls get() afresh on each injection; whether instances are shared depends on the provider's
    // binding.
    injectChangelogProvider(instance, changelogProvider.get());
  }

  public static void injectChangelogProvider(LabsChangelogFragment instance,
      QBU_LabsChangelogProvider changelogProvider) {
    instance.changelogProvider = changelogProvider;
  }
}
