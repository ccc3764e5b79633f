/*
 * Declares the one method through which a SearchAddTagFragment receives its injected dependencies.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui;

public interface SearchAddTagFragment_GeneratedInjector {
  void injectSearchAddTagFragment(SearchAddTagFragment searchAddTagFragment);
}
