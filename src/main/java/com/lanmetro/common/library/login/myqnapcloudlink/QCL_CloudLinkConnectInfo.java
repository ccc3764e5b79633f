package com.lanmetro.common.library.login.myqnapcloudlink;

/** How a cloud-link tunnel to the NAS came up: the local port it is mapped to and its connect type. */
public class QCL_CloudLinkConnectInfo {
    private int mappedPortInt = -1;
    private int myQNAPcloudLinkConnectType = -99;

    public int getMappedPortInt() {
        return mappedPortInt;
    }

    public void setMappedPortInt(int mappedPortInt) {
        this.mappedPortInt = mappedPortInt;
    }

    public int getMyQNAPcloudLinkConnectType() {
        return myQNAPcloudLinkConnectType;
    }

    public void setMyQNAPcloudLinkConnectType(int myQNAPcloudLinkConnectType) {
        this.myQNAPcloudLinkConnectType = myQNAPcloudLinkConnectType;
    }
}
