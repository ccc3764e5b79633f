/*
 * Names the three security list actions as request strings; SecurityActionResult uses the
 * allow-all one as its default.
 */
package com.zendavel.qdk.qtshttp.system.security;

public class SecurityHelper {
    public final static String SECURITY_ACTION_ALLOW = "get_allow_list";
    public final static String SECURITY_ACTION_DENY = "get_deny_list";
    public final static String SECURITY_ACTION_ALLOW_ALL = "get_allowall_list";
}
