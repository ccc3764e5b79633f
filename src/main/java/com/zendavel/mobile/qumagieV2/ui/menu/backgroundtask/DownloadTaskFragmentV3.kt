/*
 * Shows the download tasks of the transfer service as a grouped list and turns taps on rows and on
 * the overflow menu into calls on the service's Download group. Data moves one way: the activity's
 * task filter reports a type into taskType, the matching task list is copied into transferTaskList
 * under mDataUpdateLock, and showTask rebuilds the single visible group from that copy. After the
 * first load, the service pushes structure, status and progress callbacks that either rebuild the
 * list or patch one row, always on the main thread. The state listener is added only when the
 * filter reports a type and is removed in onPause, so no updates arrive while the fragment is
 * paused.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.backgroundtask

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.backgroundtask.Util
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.mediaplayback.QphotoDefaultImageOptions
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.PhotoDownloadTask
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TaskManager
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TransferStateListener
import com.zendavel.mobile.qumagie.thumbnail.ExtraThumbnailHelper
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.ui.backgroundtask.BackgroundTasksActivity
import com.zendavel.mobile.qumagieV2.ui.backgroundtask.info.FullScreenTaskInfoFragment
import com.zendavel.mobile.qumagieV2.util.PermissionCallback
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.qdk.qtshttp.qumagiestation.QSRequestConfig
import com.lanmetro.base.ui.widget.bottomsheet.IMenuBottomSheet
import com.lanmetro.base.ui.widget.bottomsheet.QBU_Utils
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2
import com.lanmetro.base.ui.widget.swipeview.transferview.BackgroundTaskViewModel
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStatus
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferActionNotifyListenerV2
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferTaskData
import com.lanmetro.base.uiv2.common.ext.findImplementOrNull
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.sdcard.QCL_File
import com.lanmetro.common.library.sdcard.QCL_Uri
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.debugtools.DebugLog

import java.io.File

import kotlin.reflect.full.createInstance

/**
 * Serves as the download service's state listener and as the base list's row-action and
 * image-loading callback. All of these are wired up in init.
 */
