/*
 * Integer codes describing a task's outcome, held as constants in a source-retained annotation so
 * they can be written and compared as plain ints. Small values cover basic outcomes and list or
 * status updates; failure details use a separate range above 1024.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ErrorCode {
    // basic error code
    int SUCCESS = 0;
    int FAILED = 1;
    int CANCELED = 2;

    int UPDATE_STATUS = 3;
    int UPDATE_DATABASE = 4;

    int SESSION_ACQUIRE_SUCCESS = 5;
    int REFRESH_LIST = 6;
    int FAILED_NETWORK_WEBSOCKET_TOKEN_EXPIRE = 7;

    //use by extend error code, easy to rerange error code
    int NOT_SPECIFIC = -1;
    int _startValue = 0;
    /**
     * Every extended code below is greater than this value, so a test against it separates
     * extended failures from the basic codes.
     */
    int _errorCase = 1024;
    // extend error code
    int FAILED_INVALID_PARAM = 1025;
    int FAILED_SERVER_AUTHFAILED = 1026;
    int FAILED_NO_NETWORK = 1027;
    int FAILED_NETWORK_CONNECTION_ERROR = 1028;
    int FAILED_NETWORK_SSLCERTIFICATE_ERROR = 1029;
    int FAILED_NETWORK_WEBSOCKET_CONNECT_ERROR = 1030;
    int FAILED_SETTING_WIFI_ONLY = 1034;
    int FAILED_EXCEPTION_THROW = 1035;
    int FAILED_FILE_NOT_EXIST = 1037;
    int FAILED_INSUFFICIENT_SPACE = 1036;
    int FAILED_UPLOAD_MERGE_JOB_CLOSED = 1033;
    int FAILED_UPLOAD_PARA_ERROR = 1032;
    int FAILED_GROUP_TASK_IS_FINISHED = 1040;

    int FAILED_USER_UPLOAD_QUOTA_EXCEED = 1039;
    int FAILED_NETWORK_CONNECT_USING_TUTK = 1038;

    int FAILED_FILE_SIZE_EXCEED_UPLOAD_LIMIT = 1045;

    int FAILED_NO_FILE_READ_WRITE_PERMISSION = 1041;
    int FAILED_FILE_NOT_SUPPORTED = 1042;
    int FAILED_FILE_TOO_SMALL = 1043;
    int FAILED_SERVER_LOG_OUT = 1044;
    int FAILED_FOLDER_NOT_CONTENT_SOURCE = 1047;
    int FAILED_DESTINATION_NOT_WRITABLE = 1048;
    int FAILED_NO_REMEMBER_PASSWORD = 1046;


}
