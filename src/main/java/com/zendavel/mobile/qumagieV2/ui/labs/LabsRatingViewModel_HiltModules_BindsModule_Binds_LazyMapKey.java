/*
 * Holds, as a string, the class name that keys BindsModule's map entry for LabsRatingViewModel.
 */
package com.zendavel.mobile.qumagieV2.ui.labs;

public final class LabsRatingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zendavel.mobile.qumagieV2.ui.labs.LabsRatingViewModel";

  static LabsRatingViewModel keepFieldType;
}
