/*
 * Collects path events in a caller-supplied coroutine, logging every event it sees but acting only
 * on those whose origin file ID matches the fragment's current media entry.
 */
package com.zendavel.mobile.qumagieV2.ui.photoeditor

import android.util.Log
import com.zendavel.mobile.qumagieV2.model.PathEventSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Opens the newly edited photo once the path event for the current entry arrives.
internal class QuMagiePhotoEditorFragmentSetObserverClosure2x1(
    private val fragment: QuMagiePhotoEditorFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels handling of an earlier event if a newer one arrives before that
        // handling finishes.
        PathEventSender.event.collectLatest { event ->
            Log.e(
                fragment.TAG,
                "[PathEventSender] update, fileID= " + event.originFileID
            )
            if (event.originFileID == fragment.mediaEntry?.id) {
                fragment.mProgressDlg?.dismiss()
                fragment.handleOpenNewEditedPhoto(event.newFileID, event)
            }
        }
    }
}
