/*
 * Loads the top-level folders of a remote station for the file browser and returns them as a pair
 * of an error flag and the item list. getShareRoot picks a loader by the source type in api.info
 * and runs it on Dispatchers.Default. The QNE loader fetches share folders and remote clouds
 * concurrently, then marks each share whose protocol matches a cloud. The QTS loader hands
 * rootPath, writableOnly and api to BaseRemoteContentCompanionGetShareRootQtsClosure2.
 */
package com.zendavel.mobile.qumagieV2.model.filebrowser

import com.zendavel.media.R
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.data.file.Attrs
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Path
import com.zendavel.mobile.qumagieV2.data.file.Source
import com.zendavel.mobile.qumagieV2.data.file.Type
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

abstract class BaseRemoteContent {

    companion object {

        suspend fun getShareRoot(
            api: QuMagieApi,
            rootPath: FileItem,
            writableOnly: Boolean = false,
            showRemote: Boolean = true
        ): Pair<Boolean, List<FileItem>> = withContext(Dispatchers.Default) {
            // A source that is neither QTS nor QNE gives no error flag and an empty list.
            when (api.info.source) {
                is Source.Remote.QTS -> {
                    getShareRootQts(api, rootPath, writableOnly, showRemote)
                }
                is Source.Remote.QNE -> {
                    getShareRootQne(api, rootPath, writableOnly)
                }
                else -> {
                    Pair(false, listOf())
                }
            }
        }

        protected suspend fun getShareRootQne(
            api: QuMagieApi,
            rootPath: FileItem,
            writableOnly: Boolean = false
        ): Pair<Boolean, List<FileItem>> = withContext(Dispatchers.Default) {
            // The new list is the root's ancestors followed by the root itself, so for a root with
            // ancestors [a] it becomes [a, root]; toMutableList copies, so rootPath's own list is
            // not changed.
            val parentPath = rootPath.parentPath?.toMutableList() ?: mutableListOf()
            parentPath.add(rootPath.path)
            var startTime = System.currentTimeMillis()
            DebugLog.log("Get api time pass ${System.currentTimeMillis() - startTime}")
            var st = System.currentTimeMillis()
            var def1 = async {
                api.list.getShareRootFolders()
            }
            var def2 = async {
                api.list.getRemoteCloudList()
            }
            // Waiting for both deferreds here is what lets getCompleted below return without
            // throwing.
            awaitAll(def1, def2)
            DebugLog.log("Await time pass ${System.currentTimeMillis() - st}")
            val result = mutableListOf<FileItem>()
            // hasError turns true if either call fails, but the data from a successful call is
            // still returned.
            var hasError = false
            val shareResult = def1.getCompleted()
            if(shareResult is CgiResult.Error)
                hasError = true
            val cloudResult = def2.getCompleted()
            if(cloudResult is CgiResult.Error)
                hasError = true
            (shareResult as? CgiResult.Success)?.data?.forEach {
                // Every share item is given the same parentPath list instance.
                it.parentPath = parentPath
                result.add(it)
            }
            // If two clouds share a protocol, associateBy keeps the later one.
            val clouds = (cloudResult as? CgiResult.Success)?.data?.associateBy { it.protocol}
            result.forEach {
                (it.attr as? Attrs.FileQne)?.let { qneAttr ->
                    clouds?.get(qneAttr.protocol)?.run {
                        // The icon URL is plain concatenation, so urlPrefix must carry any needed
                        // separator.
                        qneAttr.iconUrl = api.info.connectInfo.urlPrefix + this.icon_50
                        // A share is reclassified as a remote cloud only when its protocol has a
                        // matching cloud entry.
                        it.type = Type.Folder.ShareRoot.RemoteCloud
                    }
                }
            }
            DebugLog.log("Finish Root time ${System.currentTimeMillis() - st}")

            return@withContext Pair(hasError, result)
        }

        /**
         * showRemote is accepted here to mirror getShareRoot.
         */
        protected suspend fun getShareRootQts(
            api: QuMagieApi,
            rootPath: FileItem,
            writableOnly: Boolean = false,
            showRemote: Boolean = true
        ): Pair<Boolean, List<FileItem>> = withContext(
            Dispatchers.Default,
            BaseRemoteContentCompanionGetShareRootQtsClosure2(rootPath, writableOnly, api)
        )

        /**
         * Builds a fixed entry at home/.Qsync whose display name comes from the qsync string
         * resource and whose parent is the root's ancestors plus the root.
         */
        private fun createQsyncFolder(rootFile: FileItem): FileItem =
            FileItem(
                Path.from(
                    "home/.Qsync",
                    QuMagieApp.instance.applicationContext.getString(R.string.qsync)
                ),
                (rootFile.parentPath?.toMutableList() ?: mutableListOf<Path>()).apply {
                    add(rootFile.path)
                },
                Source.Remote.QTS(),
                Type.Folder.ShareRoot.QsyncRoot,
                null,
                4
            )
    }
}
