/*
 * Specialises the base dialog for entering a port number. newInstance stores the arguments in a
 * Bundle, keeping the port only if it is within 0..65535 and otherwise storing "0", and getArgs
 * reads them back. createEditTextView inflates the field and fills it through formatTextContent.
 * After 200 ms it moves the cursor to the end and requests the keyboard. The typed text is
 * returned under INPUT_PORT.
 */
package com.zendavel.mobile.qumagieV2.ui.base.dialogfragment

import android.view.View
import android.widget.EditText

import androidx.annotation.StringRes
import androidx.core.os.bundleOf

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.common.ext.showSoftwareKeyBoard

import kotlin.reflect.full.createInstance

class InputPortDialog : BaseEditTextDialog() {
    /**
     * Assigned in createEditTextView, and getInputText reads it, so calling that before the view
     * exists throws.
     */
    lateinit var editTextView: EditText

    /**
     * Only plain strings are passed here, so titleRes and messageRes keep their -1 defaults and
     * the base shows the strings.
     */
    override fun getArgs(): EditTextArgs = with(requireArguments()) {
        EditTextArgs(
            requestKey = getString(KEY_REQUEST_KEY)!!,
            title = getString(KEY_TITLE)!!,
            message = getString(KEY_MESSAGE)!!,
            editTextValue = getString(KEY_EDIT_TEXT_CONTENT)!!,
            positiveBtnRes = getInt(KEY_POSITIVE_STRING_ID),
            negativeBtnRes = getInt(KEY_NEGATIVE_STRING_ID),
        )
    }


    override fun getResultKey() = INPUT_PORT

    override fun getInputText(): String =
        editTextView.text?.toString().orEmpty()

    override fun createEditTextView(): View =
        View.inflate(requireContext(), R.layout.input_port_edittext, null).apply {
            findViewById<EditText>(R.id.et_input).apply {
                setText(formatTextContent(editTextValue))
                // Posted to the view with a 200 ms delay, after which the cursor goes to the end
                // of the text and the keyboard is requested.
                postDelayed({
                    this.setSelection(text.length)
                    requireContext().showSoftwareKeyBoard(this)
                }, 200)
                editTextView = this
            }
        }

    /**
     * Non-numeric or out-of-range text falls back to 80. For example, "70000" becomes "80", "443"
     * stays "443", and "" becomes "80".
     */
    override fun formatTextContent(inputText: String) =
        (inputText.toIntOrNull()?.let { if (it >= 0 && it < 65536) it else null } ?: 80).toString()

    companion object {

        private const val KEY_REQUEST_KEY = "requestKey"
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_EDIT_TEXT_CONTENT = "editTextContent"
        private const val KEY_POSITIVE_STRING_ID = "positiveStringId"
        private const val KEY_NEGATIVE_STRING_ID = "negativeStringId"
        // Key of the single entry in the result bundle, which the caller's fragment result
        // listener reads.
        const val INPUT_PORT = "input port"

        fun newInstance(
            requestKey: String = "",
            title: String = "",
            message: String = "",
            portInt: Int,
            @StringRes positiveStringId: Int = com.zendavel.media.R.string.confirm,
            @StringRes negativeStringId: Int = com.zendavel.qtshttp.R.string.cancel,
        ) = InputPortDialog::class.createInstance().apply {
            arguments = bundleOf(
                KEY_REQUEST_KEY to requestKey,
                KEY_TITLE to title,
                KEY_MESSAGE to message,
                KEY_EDIT_TEXT_CONTENT to (IntRange(0, 65535).let {
                    // A port outside 0..65535, such as -1, is stored as "0", and formatTextContent
                    // keeps 0 because it is in range.
                    if (it.contains(portInt)) portInt.toString() else null
                } ?: "0"),
                KEY_POSITIVE_STRING_ID to positiveStringId,
                KEY_NEGATIVE_STRING_ID to negativeStringId,
            )
        }
    }

}
