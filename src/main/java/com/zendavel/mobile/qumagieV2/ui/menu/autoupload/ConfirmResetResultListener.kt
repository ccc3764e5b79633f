/*
 * Waits for the reset-confirmation dialog's result under one request key. When the user confirmed,
 * it asks the fragment's intent-setting view model to check the server again, using the activity's
 * current intent.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import com.zendavel.mobile.qumagieV2.ui.openbyintent.autoupload.autoupload.ConfirmResetAutoUploadSettingWithIntentServerDialog

private class ConfirmResetResultListener(
    private val requestKey: String,
    private val bundleKey: String,
    private val manager: FragmentManager,
    private val fragment: SettingAutoUploadFragment
) : FragmentResultListener {
    override fun onFragmentResult(rKey: String, result: Bundle) {
        // Results under any other request key are dropped without a log.
        if (rKey == requestKey) {
            // The safe cast turns a missing value, or a value of another type, into null, and that
            // case is only logged.
            val res = result.get(bundleKey) as? ConfirmResetAutoUploadSettingWithIntentServerDialog.Result
            if (res != null) {
                // A false answer does nothing, so the existing settings stay as they are.
                if (res.confrim)  {
                    fragment.intentSettingVm.checkIntentServer(fragment.requireActivity().intent)
                }
            }
            else Log.w("listenOnResult", "Can't retrieve data with requestKey: $requestKey, bundle key: $bundleKey")
        }
    }
}
