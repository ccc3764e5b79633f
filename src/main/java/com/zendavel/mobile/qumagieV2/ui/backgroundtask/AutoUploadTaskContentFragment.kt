/*
 * Runs the auto-upload page of the background task screen. It switches between filter values 0 and
 * 1 and keeps the header count and empty state in step with a Pair of counts from the shared view
 * model. It turns menu, item and per-task actions into confirmation dialogs or view model calls.
 * Start-all-incomplete and overwrite-all-skipped first request storage permission: the chosen
 * action is parked in actionItemId and mItemId, and doTaskAction reads it back once the grant
 * callback arrives. Most task work is launched on the hosting BackgroundTasksActivity's
 * lifecycleScope and is skipped when the fragment sits in another activity.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager
import com.zendavel.mobile.qumagieV2.common.broadcastreceiver.BatteryStateManager
import com.zendavel.mobile.qumagieV2.common.ext.getTypeFrom
import com.zendavel.mobile.qumagieV2.data.file.Type
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.zendavel.mobile.qumagieV2.ui.backgroundtask.dialog.BgConfirmActionDialog
import com.zendavel.mobile.qumagieV2.ui.backgroundtask.dialog.BgConfirmActionDialog.Args
import com.zendavel.mobile.qumagieV2.ui.backgroundtask.info.FullScreenTaskInfoFragment
import com.zendavel.mobile.qumagieV2.ui.dialog.MessageDialog
import com.zendavel.mobile.qumagieV2.ui.widget.recyclerview.tasks.TaskData
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.uiv2.common.ext.findImplementOrNull
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Content page for task group 2. Because taskType starts at -1, the count shows 0 and the bottom
 * menu is empty until a TaskFilter reports a type.
 */
class AutoUploadTaskContentFragment : BaseTaskContentFragment() {

    companion object {
        const val TAG = "AutoUploadTaskContent"
    }

    /**
     * Current filter: 0 or 1 select a list, and any other value, including the initial -1, yields
     * a count of 0 and no bottom actions.
     */
    var taskType = -1

    /**
     * Scoped to the parent fragment, so sibling pages under the same parent share this instance.
     * Accessing it without a parent fragment throws.
     */
    val vm: AutoUploadTaskViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun createConfig(builder: QBU_BaseFragment.Config.Builder): QBU_BaseFragment.Config.Builder {
        return builder.setTag(TAG)
    }

    /**
     * Holds the single collection coroutine for the active filter, so that switching filters can
     * cancel the previous one.
     */
    var collectJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no TaskFilter implementation found, no listener is set and taskType stays -1.
        this.findImplementOrNull<BackgroundTasksActivity.TaskFilter>()?.setListener(
            this,
            object : BackgroundTasksActivity.TaskFilter.Listener {
                override fun onTaskFilterTypeChange(taskFilterType: Int) {
                    // Repeated reports of the same filter are ignored, so the list is not scrolled
                    // and the collection is not restarted.
                    if (taskType == taskFilterType) {
                        return
                    }
                    this@AutoUploadTaskContentFragment.taskType = taskFilterType
                    // Recomputes the header from the last known counts right away, instead of
                    // waiting for taskInfo to emit again.
                    taskList.scrollPositionToTop()
                    vm.taskInfo.value?.let {
                        updateVisibilityAndGroupItemCount(it)
                    }
                    // Cancels before relaunching so that the two filters never collect at the same
                    // time.
                    collectJob?.cancel()
                    // Only 0 and 1 start a collection; any other value leaves collectJob null.
                    collectJob = when (taskType) {
                        0 -> {
                            viewLifecycleOwner.lifecycleScope.launch(
                                block = AutoUploadTaskContentFragmentOnViewCreatedOnTaskFilterTypeChangeClosure1x2(this@AutoUploadTaskContentFragment)
                            )
                        }
                        1 -> {
                            viewLifecycleOwner.lifecycleScope.launch(
                                block = AutoUploadTaskContentFragmentOnViewCreatedOnTaskFilterTypeChangeClosure1x3(this@AutoUploadTaskContentFragment)
                            )
                        }
                        else -> null
                    }
                }
            }
        )

        // Every new count pair is recomputed against whatever taskType is at that moment.
        vm.taskInfo.observe(viewLifecycleOwner) {
            updateVisibilityAndGroupItemCount(it)
        }

