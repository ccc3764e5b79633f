/*
 * Collects the integer result codes of cloud API calls as named constants, so callers compare a
 * received code against a name rather than a bare number.
 */
package com.zendavel.tutkcontroller.definevalue;

public class CloudErrorCode {

    //API error code
    public static final int CLOUDAPI_RESULT_NONE = 0;
    /**
     * Codes from 1000001 upward form the API's own result set. CLOUDAPI_RESULT_NONE (0) sits
     * outside that range.
     */
    public static final int CLOUDAPI_RESULT_SERVER_ERROR = 1000001;
    public static final int CLOUDAPI_RESULT_UNKNOWN_API = 1000002;
    public static final int CLOUDAPI_RESULT_PARAMETER_VALIDATED_ERROR = 1000003;
    public static final int CLOUDAPI_RESULT_PARSING_JSON_FAILED = 1000004;
    public static final int CLOUDAPI_RESULT_ENCODE_DECODE_PARAMETERS_FAILED = 1000005;
    public static final int CLOUDAPI_RESULT_INVALID_ACCESS_TOKEN = 1013001;
    public static final int CLOUDAPI_RESULT_PERMISSION_DENIED = 1013002;
    public static final int CLOUDAPI_RESULT_BIOMETRIC_AUTHENTICATION_LIMIT_EXCEEDED = 1004027;
    public static final int CLOUDAPI_RESULT_AUTHORIZATION_HEADER_FAILED = 1019999;
    public static final int CLOUDAPI_RESULT_NO_CLOUD_ACCESS_PERMISSION = 1020027;
    public static final int CLOUDAPI_RESULT_QID_REGION_MISMATCH = 1020028;


    //Others
    public static final int CLOUDAPI_RESULT_STATUS_4xx_INVALID_ACCESS_TOKEN= 9000001;
    /**
     * This code and the one above form a separate 9000000 range, named after the HTTP 4xx and 5xx
     * status classes, apart from the API codes.
     */
    public static final int CLOUDAPI_RESULT_STATUS_5xx_CONNECT_SERVER_FAILED = 9000002;
}
