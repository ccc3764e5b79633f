/*
 * Keeps a single backup-setting row in Room and reports it as QCA_BackupSettingInfo. Writes run
 * fire-and-forget on the app-wide scope, creating a default row first when the table is empty.
 * Reads and resets suspend the caller on the IO dispatcher.
 */
package com.zendavel.mobile.qumagieV2.repository.qap.backupsetting

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.repository.qap.QAPBackupSettingEntry
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.qumagie.QCA_BackupSettingInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class QAPBackupSettingRepository {
    private val dsDao: QAPBackupSettingDao
    private val appScope: CoroutineScope

    private companion object {
        /**
         * Lives in the companion object, so every repository instance shares it when checking for
         * and inserting the default row.
         */
        val insertLock = Mutex()
    }

    init {
        dsDao = QuMagieApp.roomDb.qapBackupSettingDaoDao()
        appScope = QuMagieApp.appScope
    }

    /**
     * Returns at once, so a read made right after this call may still see the old value.
     */
    fun updateBackupSetting(value: String) {
        appScope.launch(Dispatchers.IO) {
            // The update below changes existing rows only, so a default row is inserted first;
            // otherwise the first setting would be silently lost. The lock keeps concurrent
            // launches from each inserting one.
            insertLock.withLock {
                if (dsDao.getRowCount() == 0) {
                    DebugLog.log("QAP: Initializing backup setting record")
                    dsDao.insert(QAPBackupSettingEntry())
                }
            }
            dsDao.updateBackupSetting(value)
        }
    }

    suspend fun getBackupSettingData(): QCA_BackupSettingInfo? =
        withContext(Dispatchers.IO) {
            // With no row yet, or after resetData, there is no setting to report.
            val entry = dsDao.getEntryData() ?: return@withContext null
            return@withContext QCA_BackupSettingInfo(entry.backupSettingsEnable)
        }

    /**
     * Deletes every row, so getBackupSettingData returns null until updateBackupSetting inserts a
     * row again.
     */
    suspend fun resetData() = withContext(Dispatchers.IO) {
        dsDao.deleteAll()
    }
}
