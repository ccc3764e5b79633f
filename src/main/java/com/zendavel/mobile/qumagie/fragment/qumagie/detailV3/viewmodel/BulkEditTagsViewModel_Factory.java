/*
 * Builds BulkEditTagsViewModel instances for Dagger. Each call to get pulls a TagRepository from
 * the held provider and passes it to the view model's constructor, so every call returns a new
 * view model. The static create wraps a provider in a factory, and newInstance builds one view
 * model directly from a repository.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel;

import com.zendavel.mobile.qumagie.repository.tag.TagRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BulkEditTagsViewModel_Factory implements Factory<BulkEditTagsViewModel> {
  private final Provider<TagRepository> tagRepositoryProvider;

  public BulkEditTagsViewModel_Factory(Provider<TagRepository> tagRepositoryProvider) {
    this.tagRepositoryProvider = tagRepositoryProvider;
  }

  @Override
  public BulkEditTagsViewModel get() {
    // The repository is fetched on every call rather than once, so whatever the provider's own
    // scope returns is used.
    return newInstance(tagRepositoryProvider.get());
  }

  public static BulkEditTagsViewModel_Factory create(
      Provider<TagRepository> tagRepositoryProvider) {
    return new BulkEditTagsViewModel_Factory(tagRepositoryProvider);
  }

  public static BulkEditTagsViewModel newInstance(TagRepository tagRepository) {
    return new BulkEditTagsViewModel(tagRepository);
  }
}
