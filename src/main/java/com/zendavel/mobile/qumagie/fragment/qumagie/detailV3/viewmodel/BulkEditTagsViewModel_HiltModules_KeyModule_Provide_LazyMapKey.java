/*
 * Holds the class name string used as the lazy map key for the KeyModule entry, with a typed field
 * that keeps the view model class referenced.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel;

public final class BulkEditTagsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @SuppressWarnings("unused")
  static BulkEditTagsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel.BulkEditTagsViewModel";
}
