/*
 * Handles the server reply to removing photos from an album by routing on the returned status.
 * Status 0 continues the removal through removeAlbumItemCallback and then removeAlbumVideos. A
 * -102 status empties deleteItem and reports missing permission. Anything else only hides the
 * deleting progress.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos

import android.view.View
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData

class QuMagieAlbumPhotoViewModelRemoveAlbumPhotosClosure(private val deleteItem: ArrayList<SimpleData>,
                                                         private val model: QuMagieAlbumPhotoViewModel,
                                                         private val inViewer:Boolean): ApiCallback<StatusData> {
    override fun onSuccess(result: StatusData?) {
        // The status is compared as text here. A null result gives "null", also fails the == 0
        // test and falls to the final else.
        if (result?.status.toString() == "-102" ){
            // The list passed in is emptied in place, so anyone else holding the same list sees no
            // items.
            deleteItem.clear()
            model.mDeletingProgress.value = View.GONE
            model.mSnackbar.value = Event(model.mContext?.getString(R.string.do_not_have_permission_to_perform_this_action))
        }else if (result?.status == 0){
            model.removeAlbumItemCallback(deleteItem, inViewer)
            model.removeAlbumVideos(deleteItem, inViewer)
        }else{
            model.mDeletingProgress.value = View.GONE
        }
    }

    /**
     * On failure the progress indicator is hidden and the error reported; deleteItem keeps its
     * contents.
     */
    override fun onError(error: ApiErrorException) {
        model.mDeletingProgress.value = View.GONE
        model.mSnackbar.value = Event(error)
    }
}