        // Progress is collected only inside BackgroundTasksActivity. collectLatest cancels a
        // still-running handler when a newer value arrives.
        if (activity is BackgroundTasksActivity) viewLifecycleOwner.lifecycleScope.launch {
            vm.activeTaskProgressInfo.collectLatest(
                AutoUploadTaskContentFragmentOnViewCreatedClosure3x1x1(this@AutoUploadTaskContentFragment)
            )
        }
        // Registered on each view creation and balanced by the unregister in onDestroyView.
        registerConfigUpdateSuccessReceiver()
    }

    /**
     * Created once per fragment and reused across view recreations, so register and unregister
     * always refer to the same object.
     */
    private val updateSuccessReceiver = OnDestUpdateSuccessReceiver()

    private fun registerConfigUpdateSuccessReceiver() {
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(updateSuccessReceiver, IntentFilter("update missing auto upload dest success"))
    }
    /**
     * 監聽 "update missing auto upload dest success" broadcast，
     * 透過 BroadcastReceiver OnDestUpdateSuccessReceiver 接收，
     * 目前僅讀取 extras，不做其他處理
     */
    inner class OnDestUpdateSuccessReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val updateAlbumIdSuccess = intent.getBooleanExtra("update missing album autoupload destination success", false)
            val updateFolderDestSuccess = intent.getBooleanExtra("update missing folder autoupload destination success", false)
        }
    }

    /**
     * Unregisters the receiver added in onViewCreated, so a recreated view does not leave a second
     * registration behind.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(updateSuccessReceiver)
    }

    /**
     * Picks the count for the current filter. For example, taskInfo (3, 10) gives 10 - 3 = 7 under
     * filter 0 and 3 under filter 1.
     */
    fun updateVisibilityAndGroupItemCount(taskInfo: Pair<Int, Int>) {
        val isShowEmpty: Int = when (taskType) {
            0 -> taskInfo.second - taskInfo.first
            1 -> taskInfo.first
            else -> 0
        }
        // The empty state is shown exactly when the chosen count is 0, which includes every filter
        // other than 0 and 1.
        dataBinding.setIsShowEmpty(isShowEmpty == 0)

        with(requireActivity()) {
            // The count is inserted into the background_items format string to build the group
            // header title.
            val groupTaskControlTitle = String.format(getString(R.string.background_items), isShowEmpty)
            dataBinding.setGroupTaskControlTitle(groupTaskControlTitle)
        }
    }

    /**
     * Maps a menu item to a confirmation dialog. Two items instead go through the permission
     * request and produce no dialog here.
     */
    override fun onMenuActionClicked(itemId: Int) {
        val args: BgConfirmActionDialog.Args? = when (itemId) {
            R.id.action_stop_all_incomplete -> {
                Args(
                    title = getString(R.string.str_stop_all),
                    message = getString(R.string.str_are_you_sure_you_want_to_stop_all_incomplete_tasks),
                    action = itemId
                )
            }
            R.id.action_remove_completed -> {
                Args(
                    getString(R.string.str_remove_completed),
                    getString(R.string.str_are_you_sure_you_want_to_remove_all_completed_tasks),
                    itemId
                )
            }
            R.id.action_start_all_incomplete -> {
                // Stored before the permission request because doTaskAction, called from the grant
                // callback, reads mItemId and actionItemId rather than any argument.
                mItemId = itemId
                actionItemId = action_start_all_incomplete_menu_action
                checkPermissionsForAutoUpload()
                null
            }
            R.id.action_remove_incomplete -> {
                // Only title and action are given, so the message falls back to the Args default.
                Args(
                    getString(R.string.str_remove_all_incomplete),
                    action = itemId
                )
            }
            R.id.action_restart_service -> {
                Args(
                    title = getString(R.string.str_scan_and_upload_new_photo_now),
                    message = getString(R.string.str_are_you_sure_you_want_to_scan_and_upload_new_photo_now),
                    action = itemId
                )
            }
            R.id.action_overwrite_all_skipped -> {
                mItemId = itemId
                actionItemId = action_overwrite_all_skipped_menu_action
                checkPermissionsForAutoUpload()
                null
            }
            else -> null
        }
        // Null args, from the permission branches or an unknown id, skip the dialog entirely.
        args?.run {
            Bundle()
                .apply {
                    // Every confirmation dialog in this class gets its Args under the Args class
                    // name.
                    putParcelable(Args::class.java.name, this@run)
                }.let { args ->
                    BgConfirmActionDialog()
                        .apply {
                            this.arguments = args
                        }
                }.show(
                    childFragmentManager,
                    null
                )
        }
    }

    override fun topMenuId(): Int {
        return R.menu.autoupload_tasks_control
    }

    /**
     * Offers filter-specific actions: start, stop or remove incomplete tasks under 0, overwrite
     * skipped tasks or remove completed ones under 1, and restart service under both.
     */
    override fun showBottomMenu(menuId: Int) {
        val actionList = when (taskType) {
            0 -> listOf(
                R.id.action_start_all_incomplete,
                R.id.action_stop_all_incomplete,
                R.id.action_remove_incomplete,
                R.id.action_restart_service
            )
            1 -> listOf(
                R.id.action_overwrite_all_skipped,
                R.id.action_remove_completed,
                R.id.action_restart_service
            )
            else -> emptyList()
        }
        Bundle()
            .apply {
                putParcelable(
                    BgBottomActionMenu.Args::class.java.name,
                    BgBottomActionMenu.Args(
                        menuId = menuId,
                        taskGroup = taskGroup(),
                        displayItems = actionList
                    )
                )
            }.let { args ->
                BgBottomActionMenu().apply {
                    this.arguments = args
                }
            }
            .show(childFragmentManager, null)
    }

    /**
     * Opens the per-task control menu with the same top menu id and this page's group.
     */
    override fun onTaskInfoClicked(data: TaskData) {
        showTaskControlMenu(topMenuId(), data.id, taskGroup())
    }

    /**
     * Only AutoUploadTask attachments are opened; any other attachment is ignored.
     */
    override fun onTaskItemClicked(data: TaskData) {
        (data.attached as? AutoUploadTask)?.let { task ->
            openByOtherApp(task.source)
        }
    }


    /**
     * Returns false for actions that belong to another task group, so this page handles only group
     * 2. Every handled action returns true.
     */
    override fun onTaskActionClicked(taskId: Long, taskGroup: Int, itemId: Int): Boolean {
        Log.i("AutoUploadTaskInfo", "$taskId, $taskGroup, $itemId")
        if (taskGroup != taskGroup()) {
            return false
        }
        // task_info opens a full-screen info view keyed by group and id. Every other item launches
        // on the activity scope, so nothing runs outside BackgroundTasksActivity.
        when (itemId) {
            R.id.task_info -> {
                FullScreenTaskInfoFragment().apply {
                    arguments = bundleOf(
                        Pair("Task Info type", taskGroup),
                        Pair("Task Id", taskId)
                    )
                }.show(childFragmentManager, null)
            }
            else -> {
                (activity as? BackgroundTasksActivity)?.lifecycleScope?.launch(
                    block = AutoUploadTaskContentFragmentOnTaskActionClickedClosure1x1(itemId, this@AutoUploadTaskContentFragment, taskId)
                )
            }
        }
        return true
    }

    /**
     * Folders get the folder icon. Video and image files load a center-cropped thumbnail from the
     * task source, with the type icon as placeholder and error image; other files get the static
     * type icon.
     */
    override fun onImageLoading(imageView: ImageView, data: TaskData) {
        if (data.isFolder) {
            imageView.setImageResource(Type.Folder.defaultIconRes)
        } else {
            val type = getTypeFrom(data.title)
            // Video is tested with is, so any Video subtype matches, while Image must be equal to
            // Type.File.Image.
            if (type is Type.File.Video || type == Type.File.Image) {
                (data.attached as? AutoUploadTask)?.let { task ->
                    val source = task.source
                    // A non-AutoUploadTask attachment leaves the ImageView unchanged.
                    GlideApp.with(this)
                        .load(source)
                        .centerCrop()
                        .placeholder(type.defaultIconRes)
                        .error(type.defaultIconRes)
                        .into(imageView)
                }
            } else {
                imageView.setImageResource(type.defaultIconRes)
            }
        }
    }

    /**
     * Group number compared in onTaskActionClicked and passed to the menus, so it must stay in
     * step with the task info type.
     */
    override fun taskGroup(): Int {
        return 2
    }

    /**
     * Runs after confirmation. The charging rule takes precedence: if the device is not charging
     * and the setting is on, startAllIncompleteTaskSkipCheck(true, false) is called whatever the
     * network. Otherwise, wifi-only leads to startAllIncompleteTaskSkipCheck(false, true) and the
     * remaining case to startAllIncompleteTasks.
     */
    fun startAllIncompleteTaskInActionConfirm() {
        (activity as? BackgroundTasksActivity)?.lifecycleScope?.launch {
            val settings = Settings()
            if (!isWifiOnly(settings)) {
                if (!BatteryStateManager.isCharging.value && settings.autoUploadOnlyWhenCharging) {
                    vm.startAllIncompleteTaskSkipCheck(true, false)
                } else {
                    vm.startAllIncompleteTasks()
                }
            } else {
                if (!BatteryStateManager.isCharging.value && settings.autoUploadOnlyWhenCharging) {
                    vm.startAllIncompleteTaskSkipCheck(true, false)
                } else {
                    vm.startAllIncompleteTaskSkipCheck(false, true)
                }
            }
        }
    }

    /**
     * Chooses the confirmation text in priority order: no-charge message first, then the wifi-only
     * mobile network message, then the generic prompt. wifiOnly is computed up front but read only
     * after the charging test.
     */
    fun startAllIncompleteTaskInActionClick(itemId: Int): Args {
        val settings = Settings()
        val wifiOnly = isWifiOnly(settings)
        if (!BatteryStateManager.isCharging.value && settings.autoUploadOnlyWhenCharging) {
            return Args(
                getString(R.string.str_start_all_incomplete),
                getString(R.string.str_dialog_message_no_charge),
                itemId
            )
        }
        if (wifiOnly) {
            return Args(
                getString(R.string.str_start_all_incomplete),
                getString(R.string.execute_wifi_only_task_with_mobile_network_message),
                itemId
            )
        }

        return Args(
            getString(R.string.str_start_all_incomplete),
            getString(R.string.str_are_you_sure_you_want_to_start_all_incomplete_tasks),
            itemId
        )
    }

    /**
     * Confirmation Args for overwriting every skipped task, carrying the menu item id as the
     * action.
     */
    fun actionOverwriteAllSkipped(itemId: Int): Args {
        return Args(
            getString(R.string.restart_allskipped_task_by_overwrite),
            getString(R.string.str_are_you_sure_you_want_to_overwrite_all_skipped_tasks),
            itemId
        )
    }

    /**
     * Sentinel values for actionItemId. The confirm variants run the bulk action directly, while
     * the menu variants first show a confirmation dialog.
     */
    val action_start_all_incomplete_action_confirm = 100
    val action_start_all_incomplete_menu_action = 101
    val action_overwrite_all_skipped_menu_action = 102
    val action_overwrite_all_skipped_action_confirm: Int = 103
    /**
     * Selects the branch in doTaskAction: one of the four sentinels, R.id.task_resume or
     * R.id.task_retry. Any other value, including the initial 0, does nothing.
     */
    var actionItemId: Int = 0
    /**
     * Menu item id passed on to the dialog Args or the single-task handlers by doTaskAction.
     */
    var mItemId: Int = 0

    /**
     * Runs on the activity's lifecycleScope and resolves childFragmentManager to this fragment's,
     * so dialogs attach here.
     */
    private fun retrySingleTask(taskId: Long, itemId: Int) {
        (activity as? BackgroundTasksActivity)?.run {
            lifecycleScope.launch {
                // A task removed meanwhile has nothing left to retry or resume.
                val task = vm.db.getTask(taskId) ?: return@launch
                // A skipped task is not restarted directly; it asks for overwrite confirmation and
                // carries taskId into the dialog.
                if (task.status == TaskStatus.Skipped) {
                    val args = Args(message = getString(R.string.str_dialog_message_overwrite_existing_file), action = itemId, taskId = taskId)
                    Bundle()
                        .apply {
                            putParcelable(Args::class.java.name, args)
                        }.let { args ->
                            BgConfirmActionDialog()
                                .apply {
                                    this.arguments = args
                                }
                        }.show(childFragmentManager, null)
                    return@launch
                }
                // Battery and Wi-Fi errors show a confirmation dialog instead of starting the
                // task. Errors not listed fall through to startTask.
                when (task.error) {
                    TransferError.BatteryChargingOnly -> {
                        val args = Args(message = getString(R.string.str_dialog_message_no_charge), action = itemId, taskId = taskId)
                        Bundle()
                            .apply {
                                putParcelable(Args::class.java.name, args)
                            }.let { args ->
                                BgConfirmActionDialog()
                                    .apply {
                                        this.arguments = args
                                    }
                            }.show(childFragmentManager, null)
                        return@launch
                    }
                    TransferError.WifiOnly -> {
                        val args = Args(message = getString(R.string.execute_wifi_only_task_with_mobile_network_message), action = itemId, taskId = taskId)
                        Bundle()
                            .apply {
                                putParcelable(Args::class.java.name, args)
                            }.let { args ->
                                BgConfirmActionDialog()
                                    .apply {
                                        this.arguments = args
                                    }
                            }.show(childFragmentManager, null)
                        return@launch
                    }
                    // While storage permission is still missing, the retry stops silently; once it
                    // is granted, the task starts.
                    TransferError.StoragePermissionDenied -> {
                        if (hasPermission(
                                DynamicPermissionManager.getStoragePermissionList()
                            ).not()
                        ) {
                            return@launch
                        }
                    }
                    else -> {
                        //do nothing
                    }
                }
                // Reached only for tasks that are not skipped and whose error did not stop the
                // flow above.
                vm.startTask(taskId)
            }
        }
    }

    /**
     * Task id used by doTaskAction for the resume and retry branches.
     */
    var mTaskId: Long = 0

    /**
     * Same checks as retrySingleTask except the storage permission case, which falls through to
     * startTask here. A logged-out server is handled instead.
     */
    private fun resumeSingleTask(taskId: Long, itemId: Int) {
        (activity as? BackgroundTasksActivity)?.run {
            lifecycleScope.launch {
                // A task removed meanwhile has nothing left to retry or resume.
                val task = vm.db.getTask(taskId) ?: return@launch
                if (task.status == TaskStatus.Skipped) {
                    Bundle()
                        .apply {
                            putParcelable(
                                Args::class.java.name,
                                Args(message = getString(R.string.str_dialog_message_overwrite_existing_file), action = itemId, taskId = taskId)
                            )
                        }.let { args ->
                            BgConfirmActionDialog()
                                .apply {
                                    this.arguments = args
                                }
                        }.show(childFragmentManager, null)
                    return@launch
                }
                when (task.error) {
                    TransferError.BatteryChargingOnly -> {
                        Bundle()
                            .apply {
                                putParcelable(
                                    Args::class.java.name,
                                    Args(message = getString(R.string.str_dialog_message_no_charge), action = itemId, taskId = taskId)
                                )
                            }.let { args ->
                                BgConfirmActionDialog()
                                    .apply {
                                        this.arguments = args
                                    }
                            }.show(childFragmentManager, null)
                        return@launch
                    }
                    TransferError.WifiOnly -> {
                        Bundle()
                            .apply {
                                putParcelable(
                                    Args::class.java.name,
                                    Args(message = getString(R.string.execute_wifi_only_task_with_mobile_network_message), action = itemId, taskId = taskId)
                                )
                            }.let { args ->
                                BgConfirmActionDialog()
                                    .apply {
                                        this.arguments = args
                                    }
                            }.show(childFragmentManager, null)
                        return@launch
                    }
                    TransferError.ServerLoggedOut -> {
                        // The server name fills both placeholders of the logged-out message, and
                        // an information dialog is shown in place of a confirmation.
                        val serverName = ServerConnectionManager.getServerInfo(task.serverId).first
                        val message = getString(R.string.resume_task_fail_due_to_logged_out, serverName, serverName)
                        MessageDialog.newInstance(message = message).show(childFragmentManager, null)
                        return@launch
                    }
                    else -> {
                        //do nothing
                    }
                }
                vm.startTask(taskId)
            }
        }
    }

    /**
     * True only when a network is available, getConnectiveType() returns 3, and either the
     * wifi-only setting is on or mobile video upload is off. For example, with the network up,
     * type 3, wifi-only off and mobile video on, the result is false.
     */
    fun isWifiOnly(setting: Settings = Settings()): Boolean {
        return (QCL_NetworkCheck.networkIsAvailable(context) && QCL_NetworkCheck.getConnectiveType() == 3) &&
            (setting.isAutoUploadWifiOnly || setting.autoUploadVideoUsingMobileNetwork.not())
    }

    /**
     * Builds the reject and redirect-to-settings messages with the application name, then requests
     * the storage permission list.
     */
    internal fun checkPermissionsForAutoUpload() {
        val permissionList = DynamicPermissionManager.getStoragePermissionList(true)
        val userRejectMessage = getString(DynamicPermissionManager.getAutoUploadFilesUserRejectDlgMsgResId(), QCL_HelperUtil.getApplicationName(requireContext()))
        val userRejectAgainMessage = getString(DynamicPermissionManager.getAutoUploadFilesRedirectSettingDlgMsgResId(), QCL_HelperUtil.getApplicationName(requireContext()))
        // The request code is matched in both permission callbacks below.
        checkPermission(DynamicPermissionManager.REQUEST_STORAGE_PERMISSION, permissionList, null, userRejectMessage, "", userRejectAgainMessage)
    }
    /**
     * Returning false keeps the denial dialogs in play rather than ignoring them.
     */
    override fun deniedDialogIgnored(requestCode: Int): Boolean {
        return false
    }

    /**
     * Permission granted for storage continues whatever action was parked in actionItemId.
     */
    override fun doOnDynamicPermissionGranted(requestCode: Int, grantedTypes: MutableList<Int>) {
        DebugLog.log("requestCode= $requestCode, actionItemId= $actionItemId")
        if (requestCode == DynamicPermissionManager.REQUEST_STORAGE_PERMISSION) {
            doTaskAction()
        }
    }

    /**
     * A storage denial only shows a toast; the parked action is left as it was.
     */
    override fun doOnDynamicPermissionDenied(requestCode: Int, deniedTypes: MutableList<Int>) {
        if (requestCode == DynamicPermissionManager.REQUEST_STORAGE_PERMISSION) {
            Toast.makeText(
                requireContext(),
                requireContext().getString(R.string.str_collection_no_permission),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Dispatches on actionItemId. For example, from the start-all menu, actionItemId 101 shows a
     * dialog built by startAllIncompleteTaskInActionClick(mItemId), while 100 starts the tasks
     * straight away.
     */
    private fun doTaskAction() {
        if (actionItemId == action_start_all_incomplete_action_confirm) {
            startAllIncompleteTaskInActionConfirm()
        } else if (actionItemId == action_start_all_incomplete_menu_action) {
            val args = startAllIncompleteTaskInActionClick(mItemId)
            Bundle()
                .apply {
                    putParcelable(Args::class.java.name, args)
                }.let { args ->
                    BgConfirmActionDialog()
                        .apply {
                            this.arguments = args
                        }
                }.show(childFragmentManager, null)
        } else if (actionItemId == action_overwrite_all_skipped_action_confirm) {
            (activity as? BackgroundTasksActivity)?.lifecycleScope?.launch {
                vm.forceOverwriteOnSkippedTask()
            }
        } else if (actionItemId == action_overwrite_all_skipped_menu_action) {
            val args = actionOverwriteAllSkipped(mItemId)
            Bundle()
                .apply {
                    putParcelable(Args::class.java.name, args)
                }.let { args ->
                    BgConfirmActionDialog()
                        .apply {
                            this.arguments = args
                        }
                }.show(childFragmentManager, null)
        } else if (actionItemId == R.id.task_resume) {
            resumeSingleTask(mTaskId, mItemId)
        } else if (actionItemId == R.id.task_retry) {
            retrySingleTask(mTaskId, mItemId)
        }
    }

    /**
     * Confirmed dialog actions are handed to a block on the activity's lifecycleScope with the
     * action and task id; nothing runs outside BackgroundTasksActivity.
     */
    override fun onActionConfirm(action: Int, taskId: Long) {
        (activity as? BackgroundTasksActivity)?.lifecycleScope?.launch(
            block = AutoUploadTaskContentFragmentOnActionConfirmClosure1x1(taskId, this@AutoUploadTaskContentFragment, action)
        )
    }
}
