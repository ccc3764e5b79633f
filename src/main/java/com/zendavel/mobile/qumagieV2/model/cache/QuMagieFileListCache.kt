/*
 * Pages a remote folder listing into a shared-memory cache, keyed by FileItemCacheKey and stored
 * as JSON through CgiCacheData. fetchData picks the range to load from the invalidate flag and how
 * much of the reported total is already cached. It then gets a QuMagieApi for the group's server
 * through getAvailableApi and asks loadFolderList for one page. loadFolderList turns the CGI
 * result into a list plus a RemoteLoadFail, adding a synthetic team-folder entry for the Qsync
 * root. fetchData then merges, replaces, clears or keeps the cached list, depending on the error
 * and on whether the cached total still matches.
 */
package com.zendavel.mobile.qumagieV2.model.cache

import android.content.Context
import android.util.Log
import com.zendavel.cachemanager.CacheContent
import com.zendavel.cachemanager.ShareMemoryCacheManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.common.LimitedList
import com.zendavel.mobile.qumagieV2.common.emptyLimitedList
import com.zendavel.mobile.qumagieV2.common.toLimitedList
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Path
import com.zendavel.mobile.qumagieV2.data.file.Source
import com.zendavel.mobile.qumagieV2.data.file.Type
import com.zendavel.mobile.qumagieV2.data.file.action.FileAction
import com.zendavel.mobile.qumagieV2.model.filebrowser.RemoteLoadFail
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.FailReason
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.zendavel.qfile.commom.ext.isValidFW
import com.lanmetro.base.wrapper2.login.process.SessionModel
import kotlinx.coroutines.CoroutineScope

class QuMagieFileListCache(ctx: Context, scope: CoroutineScope): ShareMemoryCacheManager<FileItemCacheKey, CgiCacheData, RemoteLoadFail>(ctx, scope) {
    /**
     * Both directions go through CgiCacheData's JSON helpers, so changing one side without the
     * other leaves stored entries unreadable.
     */
    override fun deserializeContent(content: String): CgiCacheData {
        return CgiCacheData(CgiCacheData.toData(content))
    }

    override fun serializeData(data: CgiCacheData): String {
        return CgiCacheData.toJsonString(data.data)
    }

