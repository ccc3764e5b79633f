/*
 * Pairs an integer ID with a double usage value, both zero until set.
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

public class SYSCPUUsageInfo{
    private int ID = 0;
    private double Usage = 0.0d;
    public int getID() {
        return ID;
    }
    public void setID(int ID) {
        this.ID = ID;
    }
    public double getUsage() {
        return Usage;
    }
    public void setUsage(double usage) {
        Usage = usage;
    }
}
