/*
 * Pairs an int ID with a double usage, both starting at 0, with plain accessors and no range check
 * on usage.
 */
package com.zendavel.qdk.qtshttp.system;

public class SYSCPUUsageInfo {
    private int ID = 0;
    private double Usage = 0.0;

    public int getID() {
        return ID;
    }

    public void setID(int id) {
        this.ID = id;
    }

    public double getUsage() {
        return Usage;
    }

    public void setUsage(double usage) {
        this.Usage = usage;
    }
}
