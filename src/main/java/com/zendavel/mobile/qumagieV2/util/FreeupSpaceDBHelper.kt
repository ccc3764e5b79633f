/*
 * Copies records of finished uploads into two FileTransferDB tables, keying each row by a hash of
 * the local file path. Completed auto-upload tasks from the Room DAO become full rows in
 * autoUploadToNas. Completed video upload tasks that FileTransferDB itself returns get a
 * file_size-only row in backUpToNas. handleUpgradeReadyToDeleteDBProcess runs on the calling
 * thread: it posts Event(false), runs both copies in order, posts Event(true) and then sets the
 * migration flag in SystemConfig.
 */
package com.zendavel.mobile.qumagieV2.util

import android.content.ContentValues

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.database.FileTransferDB
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.UploadTaskManager
import com.zendavel.mobile.qumagie.transferstatus.PhotoUtils
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadDao
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.lanmetro.common.library.util.QCL_HelperUtil

import java.io.File

import org.apache.commons.io.FilenameUtils

object FreeupSpaceDBHelper {
    /**
     * Resolved once, when the object is first used, so QuMagieApp.roomDb must be ready by then.
     */
    val autoUploadDB: AutoUploadDao = QuMagieApp.roomDb.autoUploads()
    val TAG = "FreeupSpaceDBHelper"

    /**
     * If either copy throws, Event(true) is not posted and the migration flag stays unset.
     */
    fun handleUpgradeReadyToDeleteDBProcess() {
        QuMagieApp.createReadyToDeleteDBDone.postValue(Event(false))
        insertAutoUploadDataToReadyDeleteDB()
        insertUploadDataToReadyDeleteDB()
        QuMagieApp.createReadyToDeleteDBDone.postValue(Event(true))
        SystemConfig.setUploadReadyToDeleteDBMigrate(QuMagieApp.instance.applicationContext,true)
    }


    private fun insertAutoUploadDataToReadyDeleteDB(){
        val completeTaskList = autoUploadDB.getCompleteTask()
        completeTaskList.forEach {
            val localFilePath = it.source
            // The same path always yields the same hash, so repeated runs pass the same key to
            // insertOrUpdate.
            val fileId = PhotoUtils.getFileHashCode(localFilePath)

            FileTransferDB.getInstance(QuMagieApp.instance.applicationContext).autoUploadToNas()
                .insertOrUpdate(fileId.toString(), autoUploadTaskToContentValue(localFilePath, fileId, it))
        }
    }

    private fun autoUploadTaskToContentValue(localFilePath: String, fileId: Int, mTask: AutoUploadTask): ContentValues {
        val values = ContentValues()
        values.put("server_id", mTask.serverId)

        // This size comes from the file at mTask.name, not at source, and the put of mTask.size
        // below replaces it, since ContentValues keeps the last value for each key.
        val localFile = File(mTask.name)
        if (localFile.exists()){
            values.put("file_size", localFile.length().toString())
        }

        val fileName = FilenameUtils.getName(localFilePath)
        values.put("source_file_name", fileName)
        values.put("destination_file_name", fileName)
        values.put("from_path", localFilePath)
        values.put("to_path", mTask.destRootPath)
        // completed task status
        values.put("task_status", 2)
        values.put("task_action", mTask.taskType)
        // One timestamp fills the insert, modify and complete times, so all three match.
        val dateTime = QCL_HelperUtil.getDateTimeNow()
        values.put("insert_time", dateTime)
        values.put("modify_time", dateTime)
        values.put("complete_time", dateTime)

        values.put("file_id", fileId)
        values.put("file_size", mTask.size)

        return values
    }

    private fun insertUploadDataToReadyDeleteDB(){
        // Passed as the video-only argument of queryList.
        val videoOnly = true
        val uploadFiles = FileTransferDB.getInstance(QuMagieApp.instance.applicationContext)
                .queryList(UploadTaskManager.mDisplayAction, UploadTaskManager.mCompleteStatus, videoOnly, null)
        for (uploadFile in uploadFiles) {
            uploadTaskToContentValue(uploadFile)
        }
    }

    /**
     * Writes rather than returns a row holding only file_size, keyed by the path hash as in the
     * auto-upload copy.
     */
    private fun uploadTaskToContentValue(mTask: TransferTask) {
        val localFilePath = mTask.localFilePath
        val fileId = PhotoUtils.getFileHashCode(localFilePath)
        val values = ContentValues()

        // A missing file gives a length of 0, which is still written.
        values.put("file_size", File(localFilePath).length())
        FileTransferDB.getInstance(QuMagieApp.instance.applicationContext).backUpToNas()
            .insertOrUpdate(fileId.toString(), values)
    }
}
