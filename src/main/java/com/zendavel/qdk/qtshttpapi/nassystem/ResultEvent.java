/*
 * Integer event codes from 1 to 8 for the results a request can report. As interface fields, they
 * are implicitly public static final.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

public interface ResultEvent {
    int EVENT_RESULT_OK = 1;
    int EVENT_PRECONDITION_INVALID = 2;
    int EVENT_RESULT_ERROR = 3;
    int EVENT_CONNECTION_TIMEOUT = 4;
    int EVENT_NETWORK_DISCONNECTED = 5;
    int EVENT_XML_PARSING_ERROR = 6;
    int EVENT_COMMAND_EXECUTION_RESULT_NULL_WHEN_CONNECTION_SUCCESS = 7;
    int EVENT_UNEXCEPTED_EXCEPTION = 8;
}
