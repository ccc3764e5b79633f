/*
 * Gives the app one shared entry point for its local caches: timelines, media lists, folder and
 * file caches, media records and counts. Almost every method hands its arguments straight to a
 * single CacheManager. Callers must run the suspend methods from a coroutine, while the others can
 * be called directly. Two helpers merge URL entries into a Media record's comma-separated key
 * strings, and getListTableSize adds up stored data across a fixed set of tables by querying the
 * database itself.
 */
package com.zendavel.mobile.qumagieV2.cachemanager

import android.util.Log
import androidx.lifecycle.LiveData
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.database.qumagie.folder.FileCache
import com.zendavel.mobile.qumagie.database.qumagie.folder.FolderCache
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.database.qumagie.medialist.MediaListTable
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimilarPhotoList
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import com.lanmetro.debugtools.DebugLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object QuMagieCacheUtil {

    val TAG = "QuMagieCacheUtil"
    /**
     * Receives uncaught failures of coroutines started in mScope and only logs them, so a failed
     * background cache job is reported through the logs instead of reaching the thread's default
     * handler.
     */
    private val mExceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, e: Throwable) {
            DebugLog.log(e)
            Log.d(TAG, "Encounter error with coroutine exception !")
        }
    }
    /**
     * SupervisorJob stops one failing child from cancelling its siblings or the scope itself, and
     * Dispatchers.IO keeps the scope's work off the main thread.
     */
    private val mScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + mExceptionHandler)
    /**
     * Built once, on first access to this object, from the application context and the scope
     * above; every method below shares this instance.
     */
    val manager = CacheManager(QuMagieApp.instance.applicationContext, mScope)

    /**
     * getListTableSize goes through these names in order and puts each one directly into SQL text,
     * so every entry must be an exact table name in QuMagieDatabase.
     */
    val listTables = arrayOf(
            "DocAlbumList",
            "DuplicateMedialistTable",
            "DuplicateTimelineTable",
            "FileCache",
            "FolderCache",
            "MediaCountTable",
            "MediaListTable",
            "MyAlbumList",
            "PeopleAlbumList",
            "PlaceAlbumList",
            "ShareAlbumList",
            "TagAlbumList",
            "ThingAlbumCountTable",
            "ThingAlbumList",
            "TimelineTable",
            "TrashcanMediaTable"
    )

    suspend fun getTimelineDataFromDB(uid: String, cacheKey: String): TimeLineData? {
        return manager.getTimelineDataFromDB(uid, cacheKey)
    }

    suspend fun insertOrUpdateTimelineDB(uid: String, cacheKey: String, cacheContent: TimeLineData?) {
        manager.insertOrUpdateTimelineDB(uid, cacheKey, cacheContent)
    }

    /**
     * Optional parts of the key default to empty strings and are passed to the manager as they
     * are.
     */
    suspend fun insertOrUpdateMediaListDB(uid: String, albumType: String = "", albumID: String = "", page: String = "",
                          sd: String = "", s: String = "", path: String = "",
                          cacheKey: String, cacheContent: String) {
        manager.insertOrUpdateMediaListDB(uid, albumType, albumID, page, sd, s, path, cacheKey, cacheContent)
    }

    /**
     * Uses the same manager lookup as getTimelineDataFromDB, so album and ordinary timelines are
     * read from one store by uid and cacheKey.
     */
    suspend fun getAlbumTimelineDataFromDB(uid: String, cacheKey: String): TimeLineData? {
        return manager.getTimelineDataFromDB(uid, cacheKey)
    }

    suspend fun getDuplicateTimelineDataFromDB(uid: String, cacheKey: String): SimilarPhotoList? {
        return manager.getDuplicateTimelineDataFromDB(uid, cacheKey)
    }

    suspend fun getAlbumMediaCountDataFromDB(uid: String, cacheKey: String): PhotoList? {
        return manager.getAlbumMediaCountDataFromDB(uid, cacheKey)
    }

    suspend fun deleteAlbumMediaCountDataFromDB(uid: String, cacheKey: String) {
        manager.deleteAlbumMediaCountDataFromDB(uid, cacheKey)
    }

    /**
     * Writes through the same manager call as insertOrUpdateTimelineDB.
     */
    suspend fun insertOrUpdateAlbumTimelineDB(uid: String, cacheKey: String, cacheContent: TimeLineData?) {
        manager.insertOrUpdateTimelineDB(uid, cacheKey, cacheContent)
    }

    /**
     * Unlike the timeline insert, this is not a suspend function, so callers outside a coroutine
     * can use it.
     */
    fun insertOrUpdateDuplicateTimelineDB(uid: String, cacheKey: String, cacheContent: SimilarPhotoList) {
        manager.insertOrUpdateDuplicateTimelineDB(uid, cacheKey, cacheContent)
    }

    fun insertOrUpdateAlbumMediaCountDB(uid: String, cacheKey: String, cacheContent: PhotoList) {
        manager.insertOrUpdateMediaCountDB(uid, cacheKey, cacheContent)
    }

    fun getPhotoListLiveData(uid: String, cacheKey: String) : LiveData<MediaListTable>? {
        return manager.getPhotoListLiveData(uid, cacheKey)
    }

    fun getTimelineLiveData(uid: String, cacheKey: String) : LiveData<TimeLineData>? {
        return manager.getTimelineLiveData(uid, cacheKey)
    }

    suspend fun deleteTimelineDB(uid: String, cacheKey: String, albumType: String = ""){
        manager.deleteTimelineDB(uid, cacheKey, albumType)
    }
    fun deleteMediaDB(
            uid: String, albumType: String = "",
            albumID: String = "", sd: String = "",
            s: String = ""
    ){
        manager.deleteMediaDB(uid, albumType, albumID, sd, s)
    }

    suspend fun insertOrUpdateFolderCache(folderCache: FolderCache){
        manager.insertOrUpdateFolderCache(folderCache)
    }

    suspend fun getFolderCache(uid: String, cacheKey: String): FolderCache?{
        return manager.getFolderCache(uid, cacheKey)
    }

    suspend fun deleteFolderCacheByCacheKey(uid: String, cacheKey: String){
        manager.deleteFolderCacheByCacheKey(uid, cacheKey)
    }

    suspend fun insertOrUpdateFileCache(fileCache: FileCache){
        manager.insertOrUpdateFileCache(fileCache)
    }

    suspend fun getFileCache(uid: String, cacheKey: String): FileCache?{
        return manager.getFileCache(uid, cacheKey)
    }

    suspend fun deleteFileCacheByCacheKey(uid: String, cacheKey: String){
        manager.deleteFileCacheByCacheKey(uid, cacheKey)
    }
    /**
     * Forwards to the manager's folder-file update for the uid and cacheKey pair.
     */
    suspend fun updateFileCache(uid: String, cacheKey: String, cacheContent: PhotoList) {
        manager.updateFolderFileCache(uid, cacheKey, cacheContent)
    }

    suspend fun deleteNASrelatedDB(uid: String){
        manager.deleteNASRelatedDB(uid)
    }
    fun insertThingAlbumCount(uid: String, count: Int) {
        manager.insertThingAlbumCount(uid, count)
    }
    fun getThingAlbumCountFromDB(uid: String): Int{
        return manager.getThingAlbumCountDB(uid)
    }

    suspend fun getMediaUidList(nasUid: String, cacheKey: String): List<String>?{
        return manager.getMediaUidList(nasUid, cacheKey)
    }

    suspend fun deleteMediaListByPath(nasUid: String, path: String, sortOrder: String, sortOption: String) {
        manager.deleteMediaListByPath(nasUid, path, sortOrder, sortOption)
    }

    suspend fun deleteMediaListByAlbum(nasUid: String, albumType: String, albumId: String, sortOption: String, sortOrder: String) {
        manager.deleteMediaListByAlbum(nasUid, albumType, albumId, sortOption, sortOrder)
    }

    suspend fun insertMediaArray(mediaList: ArrayList<Media>) {
        manager.insertMediaArray(mediaList)
    }

    suspend fun insertMedia(media: Media) {
        manager.insertMedia(media)
    }

    suspend fun loadMedia(uid: String) : Media? {
        return manager.loadMedia(uid)
    }

    suspend fun loadMedias(uidList: List<String>) : Map<String, Media>? {
        // Turns the manager's list into a map keyed by uid. If uid values repeat, the last record
        // wins. If the manager returns null, the result is null rather than an empty map.
        return manager.loadMedias(uidList)?.map { it.uid to it }?.toMap()
    }

    suspend fun updateMediaListDB(uid: String, cacheKey: String, cacheContent: String) {
        manager.updateMediaListDB(uid, cacheKey, cacheContent)
    }

    // Appends the URL to the media's comma-separated keys unless an entry containing subCacheKey already exists.
    fun getTimelineCountCacheKeys(media: Media?, subCacheKey:String, timelineCountUrl: String): String {
        // Example: with keys "a/x,b/y" and subCacheKey "x", the entry "a/x" matches, so the string
        // comes back unchanged. With subCacheKey "z", the result is "a/x,b/y,url".
        if (media != null) {
            val list = media.timelineCountCacheKeys.split(",").toMutableList()
            var found = false
            for (i in 0 until list.size) {
                // The match is a substring test, so a key that only contains subCacheKey also
                // counts as present. A matching entry is kept as it is and is never refreshed.
                if(list[i].contains(subCacheKey)) {
                    found = true
                    break
                }
            }
            if(!found) {
                list.add(timelineCountUrl)
            }
            return list.joinToString(",")
        }
        // With no media record there are no earlier keys, so the URL alone becomes the list.
        return timelineCountUrl
    }

    // Replaces the first entry containing subCacheKey with the URL, or appends it if there is none.
    fun getListCacheKeys(media: Media?, subCacheKey:String, listUrl: String): String {
        // Example: with keys "a/x,b/y", subCacheKey "b" and listUrl "u", the result is "a/x,u".
        // Only the first match is replaced, so any later matching entries stay.
        if (media != null) {
            val list = media.listCacheKeys.split(",").toMutableList()
            var found = false
            for (i in 0 until list.size) {
                if(list[i].contains(subCacheKey)) {
                    found = true
                    list[i] = listUrl
                    break
                }
            }
            if(!found) {
                list.add(listUrl)
            }
            return list.joinToString(",")
        }
        return listUrl
    }

    suspend fun deleteListTable(table: String) {
        manager.deleteListTable(table)
    }

    // Sums the stored data length of every column in all list tables.
    fun getListTableSize(): Long {
        // All queries run synchronously on the calling thread, and the result is returned only
        // after every table and column has been read.
        val db = QuMagieDatabase.getBackgroundThreadInstance(QuMagieApp.context)
        var size = 0L
        listTables.forEach { table ->
            var cursor = db.query("PRAGMA table_info($table)", null)
            val columns = arrayListOf<String>()
            cursor?.apply {
                val nameIndex = cursor.getColumnIndex("name")
                while(cursor.moveToNext()) {
                    // A column index of -1 means the cursor has no "name" field, so no column
                    // names are collected for this table.
                    if (nameIndex != -1) {
                        columns.add(getString(nameIndex))
                    }
                }
                // Closed before the same variable is reused for the per-column size queries.
                close()
            }
            columns.forEach { column ->
                cursor = db.query("SELECT SUM(LENGTH($column)) AS size FROM $table", null)
                cursor?.apply {
                    if (moveToFirst()) {
                        val sizeIndex = cursor.getColumnIndex("size")
                        if(sizeIndex != -1) {
                            // Each column's sum is added to the running total. For example, two
                            // columns with 100 and 40 add 140 for that table.
                            size += getLong(sizeIndex)
                        }
                    }
                    close()
                }
            }
        }
        return size
    }
}
