/*
 * Runs as a suspending block in the fragment's observer setup and turns each path event into a
 * page refresh through the fragment.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagieV2.model.PathEventSender

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Reloads the page on every path event, showing a notice unless in full screen.
internal class QuMagiePhotoFragmentV3SetupObserverClosure5x1(
    private val fragment: QuMagiePhotoFragmentV3
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an unfinished handler when a newer event arrives, so only the
        // latest event's refresh is sure to finish.
        PathEventSender.event.collectLatest {
            if (!CommonResource.isFullScreen) {
                fragment.setSnackBar(fragment.mView, R.string.str_data_changed_and_reload)
            }
            fragment.refreshPage()
        }
        throw IllegalStateException("SharedFlow never completes, this call should never return.")
    }
}
