package com.lanmetro.common.library.search.udpsearch;

/** Called on the receiving thread for each UDP answer. */
public interface QCL_PacketReceivedEvent {
    void fire(QCL_PacketReceivedEventParam param);
}
