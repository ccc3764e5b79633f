/*
 * Navigates from a labs screen to the target a destination names. It does so only while the nav
 * controller still shows the calling screen and the view is resumed, which drops taps that arrive
 * during or after a transition.
 */
package com.zendavel.mobile.qumagieV2.ui.labs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.zendavel.mobile.qumagieV2.repository.labs.LabsDestination
import com.zendavel.mobile.qumagieV2.repository.labs.LabsNasProfile
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.SettingAutoUploadActivity

fun Fragment.navigateToLabsDestination(
    destination: LabsDestination,
    currentDestinationId: Int,
    toSettingsActionId: Int
) {
    val navController = findNavController()

    // Example: a double tap fires twice, but after the first navigate the current destination
    // differs, so the second call returns here.
    if (navController.currentDestination?.id != currentDestinationId) {
        return
    }

    if (!viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        return
    }

    when (destination) {
        LabsDestination.SETTINGS_UPLOAD_FILE_NAME -> {
            navController.navigate(
                toSettingsActionId,
                Bundle().apply { putBoolean("openUploadFileNameDialog", true) }
            )
        }

        LabsDestination.BACKUP_FILE_NAMING -> {
            // With no stored NAS profile the backup naming screen is not opened and the call ends
            // silently.
            if (!LabsNasProfile.exists(requireContext())) {
                return
            }
            startActivity(
                SettingAutoUploadActivity.createIntent(
                    requireContext(),
                    true
                )
            )
        }
    }
}
