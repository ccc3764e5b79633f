/*
 * A DialogFragment base that shows a message dialog with a custom text input and returns the typed
 * text through the fragment result API. onCreate takes an EditTextArgs from the subclass and
 * resolves the title and message from resource ids when those are positive. It also restores any
 * text that onSaveInstanceState saved under "editTextContent". onCreateDialog asks the subclass
 * for the input view and builds the dialog. The positive button posts the input under requestKey
 * and getResultKey(), then dismisses the dialog.
 */
package com.zendavel.mobile.qumagieV2.ui.base.dialogfragment

import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult

import com.zendavel.media.R
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr
import com.lanmetro.debugtools.DebugLog

abstract class BaseEditTextDialog : DialogFragment() {
    // Dialog Args
    var requestKey: String = ""
    var title: String = ""
    var message: String = ""
    var editTextValue: String = ""
    @StringRes
    var positiveStringId: Int = 0
    @StringRes
    var negativeStringId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val args = getArgs()
            requestKey = args.requestKey
            // A resource id above zero wins over the plain string, and EditTextArgs defaults
            // titleRes to -1, so a caller that sets only title gets that text shown.
            title = if (args.titleRes > 0) {
                getString(args.titleRes)
            } else {
                args.title
            }
            message = if (args.messageRes > 0) {
                getString(args.messageRes)
            } else {
                args.message
            }
            positiveStringId = args.positiveBtnRes
            negativeStringId = args.negativeBtnRes

            // On first creation the initial text comes from the args. After recreation, the text
            // saved by onSaveInstanceState is used instead, or an empty string if that key is
            // absent.
            editTextValue = if (savedInstanceState == null) {
                args.editTextValue
            } else {
                savedInstanceState.getString("editTextContent", "")
            }
        } catch (e: Exception) {
            // A failure while reading args is only logged, so the fields keep their empty-string
            // or zero defaults and the dialog is still built from them.
            DebugLog.log(e)
        }
    }

    protected abstract fun getArgs(): EditTextArgs

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reads the live input through the subclass so that onCreate can restore it under the same
        // key.
        outState.putString("editTextContent", getInputText())
    }


    /**
     * The input view is created before the builder runs so it can be attached with setCustomView.
     * The title, message and button labels come from the fields set in onCreate.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = createEditTextView()
        return QBU_DialogMgr.getInstance().createDialog(context, QBU_DialogDef.MessageDialog)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setShowPositiveBtn(true)
            .setShowNegativeBtn(true)
            .setPositiveBtnStringResId(positiveStringId)
            .setNegativeBtnStringResId(negativeStringId)
            .setPositiveBtnClickListener { _, _ ->
                setEditResult()
                // The result is posted first, while the input view still holds the text, and only
                // then is the dialog closed.
                dismiss()
            }
            .setNegativeBtnClickListener { _, _ ->
                dismiss()
            }
            .setCustomView(view).createMainLoopDialog()
    }

    protected abstract fun createEditTextView(): View

    protected abstract fun getInputText(): String

    protected fun setEditResult() {
        // The bundle holds one entry, getResultKey() mapped to the current input, and is delivered
        // to the listener registered for requestKey.
        setFragmentResult(requestKey, bundleOf(getResultKey() to getInputText()))
    }

    protected abstract fun getResultKey(): String

    /**
     * Identity by default. Subclasses override it to normalise the initial text before showing it.
     */
    protected open fun formatTextContent(inputText: String) = inputText

    data class EditTextArgs(
        val requestKey: String,
        val title: String = "",
        val titleRes: Int = -1,
        val message: String = "",
        val messageRes: Int = -1,
        val editTextValue: String = "",
        @StringRes
        val positiveBtnRes: Int = R.string.confirm,
        @StringRes
        val negativeBtnRes: Int = com.zendavel.qtshttp.R.string.cancel,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Parcels are read by position, so this write order must match the read order in
         * createFromParcel field for field.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(requestKey);
            dest.writeString(title)
            dest.writeInt(titleRes)
            dest.writeString(message)
            dest.writeInt(messageRes)
            dest.writeString(editTextValue)
            dest.writeInt(positiveBtnRes)
            dest.writeInt(negativeBtnRes)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EditTextArgs> = object : Parcelable.Creator<EditTextArgs> {
                // Each !! relies on writeToParcel having written a string in that slot, which
                // holds because all four string fields are non-null.
                override fun createFromParcel(source: Parcel): EditTextArgs = EditTextArgs(
                    requestKey = source.readString()!!,
                    title = source.readString()!!,
                    titleRes = source.readInt(),
                    message = source.readString()!!,
                    messageRes = source.readInt(),
                    editTextValue = source.readString()!!,
                    positiveBtnRes = source.readInt(),
                    negativeBtnRes = source.readInt()
                )

                override fun newArray(size: Int): Array<EditTextArgs?> {
                    return arrayOfNulls(size)
                }

            }
        }

    }
}
