/*
 * Declares the one method through which a BulkEditTagsActivity receives its injected dependencies.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui;

public interface BulkEditTagsActivity_GeneratedInjector {
  void injectBulkEditTagsActivity(BulkEditTagsActivity bulkEditTagsActivity);
}
