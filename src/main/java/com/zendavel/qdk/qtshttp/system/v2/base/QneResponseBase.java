/*
 * Common base for responses: plain string fields plus nested Firmware and Model objects, bound by
 * Jackson through fields only. UserList and GeneranlSetting extend it.
 */
package com.zendavel.qdk.qtshttp.system.v2.base;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class QneResponseBase {
    public String authPassed;
    public String hostname;
    public String rfs_bit;
    public String specVersion;
    public Firmware firmware;
    public Model model;
}
