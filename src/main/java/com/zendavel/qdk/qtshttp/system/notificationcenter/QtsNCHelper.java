/*
 * Supplies shared pieces for notification-center HTTP calls: URL path and query-parameter
 * constants, a request-header map carrying the session ID, and a Jackson mapper set up for
 * tolerant JSON reading. The constants are plain strings to concatenate. Neither method keeps
 * state; each call builds a new map or a new mapper.
 */
package com.zendavel.qdk.qtshttp.system.notificationcenter;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.lanmetro.debugtools.DebugLog;

import java.util.HashMap;

public class QtsNCHelper {

    public static final String TAG = "[QDK][NC]";
    /**
     * Format pattern with two %s slots, e.g. String.format(URL_PREFIX, "nas", "8080") gives
     * "://nas:8080"; the scheme has to be put in front.
     */
    public static final String URL_PREFIX = "://%s:%s";

    /**
     * Each parameter prefix ends in "=" so its value is appended directly; the limit value is kept
     * as the string "400", not as a number.
     */
    public static final String NC_API_POLICY_PARAMETERS_OWNER = "owner=";
    public static final String NC_API_POLICY_PARAMETERS_TYPE = "type=";
    public static final String NC_API_POLICY_PARAMETERS_OFFSET = "offset=";
    public static final String NC_API_POLICY_PARAMETERS_LIMIT = "limit=";
    public static final String NC_API_POLICY_PARAMETERS_LIMIT_VALUE = "400";

    /**
     * Each command path ends in "?" so the query parameters can follow with no further separator.
     */
    public static final String COMMAND_NC_API_POLICY = "/nc/api/policy?";
    public static final String COMMAND_NC_API_APP_SUPPORT = "/nc/api/app/support?";
    public static final String COMMAND_NC_API_CHANNEL_RECEIVER = "/nc/api/channel/receiver?";
    public static final String COMMAND_NC_API_CHANNEL_RECEIVER_NOTIFY = "/nc/api/channel/receiver/notify?";
    public static final String COMMAND_NC_API_CHANNEL_RECEIVER_NOTIFY_TEST = "/nc/api/channel/receiver/notify/test?";
    public static final String COMMAND_NC_API_CHANNEL_CLOUD_INFO = "/nc/api/channel/cloud/info?";

    /**
     * Returns a new map with the session ID under X-NC-SESSION, plus a JSON Content-Type when
     * isJsonGet is true. Any exception, such as a null session, is logged and the map built so far
     * is returned, which may be empty.
     */
    public static HashMap<String, String> generateRequestProperty(QtsHttpSession qtsSession, boolean isJsonGet) {
        HashMap<String, String> requestHeader = new HashMap<>();
        try {
            requestHeader.put("X-NC-SESSION", qtsSession.getSID());
            if (isJsonGet) {
                requestHeader.put("Content-Type", "application/json;charset=utf-8");
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return requestHeader;

    }

    /**
     * Unknown JSON properties are ignored and property names match regardless of case, so extra or
     * differently cased fields in a reply do not make deserialization fail.
     */
    public static ObjectMapper getJsonObjectMapper() {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES,true);
        return objectMapper;
    }
}
