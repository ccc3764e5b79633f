package com.zendavel.qdk.qtshttp.photostation;

/**
 * API version levels of the Photo Station; UNKNOW comes first, so its ordinal is 0.
 */
public enum PhotoStationApiVersion {
    QTS_HTTP_PHOTO_STATION_API_VERSION_UNKNOW
    , QTS_HTTP_PHOTO_STATION_API_V1
}
