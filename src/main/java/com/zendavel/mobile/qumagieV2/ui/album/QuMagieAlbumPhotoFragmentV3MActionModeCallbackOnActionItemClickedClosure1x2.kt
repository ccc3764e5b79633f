/*
 * Dispatches a tapped bottom-sheet menu item, identified by its resource ID, to the matching
 * action of the album photo fragment. Seven of the nine handled items first call
 * inNonLoginedStateAndShowSnackbarMsg and run their fragment action only when it returns false;
 * slide show and edit identity skip that check. Both of those copy the selection before destroying
 * the action mode and then hand the copy onward. An ID matching no branch falls through the when
 * and does nothing.
 */
package com.zendavel.mobile.qumagieV2.ui.album

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagieV2.ui.editidentity.EditIdentityActivity
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet
import kotlinx.coroutines.launch

class QuMagieAlbumPhotoFragmentV3MActionModeCallbackOnActionItemClickedClosure1x2 internal constructor(
    private val fragment: QuMagieAlbumPhotoFragmentV3,
) : IMenuBottomSheet {

    override fun itemCallback(itemID: Int) {
        when (itemID) {
            R.id.slide_show -> {
                val viewModel = fragment.mAlbumPhotoViewModel
                // toList takes a copy, so later changes to the view model's selection, such as any
                // made when the action mode is destroyed on the next line, do not reach the list
                // passed to playback.
                val selectedList = viewModel.getSelectedList().toList()
                viewModel.destroyActionMode()
                // The flag is set on the shared player manager before playback is requested, so it
                // is already in place when playMediaDataByList runs.
                MediaPlayerManagerV2.instance.setFromPhotoListToStartSlideShow(true)
                viewModel.playMediaDataByList(selectedList, 2)
                fragment.qapFUVM.onFunctionTrigger("slideshow")
            }
            R.id.add_to_favorite -> {
                if (!fragment.inNonLoginedStateAndShowSnackbarMsg()) {
                    fragment.actionModeFavorite()
                }
            }
            R.id.set_as_cover -> {
                if (!fragment.inNonLoginedStateAndShowSnackbarMsg()) {
                    fragment.actionSetAsCover()
                }
            }
            R.id.add_to_album_menu -> {
                if (!fragment.inNonLoginedStateAndShowSnackbarMsg()) {
                    fragment.actionModeAddToAlbum()
                }
            }
            R.id.remove -> {
                if (!fragment.inNonLoginedStateAndShowSnackbarMsg()) {
                    fragment.actionModeRemoveFromAlbum()
                }
            }
            R.id.delete -> {
                // Delete and edit date time report their trigger before the login check, so it is
                // recorded even when the action is then blocked; the other gated items report
                // nothing.
                fragment.qapFUVM.onFunctionTrigger("delete_photo")
                if (!fragment.inNonLoginedStateAndShowSnackbarMsg()) {
                    fragment.actionModeDelete()
                }
            }
            R.id.edit_date_time_menu -> {
                fragment.qapFUVM.onFunctionTrigger("edit_date_time")
                if (!fragment.inNonLoginedStateAndShowSnackbarMsg()) {
                    fragment.actionModeEditTime()
                }
            }
            R.id.edit_tags_menu -> {
                if (!fragment.inNonLoginedStateAndShowSnackbarMsg()) {
                    fragment.launchBulkEditTags()
                }
            }
            R.id.edit_identity -> {
                // The work runs in a coroutine tied to the view's lifecycle, so it is cancelled if
                // the view is destroyed first.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    val photoList = fragment.mAlbumPhotoViewModel.getSelectedList().toList()
                    val mediaList =
                        fragment.mAlbumPhotoViewModel.getSelectedMediaList(photoList)
                    fragment.mAlbumPhotoViewModel.destroyActionMode()

                    val intent =
                        Intent().apply {
                            // The selected media list and the album ID travel as extras, and the
                            // result comes back to the fragment tagged with REQUEST_EDIT_IDENTITY.
                            putParcelableArrayListExtra("edit_entries", mediaList)
                            putExtra("face_id", fragment.mPhotoAlbumId)
                            setClass(fragment.mContext, EditIdentityActivity::class.java)
                        }
                    fragment.startActivityForResult(intent, EditIdentityActivity.REQUEST_EDIT_IDENTITY)
                }
            }
        }
    }
}
