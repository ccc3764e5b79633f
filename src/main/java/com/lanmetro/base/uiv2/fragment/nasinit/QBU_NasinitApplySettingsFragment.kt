/*
 * Shows the settings-apply progress screen. Once the view is created, a loop calls the view
 * model's getApplyStatus about once a second, and the fragment collects applyStatusSharedFlow to
 * turn six per-area statuses and nasStatus into a bar percentage, a text line and failure dialogs.
 * When nasStatus is "apply_finish", the fragment asks the view model to run its initialization
 * check, whose result comes back through installCompletedFlow. A true value there stops the loop,
 * pops the host to its root and shows behavior.nextFragment. A second loop, independent of the
 * status, rotates four images with their titles every ten seconds.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.common.ext.collectWhenViewStarted
import com.lanmetro.base.uiv2.databinding.FragmentNasInitApplySettingsBinding
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.fragment.container.QBU_ParentFragment
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Id of the failure dialog. The dialog calls and getDialogPositiveOnClickListener below use the
 * literal 10034, so that literal and this constant must keep the same value.
 */
const val DIALOG_ID_APPLYING_FAILED = 10034

/**
 * behavior is passed into every view-model call and supplies nextFragment once installation
 * completes.
 */
open class QBU_NasinitApplySettingsFragment(
    protected val behavior: ApplySettingsFragmentBehavior
) : QBU_BaseFragment() {

    /**
     * Fragment-scoped, so its jobs and flows live only as long as this fragment's ViewModelStore.
     */
    private val mVM: NasInitApplySettingsFragmentVM by viewModels()
    /**
     * Activity-scoped, so every fragment of the activity sees the same form values. The
     * SavedStateViewModelFactory gives SharedFormViewModel the SavedStateHandle it needs, and it
     * is only used when the activity has no instance yet.
     */
    private val mSharedVM by activityViewModels<SharedFormViewModel> { SavedStateViewModelFactory(requireActivity().application, this) }
    private lateinit var binding: FragmentNasInitApplySettingsBinding
    /**
     * Handle of the polling loop, kept so stopStatusJob can end polling while the carousel keeps
     * running.
     */
    private var statusJob: Job? = null

    /**
     * diskError other than 0 is treated as failure before anything else is read. The six apply*
     * strings count only when equal to "yes", with null counted as "no". nasStatus selects the
     * branch in the status collector.
     */
    data class NasInitApplyStatusData(
        var diskError: Int = 0,
        var diskErrorCode: String = "",
        var applyTimeStatus: String?,
        var applyPasswordStatus: String?,
        var applyNetworkStatus: String?,
        var applyDiskStatus: String?,
        var applyServiceStatus: String?,
        var applyServerNameStatus: String?,
        var applyCount: Int = 0,
        var nasStatus: String = "",
    )

    class NasInitApplySettingsFragmentVM(
        application: Application
    ) : AndroidViewModel(application) {
        /**
         * Uses the application context, so the view model holds no reference to an activity.
         */
        val context: Context
            get() = super.getApplication<Application>().applicationContext

        /**
         * Assigned by the fragment in doOnViewCreated; the launched closures receive this view
         * model and can reach it from there.
         */
        var sharedVM: SharedFormViewModel? = null
        private var runningJob: Job? = null
        private var initCheckJob: Job? = null

        /**
         * true shows the colorful progress dialog and false closes it; see showProgressDlg.
         */
        val showProgress: MutableStateFlow<Boolean> = MutableStateFlow(false)
        /**
         * Replay of 1 means a collector that starts after an emission, for example after the view
         * restarts, still receives the latest status.
         */
        val applyStatusSharedFlow: MutableSharedFlow<NasInitApplyStatusData?> = MutableSharedFlow(1)
        /**
         * The fragment navigates on a true value only; false is ignored.
         */
        val installCompletedFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
        /**
         * Kept in the view model so the last text is shown again before each new status is
         * handled.
         */
        val progressTextFlow: MutableStateFlow<String> = MutableStateFlow("")

        /**
         * Each call launches a fresh coroutine and overwrites runningJob, so cancelJob only
         * reaches the most recently launched status job.
         */
        fun getApplyStatus(behavior: ApplySettingsFragmentBehavior) {
            runningJob = viewModelScope.launch(
                block = QBUNasinitApplySettingsFragmentNasInitApplySettingsFragmentVMGetApplyStatusClosure(behavior, this)
            )
        }

        /**
         * The guard stops the status loop from starting a second check each second while
         * "apply_finish" keeps arriving. runningJob is pointed at the same job so cancelJob covers
         * it either way.
         */
        fun isNasCanBeInitialized(behavior: ApplySettingsFragmentBehavior) {
            if (initCheckJob?.isActive == true) return
            initCheckJob = viewModelScope.launch(
                block = QBUNasinitApplySettingsFragmentNasInitApplySettingsFragmentVMIsNasCanBeInitializedClosure(behavior, this)
            )
            runningJob = initCheckJob
        }

        /**
         * Cancels both jobs and clears them; it is called when Back is pressed in the progress
         * dialog.
         */
        fun cancelJob() {
            DebugLog.log("cancelJob")
            runningJob?.cancel()
            runningJob = null
            initCheckJob?.cancel()
            initCheckJob = null
        }
    }

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder.setLayoutRes(R.layout.fragment_nas_init_apply_settings)
            .setToolbarTitleRes(R.string.nas_init_apply_settings)
            .setAvoidOptionMenuDefaultIconTint(true) // avoid options menu tint
    }

    /**
     * binding is lateinit and is set only here; every other method reads it, so the view must be
     * inflated before they run.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNasInitApplySettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("DEPRECATION")
    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the parent is not a QBU_ParentFragment, the safe call leaves the toolbar unchanged.
        val containerFragment = parentFragment as? QBU_ParentFragment
        containerFragment?.setShowHomeAtRoot(false)

        //Query progress
        statusJob = viewLifecycleOwner.lifecycleScope.launch {
            // delay throws CancellationException, which this catch also logs. isActive is then
            // false, so the loop exits rather than spinning.
            while (isActive) {
                try {
                    // A synchronous failure here is logged and retried on the next pass instead of
                    // ending polling.
                    mVM.getApplyStatus(behavior)
                    delay(1000)
                } catch (e: Exception) {
                    DebugLog.log(e)
                }
            }
        }

        // Colorful progress
        binding.colorfulProgressView.setImageDrawable(
            getAnimationSvgDrawable(
                requireContext(),
                R.drawable.qbu_svg_ic_progress
            )
        )

        // Opens or closes the blocking progress dialog to match the view model's flag.
        collectWhenViewStarted(mVM.showProgress) {
            showProgressDlg(it)
        }

        // The stored text is applied before the null check, so even a null emission refreshes the
        // label.
        collectWhenViewStarted(mVM.applyStatusSharedFlow) {
            binding.tvProgressText.text = mVM.progressTextFlow.value
            if (it == null) {
                return@collectWhenViewStarted
            }
            // A disk error wins over every other status: polling stops and the failure dialog
            // opens before any progress is computed.
            if (it.diskError != 0) {
                stopStatusJob()
                QBU_DialogManagerV2.showMessageDialog_1Btn(
                    context,
                    10034,
                    getString(R.string.nas_init_initialization_failed),
                    getString(R.string.nas_init_initialization_failed_message),
                    true,
                    null,
                    R.string.confirm,
                    getDialogPositiveOnClickListener(10034)
                )
                return@collectWhenViewStarted
            }
            // Missing statuses default to "no", so they lower the percentage instead of throwing.
            val statusMap = mapOf(
                "apply_time_status" to (it.applyTimeStatus ?: "no"),
                "apply_password_status" to (it.applyPasswordStatus ?: "no"),
                "apply_network_status" to (it.applyNetworkStatus ?: "no"),
                "apply_disk_status" to (it.applyDiskStatus ?: "no"),
                "apply_service_status" to (it.applyServiceStatus ?: "no"),
                "apply_servername_status" to (it.applyServerNameStatus ?: "no")
            )

            val isAllYes = statusMap.values.all { it == "yes" }

            // "apply_finish" forces 100 even when some statuses are not "yes".
            if (isAllYes || it.nasStatus == "apply_finish") {
                binding.progressBar.progress = 100
            } else {
                val yesCount = statusMap.values.count { it == "yes" }
                DebugLog.log("250818 - yesCount: " + yesCount)
                // Integer division. For example, 4 of 6 "yes" gives 400 / 6 = 66, and 5 of 6 gives
                // 83. The cap keeps the bar at 99 or below in this branch.
                binding.progressBar.progress = (yesCount * 100 / statusMap.size).coerceAtMost(99)
            }
            DebugLog.log("250818 - nasStatus:" + it.nasStatus)
            // Both statuses mean the NAS fell back to an uninitialized state; the dialog's confirm
            // button finishes the activity.
            if (it.nasStatus == "do_init" || it.nasStatus == "no_apply") {
                //Initialization failed, the dialog closes the activity
                stopStatusJob()
                QBU_DialogManagerV2.showMessageDialog_1Btn(
                    context,
                    10034,
                    getString(R.string.nas_init_initialization_failed),
                    getString(R.string.nas_init_initialization_failed_message),
                    true,
                    null,
                    R.string.confirm,
                    getDialogPositiveOnClickListener(10034)
                )
            } else if (it.nasStatus == "apply_finish") {
                mVM.progressTextFlow.value = getString(R.string.nas_init_restarting_please_wait)
                binding.tvProgressText.text = mVM.progressTextFlow.value
                // The view model starts its check here unless one is still running, and completion comes back through
                // installCompletedFlow. The status loop keeps running until then, so the dialog
                // and bar can be refreshed again.
                mVM.isNasCanBeInitialized(behavior)
                binding.progressBar.progress = 100
                binding.colorfulProgressView.visibility = View.VISIBLE
            } else if(it.nasStatus == "applying_ext") {
                mVM.progressTextFlow.value = getString(R.string.nas_init_starting_service)
                binding.progressBar.progress = 100
                binding.tvProgressText.text = mVM.progressTextFlow.value
                binding.colorfulProgressView.visibility = View.VISIBLE
            } else { //Still applying, show the current percentage
                // Appends the current bar value; for example, 66 produces the applying text
                // followed by "66%".
                mVM.progressTextFlow.value = getString(R.string.nas_init_applying_settings) + binding.progressBar.progress + "%"
                binding.tvProgressText.text = mVM.progressTextFlow.value
                binding.colorfulProgressView.visibility = View.GONE
            }
        }

        // Polling is stopped before navigation so no further status updates touch this view.
        // popToRoot runs before replaceFragmentToHost so the next fragment is placed on a cleared
        // stack.
        collectWhenViewStarted(mVM.installCompletedFlow) {
            if (it) {
                stopStatusJob()
                //request next fragment
                findManageFragmentHost().popToRoot()
                findManageFragmentHost().replaceFragmentToHost(behavior.nextFragment)
            }
        }
        mVM.sharedVM = mSharedVM

        startProgressCarouselAnimation()
    }

    /**
     * Cancels only the polling loop; the carousel and the view model's jobs continue.
     */
    private fun stopStatusJob() {
        statusJob?.cancel()
        statusJob = null
    }

    // Loop switch image1~4 every 10 seconds
    private fun startProgressCarouselAnimation() {
        // Also tied to the view lifecycle, so it stops with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            var currentIndex = 0
            while (isActive) {
                // Cycles 1 to 4: 0 becomes 1, 3 becomes 4, and 4 becomes (4 % 4) + 1 = 1.
                currentIndex = (currentIndex % 4) + 1

                binding.ivDisplayImg.setImageResource(
                    when (currentIndex) {
                        1 -> R.drawable.qbu_nas_init_applying_settings_img_1
                        2 -> R.drawable.qbu_nas_init_applying_settings_img_2
                        3 -> R.drawable.qbu_nas_init_applying_settings_img_3
                        else -> R.drawable.qbu_nas_init_applying_settings_img_4
                    }
                )

                // Each branch tints the matching dot with the main color and the other three with
                // the disabled color, then yields the title and subtitle pair for that slide.
                val (title, subtitle) = when (currentIndex) {
                    1 -> {
                        binding.iconDot1.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.qbu_nas_init_main_color))
                        binding.iconDot2.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.qbu_nas_init_dot_disabled_color))
                        binding.iconDot3.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.qbu_nas_init_dot_disabled_color))
                        binding.iconDot4.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.qbu_nas_init_dot_disabled_color))
                        getString(R.string.nas_init_applying_store_share_title) to getString(R.string.nas_init_applying_store_share_text)
                    }
                    2 -> {
                        binding.iconDot1.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.qbu_nas_init_dot_disabled_color))
                        binding.iconDot2.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.qbu_nas_init_main_color))
                        binding.iconDot3.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.qbu_nas_init_dot_disabled_color))
                        binding.iconDot4.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.qbu_nas_init_dot_disabled_color))
                        getString(R.string.nas_init_applying_cloud_title) to getString(R.string.nas_init_applying_cloud_text)
                    }
                    3 -> {
                        binding.iconDot1.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.qbu_nas_init_dot_disabled_color))
                        binding.iconDot2.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.qbu_nas_init_dot_disabled_color))
                        binding.iconDot3.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.qbu_nas_init_main_color))
                        binding.iconDot4.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.qbu_nas_init_dot_disabled_color))
                        getString(R.string.nas_init_applying_qpkg_title) to getString(R.string.nas_init_applying_qpkg_text)
                    }
                    else -> {
                        binding.iconDot1.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.qbu_nas_init_dot_disabled_color))
                        binding.iconDot2.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.qbu_nas_init_dot_disabled_color))
                        binding.iconDot3.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.qbu_nas_init_dot_disabled_color))
                        binding.iconDot4.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.qbu_nas_init_main_color))
                        getString(R.string.nas_init_applying_media_title) to getString(R.string.nas_init_applying_media_text)
                    }
                }

                binding.tvTitle.text = title
                binding.tvSubtitle.text = subtitle

                delay(10_000)
            }
        }
    }

    // GetSvgDrawable
    private fun getAnimationSvgDrawable(context: Context, resId: Int): Drawable {
        // create returns null when the resource cannot be built as an animated vector, and the !!
        // then throws. The animation is started before it is returned, so callers only attach it.
        val drawable = AnimatedVectorDrawableCompat.create(context, resId)!!
        drawable.start()
        return drawable
    }

    private fun showProgressDlg(isShow: Boolean) {
        if (isShow) {
            // The key listener returns true for Back, marking it handled, and false for other keys
            // so they are processed normally.
            QBU_DialogManagerV2.showColorfulProgressDialog(requireContext(), true, true, "") { dialog, keyCode, event ->
                // When Back is pressed, cancel the job
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Cancels both view-model jobs before dismissing, so no queued check continues
                    // after the user leaves the dialog.
                    mVM.cancelJob()
                    dialog.dismiss()
                    return@showColorfulProgressDialog true
                }
                return@showColorfulProgressDialog false // Other keys are not handled
            }
        } else {
            QBU_DialogManagerV2.closeColorfulProgressDialog(requireContext())
        }
    }

    /**
     * Nothing to release: both loops run in viewLifecycleOwner's scope and end with the view.
     */
    override fun doOnViewDestroyed() {

    }

    override fun doOnBackPress(): Boolean {
        return true
    }

    /**
     * Dialog 10034 dismisses itself and finishes the whole activity; any other id is delegated to
     * the base fragment.
     */
    override fun getDialogPositiveOnClickListener(dialogId: Int): DialogInterface.OnClickListener? {
        return when(dialogId) {
            10034 -> DialogInterface.OnClickListener { dialog, _->
                dialog.dismiss()
                requireActivity().finish()
            }
            else -> {
                super.getDialogPositiveOnClickListener(dialogId)
            }
        }
    }
}
