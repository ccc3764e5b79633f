/*
 * Keeps a local cache of server data, such as timelines, media lists, media counts, folder and
 * file listings, media rows and album data, in the shared QuMagieDatabase. Most methods take a uid
 * and a cache key and pass them to one DAO. An empty uid is replaced by the uid captured when the
 * manager was built. Suspend methods run in the caller's coroutine and finish before they return.
 * Non-suspend writes are launched on mScope and return at once, so a read issued right after one
 * of them may not see its row yet.
 */
package com.zendavel.mobile.qumagieV2.cachemanager

import android.content.Context
import androidx.lifecycle.LiveData
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.database.qumagie.album.ThingAlbumCountTable
import com.zendavel.mobile.qumagie.database.qumagie.folder.FileCache
import com.zendavel.mobile.qumagie.database.qumagie.folder.FolderCache
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.database.qumagie.mediacount.MediaCountTable
import com.zendavel.mobile.qumagie.database.qumagie.medialist.DuplicateMediaListTable
import com.zendavel.mobile.qumagie.database.qumagie.medialist.MediaListTable
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.database.qumagie.timeline.DuplicateTimelineTable
import com.zendavel.mobile.qumagie.database.qumagie.timeline.TimelineTable
import com.zendavel.mobile.qumagie.network.model.photos.detail.SimilarPhotoInfo
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimilarPhotoList
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * When a scope is passed in, it is used as given, so mExceptionHandler, the IO dispatcher and the
 * SupervisorJob apply only to the scope built when none is supplied.
 */
class CacheManager constructor(mContext: Context, scope: CoroutineScope? = null) {
    val TAG = "CacheManager"

    /**
     * Built from the handler key and this manager, and attached only to the default scope below.
     */
    private val mExceptionHandler: CoroutineExceptionHandler = CacheManagerSpecialInlinedCoroutineExceptionHandlerClosure(CoroutineExceptionHandler.Key, this)

    private var mUid = ""
    /**
     * SupervisorJob keeps one failed background write from cancelling the scope or the writes
     * launched alongside it.
     */
    private val mScope: CoroutineScope = scope ?: CoroutineScope(Dispatchers.IO + SupervisorJob() + mExceptionHandler)
    internal val mDatabase: QuMagieDatabase

    /**
     * The fallback uid is fixed here: the selected session's server unique ID, or else the server
     * ID from SystemConfig. Later session changes do not update it for this instance.
     */
    init {
      mDatabase = QuMagieDatabase.getBackgroundThreadInstance(mContext)
      val session = CommonResource.getSelectedSession()
      mUid = session?.server?.uniqueID?: SystemConfig.getServerID(mContext)
    }

    // An empty uid falls back to the uid of the current server
    internal fun getUID(uid : String) : String {
        // Example: getUID("") returns the stored mUid, while getUID("abc") returns "abc"
        // unchanged.
        if(uid.isNotEmpty()) return uid
        return mUid
    }

    suspend fun getTimelineDataFromDB(uid: String, cacheKey: String): TimeLineData? {
        return mDatabase.timelineDao().getTimeline(getUID(uid),cacheKey)
    }

    suspend fun getDuplicateTimelineDataFromDB(uid: String, cacheKey: String): SimilarPhotoList? {
        return mDatabase.timelineDao().getDuplicateTimeline(getUID(uid),cacheKey)
    }

    suspend fun getAlbumMediaCountDataFromDB(uid: String, cacheKey: String): PhotoList? {
        return mDatabase.mediaCountDao().getMediaCount(getUID(uid),cacheKey)
    }

    suspend fun deleteAlbumMediaCountDataFromDB(uid: String, cacheKey: String) {
        mDatabase.mediaCountDao().deleteMediaCountDBByCacheKey(getUID(uid),cacheKey)
    }

    /**
     * The uid is resolved once, when this is called, and the returned LiveData stays tied to that
     * uid and cacheKey.
     */
    fun getTimelineLiveData(uid: String, cacheKey: String): LiveData<TimeLineData> {
        return mDatabase.timelineDao().getTimelineLiveData(getUID(uid), cacheKey)
    }

    /**
     * Because this is a suspend call, the row is written before it returns, unlike the
     * duplicate-timeline and media-count writes that follow.
     */
    suspend fun insertOrUpdateTimelineDB(uid: String, cacheKey: String, cacheContent: TimeLineData?) {
        val newObject = TimelineTable()
        newObject.uid = getUID(uid)
        newObject.cacheKey = cacheKey
        newObject.cacheContent = cacheContent
        mDatabase.timelineDao().insertTimeline(newObject)
    }

