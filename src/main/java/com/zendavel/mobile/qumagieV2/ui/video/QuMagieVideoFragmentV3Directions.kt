/*
 * Gives the video fragment its own set of navigation actions by passing each call on to the
 * app-wide NavMainDirections. Callers can reach the global destinations (search views, album and
 * phone photo pages, condition searches, free-up space and search results) without depending on
 * NavMainDirections directly.
 */
package com.zendavel.mobile.qumagieV2.ui.video

import androidx.navigation.NavDirections

import com.zendavel.mobile.qumagie.NavMainDirections

/**
 * The private constructor blocks instances, so the companion functions are the only entry points.
 */
class QuMagieVideoFragmentV3Directions private constructor() {
    companion object {
        /**
         * Each function takes no arguments and returns whatever the NavMainDirections function of
         * the same name returns.
         */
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
