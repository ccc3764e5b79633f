/*
 * Shows a date picker seeded from optional Args and reports the outcome to the parent fragment
 * manager as a Result. Confirm stores the picked time and then dismisses, while cancel only
 * dismisses. Each time onDismiss runs, it posts a Result, so a cancelled pick posts the -1
 * default. Args and Result each write and read a single long.
 */
package com.zendavel.mobile.qumagieV2.ui.base.dialogfragment

import android.content.DialogInterface
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.zendavel.mobile.qumagieV2.common.ext.lazyArgsOrNull
import com.zendavel.mobile.qumagieV2.ui.base.dialog.BaseDatePickerDialog

class SelectDateDialog : BaseDatePickerDialog() {
    data class Args(
        val startDate: Long = -1L
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(startDate)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Args> =
                object : Parcelable.Creator<Args> {
                    // Reads back the one long that writeToParcel wrote, so the two must stay in
                    // the same order if fields are added.
                    override fun createFromParcel(parcel: Parcel): Args = Args(parcel.readLong())
                    override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
                }
        }
    }

    data class Result(
        val dateMs: Long
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(dateMs)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> =
                object : Parcelable.Creator<Result> {
                    override fun createFromParcel(parcel: Parcel): Result = Result(parcel.readLong())
                    override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
                }
        }
    }

    /**
     * Null when the dialog was shown without Args. initTime then falls back to -1.
     */
    val args: Args? by lazyArgsOrNull()
    /**
     * Stays -1 unless onConfirm runs, which is how listeners can tell a cancel from a pick.
     */
    var pickedTimeMs = -1L
    override val initTime: Long get() = args?.startDate ?: -1L

    override fun onConfirm(pickTimeMs: Long) {
        // Must be set before dismiss(), because onDismiss reads it to build the Result.
        pickedTimeMs = pickTimeMs
        dismiss()
    }

    override fun onCancel() {
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val result = Result(pickedTimeMs)
        // Listeners must use Result::class.java.name both as the request key and as the bundle key
        // to read the Parcelable back.
        parentFragmentManager.setFragmentResult(Result::class.java.name, bundleOf(Result::class.java.name to result))
    }
}
