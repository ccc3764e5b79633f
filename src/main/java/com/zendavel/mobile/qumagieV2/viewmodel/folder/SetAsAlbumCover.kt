/*
 * Sets a photo as a folder's cover, then closes action mode.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.network.model.folder.FolderData

internal suspend fun FolderFileViewModelV2.setAsAlbumCover(
    folderData: FolderData?,
    folderId: String,
    photoID: String,
) {
    val entries = folderData?.let { getMediaEntriesFromFolderData(it) }
    // Falls back to photoID when folderData, its entries or their id is null.
    val photoId = entries?.id ?: photoID
    setAsCoverInternal(folderId, photoId)
    toggleActionMode(false)
}
