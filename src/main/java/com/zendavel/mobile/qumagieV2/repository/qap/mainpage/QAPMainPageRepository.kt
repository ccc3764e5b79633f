package com.zendavel.mobile.qumagieV2.repository.qap.mainpage

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.repository.qap.QAPMainPageEntry
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.qumagie.QCA_MainPageInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * A repository class to handle all data operations for the QuMagie QAP main page navigation statistics.
 *
 * This class abstracts the data source (Room DAO). It handles the logic of persisting
 * main page visit statistics and performs all database operations on a background thread.
 */
class QAPMainPageRepository {
    private val mainPageDao: QAPMainPageDao
    private val appScope: CoroutineScope

    private companion object {
        val insertLock = Mutex()
    }

    /**
     * Initializes the repository by setting up the database and coroutine scope.
     */
    init {
        val db = QuMagieApp.roomDb
        mainPageDao = db.qapMainPageDao()
        appScope = QuMagieApp.appScope
    }

    /**
     * Increments the visit count for the specified main page.
     *
     * This method automatically creates the main page record if it doesn't exist
     * and increments the appropriate counter for the given page.
     *
     * @param pageKey The key identifying the main page. Expected values:
     *                "folder", "gallery", "album", "share", "video", "trash_can".
     *                Any other value is ignored.
     */
    fun incrementMainPageCount(pageKey: String) {
        // The row-count check and the insert run together under a shared lock, so concurrent
        // launches on an empty table create only one row.
        appScope.launch(Dispatchers.IO) {
            // Check if main page record exists, create if not
            insertLock.withLock {
                if (mainPageDao.getRowCount() == 0) {
                    DebugLog.log("QAP: Initializing main page record")
                    val newEntry = QAPMainPageEntry()
                    mainPageDao.insert(newEntry)
                }
            }

            // Increment the count for the specified page
            when (pageKey) {
                "folder" -> mainPageDao.incrementFolder()
                "gallery" -> mainPageDao.incrementGallery()
                "album" -> mainPageDao.incrementAlbum()
                "share" -> mainPageDao.incrementShare()
                "video" -> mainPageDao.incrementVideo()
                "trash_can" -> mainPageDao.incrementTrashCan()
            }
        }
    }

    /**
     * Retrieves the current main page navigation statistics from the database.
     *
     * This method runs on a background thread and returns the main page data
     * formatted as a QCA_MainPageInfo object containing all page visit counts.
     *
     * @return The main page statistics as [QCA_MainPageInfo]. Returns null if
     *         no main page data exists.
     */
    suspend fun getMainPageData(): QCA_MainPageInfo? = withContext(Dispatchers.IO) {
        // An empty table yields null here rather than a record of zero counts.
        val entry = mainPageDao.getEntryData() ?: return@withContext null

        // Argument order is gallery, video, album, folder, share, trash can, which differs from
        // the order of the DAO methods; keep it matched to the QCA_MainPageInfo constructor.
        return@withContext QCA_MainPageInfo(
            entry.gallery,
            entry.video,
            entry.album,
            entry.folder,
            entry.share,
            entry.trashCan
        )
    }

    /**
     * Clears all main page navigation statistics from the database.
     *
     * This method runs on a background thread and deletes all stored main page data.
     */
    suspend fun resetData() {
        withContext(Dispatchers.IO) {
            mainPageDao.deleteAll()
        }
    }
}
