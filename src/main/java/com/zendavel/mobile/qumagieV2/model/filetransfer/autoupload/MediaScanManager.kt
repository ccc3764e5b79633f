package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import android.content.Context
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadDao
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.common.library.sdcard.QCL_Uri
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Singleton that scans the media store for new items and creates auto-upload tasks.
 *
 * Only one scan runs at a time, guarded by a Mutex. The highest scanned media id per
 * media URI is kept in the global preferences so later scans only handle new items.
 */
class MediaScanManager(private val context: Context) {

    internal val settings = Settings()
    internal val autoUploadTable: AutoUploadDao by lazy {
        QuMagieDatabase.getBackgroundThreadInstance(context.applicationContext).autoUploads()
    }

    /**
     * Holds tasks generated for one media URI until a batch is full or the scan of that URI ends.
     */
    internal inner class NewTaskCache(val pathUri: String, val config: AlbumAutoUploadConfig?) {
        internal val taskList: MutableList<Pair<Int, AutoUploadTask>> = ArrayList()
        /**
         * Batch size at which cached tasks are written to the database and an upload is scheduled.
         */
        private val MAX = 50  // save task to database after generated task records number reach 50

        fun addTask(mediaStoreId: Int, task: AutoUploadTask): Boolean {
            taskList.add(Pair(mediaStoreId, task))
            DebugLog.log("AutoUploadTask add to Cache relative mediaStore id is " + mediaStoreId + " size: " + taskList.size)
            return taskList.size == MAX
        }

        suspend fun saveTasksToDatabase(){
            withContext(
                Dispatchers.IO,
                MediaScanManagerNewTaskCacheSaveTasksToDatabaseClosure2(this@NewTaskCache, this@MediaScanManager)
            )
        }

        fun isTaskListEmpty():Boolean = taskList.isEmpty()

    }

