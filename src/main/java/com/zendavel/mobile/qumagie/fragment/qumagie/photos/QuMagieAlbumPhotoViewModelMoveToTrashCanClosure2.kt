/*
 * Suspend block that collects database ids for the items being trashed, then asks the view model
 * to move them. Each item's media row is looked up through the media DAO first, and mAlbumType
 * decides the last flag passed to movePhotoToTrashCan.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos

import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData
import kotlinx.coroutines.CoroutineScope

class QuMagieAlbumPhotoViewModelMoveToTrashCanClosure2(private val deleteItem: ArrayList<SimpleData>,
                                                       private val model: QuMagieAlbumPhotoViewModel,
                                                       private val inViewer: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val permanentlyDeleteId = ArrayList<String>()
        for(simpleData in deleteItem){
            // Only local items (ids starting with "p") have a media entry to delete
            if (simpleData.id.startsWith("p")) {
                val localMedia = QuMagieDatabase.getInstance(model.mContext).mediaDao().loadMedia(simpleData.id)
                // Items with no stored row are skipped, so permanentlyDeleteId can be shorter than
                // deleteItem or empty.
                localMedia?.let {
                    permanentlyDeleteId.add(localMedia.id)
                }
            }
        }

        // Type 0 passes true in place of inViewer, every other listed type forwards inViewer, and
        // a value outside 0 to 14 makes no call at all.
        when(model.mAlbumType) {
            0 -> {
                model.movePhotoToTrashCan(deleteItem, permanentlyDeleteId, null, true)
            }
            1, 2, 3, 13, 9, 10, 7, 8, 11, 12, 4, 14 -> {
                model.movePhotoToTrashCan(deleteItem, permanentlyDeleteId, null, inViewer)
            }
            5, 6 -> {
                model.movePhotoToTrashCan(deleteItem, permanentlyDeleteId, null, inViewer)
            }
        }
    }
}
