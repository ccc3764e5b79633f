/*
 * Holds one CPU usage snapshot: a CPU count and several total usage figures. SysCpuUseV2Parser
 * fills it through the setters while reading XML, and callers read the values back through the
 * getters.
 */
package com.zendavel.qdk.qtshttp.system.sysmonitor;

public class SysCpuInfo {
    /**
     * Stays 0 until it is set. The parser also stores 0 here when the cpu_count tag is present but
     * has empty text.
     */
    private int cpu_count = 0;
    /**
     * The usage figures are kept as unparsed strings that default to empty, so this class does not
     * enforce a format. A consumer that turns them into numbers must cope with empty or malformed
     * text.
     */
    private String cpu_total_usage = "";
    private String cpu_total_user_usage = "";
    private String cpu_total_sys_usage = "";
    private String cpu_total_other_usage = "";
    private String cpu_total_iowait_usage = "";
    public SysCpuInfo(){

    }


    public int getCpu_count() {
        return cpu_count;
    }

    public void setCpu_count(int cpu_count) {
        this.cpu_count = cpu_count;
    }

    public String getCpu_total_usage() {
        return cpu_total_usage;
    }

    public void setCpu_total_usage(String cpu_total_usage) {
        this.cpu_total_usage = cpu_total_usage;
    }

    public String getCpu_total_user_usage() {
        return cpu_total_user_usage;
    }

    public void setCpu_total_user_usage(String cpu_total_user_usage) {
        this.cpu_total_user_usage = cpu_total_user_usage;
    }

    public String getCpu_total_sys_usage() {
        return cpu_total_sys_usage;
    }

    public void setCpu_total_sys_usage(String cpu_total_sys_usage) {
        this.cpu_total_sys_usage = cpu_total_sys_usage;
    }

    public String getCpu_total_other_usage() {
        return cpu_total_other_usage;
    }

    public void setCpu_total_other_usage(String cpu_total_other_usage) {
        this.cpu_total_other_usage = cpu_total_other_usage;
    }

    public String getCpu_total_iowait_usage() {
        return cpu_total_iowait_usage;
    }

    public void setCpu_total_iowait_usage(String cpu_total_iowait_usage) {
        this.cpu_total_iowait_usage = cpu_total_iowait_usage;
    }
}
