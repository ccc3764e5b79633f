/*
 * Declares the one method through which a SingleEditTagsFragment receives its injected
 * dependencies.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui;

public interface SingleEditTagsFragment_GeneratedInjector {
  void injectSingleEditTagsFragment(SingleEditTagsFragment singleEditTagsFragment);
}
