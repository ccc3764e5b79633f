/*
 * Stores, as a string, the class name keying BindsModule's map entry for LabsViewModel.
 */
package com.zendavel.mobile.qumagieV2.ui.labs;

public final class LabsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zendavel.mobile.qumagieV2.ui.labs.LabsViewModel";

  static LabsViewModel keepFieldType;
}
