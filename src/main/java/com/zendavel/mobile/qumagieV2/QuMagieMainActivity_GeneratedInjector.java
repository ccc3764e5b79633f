/*
 * Declares a single entry point that takes a QuMagieMainActivity for injection.
 */
package com.zendavel.mobile.qumagieV2;

public interface QuMagieMainActivity_GeneratedInjector {
  void injectQuMagieMainActivity(QuMagieMainActivity quMagieMainActivity);
}
