/*
 * Lists HA station API versions: an unknown marker and version one.
 */
package com.zendavel.qdk.qtshttp.hastation;

public enum HAStationApiVersion {
    QTS_HTTP_HA_STATION_API_VERSION_UNKNOW,
    QTS_HTTP_HA_STATION_API_V1,
}
