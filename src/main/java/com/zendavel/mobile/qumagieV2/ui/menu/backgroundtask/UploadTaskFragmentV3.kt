/*
 * Shows upload tasks from the transfer service's Upload handler in one swipeable group, either the
 * uncompleted or the completed list depending on taskType, and turns row actions and menu picks
 * into calls on that handler. On resume it registers with the activity's task filter. Each filter
 * callback copies the chosen list into transferTaskList under mDataUpdateLock, redraws through
 * showTask and registers this fragment as a transfer state listener. Service callbacks can then
 * arrive on any thread: structure changes refill and redraw the list, while status and progress
 * changes update one row on the main thread. onPause removes the state listener. Status text and
 * colour overrides fit the upload and AI tagging states into the shared task view.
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
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.backgroundtask.Util
import com.zendavel.mobile.qumagie.common.util.MimeHelper
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.PhotoDownloadTask
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TaskManager
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TransferStateListener
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.ui.backgroundtask.BackgroundTasksActivity
import com.zendavel.mobile.qumagieV2.ui.backgroundtask.info.FullScreenTaskInfoFragment
import com.zendavel.mobile.qumagieV2.util.PermissionCallback
import com.lanmetro.base.ui.widget.bottomsheet.IMenuBottomSheet
import com.lanmetro.base.ui.widget.bottomsheet.QBU_Utils
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2
import com.lanmetro.base.ui.widget.swipeview.transferview.BackgroundTaskViewModel
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStatus
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferActionNotifyListenerV2
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_TransferTaskData
import com.lanmetro.base.uiv2.common.ext.findImplementOrNull
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.common.library.sdcard.QCL_File
import com.lanmetro.common.library.sdcard.QCL_Uri
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.debugtools.DebugLog
import kotlin.reflect.full.createInstance

/**
 * Plays three roles for the task list. As a TransferStateListener it receives service callbacks.
 * As a QBU_TransferActionNotifyListenerV2 it receives row actions through actionExecuted. As an
 * OnImageLoadingListener it supplies row thumbnails. The list is built and updated through helpers
 * such as addGroupParent, addGroupChild, updateGroupChild and notifyItemChanged, which are not
 * defined in this class.
 */
