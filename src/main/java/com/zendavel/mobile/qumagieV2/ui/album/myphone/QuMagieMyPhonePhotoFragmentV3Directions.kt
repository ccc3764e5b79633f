/*
 * Gives the photo fragment named navigation actions, each simply returning the matching global
 * action from NavMainDirections, so every destination is defined in the main graph.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myphone

import androidx.navigation.NavDirections

import com.zendavel.mobile.qumagie.NavMainDirections

class QuMagieMyPhonePhotoFragmentV3Directions private constructor() {
    companion object {
        /**
         * None of these take arguments; retargeting one means changing the global action in
         * NavMainDirections rather than here.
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
