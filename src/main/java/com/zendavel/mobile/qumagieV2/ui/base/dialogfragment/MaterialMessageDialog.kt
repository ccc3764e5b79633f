/*
 * Shows a Material alert dialog built from parcelled arguments and reports the pressed button to
 * the parent fragment manager as a fragment result. onCreateDialog resolves the title and message,
 * preferring resource strings over plain text, adds only the buttons whose label is non-empty, and
 * applies cancellability. onStart then makes links in the message clickable. Each button click
 * dismisses the dialog and posts a Result under the Result class name, carrying the caller's
 * requestKey and payload so one listener can tell dialogs apart.
 */
package com.zendavel.mobile.qumagieV2.ui.base.dialogfragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanmetro.base.uiv2.common.QBU_AndroidResourceString
import com.lanmetro.base.uiv2.common.ext.ParcelableLazyArgument

import kotlinx.parcelize.Parcelize

class MaterialMessageDialog : DialogFragment() {

    /**
     * An empty string means "not set": an empty title, message or button label leaves that part
     * out of the dialog.
     */
    @Parcelize
    data class Args(
        val requestKey: String = "",
        val title: CharSequence = "",
        val titleAndRes: QBU_AndroidResourceString? = null,
        val message: CharSequence = "",
        val msgAndRes: QBU_AndroidResourceString? = null,
        val positiveBtnText: CharSequence = "",
        val neutralBtnRes: CharSequence = "",
        val negativeBtnRes: CharSequence = "",
        val cancellable: Boolean = true,
        val payLoad: Bundle? = null
    ) : Parcelable

    /**
     * clickedBtn is one of DialogInterface.BUTTON_POSITIVE, BUTTON_NEUTRAL or BUTTON_NEGATIVE, and
     * requestKey and payLoad come straight from Args.
     */
    @Parcelize
    data class Result(
        val requestKey: String,
        val clickedBtn: Int,
        val payLoad: Bundle?
    ) : Parcelable

    /**
     * Read lazily under the Args class name, and the supplied lambda throws IllegalStateException
     * when the fragment has no arguments.
     */
    private val args by ParcelableLazyArgument<Args>(Args::class.java.name) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    /**
     * Runs after onCreateDialog, so the dialog's message view can be looked up here, and the safe
     * calls skip it when it is not found.
     */
    override fun onStart() {
        super.onStart()
        // Make links in the message clickable
        dialog?.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(requireContext())
        val titleAndRes = args.titleAndRes
        val title = if (titleAndRes != null) {
            // A null resource result falls back to the plain text, so titleAndRes resolving to
            // null with title "Error" shows "Error".
            titleAndRes.toString(requireContext()) ?: args.title
        } else {
            args.title
        }
        // Passing null rather than an empty string leaves the title out.
        builder.setTitle(if (title.isNotEmpty()) title else null)
        val msgAndRes = args.msgAndRes
        val message = if (msgAndRes != null) {
            msgAndRes.toString(requireContext()) ?: args.message
        } else {
            args.message
        }
        builder.setMessage(if (message.isNotEmpty()) message else null)
        val positiveBtnText = if (args.positiveBtnText.isNotEmpty()) {
            args.positiveBtnText
        } else {
            null
        }
        positiveBtnText?.let { text ->
            builder.setPositiveButton(text) { _, _ ->
                dismiss()
                // The result goes to listeners on the parent fragment manager keyed by
                // Result::class.java.name, for example requestKey "delete" with BUTTON_POSITIVE,
                // which is -1.
                parentFragmentManager.setFragmentResult(
                    Result::class.java.name,
                    bundleOf(Result::class.java.name to Result(args.requestKey, DialogInterface.BUTTON_POSITIVE, args.payLoad))
                )
            }
        }

        val neutralBtnRes = if (args.neutralBtnRes.isNotEmpty()) {
            args.neutralBtnRes
        } else {
            null
        }
        neutralBtnRes?.let { text ->
            builder.setNeutralButton(text) { _, _ ->
                dismiss()
                parentFragmentManager.setFragmentResult(
                    Result::class.java.name,
                    bundleOf(Result::class.java.name to Result(args.requestKey, DialogInterface.BUTTON_NEUTRAL, args.payLoad))
                )
            }
        }
        val negativeBtnRes = if (args.negativeBtnRes.isNotEmpty()) {
            args.negativeBtnRes
        } else {
            null
        }
        negativeBtnRes?.let { text ->
            builder.setNegativeButton(text) { _, _ ->
                dismiss()
                parentFragmentManager.setFragmentResult(
                    Result::class.java.name,
                    bundleOf(Result::class.java.name to Result(args.requestKey, DialogInterface.BUTTON_NEGATIVE, args.payLoad))
                )
            }
        }
        val dialog = builder.create()
        // When cancellable is false, both outside touches and the back key are ignored, so the
        // dialog closes only through a button, and cancelling never posts a Result.
        dialog.setCanceledOnTouchOutside(args.cancellable)
        dialog.setCancelable(args.cancellable)
        return dialog
    }
}
