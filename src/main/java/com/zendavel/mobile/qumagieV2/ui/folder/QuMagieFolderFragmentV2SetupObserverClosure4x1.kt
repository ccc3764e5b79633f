/*
 * Collects path-change events and, when one names the folder this fragment shows, tells the user
 * and reloads it; collectLatest drops an unfinished handler once a newer event arrives.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagieV2.model.PathEventSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class QuMagieFolderFragmentV2SetupObserverClosure4x1(
    private val fragment: QuMagieFolderFragmentV2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Reload when the changed path is the folder currently shown
        PathEventSender.event.collectLatest { event ->
            if (event.path == fragment.mFolderPath) {
                // In full-screen mode the notice is skipped, but the reload below still runs.
                if (!CommonResource.isFullScreen) {
                    fragment.setSnackBar(fragment.mView, R.string.str_data_changed_and_reload)
                }
                fragment.loadData(true)
            }
        }
    }
}
