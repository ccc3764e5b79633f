/*
 * Runs automatic album upload as an Android service: upload tasks live as rows in a Room table,
 * and a job manager turns executable rows into AutoUploadJob instances. Network type changes,
 * charging state, setting changes and user commands all work by rewriting task status, error and
 * queue time in that table, then cancelling jobs or calling triggerCheck. Service work runs on one
 * HandlerThread whose dispatcher is handed to the base CoroutineService through createContext.
 * initService must finish before triggerCheck does anything, since it builds AutoUploadMainModel
 * and starts the collectors that drive checks. The active job's progress is published through
 * activeTaskProgressInfo, and each new batch starts a task-count collector that feeds
 * notifications.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.util.Log

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.common.LazyNotificationChannelHelper
import com.zendavel.mobile.qumagieV2.common.broadcastreceiver.BatteryStateManager
import com.zendavel.mobile.qumagieV2.common.broadcastreceiver.connectivity.NetworkStateManager
import com.zendavel.mobile.qumagieV2.data.file.Type
import com.zendavel.mobile.qumagieV2.model.CoroutineService
import com.zendavel.mobile.qumagieV2.model.filetransfer.ProgressInfo
import com.zendavel.mobile.qumagieV2.model.filetransfer.TransferCommonCtrl
import com.zendavel.mobile.qumagieV2.model.filetransfer.TransferJob
import com.zendavel.mobile.qumagieV2.model.filetransfer.TransferJobManager
import com.zendavel.mobile.qumagieV2.model.filetransfer.TransferNotificationHelper
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadDao
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.definevalue.QCL_FileTransferPolicy
import com.lanmetro.debugtools.DebugLog

import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The overrides below cover three things: transfer progress callbacks (onProgressChange,
 * onTaskStatusChange), task commands such as startTask and removeAllIncomplete, and connectivity
 * changes (onNetworkTypeChang).
 */
