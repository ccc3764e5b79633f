/*
 * Shows a text-input dialog for naming a new folder, prefilled from an optional argument or else a
 * default name. Each edit is validated as it happens, which sets an error message and enables or
 * disables the confirm button. The first observed value also places the caret and raises the
 * keyboard. Callers build arguments with createArgs and read the result under keyCreateFolderName.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import com.zendavel.media.R
import com.zendavel.mobile.qumagieV2.common.ext.showSoftwareKeyBoard
import com.zendavel.mobile.qumagieV2.ui.action.rename.BaseTextInputDialog
import com.zendavel.mobile.qumagieV2.ui.base.dialog.viewmodel.TextInputVM
import com.lanmetro.base.wrapper2.login.ext.isValidateFileName
import com.lanmetro.debugtools.DebugLog

class CreateFolderDialog : BaseTextInputDialog() {
    override fun onConfirm() {
        // The name is trimmed before the checks and before it is sent, so "  docs " is sent as
        // "docs". A blank entry returns without sending anything or closing.
        val newFolderName = vm.input.value?.trim().orEmpty()
        if (newFolderName.isEmpty()) return
        // A leading dot is refused with a toast, and the dialog stays open.
        if (newFolderName.startsWith(".")) {
            Toast.makeText(context, R.string.qcl_cannot_support_beginning_char, Toast.LENGTH_SHORT).show()
            return
        }
        // The same constant serves as both request key and bundle key, so a listener reads the
        // name using keyCreateFolderName for both.
        setFragmentResult(keyCreateFolderName, bundleOf(keyCreateFolderName to newFolderName))
        dismiss()
    }

    override fun onCancel() {
        dismiss()
    }

    override fun initData(vm: TextInputVM) {
        vm.title.value = this@CreateFolderDialog.getString(R.string.new_a_folder)
        vm.message.value = this@CreateFolderDialog.getString(R.string.folder_name)
        // An empty prefill counts as absent, so the default new-folder string is used instead.
        val prefillName = arguments?.getString(KEY_PREFILL)?.takeIf { it.isNotEmpty() }
        vm.input.value = prefillName ?: this@CreateFolderDialog.getString(R.string.new_folder)
        vm.positiveBtnText.value = this@CreateFolderDialog.getString(com.zendavel.qtshttp.R.string.ok)
        vm.negativeBtnText.value = this@CreateFolderDialog.getString(com.zendavel.qtshttp.R.string.cancel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val etInput = binding.etInput
        val hasPrefill = arguments?.getString(KEY_PREFILL)?.takeIf { it.isNotEmpty() } != null
        vm.input.observe(viewLifecycleOwner, object : Observer<String?> {
            private var isFirstAssignment = true
            override fun onChanged(input: String?) {
                val text = (input ?: "").trim()
                // The checks run in order, with length over 255 after trimming first, so a long
                // name that also has illegal characters reports too long. An empty name clears the
                // error but still disables confirm.
                when {
                    text.length > 255 -> {
                        vm.errorMessage.value = this@CreateFolderDialog.getString(com.zendavel.mobile.qumagie.R.string.str_name_too_long)
                        vm.isConfirmEnable.value = false
                    }
                    text.isEmpty() -> {
                        vm.errorMessage.value = ""
                        vm.isConfirmEnable.value = false
                    }
                    !text.isValidateFileName() -> {
                        vm.errorMessage.value =
                            this@CreateFolderDialog.getString(com.zendavel.mobile.qumagie.R.string.str_name_contains_illegal_characters)
                        vm.isConfirmEnable.value = false
                    }
                    else -> {
                        vm.errorMessage.value = ""
                        vm.isConfirmEnable.value = true
                    }
                }
                // Caret and focus setup happen only on the first observed value, so later edits do
                // not reselect the text.
                if (isFirstAssignment) {
                    isFirstAssignment = false
                    etInput?.let { et ->
                        try {
                            // With a prefill the caret goes to the end for editing; otherwise the
                            // default name is fully selected, so typing replaces it.
                            if (hasPrefill) {
                                et.setSelection(et.text?.length ?: 0)
                            } else {
                                et.setSelectAllOnFocus(true)
                                et.selectAll()
                            }
                            et.requestFocus()
                            // The keyboard is requested 200 ms later; if the fragment has no
                            // activity by then, nothing is shown.
                            et.postDelayed({
                                activity?.showSoftwareKeyBoard(et)
                            }, 200)
                        } catch (e: Exception) {
                            DebugLog.log("CreateFolderDialog: failed to set cursor/focus: $e")
                        }
                    }
                }
            }
        })
    }

    companion object {
        /** Argument key for an optional pre-filled folder name. */
        private const val KEY_PREFILL = "prefillName"
        const val keyCreateFolderName = "newFolderName"

        /**
         * Returns an empty bundle for null or empty input, e.g. createArgs("") leaves the dialog
         * showing the default name.
         */
        fun createArgs(prefillName: String? = null): Bundle = Bundle().apply {
            val name = prefillName?.takeIf { it.isNotEmpty() }
            if (name != null) putString(KEY_PREFILL, name)
        }
    }
}
