/*
 * Dialog button listener whose only action is to dismiss the dialog that was clicked.
 */
package com.zendavel.mobile.qumagieV2

import android.content.DialogInterface

class MessageAlarmClickListener: DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
}