class AutoUploadService : CoroutineService(), TransferJob.UpdateCallback, TransferCommonCtrl,
    NetworkStateManager.ConnectivityTypeListener{

    /**
     * onBind returns this binder, so bound clients call getService and then use the service's
     * public methods directly.
     */
    inner class MyBinder : Binder() {
        fun getService() = this@AutoUploadService
    }

    private val binder = MyBinder()

    companion object {
        const val TAG = "AutoUploadService"
        const val NotificationId = -3
        const val ChannelId = "QuMagie_AutoUpload"
        // Boolean extra key read by onStartCommand; when it is true, the service tears down and
        // rebuilds its listeners and jobs through reInitializeAutoUpload.
        const val RESTART_MODEL = "Restart models and Listener"
    }
    /**
     * Holds the collection of autoUploadModel.availableModelType that initService launches.
     */
    private var collectStateJob: Job? = null
    /**
     * Gates log(); read once at construction from DebugLog.
     */
    var SHOW_LOG = DebugLog.getEnable()

    /**
     * Set to true at the end of initService and reInitializeAutoUpload. triggerCheck ignores calls
     * while it is false. onDestroy skips stopInternal while it is false, because stopInternal
     * needs the lateinit autoUploadModel.
     */
    var isInited = false

    /**
     * Started in init so its looper exists before controlHandler is built on it; onDestroy stops
     * it with quitSafely.
     */
    private val operationThread = HandlerThread("AutoUpload Control Thread")

    private var controlHandler: Handler

    init {
        operationThread.start()

        controlHandler = Handler(operationThread.looper)
    }


    /**
     * All coroutines on this dispatcher run one at a time on operationThread, so state touched
     * only here, such as retryJob, needs no extra locking.
     */
    private val workDispatcher: HandlerDispatcher by lazy { controlHandler.asCoroutineDispatcher("AutoUpload ctx") }

    override fun createContext(): CoroutineContext = workDispatcher
    override fun onCoroutineError(e: Throwable) {
        Log.e(TAG, "$e")
        DebugLog.log(e)
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    /**
     * START_STICKY asks Android to recreate the service after the process is killed. A restart
     * request that arrives while the database is updating is dropped and not queued.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log("onStartCommand called")
        intent?.let { i->
            if(i.getBooleanExtra(RESTART_MODEL, false)){
                if(!QuMagieApp.isDatabaseUpdating.value){
                    serviceScope.launch { reInitializeAutoUpload() }
                }else{
                    //Drop this intent, upgrading
                }
            }
        }
        return START_STICKY
    }

    override fun onCreate() {
        super.onCreate()

        // DatabaseUpdatingCollector receives the service and this coroutine's scope for each value
        // of the database-updating state.
        serviceScope.launch {
            log("collect migrating info")
            QuMagieApp.isDatabaseUpdating.collect(DatabaseUpdatingCollector(this@AutoUploadService, this))
        }

    }

    /**
     * Runs on the control thread under initMutex, so it cannot interleave with initService. It
     * expects autoUploadModel to be assigned already, because stopInternal calls into it.
     */
    suspend fun reInitializeAutoUpload(){
        withContext(workDispatcher) {
            initMutex.withLock {
                log("reInitializeAutoUpload Model")
                // Cleared for the whole teardown, so any triggerCheck arriving meanwhile returns
                // early and starts no job.
                isInited = false
                retryCount = 0
                autoUploadJobs.cancelAllJob("Cancel By Model is not active")
                stopInternal()
                showNotification = settings.showAutoUploadTransferStatusInNotification
                // Listeners are removed before they are added again, so repeated re-initialization
                // leaves a single network and battery registration.
                QuMagieApp.networkState.removeListener(this@AutoUploadService)
                BatteryStateManager.release(this@AutoUploadService)
                QuMagieApp.networkState.addListener(this@AutoUploadService)
                BatteryStateManager.init(this@AutoUploadService)
                log("reInitializeAutoUpload Model finished.")
                isInited = true
            }
        }
    }

    internal val autoUploadTable: AutoUploadDao = QuMagieApp.roomDb.autoUploads()

    lateinit var autoUploadModel: AutoUploadMainModel

    /**
     * Created on first use with jobLimit 3 and the service scope.
     */
    internal val autoUploadJobs: AutoUploadJobManager by lazy {
        AutoUploadJobManager(serviceScope, 3)
    }

    inner class AutoUploadJobManager(scope: CoroutineScope, jobLimit: Int) :
        TransferJobManager<AutoUploadJob.JobResult, AutoUploadJob>(scope, jobLimit) {

        /**
         * Returns null when no album task is executable, which also ends the current batch by
         * resetting startUploadTimeMs to -1. On the first non-empty fetch after that, it records
         * the batch start, launches the task-count collector from that moment and restamps the
         * queue time of every Waiting row. For example, after an idle period, two executable tasks
         * produce one timestamp, one collector and two new jobs. Later fetches in the same batch
         * only wrap rows in jobs.
         */
        override suspend fun getNextExecutableTask(size: Int): List<AutoUploadJob>? {
            val p = getLatestExecutableTask(size)
            if (p.isEmpty()) {
                if (startUploadTimeMs != -1L) {
                    startUploadTimeMs = -1L
                }
                return null
            } else {
                if (startUploadTimeMs == -1L) {
                    startUploadTimeMs = System.currentTimeMillis()
                    startCollectRunningInfo(startUploadTimeMs)
                    // Waiting is written back as Waiting, so only queueTime changes for those
                    // rows.
                    autoUploadTable.updateStatusAndQueueTimeByStatusGroup(
                        arrayOf(TaskStatus.Waiting), status = TaskStatus.Waiting,
                        queueTime = System.currentTimeMillis()
                    )
                }
                return p.map {
                    AutoUploadJob(this@AutoUploadService, it, serviceScope, SessionModel.getInstance(), this@AutoUploadService)
                }
            }
        }

        override fun onAllJobDone() {
        }

        /**
         * Clears the published progress for the finished job. A successful result also resets
         * retryCount, so the automatic retry rounds start counting again from zero.
         */
        override fun onJobComplete(task: AutoUploadJob.JobResult?) {
            _activeTaskInfo.value = null
            task?.let { r ->
                if ( r.isSuccess) {
                    retryCount = 0
                }
            }
        }
    }

    private val jobMutex: Mutex = Mutex()

    /**
     * Serializes initService and reInitializeAutoUpload, so their isInited check and listener
     * registration never overlap.
     */
    private val initMutex: Mutex = Mutex()

    private val settings: Settings = Settings()

    /**
     * Cached copy of the notification setting; refreshed on init, on re-init and by
     * SettingChange.ShowNotification.
     */
    var showNotification: Boolean = settings.showAutoUploadTransferStatusInNotification

    internal val notification: TransferNotificationHelper by lazy {
        TransferNotificationHelper(
            2, this, ChannelId,
            getString(R.string.str_autoupload_task_channel),
            autoCreate = false
        ) { LazyNotificationChannelHelper.createAutoUploadChannel }
    }

    /**
     * Written by onProgressChange for the running job and reset to null by onJobComplete.
     */
    private val _activeTaskInfo = MutableStateFlow<ProgressInfo?>(null)

    val activeTaskProgressInfo: StateFlow<ProgressInfo?> = _activeTaskInfo

    /**
     * -1 means no batch is running. getNextExecutableTask sets it when a batch starts and uses it
     * as the start time for the count flow.
     */
    var startUploadTimeMs: Long = -1

    override fun onProgressChange(progress: ProgressInfo) {
        _activeTaskInfo.value = progress
    }

    /**
     * Acts only when Wi-Fi-only upload is on or video over mobile is off; with Wi-Fi-only off and
     * video over mobile on, every type is ignored. Types other than 1, 2 and 3 are ignored as
     * well.
     */
    override fun onNetworkTypeChang(netType: Int) {
        log("netType change $netType")
        serviceScope.launch {
            if (settings.isAutoUploadWifiOnly || !settings.autoUploadVideoUsingMobileNetwork) {
                when (netType) {
                    1 -> {
                        autoUploadJobs.cancelAllJob("Cancel By No network")
                    }
                    2 -> {
                        // Waits 3 seconds before re-queuing tasks that failed with network errors.
                        delay(3 * 1000)
                        restartAllWifiOnlyTask()
                    }
                    3 -> {
                        // This branch is reached with Wi-Fi-only off and video over mobile off, so
                        // only video jobs are cancelled. With Wi-Fi-only on, all jobs are
                        // cancelled.
                        if (!settings.isAutoUploadWifiOnly && !settings.autoUploadVideoUsingMobileNetwork) {
                            autoUploadJobs.cancelJobs("Cancel By No network") {
                                it.type is Type.File.Video
                            }
                        } else {
                            autoUploadJobs.cancelAllJob("Cancel By No network")
                        }
                    }
                }
            }
        }
    }

    /**
     * Only TASK_TYPE_ALBUM tasks can be queued as Waiting, and only while the album model is not Paused;
     * every other case yields Stopped, so re-queued tasks stay stopped during a pause.
     */
    private fun getTaskQueueStatus(taskType: Int): TaskStatus {
        if (taskType == AutoUploadTask.TASK_TYPE_ALBUM) {
            val s = autoUploadModel.album.state.value
            return if (s == AutoUploadMainModel.State.Paused) {
                TaskStatus.Stopped
            } else {
                TaskStatus.Waiting
            }
        } else {
            return TaskStatus.Stopped
        }
    }

    /**
     * Passed to getRetryTaskCount in checkRetry as the errors to leave out when counting failed
     * tasks.
     */
    internal val excludeRetryError = arrayOf(
        TransferError.FileExtensionExcludeError, TransferError.FileTooSmallError,
    )

    /**
     * Re-queues album tasks of one server whose error is in errors. The status comes from
     * getTaskQueueStatus, so they become Stopped instead of Waiting while the album model is
     * paused.
     */
    internal suspend fun enqueueTasksByServerAndError(
        serverUid: String,
        errors: Array<TransferError>,
        errorResetTo: TransferError = TransferError.None,
        queueTime: Long = System.currentTimeMillis()
    ) {
        val s = getTaskQueueStatus(AutoUploadTask.TASK_TYPE_ALBUM)
        autoUploadTable.updateStatusAndQueueTimeByErrorGroupAndServerId(
            s, serverUid, errors, errorResetTo = errorResetTo, taskType = AutoUploadTask.TASK_TYPE_ALBUM, queueTime = queueTime
        )
    }

    /**
     * Same as enqueueTasksByServerAndError but for every server, always resetting the error to
     * None and stamping the current time.
     */
    private suspend fun queueTaskWithError(errors: Array<TransferError>) {
        val s = getTaskQueueStatus(AutoUploadTask.TASK_TYPE_ALBUM)
        autoUploadTable.updateStatusAndQueueTimeByErrorGroup(
            s, errors,
            errorResetTo = TransferError.None, queueTime = System.currentTimeMillis(), taskType = AutoUploadTask.TASK_TYPE_ALBUM
        )
    }

    private suspend fun queueTasksWithStatusGroup(
        statusGroup: Array<TaskStatus>,
        queueTime: Long = System.currentTimeMillis(),
        forceWaiting: Boolean = false
    ) {
        // forceWaiting skips the pause check. startAllIncomplete and forceOverwriteOnSkippedTask
        // use it, while retryFailAndPauseTask respects a pause.
        val s = if (forceWaiting) TaskStatus.Waiting else getTaskQueueStatus(AutoUploadTask.TASK_TYPE_ALBUM)
        autoUploadTable.updateStatusAndQueueTimeByStatusGroup(
            statusGroup, status = s, queueTime = queueTime, taskType = AutoUploadTask.TASK_TYPE_ALBUM
        )
    }

    private val retryTemp = arrayOf(5, 10, 15)

    /**
     * Compared in checkRetry with the size of the retry interval thresholds. It is reset to 0 by a
     * successful job, by user start commands, by re-init and when no failed task remains.
     */
    internal var retryCount = 0

    /**
     * Non-null while a retryFailedTasks coroutine exists; it prevents checkRetry from launching a
     * second one. It is only read or written on the control thread.
     */
    internal var retryJob: Job? = null

    /**
     * Unlike queueTaskWithError, this touches only rows that are currently Failed.
     */
    internal suspend fun queueFailTasksWithErrorGroup(errorGroup: Array<TransferError>) {
        val s = getTaskQueueStatus(AutoUploadTask.TASK_TYPE_ALBUM)
        autoUploadTable.updateStatusAndQueueTimeByFailStatusAndErrorGroup(
            TaskStatus.Failed, errorGroup, newStatus = s,
            queueTime = System.currentTimeMillis(), taskType = AutoUploadTask.TASK_TYPE_ALBUM
        )
    }

    internal suspend fun checkRetry() {
        withContext(workDispatcher) {

            // This local name shadows the retryCount field, so the field is reached through the
            // this@AutoUploadService qualifier below.
            val retryCount = autoUploadTable.getRetryTaskCount(TaskStatus.Failed, excludeRetryError)
            if (retryCount > 0) {
                // A new retry round starts only when none is pending and the round counter has not
                // reached the threshold count. With a threshold array of n entries, once
                // retryCount equals n, no further round starts until something resets the counter.
                if (retryJob == null && this@AutoUploadService.retryCount != QCL_FileTransferPolicy.THRESHOLDS_LONGER_AUTO_RETRY_INTERVAL_IN_SECONDS.size) {
                    retryJob = serviceScope.launch { retryFailedTasks() }
                }
            } else {
                log("checkRetry(), NO error task remain, stop retry")
                this@AutoUploadService.retryCount = 0
                retryJob?.cancel()
                retryJob = null
            }
        }
    }

    /**
     * Runs on the control thread so retryJob is cleared on the same thread that checkRetry uses.
     */
    private suspend fun cancelRetry() {
        withContext(workDispatcher) {
            log("Cancel background retry")
            retryJob?.cancel()
            retryJob = null
        }
    }

    /**
     * Listeners are unregistered first so no callback launches work during teardown. runBlocking
     * holds the calling thread until the album model is stopped and the jobs are cancelled.
     */
    override fun onDestroy() {
        QuMagieApp.networkState.removeListener(this)
        BatteryStateManager.release(this)
        runBlocking {
            if (isInited) {
                stopInternal()
            }
            log("onDestroy() stop success! $this")
        }
        super.onDestroy()
        // Called after super.onDestroy so the control looper still exists during stopInternal;
        // quitSafely lets messages that are already due run before the thread ends.
        operationThread.quitSafely()
    }

    /**
     * When the album model is not Initialized, its jobs are cancelled; when it is Initialized, the
     * predicate matches nothing and a check is started instead.
     */
    private suspend fun handleModelAvailable(albumAvailable: Boolean) {
        autoUploadJobs.cancelJobs("Cancel By Model is not active") {
            !albumAvailable && it.task.taskType == AutoUploadTask.TASK_TYPE_ALBUM
        }
        if(albumAvailable){
            triggerCheck()
        }
    }

    /**
     * Returns at once if already initialized, which makes repeated calls harmless. The model is
     * built before any collector because the collectors and getLatestExecutableTask read it.
     */
    internal suspend fun initService() {
        initMutex.withLock {
            if (isInited) {
                return
            }
            autoUploadModel = AutoUploadMainModel(this, serviceScope, workDispatcher, controlHandler)
            collectStateJob=autoUploadModel.availableModelType
                .onEach { s-> handleModelAvailable(s==AutoUploadMainModel.State.Initialized) }
                .launchIn(serviceScope)

            showNotification = settings.showAutoUploadTransferStatusInNotification
            QuMagieApp.networkState.addListener(this)
            BatteryStateManager.init(this)
            // Has an effect only when upload-only-while-charging is enabled. Plugging in re-queues
            // tasks held back by charge or network errors, and unplugging cancels every job.
            BatteryStateManager.isCharging.onEach { charging ->
                if (settings.autoUploadOnlyWhenCharging) {
                    if (charging) {
                        restartAllChargeOnlyTask()
                    } else {
                        autoUploadJobs.cancelAllJob("Cancel By Charge State Change")
                    }
                }
            }.launchIn(serviceScope)

            serviceScope.launch {
                // collectLatest drops a pending check if a newer new-task signal arrives.
                autoUploadModel.checkNewTask.collectLatest { triggerCheck() }
            }

            serviceScope.launch {
                SessionModel.getInstance().appMainServerLoginState().collectLatest(AutoUploadServiceInitServiceClosure2x5x1(this@AutoUploadService))
            }
            // Set last, so triggerCheck stays a no-op until every collector above has been
            // launched.
            isInited = true
        }
    }

    override fun triggerCheck() {
        log("triggeredCheck")
        if (!isInited) {
            log("serviceNot inited yey")
            return
        }
        // Job selection runs through the job manager, which the service feeds through
        // getNextExecutableTask.
        autoUploadJobs.checkRunningJob()
    }

    /**
     * Returns the latest executable album tasks, or an empty list while the album model is not initialized.
     */
    private suspend fun getLatestExecutableTask(items: Int): List<AutoUploadTask> {
        return if (autoUploadModel.album.state.value >= AutoUploadMainModel.State.Initialized) {
            autoUploadTable.getLatestExecutableAlbumAutoUploadTasks(items)
        }else{
            emptyList()
        }
    }


    /**
     * Every taskType starts the album model. Exceptions, including an access to autoUploadModel
     * before initService, are logged and not rethrown.
     */
    fun startAutoUpload(taskType: Int = -1) {
        log("startAutoUpload taskType: $taskType")
        try {
            when (taskType) {
                AutoUploadTask.TASK_TYPE_ALBUM -> autoUploadModel.album.start()
                else -> {
                    autoUploadModel.album.start()
                }
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    fun stopAutoUpload(taskType: Int = -1) {
        serviceScope.launch {
            log("stopAutoUpload taskType: $taskType $taskType")
            stopInternal(taskType)
        }
    }

    /**
     * taskType 0 cancels only album jobs; any other value, including the default -1, cancels every
     * job. The album model is stopped in both cases.
     */
    private suspend fun stopInternal(taskType: Int = -1){
        when (taskType) {
            0 -> {
                autoUploadModel.album.stop()
                autoUploadJobs.cancelJobs("Cancel By Model is not active") { it.task.taskType == AutoUploadTask.TASK_TYPE_ALBUM }
            }
            else -> {
                autoUploadModel.album.stop()
                autoUploadJobs.cancelAllJob("Cancel By Model is not active")
            }
        }
    }

    /**
     * Pauses the album model, marks its waiting tasks as stopped and cancels its running jobs.
     */
    fun pauseAutoUpload(taskType: Int) {
        serviceScope.launch {
            log("pauseAutoUpload taskType: $taskType")
            if (taskType != AutoUploadTask.TASK_TYPE_ALBUM) {
                return@launch
            }
            // The model is paused before rows are rewritten, so any later re-queue through
            // getTaskQueueStatus yields Stopped. Task types other than album return without any
            // change.
            autoUploadModel.album.pause()
            autoUploadTable.updateStatusByStatusGroupAndTaskType(
                taskType, arrayOf(
                    TaskStatus.Waiting
                ), TaskStatus.Stopped, TransferError.None
            )
            autoUploadJobs.cancelJobs("Cancel By Model is not active") { it.task.taskType == AutoUploadTask.TASK_TYPE_ALBUM }
        }
    }

    /**
     * Resumes the album model and re-queues its failed and stopped tasks as waiting.
     */
    fun resumeAutoUpload(taskType: Int) {
        serviceScope.launch {
            log("resumeAutoUpload taskType: $taskType")
            if (taskType != AutoUploadTask.TASK_TYPE_ALBUM) {
                return@launch
            }
            // After Failed and Stopped album rows become Waiting, triggerCheck lets the job
            // manager pick them up.
            autoUploadModel.album.resume(true)
            autoUploadTable.updateStatusByStatusGroupAndTaskType(
                taskType, arrayOf(TaskStatus.Failed, TaskStatus.Stopped), TaskStatus.Waiting,
                TransferError.None
            )
            triggerCheck()
        }
    }

    private suspend fun changeAlbumUploadSetting(changeType: SettingChange){
        withContext(workDispatcher) {
            applyAlbumUploadSetting(changeType)
        }
    }

    /**
     * Runs on the control thread and returns the launched Job. The start time is kept so the end
     * log reports how many milliseconds the change took.
     */
    fun changeSetting(changeType: SettingChange, taskType: Int = -1) = serviceScope.launch(workDispatcher) {
        val start = System.currentTimeMillis()
        log("ChangeSettingStart taskType: $taskType $changeType")
        when (changeType) {
            is SettingChange.UploadWifiOnly -> {
                // Turning Wi-Fi-only off re-queues network-blocked tasks. Turning it on cancels
                // jobs only when the current network type is 3.
                if (!changeType.new) {
                    restartAllWifiOnlyTask()
                } else {
                    if (QuMagieApp.networkState.currentType != 3) {
                        return@launch
                    }
                    autoUploadJobs.cancelAllJob("Cancel By Wifi Only") {
                        // runBlocking lets the suspending updateWifiOnlyErrors run inside the
                        // cancel callback for each cancelled job.
                        runBlocking {
                            updateWifiOnlyErrors(it)
                        }
                    }
                }
            }
            is SettingChange.UploadVideoUsingCellular -> {
                if (changeType.new) {
                    restartAllWifiOnlyTask()
                    triggerCheck()
                } else {
                    // Disabling video over mobile changes nothing while the network type is 2.
                    // Otherwise all jobs are cancelled and a fresh check starts.
                    if (QuMagieApp.networkState.currentType == 2) {
                        return@launch
                    }
                    autoUploadJobs.cancelAllJob("Setting Change")
                    triggerCheck()
                }
            }

            is SettingChange.UploadOnCharging -> {
                if (!changeType.new) {
                    // Turning the charging requirement off releases tasks that were held with the
                    // BatteryChargingOnly error.
                    autoUploadTable.updateStatusByErrorType(
                        TaskStatus.Waiting, TransferError.BatteryChargingOnly
                    )
                    triggerCheck()
                } else {
                    autoUploadJobs.cancelAllJob("Setting Change")
                    triggerCheck()
                }
            }
            is SettingChange.ShowNotification -> {
                showNotification = changeType.new
                if (!showNotification) {
                    notification.cancelAllNotification()
                }
            }
            is SettingChange.ExcludeDownloadFolderContent ->{
                // The pause and resume pair restarts the album model so it picks up the new folder
                // exclusion.
                autoUploadModel.album.pause()
                autoUploadModel.album.resume(true)
            }
            else -> {
                // Any other setting is applied through applyAlbumUploadSetting on the control
                // thread.
                changeAlbumUploadSetting(changeType)
            }
        }
        log("ChangeSettingEnd timePass ${System.currentTimeMillis() - start}")
    }

    /**
     * The notification is reset before the count flow for tasks since startTime is collected.
     * distinctUntilChanged keeps identical count snapshots from reaching RunningInfoCollector
     * twice.
     */
    private fun startCollectRunningInfo(startTime: Long): Job {
        return serviceScope.launch {
            notification.reset()
            log("startCollectRunningInfo time: startTime : $startTime")
            autoUploadTable.getTaskCountsFlow(startTime).distinctUntilChanged()
                .collect(RunningInfoCollector(this@AutoUploadService, this))
        }
    }

    override fun onTaskStatusChange(taskId: Long, status: TaskStatus, error: TransferError) {
    }

    override fun startAllIncompleteTasksSkipNetworkCheck() {

    }

    /**
     * Failed and Stopped tasks are forced to Waiting even while the album model is paused, and the
     * retry counter restarts.
     */
    override fun startAllIncomplete() {
        serviceScope.launch(workDispatcher) {
            retryCount = 0
            queueTasksWithStatusGroup(
                arrayOf(TaskStatus.Failed, TaskStatus.Stopped),
                forceWaiting = true
            )
            triggerCheck()
        }
    }

    override fun forceOverwriteOnSkippedTask() {
        serviceScope.launch(workDispatcher) {
            // The overwrite flag is set before Skipped rows are re-queued, so the re-queued tasks
            // carry it.
            autoUploadTable.forceOverwriteOnSkippedTask()
            queueTasksWithStatusGroup(arrayOf(TaskStatus.Skipped), forceWaiting = true)
            triggerCheck()
        }
    }

    override fun stopAllIncomplete() {
        serviceScope.launch(workDispatcher) {
            // Rows are marked Stopped before jobs are cancelled.
            autoUploadTable.updateStatusByStatusGroup(
                arrayOf(
                    TaskStatus.Waiting,
                    TaskStatus.Paused,
                    TaskStatus.Running,
                    TaskStatus.Failed
                ), TaskStatus.Stopped
            )
            autoUploadJobs.cancelAllJob("Cancel Task By User")
        }
    }

    override fun removeAllIncomplete() {
        serviceScope.launch(workDispatcher) {
            // Running rows are left out of the list read before deletion, so only tasks without a
            // live job get onTaskRemoved. Running rows are still deleted by the next call.
            val backup = autoUploadTable.getTaskWithStatus(
                arrayOf(
                    TaskStatus.Waiting,
                    TaskStatus.Stopped,
                    TaskStatus.Failed,
                    TaskStatus.Paused
                )
            )
            autoUploadTable.deleteAllWithStatus(
                arrayOf(
                    TaskStatus.Waiting,
                    TaskStatus.Running, TaskStatus.Stopped, TaskStatus.Failed, TaskStatus.Paused
                )
            )
            autoUploadJobs.cancelAllJob("Cancel Task By User")
            afterTaskRemoved(backup)
        }
    }

    /**
     * Builds a short-lived AutoUploadJob for each removed task only to run its onTaskRemoved
     * handling; these jobs are never started.
     */
    private suspend fun afterTaskRemoved(taskList: List<AutoUploadTask>) {
        taskList.forEach { t ->
            AutoUploadJob(
                this@AutoUploadService,
                t,
                serviceScope,
                SessionModel.getInstance(),
                this@AutoUploadService
            ).onTaskRemoved()
        }
    }


    override fun removeAllTask() {
        serviceScope.launch(workDispatcher) {
            val task = autoUploadTable.getAllTask()
            // Running tasks are excluded here for the same reason as in removeAllIncomplete.
            val filtered = task.filter { it.status != TaskStatus.Running }
            autoUploadTable.deleteAllButSealedComplete()
            autoUploadJobs.cancelAllJob("Cancel Task By User")
            afterTaskRemoved(filtered)
        }
    }

    override fun removeAllComplete() {
        serviceScope.launch(workDispatcher) {
            // Completed tasks are not deleted; Success and Skipped rows are marked sealed instead.
            autoUploadTable.updateSealStateWithStatus(arrayOf(TaskStatus.Success, TaskStatus.Skipped), true)
        }
    }

    /**
     * Resets the retry counter, queues the single task and starts a check so it can run at once.
     */
    override fun startTask(taskId: Long) {
        serviceScope.launch {
            retryCount = 0
            autoUploadTable.queueTask(taskId)
            triggerCheck()
        }
    }

    override fun stopTask(taskId: Long) {
        serviceScope.launch {
            autoUploadJobs.cancelJob(taskId, "Cancel Task By User") {
                // The row becomes Stopped only when the job manager reports through this callback
                // that the job was cancelled.
                if (it) {
                    autoUploadTable.updateTaskStatus(taskId, TaskStatus.Stopped)
                }
            }
        }
    }

    override fun removeTask(taskId: Long) {
        serviceScope.launch {
            // The row is read before it is deleted so onTaskRemoved can still run for it. A
            // Running task maps to null and gets no onTaskRemoved.
            val task = autoUploadTable.getTask(taskId)?.let { if (it.status == TaskStatus.Running) null else it }
            autoUploadJobs.cancelJob(taskId, "Task Removed")
            autoUploadTable.deleteButSealedComplete(taskId)
            task?.let {
                afterTaskRemoved(listOf(it))
            }
        }
    }

    /**
     * Cancels running jobs and re-queues incomplete tasks as waiting with the given network and charge check flags.
     */
    fun startAllIncompleteTaskSkipCheck(
        checkNetWork: Boolean, checkCharge: Boolean
    ) {
        serviceScope.launch {
            // Jobs are cancelled first so tasks that were Running can be re-queued with the new
            // network and charge flags.
            autoUploadJobs.cancelAllJob("Setting Change")
            retryCount = 0
            autoUploadTable.updateCheckNetworkFlagForStatusGroup(
                arrayOf(
                    TaskStatus.Paused, TaskStatus.Running,
                    TaskStatus.Failed, TaskStatus.Stopped
                ), checkNetWork, checkCharge, TaskStatus.Waiting
            )
            triggerCheck()
        }
    }

    override fun stopAllTaskByWifiOnly() {
        serviceScope.launch {
            autoUploadJobs.cancelAllJob("Cancel By Wifi Only")
            triggerCheck()
        }
    }

    override fun retryFailAndPauseTask() {
        serviceScope.launch {
            // Uses getTaskQueueStatus, so Failed and Paused tasks become Stopped instead of
            // Waiting while the album model is paused.
            queueTasksWithStatusGroup(
                arrayOf(
                    TaskStatus.Failed,
                    TaskStatus.Paused
                )
            )
            triggerCheck()
        }
    }

    override fun restartAllWifiOnlyTask() {
        serviceScope.launch {
            // Re-queues album tasks that failed for Wi-Fi-only, unknown, connection or no-network
            // reasons and resets their error.
            queueTaskWithError(
                arrayOf(
                    TransferError.WifiOnly,
                    TransferError.Unknown,
                    TransferError.ConnectionFail,
                    TransferError.NoNetwork
                )
            )
            triggerCheck()
        }
    }

    fun restartAllChargeOnlyTask() {
        serviceScope.launch {
            // Same as restartAllWifiOnlyTask, except that BatteryChargingOnly takes the place of
            // NoNetwork in the error list.
            queueTaskWithError(
                arrayOf(
                    TransferError.WifiOnly,
                    TransferError.Unknown,
                    TransferError.ConnectionFail,
                    TransferError.BatteryChargingOnly
                )
            )
            triggerCheck()
        }
    }

    /**
     * Writes to logcat only when SHOW_LOG is true.
     */
    fun log(msg: String) {
        if (SHOW_LOG) {
            Log.i(TAG, msg)
        }
    }
}
