/*
 * Builds the share-root listing beneath a root item by running an async fetch on the caller's
 * scope and waiting for it to finish. Every item returned is given a parent path made of the
 * root's own parents followed by the root's path. The result pairs an error flag with the items.
 * When only writable targets are requested, MTP, EncryptLock and ODD share roots are dropped.
 */
package com.zendavel.mobile.qumagieV2.model.filebrowser

import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Path
import com.zendavel.mobile.qumagieV2.data.file.Type
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class BaseRemoteContentCompanionGetShareRootQtsClosure2(
    private val rootPath: FileItem,
    private val writableOnly: Boolean,
    private val api: QuMagieApi
) : suspend (CoroutineScope) -> Pair<Boolean, List<FileItem>> {

    override suspend fun invoke(scope: CoroutineScope): Pair<Boolean, List<FileItem>> {
        // The root's parents come first and its own path last, so parents [A] and root B give [A,
        // B].
        val parentPath = ArrayList<Path>().also { list ->
            rootPath.parentPath?.let { parentList ->
                list.addAll(parentList)
            }
            list.add(rootPath.path)
        }
        val startTime = System.currentTimeMillis()
        val shareJob = scope.async(block = BaseRemoteContentCompanionGetShareRootQtsShareFolderJobClosure2x1(api)) // 获得Qts Share Root
        // Awaiting here lets getCompleted below read the result without throwing.
        shareJob.await()
        DebugLog.log("Await time pass " + (System.currentTimeMillis() - startTime))
        var failJob = false
        DebugLog.log("shareFolderJob result " + shareJob.getCompleted())
        // Only CgiResult.Error raises the flag. Any other result counts as no failure, even one
        // that yields no items.
        when (shareJob.getCompleted()) {
            is CgiResult.Error -> {
                failJob = true
            }

            else -> {
                failJob = false
            }
        }
        val list = ArrayList<FileItem>()
        (shareJob.getCompleted() as? CgiResult.Success)?.data?.forEach {
            it.parentPath = parentPath
            list.add(it)
        }
        var result: List<FileItem> = list
        DebugLog.log("Finish Root time " + (System.currentTimeMillis() - startTime))

        if (writableOnly == true) {
            result = result.filter {
                it.type !is Type.Folder.ShareRoot.MTP
                        && it.type !is Type.Folder.ShareRoot.EncryptLock
                        && it.type !is Type.Folder.ShareRoot.ODD
            }
        }

        // The first value is true only when the fetch returned an error.
        return failJob to result
    }
}
