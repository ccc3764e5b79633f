/*
 * Exposes one argument-free navigation action that opens the phone photo page.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myphone

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.zendavel.mobile.qumagie.R

class QuMagieMyPhoneFragmentV3Directions private constructor() {
    companion object {
        fun actionOpenMyphonePhotoPage(): NavDirections =
            ActionOnlyNavDirections(R.id.action_open_myphone_photo_page)
    }
}
