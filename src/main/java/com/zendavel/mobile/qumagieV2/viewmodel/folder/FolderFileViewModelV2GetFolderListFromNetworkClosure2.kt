/*
 * Fetches a folder list from the given URL for the selected session and maps the reply status onto
 * the view model. On status "0" it clears the no-source flag and returns each folder's file item
 * in server order. On "-999" it sets that flag and the loading progress. On any other status it
 * only sets the progress.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import com.zendavel.mobile.qumagie.network.model.folder.FolderList
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2GetFolderListFromNetworkClosure2(
    private val folderListUrl: String,
    private val viewModel: FolderFileViewModelV2
) : suspend (CoroutineScope) -> ArrayList<QCL_MediaEntry>? {

    override suspend fun invoke(scope: CoroutineScope): ArrayList<QCL_MediaEntry>? {

        val future = RequestFuture.newFuture<FolderList>()
        GetFolderAPI.getFolder(
            CommonResource.getSelectedSession(), folderListUrl, future
        )

        val folderList = future.get()
        // Status is compared as a string. A null folderList matches neither code and falls to the
        // last branch.
        if (folderList?.status == "0") {
            viewModel.mNoSourceContent.postValue(false)
            val folders = ArrayList<QCL_MediaEntry>()
            // The !! cannot fail here, because a status of "0" means folderList was not null.
            for (folderData in folderList!!.folderDataList) {
                folders.add(folderData.fileItem)
            }
            return folders
        } else if (folderList?.status == "-999") {// no source content
            viewModel.setLoadingProgress(8)
            viewModel.mNoSourceContent.postValue(true)
        } else {
            viewModel.setLoadingProgress(8)
        }

        // Both failure branches return null, so callers must read mNoSourceContent to tell
        // no-source from other errors.
        return null
    }
}
