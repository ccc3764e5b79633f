/*
 * Navigation directions for the people album screen, exposing one argument-free action to the
 * merge people album destination.
 */
package com.zendavel.mobile.qumagieV2.ui.album.peoplealbum

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zendavel.mobile.qumagie.R

class QuMagiePeopleAlbumFragmentV3Directions private constructor() {
    companion object {
        fun mergePeopleAlbum(): NavDirections = ActionOnlyNavDirections(R.id.merge_people_album)
    }
}
