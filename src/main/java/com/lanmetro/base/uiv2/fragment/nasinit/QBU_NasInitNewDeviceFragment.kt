/*
 * A pre-initialization screen shows the device model name and, when Start is tapped, asks the view
 * model to run the behavior's initialization check on the IO dispatcher. The view model publishes
 * a progress flag and a one-off outcome event. The fragment mirrors the flag with a progress
 * dialog whose back key cancels the running job. On a true outcome it swaps in
 * behavior.nextFragment, and on false it shows an unknown-error toast. Back press finishes the
 * whole activity.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event
import com.lanmetro.base.uiv2.common.ext.collectEventWhenStarted
import com.lanmetro.base.uiv2.common.ext.collectWhenViewStarted
import com.lanmetro.base.uiv2.databinding.FragmentNasInitNewDeviceBinding
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * New device fragment shown before the NAS is initialized
 */
open class QBU_NasInitNewDeviceFragment(protected val behavior: NewDeviceFragmentBehavior) : QBU_BaseFragment() {
    class NasInitNewDeviceFragmentVM(application: Application) : AndroidViewModel(application) {
        val showProgress = MutableStateFlow(false)
        /**
         * A replay of one lets a collector that subscribes after the emission, such as a recreated
         * view, still receive the last outcome.
         */
        val showNextPage: MutableSharedFlow<Event<Boolean>> = MutableSharedFlow(replay = 1)
        val context: Context
            get() = getApplication<Application>().applicationContext
        private var runningJob: Job? = null

        fun isNasCanBeInitialized(behavior: NewDeviceFragmentBehavior) {
            // Each call overwrites runningJob, so cancelJob only reaches the most recently
            // launched check.
            runningJob = viewModelScope.launch {
                // The value stays null when the check throws or is cancelled, which the finally
                // block uses to decide what to report.
                var result: Boolean? = null
                try {
                    showProgress.value = true

                    result = withContext(Dispatchers.IO) {
                        behavior.isNasCanBeInitializedCgi()
                    }
                } catch (e: Exception) {
                    DebugLog.log(e)
                } finally {
                    showProgress.value = false

                    if (result == true) {
                        // A cancelled check never sets a result, so it reports nothing.
                        showNextPage.emit(Event(true))
                    } else if (isActive) {
                        showNextPage.emit(Event(false))
                    }
                }
            }
        }

        fun cancelJob() {
            DebugLog.log("cancelJob")
            // Cancelling makes withContext throw a CancellationException, which the catch logs
            // before the finally block clears the progress flag.
            runningJob?.cancel()
            runningJob = null
        }
    }

    private val mVM by viewModels<NasInitNewDeviceFragmentVM>()

    private lateinit var binding: FragmentNasInitNewDeviceBinding

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder.setLayoutRes(R.layout.fragment_nas_init_new_device)
                    .setToolbarTitleRes(R.string.nas_init_new_device_title)
                    .setBackIconRes(R.drawable.qbu_ic_icon_action_close)
                    .setAvoidOptionMenuDefaultIconTint(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNasInitNewDeviceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            // The field is left empty when the activity intent carries no display model name.
            textDeviceModel.text = requireActivity().intent.getStringExtra("extra_display_model_name") ?: ""

            btnStart.setOnClickListener {
                mVM.isNasCanBeInitialized(behavior)
            }
        }

        collectWhenViewStarted(mVM.showProgress) {showProgress ->
            if (showProgress) {
                val context = requireContext()
                // The back key cancels the check, dismisses the dialog and returns true to consume
                // the key. Every other key returns false so it is handled as usual.
                QBU_DialogManagerV2.showColorfulProgressDialog(context, true,true, "") { dialog, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mVM.cancelJob()
                        dialog.dismiss()
                        true
                    }
                    else {
                        false
                    }

                }
            }
            else {
                // The dialog also closes after a cancellation, because the finally block resets
                // the progress flag in every case.
                QBU_DialogManagerV2.closeColorfulProgressDialog(requireContext())
            }
        }

        collectEventWhenStarted(mVM.showNextPage) {
            if (it) {
                // Only a true outcome leaves this screen, replacing it in the host with the
                // behavior's next fragment.
                findManageFragmentHost().replaceFragmentToHost(behavior.nextFragment)
            }
            else {
                Toast.makeText(context, getString(R.string.str_unknown_error), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun doOnViewDestroyed() {
    }

    override fun doOnBackPress(): Boolean {
        // Back leaves the whole flow rather than popping a fragment, and returning true marks the
        // press as handled.
        requireActivity().finish()
        return true
    }
}
