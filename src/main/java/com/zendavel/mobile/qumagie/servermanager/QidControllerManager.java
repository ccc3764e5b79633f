/*
 * Lazily creates one shared controller per process; synchronization keeps two threads from both
 * building it, and only the application context is kept, so no activity is held alive.
 */
package com.zendavel.mobile.qumagie.servermanager;

import android.content.Context;

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_QidController;

public class QidControllerManager {
    private static QBW_QidController sQidController;

    public synchronized static QBW_QidController getInstance(Context context){
        if(sQidController == null){
            sQidController = new QBW_QidController(context.getApplicationContext());
        }
        return sQidController;
    }
}
