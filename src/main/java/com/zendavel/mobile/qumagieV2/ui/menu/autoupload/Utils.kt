/*
 * Shows the face-detection warning as a cancellable MessageDialog with only a positive button,
 * added to the given fragment manager.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.ui.dialog.MessageDialog
import kotlin.reflect.full.createInstance

object Utils {
    fun showNotMeetFaceDetectRequireMessageDialog(childFragmentManager: FragmentManager) {
        val messageArgs =
            MessageDialog.MessageArg(
                titleRes = R.string.str_note_title,
                messageRes = R.string.str_enable_face_detect_warning_msg,
                cancellable = true,
                showPositive = true,
                showNegative = false
            )
        val args = Bundle()
        // The bundle key is the fully qualified class name of MessageArg, so any code reading it
        // must use the same key.
        args.putParcelable(MessageDialog.MessageArg::class.java.name, messageArgs)
        // Kotlin reflection's createInstance() calls the no-argument constructor and throws if
        // MessageDialog has none.
        val dialog = MessageDialog::class.createInstance()
        dialog.arguments = args
        // With a null tag the dialog cannot be found later by tag, and repeated calls each add
        // another copy.
        dialog.show(childFragmentManager, null)
    }
}
