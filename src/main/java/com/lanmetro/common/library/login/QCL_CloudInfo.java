package com.lanmetro.common.library.login;

/** Which cloud account (qid) a request is for, and for which saved server and cloud device. */
public class QCL_CloudInfo {
    private final String serverId;
    private final String qid;
    private final String deviceName;

    public QCL_CloudInfo(String serverId, String qid, String deviceName) {
        this.serverId = serverId;
        this.qid = qid;
        this.deviceName = deviceName;
    }

    public String getQid() {
        return qid;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
