/*
 * Keeps AiChatAvailabilityCache in step with the AI model status. A launched collector caches each
 * status change and stops the chat monitor when polling should end, while a fresh read restarts
 * monitoring for a download.
 */
package com.zendavel.mobile.qumagieV2

import com.zendavel.mobile.qumagieV2.ui.aichat.AiChatAvailabilityCache
import com.zendavel.mobile.qumagieV2.viewmodel.settings.shouldStopAiModelPolling
import com.lanmetro.base.wrapper2.aichat.QBW_AiChatAvailability
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

internal class QuMagieMainActivityObserveAiStatusOnForegroundClosure1x1(
    private val activity: QuMagieMainActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // launch does not wait for the collection, so the refresh below runs at once; collection
        // lasts until scope is cancelled.
        scope.launch {
            // Skip the first emission; only later status changes are handled.
            activity.settingGeneralViewModel.aiModelStatusFlow.drop(1).collect { status ->
                AiChatAvailabilityCache.update(status)
                if (shouldStopAiModelPolling(status)) {
                    // Only the monitor stops here; this collector keeps running and caching
                    // statuses.
                    activity.settingGeneralViewModel.stopAiChatMonitor()
                }
            }
        }

        // Only resume monitoring if the model is currently downloading.
        val cachedStatus = AiChatAvailabilityCache.refreshIfNeeded(maxAgeMs = 0L)
        if (cachedStatus == QBW_AiChatAvailability.Status.DOWNLOADING) {
            activity.settingGeneralViewModel.startMonitor(prefetchedStatus = cachedStatus)
        }
    }
}
