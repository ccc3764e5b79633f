/*
 * Gives the search screen two navigation actions without arguments, one to the single destination
 * and one to the bulk destination, each built from its action id.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zendavel.mobile.qumagie.R

class SearchAddTagFragmentDirections private constructor() {
  companion object {
    fun actionSearchToSingle(): NavDirections = ActionOnlyNavDirections(R.id.action_search_to_single)

    fun actionSearchToBulk(): NavDirections = ActionOnlyNavDirections(R.id.action_search_to_bulk)
  }
}
