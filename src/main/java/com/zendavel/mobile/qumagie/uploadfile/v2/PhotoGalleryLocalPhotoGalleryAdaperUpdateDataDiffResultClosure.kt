/*
 * Compares two snapshots of media items so that RecyclerView's DiffUtil can work out the smallest
 * adapter update. Rows are matched by id. A matched row counts as changed, and is rebound, only
 * when its data, modification date, type or duration differ.
 */
package com.zendavel.mobile.qumagie.uploadfile.v2

import androidx.recyclerview.widget.DiffUtil

import com.zendavel.mobile.qumagie.uploadfile.component.MediaDataStore

import java.util.ArrayList

class PhotoGalleryLocalPhotoGalleryAdaperUpdateDataDiffResultClosure internal constructor(private val oldList:ArrayList<MediaDataStore>,private val newPhotoList:ArrayList<MediaDataStore>):DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newPhotoList.size
    }

    /**
     * Identity rests on the id alone. An item that keeps its id but has new data is reported as a
     * change, not as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return  oldList[oldItemPosition].id==newPhotoList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newPhotoList[newItemPosition]

        return oldItem.data == newItem.data &&
                oldItem.dateModified == newItem.dateModified &&
                oldItem.type == newItem.type &&
                oldItem.duration == newItem.duration
    }

}
