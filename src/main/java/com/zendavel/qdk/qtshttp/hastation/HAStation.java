/*
 * Talks to a NAS's HA endpoints over HTTP or HTTPS through one QtsHttpSession, which the
 * constructor fills from server info, ports, timeout and tokens. Each request method picks scheme
 * and port from the session's secure flag and fills a HARequestConfig template. It then sends the
 * call through doRequest or straight through QtsHttpConnection, maps transport codes 84, 96, 101
 * and 102 to exceptions, and parses the JSON body with Jackson. Failures are logged and swallowed,
 * so callers get null, false or -1 instead of an exception. Requests read the sid from the session
 * when they run, so setSid has to have run first for them to carry one; doRequest also resets the
 * shared session timeout, which later doOkHttpByCookie calls read back.
 */
package com.zendavel.qdk.qtshttp.hastation;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.QtsHttpConnection;
import com.zendavel.qdk.qtshttp.QtsHttpResponse;
import com.zendavel.qdk.qtshttp.QtsHttpResponseHasCookie;
import com.zendavel.qdk.qtshttp.QtsHttpServerInfo;
import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.zendavel.qdk.qtshttp.exception.QtsHttpException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpServerNotExistException;
import com.zendavel.qdk.qtshttp.hastation.jsonTypeRef.HADefaultResponse;
import com.zendavel.qdk.qtshttp.hastation.jsonTypeRef.HAInfo;
import com.zendavel.qdk.qtshttp.hastation.jsonTypeRef.HAQpkg;
import com.zendavel.qdk.qtshttp.hastation.jsonTypeRef.ha_status;
import com.zendavel.qdk.qtshttp.hastation.jsonTypeRef.qm_qts_ha_cluster;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.firmware.qm_get_firm_update_status_HA;
import com.lanmetro.common.library.util.QCL_JacksonUtil;
import com.lanmetro.debugtools.DebugLog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HAStation implements IHAInterface {
    /**
     * Scheme prefixes joined to the scheme-less HARequestConfig templates.
     */
    protected static final String SSLON = "https";
    protected static final String SSLOFF = "http";
    /**
     * One session shared by every request; the setters and doRequest change it, so all calls on
     * one HAStation see the same sid, timeout and connection settings.
     */
    protected QtsHttpSession mSession;

    /**
     * 創建HAStation 實體物件
     *
     * @param serverInfo 主機資訊
     * @param uisPort 一般連線使用的port
     * @param uis5xxPort SSL 連線使用的port
     * @param agentName 客戶端名稱
     * @param timeOut 超時時間
     */
    public HAStation(QtsHttpServerInfo serverInfo, int uisPort, int uis5xxPort, String agentName, int timeOut, Context context) {
        // Values are read once here, so the session reflects serverInfo as it was at construction.
        this.mSession = new QtsHttpSession();
        mSession.setHostName(serverInfo.getHostName());
        mSession.setComputerName(serverInfo.getComputerName());
        mSession.setUserName(serverInfo.getUserName());
        mSession.setPassword(serverInfo.getPassword());
        // This flag decides, in every request method, whether https with the SSL port or http with
        // the plain port is used.
        mSession.setSecureConnection(serverInfo.isSecureMode());
        mSession.setPortNum(uisPort);
        mSession.setSSLPortNum(uis5xxPort);
        mSession.setAgentName(agentName);
        // Replaced by 60000 ms the first time doRequest runs on this session.
        mSession.setTimeOutMilliseconds(timeOut);
        mSession.setContext(context);
        mSession.setServerID(serverInfo.getServerID());
        mSession.setIsKeepCertificate(serverInfo.shouldKeepCertificate());
        mSession.setIsRemember(serverInfo.isRemember());
        mSession.setQtoken(serverInfo.getQtoken());
        mSession.setAccessToken(serverInfo.getAccessToken());
        mSession.setRefreshToken(serverInfo.getRefreshToken());
        mSession.setTokenType(serverInfo.getTokenType());
    }

    public void setSystemSid(String sSID) {
        if (this.mSession != null) {
            this.mSession.setSystemSid(sSID);
        }
    }

    /**
     * The sid stored here is sent by doRequest as the Sid header, placed in the URL by
     * getHaQpkgList and updateFirmwareWithTypeHA, and sent as a sid header by both
     * doOkHttpByCookie calls.
     */
    public void setSid(String sSID) {
        if (this.mSession != null) {
            this.mSession.setSID(sSID);
        }
    }

    public void setXForwardIp(String XForwardIp){
        if (this.mSession != null) {
            this.mSession.setXForwardIp(XForwardIp);
        }
    }

    /**
     * Counts any non-empty sid as logged in; no call is made to the server to confirm it.
     */
    public boolean isLogin() {
        return !mSession.getSID().isEmpty();
    }

    /**
     * QPKG HA status API
     * GET
     * https://{{NAS_IP}}:{{port}}/api/qhamgrd/v1/ha/status
     * 查詢 HA status.
     *
     * @return HA status，失敗時為 null
     */
    @Override
    public ha_status getHAStatus(QtsHttpCancelController qtsHttpCancelController) {
        // Stays null when the request throws, the body is empty or parsing fails.
        ha_status standbyInfo = null;
        try {
            String schema;
            int port;
            // Secure sessions pair https with the SSL port, others pair http with the plain port;
            // every request method repeats this block.
            if (mSession.isSecureConnection()) {
                schema = SSLON;
                port = mSession.getSSLPortNum();
            } else {
                schema = SSLOFF;
                port = mSession.getPortNum();
            }
            String destUrl = schema + String.format(HARequestConfig.COMMAND_GET_HA_STATUS, mSession.getHostName(), port);
            QtsHttpResponse qtsHttpResponse = doRequest(mSession, destUrl, "GET", null, null, qtsHttpCancelController);
            int responseCode = qtsHttpResponse.getResponseCode();
            // Repeats doRequest's mapping of 84 and 96 to QtsHttpException, 101 to
            // server-not-exist and 102 to an SSL certificate error; any other code falls through
            // as success.
            if (responseCode == 84 || responseCode == 96) {
                throw new QtsHttpException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            } else {
                //SUCCESS
            }
            // A non-empty body is parsed with the shared mapper from QCL_JacksonUtil; an empty
            // body leaves the result null.
            String jsonString = qtsHttpResponse.getContent();
            if (!TextUtils.isEmpty(jsonString)) {
                ObjectMapper objectMapper = QCL_JacksonUtil.getJsonMapper();
                standbyInfo = objectMapper.readValue(jsonString, ha_status.class);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return standbyInfo;
    }

    /**
     * Fetches /api/ha/v1 and parses it into HAInfo; it has no code check of its own and relies on
     * the one in doRequest.
     */
    @Override
    public HAInfo getHaInfo(QtsHttpCancelController qtsHttpCancelController) {
        HAInfo haInfo = null;
        try {
            String schema;
            int port;
            if (mSession.isSecureConnection()) {
                schema = SSLON;
                port = mSession.getSSLPortNum();
            } else {
                schema = SSLOFF;
                port = mSession.getPortNum();
            }
            String destUrl = schema + String.format(HARequestConfig.COMMAND_GET_HA_INFO, mSession.getHostName(), port);
            QtsHttpResponse qtsHttpResponse = doRequest(mSession, destUrl, "GET", null, null, qtsHttpCancelController);
            String jsonString = qtsHttpResponse.getContent();
            if (!TextUtils.isEmpty(jsonString)) {
                ObjectMapper objectMapper = QCL_JacksonUtil.getJsonMapper();
                haInfo = objectMapper.readValue(jsonString, HAInfo.class);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return haInfo;
    }

    @Override
    public qm_qts_ha_cluster getClusterInfo(QtsHttpCancelController qtsHttpCancelController) {
        // Starts empty so that a failed request reaches the empty check below and returns null
        // instead of parsing.
        String jsonString = "";
        try {
            String schema;
            int port;
            if (mSession.isSecureConnection()) {
                schema = SSLON;
                port = mSession.getSSLPortNum();
            } else {
                schema = SSLOFF;
                port = mSession.getPortNum();
            }
            String destUrl = schema + String.format(HARequestConfig.COMMAND_GET_CLUSTER, mSession.getHostName(), port);
            QtsHttpResponse qtsHttpResponse = doRequest(mSession, destUrl, "GET", null, null, qtsHttpCancelController);
            int responseCode = qtsHttpResponse.getResponseCode();
            if (responseCode == 84 || responseCode == 96) {
                throw new QtsHttpException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            } else {
                //SUCCESS
            }
            jsonString = qtsHttpResponse.getContent();
            // Logs the whole cluster body before it is parsed.
            DebugLog.log("getClusterInfo jsonString: " + jsonString);
        } catch (Exception e) {
            DebugLog.log(e);
        }
        // Builds a new mapper on every call instead of using the shared one, with its own
        // settings.
        ObjectMapper objectMapper = new ObjectMapper();

        // Extra fields from the server are ignored instead of failing the parse, and keys that
        // differ from a field name only in letter case still bind.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
        try {
            // Empty content, whether from a failed request or an empty reply, returns null without
            // parsing.
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            } else {
                return objectMapper.readValue(jsonString, qm_qts_ha_cluster.class);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return null;
    }

    /**
     * 確認IP地址是CIP還是NIP
     *
     * @return -1: 代表錯誤，需要 return。0: NIP，1:CIP
     */
    @Override
    public int getCipNipInfo(qm_qts_ha_cluster clusterinfo) {
        // These reads sit outside the try block, so clusterinfo and its single part must be
        // non-null or a NullPointerException reaches the caller.
        String mainCip = clusterinfo.single.mainCip;
        // Without a main CIP no comparison can be made, so -1 is returned.
        if (TextUtils.isEmpty(mainCip)) {
            return -1;
        }
        try {
            // A host name equal to any node's nip means a node was reached directly and returns 0;
            // nodes are checked before mainCip, so a host equal to both also yields 0.
            for (qm_qts_ha_cluster.Node info : clusterinfo.single.nodes) {
                if (mSession.getHostName() != null && mSession.getHostName().equals(info.nip)) {
                    return 0;
                }
            }
            // Example: a host equal to mainCip and to no nip returns 1.
            if (mSession.getHostName() != null && mSession.getHostName().equals(mainCip)) {
                return 1;
            }
        } catch (Exception e) {
            // A null nodes list throws inside the loop and lands here, returning -1.
            DebugLog.log(e);
            return -1;
        }
        // A host that matches nothing, or a null host, is also treated as NIP.
        return 0;
    }

    /**
     * POSTs with no body to shutdown_cluster; the parsed HADefaultResponse, or null on any
     * failure, is the only sign of the outcome.
     */
    @Override
    public HADefaultResponse shutdownCluster(QtsHttpCancelController qtsHttpCancelController) {
        HADefaultResponse haDefaultResponse = null;
        try {
            String schema;
            int port;
            if (mSession.isSecureConnection()) {
                schema = SSLON;
                port = mSession.getSSLPortNum();
            } else {
                schema = SSLOFF;
                port = mSession.getPortNum();
            }
            String destUrl = schema + String.format(HARequestConfig.COMMAND_SHUTDOWN_CLUSTER, mSession.getHostName(), port);
            // With postParams and postObj both null, doRequest asks setContentType for the no-body
            // header set.
            QtsHttpResponse qtsHttpResponse = doRequest(mSession, destUrl, "POST", null, null, qtsHttpCancelController);
            String jsonString = qtsHttpResponse.getContent();
            if (!TextUtils.isEmpty(jsonString)) {
                ObjectMapper objectMapper = QCL_JacksonUtil.getJsonMapper();
                haDefaultResponse = objectMapper.readValue(jsonString, HADefaultResponse.class);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return haDefaultResponse;
    }

    /**
     * Same flow as shutdownCluster, against the reboot_cluster endpoint.
     */
    @Override
    public HADefaultResponse rebootCluster(QtsHttpCancelController qtsHttpCancelController) {
        HADefaultResponse haDefaultResponse = null;
        try {
            String schema;
            int port;
            if (mSession.isSecureConnection()) {
                schema = SSLON;
                port = mSession.getSSLPortNum();
            } else {
                schema = SSLOFF;
                port = mSession.getPortNum();
            }
            String destUrl = schema + String.format(HARequestConfig.COMMAND_REBOOT_CLUSTER, mSession.getHostName(), port);
            QtsHttpResponse qtsHttpResponse = doRequest(mSession, destUrl, "POST", null, null, qtsHttpCancelController);
            String jsonString = qtsHttpResponse.getContent();
            if (!TextUtils.isEmpty(jsonString)) {
                ObjectMapper objectMapper = QCL_JacksonUtil.getJsonMapper();
                haDefaultResponse = objectMapper.readValue(jsonString, HADefaultResponse.class);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return haDefaultResponse;
    }


    @Override
    public List<HAQpkg> getHaQpkgList(QtsHttpCancelController qtsHttpCancelController) {
        List<HAQpkg> haQpkgList = null;
        try {
            String schema;
            int port;
            if (mSession.isSecureConnection()) {
                schema = SSLON;
                port = mSession.getSSLPortNum();
            } else {
                schema = SSLOFF;
                port = mSession.getPortNum();
            }
            // The CGI template takes the sid as its third argument in the query string.
            String destUrl = schema + String.format(HARequestConfig.COMMAND_GET_HA_QPKG, mSession.getHostName(), port, mSession.getSID());
            // Goes through the short setRequest form instead of doRequest, so the code check below
            // is the only one applied to this response.
            QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequest(mSession, destUrl, qtsHttpCancelController);
            int responseCode = qtsHttpResponse.getResponseCode();
            if (responseCode == 84 || responseCode == 96) {
                throw new QtsHttpException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            } else {
                //SUCCESS
            }
            String jsonString = qtsHttpResponse.getContent();
            if (!TextUtils.isEmpty(jsonString)) {
                ObjectMapper objectMapper = QCL_JacksonUtil.getJsonMapper();
                // The body is read as a JSON array; the anonymous TypeReference keeps the element
                // type HAQpkg available to Jackson.
                haQpkgList = objectMapper.readValue(jsonString, new TypeReference<List<HAQpkg>>() {
                });
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return haQpkgList;
    }

    @Override
    public boolean updateFirmwareWithTypeHA(int checkType, QtsHttpCancelController qtsHttpCancelController) {
        // Turns true only when the reply's error_code reads as 0.
        boolean isStartUpdate = false;
        try {
            String schema;
            int port;
            if (mSession.isSecureConnection()) {
                schema = SSLON;
                port = mSession.getSSLPortNum();
            } else {
                schema = SSLOFF;
                port = mSession.getPortNum();
            }
            // The port goes in as a string, which %s prints the same as the int the other methods
            // pass.
            String destUrl = schema + String.format(HARequestConfig.HA_UPDATE_WITH_TYPE, mSession.getHostName(), String.valueOf(port), mSession.getSID());
            // The sid is masked so the session id does not end up in the log
            DebugLog.log("updateFirmwareWithTypeHA destUrl = " + schema + String.format(HARequestConfig.HA_UPDATE_WITH_TYPE, mSession.getHostName(), String.valueOf(port), "***"));

            String versionType;
            String jsonBody;
            // Maps checkType to version_type: 0 important_security, 1 recommended, 3 beta, 4
            // next_version; any other value, 2 included, gives official.
            switch (checkType) {
                case 0:
                    versionType = "important_security";
                    break;
                case 1:
                    versionType = "recommended";
                    break;
                case 4:
                    versionType = "next_version";
                    break;
                case 3:
                    versionType = "beta";
                    break;
                default:
                    versionType = "official";
            }
            // Example: checkType 3 gives {"version_type":"beta","ignore_version":true};
            // versionType comes only from the fixed strings above, so nothing needs escaping.
            jsonBody = "{\"version_type\":\"" + versionType + "\",\"ignore_version\":true}";
            HashMap<String, String> header = new HashMap<>();
            // The sid is sent both in the URL and as a lowercase sid header.
            header.put("sid", mSession.getSID());
            // The timeout passed here is whatever the session holds: 60000 ms if an earlier call
            // went through doRequest, otherwise the constructor's value.
            QtsHttpResponseHasCookie qtsHttpResponseHasCookie = QtsHttpConnection.doOkHttpByCookie(
                    mSession,
                    destUrl,
                    1,
                    jsonBody,
                    null,
                    header, "application/json",
                    true,
                    mSession.getTimeOutMilliseconds(),
                    qtsHttpCancelController);
            DebugLog.log("responseHasCookie:" + qtsHttpResponseHasCookie.getContent());
            int responseCode = qtsHttpResponseHasCookie.getResponseCode();
            if (responseCode == 84 || responseCode == 96) {
                throw new QtsHttpException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            } else {
                //SUCCESS
            }
            String jsonString = qtsHttpResponseHasCookie.getContent();
            DebugLog.log("getSystemEventLogListAfterFW451 jsonString:" + jsonString);

            // This inner try keeps a body that is not JSON from reaching the outer catch; the
            // result then stays false.
            try {
                // at("/error_code") gives a missing node when the key is absent, and asInt on a
                // missing node or on non-numeric text gives 0, so such replies also count as
                // started.
                int errorCode = QCL_JacksonUtil.getJsonMapper()
                        .readTree(jsonString)
                        .at("/error_code")
                        .asInt();
                DebugLog.log("updateFirmwareWithType errorCode:" + errorCode);
                if (errorCode == 0) {
                    isStartUpdate = true;
                }
            } catch (Exception e) {
                DebugLog.log(e);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return isStartUpdate;
    }

    /**
     * Polls /api/ha-fw/v1 through doOkHttpByCookie with an int 0 and an empty body, sends the sid
     * only as a header, and parses the reply into qm_get_firm_update_status_HA or returns null.
     */
    @Override
    public qm_get_firm_update_status_HA getFirmUpdateStatusHA(QtsHttpCancelController qtsHttpCancelController) {
        qm_get_firm_update_status_HA firmUpdateStatusHA = null;
        try {
            String schema;
            int port;
            if (mSession.isSecureConnection()) {
                schema = SSLON;
                port = mSession.getSSLPortNum();
            } else {
                schema = SSLOFF;
                port = mSession.getPortNum();
            }
            // This URL carries no sid, so it is logged in full.
            String destUrl = schema + String.format(HARequestConfig.COMMAND_HA_GET_FIRM_UPDATE_STATUS, mSession.getHostName(), String.valueOf(port));
            DebugLog.log("getFirmUpdateStatusHA destUrl:" + destUrl);
            HashMap<String, String> header = new HashMap<>();
            header.put("sid", mSession.getSID());
            QtsHttpResponseHasCookie qtsHttpResponseHasCookie = QtsHttpConnection.doOkHttpByCookie(
                    mSession,
                    destUrl,
                    0,
                    "",
                    null,
                    header, "application/json",
                    true,
                    mSession.getTimeOutMilliseconds(),
                    qtsHttpCancelController);
            // Same code mapping as the other methods, without the empty else branch.
            int responseCode = qtsHttpResponseHasCookie.getResponseCode();
            if (responseCode == 84 || responseCode == 96) {
                throw new QtsHttpException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            }
            String jsonString = qtsHttpResponseHasCookie.getContent();
            DebugLog.log("getFirmUpdateStatus jsonstring:" + jsonString);
            if (!TextUtils.isEmpty(jsonString)) {
                ObjectMapper objectMapper = QCL_JacksonUtil.getJsonMapper();
                firmUpdateStatusHA = objectMapper.readValue(jsonString, qm_get_firm_update_status_HA.class);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return firmUpdateStatusHA;
    }

    /**
     * Shared path for the HA REST calls: it sets the timeout, builds headers, sends the request
     * and turns codes 84 or 96, 101 and 102 into exceptions that the callers' catch blocks handle.
     */
    private QtsHttpResponse doRequest(QtsHttpSession qtsHttpSession, String destUrl, String method, JSONArray postParams, JSONObject postObj, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // Overwrites the shared session timeout, so the constructor's value is lost for this call
        // and every later call on the session.
        int timeOut = 60000;
        qtsHttpSession.setTimeOutMilliseconds(timeOut);

        // setContentType is told whether a body is present; every caller shown passes null for
        // both body arguments.
        HashMap<String, String> extendHeader = QtsHttpConnection.setContentType(postParams != null || postObj != null);
        // Capitalised Sid header, unlike the lowercase sid that the doOkHttpByCookie calls send.
        extendHeader.put("Sid", qtsHttpSession.getSID());
        QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequest(qtsHttpSession, destUrl, method, false, "", postParams, postObj, extendHeader, qtsHttpCancelController);
        int responseCode = qtsHttpResponse.getResponseCode();
        if (responseCode == 84 || responseCode == 96) {
            throw new QtsHttpException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        } else {
            //SUCCESS
        }
        // Any code other than the four mapped ones returns the response, and the caller treats it
        // as success.
        return qtsHttpResponse;
    }
}
