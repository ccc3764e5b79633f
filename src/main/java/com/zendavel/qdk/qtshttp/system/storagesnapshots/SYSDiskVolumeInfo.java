/*
 * Describes one volume with its number, status, label, type, pool and threshold as a mutable bean.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

public class SYSDiskVolumeInfo {

    /**
     * The String fields start null and volStatus starts at 0, so an unset entry differs from one
     * set to "", and isStatic starts false.
     */
    private String volNo;
    private int volStatus;
    private String volLabel;
    private String volType;
    private boolean isStatic = false;
    private String poolId;
    /**
     * Held as text, so the threshold is not checked or converted to a number here.
     */
    private String limitThreshold;

    public String getVolNo() {
        return volNo;
    }

    public void setVolNo(String volNo) {
        this.volNo = volNo;
    }

    public int getVolStatus() {
        return volStatus;
    }

    public void setVolStatus(int volStatus) {
        this.volStatus = volStatus;
    }

    public String getVolLabel() {
        return volLabel;
    }

    public void setVolLabel(String volLabel) {
        this.volLabel = volLabel;
    }

    public String getVolType() {
        return volType;
    }

    public void setVolType(String volType) {
        this.volType = volType;
    }

    public boolean isStatic() {
        return isStatic;
    }

    /**
     * Takes a boolean, so a caller holding a text flag must convert it first.
     */
    public void setStatic(boolean aStatic) {
        isStatic = aStatic;
    }

    public String getPoolId() {
        return poolId;
    }

    public void setPoolId(String poolId) {
        this.poolId = poolId;
    }

    public void setLimitThreshold(String limitThreshold) {
        this.limitThreshold = limitThreshold;
    }
    public String getLimitThreshold() {
        return limitThreshold;
    }
}
