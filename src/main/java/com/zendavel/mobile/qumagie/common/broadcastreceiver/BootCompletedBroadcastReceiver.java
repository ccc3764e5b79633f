/*
 * Runs when its broadcast arrives. It installs a new server controller built from the application
 * context in ServerRuntimeDataManager, then starts QsyncService only if an auto upload setting is
 * present. Any exception along the way is logged and swallowed, so the receiver returns normally.
 */
package com.zendavel.mobile.qumagie.common.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.ServerRuntimeDataManager;
import com.zendavel.mobile.qumagie.qsync.QsyncService;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.debugtools.DebugLog;

public class BootCompletedBroadcastReceiver extends BroadcastReceiver {

    private static long mRestartInterval = 30 * 1000; //default: 30sec
    private static final int BOOT_ON_DELAY = 120; //sec

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            DebugLog.log("Starting QsyncService...");
            // The application context outlives this onReceive call, so the controller can keep it
            // after the receiver returns.
            ServerRuntimeDataManager.setServerController(new QBW_ServerController(context.getApplicationContext()));

            // Start the sync service only when an auto upload setting exists
            if(CommonResource.hasAmyAutoUplodSetting()){
                DebugLog.log("Starting hasAmyAutoUplodSetting...");
                context.startService(new Intent(context, QsyncService.class));
            } else {
                DebugLog.log("Starting no auto upload");
            }
        }
        catch (Exception ex) {
            DebugLog.log(ex);
        }
    }
}
