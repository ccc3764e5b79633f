/*
 * Reads the recording date of a local video with MediaMetadataRetriever and stores it on the
 * entry, reformatted by the view model, or falls back to the entry's modified date when none is
 * present.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detail

import android.media.MediaMetadataRetriever

import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException

internal class DetailViewModelGetLocalVideoInfoClosure2(
    private val file: File,
    private val entry: QCL_MediaEntry,
    private val model: DetailViewModel,
) : suspend (CoroutineScope) -> QCL_MediaEntry {
    override suspend fun invoke(scope: CoroutineScope): QCL_MediaEntry {
        var retriever: MediaMetadataRetriever? = null
        try {
            retriever = MediaMetadataRetriever()
            retriever.setDataSource(file.path)
            val dateTime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE)
                ?: ""
            // A null date becomes an empty string through the elvis above, so a missing date and
            // an empty date both take the fallback branch.
            if (dateTime.isNotEmpty()) {
                entry.dateTime = model.convertDateFormatForVideo(dateTime)
            } else {
                entry.dateTime = entry.dateModified
            }

        } catch (e: TimeoutCancellationException) {
            DebugLog.log(e)
        } catch (e: Exception) {
            DebugLog.log(e)
        } finally {
            // Runs after success or a caught failure, so the retriever is freed either way.
            retriever?.release()
        }
        // After a failure, the entry comes back with dateTime unchanged.
        return entry
    }
}
