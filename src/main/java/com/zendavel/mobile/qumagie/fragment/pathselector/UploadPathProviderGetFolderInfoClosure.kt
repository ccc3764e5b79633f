/*
 * Looks up folder info for pathRoot through the provider and stores it in the shared
 * AtomicReference, where the caller reads it after this closure has finished.
 */
package com.zendavel.mobile.qumagie.fragment.pathselector

import com.lanmetro.common.library.datastruct.QCL_MediaEntry

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

internal class UploadPathProviderGetFolderInfoClosure(
    private val folderInfo: AtomicReference<QCL_MediaEntry?>,
    private val provider: UploadPathProvider,
    private val pathRoot: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        folderInfo.set(provider.getFolderInfoFromFolderList(pathRoot))
    }
}