    /**
     * The call returns at once. The row is written later on mScope, and failures in the default
     * scope go to mExceptionHandler, not to the caller.
     */
    fun insertOrUpdateDuplicateTimelineDB(uid: String, cacheKey: String, cacheContent: SimilarPhotoList) {
        mScope.launch(){
            val newObject = DuplicateTimelineTable()
            newObject.uid = getUID(uid)
            newObject.cacheKey = cacheKey
            newObject.cacheContent = cacheContent
            mDatabase.timelineDao().insertDuplicateTimeline(newObject)
        }
    }

    fun insertOrUpdateMediaCountDB(uid: String, cacheKey: String, cacheContent: PhotoList) {
        mScope.launch(){
            val newObject = MediaCountTable()
            newObject.uid = getUID(uid)
            newObject.cacheKey = cacheKey
            newObject.cacheContent = cacheContent
            mDatabase.mediaCountDao().insertMediaCount(newObject)
        }
    }

    /**
     * Album fields default to empty strings, while path is required. The content is stored as a
     * nullable string, not as a parsed list.
     */
    suspend fun insertOrUpdateMediaListDB(uid: String, albumType: String = "", albumID: String = "", page: String = "", sd: String = "", s: String = "", path: String, cacheKey: String, cacheContent: String?) {
        val newObject = MediaListTable()

        newObject.uid = getUID(uid)
        newObject.albumType = albumType
        newObject.albumID = albumID
        newObject.page = page
        newObject.sd = sd
        newObject.s = s
        newObject.path = path
        newObject.cacheKey = cacheKey
        newObject.cacheContent = cacheContent

        mDatabase.mediaListDao().insertMediaList(newObject)
    }

    /**
     * Unlike insertOrUpdateMediaListDB, this runs in the background on mScope and has no path
     * field.
     */
    fun insertOrUpdateDuplicateMediaListDB(uid: String, albumType: String = "", albumID: String = "", page: String = "", sd: String = "", s: String = "", cacheKey: String, cacheContent: SimilarPhotoInfo) {
        mScope.launch() {
            val newObject = DuplicateMediaListTable()

            newObject.uid = getUID(uid)
            newObject.albumType = albumType
            newObject.albumID = albumID
            newObject.page = page
            newObject.sd = sd
            newObject.s = s
            newObject.cacheKey = cacheKey
            newObject.cacheContent = cacheContent

            mDatabase.mediaListDao().insertDuplicateMediaList(newObject)
        }
    }

    fun getPhotoListLiveData(uid: String, cacheKey: String): LiveData<MediaListTable>  = mDatabase.mediaListDao().getMediaListLiveData(getUID(uid),cacheKey)

    /**
     * Any other albumType, including the default "", deletes from the regular timeline table.
     */
    suspend fun deleteTimelineDB(uid: String, cacheKey : String, albumType : String = "") {
        // album type "8" keeps its timeline in the duplicate timeline table
        if(albumType == "8") {
            mDatabase.timelineDao().deleteDuplicateTimelineDB(getUID(uid), cacheKey)
        }else{
            mDatabase.timelineDao().deleteTimelineDB(getUID(uid), cacheKey)
        }
    }

    /**
     * The deletion is launched on mScope and is not awaited. The album type, this manager, the raw
     * uid, the album ID, sd and s are all handed to the closure.
     */
    fun deleteMediaDB(uid: String, albumType: String = "", albumID: String = "", sd: String = "", s: String = "") {
        mScope.launch(block = CacheManagerDeleteMediaDBClosure(albumType, this, uid, albumID, sd, s))
    }

    /**
     * getUID is not applied here, so the caller must set the uid on folderCache before calling.
     * The same holds for insertOrUpdateFileCache.
     */
    suspend fun insertOrUpdateFolderCache(folderCache: FolderCache) {
        mDatabase.folderCacheDao().insertFolderCache(folderCache)
    }

    suspend fun getFolderCache(uid: String, cacheKey: String): FolderCache? {
        return mDatabase.folderCacheDao().loadFolderCache(getUID(uid), cacheKey)
    }

    suspend fun deleteFolderCacheByCacheKey(uid: String, cacheKey: String) {
        mDatabase.folderCacheDao().deleteFolderCacheByCacheKey(getUID(uid), cacheKey)
    }

    suspend fun insertOrUpdateFileCache(fileCache: FileCache) {
        mDatabase.fileCacheDao().insertFileCache(fileCache)
    }

    suspend fun getFileCache(uid: String, cacheKey: String): FileCache? {
        return mDatabase.fileCacheDao().loadFileCache(getUID(uid), cacheKey)
    }

    suspend fun deleteFileCacheByCacheKey(uid: String, cacheKey: String) {
        mDatabase.fileCacheDao().deleteFileCacheByCacheKey(getUID(uid), cacheKey)
    }

