package com.zendavel.qdk.qtshttp.filestation;

/**
 * API version levels of the File Station; UNKNOW comes first, so its ordinal is 0.
 */
public enum QtsHttpFileStationApiVersion {
    QTS_HTTP_FILE_STATION_API_VERSION_UNKNOW
    , QTS_HTTP_FILE_STATION_API_V1
}
