package com.zendavel.qdk.qtshttp.qairplay;

/**
 * API version levels of the AirPlay service; UNKNOW comes first, so its ordinal is 0.
 */
public enum QAirPlayApiVersion {
    QTS_HTTP_QAIRPLAY_API_VERSION_UNKNOW
    , QTS_HTTP_QAIRPLAY_API_V1
}
