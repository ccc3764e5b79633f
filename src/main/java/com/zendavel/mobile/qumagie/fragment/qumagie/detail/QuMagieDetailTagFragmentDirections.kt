/*
 * Gives the tag-detail screen its own entry points to the global navigation actions. Each
 * companion function returns, unchanged, the NavDirections built by the same-named
 * NavMainDirections function, and callers hand that result to a NavController.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detail

import androidx.navigation.NavDirections

import com.zendavel.mobile.qumagie.NavMainDirections

/**
 * The private constructor keeps the class from being instantiated, so only the companion functions
 * are used.
 */
class QuMagieDetailTagFragmentDirections private constructor() {
    companion object {
        /**
         * No function here takes parameters, so callers cannot attach navigation arguments through
         * this class.
         */
        fun actionOpenSearchview20(): NavDirections =
            NavMainDirections.actionOpenSearchview20()

        fun actionOpenSearchview1X(): NavDirections =
            NavMainDirections.actionOpenSearchview1X()

        fun actionOpenAlbumPhotoPage(): NavDirections =
            NavMainDirections.actionOpenAlbumPhotoPage()

        fun actionSearchResult(): NavDirections = NavMainDirections.actionSearchResult()

        fun actionOpenMyphonePhotoPage(): NavDirections =
            NavMainDirections.actionOpenMyphonePhotoPage()

        fun actionOpenConditionSearch(): NavDirections =
            NavMainDirections.actionOpenConditionSearch()

        fun actionOpenConditionDetailTag(): NavDirections =
            NavMainDirections.actionOpenConditionDetailTag()

        fun actionOpenConditionThing(): NavDirections = NavMainDirections.actionOpenConditionThing()

        fun actionOpenConditionFace(): NavDirections = NavMainDirections.actionOpenConditionFace()

        fun actionGlobalFreeupSpace(): NavDirections = NavMainDirections.actionGlobalFreeupSpace()

        fun actionGlobalSearchResults(): NavDirections =
            NavMainDirections.actionGlobalSearchResults()
    }
}
