/*
 * Navigation directions for the search fragment. Each companion method forwards to the
 * NavMainDirections method of the same name and returns its NavDirections unchanged, so any change
 * to those actions takes effect here with no edits.
 */
package com.zendavel.mobile.qumagieV2.ui.searchview

import androidx.navigation.NavDirections

import com.zendavel.mobile.qumagie.NavMainDirections

/**
 * The private constructor keeps the class from being created, so callers use only the companion
 * methods.
 */
class QuMagieSearchFragmentV3Directions private constructor() {
    companion object {
        /**
         * None of these methods take arguments, so this class sets no argument values on the
         * returned directions; any arguments come from NavMainDirections.
         */
        fun actionOpenSearchview20(): NavDirections {
            return NavMainDirections.actionOpenSearchview20()
        }

        fun actionOpenSearchview1X(): NavDirections {
            return NavMainDirections.actionOpenSearchview1X()
        }

        fun actionOpenAlbumPhotoPage(): NavDirections {
            return NavMainDirections.actionOpenAlbumPhotoPage()
        }

        fun actionSearchResult(): NavDirections {
            return NavMainDirections.actionSearchResult()
        }

        fun actionOpenMyphonePhotoPage(): NavDirections {
            return NavMainDirections.actionOpenMyphonePhotoPage()
        }

        fun actionOpenConditionSearch(): NavDirections {
            return NavMainDirections.actionOpenConditionSearch()
        }

        fun actionOpenConditionDetailTag(): NavDirections {
            return NavMainDirections.actionOpenConditionDetailTag()
        }

        fun actionOpenConditionThing(): NavDirections {
            return NavMainDirections.actionOpenConditionThing()
        }

        fun actionOpenConditionFace(): NavDirections {
            return NavMainDirections.actionOpenConditionFace()
        }

        fun actionGlobalFreeupSpace(): NavDirections {
            return NavMainDirections.actionGlobalFreeupSpace()
        }

        fun actionGlobalSearchResults(): NavDirections {
            return NavMainDirections.actionGlobalSearchResults()
        }
    }
}
