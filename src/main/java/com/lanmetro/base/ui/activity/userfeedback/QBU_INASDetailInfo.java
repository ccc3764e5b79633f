/*
 * Lets a host activity supply NAS details for the feedback email.
 */
package com.lanmetro.base.ui.activity.userfeedback;

public interface QBU_INASDetailInfo {
    public String getNASDisplay();
    public String getNASModel();
    public String getFirmwareVersion();
    public String getStationName();
    public String getStationVersion();
}
