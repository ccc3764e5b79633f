/*
 * Holds String.format templates for QTS authenticator and system login requests. Each API template
 * takes a host prefix and ends in "?", so one of the parameter templates is appended after it. The
 * "&"-prefixed fragments are added onto an existing query. The function-name constants match func
 * or wiz_func values that other templates spell out literally, such as qr_code in
 * AUTH_QRCODE_BINDING.
 */
package com.zendavel.qdk.qtshttp.authenticator;

public class HTTPRequestConfig {
    //Utilities
    public static final String HOSTNAME_PORT = "%s%s:%s";
    //QTS Authenticator Private API
    public static final String AUTH_UTILITY_API = "%s/cgi-bin/priv/privWizard.cgi?";
    //QTS System Login API
    public static final String SYSTEM_UTILITY_API = "%s/cgi-bin/authLogin.cgi?";
    /**
     * Logout is formatted with the same single host prefix as the login API above.
     */
    public static final String SYSTEM_UTILITY_LOGOUT_API = "%s/cgi-bin/authLogout.cgi?";
    //QTS System Parameters
    public static final String SYSTEM_ACCEPT_LOGIN = "func=%s&op=7&session=%s&authenticator_sid=%s";
    /**
     * Op 3 cancels a login, where accept uses op 7, and the id is sent as sid rather than
     * authenticator_sid.
     */
    public static final String SYSTEM_CANCEL_LOGIN = "func=%s&op=3&session=%s&sid=%s";
    /**
     * The client_id added here identifies the device whose login push notification is wanted.
     */
    public static final String SYSTEM_LOGIN_PUSH_NOTIFICATION = "func=%s&op=9&sid=%s&client_id=%s";
    public static final String SYSTEM_GET_SERVER_INFO = "func=get_server_info&session=%s&sid=%s";
    public static final String SYSTEM_GET_VERIFICATION_CODE = "func=verification_code&op=12&authenticator_sid=%s&session=%s";
    /**
     * Takes four arguments in order: sid, qtoken, user and client_id. del_client is fixed at 1 and
     * no func is sent.
     */
    public static final String SYSTEM_REMOVE_AUTHENTICATOR = "sid=%s&qtoken=%s&user=%s&del_client=1&client_id=%s";
    public static final String SYSTEM_CHECK_SID = "sid=%s";

    //QTS Authenticator Parameters
    public static final String AUTH_BINDING = "wiz_func=%s&op=5&session=%s&os_type=android&os_version=%s&app_id=%s&app_version=%s&public_key=%s";
    /**
     * Takes the same three arguments in the same order as AUTH_POLLING_BINDING_STATUS below,
     * differing only in op 9 versus 10.
     */
    public static final String AUTH_BINDING_PUSH_NOTIFICATION = "wiz_func=%s&op=9&session=%s&client_id=%s";
    public static final String AUTH_POLLING_BINDING_STATUS = "wiz_func=%s&op=10&session=%s&client_id=%s";
    public static final String AUTH_QRCODE_BINDING = "wiz_func=qr_code&op=5&session=%s";
    /**
     * Needs six arguments. register_id is built in here, while AUTH_BINDING has none and can take
     * it by appending AUTH_REGISTER_PARAMS.
     */
    public static final String AUTH_BINDING_MANUALLY = "wiz_func=proactive_binding&sid=%s&os_type=android&os_version=%s&app_id=%s&app_version=%s&register_id=%s&public_key=%s";
    public static final String AUTH_GET_SERVER_INFO = "wiz_func=get_server_info&session=%s";
    public static final String AUTH_GET_LOGIN_SETTING = "wiz_func=get_login_setting&sid=%s";
    public static final String AUTH_SET_LOGIN_SETTING = "wiz_func=set_login_setting&sid=%s";
    public static final String AUTH_CANCEL_BINDING = "wiz_func=%s&op=3&session=%s";
    /**
     * Starts with "&" so it extends an already formatted query; it is never used alone after "?".
     */
    public static final String AUTH_REGISTER_PARAMS = "&register_id=%s";
    public static final String AUTH_GET_WRITE_PERMISSION = "wiz_func=get_write_permission&sid=%s";
    /**
     * Starts with "&" like AUTH_REGISTER_PARAMS and is appended the same way when a verify code is
     * sent.
     */
    public static final String AUTH_VERIFY_CODE_PARAMS = "&verify_code=%s";

    // authenticator function names
    public static final String AUTH_FUNC_APPROVE = "approve";
    /**
     * Same text as the func value hard-coded in SYSTEM_GET_VERIFICATION_CODE.
     */
    public static final String AUTH_FUNC_VERIFICATION_CODE = "verification_code";
    public static final String AUTH_FUNC_QRCODE = "qr_code";
    public static final String AUTH_FUNC_GET_LOGIN_NOTIFY = "get_login_notify";

}
