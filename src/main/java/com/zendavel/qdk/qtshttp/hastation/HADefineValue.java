/*
 * Holds long result codes for HA operations: zero for success, minus one for an unknown failure,
 * and two large error values.
 */
package com.zendavel.qdk.qtshttp.hastation;

public class HADefineValue {
    public static final long ERROR_CODE_SUCCESS = 0L;
    public static final long ERROR_CODE_OPERATION_IN_PROGRESS = 9000000400L;
    public static final long ERROR_CODE_UNKNOWN_FAILED = -1L;
    public static final long ERROR_CODE_ERROR = 9000000000L;
}
