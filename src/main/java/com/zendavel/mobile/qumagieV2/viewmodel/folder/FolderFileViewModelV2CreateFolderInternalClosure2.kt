/*
 * Asks GetFolderAPI to create folderName under folderPath. It hands the call a fresh RequestFuture
 * and returns what that future yields.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import com.zendavel.mobile.qumagie.network.model.folder.CreateFolderResponse

import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2CreateFolderInternalClosure2(
    private val folderPath: String,
    private val folderName: String
) : suspend (CoroutineScope) -> CreateFolderResponse {

    override suspend fun invoke(scope: CoroutineScope): CreateFolderResponse {
        val future = RequestFuture.newFuture<CreateFolderResponse>()
        GetFolderAPI.createFolder(
            folderPath,
            folderName,
            future
        )

        // get() is a blocking wait, not a suspension, so the coroutine's thread is held until the
        // response arrives. Exceptions from get() are not caught here.
        return future.get()
    }
}
