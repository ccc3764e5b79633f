/*
 * Collects shared string keys and integer codes for the authenticator flow: map or field keys for
 * operations and NAS network details, operation names, error codes and binding states. All members
 * are public static final, so they are compile-time constants copied into the code that reads
 * them.
 */
package com.zendavel.qdk.qtshttp.authenticator;

public class QAuthDefineValue {

    /**
     * The uppercase keys here are separate strings from the lowercase network keys further down,
     * so a lookup must use the exact case.
     */
    public static final String KEY_OP="OP";
    public static final String KEY_CUID="CUID";
    public static final String KEY_USER="USER";
    public static final String KEY_SESSION="SESSION";
    public static final String KEY_HOST="HOST";
    public static final String KEY_MAC="MAC";
    public static final String KEY_AUTH_TYPE="AUTH_TYPE";

    public static final String VALUE_OP_BINDING="binding";
    public static final String VALUE_OP_LOGIN="login";
    public static final String VALUE_OP_AUTH="auth";

    /**
     * These keys are lowercase with underscores, except the port keys, which are camelCase.
     */
    public static final String KEY_LOCAL_IP_LIST="local_ip_list";
    public static final String KEY_EXT_IP_LIST="ext_ip_list";
    public static final String KEY_LOCAL_IPV6_LIST="local_ipv6_list";
    public static final String KEY_WEB_AGENT="web_agent";
    public static final String KEY_WEB_APP="web_app";
    public static final String KEY_GEO="geo";
    public static final String KEY_PORT="port";
    public static final String KEY_SSL_PORT="sslPort";
    public static final String KEY_EXT_PORT="extPort";
    public static final String KEY_EXT_SSL_PORT="extSslPort";
    /**
     * Holds the same string as KEY_EXT_IP_LIST, so both names read or write one entry.
     */
    public static final String KEY_EXTERNAL_IP="ext_ip_list";
    public static final String KEY_MYQNAPCLOUD="myqnapcloud";
    public static final String KEY_MYQNAPCLOUD_DEVICE_NAME="myqnapcloud_device_name";

    public static final String KEY_VERIFY_CODE="verify_code";
    /**
     * A prefix that goes in front of a verify code; for a code of 123456 the result is
     * "vcode_123456".
     */
    public static final String MAGIC_PREFIX_VERIFY_CODE="vcode_";

    /**
     * -1 lies below the server codes, which begin at 0, so it can stand for no code at all.
     */
    public static final int ERROR_CODE_NONE=-1;
    public static final int ERROR_CODE_SUCCESS=0;
    public static final int ERROR_CODE_DEFAULT_ERROR=1;
    public static final int ERROR_CODE_DEVICE_FULL=2;
    public static final int ERROR_CODE_GRANT_ERROR=3;
    public static final int ERROR_CODE_EXPIRED=4;
    /**
     * Equals ERROR_CODE_EXPIRED (4), so a comparison against either constant matches both, and the
     * two cannot be case labels in one switch.
     */
    public static final int ERROR_CODE_NO_PUSH_NOTIFICATION=4;
    /**
     * The values jump from 4 to 10 here and then run without gaps up to 15.
     */
    public static final int ERROR_CODE_NEED_CONFIGURE=10;
    public static final int ERROR_CODE_WRONG_VERIFY_CODE=11;
    public static final int ERROR_CODE_NEED_EMAIL=12;
    public static final int ERROR_CODE_NEED_QID=13;
    public static final int ERROR_CODE_2SV_PWLESS_NOT_ENABLED=14;
    public static final int ERROR_CODE_DEVICE_REMOVED=15;

    /**
     * The binding states are 0 to 2 and overlap the error-code values, so which set a number
     * belongs to depends on the field it came from.
     */
    public static final int BINDING_NO_BINDED=0;
    public static final int BINDING_BINDED=1;
    public static final int BINDING_WAIT_VERIFY=2;


}
