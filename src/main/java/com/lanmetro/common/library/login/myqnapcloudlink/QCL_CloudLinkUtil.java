package com.lanmetro.common.library.login.myqnapcloudlink;

import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil;

/** Names of cloud-link connections for display. */
public class QCL_CloudLinkUtil {
    /** "Cloudlink P2P", "V2 Cloudlink Relay" and the like, as the analytics records name them. */
    public static String getConnectTypeDisplayString(int connectVersion, int connectType) {
        return QCL_PrivacyUtil.getTutkConnectType(connectType, connectVersion);
    }
}
