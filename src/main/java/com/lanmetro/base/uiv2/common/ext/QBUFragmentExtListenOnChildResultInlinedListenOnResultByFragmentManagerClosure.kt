/*
 * Filters fragment results by request key and passes the value under the bundle key to the
 * listener, cast to T.
 */
package com.lanmetro.base.uiv2.common.ext

import android.os.Bundle
import android.util.Log

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener

class QBUFragmentExtListenOnChildResultInlinedListenOnResultByFragmentManagerClosure<T>(
    private val requestKey: String,
    private val bundleKey: String,
    private val fragmentManager: FragmentManager,
    private val resultListener: (T?) -> Unit
    ) : FragmentResultListener {

    override fun onFragmentResult(rKey: String, result: Bundle) {
        if (rKey == requestKey) {
            // A missing or null entry only logs a warning, and the listener is not called.
            val retrieveData = result.get(bundleKey) ?: run {
                Log.w("listenOnResult", "Can't retrieve data with requestKey: $requestKey, bundle key: $bundleKey")
                return
            }
            // The cast to erased T is unchecked, so a wrong type fails only where the listener
            // uses the value.
            @Suppress("UNCHECKED_CAST")
            resultListener.invoke(retrieveData as T?)
        }
    }
}
