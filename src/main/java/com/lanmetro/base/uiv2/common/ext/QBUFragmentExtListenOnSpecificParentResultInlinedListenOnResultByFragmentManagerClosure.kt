/*
 * Implements a FragmentResultListener that hands the value stored under bundleKey to the callback
 * whenever a result arrives with the expected request key.
 */
package com.lanmetro.base.uiv2.common.ext

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener

class QBUFragmentExtListenOnSpecificParentResultInlinedListenOnResultByFragmentManagerClosure<T>(private val requestKey: String, private val bundleKey: String,
    private val fragmentManager: FragmentManager, private val resultListener: (T?) -> Unit): FragmentResultListener {

    override fun onFragmentResult(rKey: String, result: Bundle) {
        if (rKey == requestKey) {
            // Reading by key returns null both when the entry is missing and when it holds null.
            val fragmentResult = result[bundleKey]
            fragmentResult?.let {
                // The cast is unchecked because T is erased at runtime.
                @Suppress("UNCHECKED_CAST")
                resultListener.invoke(it as T?)
            } ?: run {
                // The callback is not called in this case, so it never receives null from this
                // path.
                Log.w("listenOnResult", "Can't retrieve data with requestKey: $requestKey, bundle key: $bundleKey")
            }
        }
    }
}
