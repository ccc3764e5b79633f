/*
 * Gives the people merge screen its navigation actions by passing every call to the global action
 * of the same name on NavMainDirections, so each result is the NavDirections that object returns
 * and none of them takes arguments.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people.merge

import androidx.navigation.NavDirections

import com.zendavel.mobile.qumagie.NavMainDirections

/**
 * The private constructor means the class is used only through its companion functions. Nothing is
 * defined here, so changing a destination means changing the global action in NavMainDirections.
 */
class QuMagiePeopleMergeFragmentDirections private constructor() {
    companion object {
        /**
         * Returns the shared global action unchanged.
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
