/*
 * Receives fragment results and, when the request key matches, reads a
 * QBU_NasInitBottomSheetFragment.ItemParam from the bundle under bundleKey. It hands that item's
 * id, position and title to the fragment's onBottomSheetItemClicked lambda, or logs a warning if
 * no such item is there.
 */
package com.lanmetro.base.uiv2.fragment.wificonfig

import android.os.Bundle
import android.util.Log

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener

import com.lanmetro.base.uiv2.widget.bottomsheet.QBU_NasInitBottomSheetFragment

// Passes a bottom sheet item picked in a child fragment on to the fragment's click callback.
internal class QBUWifiConfigEAPFragmentDoOnViewCreatedInlinedListenOnChildResultDefaultClosure(
    private val requestKey: String,
    private val bundleKey: String,
    private val manager: FragmentManager,
    private val fragment: QBU_WifiConfigEAPFragment): FragmentResultListener {
            override fun onFragmentResult(rKey: String, result: Bundle) {
                if (rKey == requestKey) {
                    // The safe cast turns a missing key or a value of another type into null,
                    // which takes the warning branch.
                    val param = result[bundleKey] as? QBU_NasInitBottomSheetFragment.ItemParam
                    if (param != null) {
                        fragment.onBottomSheetItemClicked?.invoke(param.id, param.position, param.title)
                    } else {
                        Log.w("listenOnResult", "Can't retrieve data with requestKey: $requestKey, bundle key: $bundleKey")
                    }
                }
            }
        }
