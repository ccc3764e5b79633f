/*
 * Mutable holder for FTP service settings: an enabled flag, two protocol flags, the port, and five
 * further options kept as strings. Each field starts at false, 21 or the empty string. So an
 * instance nobody has filled reads as a disabled server on port 21 with no options set.
 */
package com.zendavel.qdk.qtshttp.system;

public class SYSNetworkAndFileFTPServiceInfo {
    private boolean	ftpServerEnabled = false;
    /**
     * Regular and SSL are separate flags, so both can be true at once or both false.
     */
    private boolean	protocolRegular = false;
    private boolean	protocolSSL = false;
    /**
     * Starts at 21, the standard FTP control port. setPortNumber does no range check, so zero,
     * negative or out-of-range ports are stored as given.
     */
    private int	portNumber = 21;
    /**
     * These five options are kept as raw strings, not booleans or ints, so callers must parse
     * them. The empty string is their starting value.
     */
    private String	unicodeSupport = "";
    private String	anonymousLogin = "";
    private String	maxInstances = "";
    private String	maxConnectionPerAccount = "";
    private String	passivePortRangeDefault = "";

    public SYSNetworkAndFileFTPServiceInfo(){
    }

    public boolean isFtpServerEnabled() {
        return ftpServerEnabled;
    }
    public void setFtpServerEnabled(boolean ftpServerEnabled) {
        this.ftpServerEnabled = ftpServerEnabled;
    }
    public boolean isProtocolRegular() {
        return protocolRegular;
    }
    public void setProtocolRegular(boolean protocolRegular) {
        this.protocolRegular = protocolRegular;
    }
    public boolean isProtocolSSL() {
        return protocolSSL;
    }
    public void setProtocolSSL(boolean protocolSSL) {
        this.protocolSSL = protocolSSL;
    }
    public int getPortNumber() {
        return portNumber;
    }
    public void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
    }
    public String getUnicodeSupport() {
        return unicodeSupport;
    }
    public void setUnicodeSupport(String unicodeSupport) {
        this.unicodeSupport = unicodeSupport;
    }
    public String getAnonymousLogin() {
        return anonymousLogin;
    }
    public void setAnonymousLogin(String anonymousLogin) {
        this.anonymousLogin = anonymousLogin;
    }
    public String getMaxInstances() {
        return maxInstances;
    }
    public void setMaxInstances(String maxInstances) {
        this.maxInstances = maxInstances;
    }
    public String getMaxConnectionPerAccount() {
        return maxConnectionPerAccount;
    }
    public void setMaxConnectionPerAccount(String maxConnectionPerAccount) {
        this.maxConnectionPerAccount = maxConnectionPerAccount;
    }
    public String getPassivePortRangeDefault() {
        return passivePortRangeDefault;
    }
    public void setPassivePortRangeDefault(String passivePortRangeDefault) {
        this.passivePortRangeDefault = passivePortRangeDefault;
    }

}
