/*
 * Record tagged "login_process" that holds the model name, firmware and station versions, region
 * and login process type as strings, plus two boolean flags and an integer connect mode. It offers
 * a getter and setter for each field, with no checks on the values stored.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct;

public class QCA_LoginProcessInfo extends QCA_BaseRecordInfo{
    /**
     * autoport defaults to true and userSSL to false, so a fresh instance reports autoport on and
     * SSL off until a setter changes them.
     */
    private boolean autoport = true;
    private String qproduct_model_name = "";
    private String qproduct_fw_version = "";
    private String station_version ="";
    private String region ="";
    private String login_process_type ="";
    private boolean userSSL = false;
    /**
     * Starts at 0, and setConnectMode stores any int it is given without a range check.
     */
    private int connectMode = 0;
    public QCA_LoginProcessInfo(){
        super();
        setRecord_type("login_process");
    }

    /**
     * Uses a get prefix, while the other flag's getter uses is; both return the stored value
     * unchanged.
     */
    public boolean getAutoport() {
        return autoport;
    }

    public void setAutoport(boolean autoport) {
        this.autoport = autoport;
    }

    public String getQproduct_model_name() {
        return qproduct_model_name;
    }

    public void setQproduct_model_name(String qproduct_model_name) {
        this.qproduct_model_name = qproduct_model_name;
    }

    public String getQproduct_fw_version() {
        return qproduct_fw_version;
    }

    public void setQproduct_fw_version(String qproduct_fw_version) {
        this.qproduct_fw_version = qproduct_fw_version;
    }

    public String getStation_version() {
        return station_version;
    }

    public void setStation_version(String station_version) {
        this.station_version = station_version;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getLogin_process_type() {
        return login_process_type;
    }

    public void setLogin_process_type(String login_process_type) {
        this.login_process_type = login_process_type;
    }

    public boolean isUserSSL() {
        return userSSL;
    }

    public void setUserSSL(boolean userSSL) {
        this.userSSL = userSSL;
    }

    public int getConnectMode() {
        return connectMode;
    }

    public void setConnectMode(int connectMode) {
        this.connectMode = connectMode;
    }
}
