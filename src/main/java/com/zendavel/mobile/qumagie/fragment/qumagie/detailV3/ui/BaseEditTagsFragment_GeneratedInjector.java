/*
 * Declares the one method through which a BaseEditTagsFragment receives its injected dependencies.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui;

public interface BaseEditTagsFragment_GeneratedInjector {
  void injectBaseEditTagsFragment(BaseEditTagsFragment baseEditTagsFragment);
}
