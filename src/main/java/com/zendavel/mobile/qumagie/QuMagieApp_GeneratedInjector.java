/*
 * Declares one method, injectQuMagieApp, taking a QuMagieApp and returning nothing.
 */
package com.zendavel.mobile.qumagie;

public interface QuMagieApp_GeneratedInjector {
  void injectQuMagieApp(QuMagieApp quMagieApp);
}
