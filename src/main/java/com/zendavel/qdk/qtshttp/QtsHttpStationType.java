/*
 * Lists the kinds of QTS station a client can address as enum constants, from the system itself
 * through file, media, download, mail and authenticator services.
 */
package com.zendavel.qdk.qtshttp;

public enum QtsHttpStationType {
    QTS_HTTP_STATION_TYPE_SYSTEM,
    QTS_HTTP_STATION_TYPE_FILE_STATION,
    QTS_HTTP_STATION_TYPE_VIDEO_STATION,
    QTS_HTTP_STATION_TYPE_PHOTO_STATION,
    QTS_HTTP_STATION_TYPE_QAIRPLAY,
    QTS_HTTP_STATION_TYPE_DOWNLOAD_STATION,
    QTS_HTTP_STATION_TYPE_MAIL_STATION,
    QTS_HTTP_STATION_TYPE_QVRPRO_STATION,
    QTS_HTTP_STATION_TYPE_AUTHENTICATOR,
    QTS_HTTP_STATION_TYPE_QNE,
    QTS_HTTP_STATION_TYPE_QUMAGIE_STATION,
    QTS_HTTP_STATION_TYPE_HA_STATION
}
