package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import android.media.MediaMetadataRetriever

import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Per-item duration loader. Reads the media duration on the IO dispatcher
 * (0 when unavailable), stores it on the item, clears the item's loading
 * mark and notifies `itemChanged` with the item's index.
 */
internal class UploadAiReviewViewModelLoadDurationClosure(
    private val item: UploadAiReviewSession.Item,
    private val viewModel: UploadAiReviewViewModel,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val ms = withContext(Dispatchers.IO) {
            val r = MediaMetadataRetriever()
            try {
                r.setDataSource(item.config.fullLocalPath)
                // A missing or non-numeric duration becomes 0 instead of failing.
                r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    ?.toLongOrNull() ?: 0L
            } catch (e: Exception) {
                DebugLog.log("UploadAiReviewVm: load duration failed for ${item.config.fileName}")
                DebugLog.log(e)
                0L
            } finally {
                // The retriever is released on every path, including failed reads, so native
                // resources never leak.
                r.release()
            }
        }
        item.durationMs = ms
        // The loading mark is cleared before itemChanged is set, so observers see the item as
        // loaded, not loading.
        viewModel.durationLoading.remove(index)
        viewModel.itemChanged.value = index
    }
}
