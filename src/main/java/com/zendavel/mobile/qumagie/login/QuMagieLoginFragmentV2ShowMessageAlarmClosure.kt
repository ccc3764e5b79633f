/*
 * Click listener that dismisses its dialog, whichever button was pressed.
 */
package com.zendavel.mobile.qumagie.login

import android.content.DialogInterface

class QuMagieLoginFragmentV2ShowMessageAlarmClosure : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
