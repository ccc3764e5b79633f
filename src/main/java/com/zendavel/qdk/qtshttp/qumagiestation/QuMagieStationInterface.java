package com.zendavel.qdk.qtshttp.qumagiestation;

import com.zendavel.qdk.qtshttp.QtsHttpCancelController;

/**
 * What QtsHttpServer.openQuMagieStation() hands out: the login state of the station.
 */
public interface QuMagieStationInterface {
    boolean isLogin();

    void logout();

    void login(QtsHttpCancelController cancelController) throws Exception;
}
