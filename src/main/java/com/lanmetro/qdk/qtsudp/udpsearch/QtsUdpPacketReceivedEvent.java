package com.lanmetro.qdk.qtsudp.udpsearch;

/** Called on the receiving thread for each UDP answer. */
public interface QtsUdpPacketReceivedEvent {
    void fire(QtsUdpPacketReceivedEventParam param);
}
