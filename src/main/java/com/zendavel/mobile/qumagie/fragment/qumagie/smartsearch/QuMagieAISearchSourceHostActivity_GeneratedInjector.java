/*
 * Declares a single method that takes a QuMagieAISearchSourceHostActivity so an implementing
 * injector can supply its dependencies.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch;

public interface QuMagieAISearchSourceHostActivity_GeneratedInjector {
  void injectQuMagieAISearchSourceHostActivity(
      QuMagieAISearchSourceHostActivity quMagieAISearchSourceHostActivity);
}
