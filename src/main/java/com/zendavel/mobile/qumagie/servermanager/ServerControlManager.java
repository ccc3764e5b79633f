package com.zendavel.mobile.qumagie.servermanager;

import android.content.Context;

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;

/**
 * Holds one QBW_ServerController for the whole process, created on first request.
 */
public class ServerControlManager {
    private static QBW_ServerController sServerController;
    public synchronized static QBW_ServerController getInstance(Context context) {
        if (sServerController == null) {
            // The application context of the first caller is kept for the life of the process;
            // later calls ignore their argument.
            sServerController = new QBW_ServerController(context.getApplicationContext());
        }
        return sServerController;
    }

}
