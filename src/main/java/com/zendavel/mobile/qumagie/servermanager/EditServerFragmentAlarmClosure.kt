package com.zendavel.mobile.qumagie.servermanager

import android.content.DialogInterface

/**
 * Dismisses the dialog it is attached to.
 * **/

class EditServerFragmentAlarmClosure internal constructor() : DialogInterface.OnClickListener{
    /**
     * Ignores which button was pressed; any button just dismisses the dialog.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
