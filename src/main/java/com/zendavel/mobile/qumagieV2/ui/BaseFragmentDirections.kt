/*
 * Exposes the main navigation graph's actions under BaseFragmentDirections: each companion
 * function returns exactly what the same-named NavMainDirections function returns, with no
 * arguments. The private constructor keeps the holder from being instantiated, so callers use only
 * the companion functions. Each function added here needs a matching function in
 * NavMainDirections.
 */
package com.zendavel.mobile.qumagieV2.ui

import androidx.navigation.NavDirections
import com.zendavel.mobile.qumagie.NavMainDirections

class BaseFragmentDirections private constructor() {
    companion object {
        fun actionOpenSearchview20(): NavDirections = NavMainDirections.actionOpenSearchview20()

        fun actionOpenSearchview1X(): NavDirections = NavMainDirections.actionOpenSearchview1X()

        fun actionOpenAlbumPhotoPage(): NavDirections = NavMainDirections.actionOpenAlbumPhotoPage()

        fun actionSearchResult(): NavDirections = NavMainDirections.actionSearchResult()

        fun actionOpenMyphonePhotoPage(): NavDirections = NavMainDirections.actionOpenMyphonePhotoPage()

        fun actionOpenConditionSearch(): NavDirections = NavMainDirections.actionOpenConditionSearch()

        fun actionOpenConditionDetailTag(): NavDirections = NavMainDirections.actionOpenConditionDetailTag()

        fun actionOpenConditionThing(): NavDirections = NavMainDirections.actionOpenConditionThing()

        fun actionOpenConditionFace(): NavDirections = NavMainDirections.actionOpenConditionFace()

        fun actionGlobalFreeupSpace(): NavDirections = NavMainDirections.actionGlobalFreeupSpace()

        fun actionGlobalSearchResults(): NavDirections = NavMainDirections.actionGlobalSearchResults()
    }
}
