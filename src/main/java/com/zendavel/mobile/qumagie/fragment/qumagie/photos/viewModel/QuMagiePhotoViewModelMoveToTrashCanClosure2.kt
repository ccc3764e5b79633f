/*
 * Moves selected items to the trash by first resolving ids that start with "p" against the local
 * media database, then choosing one view model trash routine from the result.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewModel

import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData

import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoViewModelMoveToTrashCanClosure2(
    private val deleteItem: ArrayList<SimpleData>,
    private val viewModel: QuMagiePhotoViewModel,
    private val inViewer: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val deleteFile = ArrayList<String>()
        //add delete photos
        for (item: SimpleData in deleteItem) {
            // A "p" id with no database row is left out of deleteFile but stays in deleteItem.
            if (item.id.startsWith("p")) {
                val media =
                        QuMagieDatabase.getInstance(viewModel.mContext)
                                .mediaDao()
                                .loadMedia(item.id)
                if(media != null) {
                    deleteFile.add(media.id)
                }
            }
        }

        // With no resolved photo ids, the whole selection goes to the video routine instead.
        if (deleteFile.size==0) {
            viewModel.moveVideoToTrashCan(deleteItem, inViewer)
        } else {
            // Comparing with == true sends any result other than true to the plain routine, which
            // gets null as its third argument.
            if (viewModel.isStackSupport()==true) {
                viewModel.movePhotoToTrashCanWithStack(deleteItem, deleteFile, inViewer)
            } else {
                viewModel.movePhotoToTrashCan(deleteItem, deleteFile, null, inViewer)
            }
        }

    }
}