    override suspend fun fetchData(
        groupId: String,
        cacheKey: FileItemCacheKey,
        invalidate: Boolean,
        previousData: CgiCacheData?
    ): FetchResult<CgiCacheData, RemoteLoadFail> {
        var state = CacheContent.FetchState.Success
        var data: CgiCacheData?
        var error: RemoteLoadFail? = null

        // Invalidation always restarts at the first page; otherwise the next page starts at the
        // cached size. Example: 500 of 1200 cached, not folder-only, gives 500..1000. Only
        // fetchRange.first reaches loadFolderList's server call.
        val fetchRange = if (invalidate) {
            0..itemsPerFetch(cacheKey)-1
        }else if (previousData == null) {
            // Without cached data and without invalidation there is nothing to extend, so
            // FetchState.None is returned before any network call.
            return FetchResult(CacheContent.FetchState.None, null)
        } else if (previousData.data.size >= previousData.data.total) {
            return FetchResult(CacheContent.FetchState.None, null)
        } else {
            val start = previousData.data.size
            val end = (start + itemsPerFetch(cacheKey)).coerceAtMost(previousData.data.total)
            start..end
        }

        Log.i("CacheTest", "Fetch groupId:$groupId, key: $cacheKey, range: $fetchRange")
        val api = getAvailableApi(groupId)
        if (api == null) {
            // With no usable API, the network state's current type decides the error: 1 gives
            // NoNetwork and any other value gives SessionVerifyFail. The cached list is kept, or
            // an empty one if nothing was cached.
            error = if (QuMagieApp.networkState.currentType == 1) {
                RemoteLoadFail.NoNetwork
            } else {
                RemoteLoadFail.SessionVerifyFail
            }
            state = CacheContent.FetchState.FetchFail
            data = previousData?.let {
                CgiCacheData(it.data)
            }?:CgiCacheData(emptyLimitedList())
        } else {
            val (currentData, currentError, currentSuccess) = loadFolderList(api, fetchRange, cacheKey)

            // Errors listed here still replace the cached content; other errors keep the previous data
            var changeContent = false
            var clearContent = false
            // A null error accepts the new page. The listed errors empty the cache but keep state
            // Success while reporting the error. Any other error leaves both flags false.
            when (currentError) {
                null -> { changeContent = true }
                RemoteLoadFail.FolderNotExist,
                RemoteLoadFail.PermissionDenied,
                RemoteLoadFail.CannotConnectToRemoteServer,
                RemoteLoadFail.HybridMountUploadFail -> {
                    changeContent = true
                    clearContent = true
                }
                else -> {}
            }

            if (currentSuccess) {
                if (clearContent) {
                    error = currentError
                    data = CgiCacheData(emptyLimitedList())
                } else if (changeContent) {
                    // Only follow-up pages reach here, because a null previousData without
                    // invalidation returned early. fetchRange.first therefore equals the cached
                    // size, so the merge test effectively compares totals.
                    if (previousData != null && !invalidate) {
                            // A follow-up page merges only when the total is unchanged and the
                            // page starts where the cached list ends; otherwise the list is
                            // reloaded from the first page.
                            if (previousData.data.total == currentData.total && previousData.data.size == fetchRange.first){
                            Log.i("CacheTest", "Content size the same do Merge")
                            // Example: 500 cached items plus a 500-item page, both reporting total
                            // 1200, become 1000 items with total 1200.
                            val allContent = ArrayList<FileItem>()
                            allContent.addAll(previousData.data)
                            allContent.addAll(currentData)
                                data = CgiCacheData(allContent.toLimitedList(currentData.total))
                        } else {
                                // A fetch that already started at 0 is that first page.
                                val (firstPage, firstError, _) = if (fetchRange.first == 0) Triple(currentData, currentError, true)
                                    else loadFolderList(api, 0..itemsPerFetch(cacheKey)-1, cacheKey)
                                // The reloaded first page replaces every cached page. So a total
                                // that changes from 1200 to 1250 leaves only that first page
                                // cached.
                                data = CgiCacheData(firstPage)
                                error = firstError
                        }
                    } else {
                        // Reached on invalidation: the fresh first page replaces whatever was
                        // cached.
                        data = CgiCacheData(currentData)
                        error = currentError
                    }
                } else {
                    // Errors outside the listed set, such as NotSpecify or SessionVerifyFail, mark
                    // the fetch failed. The previous list is returned, or the empty page if
                    // nothing was cached.
                    state = CacheContent.FetchState.FetchFail
                    error = currentError
                    data = previousData?.let {
                        CgiCacheData(it.data)
                    }?:CgiCacheData(currentData)
                }
            } else if (!changeContent) {
                state = CacheContent.FetchState.FetchFail
                error = currentError
                data = previousData?.let {
                    CgiCacheData(it.data)
                }?:CgiCacheData(currentData)
            } else {
                data = CgiCacheData(currentData)
            }
        }
        return FetchResult(state, data, error)
    }

    /**
     * Folder-only listings use 2000 and others 500. The value sets fetchRange's length and the
     * range of the first-page reload.
     */
    private fun itemsPerFetch(cacheKey: FileItemCacheKey): Int{
        return if (cacheKey.onlyFolder) {
            2000
        } else {
            500
        }
    }

    /**
     * Fixed type name reported to the base cache manager for this cache.
     */
    override fun getTypeName(): String {
        return "NasFileList"
    }

