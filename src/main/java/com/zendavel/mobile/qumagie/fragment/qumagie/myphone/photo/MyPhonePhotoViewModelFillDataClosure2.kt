/*
 * Coroutine body that fills one media entry from a device album item and its file, choosing
 * between the model's photo path and its video path.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.myphone.photo

import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

import kotlinx.coroutines.CoroutineScope

import java.io.File

internal class MyPhonePhotoViewModelFillDataClosure2(private val item: QCL_DeviceAlbumItem,
    private val model: MyPhonePhotoViewModel,
    private val entry: QCL_MediaEntry,
    private val file: File) : suspend (CoroutineScope) -> Unit
{
    // The scope is not used here; the work runs in whatever context the caller launches it in.
    override suspend fun invoke(scope: CoroutineScope)
    {
        // Item type 1 is a photo, anything else is handled as a video
        if (item.itemType == 1) {
            model.fillPhotoData(entry, file, item)
        } else {
            model.fillVideoData(entry, file, item)
        }
    }

}
