/*
 * Groups a SystemUsage and a SYSSystemUptime in public fields that stay null until assigned.
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

public class SystemInformation {
    public SystemUsage systemUsage;
    public SYSSystemUptime systemUptime;
}