    private suspend fun loadFolderList(api: QuMagieApi, fetchRange: IntRange, cacheKey: FileItemCacheKey): Triple<LimitedList<FileItem>, RemoteLoadFail?, Boolean>{
        val parent = cacheKey.file
        var error: RemoteLoadFail? = null
        // Only the start offset goes to the server; the page size comes from the server side.
        // The synthetic Qsync team-folder entry is not counted in the server offset.
        val teamFolderShown = parent.type is Type.Folder.ShareRoot.QsyncRoot && api.info.firmware.isValidFW("4.3.0")
        // Example: a Qsync root on firmware passing isValidFW("4.3.0") with 500 cached entries,
        // one of them synthetic, asks the server from 499.
        val serverStart = if (teamFolderShown && fetchRange.first > 0) fetchRange.first - 1 else fetchRange.first
        val result = api.list.getFolderList(cacheKey.file, serverStart, false)
        var fileList: LimitedList<FileItem>
        if (result is CgiResult.Success) {
            // A Success result is expected to carry data; the non-null assertion throws if it is
            // null.
            fileList = result.data!!
        } else if (result is CgiResult.Fail) {
            val reason = result.failReason
            // Only FileActionError reasons map to a specific RemoteLoadFail. Other fail reasons
            // leave error null alongside an empty list.
            if (reason is FailReason.FileActionError) {
                error = when(reason.status) {
                    is FileAction.Status.FileNotExist -> RemoteLoadFail.FolderNotExist
                    is FileAction.Status.PermissionDenied -> RemoteLoadFail.PermissionDenied
                    is FileAction.Status.RemoteServerConnectFail -> RemoteLoadFail.CannotConnectToRemoteServer
                    else -> RemoteLoadFail.NotSpecify
                }
            }
            fileList = emptyLimitedList()
        } else {
            // A result that is neither Success nor Fail is reported as SessionVerifyFail.
            fileList = emptyLimitedList()
            error = RemoteLoadFail.SessionVerifyFail
        }
        // The Qsync root gets a synthetic team-folder entry at index 0 of the first page on firmware 4.3.0 or later,
        // and the total is raised by one to match, e.g. 10 server items become 11.
        if (parent.type is Type.Folder.ShareRoot.QsyncRoot) {
            var qsyncRootExist = 0
            val data: ArrayList<FileItem> = ArrayList()
            if (api.info.firmware.isValidFW("4.3.0")) {
                // The synthetic entry's parent path is the Qsync root's parent path followed by
                // the root's own path, and its type is TeamFolderRoot.
                val qtfTeamFolder = FileItem(Path.from("", ".Qtf_TeamFolder"), (parent.parentPath?.toMutableList() ?: mutableListOf<Path>()).apply { add(parent.path) }, Source.Remote.QTS(), Type.Folder.ShareRoot.QsyncRoot.TeamFolderRoot, null, 0, true)
                if (fetchRange.first == 0) {
                    data.add(0, qtfTeamFolder)
                }
                // The total is raised for every page, not only the first. This keeps it equal to
                // the cached total that fetchData's merge test compares.
                qsyncRootExist = 1
            }
            data.addAll(fileList)
            fileList = data.toLimitedList(fileList.total + qsyncRootExist)
        }
        return Triple(fileList, error, true)
    }

    /**
     * fetchData passes its groupId here as the server uid. A server that is not logged out obtains
     * a session through obtainSessionAsync, while a logged-out one is checked again through
     * checkSessionAsync. An unknown server or a missing session yields null, which fetchData
     * reports as NoNetwork or SessionVerifyFail.
     */
    private suspend fun getAvailableApi(serverUid: String): QuMagieApi? {
        val server = ServerConnectionManager.getServerSuspend(serverUid) ?: return null
        if (!server.isLoggedOut) {
            val optionalSession = SessionModel.getInstance().obtainSessionAsync(serverUid)?.await()?.session
            if (optionalSession != null) {
                return QuMagieApi.createApi(optionalSession)
            }
        } else {
            val result = SessionModel.getInstance().checkSessionAsync(server).await()
            if (result.session != null) {
                return QuMagieApi.createApi(result.session!!)
            }
        }

        return null
    }

    /**
     * Reports no key as related to any other key.
     */
    override fun isRelatedKey(key: String, toBeCheckedKey: String): Boolean {
        return false
    }

}
