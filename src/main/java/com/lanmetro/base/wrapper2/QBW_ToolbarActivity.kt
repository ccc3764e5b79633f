/*
 * Base toolbar activity that registers itself as the app-update observer once its view exists, and
 * asks the update manager to check for an update on resume. The check runs only while the splash's
 * AppInitLaunch flag is true and auto update is enabled.
 */
package com.lanmetro.base.wrapper2

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.lanmetro.base.ui.activity.splash.QBU_Splash
import com.lanmetro.base.uiv2.activity.QBU_ToolbarActivity
import com.lanmetro.base.wrapper2.softwareupdate.QBW_SoftwareUpdateManager
import com.lanmetro.common.library.util.QCL_SoftwareUpdateHelper
import kotlinx.coroutines.MainScope

abstract class QBW_ToolbarActivity : QBU_ToolbarActivity() {

    // Launcher for the in-app update flow; its result is not used here.
    val activityResultLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { }

    override fun doOnViewCreated(root: View, savedInstanceState: Bundle?) {
        super.doOnViewCreated(root, savedInstanceState)
        QBW_SoftwareUpdateManager.setAppUpdateObserver(this)
    }

    override fun onResume() {
        super.onResume()
        // Check for an app update only once per app launch, if auto update is enabled
        if (QBU_Splash.AppInitLaunch && QCL_SoftwareUpdateHelper.isAutoSoftwareUpdateEnabled(this)) {
            // The flag is cleared before the check starts, so later resumes skip it even if this
            // check fails.
            QBU_Splash.AppInitLaunch = false
            checkAppUpdate()
        }
    }

    private fun checkAppUpdate() {
        // Passes a new main-thread coroutine scope and the launcher registered above.
        QBW_SoftwareUpdateManager.checkAppUpdateWhenResume(
            this,
            MainScope(),
            activityResultLauncher
        )
    }
}
