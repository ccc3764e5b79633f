/*
 * Lists the known station API versions, with an unknown value.
 */
package com.zendavel.qdk.qtshttp.qumagiestation;

public enum QuMagieStationApiVersion {
    QTS_HTTP_QUMAGIE_STATION_API_VERSION_UNKNOW
    , QTS_HTTP_QUMAGIE_STATION_API_V1
}
