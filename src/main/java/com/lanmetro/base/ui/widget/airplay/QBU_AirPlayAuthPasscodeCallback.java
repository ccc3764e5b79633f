/*
 * Callback that receives the entered passcode, or a cancel, from the passcode dialog.
 */
package com.lanmetro.base.ui.widget.airplay;

import android.content.DialogInterface;

public interface QBU_AirPlayAuthPasscodeCallback {
    void onPositiveBtnListener(DialogInterface dialog, String passcode);

    void onNegativeBtnListener();
}
