/*
 * Holds one process-wide server controller in a static field; the getter returns null until the
 * setter runs, and each set replaces the last.
 */
package com.zendavel.mobile.qumagie.common;

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;

public class ServerRuntimeDataManager {
    private static QBW_ServerController serverController = null;

    public static QBW_ServerController getServerController() {
        return serverController;
    }

    public static void setServerController(QBW_ServerController serverController) {
        ServerRuntimeDataManager.serverController = serverController;
    }
}
