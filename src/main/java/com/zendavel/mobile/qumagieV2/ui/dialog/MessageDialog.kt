/*
 * Shows a message dialog with an optional positive and negative button, and reports which button
 * was clicked through the fragment result API. newInstance packs every setting into a Parcelable
 * MessageArg and stores it in the fragment arguments under the class name. The args delegate reads
 * it back when first used, and onCreateDialog resolves the title and message before building the
 * dialog through QBU_DialogMgr. Each button click publishes a button code under the caller's
 * request key and then dismisses the dialog.
 */
package com.zendavel.mobile.qumagieV2.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.KeyEvent
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.zendavel.media.R
import com.zendavel.mobile.qumagieV2.common.ext.getStringOrDefault
import com.lanmetro.base.uiv2.common.QBU_AndroidResourceString
import com.lanmetro.base.uiv2.common.ext.ParcelableLazyArgument
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr

class MessageDialog : DialogFragment() {
    companion object {
        /**
         * Bundle key under which setMessageResult stores the clicked button code: POSITIVE_BTN (0)
         * or NEGATIVE_BTN (1).
         */
        const val RESULT = "Message Dialog Click Result"
        const val NEGATIVE_BTN = 1
        const val POSITIVE_BTN = 0

        /**
         * Title and message can each be given as a resource id or a literal string, and
         * getStringOrDefault picks between them. If requestKey is left empty, clicks still dismiss
         * the dialog but publish no result.
         */
        fun newInstance(
           requestKey: String = "",
           @StringRes titleRes: Int = 0,
           title: String = "",
           @StringRes msgRes: Int = 0,
           message: String = "",
           msgAndRs: QBU_AndroidResourceString? = null,
           showPositive: Boolean = true,
           showNegative: Boolean = false,
           @StringRes positiveStringId:  Int = R.string.confirm,
           @StringRes negativeStringId: Int = com.zendavel.qtshttp.R.string.cancel,
           cancellable: Boolean = true
        ): MessageDialog {
            // Arguments are positional and follow MessageArg's field order, which differs from
            // this method's parameter order (title comes before titleRes). Reordering either list
            // without the other would silently swap values of the same type.
            val args = MessageArg(
                requestKey, title, titleRes, message, msgRes, msgAndRs,
                showPositive, showNegative, positiveStringId, negativeStringId, cancellable
            )
            val fu = MessageDialog()
            val b = Bundle()
            // This key must match the one the args delegate reads, or args will not find the saved
            // arguments.
            b.putParcelable(MessageArg::class.java.name, args)
            fu.arguments = b
            return fu
        }
    }

    data class Result(val requestKey: String, val clickButton: Int) : Parcelable {
        /**
         * Reads in the same order writeToParcel writes. readString()!! throws if the stored key
         * was null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(requestKey)
            parcel.writeInt(clickButton)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(parcel)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class MessageArg(
        val requestKey: String = "",
        val title: String = "",
        @StringRes
        val titleRes: Int = 0,
        val message: String = "",
        @StringRes
        val messageRes: Int = 0,
        val msgAndRs: QBU_AndroidResourceString? = null,
        val showPositive: Boolean,
        val showNegative: Boolean,
        @StringRes
        val positiveBtnRes: Int = R.string.confirm,
        @StringRes
        val negativeBtnRes: Int = com.zendavel.qtshttp.R.string.cancel,
        val cancellable: Boolean = true,
    ) : Parcelable {
        /**
         * The read order must mirror writeToParcel field by field. Booleans are stored as 1 or 0,
         * and any nonzero value reads back as true. msgAndRs may come back null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readParcelable(MessageArg::class.java.classLoader),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(requestKey)
            parcel.writeString(title)
            parcel.writeInt(titleRes)
            parcel.writeString(message)
            parcel.writeInt(messageRes)
            parcel.writeParcelable(msgAndRs, flags)
            parcel.writeInt(if(showPositive) 1 else 0)
            parcel.writeInt(if(showNegative) 1 else 0)
            parcel.writeInt(positiveBtnRes)
            parcel.writeInt(negativeBtnRes)
            parcel.writeInt(if(cancellable) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<MessageArg> {
            override fun createFromParcel(parcel: Parcel): MessageArg {
                return MessageArg(parcel)
            }

            override fun newArray(size: Int): Array<MessageArg?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Resolved lazily from the arguments bundle. A fragment created without arguments, rather than
     * through newInstance, throws IllegalStateException on first access.
     */
    val args: MessageArg by ParcelableLazyArgument(MessageArg::class.java.name) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // msgAndRs takes priority. If it is absent, or its toString(context) yields null, the
        // message falls back to messageRes/message.
        val message: CharSequence = if(args.msgAndRs != null) args.msgAndRs!!.toString(requireContext()) ?: getStringOrDefault(args.messageRes, args.message)
                                    else getStringOrDefault(args.messageRes, args.message)
        val builder = QBU_DialogMgr.getInstance().createDialog(context, QBU_DialogDef.MessageDialog)
            .setTitle(getStringOrDefault(args.titleRes, args.title))
            .setMessage(message.toString())
            .setCancelable(args.cancellable)
            .setCanceledOnTouchOutside(args.cancellable)
            .setShowPositiveBtn(args.showPositive)
            .setShowNegativeBtn(args.showNegative)
            .setPositiveBtnStringResId(args.positiveBtnRes)
            .setNegativeBtnStringResId(args.negativeBtnRes)
            .setPositiveBtnClickListener { _, _ ->
                setMessageResult(POSITIVE_BTN)
                // The result is published before dismiss, so a listener on the request key sees
                // the click even as the dialog closes.
                dismiss()
            }
            .setNegativeBtnClickListener { _, _ ->
                setMessageResult(NEGATIVE_BTN)
                dismiss()
            }
            .setCustomView(null)

        // Swallow the back key so a non-cancellable dialog stays open
        if(!args.cancellable) builder.setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK
        }

        return builder.createMainLoopDialog()
    }

    private fun setMessageResult(buttonValue: Int) {
        // For example, with requestKey "delete", a positive click sends a bundle with RESULT = 0
        // under "delete". With an empty key, nothing is sent.
        if(args.requestKey.isNotEmpty()) {
            setFragmentResult(args.requestKey, Bundle().apply {
                putInt(RESULT, buttonValue)
            })
        }
    }
}
