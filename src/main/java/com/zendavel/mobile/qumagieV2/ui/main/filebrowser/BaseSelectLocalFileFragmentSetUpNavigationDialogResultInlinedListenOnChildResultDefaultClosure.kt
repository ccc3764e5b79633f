/*
 * Handles the storage-permission result sent to the fragment. A result under another request key
 * is ignored, and one whose bundle entry is missing or of another type is only logged. A granted
 * result either confirms the current file selection or rebuilds the root content, depending on its
 * action code. A denied result closes every open dialog.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone.StoragePermissionHandlerFragmentResult

class BaseSelectLocalFileFragmentSetUpNavigationDialogResultInlinedListenOnChildResultDefaultClosure(
    private val requestKey: String,
    private val bundleKey: String,
    private val manager: FragmentManager,
    private val fragment: BaseSelectLocalFileFragment
) : FragmentResultListener {
    override fun onFragmentResult(rKey: String, result: Bundle) {
        if (rKey != requestKey) return
        val r = result[bundleKey] as? StoragePermissionHandlerFragmentResult
        if (r != null) {
            if (r.isGrant)
                // Only action 100 confirms with the selected files; any other granted action
                // recreates the root content.
                if (r.action == 100) {
                    fragment.onConfirmSelect(fragment.vm.selectedFiles.values.toList())
                } else {
                    fragment.vm.contents.createRootContent()
                }
            else {
                fragment.findDialogHost().popAllDialog()
            }
        } else {
            Log.w("listenOnResult", "Can't retrieve data with requestKey: $requestKey, bundle key: $bundleKey")
        }
    }
}