    /**
     * Only the content of the file-cache entry for the resolved uid and cacheKey changes.
     */
    suspend fun updateFolderFileCache(uid: String, cacheKey: String, cacheContent: PhotoList?) {
        mDatabase.fileCacheDao().updateFileCache(getUID(uid), cacheKey,cacheContent)
    }

    /**
     * The uid is resolved again for each DAO call, and the tables are cleared one after another.
     * If one call throws, the tables after it keep their rows. Thing album counts and mediaDao
     * rows are not cleared here.
     */
    suspend fun deleteNASRelatedDB(uid: String ) {
        mDatabase.timelineDao().deleteTimelineDB(getUID(uid))
        mDatabase.timelineDao().deleteDuplicateTimelineDB(getUID(uid))
        mDatabase.mediaListDao().deleteMediaDB(getUID(uid))
        mDatabase.mediaListDao().deleteDuplicateMediaDB(getUID(uid))
        mDatabase.mediaCountDao().deleteMediaCountDB(getUID(uid))
        mDatabase.trashcanDao().deleteTrashcanDB(getUID(uid))
        mDatabase.folderCacheDao().deleteFolderDB(getUID(uid))
        mDatabase.fileCacheDao().deleteFolderFileDB(getUID(uid))
        mDatabase.myAlbumDao().clearAll(getUID(uid))
        mDatabase.shareAlbumDao().clearAll(getUID(uid))
        mDatabase.thingAlbumDao().clearAll(getUID(uid))
        mDatabase.tagAlbumDao().clearAll(getUID(uid))
        mDatabase.docAlbumDao().clearAll(getUID(uid))
        mDatabase.placeAlbumDao().clearAll(getUID(uid))
        mDatabase.peopleAlbumDao().clearAll(getUID(uid))
    }
    /**
     * The parameter mUid shadows the field of the same name. An empty argument still falls back to
     * the field, because getUID reads the field.
     */
    fun insertThingAlbumCount(mUid: String, count: Int) {
        mScope.launch() {
            val table = ThingAlbumCountTable()
            table.uid = getUID(mUid)
            table.objectCount = count
            mDatabase.thingAlbumCountDao().insertThingAlbumCount(table)
        }
    }
    /**
     * This is not a suspend function, so the DAO query runs on whatever thread calls it.
     */
    fun getThingAlbumCountDB(uid: String):Int{
        return mDatabase.thingAlbumCountDao().getThingAlbumCount(getUID(uid));
    }

    /**
     * The uids are stored as one comma-joined string. For example, "a,b,c" becomes [a, b, c], an
     * empty string becomes [""], and null stays null.
     */
    suspend fun getMediaUidList(nasUid : String , cacheKey: String ):List<String>? {
        val mediaListStr :String? = mDatabase.mediaListDao().getMediaUidList(getUID(nasUid),cacheKey)
        return mediaListStr?.split(",")
    }

    /**
     * sortOrder and sortOption are forwarded in declaration order. deleteMediaListByAlbum below
     * takes and forwards them in the opposite order.
     */
    suspend fun deleteMediaListByPath(nasUid: String, path: String, sortOrder: String, sortOption: String) {
        mDatabase.mediaListDao().deleteMediaListByPath(getUID(nasUid), path, sortOrder, sortOption)
    }

    suspend fun deleteMediaListByAlbum(nasUid: String, albumType : String, albumId : String, sortOption: String, sortOrder: String) {
        mDatabase.mediaListDao().deleteMediaListByAlbum(getUID(nasUid), albumType, albumId, sortOption, sortOrder)
    }

    /**
     * Media rows are keyed by their own media uid, so no getUID fallback applies here or in the
     * media loads below.
     */
    suspend fun insertMediaArray(mediaList : ArrayList<Media>) {
        mDatabase.mediaDao().insertMediaArrayWithSuspend(mediaList)
    }
    suspend fun insertMedia(media: Media) {
        mDatabase.mediaDao().insertMediaWithSuspend(media)
    }
    /**
     * uid is a media uid passed straight through. An empty string is not replaced with the server
     * uid.
     */
    suspend fun loadMedia(uid : String) = mDatabase.mediaDao().loadMediaWithSuspend(uid)

    suspend fun loadMedias(uidList : List<String>) = mDatabase.mediaDao().loadMedias(uidList)

    /**
     * Only the stored content string changes. The album, page and path fields written by
     * insertOrUpdateMediaListDB are left alone.
     */
    suspend fun updateMediaListDB(uid: String, cacheKey: String, cacheContent: String?) {
        mDatabase.mediaListDao().updateMediaList(getUID(uid),cacheKey,cacheContent)
    }

    /**
     * Gives the DAO both the database instance and a raw table name, so the caller picks which
     * table is cleared.
     */
    suspend fun deleteListTable(table : String) {
        mDatabase.mediaListDao().deleteListTable(mDatabase,table)
    }
}
