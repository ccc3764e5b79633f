/*
 * Holds login session details, including okhttp3 Cookie objects beside the token and user fields,
 * bound by Jackson through fields only.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.containerstation;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

import okhttp3.Cookie;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_container_login_info {
    public boolean anonymous;
    public List<Cookie> cookies;
    /**
     * Getter detection is off, so this binds to the JSON key isAdmin as spelled.
     */
    public boolean isAdmin;
    public String logintime;
    public String qpkgVersion;
    public String token;
    public String username;
}