    companion object {
        private const val CURSOR_PROCESSING_YIELD_INTERVAL = 100

        @Volatile
        private var INSTANCE: MediaScanManager? = null

        /** @param context Context (auto-converted to Application context) */
        fun getInstance(context: Context): MediaScanManager {
            // Double-checked locking on the volatile field ensures a single instance; the
            // application context is kept so no activity is retained.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: MediaScanManager(context.applicationContext).also { INSTANCE = it }
            }
        }
    }

    private val scanMutex = Mutex()

    /**
     * Executes a complete scan of the media library for new items.
     * Only one scan runs at a time; subsequent calls wait for completion.
     *
     * @param taskType Task type constant
     * @param config Auto-upload configuration
     * @param onScheduleUpload Callback to trigger upload scheduler after batch insert
     */
    suspend fun scanMediaLibraryForTasks(taskType: Int, config: AlbumAutoUploadConfig, onScheduleUpload: () -> Unit) {
        withContext(Dispatchers.IO) {
            // The whole multi-URI scan holds the mutex, so a second caller waits and then rescans
            // from the newly saved ids.
            scanMutex.withLock {
                DebugLog.log("Starting media library scan for taskType: $taskType")
                val mediaUris = MediaStoreUtil.OBSERVED_MEDIA_URIS
                for (externalUri in mediaUris) {
                    var currentMaxId = MediaStoreUtil.getLatestMediaRecordId(context, externalUri)
                    DebugLog.log("$externalUri CurrentMaxId = $currentMaxId")

                    val pathUri = QCL_Uri.getPath(externalUri)
                    DebugLog.log("pathUri = $pathUri")
                    var savedMaxId = settings.globalPrf.getInt(pathUri, -1)
                    DebugLog.log("SavedMaxId = $savedMaxId")

                    // The saved id defaults to -1, so a first scan of a URI always proceeds unless
                    // the latest id is below -1; equal or higher saved ids mean nothing newer than
                    // the last completed scan exists.
                    if (savedMaxId >= currentMaxId) {
                        DebugLog.log("$externalUri No new media found")
                        continue
                    }
                    val newTaskCache = NewTaskCache(pathUri!!, config)
                    var processedItems = 0
                    var totalItems = 0
                    val cursor = MediaStoreUtil.queryAllItem(context, externalUri!!, savedMaxId)
                    if (cursor != null) {
                        totalItems = cursor.count
                        DebugLog.log("Total items to process: $totalItems")
                        try {
                            // The do-while assumes a non-empty cursor; on an empty one the first
                            // row read throws, the catch logs it, and totalItems of 0 skips the
                            // preference update.
                            cursor.moveToFirst()
                            val idIndex = cursor.getColumnIndex("_id")
                            val dataIndex = cursor.getColumnIndex("_data")
                            val bucketColumnIndex = cursor.getColumnIndex(MediaStoreUtil.getBucketColumn())

                            do {
                                // Yield every N items to let other coroutines run
                                if (processedItems % CURSOR_PROCESSING_YIELD_INTERVAL == 0) {
                                    yield()
                                }
                                // Extract image data safely
                                val mediaStoreId = if (idIndex != -1) cursor.getInt(idIndex) else 0
                                val sourcePath: String = if (dataIndex != -1) cursor.getString(dataIndex) ?: "" else ""
                                val bucketId: String = if (bucketColumnIndex != -1) cursor.getString(bucketColumnIndex) ?: "" else ""

                                val tasks = createAlbumAutoUploadTaskIfValid(taskType, sourcePath, bucketId, config)
                                var batchReady = false
                                tasks?.forEach { task ->
                                    batchReady = newTaskCache.addTask(mediaStoreId, task)
                                    // addTask reports true only when the cache size equals 50
                                    // exactly, so each flush must empty the cache or later batches
                                    // never trigger.
                                    if (batchReady) {
                                        // schedule upload process for saving task to DB and start uploading
                                        newTaskCache.saveTasksToDatabase()
                                        onScheduleUpload()
                                    }
                                }
                                processedItems++
                            } while (cursor.moveToNext())
                        } catch (e: Exception) {
                            DebugLog.log(e)
                        } finally {
                            cursor.close()
                        }
                    }
                    // Only update if all items were successfully processed
                    if (processedItems == totalItems && totalItems > 0) {
                        // Remaining tasks below the batch size are flushed here, before the
                        // preference is written, so they are recreated on the next scan if the
                        // process dies in between.
                        if(!newTaskCache.isTaskListEmpty()) {
                            newTaskCache.saveTasksToDatabase();
                            onScheduleUpload()
                        }
                        else {
                            DebugLog.log("task list is empty, no need to save to database and upload")
                        }
                        val prfEditor = settings.globalPrf.edit()
                        // The id stored is the latest id read before querying, so items added
                        // while scanning have higher ids and are picked up by the next scan.
                        prfEditor.putInt(pathUri, currentMaxId)
                        prfEditor.apply()
                    } else {
                        // Scan incomplete; the saved max id is left unchanged
                        DebugLog.log("Scan incomplete: processed $processedItems out of $totalItems items")
                    }
                }
            }
        }

    }

    /**
     * Creates upload tasks for the file if it is eligible.
     */

    private suspend fun createAlbumAutoUploadTaskIfValid(
        taskType: Int,
        sourcePath: String,
        bucketId: String,
        config: AlbumAutoUploadConfig
    ): List<AutoUploadTask>? {
        return withContext(
            Dispatchers.IO,
            MediaScanManagerCreateAlbumAutoUploadTaskIfValidClosure2(config, sourcePath, bucketId, this@MediaScanManager, taskType)
        )
    }

    internal suspend fun createAlbumAutoUploadTaskIfValid(
        taskType: Int,
        sourcePath: String,
        config: AlbumAutoUploadConfig
    ): List<AutoUploadTask>? {
        return withContext(
            Dispatchers.IO,
            MediaScanManagerCreateAlbumAutoUploadTaskIfValidClosure4(config, sourcePath, this@MediaScanManager, taskType)
        )
    }

}
