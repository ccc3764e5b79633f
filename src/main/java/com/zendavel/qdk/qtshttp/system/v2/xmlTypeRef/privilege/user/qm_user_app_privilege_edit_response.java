package com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.privilege.user;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * XML template for get result of set user-WebDav- privilege
 */
@SuppressWarnings("unused")
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_user_app_privilege_edit_response {
    // TODO: add deserializer
    public String authPassed;
    /**
     * Compare the text value, as in "OK".
     */
    public String setting_result; // OK
}
