/*
 * Keeps a queue of auto-upload tasks in step with the device's image and video media stores.
 * start() launches one job that loads the config and scans. On the first run it covers every item
 * of the chosen source; after that it covers only rows past each URI's saved id. It batches tasks
 * through NewTaskCache and then registers content observers that add tasks one change at a time.
 * pause(), resume() and stop() work with that job through the shared _state flow and two
 * continuations that the scan loop and pause() pass between them. Each URI's resume point is kept
 * in preferences under the URI's path, so a cancelled scan continues where it stopped.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import android.util.Log

import androidx.core.content.edit

import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AutoUploadMainModel.State
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.observer.MediaUriObserver
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadDao
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.common.library.sdcard.QCL_SAFFunc
import com.lanmetro.common.library.sdcard.QCL_Uri
import com.lanmetro.debugtools.DebugLog

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Serves as the MediaUriObserver listener, and taskChangeCb is called after each observed change
 * is handled, whether or not a task came from it.
 */
class AlbumAutoUploadModel(
    val ctx: Context,
    private val scope: CoroutineScope,
    private val workDispatcher: CoroutineDispatcher,
    private val handler: Handler,
    private val taskChangeCb: ()->Unit
): MediaUriObserver.UriContentChangeListener {
    /**
     * Read once at construction, so log() prints only if logging was enabled at that moment.
     */
    val showLog = DebugLog.getEnable()
    internal val autoUploadTable: AutoUploadDao = QuMagieDatabase.getInstance(ctx).autoUploads()
    val settings = Settings()
    companion object {
        // Size of a NewTaskCache batch, and also how many rows the incremental scan handles
        // between yields.
        const val CACHE_NEW_TASK_SIZE = 50
        const val INTERNAL_FOLDER_NAME = "Internal storage"
        const val TAG = "AlbumAutoUploadModel"
    }

    /**
     * Buffers the tasks found for one media URI, so they reach the database in batches rather than
     * one insert per row.
     */
    internal inner class NewTaskCache(val pathUri: String){
        val MAX = CACHE_NEW_TASK_SIZE
        val taskList = mutableListOf<Pair<Int, AutoUploadTask>>()
        /**
         * Returns true only when the size equals MAX after the add, so with MAX at 50 the 50th add
         * tells the caller to flush.
         */
        fun addTask(mediaStoreId: Int, task: AutoUploadTask): Boolean{
            taskList.add(Pair(mediaStoreId, task))
            log("AutoUploadTask add to Cache relative mediaStore id is $mediaStoreId size: ${taskList.size}")
            return taskList.size == MAX
        }
        /**
         * The write runs on Dispatchers.IO, and the caller stays suspended until it ends.
         */
        suspend fun saveTasksToDataBase(){
            withContext(
                Dispatchers.IO,
                AlbumAutoUploadModelNewTaskCacheSaveTasksToDataBaseClosure2(this, this@AlbumAutoUploadModel)
            )
        }
    }

    /**
     * Covers the internal and external volumes for both images and videos, and each URI gets its
     * own observer and its own saved scan position.
     */
    private val OBSERVED_IMAGE_URIS: Array<Uri> = arrayOf(
        MediaStore.Images.Media.INTERNAL_CONTENT_URI,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
    )
    private val OBSERVED_VIDEO_URIS: Array<Uri> = arrayOf(
        MediaStore.Video.Media.INTERNAL_CONTENT_URI,
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    )
    private val OBSERVED_MEDIA_URIS = OBSERVED_IMAGE_URIS+ OBSERVED_VIDEO_URIS
    private val mediaObservers = mutableListOf<MediaUriObserver>()
    /**
     * start() and stop() change this inside synchronized(_state), while pause() and resume()
     * change it on workDispatcher instead.
     */
    private val _state = MutableStateFlow<State>(State.Created)
    val state: StateFlow<State> = _state
    var job: Job? = null
    var config: AlbumAutoUploadConfig? = null
    /**
     * Set by pause() while the startup scan is running. The scan loop clears it once it sees it,
     * and start() reads it to finish in Paused instead of Initialized.
     */
    internal var pauseDuringInitializing = false
    /**
     * Holds a suspended pause(). The scan loop resumes it when it parks, start() resumes it when
     * initialization ends, and stop() resumes it when it cancels.
     */
    internal var waitCancelContinuation: Continuation<Unit>? = null
    /**
     * Holds the parked scan loop, which resume() completes with a flag saying whether to reload
     * the config.
     */
    internal var pauseScanContinuation: Continuation<Boolean>? = null
    internal var taskType: Int = 0
    /**
     * Absolute paths of the storage volumes, worked out on first access; the value is null when
     * getStorageInfo returns null.
     */
    val storageVolumePath: List<String>? by lazy {
        QCL_SAFFunc.getStorageInfo(ctx)?.map { storage -> storage.mAbsolutePath }
    }
    internal suspend fun updateConfig(){
        log("updateConfig!!")
        config = AlbumAutoUploadConfig.loadSetting()
    }
    /**
     * Acts only from Created, and switches to Initializing at once, so a second call returns
     * early. The job loads the config, scans, registers observers, and then settles into
     * Initialized or Paused. If no setting has been saved, it goes back to Created and does
     * nothing else.
     */
    fun start(){
        synchronized(_state){
            if(state.value != State.Created){
                return
            }
            _state.value = State.Initializing
            if(job!=null && job?.isCompleted != true){
                return
            }
            job = scope.launch {
                if(!AlbumAutoUploadConfig.hasSetting()){
                    _state.value = State.Created
                    return@launch
                }
                updateConfig()
                scanNewTasks()
                registerMediaObserver()
                // The final state is chosen on workDispatcher, which is the same dispatcher
                // pause() and resume() use to read and write these flags.
                withContext(workDispatcher){
                    if(config?.isEnable == true && !pauseDuringInitializing){
                        _state.value = State.Initialized
                    }else{
                        _state.value = State.Paused
                    }
                    pauseDuringInitializing = false
                    waitCancelContinuation?.resume(Unit)
                    waitCancelContinuation = null
                }
            }
        }
    }
    /**
     * From Initialized it switches straight to Paused. During Initializing it only raises a flag
     * and suspends until one of three things happens: the scan loop parks after its current row,
     * start() finishes initializing, or stop() cancels. So when it returns, the scan is no longer
     * advancing. Other states are ignored.
     */
    suspend fun pause(){
        withContext(workDispatcher){
            log("pause()")
            when(state.value){
                State.Initialized -> {
                    _state.value = State.Paused
                }
                State.Initializing -> {
                    pauseDuringInitializing = true
                    log("Waiting scan pause")
                    // resumed by the scan loop once it has stopped
                    suspendCancellableCoroutine<Unit> { cont ->
                        waitCancelContinuation = cont
                    }
                    log("Waiting scan pause")
                }
                else -> {}
            }
        }
    }
    /**
     * From Paused it reloads the config and moves to Initialized. During Initializing it wakes the
     * parked scan and passes update along, so the scan reloads the config only when asked. If the
     * scan is not parked, nothing happens.
     */
    suspend fun resume(update: Boolean) = withContext(workDispatcher){
        log("resume")
        when(state.value){
            State.Paused -> {
                updateConfig()
                _state.value = State.Initialized
            }
            State.Initializing -> {
                pauseScanContinuation?.resume(update)
                pauseScanContinuation = null
            }
            else -> {

            }
        }
    }
    /**
     * Cancels the job, releases any waiting pause(), drops the observers and returns to Created,
     * so start() can run again. Does nothing while the state is already Created.
     */
    fun stop(){
        synchronized(_state){
            if(state.value > State.Created){
                job?.cancel()
                job = null
                pauseDuringInitializing = false
                waitCancelContinuation?.resume(Unit)
                waitCancelContinuation = null
                unregisterMediaObserver()
                _state.value = State.Created
            }
        }
    }

    /**
     * The first scan after a setting is saved rebuilds the tasks from the configured source, and
     * later starts look only at rows beyond the saved ids.
     */
    private suspend fun scanNewTasks() {
        withContext(workDispatcher){
            if(!settings.isAlbumAutoUploadDoFirstScan){
                log("Do first scan after setting success")
                addAllSelectedAlbumTaskForFirstTime()
                settings.isAlbumAutoUploadDoFirstScan = true
                log("First scan finished")
            }else{
                log("Scan Latest media when init")
                scanMediaLibraryForTasks()
                log("Scan Latest media end")
            }
        }
    }
    /**
     * For each observed URI it reads the saved id (-1 if none), queries the rows MediaStoreUtil
     * returns for that id, turns each row into tasks and batches them. After the cursor, the URI's
     * saved id becomes the max id read before the query.
     */
    private suspend fun scanMediaLibraryForTasks() = withContext(workDispatcher) {
        log("scanMediaLibraryForTasks")
        OBSERVED_MEDIA_URIS.forEach { uri ->
            val currentMaxId = MediaStoreUtil.getLatestMediaRecordId(ctx, uri)
            log("currentMaxId = " + currentMaxId)
            val pathUri = QCL_Uri.getPath(uri)
            log("pathUri = " + pathUri)
            var savedMaxId = settings.globalPrf.getInt(pathUri, -1)
            log("savedMaxId = " + savedMaxId)
            val newTaskCache = NewTaskCache(pathUri)
            val cursor = MediaStoreUtil.queryAllItem(ctx, uri, savedMaxId)
            cursor?.use { c -> c.run {
                var scanCount = 0
                // An empty cursor goes straight to saving the resume point and flushing the cache.
                if(!moveToFirst()) return@run
                val mediaIdIdx = cursor.getColumnIndex( FileColumns._ID )
                val dataIdx = cursor.getColumnIndex(FileColumns.DATA)
                // The column indexes are looked up once per cursor, and MediaStoreUtil supplies
                // the bucket column name.
                val bucketIdIdx = cursor.getColumnIndex(MediaStoreUtil.getBucketColumn())
                do {
                    val mediaStoreId = getInt(mediaIdIdx)
                    val path: String = getString(dataIdx) ?: ""
                    val bucketId: String = getString(bucketIdIdx) ?: ""
                    ++scanCount
                    // The loop yields at scanCount 50, 100, 150 and so on, giving cancellation and
                    // other coroutines on workDispatcher a chance to run.
                    if(scanCount % CACHE_NEW_TASK_SIZE == 0){
                        log("scanned item counts: $scanCount, current scanning $uri at $mediaStoreId")
                        yield()
                    }
                    val newTasks =
                        createAlbumAutoUploadTaskIfValid(mediaStoreId, path, bucketId, config)
                    if (newTasks != null) {
                        for(newTask in newTasks){
                            // A full cache is flushed at once, and a row that yields several tasks
                            // can fill it partway through that row.
                            if (newTaskCache.addTask(mediaStoreId, newTask)) {
                                newTaskCache.saveTasksToDataBase()
                            }
                        }
                    }
                    // On cancellation the id of the row just handled is stored as this URI's
                    // resume point, so the next scan queries from there. The cached tasks that
                    // were not yet flushed are saved first.
                    if(!isActive){
                        withContext(NonCancellable){ newTaskCache.saveTasksToDataBase() }
                        settings.globalPrf.edit(){
                            putInt(pathUri, mediaStoreId)
                        }
                        log("stop scanning save $uri scanned idx $mediaStoreId")
                        try {
                            cursor.close()
                        }catch (e: Exception){
                            DebugLog.log(e)
                        }
                        // Leaves the whole scan, so URIs later in OBSERVED_MEDIA_URIS keep their
                        // previous resume points.
                        return@withContext
                    }
                    // pause() arrived in the middle of the scan, so the loop parks here after it
                    // has fully handled the current row.
                    if(pauseDuringInitializing){
                        pauseDuringInitializing = false
                        // let pause() return, then wait for resume() to tell whether the config changed
                        val updateConfig = suspendCancellableCoroutine<Boolean>{
                            pauseScanContinuation = it
                            waitCancelContinuation?.resume(Unit)
                            waitCancelContinuation = null
                        }
                        log("Resume initialize! continue scan!")
                        // Only resume(true) reloads the settings here, so the rows that remain are
                        // checked against the new config.
                        if(updateConfig){
                            updateConfig()
                        }
                    }
                } while (cursor.moveToNext())
            } }
            // Reached after a full pass or an empty cursor, and the tasks still in the cache are
            // flushed after the id is stored.
            settings.globalPrf.edit(){ putInt(pathUri, currentMaxId) }
            newTaskCache.saveTasksToDataBase()
        }
    }
    /**
     * Runs the first-time pass. It deletes this target server's tasks of taskType and resets each
     * URI's saved id. It then adds tasks for the items of the configured source and stores the
     * highest id seen on any URI as every URI's resume point. With no config or no target server
     * it returns before changing anything.
     */
    private suspend fun addAllSelectedAlbumTaskForFirstTime() = withContext(Dispatchers.IO) {
        // Adds the valid tasks of every item in the cursor and returns the highest scanned media id
        suspend fun traverseAndAddTask(
            model: AlbumAutoUploadModel,
            cursor: Cursor,
            uri: Uri,
        ): Int = withContext(
            Dispatchers.IO,
            AlbumAutoUploadModelAddAllSelectedAlbumTaskForFirstTimeTraverseAndAddTaskClosure2x2(uri, model, cursor)
        )

        // Delete all tasks of the target server before scan
        val targetServerId = config?.targetServerId ?: return@withContext
        // Clearing first means tasks left over from an earlier configuration do not stay alongside
        // the newly scanned ones.
        autoUploadTable.deleteAllWithServerAndTypes(targetServerId, taskType)

        // Initialize Preference ID before scan
        OBSERVED_MEDIA_URIS.forEach { uri ->
            var pathUri = QCL_Uri.getPath(uri)
            // A URI whose source gives no cursor keeps this -1 until the final step overwrites it
            // with the overall maximum.
            settings.globalPrf.edit(){ putInt(pathUri, -1) }
        }

        OBSERVED_MEDIA_URIS.forEach { uri ->
            if(!isActive){
                return@forEach
            }
            var pathUri = QCL_Uri.getPath(uri)
            when (config?.source) {
                // camera (DCIM) folder
                2 -> {
                    val cur = MediaStoreUtil.getAllDcimFiles(ctx, uri)
                    cur?.let {
                        val maxId = traverseAndAddTask(this@AlbumAutoUploadModel, cur, uri)
                        settings.globalPrf.edit() { putInt(pathUri, maxId) }
                    }
                }

                // all media
                1 -> {
                    val cur = MediaStoreUtil.getAllFileWithUri(ctx, uri)
                    cur?.let {
                        val maxId = traverseAndAddTask(this@AlbumAutoUploadModel, cur, uri)
                        settings.globalPrf.edit() { putInt(pathUri, maxId) }
                    }
                }

                // custom albums
                3 -> {
                    // Keeps the highest id across all custom albums on this URI, so albums that
                    // reach 120 and 87 store 120; with no albums or no cursors, 0 is stored.
                    var maxId = 0
                    config?.customAlbums?.forEach { entity ->
                        val bucketId = entity.bucketId
                        MediaStoreUtil.getFilePathByBucketId(ctx, uri, bucketId)?.let {
                            val id =
                                traverseAndAddTask(this@AlbumAutoUploadModel, it, uri)
                            if (id > maxId) {
                                maxId = id
                            }
                        }
                    }
                    settings.globalPrf.edit() { putInt(pathUri, maxId) }
                }

                else -> {}
            }
        }

        // Get Max Scanned ID
        val maxScanned = OBSERVED_MEDIA_URIS.map {
            var pathUri = QCL_Uri.getPath(it)
            settings.globalPrf.getInt(pathUri, -1)
        }.maxOrNull() ?: -1
        log("ScannedMax ID: $maxScanned")

        //Save Max Scanned ID
        OBSERVED_MEDIA_URIS.forEach { uri ->
            var pathUri = QCL_Uri.getPath(uri)
            settings.globalPrf.edit(){ putInt(pathUri, maxScanned) }
        }

    }
    /**
     * This overload is used by observer callbacks and takes the changed content URI along with its
     * media id.
     */
    private suspend fun createAlbumAutoUploadTaskIfValid(mediaId: Int, contentUri: Uri, config: AlbumAutoUploadConfig): List<AutoUploadTask>? = withContext(
        workDispatcher,
        AlbumAutoUploadModelCreateAlbumAutoUploadTaskIfValidClosure2(config, this, contentUri, mediaId)
    )
    /**
     * This overload is used by the scan loop and takes the row's DATA path and bucket id.
     */
    private suspend fun createAlbumAutoUploadTaskIfValid(mediaId: Int, path: String, bucketId: String, config: AlbumAutoUploadConfig?): List<AutoUploadTask>? = withContext(
        workDispatcher,
        AlbumAutoUploadModelCreateAlbumAutoUploadTaskIfValidClosure4(config, path, bucketId, this)
    )
    internal suspend fun createAlbumAutoUploadTaskIfValid(sourcePath: String, config: AlbumAutoUploadConfig?): List<AutoUploadTask>? = withContext(
        workDispatcher,
        AlbumAutoUploadModelCreateAlbumAutoUploadTaskIfValidClosure6(config, sourcePath, this)
    )
    /**
     * Adds one observer per observed URI, and the isEmpty check makes repeat calls do nothing
     * until unregisterMediaObserver clears the list.
     */
    fun registerMediaObserver(){
        if(mediaObservers.isEmpty()){
            for(uri in OBSERVED_MEDIA_URIS){
                val obs = MediaUriObserver(ctx, handler, uri)
                obs.registerObserver(this)
                mediaObservers.add(obs)
            }
        }
    }
    fun unregisterMediaObserver(){
        for(obs in mediaObservers){
            obs.unregisterObserver()
        }
        mediaObservers.clear()
    }
    fun log(msg: String){
        if(showLog){
            Log.i(TAG, msg)
        }
    }

    /**
     * Called through the observer's handler, so the work is moved into scope on workDispatcher.
     * Tasks created while Paused are stored as Stopped, and those created in any other state as
     * Waiting. taskChangeCb runs when no task is created as well as after tasks are added.
     */
    override fun onContentChange(uri: Uri, id: Int) {
        log("onContentChange: $uri id:$id ")
        scope.launch(workDispatcher) {
            log("in scope "+"Uri: $uri id:$id ")
            val newTask = createAlbumAutoUploadTaskIfValid(id, uri, config!!)?: return@launch taskChangeCb()
            newTask.forEach {
                val status = when(state.value){
                    State.Paused -> TaskStatus.Stopped
                    else -> TaskStatus.Waiting
                }
                it.status = status
                autoUploadTable.addTaskIfNotExist(it)
            }

            taskChangeCb()
        }
    }

}
