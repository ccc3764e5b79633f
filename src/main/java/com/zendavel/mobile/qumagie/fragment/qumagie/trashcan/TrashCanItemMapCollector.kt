/*
 * Maps each trash-can list response to its media entries and forwards them downstream. On status
 * "0" it also stores the count on the view model, adds the entries to the view model's accumulated
 * list and posts whether that list is empty.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan

import com.zendavel.mobile.qumagie.network.model.trashcan.TrashCanItemList
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

import kotlinx.coroutines.flow.FlowCollector

class TrashCanItemMapCollector(
    private val collector: FlowCollector<List<QCL_MediaEntry>>,
    private val model: TrashCanViewModel,
    private val page: String
): FlowCollector<TrashCanItemList> {

    override suspend fun emit(value: TrashCanItemList) {
        val filterList = mutableListOf<QCL_MediaEntry>()
        if(value.status == "0"){
            model.mTrashCanItemCount = value.photoCount.toInt()
            value.dataList.forEach{
                filterList.add(it.fileItem)
            }
            // Page "1" starts a fresh listing, so the accumulated list is cleared before
            // appending; any other page adds to what earlier pages left there.
            if(page == "1"){ model.mMediaEntryArrayList.clear() }
            model.mMediaEntryArrayList.addAll(filterList)
            model.mErrorPage.postValue(model.mMediaEntryArrayList.isNullOrEmpty())
        }
        // A status other than "0" still reaches here and forwards an empty list, leaving the view
        // model untouched.
        collector.emit(filterList)
    }
}
