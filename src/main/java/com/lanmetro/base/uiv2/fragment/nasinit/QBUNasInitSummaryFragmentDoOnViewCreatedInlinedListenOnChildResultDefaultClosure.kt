/*
 * Listens for results posted through a FragmentManager. For the expected request key, it forwards
 * a bottom-sheet ItemParam's id, position and title to the fragment's item-click callback.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import com.lanmetro.base.uiv2.widget.bottomsheet.QBU_NasInitBottomSheetFragment

class QBUNasInitSummaryFragmentDoOnViewCreatedInlinedListenOnChildResultDefaultClosure(private val requestKey: String, private val bundleKey: String, private val manager: FragmentManager,
                                         private val fragment: QBU_NasInitSummaryFragment
): FragmentResultListener {

    override fun onFragmentResult(rKey: String, result: Bundle) {
        // Results under any other request key are ignored without logging.
        if (rKey == requestKey) {
            val bundle = result.get(bundleKey)
            // The safe cast gives null when the key is absent or holds another type, so both cases
            // reach the warning.
            val bundleData = bundle as? QBU_NasInitBottomSheetFragment.ItemParam
            if (bundleData != null) {
                // If the fragment has no callback set, the item is dropped silently.
                fragment.onBottomSheetItemClicked?.invoke(bundleData.id, bundleData.position, bundleData.title)
            } else {
                Log.w("listenOnResult", "Can't retrieve data with requestKey: $requestKey, bundle key: $bundleKey")
            }
        }
    }
}
