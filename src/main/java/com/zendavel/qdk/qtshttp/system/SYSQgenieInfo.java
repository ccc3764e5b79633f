/*
 * Mutable holder for a device's battery level, charging flag, MAC address and web port, starting
 * at 0, false, the empty string and 8080.
 */
package com.zendavel.qdk.qtshttp.system;

public class SYSQgenieInfo {
    private int battery = 0;
    private boolean isCharging = false;
    private String macAddress = "";
    private int webPort = 8080;

    public SYSQgenieInfo()
    {

    }

    public int getBattery() {
        return battery;
    }

    /**
     * Stores any int as given, with no range check.
     */
    public void setBattery(int battery) {
        this.battery = battery;
    }

    public boolean isCharging() {
        return isCharging;
    }

    public void setCharging(boolean isCharging) {
        this.isCharging = isCharging;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getWebPort() {
        return webPort;
    }

    public void setWebPort(int webPort) {
        this.webPort = webPort;
    }
}
