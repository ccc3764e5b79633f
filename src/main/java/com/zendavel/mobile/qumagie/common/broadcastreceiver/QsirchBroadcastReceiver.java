/*
 * Supplies the app's download folder, from Utils.getDownloadFolder, to the shared Qsirch broadcast
 * receiver as its download path.
 */
package com.zendavel.mobile.qumagie.common.broadcastreceiver;

import android.content.Context;

import com.zendavel.mobile.qumagie.common.util.Utils;
import com.lanmetro.common.library.broadcastreceiver.QCL_QsirchBroadcastReceiver;

public class QsirchBroadcastReceiver extends QCL_QsirchBroadcastReceiver {
    @Override
    protected String getDownloadPath(Context context) {
        return Utils.getDownloadFolder(context);
    }
}
