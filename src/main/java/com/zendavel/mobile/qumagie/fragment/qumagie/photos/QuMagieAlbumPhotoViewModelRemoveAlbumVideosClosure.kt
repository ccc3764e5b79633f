/*
 * Handles the server reply to removing videos from an album. On status 0 it drops each deleted
 * item from the grid data, then calls removeAlbumItemCallback and
 * updateLocalPhotoListAfterDeleted. On -202 it clears deleteItem and shows the permission message.
 * A null result or any other status changes nothing and leaves the progress showing.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos

import android.view.View
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData

class QuMagieAlbumPhotoViewModelRemoveAlbumVideosClosure(private val deleteItem: ArrayList<SimpleData>,
                                                         private val model: QuMagieAlbumPhotoViewModel,
                                                         private val inViewer:Boolean) : ApiCallback<StatusData>{
    override fun onSuccess(result: StatusData?) {
        result?.let {
            if (it.status == 0){
                for (selectedSimple in deleteItem) {
                    // mGridViewData must be non-null here or !! throws. The break after a removal
                    // means only the first matching id is removed, and iteration never continues
                    // over the list it just modified.
                    for(simpleData in model.mGridViewData!!.simpleDataList){
                        if(simpleData.id == selectedSimple.id){
                            model.mGridViewData!!.simpleDataList.remove(simpleData)
                            break
                        }
                    }
                }

                model.removeAlbumItemCallback(deleteItem, inViewer)
                model.updateLocalPhotoListAfterDeleted(deleteItem)
            }else if (it.status.toString() == "-202"){
                deleteItem.clear()
                model.mDeletingProgress.value = View.GONE
                model.mSnackbar.value = Event(model.mContext?.getString(R.string.do_not_have_permission_to_perform_this_action))
            }
        }
    }

    /**
     * Unlike the photo removal callback, no snackbar is posted on error.
     */
    override fun onError(error: ApiErrorException) {
        model.mDeletingProgress.value = View.GONE
    }
}
