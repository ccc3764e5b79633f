/*
 * Supplies the navigation actions available from the face selection screen. Each companion
 * function takes no arguments and delegates to the same-named function on NavMainDirections, so
 * the screen reuses the main graph's global actions.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.search

import androidx.navigation.NavDirections

import com.zendavel.mobile.qumagie.NavMainDirections

/**
 * The private constructor leaves the companion functions as the only way to use this type, so no
 * instance is ever created.
 */
class QuMagieSearchFaceSelectFragmentDirections private constructor() {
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