class DownloadTaskFragmentV3: QuMagieBGTaskSwipeDetailFragment(), TransferStateListener,
    QBU_TransferActionNotifyListenerV2, QuMagieBaseBGTask_SwipeDetailFragment.OnImageLoadingListener {
    lateinit var mView: View
    private val TAG = "DownloadTaskFragmentV3"
    /**
     * Fixed at 1, so onImageLoadingRequest always takes its local-file branch.
     */
    private val mTaskMode = 1
    /**
     * Set in onAttach and later read with a non-null assertion by the server-thumbnail request, so
     * onAttach must have run before any row image is loaded.
     */
    var serverController: QBW_ServerController? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        serverController = QPhotoManager.getServerController(context)
    }

    /**
     * Inflates the shared swipe-detail layout and runs init on it right away, so the listeners,
     * toolbar, view model and menu are ready before the view is returned.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_background_task_swipe_detail, container, false) as ViewGroup
        init(rootView)

        return rootView
    }

    /**
     * If the base class init fails, this returns false before any listener is registered, and the
     * fragment then gets no action, image or status callbacks.
     */
    override fun init(containerView: ViewGroup?): Boolean {
        if(!super.init(containerView)){
            return false
        }
        setUseStableID(true)
        setTransferActionNotifyListener(this)
        setImageLoadingListener(this)
        setTransferStatusResponseInterface(this)

        findToolbarOwner().setHomeAsUp(true)
        findToolbarOwner().setTitle(resources.getString(R.string.str_background_task))

        initViewModel()
        initUI()

        return true
    }

    /**
     * The bottom sheet offers the incomplete-task menu only when taskType is 0. Any other value,
     * including the initial -1, opens the complete-task menu. Both menus report through
     * globalMenuClicklistener.
     */
    fun initUI(){
        mIvMenu.setOnClickListener {
            QBU_Utils.newInstance().showBottomSheetDialog(this.requireContext(),if (taskType==0) R.menu.download_task_incomplete_menu_v2 else R.menu.download_task_complete_menu_v2,globalMenuClicklistener)
        }
    }

    /**
     * Runs on every resume because onPause removes the service listener, and the filter callback
     * below is what adds it back.
     */
    override fun onResume() {
        super.onResume()
        addTaskTypeChangeListener()
    }

    /*
     * Add TaskFilter for completed and incomplete task show
     * (1)if activity change task type, will call onTaskFilterTypeChange
     */
    private fun addTaskTypeChangeListener(){
        // If no TaskFilter implementation is found, no listener is set and the list stays unloaded
        // until a filter reports a type.
        val filter = findImplementOrNull(false, BackgroundTasksActivity.TaskFilter::class.java)
        filter?.setListener(this@DownloadTaskFragmentV3,object: BackgroundTasksActivity.TaskFilter.Listener{
            override fun onTaskFilterTypeChange(taskFilterType: Int) {
                // taskType changes only when the reported type differs, but the list below is
                // reloaded either way, so a repeated report still refreshes the screen.
                if (taskType!=taskFilterType){
                    taskType = taskFilterType
                }
                QPhotoManager.getInstance().acquireTransferService { v2: TransferServiceV2 ->
                    synchronized(mDataUpdateLock) {
                        // The when maps 1 to complete tasks, 0 to uncompleted tasks, and any other
                        // value to complete tasks.
                        val tasklist = v2.doWith(TransferServiceV2.Download).taskList
                        transferTaskList.clear()
                        when (taskType) {
                            1 -> transferTaskList.addAll(tasklist.complete)
                            0 -> transferTaskList.addAll(tasklist.uncompleted)
                            else -> transferTaskList.addAll(tasklist.complete)
                        }

                        // The service callback may arrive off the main thread, so drawing is
                        // posted to the UI thread; nothing is posted once the fragment is
                        // detached.
                        activity?.runOnUiThread {
                            showTask()
                        }
                    }
                    // The state listener is added only after the first list has been copied, so
                    // service pushes build on a loaded list.
                    v2.doWith(TransferServiceV2.Download).addTransStateListener(this@DownloadTaskFragmentV3)
                }
            }

        })
    }

    /**
     * Removing the listener here stops the service callbacks from touching the view while the
     * fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        QPhotoManager.getInstance().acquireTransferService { v2: TransferServiceV2 ->
            v2.doWith(TransferServiceV2.Download)
                    .removeTransferStateListener(this)
        }
    }

    /**
     * The view model is scoped to the activity, so its values are shared with the activity's other
     * fragments. Each status posted to it is written into the status field of the task-info bottom
     * dialog. Any exception, such as a missing dialog or view, is only logged.
     */
    private fun initViewModel(){
        mbgTaskViewModel = ViewModelProvider(requireActivity()).get(BackgroundTaskViewModel::class.java)
        mbgTaskViewModel.mStatus.observe(viewLifecycleOwner, Observer {
            try {
                (Util.getTaskInfoBottomDialog().findViewById<View>(R.id.status_value) as TextView).text = it
            }catch (e: Exception){
                DebugLog.log(e.toString())
            }
        })
    }

    /**
     * For a TransferTask, a row is rebuilt only when its status code differs from the one shown.
     * For example, old 5 and new 5 keep the existing row, while old 5 and new 6 recreate it. Other
     * attachments fall back to the base rule.
     */
    override fun checkShouldRecreateStatusItem(
            statusCode: Int,
            oldStatus: QBU_BGTaskStatus,
            attached: Any?
    ): Boolean {
        if (attached is TransferTask) {
            return oldStatus.status != attached.status
        }
        return super.checkShouldRecreateStatusItem(statusCode, oldStatus, attached)
    }

    /**
     * Writes the status code into the attached task before building the display status, so the
     * task object held by the list changes as well.
     */
    override fun OnAcquireUIStatusItem(userStatus: Int, attached: Any?): QBU_BGTaskStatus? {
        if (attached is TransferTask) {
            attached.status = userStatus
            return TransferTask.getQBU_BGTaskStatus(attached)
        }
        return super.OnAcquireUIStatusItem(userStatus, attached)
    }

    override fun OnAcquireStatusColor(defaultColor: Int, statusCode: Int, status: QBU_BGTaskStatus?): Int {
        return defaultColor
    }

    override fun OnAcquireStatusString(
            defaultString: String?,
            statusCode: Int,
            status: QBU_BGTaskStatus?,
            attached: Any?
    ): String? {
        return defaultString
    }

    /**
     * Dispatches row commands: 1 starts, 3 and 4 start or retry, 2 stops, 5 removes, 7 opens the
     * file and 9 shows task info. Any other command, or an attachment that is neither task type,
     * does nothing. Stop and remove go to the service asynchronously by task uid.
     */
    override fun actionExecuted(command: Int, data: Any) {
        val taskData = data as QBU_TransferTaskData
        val userData = taskData.attached
        var task: TransferTask
        if (userData is TransferTask || userData is PhotoDownloadTask) {
            task = if (userData is TransferTask) userData else userData as PhotoDownloadTask
            // Commands 3 and 4 start or retry a task. A missing storage permission asks for permissions first, and on
            // denial only a toast is shown.
            if (command == 4 || command == 3) {
                if (task.status == QBU_BGTaskStatus.FAILED_NO_SYSTEM_STORAGE_PERMISSION) {
                    checkPermissions(false, object : PermissionCallback {
                        override fun onPermissionGranted() {
                            // Runs only after permission is granted. With the status unchanged,
                            // HandleTaskStartAndRetry then takes its storage-permission branch and
                            // retries every uncompleted task.
                            HandleTaskStartAndRetry(task)
                        }

                        override fun onPermissionDenied() {
                            Toast.makeText(activity, resources.getString(com.zendavel.media.R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show()
                        }
                    })
                } else {
                    HandleTaskStartAndRetry(task)
                }
            } else if (command == 2) {
                val finalTask = task
                QPhotoManager.getInstance().acquireTransferService { v: TransferServiceV2 ->
                    v.doAsyncWith(TransferServiceV2.Download)
                            .stopTask(finalTask.uid)
                }
            } else if (command == 1) {
                HandleTaskStartAndRetry(task)
            } else if (command == 7) {
                // A file is opened only for a done or skipped task.
                if (task.status == QBU_BGTaskStatus.DONE_SUCCESS || task.status == QBU_BGTaskStatus.SKIPPED) {
                    val localFileName = task.localFilePath
                    openByOtherApp(localFileName)
                }
            } else if (command == 5) {
                val finalTask1 = task
                QPhotoManager.getInstance().acquireTransferService { v: TransferServiceV2 ->
                    v.doAsyncWith(TransferServiceV2.Download)
                            .removeTask(finalTask1.uid)
                }
            } else if (command == 9) {
                // The info fragment reads its mode from "Task Info type", set to 1 here, and finds
                // the task by "Task Id", with the uid widened to Long. It is shown in the child
                // fragment manager so it shares this fragment's lifecycle.
                val showFragment = FullScreenTaskInfoFragment::class.createInstance()
                showFragment.arguments = bundleOf("Task Info type" to 1,
                "Task Id" to task.uid.toLong())
                showFragment.show(this@DownloadTaskFragmentV3.childFragmentManager,null)
            }
        }
    }

    /**
     * Delayed actions are ignored for download tasks.
     */
    override fun actionDelayExecuted(command: Int, data: Any?) {
    }

    /**
     * (1)if task ID != -1, will update the task item
     */
    override fun onTaskStatusChange(taskGroup: Int, taskId: Int, status: Int) {
        // The taskGroup argument is only logged. The row is looked up in whichever group taskType
        // selects, so a task that is not in the visible list finds no row.
        Log.i(TAG, String.format("onTaskStatusChange taskGroup:%d, taskId:%d", taskGroup, taskId))
        doRunnableOnMainThread {
            // A taskId of -1 carries no row to update, so nothing is redrawn.
            if (taskId != -1) {
                // Status changes go to the group that matches taskType, the one on screen.
                updateGroupChild((if (taskType == 1) GroupCompleteTaskGroupId else GroupIncompleteTaskGroupId).toLong(), taskId.toLong(), status)
                notifyItemChanged(taskId.toLong())
            }
        }
    }

    /*
     * (1)will call showTask
     * (2)Get update complete and in complete task list
     */
    override fun onTaskStructChange(taskGroup: Int, list: TaskManager.TaskList) {
        // Called by the service when tasks are added, removed or move between complete and
        // uncompleted. Only the half matching taskType is kept. When this already runs on the main
        // thread, showTask executes inline while this lock is still held; that works because JVM
        // monitors are reentrant.
        synchronized(mDataUpdateLock) {
            transferTaskList.clear()
            // separate complete and incomplete task record
            if (taskType == 1) {
                if (list.complete.size > 0) transferTaskList.addAll(list.complete)
            } else {
                if (list.uncompleted.size > 0) transferTaskList.addAll(list.uncompleted)
            }
            Log.i(TAG, "local list size check " + transferTaskList.size)
            doRunnableOnMainThread {
                showTask()
            }
        }
    }

    override fun onTaskProgressChange(taskGroup: Int, taskId: Int, transferredFileSize: Long, totalFileSize: Long, averageSpeed: Float) {
        // Progress is a whole percent of transferredFileSize over totalFileSize, truncated; e.g.
        // 750 of 1000 bytes gives 75. A totalFileSize of zero gives 0.
        val progress = if (totalFileSize != 0L) (100 * (transferredFileSize.toFloat() / totalFileSize)).toInt() else 0
        Log.i(TAG, String.format("onTaskProgressChange taskGroup:%d, taskId:%d", taskGroup, taskId))
        // Every progress callback marks the row with status code 3, whatever status the service
        // reported before.
        val transferStatus = 3
        doRunnableOnMainThread {
            // Progress updates go to the group that matches taskType, the one on screen.
            updateGroupChild(if (taskType == 1) GroupCompleteTaskGroupId else GroupIncompleteTaskGroupId, taskId, transferStatus, progress, transferredFileSize, totalFileSize, averageSpeed)
            // The row key is the task uid, the same id addChildToUIGroup used when it added the
            // row.
            notifyItemChanged(taskId.toLong())
        }
    }

    /*
      * (1)Ensure UI update happen on main thread.
      */
    private fun doRunnableOnMainThread(runnable: Runnable) {
        // Off the main thread, the runnable is posted through requireActivity, which throws
        // IllegalStateException if the fragment is no longer attached. On the main thread, it runs
        // at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            requireActivity().runOnUiThread(runnable)
        } else {
            runnable.run()
        }
    }

    /*
      * (1)Show task details
      * (2)according to TaskType to show complete task and  incomplete task
      * (3)If task is empty, Do not show task
      */
    protected fun showTask() {
        // If the fragment is detached, the method returns before clearing, so the last list stays
        // as it was.
        synchronized(mDataUpdateLock) {
            if (activity == null) return
            // Groups are always cleared and built again from transferTaskList, so only one group,
            // complete or incomplete, is ever shown at a time.
            clearAllData()
            // The header shows the count in parentheses. For example, 3 completed tasks give the
            // completed-tasks title followed by " (3)". postValue is used so the count can be
            // published from any thread.
            if (transferTaskList.size > 0) {
                mbgTaskViewModel.mCompleteTaskSize.postValue(transferTaskList.size)
                val taskSize = String.format(" (%d)", transferTaskList.size)
                // only show complete and incomplete
                if (taskType == 1) {
                    addGroupParent(requireActivity().getString(com.zendavel.media.R.string.str_completed_tasks)+ taskSize, GroupCompleteTaskGroupId.toLong())
                    addChildToUIGroup(GroupCompleteTaskGroupId, transferTaskList)
                } else {
                    addGroupParent(requireActivity().getString(com.zendavel.media.R.string.str_incomplete_tasks) + taskSize, GroupIncompleteTaskGroupId.toLong())
                    addChildToUIGroup(GroupIncompleteTaskGroupId, transferTaskList)
                }
                mNoTaskLayout.visibility = View.GONE
            } else {
                // Empty state: the group area is already cleared, the no-task layout shows the
                // empty-task title, and the view model count is set to 0.
                val subTitle = mNoTaskLayout.findViewById<View>(com.lanmetro.base.uiv2.R.id.tv_subTitle) as TextView
                subTitle.setText(R.string.empty_bg_task_title)
                mNoTaskLayout.visibility = View.VISIBLE
                mbgTaskViewModel.mCompleteTaskSize.postValue(0)
            }
            updateToolbarGroupItemCount()
        }
        // Runs outside the lock, after the groups have been rebuilt. The footer then shows the
        // total-task label, a comma string and the count, for example the label followed by "3".
        notifyDataSetChanged()
        val tasksize = transferTaskList.size
        setBottomText(getString(com.zendavel.media.R.string.str_total_task) + getString(com.zendavel.media.R.string.comma) + tasksize)
    }

    /**
     * The count is put into the background_items format string. It comes from the same
     * transferTaskList the groups were built from, so the toolbar and the list agree.
     */
    private fun updateToolbarGroupItemCount() {
        mTaskAmount.text = String.format(
            requireActivity().getString(R.string.background_items),
            transferTaskList.size
        )
    }

    /**
     * Each task becomes one row keyed by its uid, with the server's display name and DDNS flag
     * looked up by serverID. The two branches differ only in the path column: action 2 shows
     * localFilePath and any other action shows remoteFilePath. Progress, sizes and speed start at
     * zero and are filled in later by onTaskProgressChange.
     */
    protected fun addChildToUIGroup(groupID: Int, listdata: ArrayList<TransferTask>) {
        for (task in listdata) {
            val serverInfo = ServerConnectionManager.getServerInfo(task.serverID)
            val serverName = serverInfo.first //severDisplayName
            val isDDNS = serverInfo.second //is DDNS
            val createTime = TransferHelper.UnixTimeMillisToCalenderString(task.createTime)
            if (task.action == 2) {
                addGroupChild(groupID.toLong(),
                        task.uid.toLong(),
                        task.name,
                        createTime,
                        serverName,
                        task.localFilePath,
                        task.status,
                        0,
                        0,
                        0,
                        0f,
                        task,
                        "",
                        task.remoteFilePath,
                        isDDNS
                )
            } else {
                addGroupChild(groupID.toLong(),
                        task.uid.toLong(),
                        task.name,
                        createTime,
                        serverName,
                        task.remoteFilePath,
                        task.status,
                        0,
                        0,
                        0,
                        0f,
                        task,
                        "",
                        task.remoteFilePath,
                        isDDNS
                )
            }
        }
    }

    /**
     * Open the downloaded file with another app
     * (1) if file is not exits, show file not exits Toast
     * (2) if file exits, and find intent action view,will open download file
     * (3) if no app on the device can open it, will show a message
     * @param path
     */
    private fun openByOtherApp(path: String) {
        // The MIME type comes from the file name only. If QuMagieApp.mimeTypes is null, the intent
        // carries no type.
        val file = QCL_File(requireContext(), path)
        if (!file.exists()) {
            Toast.makeText(activity, com.zendavel.media.R.string.error_file_does_not_exists, Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        val mimeType = QuMagieApp.mimeTypes?.getMimeType(file.name)
        intent.setDataAndType(QCL_Uri.fromFile(file, requireContext(), intent), mimeType)
        try {
            // If no installed app handles the view intent, a toast is shown instead of the
            // exception escaping.
            startActivity(intent)
        } catch (exp: ActivityNotFoundException) {
            Toast.makeText(requireContext(), com.zendavel.media.R.string.str_please_check_you_have_appropriate_application_to_open_it, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only TransferTask attachments get an image. A null mineType keeps photo mode, and any type
     * not starting with "image/" switches to video mode. Display then tries the cached thumbnail
     * for an existing local file, then the local file itself, and otherwise a server thumbnail.
     */
    override fun onImageLoadingRequest(imageView: ImageView?, attached: Any?) {
        if (attached !is TransferTask) return;
        var localFilePath: String? = ""
        var mPhotoMode = true
        if (attached.mineType != null) {
            if (attached.mineType.startsWith("image/")) {
                mPhotoMode = true
                QphotoDefaultImageOptions.optionsPhoto
            } else {
                mPhotoMode = false
                QphotoDefaultImageOptions.optionsVideo
            }
        } else {
            QphotoDefaultImageOptions.optionsPhoto
        }
        val task = attached
        if (mTaskMode == 1) {
            localFilePath = attached.localFilePath
            val file = File(attached.localFilePath)
            if (file.exists()) {
                // The cache name is derived from both the file name and its modification time, so
                // a file rewritten in place does not reuse an old thumbnail.
                val cacheName = ExtraThumbnailHelper.getLocalCacheName(file.name, file.lastModified())
                val localCacheThumb = ExtraThumbnailHelper.getThumbnailFile(activity, cacheName)
                if (localCacheThumb != null) {
                    PhotoDisplayUtil.instance?.DisplayBackgroundServiceImage(localCacheThumb.absolutePath, imageView, mPhotoMode)
                    return
                } else {
                    PhotoDisplayUtil.instance?.DisplayBackgroundServiceImage(localFilePath, imageView, mPhotoMode)
                    return
                }
            } else {
                // Thumbnail is requested from the server when the local file is missing
                PhotoDisplayUtil.instance?.taskSubmitSingleThread?.useHandler()?.post {
                    var requestUrl = ""
                    val server = serverController!!.getServer(task.serverID)
                    val mNetworkType = QCL_NetworkCheck.getConnectiveType(activity)
                    var session: QCL_Session? = null
                    // A server request is built only when the task's server is known, the
                    // connection type is not 1, and a session can be acquired. Otherwise
                    // requestUrl stays empty and the image is left as it is.
                    if (server != null && mNetworkType != 1) {
                        session = Utils.acquireSession(server.uniqueID)
                        if (session != null) {
                            requestUrl = QSRequestConfig
                                    .formatThumbnailRequestString(session, task.fileId, if (mPhotoMode) "photo" else "video", "1", "display")
                        }
                    }

                    if (requestUrl.isEmpty()) {
                        return@post
                    }

                    val finalRequestUrl = requestUrl
                    val finalSession: QCL_Session? = session

                    // The image view must be touched on the main thread, so the display call is
                    // posted to the main looper with the task's fileId and the session the URL was
                    // built from.
                    android.os.Handler(
                        Looper.getMainLooper()).post {
                        PhotoDisplayUtil.instance?.DisplayBackgroundServiceImage(
                            finalRequestUrl,
                            imageView,
                            mPhotoMode,
                            (attached as TransferTask).fileId,
                            finalSession
                        );
                    }
                }
            }
        }
    }

    /*
      * (1)Start or retry a task, asking for confirmation where needed
      * @param task
      */
    protected fun HandleTaskStartAndRetry(task: TransferTask?) {
        // A null task is ignored. Each branch ends in an asynchronous service call keyed by the
        // task uid, except the storage case, which retries all uncompleted tasks.
        if (task != null) {
            // A Wi-Fi only failure asks to allow mobile data. The network policy is set to 0 before the
            // retry, so the retry runs under the new policy.
            if (task.status == QBU_BGTaskStatus.FAILED_WIFI_ONLY) {
                // Title 0 makes showConfirmDialog show no title. The retry runs only if the user
                // confirms.
                showConfirmDialog(0, R.string.execute_wifi_only_task_with_mobile_network_message, com.zendavel.qtshttp.R.string.ok, Runnable {
                    QPhotoManager.getInstance().acquireTransferService { v2: TransferServiceV2 ->
                        v2.doAsyncWith(TransferServiceV2.Download)
                                .changeNetworkPolicy(0, task.uid)
                        v2.doAsyncWith(TransferServiceV2.Download)
                                .retryTask(task.uid)
                    }
                })
            } else if (task.status == QBU_BGTaskStatus.FAILED_SSL_CERTIFICATE_FAILURE) {
                // A certificate failure asks about the certificate. Confirm forces the certificate to pass
                // before retrying; cancel still retries but without the force.
                QBU_DialogManagerV2.showMessageDialog2WithVersionCheck(activity, requireActivity().resources.getString(com.zendavel.media.R.string.verify_certificate), requireActivity().resources.getString(com.zendavel.media.R.string.cannot_confirm_address_is_secure), false, "", null, requireActivity().resources.getString(com.zendavel.media.R.string.confirm),
                        { dialog: DialogInterface?, which: Int ->
                            task?.forcePassSslCertificate()
                            QPhotoManager.getInstance().acquireTransferService { v2: TransferServiceV2 ->
                                v2.doAsyncWith(TransferServiceV2.Download)
                                        .retryTask(task.uid)
                            }
                        }, requireActivity().resources.getString(com.zendavel.qtshttp.R.string.cancel),
                        { dialog: DialogInterface?, which: Int ->
                            QPhotoManager.getInstance().acquireTransferService { v2: TransferServiceV2 ->
                                v2.doAsyncWith(TransferServiceV2.Download)
                                        .retryTask(task.uid)
                            }
                        })
            } else if (task.status == QBU_BGTaskStatus.FAILED_NO_SYSTEM_STORAGE_PERMISSION) {
                // A missing storage permission retries every uncompleted task, not just this one.
                QPhotoManager.getInstance().acquireTransferService { v2: TransferServiceV2 ->
                    v2.doAsyncWith(TransferServiceV2.Download)
                            .retryAllUncompletedTask()
                }
            } else {
                QPhotoManager.getInstance().acquireTransferService { v2: TransferServiceV2 ->
                    v2.doAsyncWith(TransferServiceV2.Download)
                            .retryTask(task.uid)
                }
            }
        }
    }

    /*
     * Start all incomplete files confirm dialog show
     */
    protected fun showStartAllConfirmDB() {
        // Starts every uncompleted task after confirmation, leaving each task's network policy as
        // it is.
        showConfirmDialog(com.zendavel.media.R.string.str_start_all_incomplete, com.zendavel.media.R.string.str_are_you_sure_you_want_to_start_all_incomplete_tasks, com.zendavel.media.R.string.str_ok
        ) {
            QPhotoManager.getInstance().acquireTransferService { v2: TransferServiceV2 ->
                v2.doAsyncWith(TransferServiceV2.Download)
                        .startAllUncompletedTask()
            }
        }
    }

    /*
     * Will opertation start all incomplete task for 3G 4G files
     */
    protected fun showStartAllForce3GConfirm() {
        // Chosen by the menu when a wifi_only preference is set and the connection is of type 3.
        // It sets the network policy of all uncompleted tasks to 0 before starting them, the same
        // policy value the single-task Wi-Fi retry uses.
        showConfirmDialog(com.zendavel.media.R.string.str_start_all_incomplete, R.string.execute_wifi_only_task_with_mobile_network_message, com.zendavel.media.R.string.str_ok
        ) {
            QPhotoManager.getInstance().acquireTransferService { transferServiceV2: TransferServiceV2 ->
                transferServiceV2.doAsyncWith(TransferServiceV2.Download)
                        .changeUncompletedNetworkPolicy(0)
                transferServiceV2.doAsyncWith(TransferServiceV2.Download)
                        .startAllUncompletedTask()
            }
        }
    }

    /*
     * Stop all incomplete task confirm show
     */
    protected fun showStopAllIncompleteConfirmDB() {
        // Stops every uncompleted task after confirmation. Completed records are not touched.
        showConfirmDialog(com.zendavel.media.R.string.str_stop_all, com.zendavel.media.R.string.str_are_you_sure_you_want_to_stop_all_incomplete_tasks, com.zendavel.media.R.string.str_ok) {
            QPhotoManager.getInstance().acquireTransferService { v2: TransferServiceV2 ->
                v2.doAsyncWith(TransferServiceV2.Download)
                        .stopAllUncompletedTask()
            }
        }
    }

    /*
    * Remove all incomplete task confirm dialog show
    */
    protected fun showRemoveAllInCompleteConfirmDB() {
        // The message reuses the remove-all-tasks text, but the service call removes only
        // incomplete tasks.
        showConfirmDialog(com.zendavel.media.R.string.str_remove_all, com.zendavel.media.R.string.str_are_you_sure_you_want_to_remove_all_tasks, com.zendavel.media.R.string.str_ok) {
            QPhotoManager.getInstance().acquireTransferService { v2: TransferServiceV2 ->
                v2.doAsyncWith(TransferServiceV2.Download)
                        .removeAllInComplete()
            }
        }
    }

    /*
     * Remove all task confirm dialog show
     */
    protected fun showRemoveAllConfirmDB() {
        // Removes complete and incomplete records alike after confirmation. The menu shown here
        // does not call it.
        showConfirmDialog(com.zendavel.media.R.string.str_remove_all, com.zendavel.media.R.string.str_are_you_sure_you_want_to_remove_all_tasks, com.zendavel.media.R.string.str_ok) {
            QPhotoManager.getInstance().acquireTransferService { v2: TransferServiceV2 ->
                v2.doAsyncWith(TransferServiceV2.Download)
                        .removeAll()
            }
        }
    }

    /*
     * Remove complete confirm dialog show
     */
    protected fun showRemoveCompleteConfirmDB() {
        // Removes only completed task records after confirmation.
        showConfirmDialog(com.zendavel.media.R.string.str_remove_completed, com.zendavel.media.R.string.str_are_you_sure_you_want_to_remove_all_completed_tasks, com.zendavel.media.R.string.str_ok) {
            QPhotoManager.getInstance().acquireTransferService { v2: TransferServiceV2 ->
                v2.doAsyncWith(TransferServiceV2.Download)
                        .removeAllComplete()
            }
        }
    }

    /*
     * (1)If title is 0, will not show title
     * (2)if title can use, will show title
     * (3)Cancel and positive button add action listener
     */
    protected fun showConfirmDialog(titleString: Int, messageString: Int, positiveBtnString: Int, postExecuteRunnable: Runnable) {
        // The positive button runs the given runnable, and the cancel button only dismisses the
        // dialog. A titleString of 0 passes a null title instead of resolving resource 0.
        com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2.showMessageDialog_2Btn(
            requireContext(), 0, if (titleString == 0) null else requireContext().getString(titleString),
            requireContext().getString(messageString), null, true, positiveBtnString, { dialog: DialogInterface?, which: Int -> postExecuteRunnable.run() },
            true, com.zendavel.qtshttp.R.string.cancel, { dialog: DialogInterface?, which: Int -> dialog?.dismiss() }, true, true)
    }

    private fun Log(log: String) {
        Log.i(TAG, log)
    }

    /**
     * QBU global menu item click listener
     * (1)if click stop all incomplete task
     * (2)if click start all incomplete task
     * (3)if click remove all incomplete tasks record
     * (4)if click remove completed task record
     */
    val globalMenuClicklistener: IMenuBottomSheet = object : IMenuBottomSheet {
        // Item ids not listed here are ignored.
        override fun itemCallback(itemID: Int) {
            when (itemID) {
                R.id.stop_all -> showStopAllIncompleteConfirmDB()
                // For start_all_incomplete, the Wi-Fi-only prompt appears only when the activity
                // exists, the network is available, the connection type is 3 and the wifi_only
                // preference is true. For example, with type 3 and wifi_only false, the plain
                // start-all confirm is shown. Any failed condition also falls back to the plain
                // confirm.
                R.id.start_all_incomplete -> if (activity != null && QCL_NetworkCheck.networkIsAvailable(activity) && QCL_NetworkCheck.getConnectiveType() == 3) {
                    if (activity!!.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getBoolean("wifi_only", false)) {
                        showStartAllForce3GConfirm()
                    } else {
                        showStartAllConfirmDB()
                    }
                } else {
                    showStartAllConfirmDB()
                }
                R.id.remove_all -> showRemoveAllInCompleteConfirmDB()
                R.id.remove_completed -> showRemoveCompleteConfirmDB()
                else -> {
                }
            }
        }
    }
    /**
     * Parent ids for the two groups. Rows are keyed by task uid, so these large values are
     * distinct from the parent ids of the two groups.
     */
    protected var GroupCompleteTaskGroupId = 10000000
    protected var GroupIncompleteTaskGroupId = 20000000
    /**
     * Guards transferTaskList and the group rebuild in showTask, because the service callbacks and
     * the filter reload may run on other threads.
     */
    protected val mDataUpdateLock = Any()
    /**
     * Holds only the tasks of the type being shown, and is replaced wholesale on each reload.
     */
    private val transferTaskList = ArrayList<TransferTask>()
    /**
     * Stays -1 until the activity's filter reports a type. In the code here, 1 selects complete
     * tasks and 0 selects incomplete ones.
     */
    var taskType = -1

    companion object{
        fun newInstance(): Fragment {
            return DownloadTaskFragmentV3()
        }
    }

}
