/*
 * Reacts to the storage permission result for the auto-upload settings fragment. A value of the
 * expected type under the matching request key is routed by its action code when permission is
 * granted. When it is denied, a short no-permission toast is shown instead. In both cases every
 * dialog in the dialog host is closed afterwards. Results under other keys are ignored, and a
 * missing value is only logged.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import com.zendavel.media.R
import com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone.StoragePermissionHandlerFragmentResult

class StoragePermissionResultListener(
    private val requestKey: String,
    private val bundleKey: String,
    private val manager: FragmentManager,
    private val fragment: SettingAutoUploadFragment
) : FragmentResultListener {
    override fun onFragmentResult(rKey: String, result: Bundle) {
        if (rKey == requestKey) {
            val result: StoragePermissionHandlerFragmentResult? =
                result[bundleKey] as? StoragePermissionHandlerFragmentResult
            if (result != null) {
                if(result.isGrant){
                    // Codes 0 and 1 open album or folder setup, and codes 2 and 3 turn on the
                    // album or folder enable flag. Any other code does nothing here, but the
                    // dialogs below are still closed.
                    when(result.action){
                        0 ->{
                            fragment.albumAutoUploadSetupClickNavigation()
                        }
                        1 ->{
                            fragment.folderAutoUploadSetupClickNavigation()
                        }
                        2  ->{
                            // postValue delivers the value to observers later on the main thread,
                            // so they see true only after this callback returns.
                            fragment.vm.albumSetting.isEnable.postValue(true)
                        }
                        3 ->{
                            fragment.vm.folderSetting.isEnable.postValue(true)
                        }
                    }
                } else {
                    Toast.makeText(
                        fragment.activity,
                        fragment.requireActivity()
                            .resources.getString(R.string.str_collection_no_permission),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // This runs whether or not permission was granted; when there is no dialog host,
                // the step is skipped.
                fragment.findDialogHost()?.let { dialogHost ->
                    dialogHost.popAllDialog()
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
