package com.zendavel.mobile.qumagieV2.ui.aichat

import com.zendavel.mobile.qumagieV2.ui.aichat.executor.AlbumCreateHelper
import com.lanmetro.base.uiv2.aichat.core.QBU_ChatItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Apply path for the album name input. Sequence:
 * 1. Call [AlbumCreateHelper.createAlbum] to create the album.
 * 2. Dismiss the loading bubble.
 * 3. Based on [AlbumCreateHelper.CreateAlbumResult]:
 *    - Success: call resumePostCreate with the new album id.
 *    - NasDisconnected: post the NAS-disconnected bubble.
 *    - Failed: post the create-failed bubble.
 * Cancellation (isActive == false) drops the result so a detached UI does not
 * receive a stale bubble.
 */
internal class QuMagieAiChatViewModelHandleAlbumInputApplyClosure2(
    private val res: QuMagieAiChatViewModel.AlbumInputResources,
    private val albumName: String,
    private val viewModel: QuMagieAiChatViewModel,
    private val originAction: String,
    private val originParams: Map<String, String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = res.helper.createAlbum(albumName)
        // The album may already exist at this point; only the UI follow-up is skipped on
        // cancellation.
        if (!scope.isActive) return
        // Dismiss the loading bubble regardless of outcome.
        viewModel.albumCreateLoadingItem?.let { loading -> viewModel.removeChatItems { it === loading } }
        // Cleared so a later create does not remove this old reference again.
        viewModel.albumCreateLoadingItem = null
        when (result) {
            is AlbumCreateHelper.CreateAlbumResult.Success -> {
                // Success hands the new album id back to the action that asked for the album.
                viewModel.resumePostCreate(originAction, originParams, result.albumId, albumName)
            }
            AlbumCreateHelper.CreateAlbumResult.NasDisconnected -> {
                viewModel.addChatItem(QBU_ChatItem(res.nasDisconnectedText, QBU_ChatItem.Type.RESPONSE))
            }
            AlbumCreateHelper.CreateAlbumResult.Failed -> {
                viewModel.addChatItem(QBU_ChatItem(res.createFailedText, QBU_ChatItem.Type.RESPONSE))
            }
        }
        // Cleared only on a completed run; the cancelled return above leaves the job reference
        // set.
        viewModel.albumCreateJob = null
    }
}
