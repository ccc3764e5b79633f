/*
 * Holds physical and swap memory totals, used amounts and free amounts as doubles, each 0.0 until
 * set. The fields are public and declared after the accessors, and both the accessors and direct
 * field access work on the same values.
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

public class SYSMemoryUsageInfo {
    public double getPhysicalMemoryTotal() {
        return PhysicalMemoryTotal;
    }
    public void setPhysicalMemoryTotal(double physicalMemoryTotal) {
        PhysicalMemoryTotal = physicalMemoryTotal;
    }
    public double getPhysicalMemoryUsed() {
        return PhysicalMemoryUsed;
    }
    public void setPhysicalMemoryUsed(double physicalMemoryUsed) {
        PhysicalMemoryUsed = physicalMemoryUsed;
    }
    public double getPhysicalMemoryFree() {
        return PhysicalMemoryFree;
    }
    public void setPhysicalMemoryFree(double physicalMemoryFree) {
        PhysicalMemoryFree = physicalMemoryFree;
    }
    public double getSwapMemoryTotal() {
        return SwapMemoryTotal;
    }
    public void setSwapMemoryTotal(double swapMemoryTotal) {
        SwapMemoryTotal = swapMemoryTotal;
    }
    public double getSwapMemoryUsed() {
        return SwapMemoryUsed;
    }
    public void setSwapMemoryUsed(double swapMemoryUsed) {
        SwapMemoryUsed = swapMemoryUsed;
    }
    public double getSwapMemoryFree() {
        return SwapMemoryFree;
    }
    public void setSwapMemoryFree(double swapMemoryFree) {
        SwapMemoryFree = swapMemoryFree;
    }
    /**
     * Free is not derived from total minus used here; each value is set on its own, so the three
     * can disagree.
     */
    public double PhysicalMemoryTotal = 0.0d;
    public double PhysicalMemoryUsed = 0.0d;
    public double PhysicalMemoryFree = 0.0d;

    public double SwapMemoryTotal = 0.0d;
    public double SwapMemoryUsed = 0.0d;
    public double SwapMemoryFree = 0.0d;
}
