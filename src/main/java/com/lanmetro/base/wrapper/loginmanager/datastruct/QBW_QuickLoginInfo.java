/*
 * Mutable holder for values gathered before login: firmware, cuid, a cuid check status, a redirect
 * address and port, two flags, a host name and an HA role. Setters fill it and getters read it
 * back; its only logic is null handling in two setters and one role check.
 */
package com.lanmetro.base.wrapper.loginmanager.datastruct;

import com.lanmetro.common.library.definevalue.QCL_HA_Status;

public class QBW_QuickLoginInfo {
    private String nasFirmware = "";
    private String cuid = "";
    private int checkCuidStatus = 0;
    private String redirectIpAddress = "";
    private String redirectPort = "";
    private boolean isQNE = false;
    private boolean supportNewLogin = false;
    private String serverHostName = "";
    private String mHAasRole = "";

    public String getNasFirmware() {
        return nasFirmware;
    }

    /**
     * Only this setter and setCuid turn null into an empty string. The other String setters store
     * whatever they are given.
     */
    public void setNasFirmware(String nasFirmware) {
        if (nasFirmware == null) {
            this.nasFirmware = "";
        } else {
            this.nasFirmware = nasFirmware;
        }
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        if (cuid == null) {
            this.cuid = "";
        } else {
            this.cuid = cuid;
        }
    }

    public int getCheckCuidStatus() {
        return checkCuidStatus;
    }

    public void setCheckCuidStatus(int checkCuidStatus) {
        this.checkCuidStatus = checkCuidStatus;
    }

    public String getRedirectIpAddress() {
        return redirectIpAddress;
    }

    public void setRedirectIpAddress(String redirectIpAddress) {
        this.redirectIpAddress = redirectIpAddress;
    }

    public String getRedirectPort() {
        return redirectPort;
    }

    public void setRedirectPort(String redirectPort) {
        this.redirectPort = redirectPort;
    }

    public boolean isQNE() {
        return isQNE;
    }

    public void setQNE(boolean QNE) {
        isQNE = QNE;
    }

    public boolean isSupportNewLogin() {
        return supportNewLogin;
    }

    public void setSupportNewLogin(boolean supportNewLogin) {
        this.supportNewLogin = supportNewLogin;
    }

    public String getServerHostName() {
        return serverHostName;
    }

    public void setServerHostName(String serverHostName) {
        this.serverHostName = serverHostName;
    }

    public void setHAasRole(String mHAasRole) {
        this.mHAasRole = mHAasRole;
    }

    public String getHAasRole() {
        return mHAasRole;
    }

    /**
     * Compares the stored role with QCL_HA_Status.RESPONSE_VALUE_HA_ROLE_PASSIVE ignoring case, so
     * a role that differs only in letter case still counts as passive. The role must be non-null
     * here, since equalsIgnoreCase is called on it.
     */
    public boolean isHAPassive() {
        return mHAasRole.equalsIgnoreCase(QCL_HA_Status.RESPONSE_VALUE_HA_ROLE_PASSIVE);
    }
}
