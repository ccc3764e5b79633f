/*
 * Shows download tasks in two pager tabs, incomplete and completed, each titled with its task
 * count. The counts in taskSizeList come from FileTransferDB count queries, made when the view is
 * created, when the fragment resumes, and whenever either LiveData count in the activity-scoped
 * BackgroundTaskViewModel changes. Each update ends with notifyDataSetChanged, which makes the tab
 * strip read the titles again through getPageTitle. initUI must run before anything else touches
 * taskListAdapter, because the adapter is a lateinit property.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.zendavel.media.R
import com.zendavel.mobile.qumagie.database.FileTransferDB
import com.zendavel.mobile.qumagieV2.ui.menu.backgroundtask.CompleteDownloadTaskFragmentV3
import com.zendavel.mobile.qumagieV2.ui.menu.backgroundtask.InCompleteDownloadTaskFragmentV3
import com.lanmetro.base.ui.widget.swipeview.transferview.BackgroundTaskViewModel
import com.lanmetro.base.ui.widget.viewpager.QBU_ViewPager

class QuMagieDownloadStatusFragmentV3 : Fragment() {
    lateinit var mView:View
    lateinit var viewPager: QBU_ViewPager
    lateinit var tabLayout: TabLayout
    var taskSize = 0
    companion object{
        /**
         * These serve as indices into taskTitleList and taskSizeList, and as pager positions.
         */
        const val INCOMPLETE_TASK = 0
        const val COMPLETE_TASK = 1
    }
    // Action and status codes used in the FileTransferDB count queries
    private val mQueryAction = intArrayOf(2)
    private val mCompleteStatus = intArrayOf(1)
    /**
     * Scoped to the activity, so this model is shared with other fragments in the same activity;
     * it is first created inside initViewModel.
     */
    val mBackgroundTaskViewModel: BackgroundTaskViewModel by lazy { ViewModelProvider(requireActivity())[BackgroundTaskViewModel::class.java] }

    val taskTitleList = listOf(R.string.str_incomplete_tasks,R.string.str_completed_tasks)

    /**
     * Counts kept by tab position and read by getPageTitle.
     */
    var taskSizeList = arrayListOf(0,0)
    lateinit var taskListAdapter: TaskListAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        mView = inflater.inflate(com.zendavel.mobile.qumagie.R.layout.fragment_menu_download_status,container,false)
        // initUI has to come first: initViewModel's observers and updateTaskTitle use
        // taskListAdapter, and swapping the calls would throw
        // UninitializedPropertyAccessException.
        initUI()
        initViewModel()
        return mView
    }

    private fun initViewModel() {
        val incompleteTaskSizeData = mBackgroundTaskViewModel.mInCompleteTaskSize
        // Because it is tied to viewLifecycleOwner, the observer is removed when the view is
        // destroyed. The new size is stored and then replaced at once by the database counts.
        incompleteTaskSizeData.observe(viewLifecycleOwner) { size ->
            taskSizeList[INCOMPLETE_TASK] = size
            updateTaskTitle()
            taskListAdapter.notifyDataSetChanged()
        }

        val completeTaskSizeData = mBackgroundTaskViewModel.mCompleteTaskSize
        completeTaskSizeData.observe(viewLifecycleOwner) { size ->
            taskSizeList[COMPLETE_TASK] =size
            updateTaskTitle()
            taskListAdapter.notifyDataSetChanged()
        }
    }

    private fun initUI() {
        viewPager = mView.findViewById(com.zendavel.mobile.qumagie.R.id.task_viewpager)
        tabLayout = mView.findViewById(com.zendavel.mobile.qumagie.R.id.task_tablayout)
        // Linked this way, the tabs take their titles from the adapter's getPageTitle and rebuild
        // when the adapter is notified.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER)
        taskListAdapter = TaskListAdapter(childFragmentManager)
        viewPager.adapter = taskListAdapter

        updateTaskTitle()
    }

    override fun onResume() {
        super.onResume()
        // Reads the counts again when the user comes back to this screen.
        updateTaskTitle()

    }

    fun updateTaskTitle(){
        // Both queries use the same action and status arrays and differ only in the boolean: the
        // false result is stored as incomplete and the true result as completed.
        val inCompleteTaskSize = FileTransferDB.getInstance(requireContext()).getCount(mQueryAction, mCompleteStatus,false)
        val completeTaskSize = FileTransferDB.getInstance(requireContext()).getCount(mQueryAction, mCompleteStatus,true)
        taskSizeList[INCOMPLETE_TASK] = inCompleteTaskSize.toInt()
        taskSizeList[COMPLETE_TASK] = completeTaskSize.toInt()
        taskListAdapter.notifyDataSetChanged()
    }

    /**
     * Only the visible page is resumed; pages that are not shown stay started.
     */
    inner class TaskListAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * This array is used only for its size, so the pager always has two pages.
         */
        val fragment : Array<Fragment?> = arrayOfNulls(taskTitleList.size)
        override fun getCount(): Int {
            return fragment.size
        }

        override fun getItem(position: Int): Fragment {
            when (position) {
                INCOMPLETE_TASK -> {
                    return InCompleteDownloadTaskFragmentV3.newInstance()
                }
                COMPLETE_TASK -> {
                    return CompleteDownloadTaskFragmentV3.newInstance()
                }
            }
            // Only reached for positions other than 0 and 1, and then it gives an empty fragment.
            return Fragment()

        }

        override fun getPageTitle(position: Int): CharSequence {
            // Shows the title string followed by the count in parentheses, so a count of 3 gives
            // "…(3)".
            return String.format("%s(%d)", getString(taskTitleList[position]), taskSizeList[position])
        }
    }
}
