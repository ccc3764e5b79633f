/*
 * Watches the cache entry of the current folder and turns each CacheContent into progress and
 * child list posts on BaseRemoteContentCached. All work runs under folderContentLock, the same
 * lock the favorites and rename closures take, so only one of them touches currentFolderContent at
 * a time. A missing cache is answered by invalidating shareFileList under the folder's key and
 * stamping fetchTime. A failed fetch is retried only while fetchTime is still -1.
 */
package com.zendavel.mobile.qumagieV2.model.filebrowser.cache

import com.zendavel.cachemanager.CacheContent
import com.zendavel.mobile.qumagieV2.common.LimitedList
import com.zendavel.mobile.qumagieV2.common.emptyLimitedList
import com.zendavel.mobile.qumagieV2.common.toLimitedList
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.model.cache.CgiCacheData
import com.zendavel.mobile.qumagieV2.model.cache.FileItemCacheKey
import com.zendavel.mobile.qumagieV2.model.cache.QuMagieCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * pathContent is used only for its childList when the writable share root is merged with
 * favorites.
 */
internal class BaseRemoteContentCachedLaunchCacheJobClosure1x1(private val cached: BaseRemoteContentCached,
                                  private val scope: CoroutineScope,
                                  private val pathContent: BaseRemoteContentCached.PathContent) : suspend (CacheContent<FileItemCacheKey, CgiCacheData>) -> Unit {
    override suspend fun invoke(content: CacheContent<FileItemCacheKey, CgiCacheData>) {
        synchronized(cached.folderContentLock) {
            // This is checked inside the lock, so a result that arrives after the scope is
            // cancelled changes nothing.
            if (!scope.isActive) {
                return
            }
            when (content.state) {
                CacheContent.CacheState.NoCache -> {
                    when (content.fetchState) {
                        // There is no cache and no fetch under way, so it shows Loading,
                        // invalidates the key to start a fetch and stamps fetchTime.
                        CacheContent.FetchState.None -> {
                            cached._progressType.postValue(ProgressType.Loading)
                            cached.currentFolderContent?.let {
                                QuMagieCache.shareFileList.invalidate(cached.currentServerId, it.cacheKey)
                                it.fetchTime = System.currentTimeMillis()
                            }
                        }


                        // The fetch failed and nothing is cached, so the list is cleared. If
                        // fetchTime is still -1, one remote retry starts, and stamping fetchTime
                        // stops this branch from retrying again.
                        CacheContent.FetchState.FetchFail -> {
                            cached._progressType.postValue(ProgressType.None)
                            cached._childList.postValue(emptyLimitedList())
                            cached.currentFolderContent?.let {
                                if (it.fetchTime == -1L) {
                                    cached._progressType.postValue(ProgressType.RemoteFetching)
                                    QuMagieCache.shareFileList.invalidate(cached.currentServerId, it.cacheKey)
                                    it.fetchTime = System.currentTimeMillis()
                                } else {
                                    // dont fire one more time
                                }
                            }
                        }

                        else -> {
                        }
                    }
                }

                CacheContent.CacheState.Cached -> {
                    val newList: LimitedList<FileItem> = content.data?.data ?: emptyLimitedList()
                    // keep the existing list when a refetch failed
                    if (cached.currentFolderContent!!.childList == null || content.fetchState != CacheContent.FetchState.FetchFail) {
                        // This is false only when newList is a different object with the same
                        // content as the old list, and then the plain post below is skipped.
                        val isChangeArrayListObject = cached.currentFolderContent!!.childList === newList || cached.currentFolderContent!!.childList != newList
                        cached.currentFolderContent!!.childList = newList

                        val currentKey = cached.currentFolderContent?.cacheKey
                        // For the writable share root with favorites on, favorites come first and
                        // pathContent's children follow, posted even when isChangeArrayListObject
                        // is false.
                        if (cached.rootContainMyFavorite && currentKey?.specialKey == "ShareFolderRoot But only Writable folder") {
                            val newCombinedArray: ArrayList<FileItem> = arrayListOf()
                            newCombinedArray.addAll(cached.myFavorite ?: emptyLimitedList())
                            newCombinedArray.addAll(pathContent.childList ?: emptyLimitedList())
                            cached._childList.postValue(newCombinedArray.toLimitedList())
                        } else {
                            if (isChangeArrayListObject) {
                                cached._childList.postValue(newList)
                            }
                        }
                    }

                    // If the cache is older than the folder and no fetch is stamped, it refetches.
                    // For example, createTime 2000, cacheTimeMs 1500 and fetchTime -1 start one
                    // remote fetch; otherwise loading ends.
                    if (cached.checkCreateTime && cached.currentFolderContent!!.createTime > content.cacheTimeMs
                        && cached.currentFolderContent!!.fetchTime < 0) {
                        cached._progressType.postValue(ProgressType.RemoteFetching)
                        QuMagieCache.shareFileList.invalidate(cached.currentServerId, cached.currentFolderContent!!.cacheKey)
                        cached.currentFolderContent!!.fetchTime = System.currentTimeMillis()
                    } else {
                        cached._progressType.postValue(ProgressType.None)
                    }
                }
            }
        }
    }
}
