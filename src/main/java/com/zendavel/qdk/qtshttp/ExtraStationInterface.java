/*
 * Receives an updated host name, SSL flag and port.
 */
package com.zendavel.qdk.qtshttp;

public interface ExtraStationInterface {
    void updateHostNameAndPort(String hostName, boolean isSSL, int port);
}
