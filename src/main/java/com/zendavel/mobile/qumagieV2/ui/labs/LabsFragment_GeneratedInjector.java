/*
 * Declares a single method that receives a LabsFragment for member injection.
 */
package com.zendavel.mobile.qumagieV2.ui.labs;

public interface LabsFragment_GeneratedInjector {
  void injectLabsFragment(LabsFragment labsFragment);
}
