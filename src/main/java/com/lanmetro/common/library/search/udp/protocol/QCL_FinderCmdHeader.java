package com.lanmetro.common.library.search.udp.protocol;

import com.lanmetro.qdk.qtsudp.protocol.QtsUdpFinderCmdHeader;

/** The finder protocol's command header, as the qdk reads and writes it. */
public class QCL_FinderCmdHeader extends QtsUdpFinderCmdHeader {
    public QCL_FinderCmdHeader() {
        super();
    }

    public QCL_FinderCmdHeader(byte[] data) {
        super(data);
    }
}
