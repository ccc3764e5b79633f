/*
 * Holds the RSS check interval as an int and an on/off flag read with isRSSEnable; they start at 0
 * and false and are independent of each other.
 */
package com.zendavel.qdk.qtshttp.downloadstation;

/** SKELETON */
public class DSRSSProperty {
    private int checkUpdateTime = 0;
    private boolean rSSEnable = false;

    public int getCheckUpdateTime() {
        return checkUpdateTime;
    }

    public void setCheckUpdateTime(int checkUpdateTime) {
        this.checkUpdateTime = checkUpdateTime;
    }

    public boolean isRSSEnable() {
        return rSSEnable;
    }

    public void setRSSEnable(boolean rSSEnable) {
        this.rSSEnable = rSSEnable;
    }

}
