/*
 * Shows the upload, download and backup task lists in one screen with two rows of tabs: one picks
 * the page and the other picks incomplete or complete tasks. The activity turns its intent extras
 * into arguments for BackgroundTaskParentFragment. That fragment builds both tab rows and swaps
 * the content fragment in its host when the page tab changes. It also pushes the filter choice to
 * child fragments that register through TaskFilter. While resumed it listens to the upload and
 * download transfer services and asks CheckBackgroundsTaskVm to refresh the per-tab notify dots,
 * which it observes back into the tab bindings.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.tabs.TabLayout
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.BaseBackgroundTabItemBinding
import com.zendavel.mobile.qumagie.databinding.TopTabParentFragmentBinding
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TaskManager
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.TransferStateListener
import com.zendavel.mobile.qumagieV2.repository.qap.functionusage.QAPFunctionUsageProvider
import com.zendavel.mobile.qumagieV2.ui.base.BaseToolbarActivity
import com.zendavel.mobile.qumagieV2.ui.menu.backgroundtask.DownloadTaskFragmentV3
import com.zendavel.mobile.qumagieV2.ui.menu.backgroundtask.UploadTaskFragmentV3
import com.zendavel.mobile.qumagieV2.ui.sleepmode.EnterSleepModeBottomSheetDialogFragment
import com.zendavel.mobile.qumagieV2.ui.sleepmode.SleepModeActivity
import com.zendavel.mobile.qumagieV2.ui.widget.LifeCycleAwareListeners
import com.zendavel.mobile.qumagieV2.util.Settings
import com.zendavel.mobile.qumagieV2.viewmodel.qap.QAPFunctionUsageVM
import com.zendavel.mobile.qumagieV2.viewmodel.settings.CheckBackgroundsTaskVm
import com.lanmetro.base.uiv2.common.ext.findImplementOrNull
import com.lanmetro.base.uiv2.fragment.container.QBU_ParentFragment
import com.lanmetro.base.uiv2.login.base.SingleClickListener
import com.lanmetro.debugtools.DebugLog
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.launch

/**
 * We use QBU fragment to build the UI.
 */
