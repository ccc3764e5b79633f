/*
 * Builds the navigation request from the changelog screen to settings, carrying a single flag in
 * its argument bundle.
 */
package com.zendavel.mobile.qumagieV2.ui.labs

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zendavel.mobile.qumagie.R

class LabsChangelogFragmentDirections private constructor() {
    companion object {
         fun actionLabsChangelogToSettings(openUploadFileNameDialog: Boolean = false): NavDirections {
            return ActionLabsChangelogToSettings(openUploadFileNameDialog)
        }
    }
    private data class ActionLabsChangelogToSettings(
        val openUploadFileNameDialog: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_labs_changelog_to_settings

        /**
         * A new bundle is built on each read. The flag goes under "openUploadFileNameDialog", and
         * the receiving screen must read that same key. It defaults to false.
         */
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                bundle.putBoolean("openUploadFileNameDialog", this.openUploadFileNameDialog)
                return bundle
            }
    }
}
