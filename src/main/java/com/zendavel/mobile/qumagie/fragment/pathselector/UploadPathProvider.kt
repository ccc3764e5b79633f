/*
 * Supplies the folder tree for picking an upload destination on a server. It builds a starting
 * path from a menu choice, lists root and child folders from a local folder cache or from the
 * station API, creates folders, and looks up one folder's entry. getRootPathFolder rebuilds the
 * shared mCurrentFodlerList. Both listing methods return that field and set it to null on failure,
 * so read the result right after each call. Network lists with status "0" are written back to the
 * cache keyed by URL, and every public lookup blocks the calling thread through runBlocking.
 */
package com.zendavel.mobile.qumagie.fragment.pathselector

import android.content.Context
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.database.qumagie.folder.FolderCache
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import com.zendavel.mobile.qumagie.network.model.folder.FolderList
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.util.SortUtil
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieLoginInfo
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.runBlocking
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicReference

class UploadPathProvider(context: Context? = null, defaultMenu: Int = -1, server: QCL_Server? = null, defaultUploadPath: String? = null) : BasePathProvider() {
    internal val mContext : Context? = context
    private val mDefaultMenu = defaultMenu

    private val mServer: QCL_Server? = server
    private val mDefaultUploadPath : String? = defaultUploadPath

    private val mCancelController : QtsHttpCancelController = QtsHttpCancelController()
    /**
     * Built once from the constructor's context and server; both folder-list fetches go through it
     * with the shared mCancelController.
     */
    private var mStationAPI : PhotoStationAPI? = PhotoStationAPI(mContext, mServer)

    /**
     * Without a context these titles are empty strings; they name the Qsync and private-collection
     * entries of the default path.
     */
    private val mQsyncStr : String = context?.getString(R.string.menu_qsync) ?: ""
    private val mPrivateCollectionStr : String = context?.getString(R.string.menu_private_collection) ?: ""

    init {
        mPath = LinkedList()
    }

    /**
     * Rebuilds mPath with at most one entry. When the NAS info has no home path, it falls back to
     * homes/<username>/, so username "ann" with menu 2 gives "homes/ann/.Qsync/". The returned
     * list is the mPath object itself, not a copy.
     */
    override fun getDefaultFolderPath(): LinkedList<PathContainer> {
        mPath.clear()
        val userHomePath = QPhotoManager.getInstance().nasInfoHelper.getInfo(mServer?.uniqueID)?.userHomePath ?: ""
        when(mDefaultMenu) {
            2 -> {
                if( userHomePath.isNotEmpty()) {
                    mPath.add(PathContainer(mQsyncStr, "${userHomePath}/.Qsync/"))
                }else {
                    mPath.add(PathContainer(mQsyncStr, "homes/${mServer?.username}/.Qsync/"))
                }
            }
            1 -> {
                if( userHomePath.isNotEmpty()) {
                    mPath.add(PathContainer(mPrivateCollectionStr, userHomePath + "/"))
                }else {
                    mPath.add(PathContainer(mPrivateCollectionStr, "homes/${mServer?.username}/"))
                }
            }
            else -> {
                // Title and real path are the same string; a null or empty default leaves mPath
                // empty.
                if(!mDefaultUploadPath.isNullOrEmpty()) {
                    mPath.add(PathContainer(mDefaultUploadPath, mDefaultUploadPath))
                }
            }
        }
        return mPath
    }

    override fun getRootPathFolder(from: Int): ArrayList<PathContainer>? {
        try {
            runBlocking {
                // The sort option and order are read from SortUtil through mContext.
                val apiUrl = GetFolderAPI.getFolderUrl("1", "10000", null, SortUtil.getFolderSortOptionString(mContext),
                        SortUtil.getFolderSortOrderString(mContext))
                // from == 1 reads only the cache; any other value fetches from the network, which
                // also refreshes the cache.
                val folderList = if(from == 1) {
                    getFolderListFromDB(apiUrl)
                }else {
                    getFolderListFromNetwork(null, apiUrl)
                }
                // Only status "0" counts as success; a cache miss (null) or any other status sets
                // the list to null instead of keeping the previous one.
                if (folderList != null && folderList.status == "0") {
                    // The existing list object is cleared and refilled, so a list returned by an
                    // earlier call changes too.
                    if(mCurrentFodlerList == null) {
                        mCurrentFodlerList = arrayListOf()
                    }else {
                        mCurrentFodlerList!!.clear()
                    }
                    folderList.folderDataList.forEach {
                        val mediaEntry = it.fileItem
                        // The real path comes from getOrgPath, and the writable flag is carried
                        // over from the media entry.
                        mCurrentFodlerList!!.add(PathContainer(mediaEntry.pictureTitle, getOrgPath(mediaEntry), mediaEntry.writable))
                    }
                }else {
                    mCurrentFodlerList = null
                }
            }
        } catch (e: Exception) {
            DebugLog.log("getRootPathFolder error: $e")
            mCurrentFodlerList = null
        }
        return mCurrentFodlerList
    }

