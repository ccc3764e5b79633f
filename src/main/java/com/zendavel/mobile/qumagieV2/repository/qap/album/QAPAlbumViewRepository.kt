/*
 * Records album views as counters in a single Room row and reads them back as a QCA_AlbumInfo.
 * getAlbumKey turns an album type number into a string key. incrementAlbumCount then maps that key
 * to one DAO increment, on the app scope with the IO dispatcher. Under a shared lock, it first
 * inserts a default-constructed row if the table is empty. getAlbumViewData copies the stored
 * counters out, and resetData deletes every row so counting starts over.
 */
package com.zendavel.mobile.qumagieV2.repository.qap.album

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.repository.qap.QAPAlbumViewEntry
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.qumagie.QCA_AlbumInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class QAPAlbumViewRepository {
    /**
     * The DAO is taken from the app-wide Room database when the repository is constructed.
     */
    private val albumViewDao: QAPAlbumViewDao = QuMagieApp.roomDb.qapAlbumViewDao()
    private val appScope = QuMagieApp.appScope

    /**
     * The lock lives in the companion, so every repository instance shares it. A per-instance lock
     * would not stop two instances from both inserting a row.
     */
    private companion object {
        val insertLock = Mutex()
    }

    /**
     * Returns at once, without waiting for the launched coroutine. A database error inside it is
     * never reported back to the caller.
     */
    fun incrementAlbumCount(albumKey: String) {
        appScope.launch(Dispatchers.IO) {
            // The check and the insert run together under a shared lock, so launches racing on
            // an empty table create only one row.
            insertLock.withLock {
                val rowCount = albumViewDao.getRowCount()
                if (rowCount == 0) {
                    DebugLog.log("QAP: Initializing album view record")
                    val initEntry = QAPAlbumViewEntry()
                    albumViewDao.insert(initEntry)
                }
            }
            // The increment runs after the lock is released. By this point a row exists, so the
            // UPDATE takes effect. A key with no matching branch, such as "", changes no counter,
            // though the starting row may still have been inserted.
            when(albumKey) {
                "similar_photos" -> albumViewDao.incrementSimilarPhotos()
                "shared_album_from_sharelink" -> albumViewDao.incrementSharedAlbumFromSharelink()
                "favorite_album" -> albumViewDao.incrementFavoriteAlbum()
                "documents_album" -> albumViewDao.incrementDocumentsAlbum()
                "my_album" -> albumViewDao.incrementMyAlbum()
                "recently_imported" -> albumViewDao.incrementRecentlyImported()
                "live_photos_album" -> albumViewDao.incrementLivePhotosAlbum()
                "things_album" -> albumViewDao.incrementThingsAlbum()
                "tagged_album" -> albumViewDao.incrementTaggedAlbum()
                "recently_viewed" -> albumViewDao.incrementRecentlyViewed()
                "360_photos_album" -> albumViewDao.incrementPhotos360Album()
                "people_album" -> albumViewDao.incrementPeopleAlbum()
                "video_album" -> albumViewDao.incrementVideoAlbum()
                "my_device_album" -> albumViewDao.incrementMyDeviceAlbum()
                "most_viewed" -> albumViewDao.incrementMostViewed()
                "places_album" -> albumViewDao.incrementPlacesAlbum()
            }
        }
    }

    /**
     * Types 5 and 6 both map to "my_album". Unlisted types such as 4, 9, 10 or 16 give "", which
     * incrementAlbumCount ignores.
     */
    fun getAlbumKey(albumType: Int): String {
        return when(albumType) {
            0 -> "people_album"
            1 -> "things_album"
            2 -> "tagged_album"
            3 -> "places_album"
            5, 6 -> "my_album"
            7 -> "video_album"
            8 -> "similar_photos"
            11 -> "360_photos_album"
            12 -> "live_photos_album"
            13 -> "recently_imported"
            14 -> "favorite_album"
            15 -> "shared_album_from_sharelink"
            17 -> "documents_album"
            18 -> "recently_viewed"
            19 -> "most_viewed"
            20 -> "my_device_album"
            else -> ""
        }
    }

    /**
     * Returns null when the table is empty, for example before the first increment or right after
     * resetData.
     */
    suspend fun getAlbumViewData(): QCA_AlbumInfo? = withContext(Dispatchers.IO) {
        val resultData = albumViewDao.getEntryData() ?: return@withContext null
        // Each counter is copied field by field. A new column in the entity must be added here
        // too, or it is left out of the report.
        val albumData = QCA_AlbumInfo().apply {
            my_album = resultData.myAlbum
            people_album = resultData.peopleAlbum
            things_album = resultData.thingsAlbum
            similar_photos = resultData.similarPhotos
            tagged_album = resultData.taggedAlbum
            places_album = resultData.placesAlbum
            video_album = resultData.videoAlbum
            photos_360_album = resultData.photos360Album
            live_photos_album = resultData.livePhotosAlbum
            recently_viewed = resultData.recentlyViewed
            most_viewed = resultData.mostViewed
            recently_imported = resultData.recentlyImported
            favorite_album = resultData.favoriteAlbum
            documents_album = resultData.documentsAlbum
            my_device_album = resultData.myDeviceAlbum
            shared_album_from_sharelink = resultData.sharedAlbumFromSharelink
        }
        return@withContext albumData
    }

    /**
     * Unlike incrementAlbumCount, this suspends until the delete has finished. It does not take
     * insertLock.
     */
    suspend fun resetData() {
        withContext(Dispatchers.IO) {
            albumViewDao.deleteAll()
        }
    }
}