class UploadTaskFragmentV3 : QuMagieBGTaskSwipeDetailFragment(), TransferStateListener,
    QBU_TransferActionNotifyListenerV2, QuMagieBaseBGTask_SwipeDetailFragment.OnImageLoadingListener
{
    private val TAG = "UploadTaskFragmentV3"
    lateinit var mView: View
    // These three codes are used only inside onImageLoadingRequest, to choose between a folder
    // icon and a photo or video thumbnail.
    private var FILETYPE_PHOTO = 0
    private val FILETYPE_VIDEO = 1
    private val FILETYPE_FOLDER = 2
    // Only one group is shown at a time. Its id is used both as the parent id in showTask and as
    // the group key in updateGroupChild, so status and progress updates must pick the same id that
    // showTask chose for the current taskType.
    protected var GroupIncompleteTaskGroupId: Int = 20000000
    protected var GroupCompleteTaskGroupId: Int = 10000000
    // Guards transferTaskList, which service callbacks fill on their own threads while showTask
    // reads it for drawing.
    protected val mDataUpdateLock: Any = Any()
    // Holds the tasks currently on screen. It is always cleared and refilled as a whole, never
    // patched one task at a time.
    private val transferTaskList: ArrayList<TransferTask> = ArrayList()
    private var mTaskMode:Int = 0
    // Starts at -1 and is set from the task filter callback. A value of 0 shows uncompleted tasks
    // and 1 shows completed ones. showTask, the status and progress routing and onTaskStructChange
    // treat any value other than 1 as the uncompleted group.
    var taskType = -1
    // Set in onAttach from QPhotoManager, using the context being attached.
    var serverController: QBW_ServerController? = null

    companion object {
        /**
         * Takes no arguments, because the list content comes later from the task filter and the
         * transfer service.
         */
        fun newInstance(): Fragment {
            return UploadTaskFragmentV3()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        serverController = QPhotoManager.getServerController(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The view is inflated with attachToRoot false, so the fragment manager attaches it.
        val itemView = inflater.inflate(
            R.layout.fragment_background_task_swipe_detail,
            container,
            false
        )
        // Setup runs here, before the view is returned. The cast means the layout root must be a
        // ViewGroup, otherwise it throws ClassCastException.
        this.init(itemView as ViewGroup)

        return itemView
    }

    // If the base init fails, this returns false and skips all setup. Otherwise it registers this
    // fragment as the action, image and status listener, sets the toolbar, and then hooks up the
    // view model and the menu button.
    override fun init(containerView: ViewGroup): Boolean {
        if (!super.init(containerView)) {
            return false
        }
        // Rows are keyed by the task uid passed in addChildToUIGroup. Status and progress
        // callbacks refer to rows by that same id through notifyItemChanged.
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

    // Opens a bottom sheet each time the menu button is tapped. Both menu resources send picks to
    // globalMenuClicklistener, so their item ids must match the cases handled there.
    fun initUI(){
        this.mIvMenu.setOnClickListener {
            val qbuUtils = QBU_Utils.newInstance()
            // Task type 0 lists the incomplete tasks
            if (taskType == 0) {
                qbuUtils.showBottomSheetDialog(requireContext(), R.menu.download_task_incomplete_menu_v2, globalMenuClicklistener)
            }else{
                qbuUtils.showBottomSheetDialog(requireContext(), R.menu.download_task_complete_menu_v2, globalMenuClicklistener)
            }
        }
    }

    // Each menu id only opens a confirmation dialog. No service call happens until the user
    // presses the positive button. Ids not listed here do nothing.
    val globalMenuClicklistener = object : IMenuBottomSheet {
        override fun itemCallback(mode: Int) {
            when (mode) {
                R.id.remove_all -> {
                    showRemoveAllInCompleteConfirmDB()
                }
                R.id.remove_completed -> {
                    showRemoveCompleteConfirmDB()
                }
                // The mobile-data prompt appears only when an activity is attached, the network is
                // available, getConnectiveType returns 3 and the wifi_only preference is true (it
                // defaults to false). Every other path shows the plain start-all confirmation. For
                // example, with no network at all the plain confirmation is shown.
                R.id.start_all_incomplete -> {
                    val context = activity
                    if(context != null){
                        if(QCL_NetworkCheck.networkIsAvailable(context)){
                            if(QCL_NetworkCheck.getConnectiveType()==3){
                                val sharedPreferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
                                var isOnlyWifiDownload = sharedPreferences.getBoolean("wifi_only",false)
                                if(isOnlyWifiDownload){
                                    showStartAllForce3GConfirm()
                                }else{
                                    showStartAllConfirmDB()
                                }
                            }else{
                                showStartAllConfirmDB()
                            }
                        }else{
                            showStartAllConfirmDB()
                        }
                    }else{
                        showStartAllConfirmDB()
                    }

                }
                R.id.stop_all -> {
                    showStopAllConfirmDB()
                }
            }
        }
    }

    // If no TaskFilter implementer is found, nothing registers: the list stays empty and this
    // fragment never becomes a state listener for that resume.
    private fun addTaskTypeChangeListener() {
        val taskFilter = findImplementOrNull(false, BackgroundTasksActivity.TaskFilter::class.java)
        taskFilter?.setListener(this, object:BackgroundTasksActivity.TaskFilter.Listener{
            override fun onTaskFilterTypeChange(taskFilterType: Int) {
                // taskType changes only when the value differs, but the refill below runs on every
                // callback either way.
                if (taskType!=taskFilterType){
                    this@UploadTaskFragmentV3.taskType = taskFilterType
                }
                // The refill runs inside the service callback under the lock, and the redraw is
                // posted through activity?.runOnUiThread, so it is dropped when the fragment is
                // detached. synchronized is reentrant, so if this already runs on the main thread
                // and showTask runs at once, its nested lock on the same object does not deadlock.
                // In this path any taskType other than 0 fills the list from the completed tasks.
                QPhotoManager.getInstance().acquireTransferService {
                    synchronized(mDataUpdateLock){
                        val taskList = it.doWith(TransferServiceV2.Upload).taskList
                        transferTaskList.clear()
                        when(taskType) {
                            0 -> transferTaskList.addAll(taskList.uncompleted)
                            1 -> transferTaskList.addAll(taskList.complete)
                            else -> transferTaskList.addAll(taskList.complete)
                        }
                        activity?.runOnUiThread {
                            showTask()
                        }
                    }
                    // This fragment is added as a state listener on every filter callback, and the
                    // matching removal happens in onPause.
                    it.doWith(TransferServiceV2.Upload).addTransStateListener(this@UploadTaskFragmentV3)

                }

            }

        })
    }

    // The view model is scoped to the activity, so this fragment shares it with whatever else uses
    // BackgroundTaskViewModel on that activity. The status observer is tied to viewLifecycleOwner.
    // It writes into the status_value view of the task info bottom dialog. Any exception while
    // finding or casting that view is logged and dropped.
    private fun initViewModel(){
        mbgTaskViewModel = ViewModelProvider(requireActivity())[BackgroundTaskViewModel::class.java]
        mbgTaskViewModel.mStatus.observe(viewLifecycleOwner, Observer<String> { status ->
            try {
                (Util.getTaskInfoBottomDialog().findViewById<View>(R.id.status_value) as TextView).text = status
            } catch (e: java.lang.Exception) {
                DebugLog.log(e.toString())
            }
        })
    }

    // The filter listener is registered again on every resume. That registration is what ends up
    // adding the transfer state listener that onPause removes.
    override fun onResume() {
        super.onResume()
        addTaskTypeChangeListener()
    }

    override fun onPause() {
        super.onPause()
        // Removing the listener stops service callbacks from reaching this fragment while it is
        // paused.
        QPhotoManager.getInstance().acquireTransferService { it.doWith(TransferServiceV2.Upload).removeTransferStateListener(this)}
    }

    // The choice rests on defaultUIStatus.status, and statusCode is not used. A null
    // defaultUIStatus falls to the else branch and returns statusString unchanged.
    override fun OnAcquireStatusString(statusString: String?, statusCode: Int, defaultUIStatus: QBU_BGTaskStatus?, data: Any?): String? {
        // These are status codes from QBU_BGTaskStatus that get custom wording. Unlisted codes
        // keep the string supplied by the base view. The three both-writing statuses share one message.
        return when (defaultUIStatus?.status) {
            QBU_BGTaskStatus.FAILED_FILE_NOT_SUPPORTED -> getString(com.zendavel.media.R.string.check_chromecast_format_waring)
            QBU_BGTaskStatus.FAILED_FILE_TOO_SMALL -> getString(R.string.file_is_too_small,400,400)
            QBU_BGTaskStatus.FAILED_FOLDER_NOT_CONTENT_SOURCE -> getString(R.string.str_upload_failed_destination_not_content_source)
            QBU_BGTaskStatus.FAILED_PERMISSION_DENIED -> getString(R.string.str_folder_no_permission_or_not_content_source)
            TransferTask.STATUS_EDITING_AI_TAG -> getString(R.string.str_upload_ai_recognizing)
            TransferTask.STATUS_SETTING_AI_TAG -> getString(R.string.str_upload_ai_write_tag_status)
            TransferTask.STATUS_SETTING_AI_DESC -> getString(R.string.str_upload_ai_write_desc_status)
            TransferTask.STATUS_SETTING_AI_BOTH -> getString(R.string.str_upload_ai_write_both_status)
            TransferTask.STATUS_AI_TAG_FAILED_DESC_WRITING -> getString(R.string.str_upload_ai_write_both_status)
            TransferTask.STATUS_AI_DESC_FAILED_TAG_WRITING -> getString(R.string.str_upload_ai_write_both_status)
            TransferTask.STATUS_UPLOADED_AI_TAG_WRITE_FAILED -> getString(R.string.str_upload_ai_uploaded_tag_write_failed)
            TransferTask.STATUS_UPLOADED_AI_DESC_WRITE_FAILED -> getString(R.string.str_upload_ai_uploaded_desc_write_failed)
            TransferTask.STATUS_UPLOADED_AI_BOTH_WRITE_FAILED -> getString(R.string.str_upload_ai_uploaded_both_write_failed)
            TransferTask.STATUS_UPLOADED_AI_WRITE_NO_NETWORK -> getString(com.zendavel.media.R.string.noNetwork)
            else -> statusString
        }
    }

    // A null uiStatusItem returns statusColor. FAILED_PERMISSION_DENIED, STATUS_EDITING_AI_TAG and
    // the single-field SETTING statuses get custom text above but are not listed here, so they
    // keep the base colour.
    override fun OnAcquireStatusColor(
        statusColor: Int,
        statusCode: Int,
        uiStatusItem: QBU_BGTaskStatus?
    ): Int {
        // Setting both AI fields is drawn as in progress, while the other listed codes are drawn
        // as failures. Unlisted codes keep the base colour.
        return when (uiStatusItem?.status) {
            QBU_BGTaskStatus.FAILED_FILE_NOT_SUPPORTED,
            QBU_BGTaskStatus.FAILED_FILE_TOO_SMALL,
            QBU_BGTaskStatus.FAILED_FOLDER_NOT_CONTENT_SOURCE,
            TransferTask.STATUS_AI_TAG_FAILED_DESC_WRITING,
            TransferTask.STATUS_AI_DESC_FAILED_TAG_WRITING,
            TransferTask.STATUS_UPLOADED_AI_TAG_WRITE_FAILED,
            TransferTask.STATUS_UPLOADED_AI_DESC_WRITE_FAILED,
            TransferTask.STATUS_UPLOADED_AI_BOTH_WRITE_FAILED,
            TransferTask.STATUS_UPLOADED_AI_WRITE_NO_NETWORK -> R.color.qbu_color_transfer_status_failed
            TransferTask.STATUS_SETTING_AI_BOTH -> R.color.qbu_color_transfer_status_transfering
            else -> statusColor
        }
    }

    // For a TransferTask, the status item is rebuilt only when the task object's own status
    // differs from the last drawn one; statusCode is not consulted. For example, if 3 was drawn
    // last and the task still holds 3, this returns false and the item is reused.
    override fun checkShouldRecreateStatusItem(statusCode: Int, lastUIStatus: QBU_BGTaskStatus, attached: Any?): Boolean {
        return if (attached is TransferTask) {
            lastUIStatus.status != attached.status
        }else {
            super.checkShouldRecreateStatusItem(statusCode, lastUIStatus, attached)
        }
    }

    // Writes the incoming status into the shared TransferTask before building the item. That
    // written value is what checkShouldRecreateStatusItem later compares against.
    override fun OnAcquireUIStatusItem(taskStatus: Int, attached: Any?): QBU_BGTaskStatus? {
        return if (attached is TransferTask) {
            attached.status = taskStatus
            TransferTask.getQBU_BGTaskStatus(attached)
        }else {
            super.OnAcquireUIStatusItem(taskStatus, attached)
        }
    }


    // The taskGroup argument does not affect routing; the group comes from taskType instead. A
    // taskID of -1 is ignored. The row update always runs on the main thread.
    override fun onTaskStatusChange(taskGroup: Int, taskID: Int, status: Int) {
        Log.i(TAG, String.format("onTaskStatusChange taskGroup:%d, taskId:%d", taskGroup, taskID))
        doRunnableOnMainThread{
            if (taskID != -1) {
                updateGroupChild((if (taskType == 1) GroupCompleteTaskGroupId else GroupIncompleteTaskGroupId).toLong(),taskID.toLong(),status)
                notifyItemChanged(taskID.toLong())
            }
        }
    }

    // taskGroup is not used. Any taskType other than 1, including the initial -1, fills the list
    // from the uncompleted tasks. The size checks only skip adding empty lists, so the list is
    // left cleared.
    override fun onTaskStructChange(taskGroup: Int, list: TaskManager.TaskList) {
        // The same lock guards transferTaskList in showTask and the filter-change path. Clearing
        // and refilling under it keeps a concurrent showTask from drawing a half-built list.
        synchronized(mDataUpdateLock)
        {
            transferTaskList.clear()
            if(taskType == 1){
                if(list.complete.size>0){
                    transferTaskList.addAll(list.complete)
                }
            }else{
                if(list.uncompleted.size>0){
                    transferTaskList.addAll(list.uncompleted)
                }
            }
            // If this already runs on the main thread, showTask runs at once while this block
            // still holds the lock. That is allowed because the lock is reentrant. Otherwise the
            // redraw is posted.
            Log.i(TAG,"local list size check " + transferTaskList.size)
            doRunnableOnMainThread {
                showTask()
            }
        }
    }

    override fun onTaskProgressChange(
        taskGroup: Int,
        taskID: Int,
        writtenSize: Long,
        totalSize: Long,
        averageSpeed: Float
    ) {
        // A totalSize of 0 gives 0. Example: 512 of 2048 bytes gives 25.
        val progress = if (totalSize != 0L) (writtenSize.toFloat() / totalSize.toFloat() * 100).toInt() else 0
        // The percentage is computed on the calling thread before the row update is handed to the
        // main thread.
        Log.i(TAG, String.format("onTaskProgressChange taskGroup:%d, taskId:%d", taskGroup, taskID))
        doRunnableOnMainThread{
            // Progress updates go to the group that matches taskType, the one on screen. The
            // literal 3 is passed as the status while bytes are moving.
            updateGroupChild(if (taskType == 1) GroupCompleteTaskGroupId else GroupIncompleteTaskGroupId,taskID,3,progress,writtenSize,totalSize,averageSpeed)
            // Redraws only the row whose stable id equals the task uid.
            notifyItemChanged(taskID.toLong())
        }

    }

    // Runs the runnable inline when already on the main looper, so UI calls stay in order with the
    // caller. Otherwise it posts through requireActivity.
    private fun doRunnableOnMainThread(runnable: Runnable){
        if(Looper.myLooper() != Looper.getMainLooper()){
            requireActivity().runOnUiThread(runnable)
        }else{
            runnable.run()
        }

    }

    // Rebuilds the whole list from transferTaskList every time. For example, with 3 tasks and
    // taskType 0 it adds a parent titled with the incomplete-tasks string plus " (3)" under id
    // 20000000, adds 3 children, and sets the bottom text to the total-task string, the comma
    // string and 3. postValue lets the count go out from any thread.
    protected fun showTask() {
        synchronized(mDataUpdateLock) {
            // Because synchronized is inline, this return leaves showTask entirely, so
            // notifyDataSetChanged and the bottom text are skipped when no activity is attached.
            activity ?: return
            clearAllData()
            if (transferTaskList.size > 0) {
                mbgTaskViewModel.mCompleteTaskSize.postValue(transferTaskList.size)
                val groupNumber = String.format(" (%d)", transferTaskList.size)
                if(taskType == 1){
                    addGroupParent(requireActivity().getString(com.zendavel.media.R.string.str_completed_tasks)+groupNumber, GroupCompleteTaskGroupId.toLong())
                    addChildToUIGroup(GroupCompleteTaskGroupId, transferTaskList)
                }else{
                    addGroupParent(requireActivity().getString(com.zendavel.media.R.string.str_incomplete_tasks)+groupNumber, GroupIncompleteTaskGroupId.toLong())
                    addChildToUIGroup(GroupIncompleteTaskGroupId, transferTaskList)
                }
                mNoTaskLayout.setVisibility(View.GONE)
            } else {
                mNoTaskLayout.findViewById<TextView>(com.lanmetro.base.uiv2.R.id.tv_subTitle).setText(R.string.empty_bg_task_title)
                mNoTaskLayout.setVisibility(View.VISIBLE)
                mbgTaskViewModel.mCompleteTaskSize.postValue(0)
            }
            updateToolbarGroupItemCount()
        }

        // This runs after the lock is released, and reads the list size again without the lock.
        notifyDataSetChanged()
        val total_task = transferTaskList.size
        setBottomText(getString(com.zendavel.media.R.string.str_total_task) + getString(com.zendavel.media.R.string.comma) + total_task)
    }

    // Fills the background_items format string with the number of tasks now shown.
    private fun updateToolbarGroupItemCount() {
        mTaskAmount.text = String.format(requireActivity().getString(R.string.background_items), transferTaskList.size)
    }

    // For each task this looks up the server name and online flag by server id, formats the create
    // time, and adds a child keyed by the task uid. The progress fields start at zero until
    // onTaskProgressChange fills them. The remote path is always passed as a later argument,
    // whichever path is shown.
    protected fun addChildToUIGroup(uiGroupId: Int, sourceList: ArrayList<TransferTask>) {
        for (task in sourceList) {
            val serverIdentify = ServerConnectionManager.getServerInfo(task.getServerID())
            val serverName = serverIdentify.first
            val isServerOnline = serverIdentify.second
            val dateTime: String = TransferHelper.UnixTimeMillisToCalenderString(task.getCreateTime())
            // Actions 1 and 6 show the remote path, all others the local path
            if(task.getAction() == 1 || task.getAction() == 6){
                addGroupChild(uiGroupId.toLong(), task.getUid().toLong(), task.getName(), dateTime, serverName, task.getRemoteFilePath(), task.getStatus(), 0, 0, 0, 0.0f, task,"",task.getRemoteFilePath(),isServerOnline)
            }else {
                addGroupChild(uiGroupId.toLong(), task.getUid().toLong(), task.getName(), dateTime, serverName, task.getLocalFilePath(), task.getStatus(), 0, 0, 0, 0.0f, task,"",task.getRemoteFilePath(),isServerOnline)
            }
        }
    }

    // data must be a QBU_TransferTaskData, or the cast throws. Attachments that are not tasks end
    // the call. Action 1 starts or retries, 2 stops, 3 and 4 retry after the permission check, 5
    // removes, 7 opens the local file in another app, and 9 shows the info sheet. Any other code
    // does nothing.
    override fun actionExecuted(action: Int, data: Any) {
        val actionData = data as QBU_TransferTaskData
        val attach = actionData.attached

        var task: TransferTask? = null
        if (attach is TransferTask) {
            task = attach
        } else if (attach is PhotoDownloadTask) {
            task = attach
        }
        if (task == null) {
            return
        }

        if (action == 1) {
            HandleTaskStartAndRetry(task)
        } else if (action == 2) {
            // Both stop and remove go through doAsyncWith, so the list changes only when the
            // service later reports it.
            QPhotoManager.getInstance().acquireTransferService { transferServiceV2 -> transferServiceV2.doAsyncWith(TransferServiceV2.Upload).stopTask(task.uid) }
        } else if (action == 3 || action == 4) {
            // A missing storage permission asks for permissions first, and retries only when they are granted.
            if (task.status == QBU_BGTaskStatus.FAILED_NO_SYSTEM_STORAGE_PERMISSION) {
                checkPermissions(true, object : PermissionCallback {
                    override fun onPermissionGranted() {
                        HandleTaskStartAndRetry(task)
                    }

                    override fun onPermissionDenied() {
                        Toast.makeText(activity, resources.getString(com.zendavel.media.R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show()
                    }
                })
            } else {
                HandleTaskStartAndRetry(task)
            }
        } else if (action == 5) {
            QPhotoManager.getInstance().acquireTransferService { transferServiceV2 -> transferServiceV2.doAsyncWith(TransferServiceV2.Upload).removeTask(task.uid) }
        } else if (action == 7) {
            // Tasks whose mineType equals Folder, ignoring case, cannot be opened, so a toast is
            // shown instead.
            if (task.mineType.equals("Folder", ignoreCase = true)) {
                Toast.makeText(activity, com.zendavel.media.R.string.not_supported, Toast.LENGTH_SHORT).show()
                return
            }
            val path = task.localFilePath
            openByOtherApp(path)
        } else if(action == 9) {
            // The info sheet receives type 0 and the task uid as a Long, under the keys it reads.
            val taskInfoFragment = FullScreenTaskInfoFragment::class.createInstance()
            taskInfoFragment.arguments = bundleOf("Task Info type" to 0, "Task Id" to task.uid.toLong())
            taskInfoFragment.show(childFragmentManager, null)
        }
    }

    // Attachments that are not tasks are ignored. A null mime type stays a photo. A type starting
    // with video/ becomes a video, and one equal to MimeHelper.FOLDER_TYPE becomes a folder. For
    // example, video/mp4 loads a thumbnail from the local path with the photo flag false, while a
    // folder gets the static icon.
    override fun onImageLoadingRequest(imageView: ImageView?, attached: Any?) {
        if(attached is TransferTask) {
            val task = attached
            var fileType = FILETYPE_PHOTO
            if (task.getMineType() != null) {
                if (task.getMineType().startsWith("video/")) {
                    fileType = FILETYPE_VIDEO
                } else if (task.getMineType().equals(MimeHelper.FOLDER_TYPE)) {
                    fileType = FILETYPE_FOLDER
                }
            }
            if (fileType == FILETYPE_FOLDER) {
                imageView?.setImageResource(R.drawable.icons_folder_default_dark)
            }else {
                val photoUtil = PhotoDisplayUtil.instance
                photoUtil?.DisplayBackgroundServiceImage(task.localFilePath, imageView, fileType == FILETYPE_PHOTO)
            }
        }
    }

    // A null task does nothing. An SSL failure asks for confirmation: confirming forces the
    // certificate through and then retries, while cancelling retries without forcing it. A missing
    // storage permission retries every uncompleted task rather than only this one. Any other
    // status retries just this task by uid.
    protected fun HandleTaskStartAndRetry(task: TransferTask?) {
        if (task != null) {
            // A Wi-Fi only failure switches the task's network policy to 0 before retrying, and does so only
            // after the user agrees to use mobile data.
            if (task.status == QBU_BGTaskStatus.FAILED_WIFI_ONLY) {
                // The title argument is 0, so showConfirmDialog shows the dialog with no title.
                showConfirmDialog(0, R.string.execute_wifi_only_task_with_mobile_network_message, com.zendavel.qtshttp.R.string.ok , {
                    QPhotoManager.getInstance().acquireTransferService{
                        it.doAsyncWith(TransferServiceV2.Upload).changeNetworkPolicy(0, task.uid)
                        it.doAsyncWith(TransferServiceV2.Upload).retryTask(task.uid)
                    }
                })
            } else if (task.status == QBU_BGTaskStatus.FAILED_SSL_CERTIFICATE_FAILURE) {
                val alertMessage = requireActivity().resources.getString(com.zendavel.media.R.string.cannot_confirm_address_is_secure)
                val realDialogTitle = requireActivity().resources.getString(com.zendavel.media.R.string.verify_certificate)
                QBU_DialogManagerV2.showMessageDialog2WithVersionCheck(
                    activity, realDialogTitle, alertMessage, false, "",
                    null, requireActivity().resources.getString(com.zendavel.media.R.string.confirm),
                    { dialog: DialogInterface, which: Int ->
                        task?.forcePassSslCertificate()
                        QPhotoManager.getInstance().acquireTransferService { transferServiceV2 ->
                            transferServiceV2.doAsyncWith(TransferServiceV2.Upload).retryTask(task.uid) }
                    },
                    requireActivity().resources.getString(com.zendavel.qtshttp.R.string.cancel),
                    { dialog: DialogInterface, which: Int ->
                        QPhotoManager.getInstance().acquireTransferService { transferServiceV2 ->
                            transferServiceV2.doAsyncWith(TransferServiceV2.Upload).retryTask(task.uid) }
                    })
            } else if (task.status == QBU_BGTaskStatus.FAILED_NO_SYSTEM_STORAGE_PERMISSION) {
                QPhotoManager.getInstance().acquireTransferService { transferServiceV2 -> transferServiceV2.doAsyncWith(TransferServiceV2.Upload).retryAllUncompletedTask()}
            } else {
                QPhotoManager.getInstance().acquireTransferService { transferServiceV2 -> transferServiceV2.doAsyncWith(TransferServiceV2.Upload).retryTask(task.uid) }
            }
        }
    }

    // Delayed commands are not handled by this list.
    override fun actionDelayExecuted(command: Int, delayAttached: Any?) { }

    // The service call runs only from the positive button. Cancelling just dismisses the dialog.
    protected fun showStartAllConfirmDB() {
        showConfirmDialog(com.zendavel.media.R.string.str_start_all_incomplete,
            com.zendavel.media.R.string.str_are_you_sure_you_want_to_start_all_incomplete_tasks, com.zendavel.media.R.string.str_ok, {
                QPhotoManager.getInstance().acquireTransferService { transferServiceV2 -> transferServiceV2.doAsyncWith(TransferServiceV2.Upload).startAllUncompletedTask() }
            })
    }

    // The network policy of every uncompleted task is set to 0 before start-all runs. This is the
    // same value that HandleTaskStartAndRetry uses for a single task.
    protected fun showStartAllForce3GConfirm() {
        showConfirmDialog(com.zendavel.media.R.string.str_start_all_incomplete, R.string.execute_wifi_only_task_with_mobile_network_message, com.zendavel.media.R.string.str_ok,
            {
                QPhotoManager.getInstance().acquireTransferService { transferServiceV2 ->
                    transferServiceV2.doAsyncWith(TransferServiceV2.Upload).changeUncompletedNetworkPolicy(0)
                    transferServiceV2.doAsyncWith(TransferServiceV2.Upload).startAllUncompletedTask() }
            })
    }

    // After confirmation, this asks the service to stop all uncompleted tasks.
    protected fun showStopAllConfirmDB() {
        showConfirmDialog(com.zendavel.media.R.string.str_stop_all,
            com.zendavel.media.R.string.str_are_you_sure_you_want_to_stop_all_incomplete_tasks, com.zendavel.media.R.string.str_ok,
            {
                QPhotoManager.getInstance().acquireTransferService {  transferServiceV2 -> transferServiceV2.doAsyncWith(TransferServiceV2.Upload).stopAllUncompletedTask() }
            })
    }

    // After confirmation, this removes the incomplete tasks. The list redraws from the later
    // structure callback.
    protected fun showRemoveAllInCompleteConfirmDB() {
        showConfirmDialog(com.zendavel.media.R.string.str_remove_all,
            com.zendavel.media.R.string.str_are_you_sure_you_want_to_remove_all_tasks, com.zendavel.media.R.string.str_ok,
            {
                QPhotoManager.getInstance().acquireTransferService {  transferServiceV2 -> transferServiceV2.doAsyncWith(TransferServiceV2.Upload).removeAllInComplete() }
            })
    }

    // After confirmation, this removes the completed tasks. The list redraws from the later
    // structure callback.
    protected fun showRemoveCompleteConfirmDB() {
        showConfirmDialog(com.zendavel.media.R.string.str_remove_completed,
            com.zendavel.media.R.string.str_are_you_sure_you_want_to_remove_all_completed_tasks, com.zendavel.media.R.string.str_ok,
            {
                QPhotoManager.getInstance().acquireTransferService {  transferServiceV2 -> transferServiceV2.doAsyncWith(TransferServiceV2.Upload).removeAllComplete() }
            })
    }

    // A titleString of 0 gives a dialog with no title, while the message and button labels are
    // always resolved. The positive button runs postExecuteRunnable, and the cancel button only
    // dismisses the dialog.
    protected fun showConfirmDialog(
        @StringRes titleString: Int,
        @StringRes messageString: Int,
        @StringRes positiveBtnString: Int,
        postExecuteRunnable: Runnable
    ) {
        com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2.showMessageDialog_2Btn(
            requireContext(),
            0,
            if (titleString == 0) null else requireContext().getString(titleString),
            requireContext().getString(messageString),
            null, true,
            positiveBtnString,
            { dialogInterface: DialogInterface, which: Int -> postExecuteRunnable.run() },
            true, com.zendavel.qtshttp.R.string.cancel,
            { dialog: DialogInterface?, which: Int -> dialog?.dismiss() },
            true, true)
    }

    // Shows a toast and returns if no file exists at the path. Otherwise it builds an ACTION_VIEW
    // intent, taking the mime type from the file name; the type is null when QuMagieApp.mimeTypes
    // is null. If no app can handle the intent, ActivityNotFoundException is caught and a toast is
    // shown.
    private fun openByOtherApp(path: String) {
        val mediaFile = QCL_File(requireContext(),path)
        if(!mediaFile.exists()) {
            Toast.makeText(activity, com.zendavel.media.R.string.error_file_does_not_exists, Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        val type = QuMagieApp.mimeTypes?.getMimeType(mediaFile.name)
        intent.setDataAndType(QCL_Uri.fromFile(mediaFile,requireContext(),intent), type)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), com.zendavel.media.R.string.str_please_check_you_have_appropriate_application_to_open_it, Toast.LENGTH_SHORT).show()
        }
    }

    // Log.i inside this helper still refers to android.util.Log, because Log followed by a dot
    // names the class, not this function.
    private fun Log(message: String) {
        Log.i(TAG, message)
    }

}