    /**
     * Joins each container's realPath into one path, adding "/" after any part that lacks it:
     * "homes/ann/" then "Photos" gives "homes/ann/Photos/". An empty list gives "".
     */
    override fun getPathFolder(pathList: ArrayList<PathContainer>, from: Int): ArrayList<PathContainer>? {
        val path = AtomicReference<String?>("")
        pathList.forEach {
            path.set(path.get() + it.realPath)
            if(!path.get()!!.endsWith("/")) {
                path.set(path.get() + "/")
            }
        }
        try {
            // The built path, this provider and from are handed to the closure; the result is then
            // read from mCurrentFodlerList.
            runBlocking(block = UploadPathProviderGetPathFolderClosure(path, this, from))
        } catch (e: Exception) {
            DebugLog.log("getPathFolder error: $e")
            mCurrentFodlerList = null
        }
        return mCurrentFodlerList
    }

    internal suspend fun getFolderListFromDB(folderListUrl: String): FolderList?{
        var folderList: FolderList? = null
        // mServer must be set, or !! throws; getRootPathFolder catches that and returns null.
        val serverUniqueId = mServer!!.uniqueID
        val cache : FolderCache? = QuMagieCacheUtil.getFolderCache(serverUniqueId, folderListUrl)
        if(cache != null) {
            folderList = cache.cacheContent
        }
        return folderList
    }

    /**
     * The cache entry uses "" when path is null. A null result or a non-"0" status is returned
     * without being cached.
     */
    internal suspend fun getFolderListFromNetwork(path: String?, folderListUrl: String): FolderList? {
        val folderList = mStationAPI?.getFolderList(folderListUrl, mCancelController)
        if(folderList != null && folderList.status == "0") {
            //Cache Folder List
            val serverUniqueId = mServer!!.uniqueID
            val cache = FolderCache(serverUniqueId, path ?: "", "1", folderListUrl, folderList)
            QuMagieCacheUtil.insertOrUpdateFolderCache(cache)
        }
        return folderList
    }

    override fun addFolder(path: String): Int {
        // Trailing slashes are trimmed before splitting: "homes/ann/New/" gives name "New" and
        // parent "homes/ann/". A path with no "/" gets parent "/".
        val folderPath = path.trimEnd('/')
        val name = folderPath.substringAfterLast('/')
        val parent = folderPath.substringBeforeLast('/', "") + "/"
        // A result of 2 comes back for an empty name, a missing server or a thrown exception;
        // other codes come from the closure.
        if(name.isEmpty()) {
            return 2
        }
        val server = mServer ?: return 2
        return try {
            runBlocking(block = UploadPathProviderAddFolderClosure(server, parent, name))
        }catch (e:Exception) {
            DebugLog.log(e)
            2
        }
    }

    override fun confirmPathSelected(selectedPath: String?) {
        DebugLog.log("Select Path : $selectedPath")
    }

    override fun getUserInfo(): QuMagieLoginInfo? {
        return QPhotoManager.getInstance().nasInfoHelper.getInfo(mServer?.uniqueID)
    }

    // The user's home and Qsync folders keep their full prefix as path, all others use their title
    internal fun getOrgPath(mediaEntry: QCL_MediaEntry): String {
        // Both the title and the exact prefix must match. With username "ann", title "Qsync" and
        // prefix "homes/ann/.Qsync/" return that prefix, while "Photos" returns "Photos". A null
        // title in the last branch throws.
        val homePrefix = "homes/${mServer?.username}/"
        val qsyncPrefix = "homes/${mServer?.username}/.Qsync/"
        return if(mediaEntry.pictureTitle == "homes" && mediaEntry.prefix == homePrefix) {
            mediaEntry.prefix!!
        }else if(mediaEntry.pictureTitle == "Qsync" && mediaEntry.prefix == qsyncPrefix){
            mediaEntry.prefix!!
        }else {
            mediaEntry.pictureTitle!!
        }
    }

    /**
     * The closure stores its result in item; any exception gives null.
     */
    override fun getFolderInfo(folderPath: String): QCL_MediaEntry? {
        val item = AtomicReference<QCL_MediaEntry?>()
        try {
            runBlocking(block = UploadPathProviderGetFolderInfoClosure(item, this, folderPath))
        } catch (e: Exception) {
            DebugLog.log("getFolderInfo error: $e")
            item.set(null)
        }
        return item.get()
    }

    // Finds the folder's entry in the folder list of its parent folder
    internal fun getFolderInfoFromFolderList(folderPath: String): QCL_MediaEntry? {
        var targetItem: QCL_MediaEntry? = null
        // Drops the last two split segments, which expects a trailing "/": "homes/ann/Photos/"
        // splits into homes, ann, Photos and "", giving "homes/ann/". A top-level "Public/" gives
        // "/" and picks the URL without dir.
        val tmpParentFolder = folderPath.split("/").dropLast(2).joinToString("/") + "/"
        val parentFolderAPIUrl = if (tmpParentFolder == "/") {
            "/list.php?t=folders&sd=asc"
        } else {
            "/list.php?t=folders&sd=asc&dir=$tmpParentFolder"
        }
        DebugLog.log("getFolderInfoFromFolderList parentFolderAPIUrl= $parentFolderAPIUrl")
        // Unlike getFolderListFromNetwork, this fetch is not written to the folder cache.
        val folderList = mStationAPI?.getFolderList(parentFolderAPIUrl, mCancelController)
        if (folderList == null || folderList.status != "0") {
            return targetItem
        }
        // Takes the first entry whose prefix equals folderPath exactly, or null when none matches.
        targetItem = folderList.folderDataList.firstOrNull { it.fileItem.prefix == folderPath }?.fileItem
        return targetItem
    }

}
