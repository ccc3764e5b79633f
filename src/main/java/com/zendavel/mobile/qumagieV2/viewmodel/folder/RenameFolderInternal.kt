/*
 * Sends a folder rename request and returns its response, read back through a request future.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import com.zendavel.mobile.qumagie.network.model.folder.RenameFolderResponse

internal suspend fun renameFolderInternal(
    folderId: String,
    newFolderName: String,
): RenameFolderResponse {
    val future: RequestFuture<RenameFolderResponse> = RequestFuture.newFuture()
    // The API call is given the future to fill, and get() then returns what it delivered.
    GetFolderAPI.renameFolder(folderId, newFolderName, future)
    return future.get()
}
