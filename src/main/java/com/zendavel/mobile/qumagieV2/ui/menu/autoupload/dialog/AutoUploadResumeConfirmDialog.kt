/*
 * Asks the user whether to reapply a saved auto-upload setting, where type 1 means album and type
 * 3 means folder in the branches here. Confirming passes the type to the nested CheckResumeVm.
 * That ViewModel loads the saved data off the main thread, validates it, and reports back through
 * a loading flag and two one-shot events. The dialog turns these into a progress spinner, a
 * follow-up step on success, or an error message dialog. Cancelling dismisses the dialog and, for
 * types 1 and 3, posts a ResumeResult with success false to the parent fragment manager.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import com.zendavel.media.R
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.qsync.resume.AutoUploadResumeData
import com.zendavel.mobile.qumagieV2.common.ext.lazyArgs
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AlbumAutoUploadConfig
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.FolderAutoUploadConfig
import com.zendavel.mobile.qumagieV2.ui.base.dialog.ProgressDialog
import com.zendavel.mobile.qumagieV2.ui.dialog.MessageDialog
import com.zendavel.mobile.qumagieV2.viewmodel.settings.autoupload.SetUpAlbumAutoUploadVm
import com.zendavel.mobile.qumagieV2.viewmodel.settings.autoupload.SetUpFolderAutoUploadVm
import com.lanmetro.base.uiv2.login.base.BaseMessageDialogFragment
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize

class AutoUploadResumeConfirmDialog : BaseMessageDialogFragment() {
    val args: Args by lazyArgs()

    override val title: String by lazy { getString(R.string.str_welcom_back) }
    override val message: String by lazy { getString(R.string.str_would_you_like_to_apply_the_setting) }

    //region album vm
    internal val setAlbumVm by viewModels<SetUpAlbumAutoUploadVm>(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    //endregion

    //region folder vm
    internal val setFolderVm by viewModels<SetUpFolderAutoUploadVm>(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )
    //endregion

    val progressDialog = ProgressDialog()

    /**
     * Observers are bound to viewLifecycleOwner, so they stop delivering when the dialog's view is
     * destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkVm.isLoading.observe(this.viewLifecycleOwner) {
            if (it) {
                // Cancelling the spinner aborts the check job, which also sets isLoading false and
                // so reaches the dismiss branch below.
                progressDialog.show(requireContext(), cancelable = true) {
                    checkVm.cancelCheck()
                    return@show true
                }
            } else {
                progressDialog.dismiss()
            }
        }
        checkVm.resumeSuccessEvent.observe(viewLifecycleOwner) {
            // Applying runs in a coroutine tied to this dialog's lifecycle, so it is cancelled if
            // the dialog is destroyed.
            lifecycleScope.launch {
                applyResumeResult(it)
            }
            //resume get success
        }
        checkVm.resumeErrorEvent.observe(viewLifecycleOwner) {
            // The confirm dialog closes first, and the error dialog is shown on the parent's
            // fragment manager so it outlives this one.
            dismiss()
            // Codes 0 and 3 both give the destination-check text, and any code outside 0 to 3
            // falls back to the network failure text. Code 0 also arises when no config could be
            // built from the saved data.
            val errorMessageRes = when (it) {
                0, 3 -> R.string.str_failed_to_check_destination
                1 -> R.string.str_server_setting_not_found
                2 -> R.string.str_source_not_found
                else -> R.string.network_connection_failed
            }
            val messageArg = MessageDialog.MessageArg(
                titleRes = R.string.str_welcom_back,
                messageRes = errorMessageRes,
                showPositive = true,
                showNegative = false,
                cancellable = false
            )
            val bundle = Bundle()
            // The argument is stored under the MessageArg class name as its key.
            bundle.putParcelable(MessageDialog.MessageArg::class.java.name, messageArg)
            val dialog = MessageDialog::class.createInstance()
            dialog.arguments = bundle
            dialog.show(parentFragmentManager, null)
        }
    }

    /**
     * isChecked is ignored, and a second confirm while a check is still active is dropped inside
     * checkResumeData.
     */
    override fun onConfirm(isChecked: Boolean) {
        checkVm.checkResumeData(args.resumeType)
    }

    /**
     * Only types 1 and 3 report back. The ResumeResult class name serves as both the request key
     * and the bundle key.
     */
    override fun onCancel() {
        dismiss()
        when (args.resumeType) {
            //resume album auto backup setting
            1 -> {
                val result = ResumeResult(args.resumeType, false)
                parentFragmentManager.setFragmentResult(
                    ResumeResult::class.java.name,
                    bundleOf(ResumeResult::class.java.name to result)
                )
            }
            //resume file auto upload setting
            3 -> {
                val result = ResumeResult(args.resumeType, false)
                parentFragmentManager.setFragmentResult(
                    ResumeResult::class.java.name,
                    bundleOf(ResumeResult::class.java.name to result)
                )
            }
            else -> {

            }
        }
    }

    /**
     * Scoped to this dialog, so a running check and its events survive configuration changes. Each
     * LiveEvent delivers an outcome once rather than replaying it.
     */
    class CheckResumeVm : ViewModel() {
        val ctx = QuMagieApp.instance.applicationContext
        val isLoading = MutableLiveData<Boolean>()
        val resumeSuccessEvent = LiveEvent<AutoUploadResumeData>()
        val resumeErrorEvent = LiveEvent<Int>()
        private var checkTask: Job? = null

        fun checkResumeData(type: Int) {
            // At most one check runs at a time, so a call made while one is active is ignored.
            if (checkTask?.isActive == true) return
            checkTask = viewModelScope.launch {
                isLoading.value = true
                // Only the load runs on the IO dispatcher; every LiveData write stays on
                // viewModelScope's main thread.
                val resumeData = withContext(Dispatchers.IO) {
                    loadResumeData(this@CheckResumeVm, type)
                }
                // When no saved data exists, the spinner stops and neither event fires, so the
                // dialog stays open.
                if (resumeData == null) {
                    //data not exist
                    isLoading.value = false
                    return@launch
                }
                val errCode = when (type) {
                    1 -> {
                        // If no config can be built from the data, the code becomes 0 and is then
                        // compared with RESUME_SUCCESS like any other code.
                        AlbumAutoUploadConfig.fromResumeData(resumeData)?.checkConfigAvailable()
                            ?: 0
                    }
                    3 -> {
                        FolderAutoUploadConfig.fromResumeData(resumeData)?.checkConfigAvailable()
                            ?: 0
                    }
                    else -> {
                        // Any other type ends without firing an event.
                        isLoading.value = false
                        return@launch
                    }
                }
                // Loading is cleared before either event fires, so the spinner is dismissed before
                // the follow-up step or error dialog appears.
                isLoading.value = false
                if (errCode == AutoUploadResumeData.RESUME_SUCCESS) {
                    resumeSuccessEvent.value = resumeData
                } else {
                    resumeErrorEvent.value = errCode
                }
            }
        }

        /**
         * Clearing the job lets the next checkResumeData start fresh. A load that finishes after
         * cancelling is discarded because withContext does not resume a cancelled coroutine.
         */
        fun cancelCheck() {
            checkTask?.cancel()
            checkTask = null
            isLoading.value = false
        }
    }

    /**
     * The default owner is this dialog itself, unlike the two setup ViewModels, which are shared
     * with the grandparent fragment.
     */
    private val checkVm by viewModels<CheckResumeVm>()

    /**
     * Any resumeType other than 1 or 3 still loads data on confirm but then ends with no event.
     */
    @Parcelize
    data class Args(
        val resumeType: Int
    ) : Parcelable

    /**
     * Only onCancel in this class posts this result, always with success false.
     */
    @Parcelize
    data class ResumeResult(
        val resumeType: Int, val success: Boolean
    ) : Parcelable
}
