/*
 * After a fast scroll stops, waits one second and then shows the upload and AI-chat floating
 * buttons.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class QuMagieFolderFragmentV2SetFastScrollerOnFastScrollStopClosure1x1(
    private val fragment: QuMagieFolderFragmentV2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // delay is cancellable, so cancelling the scope during the wait leaves the buttons
        // unchanged.
        delay(1000L)
        fragment.mFolderFileViewModel.setFabUploadVisible(View.VISIBLE)
        fragment.mFolderFileViewModel.setFabAiChatVisible(View.VISIBLE)
    }
}
