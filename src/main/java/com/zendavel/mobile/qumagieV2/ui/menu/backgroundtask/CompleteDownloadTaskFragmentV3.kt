/*
 * Shows the download tasks that the transfer service reports as complete in a grouped swipe list,
 * and turns row and menu actions into calls on that service. On resume it copies the service's
 * complete list into completeList, draws it through showTask and registers itself as a
 * TransferStateListener; on pause it unregisters. Structure changes replace completeList and
 * redraw, while status and progress callbacks update one child row on the main thread.
 * completeList is guarded by mDataUpdateLock, which the service callbacks and showTask all take.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.backgroundtask

import android.content.Context
import android.content.DialogInterface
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
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.backgroundtask.QphotoBackgroundTaskActivityV3
import com.zendavel.mobile.qumagie.backgroundtask.Util
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceAvailableListener
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TaskManager
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TransferStateListener
import com.zendavel.mobile.qumagie.thumbnail.ExtraThumbnailHelper
import com.zendavel.mobile.qumagieV2.util.PermissionCallback
import com.zendavel.mobile.qumagieV2.util.Utils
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

/**
 * Serves three callback roles for the base swipe list: transfer state changes from the download
 * TaskManager, row action commands, and thumbnail loading requests. All three are registered in
 * init.
 */
