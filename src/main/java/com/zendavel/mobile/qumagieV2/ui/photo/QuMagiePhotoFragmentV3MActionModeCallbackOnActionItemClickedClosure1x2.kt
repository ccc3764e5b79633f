/*
 * Maps a menu item ID, received through IMenuBottomSheet, to one action on the photo list's
 * selected media, and IDs not listed here do nothing. Most branches call
 * inNonLoginedStateAndShowSnackbarMsg first and stop when it returns true. The slideshow branch
 * has no such check.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet

class QuMagiePhotoFragmentV3MActionModeCallbackOnActionItemClickedClosure1x2 internal constructor(
  private val fragment: QuMagiePhotoFragmentV3
): IMenuBottomSheet {
  override fun itemCallback(itemID: Int) {
    when (itemID) {
      R.id.add_to_album_menu -> {
        if (fragment.inNonLoginedStateAndShowSnackbarMsg()) return
        // toList takes a copy of the selection before destroyActionMode runs. A null view model
        // yields an empty list, so the dialog still opens.
        val list: List<SimpleMediaData> =
          fragment.mPhotoViewModel?.getSelectedList()?.toList() ?: emptyList()
        fragment.showAddPhotoToMyAlbumDialog(list)
        fragment.mPhotoViewModel?.destroyActionMode()
      }
      R.id.add_to_favorite -> {
        if (fragment.inNonLoginedStateAndShowSnackbarMsg()) return
        fragment.mPhotoViewModel?.setSelectedMediasFavoriteState()
      }
      R.id.delete -> {
        // The trigger is recorded before the login check, so it counts even when the action then
        // stops.
        fragment.qapFUVM.onFunctionTrigger("delete_photo")
        if (fragment.inNonLoginedStateAndShowSnackbarMsg()) return
        fragment.mPhotoViewModel?.showMoveMediasToTrashCanDialog()
      }
      R.id.edit_date_time_menu -> {
        fragment.qapFUVM.onFunctionTrigger("edit_date_time")
        if (fragment.inNonLoginedStateAndShowSnackbarMsg()) return
        // The listener applies the chosen time to all selected media, not to one item.
        fragment.showEditDateTimeDialog(object :
          QuMagiePhotoFragmentV3.OnDateTimeSelectListener {
          override fun selectDateTime(time: Long) {
            fragment.mPhotoViewModel?.editSelectedMediasDateTime(time)
          }
        })
      }
      R.id.edit_tags_menu -> {
        if (fragment.inNonLoginedStateAndShowSnackbarMsg()) return
        fragment.launchBulkEditTags()
      }
      R.id.slide_show -> {
        val list: List<SimpleMediaData> =
          fragment.mPhotoViewModel!!.getSelectedList().toList()

        fragment.mPhotoViewModel?.destroyActionMode()

        // The slideshow flag is set before playback starts, and the trigger is logged last.
        MediaPlayerManagerV2.instance.setFromPhotoListToStartSlideShow(true)
        fragment.mPhotoViewModel?.playMediaDataByList(list, 2)
        fragment.qapFUVM.onFunctionTrigger("slideshow")
      }
    }
  }
}
