package com.lanmetro.base.uiv2.common.ext

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener

/**
 * Delivers the Bundle entry under bundleKey to resultListener, only for results posted under
 * requestKey.
 */
class QBUFragmentExtListenOnResultByFragmentManagerInlinedListenOnResultClosure(private val requestKey: String, private val bundleKey: String,
    private val fragmentManager: FragmentManager, private val resultListener: ((Any)->Unit)
    ): FragmentResultListener {

    override fun onFragmentResult(rKey: String, result: Bundle) {
        if (rKey == requestKey) {
            // A missing key and a stored null both read as null here, so neither reaches
            // resultListener.
            val fragmentResult = result[bundleKey]
            fragmentResult?.let {
                resultListener.invoke(it)
            } ?: run {
                Log.w("listenOnResult", "Can't retrieve data with requestKey: $requestKey, bundle key: $bundleKey")
            }
        }
    }

}
