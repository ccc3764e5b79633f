/*
 * Declares one method that takes a LabsChangelogFragment for member injection.
 */
package com.zendavel.mobile.qumagieV2.ui.labs;

public interface LabsChangelogFragment_GeneratedInjector {
  void injectLabsChangelogFragment(LabsChangelogFragment labsChangelogFragment);
}
