/*
 * Collects edit-task events in a caller-supplied coroutine with no filtering, so each event
 * dismisses the progress dialog, if shown, and goes to the fragment's failure handler.
 */
package com.zendavel.mobile.qumagieV2.ui.photoeditor

import com.zendavel.mobile.qumagieV2.model.EditPhotoTaskEventSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Reports failed photo edit tasks.
internal class QuMagiePhotoEditorFragmentSetObserverClosure3x1(
    private val fragment: QuMagiePhotoEditorFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        EditPhotoTaskEventSender.event.collectLatest { event ->
            fragment.mProgressDlg?.dismiss()
            fragment.handleFailEditedPhoto(event)
        }
    }
}
