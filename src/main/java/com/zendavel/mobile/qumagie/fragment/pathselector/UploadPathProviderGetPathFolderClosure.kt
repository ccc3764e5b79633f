/*
 * Builds the folder-list URL for the path in pathRoot, loads that list from the local database or
 * the server depending on showMode, and rebuilds provider.mCurrentFodlerList from it. The
 * provider's list is shared state: it is filled in place on success and set to null on failure.
 */
package com.zendavel.mobile.qumagie.fragment.pathselector

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import com.zendavel.mobile.qumagie.network.model.folder.FolderList
import com.zendavel.mobile.qumagieV2.util.SortUtil

import java.net.URLEncoder
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

internal class UploadPathProviderGetPathFolderClosure(
    private val pathRoot: AtomicReference<String?>,
    private val provider: UploadPathProvider,
    private val showMode: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The path is URL-encoded as UTF-8 and then passed through replaceBlank, so the same
        // string goes both into the URL and to the network call.
        val finalPath = CommonResource.replaceBlank(URLEncoder.encode(pathRoot.get(), "UTF-8"))
        // The sort option and order come from the provider's context, so the list comes back in
        // the user's chosen folder sort.
        val folderUrl: String = GetFolderAPI.getFolderUrl(
            "1",
            "10000",
            finalPath,
            SortUtil.getFolderSortOptionString(provider.mContext),
            SortUtil.getFolderSortOrderString(provider.mContext)
        )

        // Mode 1 reads the cached list from the database, anything else asks the server
        val folderList: FolderList? = if (showMode
            == 1
        )
            provider.getFolderListFromDB(folderUrl)
        else
            provider.getFolderListFromNetwork(finalPath, folderUrl)

        // Only a non-null list whose status is the string "0" counts as success, and any other
        // case clears the provider's list to null.
        if (folderList != null && folderList.status == "0") {
            // An existing list is cleared rather than replaced, so any code that holds the same
            // ArrayList reference sees the new entries.
            if (provider.mCurrentFodlerList == null) provider.mCurrentFodlerList = ArrayList()
            else provider.mCurrentFodlerList!!.clear()
            for (folderData in folderList.folderDataList) {
                val fileItem = folderData.fileItem
                // Each entry takes its path from getOrgPath, its title from pictureTitle and its
                // writable flag from the file item.
                val path = provider.getOrgPath(fileItem)
                provider.mCurrentFodlerList!!.add(
                    PathContainer(
                        fileItem.pictureTitle,
                        path,
                        fileItem.writable
                    )
                )
            }
        } else provider.mCurrentFodlerList = null
    }
}
