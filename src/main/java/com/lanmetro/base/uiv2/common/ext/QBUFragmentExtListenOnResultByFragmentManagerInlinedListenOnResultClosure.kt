/*
 * Implements a FragmentResultListener that passes one bundle entry to a typed callback when the
 * request key matches. It logs a warning instead when that entry is missing.
 */
package com.lanmetro.base.uiv2.common.ext

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener

class QBUFragmentExtListenOnResultByFragmentManagerInlinedListenOnResultClosure<T>(private val requestKey: String, private val bundleKey: String,
    private val fragmentManager: FragmentManager, private val resultListener: (T?) -> Unit
    ): FragmentResultListener {

    override fun onFragmentResult(rKey: String, result: Bundle) {
        // Results that arrive under any other request key are dropped without logging.
        if (rKey == requestKey) {
            val fragmentResult = result[bundleKey]
            // A key that is absent and a key stored as null both read as null, so both take the
            // warning path.
            fragmentResult?.let {
                // T is erased, so this cast does not check the type; a wrong type only fails where
                // the callback uses the value.
                @Suppress("UNCHECKED_CAST")
                resultListener.invoke(it as T?)
            } ?: run {
                Log.w("listenOnResult", "Can't retrieve data with requestKey: $requestKey, bundle key: $bundleKey")
            }
        }
    }

}
