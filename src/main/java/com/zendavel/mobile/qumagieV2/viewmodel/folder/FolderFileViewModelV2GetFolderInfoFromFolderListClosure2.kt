/*
 * Finds the media entry for a folder. It fetches the folder list of the parent directory through
 * the view model and picks the entry whose prefix equals the given path. It returns null when the
 * list can't be fetched or holds no match.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2GetFolderInfoFromFolderListClosure2(
    private val folderPath: String,
    private val viewModel: FolderFileViewModelV2
) : suspend (CoroutineScope) -> QCL_MediaEntry? {

    override suspend fun invoke(scope: CoroutineScope): QCL_MediaEntry? {

        // Looks the folder up in the folder list of its parent folder
        val parentFolderPath = folderPath.split("/").dropLast(2).joinToString(separator = "/") +  "/"

        // The path is expected to end with a slash. For example, "/a/b/" splits into four parts,
        // and dropping two gives "/a/". "/a/" drops to "/", which selects the root listing with no
        // dir parameter.
        val parentFolderAPIUrl = if(parentFolderPath == "/") {
            val webAPI = "/list.php?t=folders&sd=asc"
            webAPI
        } else {
            "/list.php?t=folders&sd=asc&dir=" + parentFolderPath
        }

        DebugLog.log("getFolderInfoFromFolderList parentFolderAPIUrl= " + parentFolderAPIUrl )

        val folders = viewModel.getAllFolderListFromNetwork(parentFolderAPIUrl)
        if(folders != null) {
            // Matching needs an exact string match, so a path without its trailing slash finds
            // nothing.
            return folders.firstOrNull {
                it.prefix == folderPath
            }
        }
        return null
    }
}
