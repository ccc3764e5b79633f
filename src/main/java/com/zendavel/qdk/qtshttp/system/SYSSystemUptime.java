/*
 * Holds uptime as separate day, hour, minute and second strings, each starting empty. The parts
 * are not combined or normalised here. A total in seconds means parsing each part, and an empty
 * part makes Integer.parseInt throw.
 */
package com.zendavel.qdk.qtshttp.system;

public class SYSSystemUptime {
    String uptime_day = "";
    String uptime_hour = "";
    String uptime_min = "";
    String uptime_sec = "";

    public String getUptime_day() {
        return uptime_day;
    }

    public void setUptime_day(String uptime_day) {
        this.uptime_day = uptime_day;
    }

    public String getUptime_hour() {
        return uptime_hour;
    }

    public void setUptime_hour(String uptime_hour) {
        this.uptime_hour = uptime_hour;
    }

    public String getUptime_min() {
        return uptime_min;
    }

    public void setUptime_min(String uptime_min) {
        this.uptime_min = uptime_min;
    }

    public String getUptime_sec() {
        return uptime_sec;
    }

    public void setUptime_sec(String uptime_sec) {
        this.uptime_sec = uptime_sec;
    }
}
