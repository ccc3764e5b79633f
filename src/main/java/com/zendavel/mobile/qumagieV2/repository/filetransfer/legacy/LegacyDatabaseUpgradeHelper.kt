/*
 * Copies the old SQLite auto-upload records into the Room auto-upload store, once per install as
 * recorded in Settings. doUpgrade checks the flag, opens the legacy database and hands it to the
 * migration. The migration reads every row by insert time, turns each into an AutoUploadTask and
 * inserts the whole list with one addTasks call. The two mapping functions at the end translate
 * each row's integer status code twice: once into a TaskStatus and once into a TransferError.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer.legacy

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.qsync.QsyncUploadTaskDatabaseManager
import com.zendavel.mobile.qumagieV2.common.ext.extension
import com.zendavel.mobile.qumagieV2.common.ext.getName
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.zendavel.mobile.qumagieV2.repository.filetransfer.legacy.TransferLegacyConst.AutoUpload.DONE_FAILED_AUTHENTICATION_FAILURE
import com.zendavel.mobile.qumagieV2.repository.filetransfer.legacy.TransferLegacyConst.AutoUpload.DONE_FAILED_BATTERY_CHARGE_ONLY
import com.zendavel.mobile.qumagieV2.repository.filetransfer.legacy.TransferLegacyConst.AutoUpload.DONE_FAILED_NOREMEMBER_PASSWORD_FAILURE
import com.zendavel.mobile.qumagieV2.repository.filetransfer.legacy.TransferLegacyConst.AutoUpload.DONE_FAILED_NO_NETWORK
import com.zendavel.mobile.qumagieV2.repository.filetransfer.legacy.TransferLegacyConst.AutoUpload.DONE_FAILED_NO_SYSTEM_STORAGE_PERMISSION
import com.zendavel.mobile.qumagieV2.repository.filetransfer.legacy.TransferLegacyConst.AutoUpload.DONE_FAILED_PERMISSION_DENIED
import com.zendavel.mobile.qumagieV2.repository.filetransfer.legacy.TransferLegacyConst.AutoUpload.DONE_FAILED_REMOTEFOLDER_PERMISSION_ERROR
import com.zendavel.mobile.qumagieV2.repository.filetransfer.legacy.TransferLegacyConst.AutoUpload.DONE_FAILED_SSLCERTIFICATE_FAILURE
import com.zendavel.mobile.qumagieV2.repository.filetransfer.legacy.TransferLegacyConst.AutoUpload.DONE_FAILED_TWOSTEP_VERIFY_FAILURE
import com.zendavel.mobile.qumagieV2.repository.filetransfer.legacy.TransferLegacyConst.AutoUpload.DONE_FAILED_WIFI_ONLY
import com.zendavel.mobile.qumagieV2.repository.filetransfer.legacy.TransferLegacyConst.AutoUpload.DONE_SUCCESS
import com.zendavel.mobile.qumagieV2.repository.filetransfer.legacy.TransferLegacyConst.AutoUpload.FILE_NOT_EXIST
import com.zendavel.mobile.qumagieV2.repository.filetransfer.legacy.TransferLegacyConst.AutoUpload.PROCESSING
import com.zendavel.mobile.qumagieV2.repository.filetransfer.legacy.TransferLegacyConst.AutoUpload.SKIPPED
import com.zendavel.mobile.qumagieV2.repository.filetransfer.legacy.TransferLegacyConst.AutoUpload.STOPPED
import com.zendavel.mobile.qumagieV2.repository.filetransfer.legacy.TransferLegacyConst.AutoUpload.WAITING
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LegacyDatabaseUpgradeHelper {

    /**
     * Holds the legacyDatabaseUpgradeSuccess flag that doUpgrade reads before migrating and writes
     * afterwards.
     */
    val setting: Settings = Settings()

    /**
     * Helper for the legacy SQLite file, built from the application context; only its
     * readableDatabase is used here.
     */
    val legacyTransferDB: QsyncUploadTaskDatabaseManager =
        QsyncUploadTaskDatabaseManager(QuMagieApp.context)

    // Moves the legacy auto-upload records into Room once, then marks the upgrade as done
    suspend fun doUpgrade() {
        // Database reads and the Room insert block, so the whole upgrade runs on the IO
        // dispatcher.
        withContext(Dispatchers.IO) {
            if(!setting.legacyDatabaseUpgradeSuccess){
                val db = legacyTransferDB.readableDatabase
                migrateAutoUploadDataBaseToRoom(db)
            }
            // This runs outside the if, so the flag becomes true after any run, including one
            // where the migration caught an exception; later calls then skip the migration.
            setting.legacyDatabaseUpgradeSuccess = true
        }
    }

    private suspend fun migrateAutoUploadDataBaseToRoom(db:SQLiteDatabase){
        try {
            Log.i("LegacyDatabase","upgrade AutoUpload table to Room")

            // Reads all columns, oldest insert_time first, so tasks keeps that order when
            // inserted; a null cursor ends the migration without touching Room.
            val cursor = db.query(
                "photoautouploadtable", null, null,
                null, null, null, "insert_time ASC"
            ) ?: return

            try {

            Log.i("LegacyDatabase","row counts: ${cursor.count}")
            // An empty table returns here, and the finally block still closes the cursor.
            if (cursor.count == 0) {
                return
            }

            val autoUploadDao = QuMagieApp.roomDb.autoUploads()

            val tasks = mutableListOf<AutoUploadTask>()

            // Count is above zero here, so moveToFirst lands on a row and the do/while visits each
            // row once.
            cursor.moveToFirst()
            do{
                val serverId = cursor.getString(cursor.getColumnIndex("server_id"))
                // Numeric columns are read as strings and parsed; a null or unparsable value falls
                // back to -1 for size and times, 0 for status and network policy, and 1 for
                // overwrite policy.
                val localFileSize = cursor.getString(cursor.getColumnIndex("local_file_size"))?.toLongOrNull() ?: -1L
                val uploadDestFolder = cursor.getString(cursor.getColumnIndex("upload_dest_folder")) ?: ""
                val pathDisplay = cursor.getString(cursor.getColumnIndex("to_path_display")) ?: ""
                // The default 0 equals WAITING, so a row with no status becomes a waiting task.
                val transferStatus = cursor.getString(cursor.getColumnIndex("upload_task_status"))?.toIntOrNull() ?: 0
                Log.i("LegacyDatabase","transferStatus: $transferStatus")
                val networkPolicy = cursor.getString(cursor.getColumnIndex("upload_task_network_policy"))?.toIntOrNull() ?: 0
                val overwritePolicy = cursor.getString(cursor.getColumnIndex("upload_task_overwrite_policy"))?.toIntOrNull() ?: 1
                val insertTime = cursor.getString(cursor.getColumnIndex("insert_time"))?.toLongOrNull() ?: -1L
                val modifyTime = cursor.getString(cursor.getColumnIndex("modify_time"))?.toLongOrNull() ?: -1L
                val imageType = cursor.getString(cursor.getColumnIndex("image_type"))
                // A null file name throws here, as does a null server_id below; the exception is
                // caught at the end, so no row of the batch is inserted.
                val sourcePath = cursor.getString(cursor.getColumnIndex("upload_file_name"))!!
                val oldName = sourcePath.getName()
                // Decided only by the name: "IMG_1.jpg" gives "File", while a name for which
                // extension() returns empty, such as "notes", gives "Folder".
                val fileType =
                    if (oldName.extension().isEmpty()) "Folder" else "File"
                val oldRealPath = cursor.getString(cursor.getColumnIndex("old_name"))
                val isFolder = cursor.getString(cursor.getColumnIndex("is_folder"))
                val status = getAutoUploadStatsFromStatusInt(transferStatus)
                val error = getAutoUploadErrorFromStatusInt(transferStatus)
                // destRelativePath is always empty for migrated tasks, and checkNetwork is true
                // only when the legacy network policy was exactly 1.
                val uploadContent = AutoUploadTask(serverId = serverId!!, taskType = AutoUploadTask.TASK_TYPE_ALBUM, source = sourcePath, sourceType = fileType, name = oldName, size = localFileSize,
                    destRootDisplay = pathDisplay, destRootPath = uploadDestFolder, destRelativePath = "", status = status, conflictStrategy = overwritePolicy,
                    checkNetwork = networkPolicy == 1, error = error, addTime = insertTime, queueTime = modifyTime)
                tasks.add(uploadContent)
                Log.i("LegacyDatabase","uploadContent: $uploadContent")
            }
            while (cursor.moveToNext())

            // A single insert after the loop, so nothing reaches Room unless every row converts.
            autoUploadDao.addTasks(tasks)

            } finally {
                // Runs on success, on an empty table and on any exception.
                cursor.close()
            }
        }catch (e:NumberFormatException){
            DebugLog.log(e)
        } catch (e:Exception){
            // Both handlers only log, and doUpgrade then sets the flag, so the migration is not
            // attempted again.
            DebugLog.log(e)
        }
    }

    /**
     * Maps a legacy status code to TaskStatus: 3 (PROCESSING) gives Waiting, 17 gives Stopped, and
     * 2 (DONE_FAILED), 6 (DELETED) or any unknown code gives Failed.
     */
    private fun getAutoUploadStatsFromStatusInt(status: Int) =
        when (status) {
            WAITING, PROCESSING -> TaskStatus.Waiting
            DONE_SUCCESS -> TaskStatus.Success
            SKIPPED -> TaskStatus.Skipped
            // Wifi-only and battery-charge-only rows count as stopped rather than failed, yet
            // still carry an error from the mapping below.
            STOPPED, DONE_FAILED_WIFI_ONLY, DONE_FAILED_BATTERY_CHARGE_ONLY -> TaskStatus.Stopped
            else -> TaskStatus.Failed
        }

    /**
     * Maps the same code to a failure reason; plain DONE_FAILED (2), 13 and every non-failure code
     * give None, so a status of 2 yields Failed with no reason.
     */
    private fun getAutoUploadErrorFromStatusInt(status: Int) =
        when (status) {
            DONE_FAILED_WIFI_ONLY -> TransferError.WifiOnly
            DONE_FAILED_PERMISSION_DENIED -> TransferError.PermissionDenied
            DONE_FAILED_AUTHENTICATION_FAILURE -> TransferError.AuthenticationFail
            DONE_FAILED_TWOSTEP_VERIFY_FAILURE -> TransferError.TwoStepVerifyFail
            DONE_FAILED_SSLCERTIFICATE_FAILURE -> TransferError.SslCertificateFail
            DONE_FAILED_NOREMEMBER_PASSWORD_FAILURE -> TransferError.ServerNotRememberPassword
            DONE_FAILED_REMOTEFOLDER_PERMISSION_ERROR -> TransferError.RemoteFolderNoPermission
            DONE_FAILED_NO_SYSTEM_STORAGE_PERMISSION -> TransferError.StoragePermissionDenied
            DONE_FAILED_NO_NETWORK -> TransferError.NoNetwork
            DONE_FAILED_BATTERY_CHARGE_ONLY -> TransferError.BatteryChargingOnly
            FILE_NOT_EXIST -> TransferError.SourceDeleted
            else -> TransferError.None
        }
}
