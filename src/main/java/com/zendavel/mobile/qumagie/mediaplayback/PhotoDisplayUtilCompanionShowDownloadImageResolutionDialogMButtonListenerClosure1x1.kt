package com.zendavel.mobile.qumagie.mediaplayback

import android.content.DialogInterface
import android.content.SharedPreferences
import android.widget.CheckBox

class PhotoDisplayUtilCompanionShowDownloadImageResolutionDialogMButtonListenerClosure1x1(
    private var valueIndex: Int,
    private val remeberSettingCheckBox: CheckBox,
    private val sp: SharedPreferences,
    private val singChoiceClickListener: DialogInterface.OnClickListener?,
    private val strValueSet: Array<String>,
) : DialogInterface.OnClickListener {
    /**
     * Serves both the list and the confirm button: a list click only moves the choice, confirm
     * hands the chosen index to the caller and, with "remember" ticked, stores its value as the
     * download resolution. The last value (ask every time) is not in the list, so confirming
     * without a choice does nothing.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which >= 0) {
            valueIndex = which
            return
        }
        if (which != DialogInterface.BUTTON_POSITIVE || valueIndex !in 0 until strValueSet.size - 1) {
            return
        }
        if (remeberSettingCheckBox.isChecked) {
            sp.edit().putString("download_resolution_for_image", strValueSet[valueIndex]).apply()
        }
        singChoiceClickListener?.onClick(dialog, valueIndex)
    }
}
