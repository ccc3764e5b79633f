package com.zendavel.qdk.qtshttp.videostationpro;

/**
 * API version levels of the Video Station; UNKNOW comes first, so its ordinal is 0.
 */
public enum VideoStationApiVersion {
    QTS_HTTP_VIDEO_STATION_API_VERSION_UNKNOW
    , QTS_HTTP_VIDEO_STATION_API_V1
}
