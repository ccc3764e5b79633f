/*
 * Receives fragment results from the QID account picker and starts adding a server for the chosen
 * account.
 */
package com.zendavel.mobile.qumagie.servermanager

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import com.zendavel.mobile.qumagieV2.ui.login.qid.SelectQidAccountFragment
import com.lanmetro.debugtools.DebugLog

class EditServerFragmentDoOnViewCreatedInlinedListenOnParentResultDefaultClosure(
    private val requestKey: String,
    private val bundleKey: String,
    private val listenOnResult : FragmentManager,
    private val fragment: EditServerFragment
) : FragmentResultListener{


    /**
     * Results with any other request key are ignored. When the value under bundleKey is a
     * SelectQidAccountFragment.Result, mAddServer is set to true before collectServerInfo runs
     * with the selected user id. A missing value, or a value of another type, only logs a warning.
     */
    override fun onFragmentResult(rKey: String, bundle: Bundle) {
        if (rKey == requestKey) {
            (bundle.get(bundleKey) as? SelectQidAccountFragment.Result)?.also { result ->
                DebugLog.log("SelectQidAccountFragment onActivityResult: " + result.selectedUserId)
                fragment.mAddServer = true
                fragment.collectServerInfo(result.selectedUserId)

            } ?: Log.w("listenOnResult","Can't retrieve data with requestKey: $requestKey"
                    + ", bundle key: " + bundleKey)
        }
    }
}
