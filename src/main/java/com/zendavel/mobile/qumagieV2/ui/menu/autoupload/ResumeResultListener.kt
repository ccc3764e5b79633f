/*
 * Reacts to the auto-upload resume confirmation dialog on behalf of the settings fragment. A
 * result under another request key is ignored. Otherwise a ResumeResult is read from the bundle,
 * and it is acted on only when its resumeType is 1. A successful result opens the album confirm
 * fragment in the manage host; any other result runs resumeSettingAfterConfirm in a coroutine.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album.AlbumAutoUploadSettingConfirmFragment
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.dialog.AutoUploadResumeConfirmDialog
import kotlinx.coroutines.launch

class ResumeResultListener(
    private val requestKey: String,
    private val bundleKey: String,
    private val manager: FragmentManager,
    private val fragment: SettingAutoUploadFragment
) : FragmentResultListener {
    override fun onFragmentResult(rKey: String, result: Bundle) {
        if (rKey == requestKey) {
            // The safe cast gives null both when the key is absent and when the value has another
            // type, so both cases reach the warning below.
            val result = result[bundleKey] as? AutoUploadResumeConfirmDialog.ResumeResult
            if (result != null) {
                if (result.success) {
                    if( result.resumeType == 1){
                        fragment.findManageFragmentHost().replaceFragmentToHost(AlbumAutoUploadSettingConfirmFragment(), null, true, "Confrim Album AutoUpload Setting")
                    }
                } else {
                    if( result.resumeType == 1) {
                        // lifecycleScope cancels this coroutine when the fragment is destroyed, so
                        // the resume work can stop partway.
                        fragment.lifecycleScope.launch {
                            resumeSettingAfterConfirm(fragment)
                        }
                    }
                }
            } else {
                Log.w(
                    "listenOnResult",
                    "Can't retrieve data with requestKey: $requestKey, bundle key: $bundleKey"
                )
            }
        }
    }
}
