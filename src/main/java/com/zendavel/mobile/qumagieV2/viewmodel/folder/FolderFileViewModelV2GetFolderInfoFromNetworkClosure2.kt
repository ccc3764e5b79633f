/*
 * Requests one folder's info from the server for the selected session and returns the media entry
 * carried in the PhotoInfo response. Any failure is reduced to a logged null.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import com.zendavel.mobile.qumagie.network.model.photos.detail.PhotoInfo
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2GetFolderInfoFromNetworkClosure2(
    private val folderPath: String
) : suspend (CoroutineScope) -> QCL_MediaEntry? {

    override suspend fun invoke(scope: CoroutineScope): QCL_MediaEntry? {

        return try {
            val requestFuture = RequestFuture.newFuture<PhotoInfo>()
            GetFolderAPI.getFolderInfo(
                CommonResource.getSelectedSession(), folderPath, requestFuture)
            // Reads the response from the future. Any exception from the request or the wait is
            // logged below and yields null, and so does a null PhotoInfo.
            val photoInfo = requestFuture.get()
            photoInfo?.info
        } catch (e: Exception) {
            DebugLog.log(e)
            null
        }
    }
}
