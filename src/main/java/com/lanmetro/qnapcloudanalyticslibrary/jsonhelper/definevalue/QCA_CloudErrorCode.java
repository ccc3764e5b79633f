/*
 * Integer result codes from the cloud web service, grouped by range: 0 for none, 1000001 to
 * 1000005 for general request errors, 1013001, 1013002 and 1019999 for authorization errors, and
 * 9000001 and 9000002 for HTTP 4xx and 5xx failures.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.definevalue;

public class QCA_CloudErrorCode {
    // QNAP Cloud Web Service Error Code
    public static final int CLOUDAPI_RESULT_NONE = 0;
    public static final int CLOUDAPI_RESULT_SERVER_ERROR = 1000001;  //server internal or unknown error
    public static final int CLOUDAPI_RESULT_UNKNOWN_API = 1000002;
    public static final int CLOUDAPI_RESULT_PARAMETER_VALIDATED_ERROR = 1000003; // required parameter is missing or invalid parameter
    public static final int CLOUDAPI_RESULT_PARSING_JSON_FAILED = 1000004;
    public static final int CLOUDAPI_RESULT_ENCODE_DECODE_PARAMETERS_FAILED = 1000005;

    /**
     * Lies outside the 10130xx run of the two codes below it, so no single prefix covers all
     * authorization codes.
     */
    public static final int CLOUDAPI_RESULT_AUTHORIZATION_HEADER_FAILED = 1019999;
    public static final int CLOUDAPI_RESULT_INVALID_ACCESS_TOKEN = 1013001;
    public static final int CLOUDAPI_RESULT_PERMISSION_DENIED = 1013002;

    public static final int CLOUDAPI_RESULT_STATUS_4xx_INVALID_ACCESS_TOKEN = 9000001;
    public static final int CLOUDAPI_RESULT_STATUS_5xx_CONNECT_SERVER_FAILED = 9000002;
}
