/*
 * Handles taps on the bottom-sheet menu shown while media are selected in the video fragment, and
 * routes each menu id to the fragment or its album view model. Most branches first call
 * inNonLoginedStateAndShowSnackbarMsg and stop if it returns true; the slide show branch skips
 * that check. An id that matches no branch does nothing.
 */
package com.zendavel.mobile.qumagieV2.ui.video

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagieV2.ui.photo.QuMagiePhotoFragmentV3
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet

/**
 * on bottom sheet items clicked.
 */
class QuMagieVideoFragmentV3MActionModeCallbackOnActionItemClickedClosure1x2 internal constructor(
    private val fragment: QuMagieVideoFragmentV3
) : IMenuBottomSheet {
    /**
     * The login check comes before any change to the selection, so a blocked action leaves action
     * mode and the selection as they were.
     */
    override fun itemCallback(itemID: Int) {
        when (itemID) {
            R.id.add_to_album_menu -> {
                if (fragment.inNonLoginedStateAndShowSnackbarMsg())
                    return
                // The selection is copied before action mode ends, so the dialog still gets the
                // items picked.
                val photoFileItemList = fragment.mAlbumPhotoViewModel.getSelectedList().toList()
                fragment.showAddPhotoToMyAlbumDialog(photoFileItemList)
                fragment.mAlbumPhotoViewModel.destroyActionMode()
            }
            R.id.add_to_favorite -> {
                if (fragment.inNonLoginedStateAndShowSnackbarMsg())
                    return
                fragment.mAlbumPhotoViewModel.setSelectedMediasFavoriteState()

            }
            R.id.delete -> {
                // The usage event is recorded before the login check, so a delete attempt is
                // counted even when it is blocked.
                fragment.qapFUVM.onFunctionTrigger("delete_photo")
                if (fragment.inNonLoginedStateAndShowSnackbarMsg())
                    return
               fragment.mAlbumPhotoViewModel.showMoveMediasToTrashCanDialog()
            }
            R.id.edit_date_time_menu -> {
                // As with delete, the event is logged even if the login check then stops the edit.
                fragment.qapFUVM.onFunctionTrigger("edit_date_time")
                if (fragment.inNonLoginedStateAndShowSnackbarMsg())
                    return
                // The chosen timestamp is applied to every selected media item, unlike the
                // single-item listener used from the grid.
                fragment.showEditDateTimeDialog(object: QuMagiePhotoFragmentV3.OnDateTimeSelectListener {
                    override fun selectDateTime(dateTimeTS: Long) {
                        fragment.mAlbumPhotoViewModel.editSelectedMediasDateTime(dateTimeTS)
                    }
                })
            }
            R.id.edit_tags_menu -> {
                if (fragment.inNonLoginedStateAndShowSnackbarMsg())
                    return
                fragment.launchBulkEditTags()
            }
            R.id.slide_show -> {
                    //slide show, just from menu get the selected list and
                    //play them
                    val watchList = fragment.mAlbumPhotoViewModel.getSelectedList().toList()
                    // Action mode ends only after the selection is copied into watchList.
                    fragment.mAlbumPhotoViewModel.destroyActionMode()
                    // The slide-show flag is set on the shared player manager before playback
                    // starts, so it is already in place when playMediaDataByList runs.
                    MediaPlayerManagerV2.instance.setFromPhotoListToStartSlideShow(true)
                    fragment.mAlbumPhotoViewModel.playMediaDataByList(watchList, 2)
                    // This event is recorded after playback starts, whereas delete and
                    // edit_date_time log theirs first.
                    fragment.qapFUVM.onFunctionTrigger("slideshow")

                }
            }
    }
}
