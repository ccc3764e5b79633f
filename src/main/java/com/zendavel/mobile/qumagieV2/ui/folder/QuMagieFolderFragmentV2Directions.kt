/*
 * Builds the NavDirections used to navigate away from the folder screen. One action is created
 * here from a resource id. Every other function passes straight through to NavMainDirections, so
 * callers can reach shared destinations through this single type.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zendavel.mobile.qumagie.NavMainDirections
import com.zendavel.mobile.qumagie.R

/**
 * The private constructor leaves the companion functions as the only way to use this class, and
 * none of them take arguments.
 */
class QuMagieFolderFragmentV2Directions private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections carries only the action id, so the destination gets no
         * navigation arguments from this call.
         */
        fun actionOpenFolderFilePage(): NavDirections = ActionOnlyNavDirections(R.id.action_open_folder_file_page)

        /**
         * This and each later function call the same-named function in NavMainDirections and
         * return its result unchanged.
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
