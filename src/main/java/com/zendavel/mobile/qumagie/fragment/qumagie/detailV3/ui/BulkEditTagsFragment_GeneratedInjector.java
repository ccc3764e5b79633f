/*
 * Declares the one method through which a BulkEditTagsFragment receives its injected dependencies.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui;

public interface BulkEditTagsFragment_GeneratedInjector {
  void injectBulkEditTagsFragment(BulkEditTagsFragment bulkEditTagsFragment);
}
