package com.lanmetro.common.library.search.udp.protocol;

import com.lanmetro.qdk.qtsudp.protocol.QtsUdpExtDataTag;

/** The finder protocol's extension tag, as the qdk parses it. */
public class QCL_ExtDataTag extends QtsUdpExtDataTag {
    public QCL_ExtDataTag(byte[] data) {
        super(data);
    }
}
