/*
 * Pairs a policy id with an enable flag, bound through fields only; missing keys read as 0 and
 * false.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.nc.api;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_policy_enable {
    public long id;
    public boolean enable;
}
