/*
 * Base fragment for one group of background tasks: it inflates the task list, wires the TaskList
 * callbacks to itself and hands menu picks to subclass hooks. Top-bar picks arrive as fragment
 * results from BgBottomActionMenu and per-task picks through the shared menuVm; each is acted on
 * only when its group equals taskGroup(). doOnViewCreated relies on dataBinding having been set in
 * onCreateView.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.MenuRes
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.zendavel.media.R
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.databinding.BaseBackgorundTaskContentBinding
import com.zendavel.mobile.qumagieV2.ui.widget.recyclerview.tasks.TaskList
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.common.library.parser.QCL_MimeTypeParser
import com.lanmetro.common.library.sdcard.QCL_File
import com.lanmetro.common.library.sdcard.QCL_Uri

abstract class BaseTaskContentFragment: QBU_BaseFragment(),
    Observer<TaskControlBottomSheetDialog.MenuClickInfo>,
    TaskList.TaskIconLoadListener,
    TaskList.TaskInfoClickListener,
    TaskList.TaskItemClickListener {

    lateinit var dataBinding: BaseBackgorundTaskContentBinding
    lateinit var taskList: TaskList

    /**
     * Scoped to the parent fragment, so sibling task fragments under the same parent share one
     * instance and each filters events by its own group.
     */
    val menuVm by viewModels<TaskControlBottomSheetDialog.MenuClickVm>(::requireParentFragment)

    abstract fun taskGroup(): Int

    @MenuRes
    protected open fun topMenuId(): Int {return 0}

    open fun onMenuActionClicked(itemId: Int) {}

    open fun onTaskActionClicked(taskId: Long, taskGroup: Int, itemId: Int): Boolean = false

    open fun onActionConfirm(action: Int, taskId: Long = -1){}

    /**
     * Return true if this fragment want to intercept this back press event, otherwise return false
     * @return intercept result
     */
    override fun doOnBackPress(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dataBinding = BaseBackgorundTaskContentBinding.inflate(inflater, container, false)
        dataBinding.lifecycleOwner = viewLifecycleOwner
        return dataBinding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        taskList = TaskList(dataBinding.rvTaskList, viewLifecycleOwner.lifecycle).apply {
            taskIconLoadListener = this@BaseTaskContentFragment
            taskInfoClickListener = this@BaseTaskContentFragment
            taskItemClickListner = this@BaseTaskContentFragment
        }

        // A subclass that keeps the default 0 has no top menu, so the info icon is hidden.
        if(topMenuId() == 0) {
            dataBinding.ivTopbarInfo.visibility = View.GONE
        }
        dataBinding.ivTopbarInfo.setOnClickListener {
            // Only a positive menu id opens the bottom menu; 0 or less does nothing.
            topMenuId().takeIf { it > 0 }?.let { showBottomMenu(it) }
        }

        // Fires for the BgBottomActionMenu shown on childFragmentManager in showBottomMenu; a
        // bundle without "Task Group" reads as 0 and matches only a group-0 fragment.
        childFragmentManager.setFragmentResultListener("SelectBackgroundTaskBottomMenu", viewLifecycleOwner) { s, bundle ->
            if(bundle.getInt("Task Group") == this.taskGroup()) {
                this.onMenuActionClicked(bundle.getInt("Select menu id"))
            }
        }

        // Observation is tied to the view lifecycle, and onChanged receives each menu click.
        menuVm.menuClickEvent.observe(viewLifecycleOwner, this)
        // Confirmation results are not filtered by group; a missing "TaskId" reads as 0 from
        // getLong, not the -1 default of onActionConfirm.
        childFragmentManager.setFragmentResultListener("Request Confirm user action", viewLifecycleOwner) { _, bndl ->
            this.onActionConfirm(bndl.getInt("Action"), bndl.getLong("TaskId"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        menuVm.menuClickEvent.removeObserver(this)
    }

    override fun doOnViewDestroyed() {}

    protected open fun showBottomMenu(@MenuRes menuId: Int) {
        val fragment = BgBottomActionMenu()
        val args = BgBottomActionMenu.Args(menuId, this.taskGroup())
        val bundle = Bundle().apply {
            this.putParcelable(BgBottomActionMenu.Args::class.java.name, args)
        }
        fragment.arguments = bundle
        fragment.show(childFragmentManager, null)
    }

    protected fun showTaskControlMenu(@MenuRes menuId: Int, taskId: Long, taskGroup: Int) {
        val fragment = TaskControlBottomSheetDialog()

        // 把點到哪一個Task 的資訊 傳到 Control menu中
        val args = bundleOf(
            "TASK_GROUP_ID" to taskGroup,
            "SELECTED_TASK_ID" to taskId)
        fragment.arguments = args

        // Shown on parentFragmentManager, not the child manager used by showBottomMenu.
        fragment.show(parentFragmentManager, null)
    }

    override fun onChanged(it: TaskControlBottomSheetDialog.MenuClickInfo) {
        // Events for another group, e.g. group 2 seen by a group-1 fragment, are ignored.
        if (it.taskGroup == this.taskGroup()){
            this.onTaskActionClicked(it.taskId, it.taskGroup, it.selectItemId)
        }
    }

    fun openByOtherApp(path: String){
        val f = QCL_File(requireContext(), path)
        // A missing file shows a toast and stops before any intent is built.
        if (!f.exists()) {
            Toast.makeText(activity, R.string.error_file_does_not_exists, Toast.LENGTH_SHORT).show ()
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        // The MIME type is looked up by file name in the app's mimetypes XML, which is parsed
        // again on each call.
        val mimeType: String = QCL_MimeTypeParser()
            .fromXmlResource(QuMagieApp.context.getResources().getXml(com.zendavel.mobile.qumagie.R.xml.mimetypes))
            .getMimeType(f.name)
        val contentUri = QCL_Uri.fromFile(f, requireContext(), intent)
        intent.setDataAndType(contentUri, mimeType)
        // ActivityNotFoundException means no installed app handles the view intent; the user gets
        // a toast instead of a crash.
        try {
            startActivity(intent)
        }catch (e : ActivityNotFoundException){
            Toast.makeText(requireContext(), R.string.str_please_check_you_have_appropriate_application_to_open_it, Toast.LENGTH_SHORT ).show ()
        }
    }
}
