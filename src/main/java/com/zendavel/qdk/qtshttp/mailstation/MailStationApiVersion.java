package com.zendavel.qdk.qtshttp.mailstation;

/**
 * API version levels of the Mail Station; UNKNOW comes first, so its ordinal is 0.
 */
public enum MailStationApiVersion {
    QTS_HTTP_MAIL_STATION_API_VERSION_UNKNOW
    , QTS_HTTP_MAIL_STATION_API_V1
}
