/*
 * Holds firmware details as plain strings and is nested as the firmware field of QneResponseBase;
 * Jackson binds its fields directly.
 */
package com.zendavel.qdk.qtshttp.system.v2.base;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class Firmware {
    public String build;
    public String buildTime;
    public String number;
    public String patch;
    public String version;
}
