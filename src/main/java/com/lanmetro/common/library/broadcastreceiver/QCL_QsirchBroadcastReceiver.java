/*
 * Replies to any broadcast it receives with a new broadcast carrying a download folder path. The
 * subclass supplies the path through getDownloadPath. The action name is QSIRCH_INTENT_NAME with
 * the lower-cased application label put in place of its %s.
 */
package com.lanmetro.common.library.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanmetro.debugtools.DebugLog;

public abstract class QCL_QsirchBroadcastReceiver extends BroadcastReceiver {

    public static final String QSIRCH_INTENT_NAME = "com.zendavel.mobile.%s.returnAppDownloadFolder";
    public static final String EXTRA_DOWNLOAD_FOLDER_KEY = "appDownloadFolderPath";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String downloadPath = getDownloadPath(context);
            // The label is read through the application's labelRes string resource, and
            // toLowerCase uses the device's default locale.
            String appName = context.getString(context.getApplicationContext().getApplicationInfo().labelRes).toLowerCase();
            String actionString = String.format(QSIRCH_INTENT_NAME, appName);
            Intent actionIntent = new Intent(actionString);
            actionIntent.putExtra(EXTRA_DOWNLOAD_FOLDER_KEY, downloadPath);
            context.sendBroadcast(actionIntent);
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    protected abstract String getDownloadPath(Context context);

}
