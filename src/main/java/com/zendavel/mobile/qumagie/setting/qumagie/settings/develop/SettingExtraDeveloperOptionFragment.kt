/*
 * A developer-only settings screen whose view model exposes one click handler per option. The
 * fragment observes most of these handlers and reacts by navigating to a test screen, starting the
 * auto-test activity, or opening a dialog that changes an AI-related debug override. The log-send
 * handler is the exception: the view model observes it itself and zips the logs on an IO
 * coroutine. While zipping, it toggles isLoading, which the fragment mirrors with a progress
 * dialog, and then posts the zip Uri through sendZipFileEvent, which the fragment turns into a
 * share chooser. The binding exists only between doCreateView and doOnViewDestroyed.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.hadilq.liveevent.LiveEvent
import com.zendavel.deviceicon.imp.Setting
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.SettingDeveloperExtraBinding
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsVersion
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsWriteDebugFailure
import com.zendavel.mobile.qumagieV2.ui.base.dialog.ProgressDialog
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiDescDebugStatus
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiWriteDebugFailure
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.vm.EventObserver
import com.lanmetro.base.wrapper2.autotest.QBW_AutoTestActivity
import com.lanmetro.common.library.sdcard.QCL_Uri
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.debugtools.LogReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SettingExtraDeveloperOptionFragment : QBU_BaseFragment() {
    /**
     * Setting lifecycleOwner lets LiveData used in the layout follow the view's lifecycle, and
     * assigning viewModel lets the layout's click bindings reach the handlers in ControlVm.
     */
    override fun doCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SettingDeveloperExtraBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = vm
        return binding.root
    }

    /**
     * Non-null only while the view exists; binding throws if it is read before doCreateView or
     * after doOnViewDestroyed.
     */
    private var _binding: SettingDeveloperExtraBinding? = null
    private val binding: SettingDeveloperExtraBinding
        get() = _binding!!

    /**
     * Scoped to this fragment, so the handlers and any running zip job survive a view recreation.
     */
    private val vm: ControlVm by viewModels()
    /**
     * Returns the builder unchanged, adding no configuration of its own.
     */
    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
    }

    /**
     * Created lazily and reused, so the same instance that isLoading=true shows is the one that
     * isLoading=false dismisses.
     */
    private val progressDialog by lazy {
        ProgressDialog()
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        vm.autoTestClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            val intent = Intent(context, QBW_AutoTestActivity::class.java)
            // The current login server is handed to the auto-test activity under the "key_server"
            // extra.
            intent.putExtra("key_server", ServerConnectionManager.getLoginServer())
            startActivity(intent)
        })
        vm.deviceIconClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            // The debug-mode flag is switched on only if it is off, and the toast then asks the
            // user to finish the app before the mode takes effect; navigation to the test screen
            // happens in both cases.
            if (!Setting.isNASIconDebugModeEnable(requireContext())) {
                Setting.changeNASIconDebugMode(requireContext(), true)
                Toast.makeText(requireContext(), "Finish Qfile to let device icon debug mode available!", Toast.LENGTH_LONG).show()
            }
            findNavController().navigate(R.id.action_to_device_icon_test)
        })
        vm.testPreferenceClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            findNavController().navigate(R.id.action_to_qa_test)
        })

        // isLoading is posted from the zip coroutine, so this observer runs on the main thread and
        // shows or hides the cancelable progress dialog.
        vm.isLoading.observe(viewLifecycleOwner) {
            if (it) {
                progressDialog.show(requireContext(), cancelable = true)
            } else {
                progressDialog.dismiss()
            }
        }

        // Fires once per successful zip; the Uri goes through QCL_Uri.fromUri together with the
        // send intent before it is attached as EXTRA_STREAM with a zip MIME type.
        vm.sendZipFileEvent.observe(viewLifecycleOwner) {
            val intentSend = Intent(Intent.ACTION_SEND)
            val uri: Uri = QCL_Uri.fromUri(it, requireContext(), intentSend)
            intentSend.type = "application/zip"
            intentSend.putExtra(Intent.EXTRA_STREAM, uri)
            val intentPick = Intent.createChooser(intentSend, "Send log file")
            startActivity(intentPick)
        }

        vm.glideOptionClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            findNavController().navigate(R.id.action_to_glide_option)
        })

        vm.fileListVisualPerformanceTestEventClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            findNavController().navigate(R.id.action_to_file_list_visual_performance_test)
        })

        vm.automatedThumbnailPerformanceTestClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            findNavController().navigate(R.id.action_to_automated_thumbnail_performance_test)
        })

        vm.testAppUpdateClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            findNavController().navigate(R.id.action_to_test_app_update)
        })

        vm.aiChatRegressionClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            findNavController().navigate(R.id.action_to_aichat_regression)
        })

        vm.aiDescStatusOverrideClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            showAiDescStatusOverrideDialog()
        })

        vm.aiWriteFailureInjectClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            showAiWriteFailureInjectDialog()
        })

        vm.aiTermsVersionOverrideClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            showAiTermsVersionOverrideDialog()
        })

        vm.aiTermsWriteFailureInjectClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            showAiTermsWriteFailureInjectDialog()
        })

        vm.labOptionClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            findNavController().navigate(R.id.action_to_lab_option)
        })
    }

    /**
     * Override the AI terms version, so a developer can simulate an
     * up-to-date / outdated server. "Clear" removes the override.
     */
    private fun showAiTermsVersionOverrideDialog() {
        // The field is prefilled with the stored override, or left empty when there is none.
        val input = EditText(requireContext())
        input.setSingleLine()
        input.hint = "2026-10-01"
        input.setText(AiTermsVersion.getOverride() ?: "")
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle("AI terms version override")
            .setMessage("Built-in version: 2026-10-01\nEffective now: ${AiTermsVersion.current()}")
            .setView(input)
            .setPositiveButton("Set") { _, _ ->
                AiTermsVersion.setOverride(input.text?.toString())
                // Read only after setOverride, so the toast reports the version that is now in
                // effect rather than the one typed.
                val effective = AiTermsVersion.current()
                // A non-blank input that left no override was rejected; report why.
                val blocked = if (AiTermsVersion.getOverride() == null &&
                    !input.text.isNullOrBlank()
                ) DeveloperInjectionOptions.blockedReason(Settings().isExtraDeveloperOptionEnable)
                else null
                // When the override was blocked, the toast prefixes the effective version with the
                // reason; otherwise it shows only the effective version.
                Toast.makeText(
                    requireContext(),
                    blocked?.let { "Override ignored ($it). AI terms version -> $effective" }
                        ?: "AI terms version -> $effective",
                    Toast.LENGTH_LONG
                ).show()
            }
            .setNeutralButton("Clear") { _, _ ->
                AiTermsVersion.setOverride(null)
                // Clear removes any override, and the toast reports what current() returns
                // afterwards.
                Toast.makeText(requireContext(), "AI terms version -> ${AiTermsVersion.current()}", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Inject a consent-record write failure so the error path can be
     * exercised.
     */
    private fun showAiTermsWriteFailureInjectDialog() {
        // OFF is listed first, so index 0 means disabled and index 1 means enabled.
        val modes = listOf(false to "Write the consent record normally.",
            true to "Every consent write (I Understand / X) fails as if commit() returned false.")
        val options = modes.map { (mode, summary) -> (if (mode) "ON" else "OFF") to summary }
        // title holds the preselected index rather than a title: it is 0 when the flag is false
        // and 1 when it is true, and it is passed as the checked position.
        val title = modes.indexOfFirst { it.first == AiTermsWriteDebugFailure.enabled }
        showDevChoiceDialog("AI terms consent write failure", options, title) { index ->
            AiTermsWriteDebugFailure.enabled = modes[index].first
            Toast.makeText(requireContext(), "AI terms write failure -> ${if (modes[index].first) "ON" else "OFF"}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Override the AI Description model status.
     */
    private fun showAiDescStatusOverrideDialog() {
        // The enum's declaration order fixes each option's list position, so the index the dialog
        // returns maps straight back into modes.
        val modes = UploadAiDescDebugStatus.Override.values()
        val options = modes.map { it.name to UploadAiDescDebugStatus.summaryOf(it) }
        // If the current selection is not found, indexOf gives -1, and the single-choice list then
        // opens with no item checked.
        showDevChoiceDialog("AI Description model status", options,
            checked = modes.indexOf(UploadAiDescDebugStatus.getSelected())) { index ->
            UploadAiDescDebugStatus.setSelected(modes[index])
            Toast.makeText(requireContext(), "AI Description status -> ${modes[index].name}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Inject a failure into the AI write-back so that step can be exercised.
     */
    private fun showAiWriteFailureInjectDialog() {
        // Built the same way as the status dialog, with list positions following Mode's
        // declaration order.
        val modes = UploadAiWriteDebugFailure.Mode.values()
        val options = modes.map { it.name to UploadAiWriteDebugFailure.summaryOf(it) }
        showDevChoiceDialog("AI write-back failure injection", options,
            checked = modes.indexOf(UploadAiWriteDebugFailure.getSelected())) { index ->
            UploadAiWriteDebugFailure.setSelected(modes[index])
            Toast.makeText(requireContext(), "AI write-back failure -> ${modes[index].name}", Toast.LENGTH_SHORT).show()
        }
    }

    /** Single-choice dialog shared by the developer-only AI overrides. */
    private fun showDevChoiceDialog(
        title: String,
        options: List<Pair<String, String>>,
        checked: Int,
        onPick: (Int) -> Unit
    ) {
        val inflater = LayoutInflater.from(requireContext())
        val context = requireContext()
        // The adapter receives the label/summary pairs, the inflater, the checked index and a
        // context for building its rows.
        val adapter = SettingExtraDeveloperOptionFragmentShowDevChoiceDialogAdapterClosure(options, inflater, checked, context)
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(title)
            .setSingleChoiceItems(adapter, checked) { dialog, which ->
                onPick(which)
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Dropping the binding here keeps the fragment from holding the destroyed view, which is why
     * binding must not be read after this point.
     */
    override fun doOnViewDestroyed() {
        _binding = null
    }

    /**
     * Holds the click handlers that the layout binds to and the state for the log-zip job.
     */
    class ControlVm : ViewModel() {
        val isLoading = MutableLiveData(false)

        val autoTestClickHandler = EventClickHandler()
        val deviceIconClickHandler = EventClickHandler()
        val testPreferenceClickHandler = EventClickHandler()

        /**
         * Unlike the other handlers, the fragment never observes this one; the view model reacts
         * to it itself through sendLogObserver.
         */
        val sendLogReporterEventClickHandler = EventClickHandler()
        val glideOptionClickHandler = EventClickHandler()
        val aiChatRegressionClickHandler = EventClickHandler()
        val aiDescStatusOverrideClickHandler = EventClickHandler()
        val aiWriteFailureInjectClickHandler = EventClickHandler()
        val aiTermsVersionOverrideClickHandler = EventClickHandler()
        val aiTermsWriteFailureInjectClickHandler = EventClickHandler()
        val labOptionClickHandler = EventClickHandler()
        val sendZipFileEvent = LiveEvent<Uri>()

        val fileListVisualPerformanceTestEventClickHandler = EventClickHandler()
        val automatedThumbnailPerformanceTestClickHandler = EventClickHandler()
        val testAppUpdateClickHandler = EventClickHandler()

        /**
         * Tracks the current zip coroutine so that a second request cannot start a parallel zip.
         */
        private var zipJob: Job? = null
        /**
         * Kept in a field so that the same observer instance can be removed in onCleared.
         */
        private val sendLogObserver = EventObserver<Unit> {
            zipLog()
        }

        init {
            // observeForever is used because a ViewModel has no lifecycle owner, so it must be
            // paired with the removal in onCleared.
            sendLogReporterEventClickHandler.event.observeForever(sendLogObserver)
        }

        override fun onCleared() {
            sendLogReporterEventClickHandler.event.removeObserver(sendLogObserver)
        }

        private fun zipLog() {
            // A new zip starts only when none has run yet or the previous one has finished; taps
            // made while zipping are ignored.
            if (zipJob == null || zipJob?.isActive == false) {
                zipJob = viewModelScope.launch(Dispatchers.IO) {
                    // postValue is used because this coroutine runs on the IO dispatcher, not the
                    // main thread.
                    isLoading.postValue(true)
                    val zipUri = LogReporter.zipLogger(QuMagieApp.context)
                    // A null result only writes a debug log entry, so no share sheet appears for a
                    // failed zip.
                    if (zipUri != null) {
                        sendZipFileEvent.postValue(zipUri)
                    } else {
                        DebugLog.log("zipLogger failed")
                    }
                    // Loading is cleared whether or not zipping produced a Uri, which dismisses
                    // the progress dialog.
                    isLoading.postValue(false)
                }
            }
        }
    }
}
