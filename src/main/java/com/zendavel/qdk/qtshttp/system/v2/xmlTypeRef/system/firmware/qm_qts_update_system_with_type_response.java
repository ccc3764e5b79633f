/*
 * Holds a single authPassed string, bound from the field alone because getter and setter detection
 * are turned off.
 */
package com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.system.firmware;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_qts_update_system_with_type_response {
    public String authPassed;
}
