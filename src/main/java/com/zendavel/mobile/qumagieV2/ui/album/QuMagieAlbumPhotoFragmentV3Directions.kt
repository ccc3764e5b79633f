/*
 * Re-exports the main navigation graph's actions for the album photo screen: every companion
 * function forwards to the matching NavMainDirections factory and returns its NavDirections
 * unchanged, adding no arguments or logic of its own.
 */
package com.zendavel.mobile.qumagieV2.ui.album

import androidx.navigation.NavDirections
import com.zendavel.mobile.qumagie.NavMainDirections

/**
 * The private constructor keeps the class from being instantiated, so all calls go through the
 * companion object.
 */
class QuMagieAlbumPhotoFragmentV3Directions private constructor() {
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
