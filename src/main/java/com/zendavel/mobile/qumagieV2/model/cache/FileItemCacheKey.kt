/*
 * Builds the string that identifies a folder listing for the cache, as required by ICacheKey. A
 * non-empty specialKey is used as is. Otherwise the key is a prefix that separates folder-only
 * listings from full listings, followed by the path string of the item's parent paths and then its
 * own path.
 */
package com.zendavel.mobile.qumagieV2.model.cache

import com.zendavel.cachemanager.ICacheKey
import com.zendavel.mobile.qumagieV2.data.Direction
import com.zendavel.mobile.qumagieV2.data.Sort
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Path
import com.zendavel.mobile.qumagieV2.data.file.toPathString

/**
 * sort and direction are never read by key, so two listings that differ only in order get the same
 * cache entry.
 */
class FileItemCacheKey(val file: FileItem,
                       val specialKey:String = "",
                       var sort: Sort? = null,
                       var direction: Direction? = null,
                       val onlyFolder:Boolean = false) : ICacheKey {
    companion object{
        const val TEAMFOLDER_FOLDER_ROOT = "TeamFolderRoot"
        const val SHARE_ROOT = "ShareFolderRoot"
        const val SHARE_ROOT_WRITABLE_ONLY = "ShareFolderRoot But only Writable folder"
        const val MY_FAVORITES = "MyFavoriteRoot"
        const val PREFIX_ALL = "ALL:"
        const val PREFIX_FOLDER = "Folder:"
    }
    /**
     * Recomputed on every read, and only specialKey, onlyFolder and the item's paths affect it.
     */
    override val key: String get() {
        return specialKey.ifEmpty {
            val cacheKeyString = StringBuilder().apply {
                if(onlyFolder){
                    this.append(PREFIX_FOLDER)
                }
                else{
                    this.append(PREFIX_ALL)
                }
                // A null parentPath gives a key with only the item's own path. toMutableList works
                // on a copy, so adding file.path leaves file.parentPath unchanged. For example,
                // with onlyFolder false, parents [A] and path B, the key is "ALL:" followed by the
                // path string of [A, B].
                val pathList = (file.parentPath?.toMutableList() ?: mutableListOf<Path>())
                pathList.add(file.path)
                this.append(pathList.toPathString())
            }.toString()
            return@ifEmpty cacheKeyString
        }
    }
}
