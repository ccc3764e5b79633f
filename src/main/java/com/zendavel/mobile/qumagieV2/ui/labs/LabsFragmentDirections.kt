/*
 * Builds the navigation directions out of the labs screen: the settings action carries one boolean
 * in its argument Bundle, while the changelog action carries no arguments.
 */
package com.zendavel.mobile.qumagieV2.ui.labs

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zendavel.mobile.qumagie.R

class LabsFragmentDirections private constructor() {

    companion object {
        fun actionLabsToSettings(
            openUploadFileNameDialog: Boolean = false
        ): NavDirections = ActionLabsToSettings(openUploadFileNameDialog)

        fun actionLabsToChangelog(): NavDirections =
            ActionOnlyNavDirections(R.id.action_labs_to_changelog)
    }

    private data class ActionLabsToSettings(
        val openUploadFileNameDialog: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_labs_to_settings

        override val arguments: Bundle
            get() = Bundle().apply {
                // Same key that navigateToLabsDestination sets to true, so the generated action
                // and the direct action-id route hand settings the same argument.
                putBoolean(
                    "openUploadFileNameDialog",
                    openUploadFileNameDialog
                )
            }
    }
}
