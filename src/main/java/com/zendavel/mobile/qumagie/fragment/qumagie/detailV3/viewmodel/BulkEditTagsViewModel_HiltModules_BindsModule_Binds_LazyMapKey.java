/*
 * Holds the fully qualified class name used as the lazy map key for the BindsModule entry, with a
 * typed field that keeps the view model class referenced.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel;

public final class BulkEditTagsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("unused")
  static BulkEditTagsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel.BulkEditTagsViewModel";
}
