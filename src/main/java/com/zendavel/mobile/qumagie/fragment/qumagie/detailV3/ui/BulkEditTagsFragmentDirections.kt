/*
 * Exposes the argument-less action_bulk_to_search navigation as a NavDirections factory; the
 * private constructor blocks instances.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zendavel.mobile.qumagie.R

class BulkEditTagsFragmentDirections private constructor() {
  companion object {
    fun actionBulkToSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_bulk_to_search)
  }
}
