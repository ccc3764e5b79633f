/*
 * Reacts to the login screen's result. A non-empty server id pops every dialog and reopens the
 * auto-upload settings for that server; anything else finishes the activity.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment
import kotlin.reflect.full.createInstance

private class LoginResultListener(
    private val requestKey: String,
    private val bundleKey: String,
    private val manager: FragmentManager,
    private val fragment: SettingAutoUploadFragment
) : FragmentResultListener {
    override fun onFragmentResult(rKey: String, result: Bundle) {
        if (rKey == requestKey) {
            val res = result.get(bundleKey) as? LoginInputFragment.Result
            if (res != null) {
                // An empty server id counts as an unsuccessful login.
                if (res.loginSuccessServerId.isNotEmpty()) {
                    // Dialogs are popped before the replace so none stay above the new screen.
                    fragment.dialogHost.popAllDialog()
                    fragment.findManageFragmentHost().replaceFragmentToHost(
                        SettingAutoUploadFragment::class.createInstance().apply {
                            arguments = Bundle().apply {
                                putParcelable(SettingAutoUploadFragment.Args::class.java.name, SettingAutoUploadFragment.Args(res.loginSuccessServerId))
                            }
                        }
                    )
                }
                else {
                    // The safe call does nothing if the fragment is no longer attached to an
                    // activity.
                    fragment.activity?.finish()
                }
            }
            else Log.w("listenOnResult", "Can't retrieve data with requestKey: $requestKey, bundle key: $bundleKey")
        }
    }
}
