/*
 * Declares a getter and setter for the current QCL_Server.
 */
package com.zendavel.mobile.qumagie.Interface;

import com.lanmetro.common.library.datastruct.QCL_Server;

public interface IServer {
    QCL_Server getServer();

    void setServer(QCL_Server server);
}
