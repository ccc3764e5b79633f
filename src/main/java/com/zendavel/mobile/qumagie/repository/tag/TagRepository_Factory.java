/*
 * Dagger factory for TagRepository, which takes no dependencies. get() builds a new repository on
 * each call, while create() always returns the one factory held by the nested holder class.
 */
package com.zendavel.mobile.qumagie.repository.tag;

import dagger.internal.Factory;

public final class TagRepository_Factory implements Factory<TagRepository> {
  @Override
  public TagRepository get() {
    return newInstance();
  }

  public static TagRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TagRepository newInstance() {
    return new TagRepository();
  }

  /**
   * The holder class is initialized, and its factory created, only when create() first reads
   * INSTANCE.
   */
  private static final class InstanceHolder {
    static final TagRepository_Factory INSTANCE = new TagRepository_Factory();
  }
}
