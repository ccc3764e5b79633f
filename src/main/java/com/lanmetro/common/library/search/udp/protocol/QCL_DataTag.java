package com.lanmetro.common.library.search.udp.protocol;

import com.lanmetro.qdk.qtsudp.protocol.QtsUdpDataTag;

/** The finder protocol's data tag, as the qdk parses it. */
public class QCL_DataTag extends QtsUdpDataTag {
    public QCL_DataTag(byte[] data) {
        super(data);
    }
}
