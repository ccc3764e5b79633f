/*
 * Process-wide static slots for six login-related objects, so one part of the code can store an
 * object and another can read it without passing references. resetAll() sets all six back to null
 * at once.
 */
package com.lanmetro.base.wrapper.loginmanager.datastruct;

import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI;
import com.lanmetro.base.wrapper.loginmanager.QBW_LoginStatusListener;
import com.lanmetro.base.wrapper.loginmanager.QBW_NASLoginHandler;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;

public class QBW_SecurityLoginSingletonInfo {
    public static QBW_CommandResultController commandResultController;
    public static QBW_AuthenticationAPI authenticationAPI;
    public static QBW_LoginStatusListener loginServerStatusListener;
    public static QCL_IPInfoItem securityLoginItem;
    public static QBW_NASLoginHandler nasLoginHandler;
    public static QBW_NASLoginHandler.doSelectConnectType selectConnectType;

    /**
     * After this call, any read of these fields returns null until something assigns them again.
     */
    public static void resetAll() {
        commandResultController = null;
        authenticationAPI = null;
        loginServerStatusListener = null;
        securityLoginItem = null;
        nasLoginHandler = null;
        selectConnectType = null;
    }
}
