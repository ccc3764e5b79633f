/*
 * Shows a bottom sheet listing the actions for one background task and reports the chosen action
 * to the parent fragment. The task id and group are read from the fragment arguments. Once the
 * view exists, a coroutine inflates the all_task_action menu, trims it by stored status for group
 * 2 tasks, and copies the items into a two-group list menu. A tap dismisses the sheet and posts a
 * MenuClickInfo through a MenuClickVm shared with the parent fragment, which observes
 * menuClickEvent to act on it.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hadilq.liveevent.LiveEvent
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagieV2.common.ext.toLiveData
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.lanmetro.base.uiv2.widget.recyclerview.QBU_ListGroupMenu

import kotlinx.coroutines.launch

class TaskControlBottomSheetDialog : BottomSheetDialogFragment() {
    companion object {
        const val KeyTaskId = "SELECTED_TASK_ID"
        const val KeyTaskGroup = "TASK_GROUP_ID"
        const val KeySelectItemId = "SELECT_TASK_MENU_MENUITEM_ID"
        const val REQUEST_KEY = "SelectTaskAction"
    }

    /**
     * Event payload: the task id and group from the arguments plus the resource id of the tapped
     * menu item.
     */
    data class MenuClickInfo(val taskId: Long, val taskGroup: Int, val selectItemId: Int)

    /**
     * LiveEvent hands each posted value to observers once, so a redelivered value does not repeat
     * an action after the parent's view is recreated.
     */
    class MenuClickVm : ViewModel() {
        private val _menuClickEvent = LiveEvent<MenuClickInfo>()
        val menuClickEvent = _menuClickEvent.toLiveData()

        fun onMenuClick(taskId: Long, taskGroup: Int, selectItemId: Int) {
            _menuClickEvent.value = MenuClickInfo(taskId, taskGroup, selectItemId)
        }
    }

    lateinit var actionMenu: QBU_ListGroupMenu

    /**
     * Read when the fragment is constructed; the !! throws if QuMagieApp.roomDb is still null at
     * that point.
     */
    val database: QuMagieDatabase = QuMagieApp.roomDb!!

    val handleByParentNav: Boolean = true
    protected fun onMenuItemSelected(
        @IdRes
        itemId: Int
    ) {

    }


    var menuId = -1

    /**
     * Owned by the parent fragment, so the parent sees the same instance and its events;
     * requireParentFragment throws if this dialog was not shown from a child fragment manager.
     */
    val vm: MenuClickVm by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.menu_action_dialog,
            container,
            false)
    }

    /**
     * requireArguments throws if no arguments were set; a missing key yields 0.
     */
    val taskId: Long by lazy {
        this.requireArguments().getLong(KeyTaskId)
    }

    val taskGroup: Int by lazy {
        this.requireArguments().getInt(KeyTaskGroup)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        actionMenu = QBU_ListGroupMenu(view.findViewById(R.id.rv_action_menu))
        actionMenu.enableMenuClickListener = {
            (it as? Int)?.let { menuItem ->
                if (handleByParentNav) {
                    // Posting after dismiss still reaches the parent, because the view model
                    // belongs to the parent, not to this dialog.
                    dismiss()
                    vm.onMenuClick(taskId, taskGroup, menuItem)
                } else {
                    onMenuItemSelected(menuItem)
                }

            }
        }
        lifecycleScope.launch {
            val menu = MenuBuilder(context)
            MenuInflater(context).inflate(R.menu.all_task_action, menu)

            // upGroup is added before downGroup, so the info item is listed above the other
            // actions.
            val upGroup = actionMenu.data.addGroup()
            val downGroup = actionMenu.data.addGroup()

            // auto-upload task group: hide actions that don't apply to the task's current status
            if (taskGroup == 2) {
                val dao = database.autoUploads()
                val task = dao.getTask(taskId)
                // For example, a Running task keeps every item except resume and retry, while a
                // Success task also loses stop.
                when (task?.status) {
                    TaskStatus.Skipped, TaskStatus.Paused -> {
                        menu.removeItem(R.id.task_retry)
                    }
                    TaskStatus.Waiting, TaskStatus.Running -> {
                        menu.removeItem(R.id.task_resume)
                        menu.removeItem(R.id.task_retry)
                    }
                    TaskStatus.Success -> {
                        menu.removeItem(R.id.task_resume)
                        menu.removeItem(R.id.task_retry)
                        menu.removeItem(R.id.task_stop)
                    }
                    TaskStatus.Failed -> {
                        menu.removeItem(R.id.task_resume)
                    }
                    TaskStatus.Stopped -> {
                        menu.removeItem(R.id.task_retry)
                        menu.removeItem(R.id.task_stop)
                    }
                    // A task gone from the database (or any other status) keeps the full menu.
                    else -> {}
                }
            }
            val menuId = mutableListOf<Int>()
            // Walks only the items left after the removals above, in their menu order.
            for (index in 0 until menu.size()) {
                val item = menu.getItem(index)
                val menuGroup = if (item.itemId == R.id.task_info) {
                    upGroup
                } else {
                    downGroup
                }
                actionMenu.data.addMenu(
                    menuGroup,
                    QBU_ListGroupMenu.MenuData(
                        item.title.toString(),
                        item.icon,
                        item.itemId
                    )
                )
            }
            // Needed for the groups and items added above to appear in the list.
            actionMenu.data.submitChange()
        }
    }
}