class BackgroundTasksActivity : BaseToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.icon_arrow_back)
            title = getString(R.string.str_background_task)
        }
    }

    /**
     * Copies the page and filter extras into the fragment's arguments. A missing extra falls back
     * to the Upload page and the incomplete filter, so a plain intent opens the first tab on
     * incomplete tasks.
     */
    override fun createDefaultParentFragment(): QBU_ParentFragment {
        val args = intent.let {
            val taskFilterType = it.getIntExtra(KEY_TASK_FILTER_INDEX, IncompleteTaskPosition)
            val taskTabIndex = it.getIntExtra(KEY_TAB_INDEX, Upload)
            // The nested pair holds the two key/value entries, which are unpacked as the two
            // entries given to bundleOf below.
            Pair(KEY_TASK_FILTER_INDEX, taskFilterType) to
                    Pair(KEY_TAB_INDEX, taskTabIndex)
        }
        return BackgroundTaskParentFragment::class.createInstance().apply {
            arguments = bundleOf(args.first, args.second)
        }
    }

    fun startSleepMode() {
        startActivity(Intent(this, SleepModeActivity::class.java))
    }

    /**
     * No initial fragment is supplied here; the page content is created by
     * BackgroundTaskParentFragment through createStartFragment and its tab listener.
     */
    override fun createInitialFragment(): Fragment? {
        return null
    }

    /**
     * Lets a content fragment subscribe to the incomplete/complete choice of the enclosing parent
     * fragment; the values passed are IncompleteTaskPosition or CompleteTaskPosition.
     */
    interface TaskFilter {
        fun setListener(lifecycleOwner: LifecycleOwner, listener: Listener)

        interface Listener {
            fun onTaskFilterTypeChange(taskFilterType: Int)
        }

        companion object {
            /**
             * Returns null when no TaskFilter implementer is found for this fragment, so callers
             * must handle its absence.
             */
            fun Fragment.findTaskFilter(): TaskFilter? {
                return findImplementOrNull<TaskFilter>(false)
            }
        }
    }

    class BackgroundTaskParentFragment : QBU_ParentFragment(), TaskFilter, TransferStateListener {
        lateinit var binding: TopTabParentFragmentBinding

        val tabLayout: TabLayout by lazy {
            binding.tlNavigate
        }
        val filterTab: TabLayout by lazy {
            binding.tlTaskToggle
        }

        /**
         * Holds the TaskFilter listeners together with their lifecycle owners; they are notified
         * from taskTypeTabSelectListener.
         */
        val taskFilterListener = LifeCycleAwareListeners<TaskFilter.Listener>()

        /**
         * Page constant of the first content fragment. It is overwritten from the arguments in
         * onCreate and from saved state in onViewCreated.
         */
        private var startPage = Upload
        /**
         * Current filter position. Because mFilterList is 0 then 1, a filter tab's position equals
         * its constant.
         */
        var taskFilterType = IncompleteTaskPosition

        /**
         * Set from the intent extra in onViewCreated and consumed in onStart, where the dialog can
         * be shown.
         */
        private var shouldShowSleepTransferBottomSheet: Boolean = false

        private val mCheckBackgroundsTaskVm: CheckBackgroundsTaskVm by viewModels()

        private val settings = Settings()

        internal val qapFUVM : QAPFunctionUsageVM by viewModels { QAPFunctionUsageProvider.factory }

        /**
         * Tab order of the page row. Each page constant equals its tab position, which lets
         * tabBinding, tab.position and saved positions be used directly as page constants.
         */
        val mPagerList = listOf(
                Upload,
                Download,
                AutoUpload
        )

        /**
         * One binding per page tab, indexed by position. It is filled in onViewCreated, so it
         * holds only nulls before the view exists.
         */
        internal val tabBinding = arrayOfNulls<BaseBackgroundTabItemBinding>(mPagerList.size)

        val mFilterList = listOf(
                IncompleteTaskPosition,
                CompleteTaskPosition
        )

        override fun createStartFragment(): Fragment {
            return createFragmentByPage(startPage)
        }

        override fun addRootFragment() {
            replaceFragmentToHost(createStartFragment())
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            arguments?.run {
                // getInt yields 0, which is Upload, when the key is absent.
                startPage = getInt(KEY_TAB_INDEX)
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View {
            binding = TopTabParentFragmentBinding.inflate(inflater, container, false)
            return binding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            val inflater = LayoutInflater.from(requireContext())

            setHasOptionsMenu(true)

            // The banner is wired only when the setting is on. Its close icon turns the setting
            // off, so the banner stays hidden on later visits.
            if (settings.showBackgroundTaskSleepModeBanner) {
                binding.showSleepBanner = true
                binding.sleepModeBanner.root.setOnClickListener(SingleClickListener {
                    EnterSleepModeBottomSheetDialogFragment()
                            .show(childFragmentManager, null)
                })

                binding.sleepModeBanner.ivActionIcon.setOnClickListener(SingleClickListener {
                    settings.showBackgroundTaskSleepModeBanner = false
                    binding.showSleepBanner = false
                })
            }

            // Listen for results from EnterSleepModeBottomSheet
            val enterSleepModeRequestKey = EnterSleepModeBottomSheetDialogFragment.Result::class.java.name
            val transferRequestKey = EnterSleepModeBottomSheetDialogFragment.Result::class.java.name
            // Registered on the child fragment manager, where the bottom sheets are shown, and
            // scoped to the view lifecycle so it is removed along with the view.
            childFragmentManager.setFragmentResultListener(
                enterSleepModeRequestKey,
                viewLifecycleOwner,
                BackgroundTasksActivityBackgroundTaskParentFragmentOnViewCreatedInlinedListenOnChildResultDefaultClosure(
                    enterSleepModeRequestKey,
                    transferRequestKey,
                    childFragmentManager,
                    this
                )
            )

            // Detect intent extra and show sleep mode transfer bottom sheet
            if (savedInstanceState == null) {
                // Checked only on a fresh start. The extra is removed from the activity intent so
                // that the same intent requests the sheet only once.
                val extraShouldShowSleepTransferBottomSheet = activity?.intent?.getBooleanExtra(EXTRA_SHOW_SLEEP_TRANSFER, false)
                if (true == extraShouldShowSleepTransferBottomSheet) {
                    activity?.intent?.removeExtra(EXTRA_SHOW_SLEEP_TRANSFER)
                    // The dialog is deferred to onStart, which first checks that the fragment
                    // manager's state is not saved.
                    shouldShowSleepTransferBottomSheet = true
                }
            }

            // Page tabs get a custom view from BaseBackgroundTabItemBinding so each can show a
            // notify indicator. The binding is kept in tabBinding for the observers below.
            mPagerList.forEachIndexed { index, page ->
                tabLayout.newTab().let { tab ->
                    val binding = BaseBackgroundTabItemBinding.inflate(inflater).also {
                        tabBinding[index] = it
                    }
                    binding.title = getPageTitle(page).toString()
                    binding.tvTitle.isSelected = false
                    tab.customView = binding.root
                    tabLayout.addTab(tab)
                }
            }

            // The filter row uses bg_task_status_custom_tab; its tv_title is the view that
            // setTabTextStyle bolds.
            mFilterList.forEach { filterType ->
                filterTab.newTab().let { tab ->
                    tab.setCustomView(R.layout.bg_task_status_custom_tab)

                    tab.customView?.findViewById<TextView>(R.id.tv_title)?.apply {
                        setText(
                            when (filterType) {
                                IncompleteTaskPosition -> R.string.incomplete
                                CompleteTaskPosition -> R.string.complete
                                else -> com.zendavel.media.R.string.str_unknown_error
                            }
                        )
                    }
                    filterTab.addTab(tab)
                }
            }
            // Runs the given block each time the view lifecycle reaches STARTED and cancels it
            // when the lifecycle drops below STARTED.
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(
                    Lifecycle.State.STARTED,
                    BackgroundTasksActivityBackgroundTaskParentFragmentOnViewCreatedClosure6x1(this@BackgroundTaskParentFragment)
                )
            }

            // Indexing tabBinding by Upload and Download works because those constants are also
            // their tab positions.
            mCheckBackgroundsTaskVm.showUploadTabItemNotify.observe(viewLifecycleOwner) {
                tabBinding[Upload]?.showNotify = it
            }
            mCheckBackgroundsTaskVm.showDownloadTabItemNotify.observe(viewLifecycleOwner){
                tabBinding[Download]?.showNotify = it
            }

            val selectPage: Int

            // Saved values are the selected tab positions written in onSaveInstanceState. indexOf
            // gives -1 for a page not in mPagerList, such as Synchronization (3), and getTabAt
            // then returns null.
            if(savedInstanceState != null){
                taskFilterType=savedInstanceState.getInt(KEY_TASK_FILTER_INDEX)
                startPage = savedInstanceState.getInt(KEY_TAB_INDEX)
                selectPage = mPagerList.indexOf(startPage)
            }
            else {
                // getInt returns 0 for a missing key, so the elvis fallback applies only when
                // there are no arguments at all.
                taskFilterType = arguments?.getInt(KEY_TASK_FILTER_INDEX) ?: taskFilterType
                selectPage = mPagerList.indexOf(startPage)
            }

            // TabLayout auto-selects the first tab when it is added, and this selection happens
            // before the tab listeners are attached. As a result, no TaskFilter listener is
            // notified here and the bold style is applied by hand; children get the value through
            // setListener instead.
            filterTab.getTabAt(taskFilterType)?.apply {
                select()
                setTabTextStyle(isSelect = true, this)
            }

            // Deferred to a later frame, by which point tabSelectListener is attached. Choosing a
            // tab other than the one already selected runs onTabSelected and loads that page's
            // fragment, while re-selecting the current tab only reaches the empty onTabReselected.
            tabLayout.post {
                val tab = tabLayout.getTabAt(selectPage)

                if (tab != null) {
                    tab.select()
                    setTabTextStyle(true, tab)
                } else {
                    DebugLog.log("getTabAt is null")
                }
            }

            filterTab.addOnTabSelectedListener(taskTypeTabSelectListener)
            tabLayout.addOnTabSelectedListener(tabSelectListener)

            super.onViewCreated(view, savedInstanceState)
        }

        override fun onStart() {
            super.onStart()

            // isStateSaved keeps the dialog from being shown after state was saved. In that case
            // the flag stays set and the next onStart tries again.
            if (shouldShowSleepTransferBottomSheet && !childFragmentManager.isStateSaved) {
                shouldShowSleepTransferBottomSheet = false

                EnterSleepModeBottomSheetDialogFragment()
                        .show(childFragmentManager, "EnterSleepModeBottomSheet")
            }
        }

        override fun onResume() {
            super.onResume()

            // Refreshes both dots on every resume, because transfer events are not received while
            // paused.
            updateTabNotifyIcon(Upload)
            updateTabNotifyIcon(Download)

            // Registers with both the download and upload services while resumed; onPause removes
            // the same listener from both, keeping registration and removal paired.
            QPhotoManager.getInstance().acquireTransferService {
                it.doWith(TransferServiceV2.Download).apply {
                    addTransStateListener(this@BackgroundTaskParentFragment)
                }

                it.doWith(TransferServiceV2.Upload).apply {
                    addTransStateListener(this@BackgroundTaskParentFragment)
                }
            }
        }

        override fun onPause() {
            super.onPause()

            QPhotoManager.getInstance().acquireTransferService {
                it.doWith(TransferServiceV2.Download).apply {
                    removeTransferStateListener(this@BackgroundTaskParentFragment)
                }

                it.doWith(TransferServiceV2.Upload).apply {
                    removeTransferStateListener(this@BackgroundTaskParentFragment)
                }
            }
        }

        override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
            super.onCreateOptionsMenu(menu, inflater)
            inflater.inflate(R.menu.backgorund_task, menu)
        }

        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            if (item.itemId == R.id.enter_sleep_mode) {
                EnterSleepModeBottomSheetDialogFragment().show(childFragmentManager, null)
                return true
            }
            return super.onOptionsItemSelected(item)
        }

        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)

            // Stores tab positions, which equal the filter and page constants read back in
            // onViewCreated.
            outState.putInt(KEY_TASK_FILTER_INDEX, filterTab.selectedTabPosition)
            outState.putInt(KEY_TAB_INDEX, tabLayout.selectedTabPosition)
        }

        /**
         * Any page other than Upload and Download, including unknown values, gets the auto-upload
         * content.
         */
        fun createFragmentByPage(page: Int): Fragment {
            return when (page) {
                Upload -> UploadTaskFragmentV3()
                Download -> DownloadTaskFragmentV3()
                AutoUpload -> AutoUploadTaskContentFragment()
                else -> AutoUploadTaskContentFragment()
            }

        }

        /**
         * Titles for the page tabs; only the three page constants have real strings.
         */
        fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                Upload -> getString(com.zendavel.media.R.string.upload)
                Download -> getString(com.zendavel.media.R.string.download)
                AutoUpload -> getString(com.zendavel.media.R.string.str_backup)
                else -> "I should not be SAW!"
            }
        }

        /**
         * Both tab rows' custom views contain tv_title. A tab without a custom view is skipped
         * through the null-safe chain.
         */
        private fun setTabTextStyle(isSelect: Boolean, tab: TabLayout.Tab?) {
            tab?.customView?.findViewById<TextView>(R.id.tv_title)
                .apply {
                    this?.setTypeface(null, if (isSelect) Typeface.BOLD else Typeface.NORMAL)
                }
        }

        private val tabSelectListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tag identifies the content fragment for each page. If a fragment with that
                // tag is already in the host, the content is left as is. Otherwise the host is
                // popped to its root and the new page is placed with that tag.
                val prefix = when (tab.position) {
                    Upload -> {
                        "UploadTaskContent"
                    }

                    Download -> {
                        "DownloadTaskContent"
                    }

                    AutoUpload -> {
                        "AutoUploadTaskContent"
                    }

                    else -> {
                        "AutoUploadTaskContent"
                    }
                }
                if (hostFragmentManager?.findFragmentByTag(prefix) == null) {
                    popToRoot()
                    replaceFragmentToHost(
                            createFragmentByPage(mPagerList[tab.position]),
                            prefix,
                            true,
                            null
                    )
                }
                setTabTextStyle(true, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabTextStyle(false, tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        }

        /**
         * Records the new filter before notifying, so listeners and later setListener callers see
         * the same value.
         */
        private val taskTypeTabSelectListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                taskFilterType = tab.position

                when (tab.position) {
                    // Only the two known filter positions are forwarded to listeners; any other
                    // position is just logged.
                    IncompleteTaskPosition,
                    CompleteTaskPosition -> {
                        taskFilterListener.notifyListener {
                            it.onTaskFilterTypeChange(taskFilterType)
                        }
                    }

                    else -> {
                        DebugLog.log("None defined Background task. Filter type.")
                    }
                }
                setTabTextStyle(true, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabTextStyle(false, tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        }

        /**
         * Also gives addListener a callback that reports the current taskFilterType. This lets a
         * child registering after the user has picked a filter start from that choice.
         */
        override fun setListener(lifecycleOwner: LifecycleOwner, listener: TaskFilter.Listener) {
            taskFilterListener.addListener(lifecycleOwner, listener) {
                it.onTaskFilterTypeChange(taskFilterType)
            }
        }

        /**
         * taskGroup is passed on as the tab to refresh, so it is treated as a page constant such
         * as Upload or Download.
         */
        override fun onTaskStatusChange(taskGroup: Int, taskId: Int, status: Int) {
            DebugLog.log("[onTaskStructChange] taskGroup= $taskGroup, taskId= $taskId, status= $status")

            updateTabNotifyIcon(taskGroup)
        }

        override fun onTaskProgressChange(
            taskGroup: Int,
            taskId: Int,
            transferredFileSize: Long,
            totalFileSize: Long,
            averageSpeed: Float
        ) {
        }

        /**
         * Any change to a group's task list also refreshes that group's tab dot; list may be null
         * and is only logged.
         */
        override fun onTaskStructChange(taskGroup: Int, list: TaskManager.TaskList?) {
            DebugLog.log("[onTaskStructChange] taskGroup= $taskGroup, list incomplete count= ${list?.uncompleted?.size}")
            updateTabNotifyIcon(taskGroup)
        }

        private fun updateTabNotifyIcon(taskGroup: Int) {
            mCheckBackgroundsTaskVm.updateBackgroundTabNotifyIcon(taskGroup)
        }

        override fun showUpAtRoot() = true
    }

    companion object {
        /**
         * Key shared by the intent extras, fragment arguments and saved state for the filter
         * position.
         */
        const val KEY_TASK_FILTER_INDEX: String = "Task type filter"
        const val KEY_TAB_INDEX = "TAB_INDEX"
        const val Upload = 0
        const val Download = 1
        const val AutoUpload = 2
        /**
         * Not in mPagerList, so these have no tab. As a start page, 3 loads the auto-upload
         * content, but indexOf gives -1, so the posted selection finds no page tab.
         */
        const val Synchronization = 3
        const val FileAction = 4
        const val IncompleteTaskPosition = 0
        const val CompleteTaskPosition = 1

        /**
         * startPage is a page constant and taskType is a filter position, matching the defaults
         * read in createDefaultParentFragment.
         */
        fun createIntent(activity: Activity, startPage: Int, taskType: Int): Intent {
            return Intent(
                    activity,
                    BackgroundTasksActivity::class.java
            ).apply {
                putExtra(KEY_TAB_INDEX, startPage)
                putExtra(KEY_TASK_FILTER_INDEX, taskType)
            }
        }

        const val EXTRA_SHOW_SLEEP_TRANSFER = "extra_show_sleep_transfer"

        /**
         * Opens the backup tab on incomplete tasks. When showSleepTransfer is true, the parent
         * fragment shows the sleep-mode sheet once, on its first start.
         */
        fun createIntentWithSleepTransfer(context: Context, showSleepTransfer: Boolean): Intent {
            return Intent(
                    context,
                    BackgroundTasksActivity::class.java
            ).apply {
                putExtra(KEY_TAB_INDEX, AutoUpload)
                putExtra(KEY_TASK_FILTER_INDEX, IncompleteTaskPosition)
                putExtra(EXTRA_SHOW_SLEEP_TRANSFER, showSleepTransfer)
            }
        }
    }


}
