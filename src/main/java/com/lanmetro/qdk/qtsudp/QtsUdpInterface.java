package com.lanmetro.qdk.qtsudp;

/** What a NAS search over UDP offers: start, stop, and the kind of each device found. */
public interface QtsUdpInterface {
    boolean startSearchNAS();

    boolean stopSearchNAS();

    QtsUdpRemoteNASType GetRemoteNASType(QtsUdpRemoteNAS nas);
}
