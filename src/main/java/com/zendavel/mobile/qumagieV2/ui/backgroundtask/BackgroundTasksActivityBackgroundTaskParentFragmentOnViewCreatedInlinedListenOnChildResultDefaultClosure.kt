/*
 * Handles a fragment result: a matching request key whose bundle holds an
 * EnterSleepModeBottomSheetDialogFragment.Result reports the sleep_transfer trigger, then asks the
 * host activity to start sleep mode.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import com.zendavel.mobile.qumagieV2.ui.sleepmode.EnterSleepModeBottomSheetDialogFragment

class BackgroundTasksActivityBackgroundTaskParentFragmentOnViewCreatedInlinedListenOnChildResultDefaultClosure(
    private val requestKey: String,
    private val bundleKey: String,
    private val listenOnResultManager: FragmentManager,
    private val fragment: BackgroundTasksActivity.BackgroundTaskParentFragment,
) : FragmentResultListener {
    override fun onFragmentResult(rKey: String, bundle: Bundle) {
        // Results sent under any other request key are ignored without logging.
        if(rKey == requestKey){
            // A missing value or any other type under bundleKey fails the safe cast, so only the
            // warning is logged.
            bundle.get(bundleKey).let { result ->
                (result as? EnterSleepModeBottomSheetDialogFragment.Result)?.also {
                    with(fragment) {
                        // The trigger is reported first, and startSleepMode is skipped when the
                        // fragment has no BackgroundTasksActivity host.
                        qapFUVM.onFunctionTrigger("sleep_transfer")
                        (activity as? BackgroundTasksActivity)?.startSleepMode()
                    }
                } ?: Log.w("listenOnResult", "Can't retrieve data with requestKey: $requestKey, bundle key: $bundleKey")
            }
        }
    }
}
