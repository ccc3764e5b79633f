/*
 * Builds an argument-free NavDirections for action_single_to_search. The private constructor
 * leaves the companion factory as the only way in.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zendavel.mobile.qumagie.R

class SingleEditTagsFragmentDirections private constructor() {
    companion object {
        fun actionSingleToSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_single_to_search)
    }
}
