/*
 * Exposes navigation actions for the smart search screen. Each one takes no arguments and returns,
 * unchanged, the NavDirections built by the function of the same name on NavMainDirections.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import androidx.navigation.NavDirections

import com.zendavel.mobile.qumagie.NavMainDirections

/**
 * The private constructor leaves only the companion functions usable, and nothing here creates an
 * instance.
 */
class QuMagieSmartSearchFragmentDirections private constructor() {
    companion object {
        /**
         * No destination or argument is decided here, so changing where an action leads means
         * changing NavMainDirections.
         */
        fun actionOpenSearchview20(): androidx.navigation.NavDirections = NavMainDirections.actionOpenSearchview20()

        fun actionOpenSearchview1X(): androidx.navigation.NavDirections = NavMainDirections.actionOpenSearchview1X()

        fun actionOpenAlbumPhotoPage(): androidx.navigation.NavDirections = NavMainDirections.actionOpenAlbumPhotoPage()

        fun actionSearchResult(): androidx.navigation.NavDirections = NavMainDirections.actionSearchResult()

        fun actionOpenMyphonePhotoPage(): androidx.navigation.NavDirections = NavMainDirections.actionOpenMyphonePhotoPage()

        fun actionOpenConditionSearch(): androidx.navigation.NavDirections = NavMainDirections.actionOpenConditionSearch()

        fun actionOpenConditionDetailTag(): androidx.navigation.NavDirections = NavMainDirections.actionOpenConditionDetailTag()

        fun actionOpenConditionThing(): androidx.navigation.NavDirections = NavMainDirections.actionOpenConditionThing()

        fun actionOpenConditionFace(): androidx.navigation.NavDirections = NavMainDirections.actionOpenConditionFace()

        fun actionGlobalFreeupSpace(): androidx.navigation.NavDirections = NavMainDirections.actionGlobalFreeupSpace()

        fun actionGlobalSearchResults(): androidx.navigation.NavDirections = NavMainDirections.actionGlobalSearchResults()
    }
}
