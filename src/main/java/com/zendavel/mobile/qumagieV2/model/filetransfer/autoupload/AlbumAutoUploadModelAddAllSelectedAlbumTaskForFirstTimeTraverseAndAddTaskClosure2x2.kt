package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import android.database.Cursor
import android.net.Uri
import com.lanmetro.common.library.sdcard.QCL_Uri
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlin.coroutines.resume

/**
 * Walks [cursor] for the target scan folder [scanUri], adds valid tasks and
 * returns the last column id read.
 */
internal class AlbumAutoUploadModelAddAllSelectedAlbumTaskForFirstTimeTraverseAndAddTaskClosure2x2(
    private val scanUri: Uri,
    private val mainModel: AlbumAutoUploadModel,
    private val cursor: Cursor
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int {
        var lastColumnId = 0
        val pathUri = QCL_Uri.getPath(scanUri)!!
        val taskCache = mainModel.NewTaskCache(pathUri)
        try {

            mainModel.log("Current traverse $scanUri, pathUri $pathUri, Cursor count: ${cursor.count}")
            var scanCount = 0
            // do-while reads the current row first, so the cursor must already sit on a valid row.
            do {
                if (scope.isActive == false) {
                    //Scan canceled
                    break
                }

                // The pause flag is consumed once, then the scan suspends until
                // pauseScanContinuation is resumed, first waking whoever waits in
                // waitCancelContinuation.
                if (mainModel.pauseDuringInitializing) {
                    mainModel.pauseDuringInitializing = false
                    val resultNeedToSave = suspendCancellableCoroutine<Boolean> {
                        mainModel.pauseScanContinuation = it
                        mainModel.waitCancelContinuation?.resume(Unit)
                        mainModel.waitCancelContinuation = null
                    }
                    mainModel.log("Resume initialize! continue scan!")
                    // A true resume value means settings changed while paused, so the config is
                    // reloaded before later rows are checked.
                    if (resultNeedToSave) {
                        mainModel.updateConfig()
                    }
                }

                scanCount++
                if (scanCount % 50 == 0) {
                    mainModel.log("Current scanning count $scanCount")
                    yield()
                }

                // The returned id only moves on when the row has an id column
                var columnId = 0
                var hasColumnId = false
                cursor.getColumnIndex("_id").takeIf { it != -1 }?.let {
                    columnId = cursor.getInt(it)
                    hasColumnId = true
                }

                var columnFilePath = ""
                cursor.getColumnIndex("_data").takeIf { it != -1 }?.let {
                    columnFilePath = cursor.getString(it) ?: ""
                }

                val tasks = mainModel.createAlbumAutoUploadTaskIfValid(columnFilePath, mainModel.config)
                tasks?.forEach {
                    // When addTask reports the cache can be saved, it is flushed at once to bound
                    // its size.
                    val canSave = taskCache.addTask(columnId, it)
                    if (canSave) {
                        taskCache.saveTasksToDataBase()
                    }
                }
                if (hasColumnId) {
                    lastColumnId = columnId
                }
            } while (cursor.moveToNext())
            //Save last task
            taskCache.saveTasksToDataBase()
        } catch (e: Exception) {
            DebugLog.log(e)
            // Tasks cached from rows already read are stored so the returned id matches them. A
            // cancellation is passed on, so the first scan is not marked done and runs again.
            try {
                withContext(NonCancellable) { taskCache.saveTasksToDataBase() }
            } catch (saveError: Exception) {
                DebugLog.log(saveError)
            }
            if (e is CancellationException) {
                throw e
            }
        } finally {
            // The cursor is closed even when scanning throws.
            cursor.close()
        }
        return lastColumnId
    }
}
