/*
 * Runs when the action-mode more button is tapped. It picks which items of the more-menu bottom
 * sheet to hide based on the current selection, then shows the sheet and routes each chosen item
 * to a fragment or view-model action. The selection is read from the folder-file adapter when the
 * sheet is built and read again when an item is chosen.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet
import kotlinx.coroutines.CoroutineScope

internal class QuMagieFolderFragmentV2MActionModeCallbackOnActionItemClickedClosure1x1(
    private val fragment: QuMagieFolderFragmentV2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var moreMenuRes = R.menu.qumagie_photo_action_mode_more_menu
        val moreMenuInvisibleList = listOf(R.id.set_as_cover, R.id.remove, R.id.edit_identity)
        var moreMenuDisabled = false

        // With exactly one file selected, its media entry decides the cover item: a media type
        // other than "video", or no entry at all, sets moreMenuDisabled to true. With zero or
        // several files it stays false, so all three items stay hidden.
        if (fragment.mFolderFileAdapter.selectFileList.size == 1) {
            val mediaViewModel =
                fragment.mFolderFileViewModel.getFolderFileMediaEntry(fragment.mFolderFileAdapter.selectFileList[0].id)
            moreMenuRes = R.menu.qumagie_photo_action_mode_more_menu
            moreMenuDisabled = mediaViewModel?.mediaType != "video"
        }

        fragment.showActionModeMoreMenu(
            moreMenuRes,
            // one photo keeps its cover item; an album's own items (remove from it, identity) never show here
            if (moreMenuDisabled) moreMenuInvisibleList - R.id.set_as_cover else moreMenuInvisibleList,
            false,
            object : IMenuBottomSheet {
                override fun itemCallback(itemID: Int) {
                    when (itemID) {
                        R.id.add_to_album_menu -> {
                            // Login-gated items stop here when the check returns true.
                            if (fragment.inNonLoginedStateAndShowSnackbarMsg()) return
                            // toList takes a copy of the selection, so later changes to the
                            // adapter's selection do not reach the dialog.
                            val selectFileList = fragment.mFolderFileAdapter.selectFileList.toList()
                            fragment.showAddPhotoToMyAlbumDialog(selectFileList)
                            fragment.mFolderFileViewModel.toggleActionMode(false)
                        }

                        R.id.slide_show -> {
                            val selectFileList = fragment.mFolderFileAdapter.selectFileList.toList()
                            // Slideshow has no login check and leaves action mode after starting
                            // playback.
                            fragment.mFolderFileViewModel.playSelectedFile(
                                selectFileList,
                                2
                            )
                            fragment.mFolderFileViewModel.toggleActionMode(false)
                            fragment.qapFUVM.onFunctionTrigger("slideshow")
                        }

                        R.id.add_to_favorite -> {
                            if (fragment.inNonLoginedStateAndShowSnackbarMsg()) return
                            val selectFileList = fragment.mFolderFileAdapter.selectFileList.toList()
                            // Favourite toggling keeps action mode open, unlike add-to-album and
                            // slideshow.
                            fragment.mFolderFileViewModel.setFilesFavoriteState(selectFileList)
                        }

                        R.id.delete -> {
                            // The delete and date-time triggers are recorded before the login
                            // check, so they count even when the action is then refused.
                            fragment.qapFUVM.onFunctionTrigger("delete_photo")
                            if (fragment.inNonLoginedStateAndShowSnackbarMsg()) return
                            fragment.showMoveFilesToTrashCanDialog()
                        }

                        R.id.edit_date_time_menu -> {
                            fragment.qapFUVM.onFunctionTrigger("edit_date_time")
                            if (fragment.inNonLoginedStateAndShowSnackbarMsg()) return
                            fragment.showEditDateTimeDialog()
                        }

                        R.id.edit_tags_menu -> {
                            if (fragment.inNonLoginedStateAndShowSnackbarMsg()) return
                            fragment.launchBulkEditTags()
                        }

                        R.id.set_as_cover -> {
                            if (fragment.inNonLoginedStateAndShowSnackbarMsg()) return
                            fragment.actionSetAsCover()
                        }
                    }
                }
            })
    }
}