@Deprecated("Use DownloadTaskFragmentV3 instead")
class CompleteDownloadTaskFragmentV3 : QuMagieBGTaskSwipeDetailFragment(), TransferStateListener,
    QBU_TransferActionNotifyListenerV2, QuMagieBaseBGTask_SwipeDetailFragment.OnImageLoadingListener {

    private val TAG = "CompleteDownloadTaskFragmentV3"

    lateinit var mView: View
    /**
     * Fixed at 1; onImageLoadingRequest loads thumbnails only when it equals 1.
     */
    private val mTaskMode = 1
    /**
     * Set in onAttach. addChildToUIGroup and the remote thumbnail lookup dereference it with !!,
     * so both need the fragment attached first.
     */
    var serverController: QBW_ServerController? = null
    /**
     * Group id of the single parent row under which every completed task is added; status and
     * progress updates are also routed to this group.
     */
    protected var GroupCompleteTaskGroupId = 10000000
    protected var GroupIncompleteTaskGroupId = 20000000
    /**
     * Shared by onResume's service callback, onTaskStructChange and showTask so that completeList
     * is never cleared and refilled while a redraw reads it.
     */
    protected val mDataUpdateLock = Object()
    /**
     * Working copy of the service's complete tasks; it is replaced wholesale on each structure
     * change rather than patched.
     */
    private val completeList = ArrayList<TransferTask>()
    /**
     * Maps a task's serverID to its server name, filled lazily by addChildToUIGroup so each server
     * is looked up at most once while the fragment lives.
     */
    var serverNameLocalCache = HashMap<String, String>()
    /**
     * Companion cache to serverNameLocalCache, keyed the same way, holding the user name from the
     * same server lookup.
     */
    private val userNameLocalCache = HashMap<String, String>()

    companion object {
        fun newInstance(): Fragment = CompleteDownloadTaskFragmentV3()
    }

    /**
     * Keeps the base colour for every status; no status-specific override.
     */
    override fun OnAcquireStatusColor(defaultColor: Int, statusCode: Int, status: QBU_BGTaskStatus?): Int {
        return defaultColor
    }

    /**
     * Keeps the base text for every status.
     */
    override fun OnAcquireStatusString(defaultString: String?, statusCode: Int, status: QBU_BGTaskStatus?, attachedData : Any?): String? {
        return defaultString
    }

    /**
     * Fetches the server controller as soon as a context exists, before onCreateView runs init and
     * before any list is drawn.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        serverController = QPhotoManager.getServerController(context)
    }

    /**
     * init runs here, before the view is returned, so the listeners and the view model are in
     * place before onResume draws the list.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_background_task_swipe_detail, container, false)
        init(view as ViewGroup)
        return view
    }

    /**
     * Stops when the base init fails. Otherwise it enables stable ids, which fit because each
     * child row uses its task uid as its id, and registers this fragment as the action,
     * image-loading and status-text handler.
     */
    override fun init(containerView: ViewGroup): Boolean {
        if (super.init(containerView) == false) return false
        setUseStableID(true)
        setTransferActionNotifyListener(this)
        setImageLoadingListener(this)
        setTransferStatusResponseInterface(this)
        findToolbarOwner().setHomeAsUp(true)
        initViewModel()
        return true
    }

    /**
     * Each resume takes a fresh snapshot of the download task list, so changes made while paused
     * are shown without waiting for a callback.
     */
    override fun onResume() {
        super.onResume()
        QPhotoManager.getInstance().acquireTransferService(object : TransferServiceAvailableListener {
            override fun OnServiceAvailable(service: TransferServiceV2) {
                synchronized(mDataUpdateLock) {
                    // The list is read inside the lock, so this copy cannot interleave with
                    // onTaskStructChange.
                    val taskList = service.doWith(TransferServiceV2.Download).getTaskList()
                    completeList.clear()
                    completeList.addAll(taskList.complete)
                    // Runs while mDataUpdateLock is still held, so the posted showTask sees the
                    // list just copied; nothing is posted if the fragment was detached before the
                    // service became available.
                    activity?.runOnUiThread(Runnable {
                        showTask()
                    })
                }
                // The listener is added after the first copy and outside the lock; onPause removes
                // it, so callbacks arrive only while the fragment is resumed.
                service.doWith(TransferServiceV2.Download).addTransStateListener(this@CompleteDownloadTaskFragmentV3)
            }

            fun checkTaskFileExist(arrayList: ArrayList<TransferTask>) {
                for(task in arrayList){
                    if(!TextUtils.isEmpty(task.localFilePath)){
                        if(!File(task.localFilePath).exists()){
                            actionExecuted(5,task)
                        }
                    }
                }
            }
        })

    }

    /**
     * Mirrors onResume: unregisters this fragment from the download manager so no state callback
     * reaches a paused fragment.
     */
    override fun onPause() {
        super.onPause()
        QPhotoManager.getInstance().acquireTransferService { service ->
            service.doWith(TransferServiceV2.Download).removeTransferStateListener(this)
        }
    }

    /**
     * The view model is scoped to the activity, so status text posted from elsewhere in that
     * activity reaches this observer. Each status value is written into the status_value view of
     * the task info bottom dialog. Any exception, such as when that dialog or view is not
     * available, is logged and ignored.
     */
    private fun initViewModel() {
        mbgTaskViewModel = ViewModelProvider(requireActivity()).get(BackgroundTaskViewModel::class.java)
        mbgTaskViewModel.mStatus.observe(getViewLifecycleOwner(),{
            try {
                val status = Util.getTaskInfoBottomDialog().findViewById<View>(R.id.status_value) as TextView
                status.setText(it)
            }catch (e: java.lang.Exception){
                DebugLog.log(e.toString())

            }
        })
    }

    /**
     * For a TransferTask the status row is rebuilt only when its stored status differs from the
     * task's current status; other data falls back to the base rule.
     */
    override fun checkShouldRecreateStatusItem(statusCode: Int, oldStatus: QBU_BGTaskStatus, attachedData : Any?): Boolean {
        if (attachedData is TransferTask) {
            val task = attachedData
            return !oldStatus.status.equals(task.status)
        } else {
            return super.checkShouldRecreateStatusItem(statusCode, oldStatus, attachedData)

        }
    }

    /**
     * Writes userStatus into the task itself before building the status item, so the task object
     * keeps the requested status after this call.
     */
    override fun OnAcquireUIStatusItem(userStatus: Int, attachedData : Any?): QBU_BGTaskStatus? {
        if (attachedData is TransferTask) {
            val task = attachedData as TransferTask
            task.status = userStatus
            return TransferTask.getQBU_BGTaskStatus(task)
        } else {
            return super.OnAcquireUIStatusItem(userStatus, attachedData)
        }
    }

    /**
     * A taskId of -1 is ignored. Otherwise the child whose id equals taskId is updated, which
     * matches because addChildToUIGroup uses each task's uid as its child id.
     */
    override fun onTaskStatusChange(taskGroup: Int, taskId: Int, status: Int) {
        val msg = String.format("onTaskStatusChange taskGroup:%d, taskId:%d", taskGroup, taskId)
        Log.i(TAG, msg)
        doRunnableOnMainThread {
            if (taskId != -1) {
                updateGroupChild(GroupCompleteTaskGroupId.toLong(), taskId.toLong(), status)
                notifyItemChanged(taskId.toLong())
            }
        }
    }

    /**
     * An empty complete list still clears completeList, so the redraw shows the empty state. When
     * called on the main thread, showTask runs inline while this thread already holds the lock;
     * the lock is reentrant, so it does not block.
     */
    override fun onTaskStructChange(taskGroup: Int, list: TaskManager.TaskList) {
        synchronized(mDataUpdateLock) {
            completeList.clear()
            if (list.complete.size > 0) completeList.addAll(list.complete);
            Log.i(TAG,"local list size check ${completeList.size}")
            doRunnableOnMainThread {
                    showTask()
            }
        }
    }

    /**
     * Example: 512 of 2048 bytes gives 512 / 2048 = 0.25, times 100 = 25 percent. The row is
     * updated with status code 3 together with the sizes and average speed.
     */
    override fun onTaskProgressChange(taskGroup: Int, taskId: Int, transferredFileSize: Long, totalFileSize: Long, averageSpeed: Float) {
        // A zero totalFileSize gives 0 percent; otherwise the percentage is not clamped to 0..100
        // here.
        val percentage = if (totalFileSize != 0L) (transferredFileSize / totalFileSize.toFloat() * 100).toInt() else 0
        val msg = String.format("onTaskProgressChange taskGroup:%d, taskId:%d", taskGroup, taskId)
        Log.i(TAG, msg)
        doRunnableOnMainThread {
            updateGroupChild(GroupCompleteTaskGroupId, taskId, 3, percentage, transferredFileSize, totalFileSize, averageSpeed)
            notifyItemChanged(taskId.toLong())
        }
    }

    /**
     * Runs the runnable inline when already on the main thread and posts it to the activity
     * otherwise. requireActivity throws if the fragment has been detached by the time a background
     * callback arrives.
     */
    private fun doRunnableOnMainThread(runnable: Runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            requireActivity().runOnUiThread(runnable)
        } else {
            runnable.run()
        }
    }

    /**
     * 更新任務內容至 UI上
     */

    protected fun showTask() {
        // Holds mDataUpdateLock for the whole rebuild, so completeList cannot be replaced while
        // its rows are being added.
        synchronized(mDataUpdateLock) {

            //防止活頁本身已被刪除，掛案顯示
            if (activity == null) {
                return
            }

            // Every redraw starts from an empty list, so tasks removed from the service disappear
            // from the UI.
            clearAllData()
            //------------------加入Completed的任務至ListView中--------------//
            if (completeList.size > 0) {
                // postValue is used because showTask can be reached from non-main threads through
                // the lock holders; the count is delivered later on the main thread.
                mbgTaskViewModel.mCompleteTaskSize.postValue(completeList.size)
                // Example: three completed tasks give the suffix " (3)" on the group title.
                val completed = String.format(" (%d)", completeList.size)
                addGroupParent(requireActivity().getString(com.zendavel.media.R.string.str_completed_tasks) + completed, GroupCompleteTaskGroupId.toLong())
                addChildToUIGroup(GroupCompleteTaskGroupId, completeList)
            }


            // With no completed tasks no group is added; the placeholder layout shows the
            // no-download message and the view model count is reset to 0.
            if(completeList.size==0){
                val subtitleText=mNoTaskLayout.findViewById<TextView>(com.lanmetro.base.uiv2.R.id.tv_subTitle)
                subtitleText.setText(com.zendavel.media.R.string.no_download_task)
                mNoTaskLayout.visibility=View.VISIBLE
                mbgTaskViewModel.mCompleteTaskSize.postValue(0)
            }else{
                mNoTaskLayout.visibility=View.GONE
            }
        }
        // The adapter refresh and the bottom total run after the lock is released, reading
        // completeList's size at that moment.
        notifyDataSetChanged()
        // 下方總共任務說明
        val total: Int = completeList.size
        setBottomText(getString(com.zendavel.media.R.string.str_total_task) + getString(com.zendavel.media.R.string.comma) + total)
    }


    /**
     * Adds one child per task under parent group i, using the task uid as the child id. Progress
     * values are all zero because these rows describe finished tasks.
     */
    protected fun addChildToUIGroup(i: Int, list: ArrayList<TransferTask>) {
        for (task in list) {
            // Server and user names are cached by serverID; userName stays "admin" when the
            // server is unknown.
            var serverName: String? = serverNameLocalCache[task.serverID]
            var userName: String = userNameLocalCache[task.serverID] ?: "admin"
            if (serverName == null) {
                // On a cache miss the server is looked up; if it is not found, serverName stays
                // null and nothing is cached, so the lookup repeats on the next redraw.
                val server = serverController!!.getServer(task.serverID)
                if (server != null) {
                    serverName = server.name
                    serverNameLocalCache.put(task.serverID, serverName)
                    userName = server.username
                    userNameLocalCache.put(task.serverID, userName)
                }
            }

            val createDate = TransferHelper.UnixTimeMillisToCalenderString(task.createTime)
            // Tasks with action 2 show their local file path in the path column; all others show
            // the remote path. Both pass the remote path as the last argument.
            if (task.action == 2) {
                addGroupChild(i.toLong(), task.uid.toLong(), task.name, createDate, serverName, task.localFilePath, task.status, 0, 0, 0, 0f, task, userName, task.remoteFilePath)
            } else {
                addGroupChild(i.toLong(), task.uid.toLong(), task.name, createDate, serverName, task.remoteFilePath, task.status, 0, 0, 0, 0f, task, userName, task.remoteFilePath)
            }
        }
    }


    /**
     * data must be a QBU_TransferTaskData, since the cast throws otherwise, and only attachments
     * that are TransferTask are acted on. Command 2 stops the task, 1, 3 and 4 retry it, 7 opens a
     * successful download, 5 removes the task and 9 opens the info page; any other command is
     * ignored.
     */
    override fun actionExecuted(command: Int, data: Any) {
        val dataStruct : QBU_TransferTaskData =  data as QBU_TransferTaskData
        if(dataStruct.attached is TransferTask){
            val task : TransferTask = dataStruct.attached as TransferTask
            if (command == 2) {
                QPhotoManager.getInstance().acquireTransferService { service ->
                    service.doAsyncWith(TransferServiceV2.Download).stopTask(task.uid)
                }
                return
            } else if (command == 3 || command == 4) {
                // A missing storage permission needs the permission check first; the retry runs only from the granted
                // callback.
                if (task.status == QBU_BGTaskStatus.FAILED_NO_SYSTEM_STORAGE_PERMISSION) {
                    checkPermissions(false,object : PermissionCallback{
                        override fun onPermissionGranted() {
                            HandleTaskStartAndRetry(task)
                        }

                        override fun onPermissionDenied() {
                            Toast.makeText(activity, resources.getString(com.zendavel.media.R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show()
                        }

                    })
                    return
                } else {
                    HandleTaskStartAndRetry(task)
                }
                return
            } else if (command == 1) {
                HandleTaskStartAndRetry(task)
                return
            } else if (command == 7) {
                //開啟下載完成後的檔案
                if (task.status == QBU_BGTaskStatus.DONE_SUCCESS) {
                    // Playback is delegated to the host activity and happens only when it is a
                    // QphotoBackgroundTaskActivityV3; under any other host nothing opens.
                    if (activity is QphotoBackgroundTaskActivityV3) {
                        (activity as QphotoBackgroundTaskActivityV3).playItem(task)
                    }
                }
            } else if (command == 5) {
                // Removal is queued on the service; the UI changes only when the service later
                // reports a new task structure.
                QPhotoManager.getInstance().acquireTransferService { service -> service.doAsyncWith(TransferServiceV2.Download).removeTask(task.uid) }
                return
            } else if (command == 9) {
                // Shows the info page for the row's whole data structure, with this fragment
                // passed as the last argument.
                Util.Companion.showInfoPage(requireContext(), dataStruct, this)
            }
        }

    }

    /**
     * Delayed commands need no handling on this screen.
     */
    override fun actionDelayExecuted(command: Int, data: Any?) {

    }

    /**
     * A local file that exists is shown from its cached thumbnail when one is found, else from the
     * file itself. Otherwise a thumbnail URL is built off the main thread and shown on it. A task
     * with no mime type is treated as an image.
     */
    override fun onImageLoadingRequest(imageView: ImageView?, attachedData : Any?) {
        if (attachedData is TransferTask) {
            val task : TransferTask =  attachedData;
            val isImage: Boolean = task.mineType == null || task.mineType.startsWith("image/")
            if (mTaskMode == 1) {
                val localFilePath = task.localFilePath
                val file = File(task.localFilePath)
                if (file.exists()) {
                    // The cache name depends on the file's name and modification time, so a
                    // rewritten file maps to a different cache entry.
                    val cacheFileName = ExtraThumbnailHelper.getLocalCacheName(file.name, file.lastModified())
                    val cacheFile = ExtraThumbnailHelper.getThumbnailFile(activity, cacheFileName)
                    if (cacheFile != null) {
                        PhotoDisplayUtil.instance?.DisplayBackgroundServiceImage(cacheFile.absolutePath, imageView, isImage)
                    } else {
                        PhotoDisplayUtil.instance?.DisplayBackgroundServiceImage(localFilePath, imageView, isImage)
                    }
                } else {
                    // The server lookup and session work run on the display helper's single
                    // background thread. No URL is built when the server is unknown or
                    // getConnectiveType returns 1, and then nothing is displayed.
                    PhotoDisplayUtil.instance?.taskSubmitSingleThread?.useHandler()?.post(Runnable {
                        val server: QCL_Server? = serverController!!.getServer(task.serverID)
                        val connectivity = QCL_NetworkCheck.getConnectiveType(activity)
                        var url = "";
                        if (server != null && connectivity != 1) {
                            val serverUniqueID = server.uniqueID
                            val session = Utils.acquireSession(serverUniqueID)
                            val type : String = if (isImage) "photo" else "video"
                            url = QSRequestConfig.formatThumbnailRequestString(session, task.fileId, type, "1", "display");
                        }
                        if (url.isEmpty()) {
                            return@Runnable
                        }
                        val postR = Runnable {
                            PhotoDisplayUtil.instance?.DisplayBackgroundServiceImage(url, imageView, isImage, attachedData.fileId)
                        }
                        // The image view may only be touched on the main thread, so the display
                        // call is posted to the main looper.
                        Handler(Looper.getMainLooper()).post(postR)
                    })
                }
            }
        }
    }

    /**
     * Null tasks are ignored. The retry path depends on why the task failed; every path ends in a
     * queued service call, which for Wi-Fi only failures happens only after the user confirms.
     */
    protected fun HandleTaskStartAndRetry(task: TransferTask?) {
        if (task == null) {
            return
        }

        // A Wi-Fi only failure retries only after the user agrees; the network policy is set to 0 before
        // retryTask is queued.
        if (task.status == QBU_BGTaskStatus.FAILED_WIFI_ONLY) {
            showConfirmDialog(com.zendavel.media.R.string.app_name, com.zendavel.media.R.string.str_dialog_message_use_3G, com.zendavel.media.R.string.confirm) { // 強制使用3G 下載
                QPhotoManager.getInstance().acquireTransferService { service ->
                    service.doAsyncWith(TransferServiceV2.Download).changeNetworkPolicy(0, task.uid)
                    service.doAsyncWith(TransferServiceV2.Download).retryTask(task.uid)
                }
            }
        } else if (task!!.status == QBU_BGTaskStatus.FAILED_SSL_CERTIFICATE_FAILURE) {

            // Confirming marks the task to pass the SSL certificate check and then retries.
            // Cancelling still retries, but without that mark.
            QBU_DialogManagerV2.showMessageDialog2WithVersionCheck(activity, requireActivity().resources.getString(com.zendavel.media.R.string.verify_certificate),
                    requireActivity().resources.getString(com.zendavel.media.R.string.cannot_confirm_address_is_secure), false, "", null,
                    requireActivity().resources.getString(com.zendavel.media.R.string.confirm), { dialog, which ->
                if (task != null) {
                    task.forcePassSslCertificate()
                }
                QPhotoManager.getInstance().acquireTransferService { service -> service.doAsyncWith(TransferServiceV2.Download).retryTask(task.uid) }
                }, requireActivity().resources.getString(com.zendavel.qtshttp.R.string.cancel), { dialog, id ->
                // User clicked Cancel button
                QPhotoManager.getInstance().acquireTransferService { service -> service.doAsyncWith(TransferServiceV2.Download).retryTask(task.uid) }
            })
        } else if (task.status == QBU_BGTaskStatus.FAILED_NO_SYSTEM_STORAGE_PERMISSION) {
            // A missing storage permission retries every uncompleted task, not just this one.
            QPhotoManager.getInstance().acquireTransferService { service -> service.doAsyncWith(TransferServiceV2.Download).retryAllUncompletedTask() }
        } else {
            QPhotoManager.getInstance().acquireTransferService { service -> service.doAsyncWith(TransferServiceV2.Download).retryTask(task.uid) }
        }
    }

    /**
     * Starts every uncompleted download, and only after the user confirms.
     */
    protected fun showStartAllConfirmDB() {
        showConfirmDialog(com.zendavel.media.R.string.str_start_all_incomplete, com.zendavel.media.R.string.str_are_you_sure_you_want_to_start_all_incomplete_tasks, com.zendavel.media.R.string.str_ok) {
            QPhotoManager.getInstance().acquireTransferService { service -> service.doAsyncWith(TransferServiceV2.Download).startAllUncompletedTask() }
        }
    }

    /**
     * Network policy 0 is applied to every uncompleted task before they are started, in the same
     * service callback, so the start uses the new policy.
     */
    protected fun showStartAllForce3GConfirm() {
        showConfirmDialog(com.zendavel.media.R.string.str_start_all_incomplete, com.zendavel.media.R.string.str_dialog_message_use_3G, com.zendavel.media.R.string.str_ok) { // 強制使用3G 下載
            QPhotoManager.getInstance().acquireTransferService { service ->
                service.doAsyncWith(TransferServiceV2.Download).changeUncompletedNetworkPolicy(0)
                service.doAsyncWith(TransferServiceV2.Download).startAllUncompletedTask()
            }
        }
    }

    /**
     * Stops every uncompleted download after confirmation.
     */
    protected fun showStopAllConfirmDB() {
        showConfirmDialog(com.zendavel.media.R.string.str_stop_all, com.zendavel.media.R.string.str_are_you_sure_you_want_to_stop_all_incomplete_tasks, com.zendavel.media.R.string.str_ok) {
            QPhotoManager.getInstance().acquireTransferService { service -> service.doAsyncWith(TransferServiceV2.Download).stopAllUncompletedTask() }
        }
    }

    /**
     * Removes every download task, completed or not, after confirmation.
     */
    protected fun showRemoveAllConfirmDB() {
        showConfirmDialog(com.zendavel.media.R.string.str_remove_all, com.zendavel.media.R.string.str_are_you_sure_you_want_to_remove_all_tasks, com.zendavel.media.R.string.str_ok) {
            QPhotoManager.getInstance().acquireTransferService { service -> service.doAsyncWith(TransferServiceV2.Download).removeAll() }
        }
    }

    /**
     * Removes only the completed tasks after confirmation; the list redraws when the service
     * reports the change.
     */
    protected fun showRemoveCompleteConfirmDB() {
        showConfirmDialog(com.zendavel.media.R.string.str_remove_completed, com.zendavel.media.R.string.str_are_you_sure_you_want_to_remove_all_completed_tasks, com.zendavel.media.R.string.str_ok) {
            QPhotoManager.getInstance().acquireTransferService { service -> service.doAsyncWith(TransferServiceV2.Download).removeAllComplete() }
        }
    }

    /**
     * postExecuteRunnable runs only from the positive button; the cancel button just dismisses the
     * dialog.
     */
    protected fun showConfirmDialog(titleString: Int, messageString: Int, positiveBtnString: Int, postExecuteRunnable: Runnable) {
        val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
        dialogBuilder.setTitle(titleString)
        dialogBuilder.setMessage(messageString)
        dialogBuilder.setPositiveButton(positiveBtnString) { dialog: DialogInterface?, which: Int -> postExecuteRunnable.run() }
        dialogBuilder.setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog: DialogInterface?, which: Int -> }
        dialogBuilder.show()
    }

    /**
     * Shortcut that logs msg at info level under TAG.
     */
    private fun Log(msg: String) {
        Log.i(TAG, msg)
    }


    /**
     * Handles only the remove_completed menu item, which goes through the confirm dialog; every
     * other item id is ignored.
     */
    val globalMenuClicklistener: IMenuBottomSheet = object : IMenuBottomSheet {
        override fun itemCallback(itemId: Int) {
            if (itemId == R.id.remove_completed) {
                showRemoveCompleteConfirmDB()
            }

        }
    }
}
