package com.zendavel.qdk.qtshttp.downloadstation;

/**
 * API version levels of the Download Station; UNKNOW comes first, so its ordinal is 0.
 */
public enum DownloadStationApiVersion {
    QTS_HTTP_DOWNLOAD_STATION_API_VERSION_UNKNOW
    , QTS_HTTP_DOWNLOAD_STATION_API_V1
}
