package com.zendavel.qdk.qtshttp.system;

/**
 * API version levels of the system station; UNKNOW comes first, so its ordinal is 0.
 */
public enum QtsHttpSystemApiVersion {
    QTS_HTTP_SYSTEM_API_VERSION_UNKNOW
    , QTS_HTTP_SYSTEM_API_V1
}
