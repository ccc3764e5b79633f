/*
 * Holds the account and endpoint of a box device's NAS. Username and password are fixed at
 * construction and have no setters, while address, ports and model name are filled in later.
 */
package com.lanmetro.common.library.boxremoteserver;

/** The NAS that a box device carries, as its system properties give it. */
public class QCL_BoxServerInfo {
    private String username = "";
    private String password = "";
    private String address = "";
    /**
     * Ports are strings and empty until set; nothing here converts them to numbers.
     */
    private String port = "";
    private String sslPort = "";
    private String modelName = "";

    public QCL_BoxServerInfo(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getSslPort() {
        return sslPort;
    }

    public void setSslPort(String sslPort) {
        this.sslPort = sslPort;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}
