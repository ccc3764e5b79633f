package com.zendavel.mobile.qumagie.common.component.autoupload;

/**
 * A kind of remote (cloud) drive that a NAS can mount: its protocol and the links of its 16 and
 * 50 pixel icons.
 */
public class CloudDriveItem {
    private String protocol = "";
    private String icon_16 = "";
    private String icon_50 = "";

    public String getProtocol() {
        return protocol;
    }

    public String getIcon_16() {
        return icon_16;
    }

    public String getIcon_50() {
        return icon_50;
    }
}
