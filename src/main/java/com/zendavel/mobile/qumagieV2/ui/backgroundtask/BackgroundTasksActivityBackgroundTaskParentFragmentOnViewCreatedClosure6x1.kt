/*
 * Keeps the notify badge on the fragment's third tab in step with the database's notify-shown task
 * count, which it observes through autoUploads() while this suspending block runs in the given
 * scope.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

class BackgroundTasksActivityBackgroundTaskParentFragmentOnViewCreatedClosure6x1(
    private val fragment: BackgroundTasksActivity.BackgroundTaskParentFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each count maps to a flag, so 0 clears the badge and 1 or more sets it; collectLatest
        // keeps suspending until the flow completes or the scope is cancelled, and a missing
        // binding at index 2 is skipped.
        QuMagieDatabase
            .getBackgroundThreadInstance(QuMagieApp.context)
            .autoUploads()
            .notifyShownTaskCountFlow()
            .map { it > 0 }
            .collectLatest { show ->
                // Badge on the third tab while any notify-shown task exists
                fragment.tabBinding[2]?.showNotify = show
            }
    }
}
