/*
 * Keeps one display-setting row in Room, holding a layout name for gallery pages and one for other
 * pages, and reports them as QCA_DisplaySettingInfo. updateLayout writes one column on the
 * app-wide scope, first inserting a default row under a companion Mutex shared by all instances.
 * When a stored layout is empty, the read falls back to the SystemConfig layout preference and
 * turns that number into a name with getLayoutKey.
 */
package com.zendavel.mobile.qumagieV2.repository.qap.displaysetting

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagieV2.repository.qap.QAPDisplaySettingEntry
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.qumagie.QCA_DisplaySettingInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class QAPDisplaySettingRepository {
    private val dsDao: QAPDisplaySettingDao
    private val appScope: CoroutineScope

    private companion object {
        val insertLock = Mutex()
    }

    init {
        dsDao = QuMagieApp.roomDb.qapDisplaySettingDao()
        appScope = QuMagieApp.appScope
    }

    /**
     * isGallery picks the column: true writes gallery_pages_layout, and false writes
     * other_pages_layout. The call returns before the write finishes.
     */
    fun updateLayout(layout: String, isGallery: Boolean) {
        appScope.launch(Dispatchers.IO) {
            // The UPDATE queries change nothing on an empty table, so a default row must exist
            // before the layout is written. The lock keeps concurrent launches from each
            // inserting one.
            insertLock.withLock {
                if (dsDao.getRowCount() == 0) {
                    DebugLog.log("QAP: Initializing display setting record")
                    dsDao.insert(QAPDisplaySettingEntry())
                }
            }
            if (isGallery) {
                dsDao.updateGalleryLayout(layout)
            } else {
                dsDao.updateOtherPageLayout(layout)
            }
        }
    }

    /**
     * Maps a numeric layout preference to its name. For example, 2 gives Month for gallery and
     * Small otherwise. An unlisted value yields Day for gallery and Medium otherwise.
     */
    fun getLayoutKey(layout: Int, isGallery: Boolean): String {
        return if (isGallery) {
            when (layout) {
                0 -> "Day with title"
                1 -> "Day"
                2 -> "Month"
                3 -> "Year"
                else -> "Day"
            }
        } else {
            when (layout) {
                0 -> "Large"
                1 -> "Medium"
                2 -> "Small"
                4 -> "List"
                else -> {
                    "Medium"
                }
            }
        }
    }

    suspend fun getDisplaySettingData(): QCA_DisplaySettingInfo? =
        withContext(Dispatchers.IO) {
            // With no row yet, or after resetData, this returns null without reading preferences.
            val entry = dsDao.getEntryData() ?: return@withContext null
            // An empty stored value is replaced by the SystemConfig preference, mapped with the
            // gallery names.
            val galleryLayout = if (entry.galleryPagesLayout == "") {
                val layoutPreference = SystemConfig.getLayoutPreference(
                    QuMagieApp.context,
                    0,
                    -1
                )
                getLayoutKey(layoutPreference, true)
            } else {
                entry.galleryPagesLayout
            }
            // Same fallback for other pages, using the non-gallery names, so a preference of 0
            // reports Large.
            val otherLayout = if (entry.otherPagesLayout == "") {
                val layoutPreference = SystemConfig.getLayoutPreference(
                    QuMagieApp.context,
                    4,
                    7
                )
                getLayoutKey(layoutPreference, false)
            } else {
                entry.otherPagesLayout
            }
            return@withContext QCA_DisplaySettingInfo(galleryLayout, otherLayout)
        }

    /**
     * Deletes every row, so reads return null until updateLayout inserts a default row again.
     */
    suspend fun resetData() = withContext(Dispatchers.IO) {
        dsDao.deleteAll()
    }
}
