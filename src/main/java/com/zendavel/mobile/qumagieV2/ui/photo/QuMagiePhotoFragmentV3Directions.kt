/*
 * Exposes eleven navigation actions for the photo screen. Each takes no arguments and returns,
 * unchanged, the NavDirections built by the matching function of NavMainDirections. Callers pass
 * the result to a navigation controller, and no state is kept here.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import androidx.navigation.NavDirections

import com.zendavel.mobile.qumagie.NavMainDirections

/**
 * The private constructor keeps instances from being made, so every call goes through the
 * companion object.
 */
class QuMagiePhotoFragmentV3Directions private constructor() {
    companion object {
        fun actionOpenSearchview20(): NavDirections =
            NavMainDirections.actionOpenSearchview20()
        fun actionOpenSearchview1X(): NavDirections =
            NavMainDirections.actionOpenSearchview1X()
        fun actionOpenAlbumPhotoPage(): NavDirections =
            NavMainDirections.actionOpenAlbumPhotoPage()
        fun actionSearchResult(): NavDirections =
            NavMainDirections.actionSearchResult()
        fun actionOpenMyphonePhotoPage(): NavDirections =
            NavMainDirections.actionOpenMyphonePhotoPage()
        fun actionOpenConditionSearch(): NavDirections =
            NavMainDirections.actionOpenConditionSearch()
        fun actionOpenConditionDetailTag(): NavDirections =
            NavMainDirections.actionOpenConditionDetailTag()
        fun actionOpenConditionThing(): NavDirections =
            NavMainDirections.actionOpenConditionThing()
        fun actionOpenConditionFace(): NavDirections =
            NavMainDirections.actionOpenConditionFace()
        fun actionGlobalFreeupSpace(): NavDirections =
            NavMainDirections.actionGlobalFreeupSpace()
        fun actionGlobalSearchResults(): NavDirections =
            NavMainDirections.actionGlobalSearchResults()
    }
}
