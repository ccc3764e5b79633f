/*
 * Holds package-private URL templates for the HA endpoints. None carries a scheme, so callers
 * prepend "http" or "https" and fill the first two %s slots with host name and port through
 * String.format.
 */
package com.zendavel.qdk.qtshttp.hastation;

public class HARequestConfig {

    static final String COMMAND_GET_HA_INFO = "://%s:%s/api/ha/v1";
    static final String SYSTEM = "://%s:%s/";
    /**
     * Built by joining, so it shares SYSTEM's host and port slots and adds the cgi-bin path.
     */
    static final String SYSTEM_BASE = SYSTEM + "cgi-bin/";
    static final String COMMAND_GET_HA_STATUS = "://%s:%s/api/qhamgrd/v1/ha/status";
    static final String COMMAND_GET_CLUSTER = "://%s:%s/api/ha/v1/cluster";
    static final String COMMAND_SHUTDOWN_CLUSTER = "://%s:%s/api/ha-system/v1/shutdown_cluster";
    static final String COMMAND_REBOOT_CLUSTER = "://%s:%s/api/ha-system/v1/reboot_cluster";
    /**
     * A third %s takes the session sid, which lands in the query string.
     */
    static final String COMMAND_GET_HA_QPKG = "://%s:%s/cgi-bin/application/appRequest.cgi?subfunc=get_qpkg_ha_json&sid=%s";
    static final String COMMAND_HA_GET_FIRM_UPDATE_STATUS = "://%s:%s/api/ha-fw/v1";
    static final String HA_UPDATE_WITH_TYPE = "://%s:%s/api/ha-fw/v1/start_live_update?sid=%s";
}
