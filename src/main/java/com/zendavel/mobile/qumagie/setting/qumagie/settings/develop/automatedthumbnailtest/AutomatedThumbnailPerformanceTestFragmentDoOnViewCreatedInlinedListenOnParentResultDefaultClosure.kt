/*
 * Handles a fragment result delivered for this fragment. When the request key matches, it reads a
 * SelectUploadDestinationFragment.Result from the bundle and passes its selected folder to the
 * fragment's view model; otherwise it logs a warning.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import com.zendavel.mobile.qumagieV2.ui.upload.SelectUploadDestinationFragment

/**
 * 接收上傳目的地選擇的結果，並更新 ViewModel 中選取的路徑。
 */
class AutomatedThumbnailPerformanceTestFragmentDoOnViewCreatedInlinedListenOnParentResultDefaultClosure(
    private val requestKey: String,
    private val bundleKey: String,
    private val manager: FragmentManager,
    private val fragment: AutomatedThumbnailPerformanceTestFragment,
) : FragmentResultListener {
    override fun onFragmentResult(rKey: String, result: Bundle) {
        // Results for any other request key are ignored without a log entry.
        if (rKey == requestKey) {
            // The safe cast gives null both when the bundle key is missing and when it holds
            // another type, so both cases reach the warning.
            val data: SelectUploadDestinationFragment.Result? = result.get(bundleKey) as? SelectUploadDestinationFragment.Result
            if (data != null) {
                fragment.vm.updateSelectedPath(data.selectFolder)
            } else {
                Log.w("listenOnResult", "Can't retrieve data with requestKey: $requestKey, bundle key: $bundleKey")
            }
        }
    }
}
