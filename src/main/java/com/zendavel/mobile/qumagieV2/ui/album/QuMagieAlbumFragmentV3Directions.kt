/*
 * Exposes navigation actions for the album screen. Each one takes no arguments, forwards to the
 * matching NavMainDirections action and returns that NavDirections unchanged.
 */
package com.zendavel.mobile.qumagieV2.ui.album

import androidx.navigation.NavDirections
import com.zendavel.mobile.qumagie.NavMainDirections

/**
 * The private constructor leaves the companion functions as the only way in.
 */
class QuMagieAlbumFragmentV3Directions private constructor() {
    companion object {

        /**
         * Both search view variants forward to separately named NavMainDirections actions, so
         * callers must pick the one their nav graph path expects.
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

        /**
         * This is a separate action from actionSearchResult, and each forwards to its own
         * NavMainDirections function.
         */
        fun actionGlobalSearchResults(): NavDirections {
            return NavMainDirections.actionGlobalSearchResults()
        }
    }
}
