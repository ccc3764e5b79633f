/*
 * Holds format strings for the device's cgi-bin requests (web server settings, checking for and
 * starting firmware updates, user and group lists), plus two small helpers. One helper binds
 * role-delegation XML through a lenient Jackson XML mapper, and the other builds per-app form
 * fields. Every format string starts from QTS_BASE, so callers supply the scheme and then fill
 * host, port and session id, in that order, with String.format.
 */
package com.zendavel.qdk.qtshttp.system;

import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.lanmetro.base.wrapper.loginmanager.datastruct.qm_authlogin_role_delegation;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaseSystemHelper {
    public static final int CHECK_ONLINE_VERSION_NOTWORK = 0;
    public static final int CHECK_ONLINE_VERSION_CONFIG = 1;
    public static final int CHECK_ONLINE_VERSION_ALL = 2;
    public static final int CHECK_ONLINE_VERSION_BY_FIRMWARE_TYPE = 3;

    /**
     * Update-type codes. Each one has a matching QTS_UPDATE_SYSTEM_WITH_TYPE_TAG_* query fragment
     * below, but the shown code does not map one to the other.
     */
    public static final int QTS_UPDATE_SYSTEM_TYPE_SECURITY         = 0;
    public static final int QTS_UPDATE_SYSTEM_TYPE_QUALITY          = 1;
    public static final int QTS_UPDATE_SYSTEM_TYPE_FEATURE          = 2;
    public static final int QTS_UPDATE_SYSTEM_TYPE_BETA             = 3;
    public static final int QTS_UPDATE_SYSTEM_TYPE_NEXT_VERSION     = 4;

    /**
     * Begins with "://", so the caller puts the scheme in front. The two %s take host then port,
     * and each string built on this adds its own placeholders after those two.
     */
    public static final String QTS_BASE = "://%s:%s/cgi-bin/";
    public static final String QTS_BASE_WEB_SERVER = QTS_BASE+"net/networkRequest.cgi?subfunc=web_srv&apply=1&sid=%s";

    /**
     * Takes host, port and session id. The TAG fragments below are plain query parameters that can
     * be appended after the session id.
     */
    public static final String QTS_UPDATE_SYSTEM_WITH_TYPE = QTS_BASE+"sys/sysRequest.cgi?subfunc=firm_update&apply=1&sid=%s";
    public static final String QTS_UPDATE_SYSTEM_WITH_TYPE_530 = QTS_BASE + "sys/firmware_update.cgi?action=start_live_update&sid=%s";
    public static final String QTS_UPDATE_SYSTEM_WITH_TYPE_TAG_SECURITY    ="&important_security=1";
    public static final String QTS_UPDATE_SYSTEM_WITH_TYPE_TAG_QUALITY     ="&recommended=1";
    public static final String QTS_UPDATE_SYSTEM_WITH_TYPE_TAG_FEATURE     ="&liveupdate=1";
    public static final String QTS_UPDATE_SYSTEM_WITH_TYPE_TAG_BETA        ="&beta=1";
    public static final String QTS_UPDATE_SYSTEM_WITH_TYPE_TAG_NEXT_VERSION="&next_version=1";
    /**
     * The placeholders in order are host, port and session id, then two integers for ver and
     * check_online_version.
     */
    public static final String QTS_CHECK_FIRMWARE_UPDATE_WITH_TYPE = QTS_BASE+"sys/sysRequest.cgi?subfunc=firm_update&sid=%s&ver=%d&check_online_version=%d&liveupdate=1&skip_deployment=1";
    public static final String QTS_CHECK_FIRMWARE_UPDATE_WITH_TYPE_530 = QTS_BASE + "sys/firmware_update.cgi?sid=%s&action=get_online_firmware_info";
    public static final String QTS_CHECK_FIRMWARE_UPDATE_WITH_TYPE_MAJOR = QTS_BASE+"sys/sysRequest.cgi?subfunc=firm_update&sid=%s&ver=%d&v_next=1";
    public static final String QTS_CHECK_FIRMWARE_UPDATE_KEY_RESPONSE = "qts_check_firmware_update_response";

    public static final String QTS_GET_USER_LIST_BASE = QTS_BASE + "priv/privRequest.cgi?sid=%s&subfunc=user&getdata=1&sort=13";
    public static final String QTS_GET_LIST_WITH_ROLE_DELEGATION = "&role_delegation=1";
    /**
     * The placeholders are host, port and session id, then integers for type and upper. The filter
     * parameter is sent empty.
     */
    public static final String QTS_GET_GROUP_LIST = QTS_BASE + "priv/privRequest.cgi?sid=%s&subfunc=group&getdata=1&sort=13&lower=0&filter=&type=%d&upper=%d&refresh=1";

    /**
     * Builds a fresh mapper on every call. Unknown XML elements are ignored, element names match
     * fields regardless of case, and a null value for a String field is bound as an empty string.
     */
    public static ObjectMapper getXmlObjectMapper() {
        XmlMapper mapper = new XmlMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
        mapper.configOverride(String.class)
                .setSetterInfo(JsonSetter.Value.forValueNulls(Nulls.AS_EMPTY));
        return mapper;
    }
    /**
     * Returns null when the text lacks "role_delegation" or when binding fails. It also returns
     * null when xmlString is null, because the resulting exception is caught and logged.
     */
    public static qm_authlogin_role_delegation delegationParser(String xmlString){
        qm_authlogin_role_delegation temp = null;
        try {
            // A substring check that skips XML binding entirely for responses without any
            // delegation data.
            if(xmlString.contains("role_delegation")) {
                temp = getXmlObjectMapper().readValue(xmlString, qm_authlogin_role_delegation.class);
                if(temp != null)
                    return temp;
            }
        }catch(Exception e){
            DebugLog.log(e);
        }
        return temp;
    }
    /**
     * Builds the two form fields for one app, keyed by suffixing the app id to each name. For
     * example, appID 5, name "x" and privilege 2 give app_name5=x and app_privilege5=2.
     */
    public static List<NameValuePair> formatUserAppPrivilege(int appID, String appName, int appPrivilege){
        List<NameValuePair> fileListMoveParams = new ArrayList<>();
        try {
            fileListMoveParams.add(new BasicNameValuePair("app_name" + String.valueOf(appID), appName));
            fileListMoveParams.add(new BasicNameValuePair("app_privilege" + String.valueOf(appID), String.valueOf(appPrivilege)));

        }catch(Exception e){
            DebugLog.log(e);
        }
        return fileListMoveParams;
    }

}
