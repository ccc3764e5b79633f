/*
 * Watches the favorites cache entry. On NoCache it invalidates favoriteCacheKey without taking the
 * lock, so the favorites get fetched. Cached results go into myFavorite under folderContentLock,
 * which it shares with the folder cache closure; that closure reads myFavorite whenever it posts
 * the writable share root.
 */
package com.zendavel.mobile.qumagieV2.model.filebrowser.cache

import com.zendavel.cachemanager.CacheContent
import com.zendavel.mobile.qumagieV2.common.emptyLimitedList
import com.zendavel.mobile.qumagieV2.common.toLimitedList
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.model.cache.CgiCacheData
import com.zendavel.mobile.qumagieV2.model.cache.FileItemCacheKey
import com.zendavel.mobile.qumagieV2.model.cache.QuMagieCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Reacts to the favorites cache: with no cache it starts a fetch, otherwise it keeps the favorites
 * and reposts the writable share root list with them ahead of the folders.
 */
internal class BaseRemoteContentCachedLaunchMyFavoriteJobClosure1x1(private val scope: CoroutineScope,
                                       private val cached: BaseRemoteContentCached) : suspend (CacheContent<FileItemCacheKey, CgiCacheData>) -> Unit {
    override suspend fun invoke(content: CacheContent<FileItemCacheKey, CgiCacheData>) {
        // Results that arrive after the scope stops being active are dropped.
        if (!scope.isActive) {
            return
        }
        when (content.state) {
            CacheContent.CacheState.NoCache -> {
                QuMagieCache.shareFileList.invalidate(cached.currentServerId, cached.favoriteCacheKey)
            }

            CacheContent.CacheState.Cached -> {
                synchronized(cached.folderContentLock) {
                    cached.myFavorite = content.data?.data
                    cached.currentFolderContent?.let {
                        if (it.cacheKey.specialKey == "ShareFolderRoot But only Writable folder") {
                            // With a null or empty folder list nothing is posted here, and the
                            // folder closure merges the favorites in once the list arrives.
                            if (!it.childList.isNullOrEmpty()) {
                                val newCombinedArray: ArrayList<FileItem> = arrayListOf()
                                newCombinedArray.addAll(cached.myFavorite ?: emptyLimitedList())
                                it.childList?.let { list ->
                                    newCombinedArray.addAll(list)
                                }
                                // This sets value directly, while the folder closure uses
                                // postValue.
                                cached._childList.value = newCombinedArray.toLimitedList()
                            }
                        }
                    }
                }
            }

        }
    }
}
