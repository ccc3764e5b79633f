/*
 * Wraps the share-root folder request as a suspend function that takes a CoroutineScope.
 */
package com.zendavel.mobile.qumagieV2.model.filebrowser

import com.zendavel.mobile.qumagieV2.common.LimitedList
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import kotlinx.coroutines.CoroutineScope

internal class BaseRemoteContentCompanionGetShareRootQtsShareFolderJobClosure2x1(
    private val api: QuMagieApi
) : suspend (CoroutineScope) -> CgiResult<LimitedList<FileItem>?> {

    /**
     * The scope is not used; the call simply returns the API's result.
     */
    override suspend fun invoke(scope: CoroutineScope): CgiResult<LimitedList<FileItem>?> =
        api.list.getShareRootFolders()
}
