package com.lanmetro.qdk.qtsudp;

/** The kind of device a UDP search answer came from. */
public enum QtsUdpRemoteNASType {
    QTS_UDP_NAS_TYPE_UNKNOWN,
    QTS_UDP_NAS_TYPE_NAS,
    QTS_UDP_NAS_TYPE_QGENIE
}
