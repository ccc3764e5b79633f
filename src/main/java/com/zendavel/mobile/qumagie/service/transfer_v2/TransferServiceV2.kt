/*
 * Runs the upload and download task managers, keyed by task group, and funnels calls to them
 * through one control handler thread. Clients bind, read the service from the binder, and then
 * either use doWith to reach a manager directly or doAsyncWith, which wraps each manager call in a
 * Runnable and sends it as a message to that thread. Managers call back through mMangerCallback:
 * it posts delayed state checks or runnables to the same thread, or hands work to one of three
 * fixed-size pools (upload, download, temp-file removal). Managers are created and started in
 * onCreate and told to stop in onDestroy, and login-state changes pause or restart tasks tied to a
 * server.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2

import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Message
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.DownloadTaskManager
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TaskManager
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.UploadTaskManager
import com.zendavel.mobile.qumagieV2.model.CoroutineService
import com.lanmetro.base.wrapper2.login.process.LoginState
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread
import com.lanmetro.debugtools.DebugLog
import java.util.LinkedHashMap
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TransferServiceV2 : CoroutineService() {
    companion object {
        @JvmField
        var Upload = Key<UploadTaskManager>(TaskGroup.Upload)
        @JvmField
        val Download = Key<DownloadTaskManager>(TaskGroup.Download)

        /**
         * The type parameter only fixes the manager type that doWith returns; taskGroup is the key
         * looked up in mManagers.
         */
        class Key<T : TaskManager>(var taskGroup: Int)

        /**
         * Used as both core and maximum size of each pool, so at most 3 tasks per pool run at once
         * and the rest wait in the queue.
         */
        const val THREAD_LIMITATION = 3

        /**
         * 1000 * 60 * 10 = 600000 ms, ten minutes; the idle keep-alive for every pool thread, also
         * passed to the control thread.
         */
        private const val THREAD_ALIVE_TIME = 1000 * 60 * 10

        /**
         * Message codes handled by mHandler; for MSG_CHECK_TASK, arg1 carries the task group, and
         * a negative value means all groups.
         */
        private const val MSG_CHECK_TASK = 0
        private const val MSG_DO_MANAGER_FUNCTION = 1
        private const val MSG_DO_MANAGER_CALLBACK_TASK = 2
    }

    /**
     * With SOURCE retention the annotation itself is dropped after compiling; only the Int
     * constants Upload = 0 and Download = 1 remain, used as mManagers keys.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TaskGroup {
        companion object {
            const val Upload = 0
            const val Download = 1
        }
    }

    /**
     * The last login state seen by the collector, kept so that a LoginFail followed by a verified
     * LoggedIn on the same server can be detected.
     */
    private var previousLoginState: LoginState? = null

    private var mUploadTaskExecutor: ThreadPoolExecutor? = null
    private var mDownloadTaskExecutor: ThreadPoolExecutor? = null
    private var mRemoveUploadTempFileTaskExecutor: ThreadPoolExecutor? = null

    // execute() lets a task's exception reach its thread, where submit() kept it in an unused
    // Future; it is logged here, so it still does not end the app.
    private val mTaskThreadFactory = ThreadFactory { runnable ->
        Thread(runnable).apply { setUncaughtExceptionHandler { _, e -> DebugLog.log(e) } }
    }

    /**
     * LinkedHashMap keeps insertion order, so loops over it visit Download before Upload, the
     * order onCreate adds them.
     */
    private val mManagers = LinkedHashMap<Int, TaskManager>()
    private var mThread: QCL_EasyHandlerThread? = null

    /**
     * Runs on the control thread; returning false for an unknown code lets the Handler fall back
     * to its own handleMessage.
     */
    private val mHandler = Handler.Callback { msg ->
        when {
            msg.what == MSG_CHECK_TASK -> {
                // Each sender shown sets arg1 to a task group, so a check sent for group 1
                // re-checks only the Download manager.
                if (msg.arg1 >= 0) {
                    checkExecutorState(msg.arg1)
                } else {
                    checkExecutorState()
                }
            }
            msg.what == MSG_DO_MANAGER_FUNCTION -> {
                executeMessageWithRunnable(msg)
            }
            msg.what == MSG_DO_MANAGER_CALLBACK_TASK -> {
                executeMessageWithRunnable(msg)
            }
            else -> {
                return@Callback false
            }
        }
        return@Callback true
    }

    private val mBinder = TransferServiceBinder()


    /**
     * Every bind gets the same binder; the client reads its service property to reach this
     * instance.
     */
    override fun onBind(intent: Intent?): IBinder? {
        DebugLog.log("onBind")
        return mBinder
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
        DebugLog.log("onRebind")
    }

    override fun onCoroutineError(e: Throwable) {
        DebugLog.log(e)
    }

    /**
     * START_NOT_STICKY means the system does not recreate the service after killing it unless
     * start intents are still pending.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        DebugLog.log("onStartCommand")
        return START_NOT_STICKY
    }

    override fun onCreate() {
        super.onCreate()

        // The single thread that runs every manager call sent by message; mHandler is its
        // callback.
        mThread = QCL_EasyHandlerThread("Transfer Control Thread", Thread.NORM_PRIORITY, THREAD_ALIVE_TIME, mHandler)

        // These deques have no capacity bound, so with core size equal to max size each pool never
        // grows past 3 threads and never rejects a task while it is running; extra tasks just
        // wait.
        val updateQueue: BlockingQueue<Runnable> = LinkedBlockingDeque()
        val downloadQueue: BlockingQueue<Runnable> = LinkedBlockingDeque()
        val removeUploadTempQueue: BlockingQueue<Runnable> = LinkedBlockingDeque()

        mUploadTaskExecutor = ThreadPoolExecutor(THREAD_LIMITATION, THREAD_LIMITATION, THREAD_ALIVE_TIME.toLong(), TimeUnit.MILLISECONDS, updateQueue, mTaskThreadFactory)
        // Lets even the core threads end after ten idle minutes, so an idle pool holds no threads.
        mUploadTaskExecutor?.allowCoreThreadTimeOut(true)
        mDownloadTaskExecutor = ThreadPoolExecutor(THREAD_LIMITATION, THREAD_LIMITATION, THREAD_ALIVE_TIME.toLong(), TimeUnit.MILLISECONDS, downloadQueue, mTaskThreadFactory)
        mDownloadTaskExecutor?.allowCoreThreadTimeOut(true)
        mRemoveUploadTempFileTaskExecutor = ThreadPoolExecutor(THREAD_LIMITATION, THREAD_LIMITATION, THREAD_ALIVE_TIME.toLong(), TimeUnit.MILLISECONDS, removeUploadTempQueue, mTaskThreadFactory)
        mRemoveUploadTempFileTaskExecutor?.allowCoreThreadTimeOut(true)

        // mMangerCallback is declared lower down but is a property initialised at construction,
        // before onCreate runs, so it is already set here; the managers must exist before the
        // start and check loops below.
        mManagers[TaskGroup.Download] = DownloadTaskManager(this, TaskGroup.Download, mMangerCallback)
        mManagers[TaskGroup.Upload] = UploadTaskManager(this, TaskGroup.Upload, mMangerCallback)

        // Order matters: each manager gets onServiceStart before its first checkManagerState, and
        // only then does the login collector begin issuing pause or restart calls.
        checkOnServiceStart()
        checkExecutorState()

        collectAppMainServerLoginState()
    }

    override fun onDestroy() {
        DebugLog.log("On Transfer Service destroy")
        // Managers are told first, while the control thread and pools still exist.
        for (mManager in mManagers.values) {
            mManager.onServiceDestroy()
        }
        // The control thread and the executors are this instance's own (onCreate makes new ones),
        // so they end with it: queued tasks still run, then their threads stop.
        mThread?.quit()
        mThread = null
        mUploadTaskExecutor?.shutdown()
        mDownloadTaskExecutor?.shutdown()
        mRemoveUploadTempFileTaskExecutor?.shutdown()
        super.onDestroy()
        DebugLog.log("On Transfer Service destroy end")
    }

    private fun checkOnServiceStart() {
        for (mManager in mManagers.values) {
            mManager.onServiceStart()
        }
    }

    /**
     * Called from the control thread by message and directly from onCreate on the main thread; the
     * lock keeps two checks from overlapping.
     */
    private fun checkExecutorState() {
        synchronized(this) {
            for (mManager in mManagers.values) {
                mManager.checkManagerState()
            }
        }
    }

    private fun checkExecutorState(taskGroup: Int) {
        synchronized(this) {
            // An unknown group gives null, so nothing is checked.
            val taskManager = mManagers[taskGroup]
            taskManager?.checkManagerState()
        }
    }

    private val mMangerCallback = object : TransferServiceCallback {
        // The check runs 500 ms later on the control thread; repeated calls are not merged, so
        // each one queues its own check.
        override fun notifyTaskCheckManagerState(taskGroup: Int) {
            val msg = Message.obtain()
            msg.what = MSG_CHECK_TASK
            msg.arg1 = taskGroup
            mThread?.useHandler()?.sendMessageDelayed(msg, 500)
        }

        // Sent without delay, so a manager's own work is ordered with the ServiceTaskSubmit calls
        // on the same thread.
        override fun postRunnableToService(managerTask: Runnable) {
            val msg = Message.obtain()
            msg.what = MSG_DO_MANAGER_CALLBACK_TASK
            msg.obj = managerTask
            mThread?.useHandler()?.sendMessage(msg)
        }

        override fun submitUploadTask(runnable: Runnable) {
            // contains compares with equals against waiting tasks only, so a runnable still queued
            // is not added twice, while one that is already running can be queued again; if the
            // pool is null, null == false is false and nothing runs.
            if (mUploadTaskExecutor?.queue?.contains(runnable) == false) {
                mUploadTaskExecutor?.execute(runnable)
            }
        }

        override fun submitDownloadTask(runnable: Runnable) {
            if (mDownloadTaskExecutor?.queue?.contains(runnable) == false) {
                mDownloadTaskExecutor?.execute(runnable)
            }
        }

        override fun submitRemoveTempFileTask(runnable: Runnable) {
            if (mRemoveUploadTempFileTaskExecutor?.queue?.contains(runnable) == false) {
                mRemoveUploadTempFileTaskExecutor?.execute(runnable)
            }
        }
    }

    /**
     * Clients get this from onBind and use service to reach the running instance.
     */
    inner class TransferServiceBinder : Binder() {
        val service get() = this@TransferServiceV2
    }

    /**
     * Called straight on the caller's thread, not through the control thread.
     */
    fun notifyNetworkChange(newNetworkType: Int) {
        for (taskManager in mManagers.values) {
            taskManager.onNetworkChange(newNetworkType)
        }
    }

    /**
     * Each call makes a new submitter; its methods return at once and the manager work runs later
     * on the control thread, in the order sent.
     */
    fun <T : TaskManager> doAsyncWith(key: Key<T>): ServiceTaskSubmit {
        return ServiceTaskSubmit(key.taskGroup)
    }

    /**
     * The Key's type parameter decides T; the manager is then used directly on the caller's
     * thread, outside the control thread's ordering.
     */
    fun <T : TaskManager> doWith(key: Key<T>): T {
        return mManagers[key.taskGroup] as T
    }

    inner class ServiceTaskSubmit(taskGroup: Int) : ITransferTaskControl {
        /**
         * Looked up once when the submitter is built; if no manager has this group, every method
         * below does nothing.
         */
        private var manager: TaskManager? = mManagers[taskGroup]

        override fun addTask(task: TransferTask?) {
            sendRunnable {
                manager?.addTask(task)
            }
        }

        override fun removeTask(id: Int) {
            sendRunnable {
                manager?.removeTask(id)
            }
        }

        override fun startTask(id: Int) {
            sendRunnable {
                manager?.startTask(id)
            }
        }

        override fun stopTask(id: Int) {
            sendRunnable {
                manager?.stopTask(id)
            }
        }

        override fun retryTask(id: Int) {
            sendRunnable {
                manager?.retryTask(id)
            }
        }

        override fun changeNetworkPolicy(networkPolicy: Int, id: Int) {
            sendRunnable {
                manager?.changeNetworkPolicy(networkPolicy, id)
            }
        }

        override fun startAllUncompletedTask() {
            sendRunnable {
                manager?.startAllUncompletedTask()
            }
        }

        override fun changeUncompletedNetworkPolicy(networkPolicy: Int) {
            sendRunnable {
                manager?.changeUncompletedNetworkPolicy(networkPolicy)
            }
        }

        override fun retryAllUncompletedTask() {
            sendRunnable {
                manager?.retryAllUncompletedTask()
            }
        }

        override fun stopAllUncompletedTask() {
            sendRunnable {
                manager?.stopAllUncompletedTask()
            }
        }

        override fun removeAll() {
            sendRunnable {
                manager?.removeAll()
            }
        }

        override fun removeAllComplete() {
            sendRunnable {
                manager?.removeAllComplete()
            }
        }

        override fun removeAllWithServer(serverId: String?) {
            sendRunnable {
                manager?.removeAllWithServer(serverId)
            }
        }

        override fun removeAllInComplete() {
            sendRunnable {
                manager?.removeAllInComplete()
            }
        }

        override fun retryFailAndPauseTask() {
            sendRunnable {
                manager?.retryFailAndPauseTask()
            }
        }

        override fun pauseAllServerRelatedTask(serverId: String) {
            sendRunnable {
                manager?.pauseAllServerRelatedTask(serverId)
            }
        }

        override fun restartAllServerRelatedTask(serverId: String) {
            sendRunnable {
                manager?.restartAllServerRelatedTask(serverId)
            }
        }

        override fun stopRunningAndWaitingTask() {
            sendRunnable {
                manager?.stopRunningAndWaitingTask()
            }
        }

        override fun retryRunningAndWaitingTask() {
            sendRunnable {
                manager?.retryRunningAndWaitingTask()
            }
        }

        /**
         * After onDestroy mThread is null, so the message is dropped and the manager call never
         * runs.
         */
        private fun sendRunnable(runnable: Runnable) {
            val msg = Message.obtain()
            msg.what = MSG_DO_MANAGER_FUNCTION
            msg.obj = runnable
            mThread?.useHandler()?.sendMessage(msg)
        }
    }

    /**
     * Both codes run the Runnable the same way and differ only in the log line; an obj that is not
     * a Runnable is ignored.
     */
    private fun executeMessageWithRunnable(msg: Message) {
        when {
            msg.what == MSG_DO_MANAGER_FUNCTION -> {
                DebugLog.log("executeMessageWithRunnable async call")
                val runnable = msg.obj as? Runnable
                runnable?.run()
            }
            msg.what == MSG_DO_MANAGER_CALLBACK_TASK -> {
                DebugLog.log("executeMessageWithRunnable from manager")
                val runnable = msg.obj as? Runnable
                runnable?.run()
            }
        }
    }

    // Pauses a server's tasks on logout and restarts them once the login is (re)established
    private fun collectAppMainServerLoginState() {
        // collectLatest cancels a block still running for an older state when a newer state
        // arrives.
        serviceScope.launch {
            SessionModel.getInstance().appMainServerLoginState().collectLatest { loginState ->
                if (loginState is LoginState.LoggedOut) {
                    pauseAllServerRelatedTask(loginState.serverId)
                } else if (loginState is LoginState.LoggedIn) {
                    DebugLog.log("Logged in, isSessionVerify: ${loginState.isSessionVerify}, previousLoginState: ${previousLoginState.toString()}")
                    // For a verified session, tasks restart only after a LoginFail on the same
                    // server: LoginFail(A) then LoggedIn(A) restarts A, but LoginFail(A) then
                    // LoggedIn(B) restarts nothing. An unverified LoggedIn always restarts.
                    if (loginState.isSessionVerify) {
                        if (previousLoginState?.serverId == loginState.serverId && previousLoginState is LoginState.LoginFail) {
                            restartAllServerRelatedTask(loginState.serverId)
                        }
                    } else {
                        restartAllServerRelatedTask(loginState.serverId)
                    }
                }
                // Recorded for every state, including ones neither branch handles.
                previousLoginState = loginState
            }
        }
    }

    /**
     * Upload is sent before Download, so the control thread runs the upload pause first.
     */
    private fun pauseAllServerRelatedTask(serverId: String) {
        doAsyncWith(Upload).pauseAllServerRelatedTask(serverId)
        doAsyncWith(Download).pauseAllServerRelatedTask(serverId)
    }

    private fun restartAllServerRelatedTask(serverId: String) {
        doAsyncWith(Upload).restartAllServerRelatedTask(serverId)
        doAsyncWith(Download).restartAllServerRelatedTask(serverId)
    }

    /**
     * Implemented by mMangerCallback and handed to each manager when onCreate builds it.
     */
    interface TransferServiceCallback {
        fun notifyTaskCheckManagerState(taskGroup: Int)
        fun postRunnableToService(managerTask: Runnable)
        fun submitUploadTask(runnable: Runnable)
        fun submitDownloadTask(runnable: Runnable)
        fun submitRemoveTempFileTask(runnable: Runnable)
    }
}
