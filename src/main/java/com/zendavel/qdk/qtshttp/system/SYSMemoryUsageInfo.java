/*
 * Holds physical and swap memory totals, used and free amounts as doubles starting at 0.0,
 * readable through public fields or accessors.
 */
package com.zendavel.qdk.qtshttp.system;

public class SYSMemoryUsageInfo {
    /**
     * Nothing keeps used plus free equal to total, since each value is set on its own. A caller
     * computing a percentage must guard against a total of 0.0, because double division then gives
     * NaN or Infinity.
     */
    public double PhysicalMemoryTotal = 0.0;
    public double PhysicalMemoryUsed = 0.0;
    public double PhysicalMemoryFree = 0.0;
    public double SwapMemoryTotal = 0.0;
    public double SwapMemoryUsed = 0.0;
    public double SwapMemoryFree = 0.0;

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
}
