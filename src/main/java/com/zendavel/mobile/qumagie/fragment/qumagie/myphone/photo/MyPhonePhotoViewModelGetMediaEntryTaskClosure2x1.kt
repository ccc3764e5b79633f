/*
 * Converts every device album item to a media entry concurrently in the given scope, then appends
 * all the results to the model's list in input order.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.myphone.photo

import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class MyPhonePhotoViewModelGetMediaEntryTaskClosure2x1(private val items: ArrayList<QCL_DeviceAlbumItem>,
    private val model: MyPhonePhotoViewModel) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val mediaEntryList = items.map { item ->
            scope.async {
                model.convertToMediaEntry(item)
            }
        }
        // awaitAll keeps the results in item order. The function returns what addAll returns.
        return model.mMediaEntries.addAll(mediaEntryList.awaitAll())
    }

}
