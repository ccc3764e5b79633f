/*
 * Shows the unfinished download tasks from the transfer service as one grouped swipe list and
 * sends row actions back to that service. On resume it gets the service, copies the uncompleted
 * tasks of the download queue into a local list under mDataUpdateLock, rebuilds the list on the
 * main thread, and registers itself for transfer state callbacks. It removes that registration on
 * pause. Structure callbacks replace the local list and rebuild everything, while progress and
 * status callbacks update one row, addressed by the incomplete group id and the task uid. Row
 * commands and bottom-sheet menu items pass through confirmation dialogs before calling
 * asynchronous operations on the download queue. Row thumbnails come from a cached thumbnail, the
 * local file, or a remote thumbnail URL built on a background handler.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.backgroundtask

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.backgroundtask.QphotoBackgroundTaskActivityV3
import com.zendavel.mobile.qumagie.backgroundtask.Util
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.mediaplayback.QphotoDefaultImageOptions
import com.zendavel.mobile.qumagie.servermanager.SessionManager
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceAsyncAvailableListener
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceAvailableListener
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TaskManager
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TransferStateListener
import com.zendavel.mobile.qumagie.thumbnail.ExtraThumbnailHelper
import com.zendavel.mobile.qumagieV2.util.PermissionCallback
import com.zendavel.qdk.qtshttp.qumagiestation.QSRequestConfig
import com.lanmetro.base.ui.widget.bottomsheet.IMenuBottomSheet
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2
import com.lanmetro.base.ui.widget.swipeview.transferview.BackgroundTaskViewModel
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStatus
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferActionNotifyListenerV2
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferTaskData
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.debugtools.DebugLog

import java.io.File

@Deprecated("Use DownloadTaskFragmentV3 instead")
class InCompleteDownloadTaskFragmentV3 : QuMagieBGTaskSwipeDetailFragment(), TransferStateListener,
    QBU_TransferActionNotifyListenerV2, QuMagieBaseBGTask_SwipeDetailFragment.OnImageLoadingListener {

    /**
     * Tag used by the private Log helper at the end of the class.
     */
    private val TAG = "InCompleteDownloadTaskFragmentV3"

    lateinit var mView: View
    /**
     * Fixed at 1, so onImageLoadingRequest always takes its local-file branch.
     */
    private val mTaskMode = 1
    /**
     * Set in onAttach. addChildToUIGroup and the remote thumbnail lookup dereference it with !!,
     * so both must run after attach.
     */
    var serverController: QBW_ServerController? = null
    protected var GroupCompleteTaskGroupId = 10000000
    /**
     * The parent row, all task rows, and every progress and status update use this id. Rows are
     * found by this group id together with the task uid, so these ids must stay the same.
     */
    protected var GroupIncompleteTaskGroupId = 20000000
    /**
     * Guards uncompletedList between service callbacks, which may arrive on other threads, and
     * showTask on the main thread.
     */
    protected val mDataUpdateLock: Any = Any()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        serverController = QPhotoManager.getServerController(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it, and init runs on it before it is returned,
        // so listeners and the view model are set before the view is shown.
        val curView: View =
            inflater.inflate(R.layout.fragment_background_task_swipe_detail, container, false)
        init(curView as ViewGroup)
        return curView
    }

    /**
     * Snapshot of the uncompleted tasks in the download queue. It is only replaced as a whole with
     * clear and addAll under mDataUpdateLock, never edited one task at a time.
     */
    private val uncompletedList: ArrayList<TransferTask> = ArrayList()

    override fun init(containerView: ViewGroup?): Boolean {
        // If the base setup fails, this returns false before any listener is registered.
        if (!super.init(containerView)) return false
        // Rows are added with task.uid as their id, and later updates notify rows by taskId
        // converted to a long.
        setUseStableID(true)
        // The fragment serves as its own action, image loading and status listener, so the
        // overrides below answer the base list's callbacks.
        setTransferActionNotifyListener(this)
        setImageLoadingListener(this)
        setTransferStatusResponseInterface(this)
        findToolbarOwner().setHomeAsUp(true)
        findToolbarOwner().setTitle(resources.getString(com.zendavel.media.R.string.downloadList))
        // Binds the status observer to the view lifecycle, so it must run during view creation.
        initViewModel()

        return true
    }

    override fun onResume() {
        super.onResume()
        // A new state listener is registered on every resume; onPause removes it so the two calls
        // stay paired.
        QPhotoManager.getInstance().acquireTransferService(object : TransferServiceAvailableListener
        {

            override fun OnServiceAvailable(service: TransferServiceV2) {
                synchronized(mDataUpdateLock) {
                    // This local shadows the field, which is why the field is reached through the
                    // qualified this below.
                    val uncompletedList =
                            service.doWith(TransferServiceV2.Download)
                                    .taskList
                    this@InCompleteDownloadTaskFragmentV3.uncompletedList.clear()
                    // Only the uncompleted subset of the queue is kept here.
                    this@InCompleteDownloadTaskFragmentV3.uncompletedList.addAll(uncompletedList.uncompleted)
                    // The UI rebuild is skipped if the fragment has been detached by the time the
                    // service becomes available.
                    activity?.runOnUiThread {
                        showTask()
                    }
                }
                // Registered after the first rebuild is posted. Later queue changes arrive through
                // onTaskStructChange and the other callbacks.
                service.doWith(TransferServiceV2.Download)
                    .addTransStateListener(this@InCompleteDownloadTaskFragmentV3)
            }

            fun checkTaskFileExist(taskList: ArrayList<TransferTask>) {
                for (task in taskList) {
                    if (!TextUtils.isEmpty(task.localFilePath)&&!File(
                            task.localFilePath
                        ).exists()
                    ) {
                        actionExecuted(5, task)
                    }
                }
            }
        })
    }

    /**
     * Removes this fragment as a download state listener, so no row updates are attempted while
     * paused.
     */
    override fun onPause() {
        super.onPause()
        val v = this
        val manager = QPhotoManager.getInstance()
        manager.acquireTransferService { service ->
            service.doWith(TransferServiceV2.Download).removeTransferStateListener(v)
        }
    }

    /**
     * init BackgroundServiceTask View Model
     */
    private fun initViewModel() {
        // The view model is scoped to the activity and stored in a field reached through the base
        // class name, so every fragment using that field sees the last one assigned.
        QuMagieBGTaskSwipeDetailFragment.mbgTaskViewModel =
            ViewModelProvider(requireActivity()).get(BackgroundTaskViewModel::class.java)
        // Writes each posted status string into the status_value text of the task info bottom
        // dialog. Any exception, for example from the cast of a non-string value, is logged and
        // ignored.
        val function: (Any?) -> Unit = { data ->
            try {
                val view =
                    Util.getTaskInfoBottomDialog().findViewById<View>(R.id.status_value) as TextView
                view.text = data as String?
            } catch (e: Exception) {
                DebugLog.log(e.toString())
            }
        }
        // Observing with the view lifecycle owner stops updates once the fragment's view is
        // destroyed.
        QuMagieBGTaskSwipeDetailFragment.mbgTaskViewModel.mStatus.observe(
            viewLifecycleOwner,
            InCompleteDownloadTaskFragmentV3SamAndroidxLifecycleObserverClosure0(function)
        )
    }

    override fun checkShouldRecreateStatusItem(
        statusCode: Int,
        oldStatus: QBU_BGTaskStatus,
        attached: Any?
    ): Boolean {

        // For task rows, the status item is rebuilt only when the status stored in the old item
        // differs from the task's current status. Other attachments use the base rule.
        return if (attached is TransferTask) {
            oldStatus.status != (attached as TransferTask).status
        } else super.checkShouldRecreateStatusItem(statusCode, oldStatus, attached)
    }

    override fun OnAcquireUIStatusItem(userStatus: Int, attached: Any?): QBU_BGTaskStatus {
        return if (attached is TransferTask) {
            val task = attached
            // This writes the requested status into the shared task object before building the
            // status item, so the comparison in checkShouldRecreateStatusItem sees the new value
            // afterward.
            task.status = userStatus
            TransferTask.getQBU_BGTaskStatus(task)
        } else {
            super.OnAcquireUIStatusItem(userStatus, attached)
        }
    }

    /**
     * No custom colour; the base colour is always used.
     */
    override fun OnAcquireStatusColor(defaultColor: Int, statusCode: Int, status: QBU_BGTaskStatus?): Int {
        return defaultColor
    }

    /**
     * No custom text; the base string is always used.
     */
    override fun OnAcquireStatusString(defaultString: String?, statusCode: Int, status: QBU_BGTaskStatus?, data: Any?): String? {
        return defaultString
    }

    override fun onTaskProgressChange(
        taskGroup: Int,
        taskId: Int,
        transferredFileSize: Long,
        totalFileSize: Long,
        averageSpeed: Float
    ) {
        // Progress is a whole percent from the byte counts, truncated, e.g. 512 of 2048 bytes
        // gives 25. A zero total gives 0.
        val percent = if (totalFileSize != 0L) (transferredFileSize.toFloat() / totalFileSize * 100f).toInt() else 0
        Log(String.format("onTaskProgressChange taskGroup:%d, taskId:%d", taskGroup, taskId))
        val v = this
        // The percent and byte counts are captured before posting, so the main thread applies the
        // values from this callback even if newer ones follow.
        doRunnableOnMainThread(Runnable {
            // Updates the row's progress fields in the incomplete group with status code 3 and the
            // computed percent, then redraws only that row.
            updateGroupChild(
                GroupIncompleteTaskGroupId, taskId,
                3,
                percent,
                transferredFileSize, totalFileSize, averageSpeed
            )
            v.notifyItemChanged(taskId.toLong())
        })
    }

    /**
     * Delayed actions are ignored here.
     */
    override fun actionDelayExecuted(command: Int, data: Any?) {
    }

    /**
     * The new uncompleted set replaces the old one. An empty set leaves the list cleared, and
     * showTask then shows the empty layout.
     */
    override fun onTaskStructChange(taskGroup: Int, list: TaskManager.TaskList) {
        synchronized(mDataUpdateLock) {
            uncompletedList.clear()
            if (list.uncompleted.size > 0) {
                uncompletedList.addAll(list.uncompleted)
            }
            Log("local list size check " + uncompletedList.size)
            // On the main thread, showTask runs inline while this lock is still held. It takes the
            // same lock again, which JVM monitors allow. From another thread, it is queued and
            // runs after the lock is released.
            doRunnableOnMainThread { showTask() }
        }
    }

    override fun onTaskStatusChange(taskGroup: Int, taskId: Int, status: Int) {
        Log(String.format("onTaskStatusChange taskGroup:%d, taskId:%d", taskGroup, taskId))
        val v = this
        doRunnableOnMainThread(Runnable {
            // A task id of -1 is ignored, so no row is touched.
            if (taskId != -1) {
                updateGroupChild(GroupIncompleteTaskGroupId.toLong(), taskId.toLong(), status)
                v.notifyItemChanged(taskId.toLong())
            }
        })
    }

    /**
     * Runs the work at once on the main thread; otherwise it posts to the activity. Off the main
     * thread an attached activity is needed, because requireActivity throws when there is none.
     */
    private fun doRunnableOnMainThread(runnable: Runnable) {
        val mainLooper = Looper.getMainLooper()
        if (Looper.myLooper() != mainLooper) {
            requireActivity().runOnUiThread(runnable)
        } else {
            runnable.run()
        }
    }

    protected fun showTask() {
        synchronized(mDataUpdateLock) {
            // Because synchronized is inline, this return leaves showTask itself, so the refresh
            // and bottom text below are skipped when detached.
            if (activity == null) return
            // group : uncompleted
            clearAllData()
            if (uncompletedList.size > 0) {
                // Publishes the count. For three tasks the parent title ends with " (3)".
                QuMagieBGTaskSwipeDetailFragment.mbgTaskViewModel.mInCompleteTaskSize.postValue(uncompletedList.size)
                val s = String.format(" (%d)", uncompletedList.size)
                addGroupParent(
                    requireActivity().getString(com.zendavel.media.R.string.str_incomplete_tasks) + s,
                    GroupIncompleteTaskGroupId.toLong()
                )
                addChildToUIGroup(GroupIncompleteTaskGroupId, uncompletedList)
            }
            // With no tasks, the empty layout shows the no-download message and the count is
            // published as 0.
            if (uncompletedList.size == 0) {
                val tv =
                    mNoTaskLayout.findViewById<View>(com.lanmetro.base.uiv2.R.id.tv_subTitle) as TextView
                tv.setText(com.zendavel.media.R.string.no_download_task)
                mNoTaskLayout.visibility = View.VISIBLE
                QuMagieBGTaskSwipeDetailFragment.mbgTaskViewModel.mInCompleteTaskSize.postValue(0)
            } else {
                mNoTaskLayout.visibility = View.GONE
            }
        }

        // refresh the recycler view
        notifyDataSetChanged()
        //bottomTextView
        val size: Int = uncompletedList.size
        // The bottom text is the total label, then the comma string, then the count. Three tasks
        // end with "3".
        setBottomText(getString(com.zendavel.media.R.string.str_total_task) + getString(com.zendavel.media.R.string.comma) + size)
    }

    /**
     * Server names keyed by server ID. Nothing clears this cache while the fragment lives, so a
     * name read once is reused until the fragment is recreated.
     */
    var serverNameLocalCache: HashMap<String, String> = HashMap<String, String>()
    private val userNameLocalCache: HashMap<String, String> = HashMap<String, String>()

    /**
     * Server names are cached by server ID to avoid looking up the server for every row. The user
     * name is cached alongside it and stays "admin" only when the server is unknown. An unknown
     * server leaves the name null.
     */
    protected fun addChildToUIGroup(groupIndexAdd: Int, list: ArrayList<TransferTask>) {
        for (task in list) {
            var serverName = serverNameLocalCache[task.serverID]
            var userName = userNameLocalCache[task.serverID] ?: "admin"
            if (serverName == null) {
                // Requires onAttach to have set the controller. An unknown ID leaves both caches
                // unchanged, so the lookup repeats for that server on the next row.
                val server = serverController!!.getServer(task.serverID)
                if (server != null) {
                    serverName = server.name
                    serverNameLocalCache[task.serverID] = server.name
                    userName = server.username
                    userNameLocalCache[task.serverID] = server.username
                }
            }
            // Formats the task's creation time, given in milliseconds since the epoch, as a
            // calendar string.
            val displayDate = TransferHelper.UnixTimeMillisToCalenderString(task.createTime)
            // When action is 2, the row's path column shows the local file path; otherwise it
            // shows the remote path. The remote path is always passed as the last argument.
            // Progress starts at zeros and is filled in later by onTaskProgressChange.
            if (task.action == 2) {
                addGroupChild(
                    groupIndexAdd.toLong(), task.uid.toLong(), task.name, displayDate, serverName,
                    task.localFilePath, task.status, 0, 0, 0, 0f, task, userName, task.remoteFilePath
                )
            } else {
                addGroupChild(
                    groupIndexAdd.toLong(), task.uid.toLong(), task.name, displayDate, serverName,
                    task.remoteFilePath, task.status, 0, 0, 0, 0f, task, userName, task.remoteFilePath
                )
            }
        }
    }

    override fun actionExecuted(command: Int, data: Any) {
        // The data must be a QBU_TransferTaskData, or this cast throws. Rows whose attachment is
        // not a TransferTask ignore every command.
        val taskData = data as QBU_TransferTaskData
        if (taskData.attached is TransferTask) {
            val task = taskData.attached as TransferTask
            // For commands 3 and 4, a task that failed for missing storage permission first asks
            // for permission. It retries only when permission is granted and shows a toast when it
            // is denied. The return stops the retry from running before the answer.
            if (command == 4 || command == 3) {
                if (task.status == QBU_BGTaskStatus.FAILED_NO_SYSTEM_STORAGE_PERMISSION) {
                    val callbackPermission: PermissionCallback = object : PermissionCallback {
                        override fun onPermissionGranted() {
                            HandleTaskStartAndRetry(task)
                        }

                        override fun onPermissionDenied() {
                            Toast.makeText(
                                activity,
                                resources.getString(com.zendavel.media.R.string.str_collection_no_permission),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    checkPermissions(false, callbackPermission)
                    return
                }
                HandleTaskStartAndRetry(task)
            } else if (command == 2) {
                val manager = QPhotoManager.getInstance()
                manager.acquireTransferService(TransferServiceAsyncAvailableListener { service1 -> service1.doAsyncWith(TransferServiceV2.Download).stopTask(task.uid) })
            } else if (command == 1) {
                HandleTaskStartAndRetry(task)
            } else if (command == 7 && task.status == QBU_BGTaskStatus.DONE_SUCCESS) {
                if (activity is QphotoBackgroundTaskActivityV3) {
                    val activity =
                        activity as QphotoBackgroundTaskActivityV3
                    activity.playItem(task)
                }
            } else if (command == 5) {
                val manager3 = QPhotoManager.getInstance()
                manager3.acquireTransferService(object :
                    TransferServiceAsyncAvailableListener {
                    override fun onServiceAvailable(service: TransferServiceV2) {
                        service.doAsyncWith(TransferServiceV2.Download).removeTask(task.uid)
                    }
                })
            } else if (command == 9) {
                Util.showInfoPage(requireContext(), taskData, this)
            }
        }
    }

    override fun onImageLoadingRequest(imageView: ImageView?, attached: Any?) {
        var isImage = false
        if (attached is TransferTask) {
            val task = attached

            // A null MIME type counts as an image. For example, "video/mp4" picks the video
            // options, while "image/jpeg" or null picks the photo options and sets isImage.
            val options: DisplayImageOptions =
                    if (task.mineType != null && !task.mineType.startsWith("image/")) {
                        QphotoDefaultImageOptions.optionsVideo
                    } else {
                        isImage = true
                        QphotoDefaultImageOptions.optionsPhoto
                    }
            if (mTaskMode == 1) {
                val fullPhotoPath = task.localFilePath
                // An empty local path gives a file that does not exist, which sends the load to
                // the remote branch.
                val file = File(task.localFilePath)
                if (file.exists()) {
                    // The cache name comes from the file name and its modification time, so a
                    // changed file gets a different thumbnail key.
                    val cacheName = ExtraThumbnailHelper.getLocalCacheName(file.name, file.lastModified())
                    val thumbnailFile = ExtraThumbnailHelper.getThumbnailFile(
                        activity, cacheName)
                    if (thumbnailFile != null) {
                        PhotoDisplayUtil.instance
                            ?.DisplayBackgroundServiceImage(thumbnailFile.absolutePath, imageView, isImage)
                    } else {
                        // Without a cached thumbnail, the full local file is displayed.
                        PhotoDisplayUtil.instance
                            ?.DisplayBackgroundServiceImage(fullPhotoPath, imageView, isImage)
                    }
                } else {
                    // The server lookup, network check and session acquisition run on the
                    // single-thread handler, and the display is posted back to the main looper. If
                    // the instance or handler is null, nothing is loaded.
                    PhotoDisplayUtil.instance?.taskSubmitSingleThread
                        ?.useHandler()?.post {
                            val server: QCL_Server? = serverController!!.getServer(task.serverID)
                            val connectType = QCL_NetworkCheck.getConnectiveType(activity)
                            // An unknown server or a connection type of 1 gives an empty URL, and
                            // then the image view is left as it is.
                            val remoteImageUrl: String = if (server == null || connectType == 1) {
                                ""
                            } else {
                                val session = SessionManager.acquireSession(requireContext(), server)
                                // The thumbnail type is "photo" or "video" according to the MIME
                                // check above. The task's fileId is passed again to the display
                                // call.
                                QSRequestConfig.formatThumbnailRequestString(
                                        session,
                                        task.fileId,
                                        if (isImage) "photo" else "video",
                                        "1",
                                        "display"
                                )
                            }
                            if (remoteImageUrl.isNullOrEmpty()) return@post
                            Handler(Looper.getMainLooper()).post {
                                PhotoDisplayUtil.instance
                                    ?.DisplayBackgroundServiceImage(
                                        remoteImageUrl,
                                        imageView,
                                        isImage,
                                    (attached as TransferTask).fileId
                                    )
                            }
                        }
                }
            }
        }
    }

    protected fun HandleTaskStartAndRetry(task: TransferTask?) {
        // A Wi-Fi only failure asks for confirmation before switching the task's network policy to 0 and
        // retrying. A certificate failure retries from both buttons, but only the confirm button forces the
        // certificate to pass first. A missing storage permission retries every uncompleted task, not just this one.
        // A null task does nothing.
        if (task != null) if (task.status == QBU_BGTaskStatus.FAILED_WIFI_ONLY) {
            // Cancelling only closes the dialog; nothing is retried.
            showConfirmDialog(
                com.zendavel.media.R.string.app_name, com.zendavel.media.R.string.str_dialog_message_use_3G,
                com.zendavel.media.R.string.confirm,
                Runnable {
                    val manager1 = QPhotoManager.getInstance()
                    manager1.acquireTransferService(TransferServiceAsyncAvailableListener { service ->
                        service.doAsyncWith(TransferServiceV2.Download).changeNetworkPolicy(
                            0, task.uid
                        )
                        // Both calls go to the download queue in this order: the policy change is
                        // issued before the retry.
                        service.doAsyncWith(TransferServiceV2.Download).retryTask(task.uid)
                    }
                    )
                }
            )
        } else if (task.status == QBU_BGTaskStatus.FAILED_SSL_CERTIFICATE_FAILURE) {
            QBU_DialogManagerV2.showMessageDialog2WithVersionCheck(
                activity,
                requireActivity().resources.getString(com.zendavel.media.R.string.verify_certificate),
                requireActivity().resources.getString(com.zendavel.media.R.string.cannot_confirm_address_is_secure),
                false,
                "",
                null,
                requireActivity().resources.getString(com.zendavel.media.R.string.confirm),
                { dialog, which ->
                    task?.forcePassSslCertificate()
                    val manager = QPhotoManager.getInstance()
                    manager.acquireTransferService(TransferServiceAsyncAvailableListener { service -> service.doAsyncWith(TransferServiceV2.Download).retryTask(task.uid) }
                    )
                },
                requireActivity().resources.getString(com.zendavel.qtshttp.R.string.cancel),
                { dialog, which ->
                    val manager = QPhotoManager.getInstance()
                    manager.acquireTransferService(TransferServiceAsyncAvailableListener { service -> service.doAsyncWith(TransferServiceV2.Download).retryTask(task.uid) }
                    )
                }
            )
        } else if (task.status == QBU_BGTaskStatus.FAILED_NO_SYSTEM_STORAGE_PERMISSION) {
            val manager = QPhotoManager.getInstance()
            manager.acquireTransferService(object : TransferServiceAsyncAvailableListener {
                override fun onServiceAvailable(service: TransferServiceV2) {
                    // Retries every uncompleted download, not just the selected task.
                    service.doAsyncWith(TransferServiceV2.Download).retryAllUncompletedTask()
                }
            })
        } else {
            val manager = QPhotoManager.getInstance()
            // Any other status retries only this task.
            manager.acquireTransferService(TransferServiceAsyncAvailableListener { service -> service.doAsyncWith(TransferServiceV2.Download).retryTask(task.uid) }
            )
        }
    }

    /**
     * After confirmation, starts every uncompleted download with no change to network policy.
     */
    protected fun showStartAllConfirmDB() {
        showConfirmDialog(
            com.zendavel.media.R.string.str_start_all_incomplete,
            com.zendavel.media.R.string.str_are_you_sure_you_want_to_start_all_incomplete_tasks,
            com.zendavel.media.R.string.str_ok,
            Runnable {
                val manager = QPhotoManager.getInstance()
                manager.acquireTransferService(TransferServiceAsyncAvailableListener { service -> service.doAsyncWith(TransferServiceV2.Download).startAllUncompletedTask() }
                )
            }
        )
    }

    /**
     * After confirmation, sets network policy 0 on all uncompleted downloads and then starts them
     * all.
     */
    protected fun showStartAllForce3GConfirm() {
        showConfirmDialog(
            com.zendavel.media.R.string.str_start_all_incomplete,
            com.zendavel.media.R.string.str_dialog_message_use_3G,
            com.zendavel.media.R.string.str_ok,
            Runnable {
                val manager1 = QPhotoManager.getInstance()
                manager1.acquireTransferService(TransferServiceAsyncAvailableListener { service ->
                    service.doAsyncWith(TransferServiceV2.Download).changeUncompletedNetworkPolicy(
                        0
                    )
                    service.doAsyncWith(TransferServiceV2.Download).startAllUncompletedTask()
                }
                )
            }
        )
    }

    /**
     * After confirmation, stops every uncompleted download.
     */
    protected fun showStopAllConfirmDB() {
        showConfirmDialog(
            com.zendavel.media.R.string.str_stop_all,
            com.zendavel.media.R.string.str_are_you_sure_you_want_to_stop_all_incomplete_tasks,
            com.zendavel.media.R.string.str_ok,
            Runnable {
                val manager = QPhotoManager.getInstance()
                manager.acquireTransferService(TransferServiceAsyncAvailableListener { service -> service.doAsyncWith(TransferServiceV2.Download).stopAllUncompletedTask() }
                )
            }
        )
    }

    /**
     * After confirmation, removes every incomplete download task.
     */
    protected fun showRemoveAllInCompleteConfirmDB() {
        showConfirmDialog(
            com.zendavel.media.R.string.str_remove_all,
            com.zendavel.media.R.string.str_are_you_sure_you_want_to_remove_all_tasks,
            com.zendavel.media.R.string.str_ok,
            Runnable {
                val manager = QPhotoManager.getInstance()
                manager.acquireTransferService(TransferServiceAsyncAvailableListener { service -> service.doAsyncWith(TransferServiceV2.Download).removeAllInComplete() }
                )
            }
        )
    }

    /**
     * After confirmation, removes the completed download tasks.
     */
    protected fun showRemoveCompleteConfirmDB() {
        showConfirmDialog(
            com.zendavel.media.R.string.str_remove_completed,
            com.zendavel.media.R.string.str_are_you_sure_you_want_to_remove_all_completed_tasks,
            com.zendavel.media.R.string.str_ok,
            Runnable {
                val manager = QPhotoManager.getInstance()
                manager.acquireTransferService(TransferServiceAsyncAvailableListener { service -> service.doAsyncWith(TransferServiceV2.Download).removeAllComplete() }
                )
            }
        )
    }

    /**
     * Only the positive button runs the given action. The cancel button just closes the dialog.
     */
    protected fun showConfirmDialog(
        titleString: Int,
        messageString: Int,
        positiveBtnString: Int,
        postExecuteRunnable: Runnable
    ) {
        val myAlertDialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
        myAlertDialog.setTitle(titleString)
        myAlertDialog.setMessage(messageString)
        myAlertDialog.setPositiveButton(
            positiveBtnString
        ) { dialog, which -> postExecuteRunnable.run() }
        myAlertDialog.setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog, which -> }
        myAlertDialog.show()
    }

    /**
     * Menu items not listed in the when block are ignored.
     */
    val globalMenuClicklistener: IMenuBottomSheet = object : IMenuBottomSheet {
        override fun itemCallback(itemID: Int) {
            when (itemID) {
                R.id.stop_all -> showStopAllConfirmDB()
                // The Wi-Fi-only preference is read only when a network is available and the
                // connection type is 3. For example, type 3 with wifi_only true shows the
                // policy-changing dialog, while no network at all shows the plain start-all
                // dialog.
                R.id.start_all_incomplete -> if (activity != null && QCL_NetworkCheck.networkIsAvailable(
                        activity
                    )
                ) {
                    if (QCL_NetworkCheck.getConnectiveType() == 3) {
                        // Non-null here because the condition above checked activity.
                        val activity = activity!!
                        // Reads "wifi_only" from the "qumagie_preferences" file. A missing key
                        // counts as false.
                        val isWifiOnly = activity
                            .getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
                            .getBoolean("wifi_only", false)
                        if (isWifiOnly) {
                            showStartAllForce3GConfirm()
                        } else {
                            showStartAllConfirmDB()
                        }
                    } else {
                        showStartAllConfirmDB()
                    }
                } else {
                    showStartAllConfirmDB()
                }
                R.id.remove_all -> showRemoveAllInCompleteConfirmDB()
            }
        }
    }

    /**
     * Calls to Log with one string resolve to this member, while Log.i still reaches the Android
     * logging class.
     */
    private fun Log(message: String) {
        Log.i(TAG, message)
    }

    companion object {
        /**
         * Creates the fragment without arguments. Setup happens later in onAttach and
         * onCreateView.
         */
        fun newInstance(): Fragment {
            return InCompleteDownloadTaskFragmentV3()
        }
    }
}
