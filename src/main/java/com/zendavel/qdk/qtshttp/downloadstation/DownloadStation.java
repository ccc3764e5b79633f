/*
 * Wraps the NAS download service's HTTP API. The constructor builds one QtsHttpSession holding the
 * host, both ports, the credentials and the tokens, and each call that builds a full URL picks
 * http or https and the matching port from that session's secure flag. login has to run before the
 * other calls, because it stores the returned sid both in the session and in the sid field: most
 * calls read mSession.getSID(), while the config, task-query and add-URL calls read the field.
 * Each call sends one request through QtsHttpConnection (setRequest for GET, doPost for form
 * bodies) or through DSHttpHelper for uploads, turns response codes 84, 96, 101 and 102 into
 * exceptions, and reads the JSON body with QCL_JsonParser. Most calls turn a non-zero "error"
 * value into an exception and copy the remaining fields into DS* value objects. Between calls the
 * only state kept is the session, the sid, the admin flag and the user name.
 */
package com.zendavel.qdk.qtshttp.downloadstation;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zendavel.qdk.qtshttp.ExtraStationInterface;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.QtsHttpConnection;
import com.zendavel.qdk.qtshttp.QtsHttpResponse;
import com.zendavel.qdk.qtshttp.QtsHttpServerInfo;
import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.zendavel.qdk.qtshttp.exception.Qget.QtsNoTaskAvailableException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpAuthorizationFailedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpForceSSLRedirectException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpNetworkConnectionFailedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpParameterInvalidException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpPermissionDeniedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpServerNotExistException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpStationNotEnabledException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpTaskFailedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpWrongPasswordException;
import com.zendavel.qdk.util.StringTranslator;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_CuidInfo;
import com.lanmetro.common.library.parser.QCL_JsonParser;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadStation implements DownloadStationInterface, ExtraStationInterface {

    /**
     * Prefix added to every DebugLog message written by this class, so its log lines can be picked
     * out from other output.
     */
    private static final String TAG = "[QNAP]---";

    /**
     * Scheme prefixes chosen by mSession.isSecureConnection(). Every method that builds a full URL
     * pairs SSLON with getSSLPortNum() and SSLOFF with getPortNum(), so the scheme and the port
     * always come from the same flag.
     */
    private static final String SSLON = "https";
    private static final String SSLOFF = "http";
    /**
     * Holds host, ports, credentials, tokens and, after login, the SID. Every request passes this
     * object to the connection layer, so anything set on it (ports, system sid, forward IP)
     * affects all later calls.
     */
    private QtsHttpSession mSession;

    /**
     * Set only by login, from the reply's "admin" tag; stays false until a successful login
     * reports "1".
     */
    private boolean isAdmin = false;
    /**
     * Copy of the SID that login also writes into the session. Only the config get/set, the task
     * query, the task count and the URL-task calls send this field. If setSid later gives it a
     * different value from the session SID, those calls and the rest of the class send different
     * SIDs.
     */
    private String sid;
    /**
     * Empty until a successful login returns a non-empty "user" tag; after that it keeps the last
     * reported name.
     */
    private String userName = "";

    /**
     * The value of "error" in a JSON reply that means success. Every error check in this class
     * compares against it, and any other value, positive or negative, is treated as a failure of
     * some kind.
     */
    public static final int STATUS_SUCCESS = 0;
    // 2:ext_service not exist or not enabled
    public static final int STATUS_API_NOT_EXIST = 2;
    // 3:ext_service incorrect parameters for API
    public static final int STATUS_INCORRECT_PARAMETERS_FOR_API = 3;
    // 4:ext_service login failure(password wrong)
    public static final int STATUS_FAILURE_LOGIN_PASSWORD_WRONG = 4;
    // 5:ext_service sid expired
    public static final int STATUS_SID_EXPIRED = 5;
    // 6:ext_service login failure(permission denied)
    public static final int STATUS_FAILURE_LOGIN_NO_PERMISSION = 6;
    // -1:ext_service login failure(Not installed or not enabled)
    public static final int STATUS_FAILURE_LOGIN_NO_INSTALL_ENABLED = -1;

    public DownloadStation(QtsHttpServerInfo serverInfo, int normalPort, int sslPort, String agentName, int timeout, Context context) {
        mSession = new QtsHttpSession();
        mSession.setHostName(serverInfo.getHostName());
        mSession.setComputerName(serverInfo.getComputerName());
        mSession.setUserName(serverInfo.getUserName());
        mSession.setPassword(serverInfo.getPassword());
        mSession.setSecureConnection(serverInfo.isSecureMode());
        mSession.setPortNum(normalPort);
        mSession.setSSLPortNum(sslPort);
        mSession.setAgentName(agentName);
        mSession.setTimeOutMilliseconds(timeout);
        mSession.setContext(context);
        mSession.setServerID(serverInfo.getServerID());
        mSession.setIsKeepCertificate(serverInfo.shouldKeepCertificate());
        mSession.setIsRemember(serverInfo.isRemember());
        mSession.setQtoken(serverInfo.getQtoken());
    }

    /**
     * A non-empty system sid makes login authenticate with Login?sid=... instead of user name and
     * password. Passing "" switches login back to password mode, which is what login itself does
     * when that sid has expired.
     */
    public void setSystemSid(String sid) {
        if (mSession != null) {
            mSession.setSystemSid(sid);
        }
    }

    /**
     * Stores the value on the shared session, so it is attached to every later request made
     * through that session.
     */
    public void setXForwardIp(String xForwardIpValue) {
        if (mSession != null)
        {
            mSession.setXForwardIp(xForwardIpValue);
        }
    }

    /**
     * Changes only the sid field. The session SID, which most request URLs read, is left as it is.
     */
    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    /**
     * Reads the session SID, not the sid field. A null SID, an empty one or one made only of
     * whitespace all count as logged out. For example, a SID of "  " trims to length 0 and gives
     * false.
     */
    public boolean isLogin() {
        String session = mSession.getSID();
        if (session != null) {
            if (session.trim().length() == 0) { // no sid or sid token
                return false;
            }

            return true;
        }
        return false;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Replaces the host and only the port that belongs to the given mode; the session's secure
     * flag itself is not touched. For example, with a secure session, calling with sslEnable false
     * and port 8080 sets the normal port, while later requests keep using the SSL port.
     */
    @Override
    public void updateHostNameAndPort(String ipaddr, boolean sslEnable, int port)
    {
        mSession.setHostName(ipaddr);
        if(sslEnable)
        {
            mSession.setSSLPortNum(port);
        }
        else
        {
            mSession.setPortNum(port);
        }
    }

    /**
     * Builds a form-encoded body: each name and value is URL-encoded as UTF-8, the pairs are
     * joined with "&", and their order is kept. Repeated names stay as separate pairs, which
     * addURLTask relies on for several "url" entries. For example, [("a b","1"),("url","x&y")]
     * gives "a+b=1&url=x%26y", and an empty list gives "".
     */
    private String getQuery(List<NameValuePair> params)
            throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (NameValuePair pair : params) {
            if (first) {
                first = false;
            } else {
                result.append("&");
            }

            result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }

        return result.toString();
    }

    /**
     * Queries authLogin.cgi on an explicitly given host and port instead of the session host, and
     * reads the "cuid" tag from the reply. An empty or null host or port sets error code 90 on the
     * controller and returns an empty info object without sending a request. The port must parse
     * as an int, otherwise Integer.parseInt throws NumberFormatException before any request is
     * made.
     */
    public QCL_CuidInfo getCuidInfoFromAuthLogin(String hostName, String port, String userName, QBW_CommandResultController resultController) throws Exception{
        QCL_CuidInfo qcl_cuidInfo = new QCL_CuidInfo();
        if(hostName == null || hostName.equals("") || port == null || port.equals("")){
            if(resultController != null)
                resultController.setErrorCode(90);
            return qcl_cuidInfo;
        }

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        String url = protocol + String.format(Locale.US, "://%s:%d/cgi-bin/authLogin.cgi", hostName, Integer.parseInt(port));
        QtsHttpResponse response;
        QtsHttpCancelController     cancelController;
        // The result controller is attached to the cancel controller, so the connection layer
        // receives it together with the request.
        cancelController = new QtsHttpCancelController();
        cancelController.setObject(resultController);

        response = QtsHttpConnection.setRequest(mSession, url, cancelController);
        int responseCode = response.getResponseCode();
        // The same response-code mapping as the rest of the class: 84 or 96 becomes
        // QtsHttpException, 101 becomes QtsHttpServerNotExistException and 102 becomes
        // QtsHttpSSLCertificateException. Unlike the qsync variant, code 112 is not treated
        // specially here.
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        // A null body leaves the cuid unset on the returned object. An empty body sets it to "".
        // Any other body is parsed as tags to read "cuid".
        String strResult = response.getContent();
        if(strResult != null){
            String cuid = "";
            if (!strResult.equals("")) {
                QCL_CommonFunctions qcl_CommonFunctions = new QCL_CommonFunctions(strResult);
                cuid = qcl_CommonFunctions.getTagValue("cuid");
            }
            qcl_cuidInfo.setCuid(cuid);
        }
        if(resultController != null)
            resultController.setErrorCode(resultController.getErrorCode());

        return qcl_cuidInfo;
    }

    /**
     * Same guard and URL scheme as the authLogin variant, but it calls qsyncsrvPrepare.cgi with
     * the user name URL-encoded into the query. The body is parsed as a JSON object, and both CUID
     * and MAC0 are returned.
     */
    public QCL_CuidInfo getCuidInfoFromQsyncPrepare(String hostName, String port, String userName, QBW_CommandResultController resultController) throws Exception{
        QCL_CuidInfo qcl_cuidInfo = new QCL_CuidInfo();
        if(hostName == null || hostName.equals("") || port == null || port.equals("")){
            if(resultController != null)
                resultController.setErrorCode(90);
            return qcl_cuidInfo;
        }

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        // URLEncoder.encode turns spaces into "+" and reserved characters into %XX. For example,
        // user "a b" becomes user=a+b.
        String url = protocol + String.format(Locale.US, "://%s:%d/cgi-bin/qsync/qsyncsrvPrepare.cgi?user=%s", hostName, Integer.parseInt(port), URLEncoder.encode(userName, "UTF-8"));
        QtsHttpResponse             response;
        QtsHttpCancelController     cancelController;
        cancelController = new QtsHttpCancelController();
        cancelController.setObject(resultController);

        response = QtsHttpConnection.setRequest(mSession, url, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();
        else if(responseCode == 112) {
            QtsHttpForceSSLRedirectException sslException = new QtsHttpForceSSLRedirectException();
            String content = response.getContent();
            String[] contentAry = content.split(":");

            if(contentAry.length == 2){
                sslException.setRedirectIPAddress(contentAry[0]);
                sslException.setRedirectPort(contentAry[1]);
            }
            throw sslException;
        }

        String strResult = response.getContent();
        if(strResult != null){
            String cuid = "";
            String mac0 = "";
            if (!strResult.equals("")) {
                // An empty body skips parsing and leaves both values "". A non-empty body must be
                // a valid JSON object, otherwise the JSONObject constructor throws JSONException.
                JSONObject json = new JSONObject(strResult);
                // Whether a key is present is tested by a substring search on the raw text before
                // getString, which throws JSONException for a missing key. A reply without CUID or
                // MAC0 therefore leaves that value as "".
                if (strResult.contains("CUID")) {
                    cuid = json.getString("CUID");
                }
                if (strResult.contains("MAC0")) {
                    mac0 = json.getString("MAC0");
                }
            }
            qcl_cuidInfo.setCuid(cuid);
            qcl_cuidInfo.setMac0(mac0);
        }
        if(resultController != null)
            resultController.setErrorCode(resultController.getErrorCode());

        return qcl_cuidInfo;
    }

    /**
     * Reads MAC0 from the file manager's qsyncPrepare.cgi for the session user. The user name is
     * URL-encoded, then passed through StringTranslator.replaceBlank before going into the query.
     * A null body returns "", while a 112 code is not handled separately and falls through to
     * parsing.
     */
    @Override
    public String getMACAddress0(QtsHttpCancelController cancelController) throws Exception {
        String encodeUserName = URLEncoder.encode(mSession.getUserName(), "UTF-8");
        encodeUserName = StringTranslator.replaceBlank(encodeUserName);

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        int port = mSession.getPortNum();
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        // The port goes into the URL as a string; the %s formatting keeps it free of
        // locale-specific digit grouping.
        String destURL = protocol + String.format("://%s:%s/cgi-bin/filemanager/qsyncPrepare.cgi?user=%s", mSession.getHostName(), String.valueOf(port), encodeUserName);
        DebugLog.log(TAG + "getMACAddress0 destUrl:" + destURL);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "getMACAddress0 jsonString:" + jsonString);

        String retVal = "";
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            retVal = jsonUtility.getTagValue("MAC0");
        }

        return retVal;
    }

    /**
     * Fetches Misc/Env with the session SID and copies the version, build, firmware and cpu fields
     * into a DSServerInfo. A non-zero "error" throws QtsHttpParameterInvalidException. A null body
     * returns an empty DSServerInfo without a SID. The session SID is copied into the result so
     * callers receive it alongside the server details.
     */
    @Override
    public DSServerInfo getDownloadStationInfo(QtsHttpCancelController cancelController) throws Exception {

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        int port = mSession.getPortNum();
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Misc/Env?sid=%s", mSession.getHostName(), String.valueOf(port), mSession.getSID());
        DebugLog.log(TAG + "getDownloadStationInfo destUrl:" + destURL);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "getDownloadStationInfo jsonString:" + jsonString);
        DSServerInfo serverInfo = new DSServerInfo();
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            // The "error" tag has to be numeric. A non-numeric value makes Integer.parseInt throw
            // NumberFormatException, which reaches the caller.
            int error = Integer.parseInt(jsonUtility.getTagValue("error"));

            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();

            serverInfo.setAppVersion(jsonUtility.getTagValue("app"));
            serverInfo.setBuildDate(jsonUtility.getTagValue("build"));
            serverInfo.setFirmware(jsonUtility.getTagValue("firmware"));
            serverInfo.setCpu(jsonUtility.getTagValue("cpu"));

            // Any non-zero integer counts as true; for example "2" gives true and "0" gives false.
            // A non-numeric value throws NumberFormatException.
            boolean isGeneric = Integer.parseInt(jsonUtility.getTagValue("generic")) == 0 ? false : true;
            serverInfo.setIsGeneric(isGeneric);
            boolean isHomeFolderEnable = Integer.parseInt(jsonUtility.getTagValue("home")) == 0 ? false : true;
            serverInfo.setIsHomeFolderEnable(isHomeFolderEnable);
            serverInfo.setSid(mSession.getSID());
        }
        return serverInfo;
    }

    /**
     * Uses the same Misc/Env endpoint as getDownloadStationInfo but reads its address parts: the
     * ddns object, the external and internal IPs, and the external and internal http/https ports.
     * All of these keys are read with getString, getJSONArray or getInt, so a missing key throws
     * JSONException.
     */
    @Override
    public DSNasInfo getDomainIPList(QtsHttpCancelController cancelController) throws Exception {

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        int port = mSession.getPortNum();
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Misc/Env?sid=%s", mSession.getHostName(), String.valueOf(port), mSession.getSID());
        DebugLog.log(TAG + "getDomainIPList destUrl:" + destURL);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "getDownloadStationInfo jsonString:" + jsonString);
        DSNasInfo nasInfo = new DSNasInfo();
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility.getTagValue("error"));

            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();

            // getTagValue returns nested objects as text, so each one is parsed again into a
            // JSONObject before its fields are read.
            JSONObject ddnsObj = new JSONObject(jsonUtility.getTagValue("ddns"));
            nasInfo.setNasDDNS(ddnsObj.getString("ddns"));
            nasInfo.setMyCloudNasName(ddnsObj.getString("mycloudnas"));

            JSONObject ipObj = new JSONObject(jsonUtility.getTagValue("ip"));
            nasInfo.setNasExternalIP(ipObj.getString("external"));
            JSONArray localIPArray = ipObj.getJSONArray("internal");
            nasInfo.setNasLocalIP(localIPArray.get(0).toString());

            ArrayList<String> localIpList = new ArrayList<String >();
            for(int i = 0; i < localIPArray.length(); i++)
            {
                if(!localIPArray.get(i).equals("0.0.0.0"))
                    localIpList.add(localIPArray.get(i).toString());
            }
            nasInfo.setNasLocalIPList(localIpList);

            // The port object holds "external" and "internal" objects, each with an http "port"
            // and an https "ssl" number, and all four are required.
            JSONObject portObj = new JSONObject((jsonUtility.getTagValue("port")));
            JSONObject externalPort = portObj.getJSONObject("external");
            nasInfo.setExternalHttpPort(externalPort.getInt("port"));
            nasInfo.setExternalHttpsPort(externalPort.getInt("ssl"));
            JSONObject internalPort = portObj.getJSONObject("internal");
            nasInfo.setInternalHttpPort(internalPort.getInt("port"));
            nasInfo.setInternalHttpsPort(internalPort.getInt("ssl"));

        }
        return nasInfo;
    }

    /**
     * Lists the sub-folders of path through Misc/Dir using the session SID. The path is
     * URL-encoded, so "/Download/my files" goes out as %2FDownload%2Fmy+files. This reply's
     * "error" field is not checked. Entries keep the order of the server's data array.
     */
    @Override
    public DSFolderListInfo getFolderList(String path, QtsHttpCancelController cancelController) throws Exception {
        DSFolderListInfo folderListInfo = new DSFolderListInfo();
        ArrayList<DSFolderEntry> folderList = new ArrayList<DSFolderEntry>();

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        int port = mSession.getPortNum();
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        String tmpPath = URLEncoder.encode(path, "UTF-8");
        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Misc/Dir?sid=%s&path=%s", mSession.getHostName(), String.valueOf(port), mSession.getSID(), tmpPath);
        DebugLog.log(TAG + "getFolderList destUrl:" + destURL);
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "getFolderList jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            String base_path = jsonUtility.getTagValue("base_path");
            // Integer.valueOf throws NumberFormatException when total is missing or not numeric,
            // and the exception reaches the caller.
            int total = Integer.valueOf(jsonUtility.getTagValue("total"));
            folderListInfo.setBasePath(base_path);
            folderListInfo.setTotal(total);

            // Each array element must be an object with "dir" and "path". The "temporary" and
            // "writtable" flags are optional; when one is absent the entry keeps its default.
            JSONArray urls = jsonUtility.getJsonArray("data");
            for (int i = 0; i < urls.length(); i++) {
                DSFolderEntry entry = new DSFolderEntry();
                JSONObject url = urls.getJSONObject(i);
                String dir = url.getString("dir");
                entry.setName(dir);
                String pathString = url.getString("path");
                entry.setPath(pathString);
                if (url.has("temporary")) {
                    boolean temp = url.getBoolean("temporary");
                    entry.setTemporary(temp);
                }
                if (url.has("writtable")) {
                    boolean writtable = url.getBoolean("writtable");
                    entry.setWrittable(writtable);
                }
                folderList.add(entry);
            }
            folderListInfo.setFolderList(folderList);
        }
        return folderListInfo;
    }

    /**
     * Logs in and stores the SID. When the session has no system sid, the user name and a Base64
     * password are sent; otherwise the system sid is exchanged through Login?sid=. A success
     * updates the session SID, the sid field, isAdmin and userName. Each failure code becomes a
     * typed exception, and an expired system sid triggers one retry in password mode.
     */
    @Override
    public void login(QtsHttpCancelController cancelController) throws Exception {
        DebugLog.log(TAG + "login");
        if (mSession == null) {
            DebugLog.log(TAG + "QCL_Session can't be null");
            return;
        }

        // The user name is URL-encoded and then passed through replaceBlank. If the result is
        // empty, QtsHttpWrongPasswordException is thrown before any request goes out.
        String encodeUserName = URLEncoder.encode(mSession.getUserName(), "UTF-8");
        encodeUserName = StringTranslator.replaceBlank(encodeUserName);

        if (encodeUserName.isEmpty())
            throw new QtsHttpWrongPasswordException();

        String protocol = "";
        String destURL = "";
        String log = "";
        boolean isUsingSID = false;
        QtsHttpResponse response;
        try {
            // The same scheme/port pairing as the other calls: the SSL port goes with https, the
            // normal port with http.
            int port = 0;
            if (mSession.isSecureConnection())
                port = mSession.getSSLPortNum();
            else
                port = mSession.getPortNum();

            protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;

            // The password's UTF-8 bytes are Base64-encoded and then URL-encoded, because Base64
            // output can contain "+", "/" and "=". For example, "abc" gives "YWJj" unchanged,
            // while "ab" gives "YWI=", which is sent as "YWI%3D".
            byte[] encodePassword = (new Base64()).encode(mSession.getPassword().getBytes("UTF-8"));
            String encodePasswordString = new String(encodePassword);
            encodePasswordString = URLEncoder.encode(encodePasswordString,
                    "UTF-8");
            // TextUtils.isEmpty treats both null and "" as empty, so either one selects password
            // mode.
            if (TextUtils.isEmpty(mSession.getSystemSid()))
            {
                log = String.format("QPKG Login %s", mSession.getHostName());
                // Starts a timing log whose label has to match the one rebuilt in the finally
                // block. The label depends on the mode, and the finally block derives it again
                // from isUsingSID.
                DebugLog.logLoginTimeStart(log);
                destURL = protocol + String.format("://%s:%s/downloadstation/V4/Misc/Login?user=%s&pass=%s", mSession.getHostName(), String.valueOf(port),
                        encodeUserName, encodePasswordString);
                isUsingSID = false;
            }
            else
            {
                log = String.format("QPKG Login Change Sid %s", mSession.getHostName());
                DebugLog.logLoginTimeStart(log);
                destURL = protocol + String.format("://%s:%s/downloadstation/V4/Misc/Login?sid=%s", mSession.getHostName(), String.valueOf(port), mSession.getSystemSid());
                isUsingSID = true;
            }

            // the password is masked before the URL is logged
            DebugLog.log(TAG + "login destUrl:" + (isUsingSID ? destURL : destURL.replace("&pass=" + encodePasswordString, "&pass=***")));
            // In password mode the logged URL is a masked copy; the request itself uses the
            // unmasked destURL.
            response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
            int responseCode = response.getResponseCode();
            // Unlike the other calls, login maps codes 84 and 96 to
            // QtsHttpStationNotEnabledException rather than the general QtsHttpException.
            if (responseCode == 84
                    || responseCode == 96)
                throw new QtsHttpStationNotEnabledException();
            else if (responseCode == 101)
                throw new QtsHttpServerNotExistException();
            else if (responseCode == 102)
                throw new QtsHttpSSLCertificateException();
            else if (responseCode == 112) {
                // Code 112 is turned into a redirect exception the same way as in
                // getCuidInfoFromQsyncPrepare: a "host:port" body fills in the address and port
                // only when it splits into exactly two parts.
                QtsHttpForceSSLRedirectException sslException = new QtsHttpForceSSLRedirectException();
                String content = response.getContent();
                String[] contentAry = content.split(":");

                if(contentAry.length == 2){
                    sslException.setRedirectIPAddress(contentAry[0]);
                    sslException.setRedirectPort(contentAry[1]);
                }
                throw sslException;
            }

            String jsonString = response.getContent();
            DebugLog.log(TAG + "login jsonString:" + jsonString);
            if (jsonString != null) {
                QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
                // A missing or non-numeric "error" makes Integer.parseInt throw. The catch below
                // logs that exception and rethrows it.
                int error = Integer.parseInt(jsonUtility
                        .getTagValue("error"));
                if (error == STATUS_SUCCESS) // login success
                {
                    // The same SID goes into both the session and the field, so the calls that
                    // read either one agree right after login.
                    String sid = jsonUtility.getTagValue("sid");
                    mSession.setSID(sid);
                    setSid(sid);
                    // Only a non-empty "admin" tag changes the flag, with "1" giving true and
                    // anything else false. An empty tag keeps the value left by an earlier login.
                    if (!jsonUtility.getTagValue("admin").isEmpty()) {
                        isAdmin = jsonUtility.getTagValue("admin")
                                .equals("1") ? true : false;
                    }
                    if (!jsonUtility.getTagValue("user").isEmpty()) {
                        userName = jsonUtility.getTagValue("user");
                    }
                } else if (error == STATUS_FAILURE_LOGIN_NO_INSTALL_ENABLED) {
                    throw new QtsHttpStationNotEnabledException();
                } else if (error == STATUS_FAILURE_LOGIN_PASSWORD_WRONG) {
                    throw new QtsHttpWrongPasswordException();
                } else if (error == STATUS_SID_EXPIRED) {
                    // An expired SID in password mode is an authorization failure. In sid mode the
                    // system sid is cleared and login runs again with the password; the inner call
                    // is then in password mode, so it retries at most once. A second expiry ends
                    // in QtsHttpAuthorizationFailedException.
                    if (!isUsingSID)
                        throw new QtsHttpAuthorizationFailedException();
                    setSystemSid("");
                    login(cancelController);
                } else if (error == STATUS_FAILURE_LOGIN_NO_PERMISSION) {
                    throw new QtsHttpPermissionDeniedException();
                } else {
                    // Any unlisted error code, including 2 and 3, ends in
                    // QtsHttpAuthorizationFailedException.
                    throw new QtsHttpAuthorizationFailedException();
                }
            }

        } catch (Exception e) {
            // The same exception object is logged and rethrown, so callers see its original type.
            DebugLog.log(e.toString());
            throw e;
        } finally {
            // Runs on success and on failure so every start log gets an end. After a retry the
            // outer call still closes the "Change Sid" label it opened, because isUsingSID in this
            // frame stays true.
            DebugLog.logLoginTimeEnd(isUsingSID ? String.format("QPKG Login Change Sid %s", mSession.getHostName()) : String.format("QPKG Login %s", mSession.getHostName()));
        }
    }

    public void logout()
    {

    }

    /**
     * Reads the whole configuration through Config/Get using the sid field, in the order global,
     * bt, rss, ftp, http. Optional keys fall back to defaults. Every exception inside the try,
     * including parse errors and the typed network exceptions, is logged and replaced by a plain
     * QtsHttpException, so callers cannot tell the causes apart. It returns null when the session
     * is null or the body is null.
     */
    @Override
    public DSConfig getDownloadStationConfig(QtsHttpCancelController cancelController) throws Exception {
        DebugLog.log(TAG + "getDownloadStationConfig");
        if (mSession == null) {
            DebugLog.log(TAG + "QCL_Session can't be null");
            return null;
        }

        QtsHttpResponse response;
        try {
            int port = 0;
            if (mSession.isSecureConnection())
                port = mSession.getSSLPortNum();
            else
                port = mSession.getPortNum();

            String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
            String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Config/Get?sid=%s", mSession.getHostName(), String.valueOf(port), sid);
            DebugLog.log(TAG + "getDownloadStationConfig destUrl:" + destURL);
            response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
            int responseCode = response.getResponseCode();
            if (responseCode == 84
                    || responseCode == 96)
                throw new QtsHttpException();
            else if (responseCode == 101)
                throw new QtsHttpServerNotExistException();
            else if (responseCode == 102)
                throw new QtsHttpSSLCertificateException();

            String jsonString = response.getContent();
            DebugLog.log(TAG + "config jsonString:" + jsonString);
            if (jsonString != null) {
                QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
                DSConfig config = new DSConfig();
                // Each section arrives as nested JSON text and is parsed again. A missing "global"
                // section makes the JSONObject constructor throw, which the catch turns into
                // QtsHttpException.
                JSONObject jsonGlobal = new JSONObject(jsonUtility.getTagValue("global"));
                DSGlobalProperty globalProperty = new DSGlobalProperty();
                if(jsonGlobal.has("down_folder")) globalProperty.setDown_folder(jsonGlobal.getString("down_folder"));
                if(jsonGlobal.has("move_folder")) globalProperty.setMove_folder(jsonGlobal.getString("move_folder"));
                boolean notifyEmail = false;
                if(jsonGlobal.has("notify_email")) {
                    // Only the integer 1 counts as enabled; 0, 2 or any other value gives false.
                    // An absent key also gives false.
                    String email = jsonGlobal.getInt("notify_email") == 1 ? "1" : "0";
                    notifyEmail = email.equals("1");
                }
                // The seven schedule strings, indexes 0 to 6, are required. getString throws
                // JSONException for any missing one, which the catch below turns into
                // QtsHttpException.
                String schedule0 = jsonGlobal.getString("schedule0");
                String schedule1 = jsonGlobal.getString("schedule1");
                String schedule2 = jsonGlobal.getString("schedule2");
                String schedule3 = jsonGlobal.getString("schedule3");
                String schedule4 = jsonGlobal.getString("schedule4");
                String schedule5 = jsonGlobal.getString("schedule5");
                String schedule6 = jsonGlobal.getString("schedule6");

                String globalScheduleEnable = "0";
                if(jsonGlobal.has("schedule_enable")){
                    globalScheduleEnable = jsonGlobal.getInt("schedule_enable") == 1 ? "1" : "0";
                }
                // The 1/0 text produced above is compared ignoring case, so it matches only "1".
                // The same pattern is used for the search, dht, encrypt, proxy_auth, upnp_forward
                // and rss enable flags.
                boolean scheduleEnable = globalScheduleEnable.equalsIgnoreCase("1");

                String globalSearchEnable = "0";
                if(jsonGlobal.has("search_enable")){
                    globalSearchEnable = jsonGlobal.getInt("search_enable") == 1 ? "1" : "0";
                }
                boolean searchEnable = globalSearchEnable.equalsIgnoreCase("1");

                globalProperty.setNotifyEmail(notifyEmail);
                globalProperty.setScheduleEnable(scheduleEnable);
                globalProperty.setSearchEnable(searchEnable);
                globalProperty.setSchedule(0, schedule0);
                globalProperty.setSchedule(1, schedule1);
                globalProperty.setSchedule(2, schedule2);
                globalProperty.setSchedule(3, schedule3);
                globalProperty.setSchedule(4, schedule4);
                globalProperty.setSchedule(5, schedule5);
                globalProperty.setSchedule(6, schedule6);
                config.setGlobalProperty(globalProperty);

                JSONObject jsonbt = new JSONObject(jsonUtility.getTagValue("bt"));
                DSBTProperty btProperty = new DSBTProperty();
                String dhtString = "0";
                if(jsonbt.has("dht")){
                    dhtString = jsonbt.getInt("dht") == 1 ? "1" : "0";
                }
                boolean dht = dhtString.equalsIgnoreCase("1");
                // Default used only when the reply has no dht_port key. Every other numeric bt
                // setting falls back to 0, and every text one to "".
                int dht_port = 6681;
                if(jsonbt.has("dht_port")){
                    dht_port = jsonbt.getInt("dht_port");
                }

                String encryptString = "0";
                if(jsonbt.has("encrypt")){
                    encryptString = jsonbt.getInt("encrypt") == 1 ? "1" : "0";
                }
                boolean encrypt = encryptString.equalsIgnoreCase("1");
                int max_conn = 0;
                if(jsonbt.has("max_conn")){
                    max_conn = jsonbt.getInt("max_conn");
                }
                int max_down_rate = 0;
                if(jsonbt.has("max_down_rate")){
                    max_down_rate = jsonbt.getInt("max_down_rate");
                }
                int max_num = 0;
                if(jsonbt.has("max_num")){
                    max_num = jsonbt.getInt("max_num");
                }
                int max_up_rate = 0;
                if(jsonbt.has("max_up_rate")){
                    max_up_rate = jsonbt.getInt("max_up_rate");
                }
                int port_from = 0;
                if(jsonbt.has("port_from")){
                    port_from = jsonbt.getInt("port_from");
                }
                int port_to = 0;
                if(jsonbt.has("port_to")){
                    port_to = jsonbt.getInt("port_to");
                }
                String proxy_authString = "0";
                if(jsonbt.has("proxy_auth")){
                    proxy_authString = jsonbt.getInt("proxy_auth") == 1 ? "1" : "0";
                }
                boolean proxy_auth = proxy_authString.equalsIgnoreCase("1");
                String proxy_hostname = "";
                if(jsonbt.has("proxy_hostname")){
                    proxy_hostname = jsonbt.getString("proxy_hostname");
                }
                String proxy_password = "";
                if(jsonbt.has("proxy_password")){
                    proxy_password = jsonbt.getString("proxy_password");
                }
                int proxy_port = 0;
                if(jsonbt.has("proxy_port")){
                    proxy_port = jsonbt.getInt("proxy_port");
                }
                int proxy_type = 0;
                if(jsonbt.has("proxy_type")){
                    proxy_type = jsonbt.getInt("proxy_type");
                }
                String proxy_username = "";
                if(jsonbt.has("proxy_username")){
                    proxy_username = jsonbt.getString("proxy_username");
                }
                // share_ratio is read as a double, so a value such as 1.5 keeps its fraction.
                double share_ratio = 0;
                if(jsonbt.has("share_ratio")){
                    share_ratio = jsonbt.getDouble("share_ratio");
                }
                int share_time = 0;
                if(jsonbt.has("share_time")){
                    share_time = jsonbt.getInt("share_time");
                }
                int torrent_max_conn = 0;
                if(jsonbt.has("torrent_max_conn")){
                    torrent_max_conn = jsonbt.getInt("torrent_max_conn");
                }
                int torrent_max_up = 0;
                if(jsonbt.has("torrent_max_up")){
                    torrent_max_up = jsonbt.getInt("torrent_max_up");
                }
                String upnp_forwardString = "0";
                if(jsonbt.has("upnp_forward")){
                    upnp_forwardString = jsonbt.getInt("upnp_forward") == 1 ? "1" : "0";
                }
                boolean upnp_forward = upnp_forwardString.equalsIgnoreCase("1");

                btProperty.setDHT(dht);
                btProperty.setDHTPort(dht_port);
                btProperty.setEncrypt(encrypt);
                btProperty.setMaxConnection(max_conn);
                btProperty.setMaxDownloadRate(max_down_rate);
                btProperty.setMaxConcurrentDownload(max_num);
                btProperty.setMaxUploadRate(max_up_rate);
                btProperty.setPortFrom(port_from);
                btProperty.setPortTo(port_to);
                btProperty.setProxyAuth(proxy_auth);
                btProperty.setProxyHostname(proxy_hostname);
                btProperty.setProxyPassword(proxy_password);
                btProperty.setProxyPort(proxy_port);
                btProperty.setProxyType(proxy_type);
                btProperty.setProxyUserName(proxy_username);
                btProperty.setShareRate(share_ratio);
                btProperty.setShareTime(share_time);
                btProperty.setTorrentMaxConnection(torrent_max_conn);
                btProperty.setTorrentMaxUploadRate(torrent_max_up);
                btProperty.setUPnPForward(upnp_forward);
                config.setBTProperty(btProperty);

                JSONObject jsonRSS = new JSONObject(jsonUtility.getTagValue("rss"));
                DSRSSProperty rssProperty = new DSRSSProperty();

                String enableString = "0";
                if(jsonRSS.has("enable")){
                    enableString = jsonRSS.getInt("enable") == 1 ? "1" : "0";
                }
                boolean enable = enableString.equalsIgnoreCase("1");
                // Unlike the other RSS field, check_update_time is required; getInt throws when it
                // is missing, and the catch converts that to QtsHttpException.
                int check_update_time = jsonRSS.getInt("check_update_time");
                rssProperty.setCheckUpdateTime(check_update_time);
                rssProperty.setRSSEnable(enable);
                config.setRSSProperty(rssProperty);

                JSONObject jsonFTP = new JSONObject(jsonUtility.getTagValue("ftp"));
                // FTP and HTTP limits share the DSDownloadProperty type. Each reads max_down_rate
                // and max_num with a default of 0.
                DSDownloadProperty ftpProperty = new DSDownloadProperty();
                int ftpMax_down_rate = 0;
                if(jsonFTP.has("max_down_rate")){
                    ftpMax_down_rate = jsonFTP.getInt("max_down_rate");
                }
                int ftpMax_num = 0;
                if(jsonFTP.has("max_num")){
                    ftpMax_num = jsonFTP.getInt("max_num");
                }
                ftpProperty.setMaxDownloadRate(ftpMax_down_rate);
                ftpProperty.setMaxConcurrentDownload(ftpMax_num);
                config.setFTPProperty(ftpProperty);

                JSONObject jsonHTTP = new JSONObject(jsonUtility.getTagValue("http"));
                DSDownloadProperty httpProperty = new DSDownloadProperty();
                int http_max_down_rate = 0;
                if(jsonHTTP.has("max_down_rate")){
                    http_max_down_rate = jsonHTTP.getInt("max_down_rate");
                }
                int http_max_num = 0;
                if(jsonHTTP.has("max_num")){
                    http_max_num = jsonHTTP.getInt("max_num");
                }
                httpProperty.setMaxDownloadRate(http_max_down_rate);
                httpProperty.setMaxConcurrentDownload(http_max_num);
                config.setHTTPProperty(httpProperty);

                return config;
            }

        } catch (Exception e) {
            // Replaces the original exception with a general one after logging it. The null return
            // below is reached only when the body was null.
            DebugLog.log(e.toString());
            throw new QtsHttpException();
        }
        return null;
    }

    /**
     * Writes the configuration by POSTing form fields to Config/Set. Fields are sent only for the
     * sections of config that are non-null, so a null section leaves those settings out of the
     * request. Booleans are sent as "1"/"0" and numbers as their String.valueOf text. A null
     * session or a null config returns without a request. Every failure, including a non-zero
     * "error", comes out as a plain QtsHttpException.
     */
    @Override
    public void setDownloadStationConfig(DSConfig config, QtsHttpCancelController cancelController) throws Exception {
        DebugLog.log(TAG + "setDownloadStationConfig");

        QtsHttpResponse response;
        if (mSession == null) {
            DebugLog.log(TAG + "QCL_Session can't be null");
            return;
        }

        if (config == null) {
            DebugLog.log(TAG + "DownloadStationConfig can't be null");
            return;
        }

        try {
            DSGlobalProperty globalProperty = config.getGlobalProperty();
            DSBTProperty btProperty = config.getBTProperty();
            DSRSSProperty rssProperty = config.getRSSProperty();
            DSDownloadProperty ftpProperty = config.getFTPProperty();
            DSDownloadProperty httpProperty = config.getHTTPProperty();

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            if(globalProperty != null){
                // Schedule indexes 0 to 6 map to global_schedule0 through global_schedule6, the
                // same seven slots read by getDownloadStationConfig.
                nameValuePairs.add(new BasicNameValuePair("global_schedule0", globalProperty.getSchedule(0)));
                nameValuePairs.add(new BasicNameValuePair("global_schedule1", globalProperty.getSchedule(1)));
                nameValuePairs.add(new BasicNameValuePair("global_schedule2", globalProperty.getSchedule(2)));
                nameValuePairs.add(new BasicNameValuePair("global_schedule3", globalProperty.getSchedule(3)));
                nameValuePairs.add(new BasicNameValuePair("global_schedule4", globalProperty.getSchedule(4)));
                nameValuePairs.add(new BasicNameValuePair("global_schedule5", globalProperty.getSchedule(5)));
                nameValuePairs.add(new BasicNameValuePair("global_schedule6", globalProperty.getSchedule(6)));
                nameValuePairs.add(new BasicNameValuePair("global_notify_email", globalProperty.isNotifyEmail() ? "1" : "0"));
                nameValuePairs.add(new BasicNameValuePair("global_search_enable", globalProperty.isSearchEnable() ? "1" : "0"));
                nameValuePairs.add(new BasicNameValuePair("global_schedule_enable", globalProperty.isScheduleEnable() ? "1" : "0"));
            }

            if(btProperty != null){
                nameValuePairs.add(new BasicNameValuePair("bt_max_conn", String.valueOf(btProperty.getMaxConnection())));
                nameValuePairs.add(new BasicNameValuePair("bt_max_down_rate", String.valueOf(btProperty.getMaxDownloadRate())));
                nameValuePairs.add(new BasicNameValuePair("bt_max_num", String.valueOf(btProperty.getMaxConcurrentDownload())));
                nameValuePairs.add(new BasicNameValuePair("bt_max_up_rate", String.valueOf(btProperty.getMaxUploadRate())));
                nameValuePairs.add(new BasicNameValuePair("bt_proxy_auth", btProperty.isProxyAuth() ? "1" : "0"));
                nameValuePairs.add(new BasicNameValuePair("bt_proxy_hostname", btProperty.getProxyHostname()));
                nameValuePairs.add(new BasicNameValuePair("bt_proxy_password", btProperty.getProxyPassword()));
                nameValuePairs.add(new BasicNameValuePair("bt_proxy_port", String.valueOf(btProperty.getProxyPort())));
                nameValuePairs.add(new BasicNameValuePair("bt_proxy_type", String.valueOf(btProperty.getProxyType())));
                nameValuePairs.add(new BasicNameValuePair("bt_proxy_user", btProperty.getProxyUserName()));
                // The share ratio is a double, so 1.5 is sent as "1.5" and 2 as "2.0".
                nameValuePairs.add(new BasicNameValuePair("bt_share_ratio", String.valueOf(btProperty.getShareRate())));
                nameValuePairs.add(new BasicNameValuePair("bt_share_time", String.valueOf(btProperty.getShareTime())));
                nameValuePairs.add(new BasicNameValuePair("bt_torrent_max_conn", String.valueOf(btProperty.getTorrentMaxConnection())));
                nameValuePairs.add(new BasicNameValuePair("bt_torrent_max_up", String.valueOf(btProperty.getTorrentMaxUploadRate())));
                nameValuePairs.add(new BasicNameValuePair("bt_upnp_forward", btProperty.isUPnPForward() ? "1" : "0"));
                nameValuePairs.add(new BasicNameValuePair("bt_dht", btProperty.isDHT() ? "1" : "0"));
                nameValuePairs.add(new BasicNameValuePair("bt_dht_port", String.valueOf(btProperty.getDHTPort())));
                nameValuePairs.add(new BasicNameValuePair("bt_encrypt", btProperty.isEncrypt() ? "1" : "0"));
                nameValuePairs.add(new BasicNameValuePair("bt_port_from", String.valueOf(btProperty.getPortFrom())));
                nameValuePairs.add(new BasicNameValuePair("bt_port_to", String.valueOf(btProperty.getPortTo())));
            }

            if(rssProperty != null){
                nameValuePairs.add(new BasicNameValuePair("rss_enable", rssProperty.isRSSEnable() ? "1" : "0"));
                nameValuePairs.add(new BasicNameValuePair("rss_check_update_time", String.valueOf(rssProperty.getCheckUpdateTime())));
            }

            if(ftpProperty != null){
                nameValuePairs.add(new BasicNameValuePair("ftp_max_down_rate", String.valueOf(ftpProperty.getMaxDownloadRate())));
                nameValuePairs.add(new BasicNameValuePair("ftp_max_num", String.valueOf(ftpProperty.getMaxConcurrentDownload())));
            }

            if(httpProperty != null){
                nameValuePairs.add(new BasicNameValuePair("http_max_down_rate", String.valueOf(httpProperty.getMaxDownloadRate())));
                nameValuePairs.add(new BasicNameValuePair("http_max_num", String.valueOf(httpProperty.getMaxConcurrentDownload())));
            }

            // The sid field, not the session SID, is sent as the last form field.
            nameValuePairs.add(new BasicNameValuePair("sid", sid));
            // The logged copy of this body is masked with a regex. For example,
            // "a=1&bt_proxy_password=x%40y&b=2" is logged as "a=1&bt_proxy_password=***&b=2". The
            // (^|&) anchor keeps other field names that merely end in that text unmasked.
            String postData = getQuery(nameValuePairs);
            // the proxy password is masked before the post data is logged
            DebugLog.log(TAG + "setDownloadStationConfig postData:" + postData.replaceAll("(^|&)bt_proxy_password=[^&]*", "$1bt_proxy_password=***"));
            // doPost takes a path relative to the session's server rather than a full URL; the
            // body is the form text built above.
            response = QtsHttpConnection.doPost(mSession, "downloadstation/V4/Config/Set", postData, cancelController);
            int responseCode = response.getResponseCode();
            if (responseCode == 84
                    || responseCode == 96)
                throw new QtsHttpException();
            else if (responseCode == 101)
                throw new QtsHttpServerNotExistException();
            else if (responseCode == 102)
                throw new QtsHttpSSLCertificateException();

            String jsonString = response.getContent();
            DebugLog.log(TAG + "config jsonString:" + jsonString);
            if (jsonString != null) {
                QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
                int error = Integer.parseInt(jsonUtility.getTagValue("error"));

                // A non-zero error becomes QtsHttpParameterInvalidException, which the catch below
                // turns into a general QtsHttpException.
                if (error != STATUS_SUCCESS)
                    throw new QtsHttpParameterInvalidException();
            }

        } catch (Exception e) {
            // Every exception from the try, including the typed transport ones, reaches the caller
            // as a plain QtsHttpException.
            DebugLog.log(e.toString());
            throw new QtsHttpException();
        }
    }

    /**
     * Shared body of getAllTaskList and getTaskList: it POSTs a filter to Task/Query and turns
     * each data item into a DSTaskEntry. Status and type codes map to filter words, and the sid
     * field is sent. The totals and the overall down/up rates come from the reply. A null body
     * returns an empty DSTaskInfo with no list set.
     */
    private DSTaskInfo getGeneralTaskList(boolean getAll, int pageNumber, int statusType, int taskType, QtsHttpCancelController cancelController) throws Exception {

        DSTaskInfo taskInfo = new DSTaskInfo();
        ArrayList<DSTaskEntry> taskList = new ArrayList<DSTaskEntry>();

        // A zero or negative page is treated as page 1, so start never goes below 0.
        if (pageNumber <= 0) {
            pageNumber = 1;
        }
        String status = "";
        String type = "";

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        if (getAll) {
            // A limit of "0" is sent with no start/from/to when all tasks are requested.
            String limit = Integer.toString(0);
            nameValuePairs.add(new BasicNameValuePair("limit", limit));
        } else {
            // Pages hold 25 tasks. For example, page 3 gives start 50, from 50, to 75 and limit
            // 25. Very large page numbers overflow the int product.
            int start = (pageNumber - 1) * 25;

            String limit = Integer.toString(25);
            nameValuePairs.add(new BasicNameValuePair("limit", limit));
            String startString = Integer.toString(start);
            nameValuePairs.add(new BasicNameValuePair("start", startString));
            String from = Integer.toString(start);
            nameValuePairs.add(new BasicNameValuePair("from", from));
            String to = Integer.toString(start + 25);
            nameValuePairs.add(new BasicNameValuePair("to", to));
        }

        // Status codes 0 to 7 map to filter words. Any other code leaves status "" and sends that
        // empty value.
        switch (statusType) {
            case 0:
                status = "all";
                break;
            case 1:
                status = "waiting";
                break;
            case 2:
                status = "downloading";
                break;
            case 3:
                status = "paused";
                break;
            case 4:
                status = "stopped";
                break;
            case 5:
                status = "completed";
                break;
            case 6:
                status = "active";
                break;
            case 7:
                status = "inactive";
                break;
        }
        nameValuePairs.add(new BasicNameValuePair("status", status));

        // Task type codes 0 to 6 map to filter words. Any other code sends an empty type.
        switch (taskType) {
            case 0:
                type = "all";
                break;
            case 1:
                type = "bt";
                break;
            case 2:
                type = "ftp";
                break;
            case 3:
                type = "http";
                break;
            case 4:
                type = "qqdl";
                break;
            case 5:
                type = "thunder";
                break;
            case 6:
                type = "flashget";
                break;
        }
        nameValuePairs.add(new BasicNameValuePair("type", type));

        nameValuePairs.add(new BasicNameValuePair("sid", sid));

        String postData = getQuery(nameValuePairs);
        DebugLog.log(TAG + "getGeneralTaskList postData:" + postData);
        QtsHttpResponse response = QtsHttpConnection.doPost(mSession, "downloadstation/V4/Task/Query", postData, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "getGeneralTaskList jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility
                    .getTagValue("error"));
            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();

            int total = Integer.parseInt(jsonUtility
                    .getTagValue("total"));
            taskInfo.setTotal(total);

            // The status object is nested JSON text and is parsed again to read the overall
            // download and upload rates.
            String statusJsonStr = jsonUtility.getTagValue("status");
            QCL_JsonParser statusUtility = new QCL_JsonParser(statusJsonStr);
            int totalDownloadRate = statusUtility.getTagIntegerValue("down_rate");
            int totalUploadRate = statusUtility.getTagIntegerValue("up_rate");
            taskInfo.setTotalDownloadRate(totalDownloadRate);
            taskInfo.setTotalUploadRate(totalUploadRate);

            // Every key below except is_folder is read with a getX call and is required; a missing
            // key throws JSONException and aborts the whole list.
            JSONArray urls = jsonUtility.getJsonArray("data");
            for (int i = 0; i < urls.length(); i++) {
                DSTaskEntry entry = new DSTaskEntry();
                JSONObject url = urls.getJSONObject(i);

                String hash = url.getString("hash");
                entry.setTaskID(hash);

                int activity_time = url.getInt("activity_time");
                entry.setActivityTime(activity_time);

                int choose_files = url.getInt("choose_files");
                entry.setTotalChooseFile(choose_files);

                String comment = url.getString("comment");
                entry.setComment(comment);

                String create_time = url.getString("create_time");
                entry.setCreateTime(create_time);

                double done = url.getDouble("done");
                entry.setDoneSize(done);

                int down_rate = url.getInt("down_rate");
                entry.setDownloadRate(down_rate);

                double down_size = url.getDouble("down_size");
                entry.setDownloadSize(down_size);

                int error_url = url.getInt("error");
                entry.setError(error_url);

                int eta = url.getInt("eta");
                entry.setEta(eta);

                String finish_time = url.getString("finish_time");
                entry.setFinishTime(finish_time);

                // optInt gives 0 when is_folder is absent, so such tasks count as files.
                int is_folder = url.optInt("is_folder");
                entry.setIsFolder(is_folder == 0 ? false : true);

                String move = url.getString("move");
                entry.setDestFolder(move);

                String path = url.getString("path");
                entry.setPath(path);

                int peers = url.getInt("peers");
                entry.setPeers(peers);

                int priority = url.getInt("priority");
                entry.setPriority(priority);

                int progress = url.getInt("progress");
                entry.setProgress(progress);

                int seeds = url.getInt("seeds");
                entry.setSeeds(seeds);

                double share = url.getDouble("share");
                entry.setShare(share);

                double size = url.getDouble("size");
                entry.setSize(size);

                String source = url.getString("source");
                entry.setSource(source);

                String start_time = url.getString("start_time");
                entry.setStartTime(start_time);

                double total_down = url.getDouble("total_down");
                entry.setTotalDownladSize(total_down);

                String temp = url.getString("temp");
                entry.setTempFolder(temp);

                int total_files = url.getInt("total_files");
                entry.setTotalFileCount(total_files);

                double total_up = url.getDouble("total_up");
                entry.setTotalUploadSize(total_up);

                int uid = url.getInt("uid");
                entry.setUid(uid);

                int up_rate = url.getInt("up_rate");
                entry.setUploadRate(up_rate);

                String username = url.getString("username");
                entry.setUsername(username);

                double up_size = url.getDouble("up_size");
                entry.setUploadSize(up_size);

                String wake_up_time = url.getString("wakeup_time");
                entry.setWakeupTime(wake_up_time);

                String sourcename = url.getString("source_name");
                entry.setSourceName(sourcename);

                int category = url.getInt("category");
                // Only categories 0 and 1 are copied. Any other value leaves the entry's default
                // category unchanged.
                switch (category)
                {
                    case 0:
                        entry.setCategory(0);
                        break;

                    case 1:
                        entry.setCategory(1);
                        break;
                }

                int taskState = url.getInt("state");
                entry.setTaskState(taskState);

                taskList.add(entry);
            }

            taskInfo.setList(taskList);
        }

        return taskInfo;
    }

    /**
     * Sends the same Task/Query filter as the first page of getTaskList (limit 25 from 0) and
     * returns only the "total" field. The total counts every matching task, not just the 25 in the
     * page. A null body returns 0.
     */
    @Override
    public int getTaskCount(int statusType, int taskType,
                            QtsHttpCancelController cancelController) throws Exception {
        int taskCount = 0;

        String status = "";
        String type = "";

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        String limit = Integer.toString(25);
        nameValuePairs.add(new BasicNameValuePair("limit", limit));
        String startString = Integer.toString(0);
        nameValuePairs.add(new BasicNameValuePair("start", startString));
        String from = Integer.toString(0);
        nameValuePairs.add(new BasicNameValuePair("from", from));
        String to = Integer.toString(25);
        nameValuePairs.add(new BasicNameValuePair("to", to));

        // The status and type mappings are the same as in getGeneralTaskList; codes outside the
        // listed ranges send empty values.
        switch (statusType) {
            case 0:
                status = "all";
                break;
            case 1:
                status = "waiting";
                break;
            case 2:
                status = "downloading";
                break;
            case 3:
                status = "paused";
                break;
            case 4:
                status = "stopped";
                break;
            case 5:
                status = "completed";
                break;
            case 6:
                status = "active";
                break;
            case 7:
                status = "inactive";
                break;
        }
        nameValuePairs.add(new BasicNameValuePair("status", status));

        switch (taskType) {
            case 0:
                type = "all";
                break;
            case 1:
                type = "bt";
                break;
            case 2:
                type = "ftp";
                break;
            case 3:
                type = "http";
                break;
            case 4:
                type = "qqdl";
                break;
            case 5:
                type = "thunder";
                break;
            case 6:
                type = "flashget";
                break;
        }
        nameValuePairs.add(new BasicNameValuePair("type", type));

        nameValuePairs.add(new BasicNameValuePair("sid", sid));

        String postData = getQuery(nameValuePairs);
        DebugLog.log(TAG + "getTaskCount postData:" + postData);
        QtsHttpResponse response = QtsHttpConnection.doPost(mSession, "downloadstation/V4/Task/Query", postData, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "getTaskCount jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility
                    .getTagValue("error"));
            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();

            taskCount = Integer.parseInt(jsonUtility
                    .getTagValue("total"));
        }

        return taskCount;
    }

    @Override
    public DSTaskInfo getAllTaskList(int statusType, int taskType, QtsHttpCancelController cancelController) throws Exception {
        // All tasks are fetched with limit 0; the page number is ignored on this path.
        return getGeneralTaskList(true, 0, statusType, taskType, cancelController);
    }

    @Override
    public DSTaskInfo getTaskList(int pageNumber, int statusType, int taskType, QtsHttpCancelController cancelController) throws Exception {
        // Fetches one 25-task page; page numbers of zero or below are treated as page 1.
        return getGeneralTaskList(false, pageNumber, statusType, taskType, cancelController);
    }

    /**
     * POSTs one or more URLs to Task/AddUrl. Optional folders, user name, password and config file
     * are added only when non-empty, and the sid field is sent last. Each URL becomes its own
     * "url" pair, and getQuery keeps repeated names. A non-zero "error" throws
     * QtsHttpTaskFailedException carrying the raw error text.
     */
    @Override
    public void addURLTask(ArrayList<String> urlList, String temp, String move, String userName, String password, String configFileName, QtsHttpCancelController cancelController) throws Exception {
        DebugLog.log(TAG + "addDownloadURLTask");
        if (mSession == null) {
            DebugLog.log(TAG + "QCL_Session can't be null");
            return;
        }

        // An empty list logs and returns without sending a request.
        if (urlList != null && urlList.size() == 0) {
            DebugLog.log(TAG + "Task urls can't be zero");
            return;
        }

        QtsHttpResponse response;
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        if (temp != null && temp.length() > 0) {
            nameValuePairs.add(new BasicNameValuePair("temp", temp));
        }

        if (move != null && move.length() > 0) {
            nameValuePairs.add(new BasicNameValuePair("move", move));
        }

        for (String url : urlList) {
            nameValuePairs.add(new BasicNameValuePair("url", url));
        }

        if (userName != null && userName.length() > 0) {
            nameValuePairs.add(new BasicNameValuePair("user", userName));
        }

        if (password != null && password.length() > 0) {
            // Uses android.util.Base64 with DEFAULT flags, which adds line breaks, including a
            // trailing newline. For example, "abc" becomes "YWJj\n", which getQuery sends as
            // "YWJj%0A".
            String psw = android.util.Base64.encodeToString(password.getBytes("UTF-8"), android.util.Base64.DEFAULT);
            nameValuePairs.add(new BasicNameValuePair("pass", psw));
        }
        if (configFileName != null && configFileName.length() > 0) {
            nameValuePairs.add(new BasicNameValuePair("config", configFileName));
        }

        nameValuePairs.add(new BasicNameValuePair("sid", sid));

        // The logged copy of this body has its pass value replaced by *** through the (^|&)pass=
        // pattern. For example, "url=x&pass=YWJj%0A&sid=s" is logged as "url=x&pass=***&sid=s".
        String postData = getQuery(nameValuePairs);
        // the password is masked before the post data is logged
        DebugLog.log(TAG + "addDownloadURLTask postData:" + postData.replaceAll("(^|&)pass=[^&]*", "$1pass=***"));
        response = QtsHttpConnection.doPost(mSession, "downloadstation/V4/Task/AddUrl", postData, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "config jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            String errorInfo = jsonUtility.getTagValue("error");
            int error = Integer.parseInt(errorInfo);
            if(error != STATUS_SUCCESS)
            {
                // The raw error text, for example "3", travels inside the exception so callers can
                // show or map it.
                throw new QtsHttpTaskFailedException(errorInfo);
            }
        }
    }

    /**
     * Uploads a local torrent file to Task/AddTorrent with the session SID, temp and move folders
     * and show=0. It returns null when the session or path is null, or when the file does not
     * exist, without sending a request. Error 0 returns a DSFileInfo with upload status 1, the
     * path and the file name. Error codes that the chain does not list, such as 2, also return
     * null.
     */
    @Override
    public DSFileInfo addTorrentTask(String filePath, String temp, String move, QtsHttpCancelController cancelController) throws Exception {
        DebugLog.log(TAG + "addDownloadURLTask");
        if (mSession == null) {
            DebugLog.log(TAG + "QCL_Session can't be null");
            return null;
        }

        if (filePath == null) {
            DebugLog.log(TAG + "file path can not be null");
            return null;
        }
        QtsHttpResponse response;
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("sid", mSession.getSID());
        builder.appendQueryParameter("temp", temp);
        builder.appendQueryParameter("move", move);
        builder.appendQueryParameter("show", "0");
        // Uri.Builder percent-encodes each value, so getEncodedQuery gives
        // "sid=...&temp=...&move=...&show=0" with spaces written as %20.
        String destURL = "downloadstation/V4/Task/AddTorrent?" + builder.build().getEncodedQuery();
        DebugLog.log(TAG + "addDownloadURLTask destURL:" + destURL);

        // The upload goes through DSHttpHelper instead of QtsHttpConnection, but its response
        // codes are mapped the same way.
        response = DSHttpHelper.uplaodFile(mSession, destURL, filePath, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "config jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility.getTagValue("error"));
            // -1 is reported as a network connection failure. 0x2000 has its own exception type.
            // Codes 1, 3 to 8 and 0x4002 all become plain QtsHttpException.
            if (error == -1)
            {
                throw new QtsHttpNetworkConnectionFailedException();
            } else if (error == 0) {
                // The file's own path and name go back in the result, not anything the server
                // returned.
                DSFileInfo fileInfo = new DSFileInfo();
                fileInfo.setUploadStatus(1);
                fileInfo.setPath(filePath);
                fileInfo.setName(file.getName());
                return fileInfo;
            } else if (error == 1) {
                throw new QtsHttpException();
            } else if (error == 3) {
                throw new QtsHttpException();
            } else if (error == 4) {
                throw new QtsHttpException();
            } else if (error == 5) {
                throw new QtsHttpException();
            } else if (error == 6) {
                throw new QtsHttpException();
            } else if (error == 7) {
                throw new QtsHttpException();
            } else if (error == 8) {
                throw new QtsHttpException();
            } else if (error == 0x2000) {
                throw new QtsNoTaskAvailableException();
            } else if (error == 0x4002) {
                throw new QtsHttpException();
            }
        }
        return null;
    }

    /**
     * Reads the overall task counts and rates from Task/Status with the session SID. All count and
     * rate keys in "data" are required. A null body returns an empty DSTotalTaskStatus.
     */
    @Override
    public DSTotalTaskStatus getTotalTaskStatus(QtsHttpCancelController cancelController) throws Exception {

        DSTotalTaskStatus totalTaskStatus = new DSTotalTaskStatus();

        int port = 0;
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        else
            port = mSession.getPortNum();

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Task/Status?sid=%s", mSession.getHostName(), String.valueOf(port), mSession.getSID());
        DebugLog.log(TAG + "getTotalTaskStatus destUrl:" + destURL);
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "getTotalTaskStatus jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility
                    .getTagValue("error"));
            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();

            // The data object is nested JSON text and is parsed again.
            JSONObject json = new JSONObject(jsonUtility.getTagValue("data"));

            int all = json.getInt("all");
            totalTaskStatus.setAllCount(all);
            int url = json.getInt("url");
            totalTaskStatus.setUrlCount(url);
            int bt = json.getInt("bt");
            totalTaskStatus.setBtCount(bt);
            int active = json.getInt("active");
            totalTaskStatus.setActiveCount(active);
            int inactive = json.getInt("inactive");
            totalTaskStatus.setInactiveCount(inactive);

            int downloading = json.getInt("downloading");
            totalTaskStatus.setDownloadingCount(downloading);
            int paused = json.getInt("paused");
            totalTaskStatus.setPausedCount(paused);
            int stopped = json.getInt("stopped");
            totalTaskStatus.setStoppedCount(stopped);
            int completed = json.getInt("completed");
            totalTaskStatus.setCompletedCount(completed);

            int down_rate = json.getInt("down_rate");
            totalTaskStatus.setDownloadRate(down_rate);
            int up_rate = json.getInt("up_rate");
            totalTaskStatus.setUploadRate(up_rate);

            // When seeding is present only the count is set; when it is absent,
            // setHasSeeding(false) records that the reply had no such field.
            if (json.has("seeding")) {
                int seeding = json.getInt("seeding");
                totalTaskStatus.setSeedingCount(seeding);
            } else {
                totalTaskStatus.setHasSeeding(false);
            }
        }

        return totalTaskStatus;
    }

    /**
     * Starts tasks through Task/Start using the session SID. all sends hash=all. Otherwise the
     * task IDs are joined into repeated hash parameters: IDs a, b and c give "a&hash=b&hash=c", so
     * the URL ends in hash=a&hash=b&hash=c. An empty list sends hash with an empty value. The IDs
     * go into the URL without encoding.
     */
    @Override
    public void startTask(boolean all, ArrayList<DSTaskEntry> taskEntryList, QtsHttpCancelController cancelController) throws Exception {
        QtsHttpResponse response;
        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        int port = mSession.getPortNum();
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        String hash = "";
        if (!all) {
            int count = 0;
            // count marks the first ID, which is written without the "&hash=" separator that goes
            // before each later one.
            for (int i = 0; i < taskEntryList.size(); i++) {
                count++;
                if (count == 1) {
                    hash += taskEntryList.get(i).getTaskID();
                } else {
                    hash += "&hash=";
                    hash += taskEntryList.get(i).getTaskID();
                }
            }
        } else {
            hash = "all";
        }
        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Task/Start?sid=%s&hash=%s", mSession.getHostName(), String.valueOf(port), mSession.getSID(), hash);
        DebugLog.log(TAG + "startTask destUrl:" + destURL);
        response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "startTask jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility.getTagValue("error"));

            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Stops tasks through Task/Stop, building the hash list the same way as startTask: all gives
     * hash=all, otherwise the IDs are joined with &hash=. A non-zero error throws
     * QtsHttpParameterInvalidException.
     */
    @Override
    public void stopTask(boolean all, ArrayList<DSTaskEntry> taskEntryList, QtsHttpCancelController cancelController) throws Exception {
        QtsHttpResponse response;
        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        int port = mSession.getPortNum();
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        String hash = "";
        if (!all) {
            int count = 0;
            for (int i = 0; i < taskEntryList.size(); i++) {
                count++;
                if (count == 1) {
                    hash += taskEntryList.get(i).getTaskID();
                } else {
                    hash += "&hash=";
                    hash += taskEntryList.get(i).getTaskID();
                }
            }
        } else {
            hash = "all";
        }

        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Task/Stop?sid=%s&hash=%s", mSession.getHostName(), String.valueOf(port), mSession.getSID(), hash);
        DebugLog.log(TAG + "stopTask destUrl:" + destURL);
        response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);

        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "stopTask jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility.getTagValue("error"));
            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Pauses tasks through Task/Pause for the given number of minutes, building the hash list like
     * startTask. The minute count is sent as the time parameter.
     */
    @Override
    public void pauseTask(boolean all, ArrayList<DSTaskEntry> taskEntryList, int minute, QtsHttpCancelController cancelController) throws Exception {
        QtsHttpResponse response;
        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        int port = mSession.getPortNum();
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        String hash = "";
        if (!all) {
            int count = 0;
            for (int i = 0; i < taskEntryList.size(); i++) {
                count++;
                if (count == 1) {
                    hash += taskEntryList.get(i).getTaskID();
                } else {
                    hash += "&hash=";
                    hash += taskEntryList.get(i).getTaskID();
                }
            }
        } else {
            hash = "all";
        }
        // Negative minutes are sent as 0; for example, -5 becomes time=0.
        if (minute < 0) {
            minute = 0;
        }

        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Task/Pause?sid=%s&hash=%s&time=%s", mSession.getHostName(), String.valueOf(port), mSession.getSID(), hash, minute);
        DebugLog.log(TAG + "pauseTask destUrl:" + destURL);
        response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "pauseTask jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility.getTagValue("error"));

            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Moves one task's priority through Task/Priority: 0 is sent as "top", 1 as "up" and 2 as
     * "down". Any other value sends an empty priority parameter. The task ID is sent without URL
     * encoding.
     */
    @Override
    public void setTaskPriority(DSTaskEntry taskEntry, int priority, QtsHttpCancelController cancelController) throws Exception {
        QtsHttpResponse response;
        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        int port = mSession.getPortNum();
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        String priority_string = "";
        switch (priority) {
            case 0:
                priority_string = "top";
                break;

            case 1:
                priority_string = "up";
                break;

            case 2:
                priority_string = "down";
                break;

            default:
                break;
        }

        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Task/Priority" + "?sid=%s&hash=%s&priority=%s", mSession.getHostName(), String.valueOf(port), mSession.getSID(), taskEntry.getTaskID(), priority_string);
        DebugLog.log(TAG + "setTaskPriority destUrl:" + destURL);
        response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);

        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "setTaskPriority jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility.getTagValue("error"));
            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Removes tasks through Task/Remove, with the same hash list as startTask. deleteTaskOnly sets
     * completed=1 or 0, and deleteAll sets clean=1 or 0. For example, all with both flags false
     * gives hash=all&completed=0&clean=0.
     */
    @Override
    public void removeTask(boolean all, ArrayList<DSTaskEntry> taskEntryList, boolean deleteTaskOnly, boolean deleteAll, QtsHttpCancelController cancelController) throws Exception {
        QtsHttpResponse response;
        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        int port = mSession.getPortNum();
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        String hash = "";
        if (!all) {
            int count = 0;
            for (int i = 0; i < taskEntryList.size(); i++) {
                count++;
                if (count == 1) {
                    hash += taskEntryList.get(i).getTaskID();
                } else {
                    hash += "&hash=";
                    hash += taskEntryList.get(i).getTaskID();
                }
            }
        } else {
            hash = "all";
        }
        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Task/Remove?sid=%s&hash=%s&completed=%s&clean=%s",
                mSession.getHostName(), String.valueOf(port), mSession.getSID(), hash, deleteTaskOnly ? 1 : 0, deleteAll ? 1 : 0);
        DebugLog.log(TAG + "removeTask destUrl:" + destURL);
        response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "removeTask jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility.getTagValue("error"));
            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Lists search add-ons through Addon/Query. hasRSS sets force=1 or 0. Every add-on field is
     * required except the tch and sch descriptions, and a missing required key throws
     * JSONException for the whole list.
     */
    @Override
    public ArrayList<DSAddonEntry> getAddonList(boolean hasRSS, QtsHttpCancelController cancelController) throws Exception {

        ArrayList<DSAddonEntry> addonList = new ArrayList<DSAddonEntry>();

        int port = 0;
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        else
            port = mSession.getPortNum();

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Addon/Query?sid=%s&force=%s", mSession.getHostName(), String.valueOf(port), mSession.getSID(), hasRSS ? 1 : 0);
        DebugLog.log(TAG + "getAddonList destUrl:" + destURL);
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "getAddonList jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility
                    .getTagValue("error"));
            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();

            JSONArray urls = jsonUtility.getJsonArray("data");
            for (int i = 0; i < urls.length(); i++) {
                DSAddonEntry entry = new DSAddonEntry();
                HashMap<String, String> descriptionMap = new HashMap<String, String>();

                JSONObject url = urls.getJSONObject(i);

                String addon = url.getString("addon");
                entry.setName(addon);
                String name = url.getString("name");
                entry.setDisplayName(name);
                String author = url.getString("author");
                entry.setAuthor(author);
                String dependencies = url.getString("dependencies");
                entry.setDependencies(dependencies);
                String user_name = url.getString("username");
                entry.setUsername(user_name);
                String version = url.getString("version");
                entry.setVersion(version);
                String website = url.getString("website");
                entry.setWebsite(website);
                int enabled = url.getInt("enabled");
                // The integer flags map to booleans the same way: 0 gives false and any other
                // value gives true.
                entry.setIsEnable(enabled == 0 ? false : true);
                int has_download = url.getInt("has_download");
                entry.setHasDownload(has_download == 0 ? false : true);
                int has_rss = url.getInt("has_rss");
                entry.setHasRSS(has_rss == 0 ? false : true);
                int has_search = url.getInt("has_search");
                entry.setHasSearch(has_search == 0 ? false : true);
                int has_verify = url.getInt("has_verify");
                entry.setHasVerify(has_verify == 0 ? false : true);

                JSONObject jsonDescription = url.getJSONObject("description");
                String jsonDescriptionString = jsonDescription.toString();

                String eng = jsonDescription.getString("eng");
                descriptionMap.put("eng", eng);
                // Optional descriptions are detected with a substring search for the quoted key on
                // the serialized object; "eng" is required. For example, {"eng":"x","tch":"y"}
                // gives a map with eng and tch.
                if (jsonDescriptionString.contains("\"tch\"")) {
                    String tch = jsonDescription.getString("tch");
                    descriptionMap.put("tch", tch);
                }
                if (jsonDescriptionString.contains("\"sch\"")) {
                    String sch = jsonDescription.getString("sch");
                    descriptionMap.put("sch", sch);
                }

                entry.setDescription(descriptionMap);

                addonList.add(entry);
            }
        }

        return addonList;
    }

    /**
     * Runs an add-on search through Addon/Search. Only the keyword is URL-encoded; the add-on name
     * and category go into the URL as they are, and limit is formatted through %s. Every field of
     * each result is required.
     */
    @Override
    public ArrayList<DSSearchBTResultEntry> getSearchBTList(DSAddonEntry entry, String keyword, String category, int limit, QtsHttpCancelController cancelController) throws Exception {

        ArrayList<DSSearchBTResultEntry> searchResultList = new ArrayList<DSSearchBTResultEntry>();

        int port = 0;
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        else
            port = mSession.getPortNum();

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        // The keyword is encoded as UTF-8 form text, so "big file" is sent as big+file.
        String keywordString = URLEncoder.encode(keyword, "UTF-8");
        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Addon/Search?sid=%s&addon=%s&keyword=%s&category=%s&limit=%s",
                mSession.getHostName(), String.valueOf(port), mSession.getSID(), entry.getName(), keywordString, category, limit);
        DebugLog.log(TAG + "getSearchBTList destUrl:" + destURL);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "getSearchBTList jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility
                    .getTagValue("error"));
            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();

            JSONArray urls = jsonUtility.getJsonArray("data");
            for (int i = 0; i < urls.length(); i++) {
                DSSearchBTResultEntry resultEntry = new DSSearchBTResultEntry();
                JSONObject url = urls.getJSONObject(i);

                String name = url.getString("name");
                resultEntry.setName(name);
                String category_search = url.getString("category");
                resultEntry.setCategory(category_search);
                String enclosure_url = url.getString("enclosure_url");
                resultEntry.setGetLink(enclosure_url);
                String link = url.getString("link");
                resultEntry.setGetWebPage(link);
                String src = url.getString("src");
                resultEntry.setGetSrc(src);
                String time = url.getString("time");
                resultEntry.setTime(time);
                int peers = url.getInt("peers");
                resultEntry.setPeers(peers);
                int seeds = url.getInt("seeds");
                resultEntry.setSeeds(seeds);
                double size = url.getDouble("size");
                resultEntry.setSize(size);

                searchResultList.add(resultEntry);
            }
        }

        return searchResultList;
    }

    /**
     * Adds an RSS feed through Rss/Add. The temp folder, destination folder, title and source URL
     * are each URL-encoded before being placed in the query. A non-zero "error" throws
     * QtsHttpParameterInvalidException.
     */
    @Override
    public void addRSS(DSRSSEntry entry, QtsHttpCancelController cancelController) throws Exception {

        int port = 0;
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        else
            port = mSession.getPortNum();

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Rss/Add?sid=%s&temp=%s&move=%s&title=%s&url=%s",
                mSession.getHostName(), String.valueOf(port), mSession.getSID(),
                URLEncoder.encode(entry.getTempFolder(), "UTF-8"), URLEncoder.encode(entry.getDestFolder(), "UTF-8"),
                URLEncoder.encode(entry.getTitle(), "UTF-8"), URLEncoder.encode(entry.getSource(), "UTF-8"));
        DebugLog.log(TAG + "addRSS destUrl:" + destURL);
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "addRSS jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility
                    .getTagValue("error"));
            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Lists RSS feeds from Rss/Query. This reply's "error" field is not checked; the data array is
     * read directly, and every field of each entry is required.
     */
    @Override
    public ArrayList<DSRSSEntry> getRSSList(QtsHttpCancelController cancelController) throws Exception {

        ArrayList<DSRSSEntry> RSSList = new ArrayList<DSRSSEntry>();

        int port = 0;
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        else
            port = mSession.getPortNum();

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Rss/Query?sid=%s", mSession.getHostName(), String.valueOf(port), mSession.getSID());
        DebugLog.log(TAG + "getRSSList destUrl:" + destURL);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "getRSSList jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);

            JSONArray urls = jsonUtility.getJsonArray("data");
            for (int i = 0; i < urls.length(); i++) {
                DSRSSEntry entry = new DSRSSEntry();
                JSONObject url = urls.getJSONObject(i);

                String move = url.getString("move");
                entry.setDestFolder(move);
                String user_name = url.getString("username");
                entry.setOwnerName(user_name);
                String rss_hash = url.getString("rss_hash");
                entry.setRSSHash(rss_hash);
                String source = url.getString("source");
                entry.setSource(source);
                String temp = url.getString("temp");
                entry.setTempFolder(temp);
                String title = url.getString("title");
                entry.setTitle(title);
                String uid = url.getString("uid");
                entry.setUID(uid);

                RSSList.add(entry);
            }
        }

        return RSSList;
    }

    /**
     * Updates an RSS feed through Rss/Update with the same encoded fields as addRSS, plus the
     * feed's hash, which is sent without encoding.
     */
    @Override
    public void updateRSS(DSRSSEntry entry, QtsHttpCancelController cancelController) throws Exception {

        int port = 0;
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        else
            port = mSession.getPortNum();

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Rss/Update?sid=%s&temp=%s&move=%s&title=%s&url=%s&hash=%s",
                mSession.getHostName(), String.valueOf(port), mSession.getSID(),
                URLEncoder.encode(entry.getTempFolder(), "UTF-8"), URLEncoder.encode(entry.getDestFolder(), "UTF-8"),
                URLEncoder.encode(entry.getTitle(), "UTF-8"), URLEncoder.encode(entry.getSource(), "UTF-8"),
                entry.getRSSHash());
        DebugLog.log(TAG + "updateRSS destUrl:" + destURL);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "updateRSS jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility
                    .getTagValue("error"));
            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Removes the RSS feed identified by its hash through Rss/Remove. A non-zero "error" throws
     * QtsHttpParameterInvalidException.
     */
    @Override
    public void removeRSS(DSRSSEntry entry, QtsHttpCancelController cancelController) throws Exception {

        int port = 0;
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        else
            port = mSession.getPortNum();

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Rss/Remove?sid=%s&hash=%s",
                mSession.getHostName(), String.valueOf(port), mSession.getSID(), entry.getRSSHash());
        DebugLog.log(TAG + "removeRSS destUrl:" + destURL);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "removeRSS jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility
                    .getTagValue("error"));
            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Lists RSS feed items from Rss/QueryFeed without checking "error". Each item must have every
     * field read below.
     */
    @Override
    public ArrayList<DSRSSFeedEntry> getRSSFeedList(QtsHttpCancelController cancelController) throws Exception {

        ArrayList<DSRSSFeedEntry> feedList = new ArrayList<DSRSSFeedEntry>();

        int port = 0;
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        else
            port = mSession.getPortNum();

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Rss/QueryFeed?sid=%s", mSession.getHostName(), String.valueOf(port), mSession.getSID());
        DebugLog.log(TAG + "getRSSFeedList destUrl:" + destURL);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "getRSSFeedList jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);

            JSONArray urls = jsonUtility.getJsonArray("data");
            for (int i = 0; i < urls.length(); i++) {
                DSRSSFeedEntry entry = new DSRSSFeedEntry();
                JSONObject url = urls.getJSONObject(i);

                String feed_hash = url.getString("feed_hash");
                entry.setFeedHash(feed_hash);
                String feed_source = url.getString("feed_source");
                entry.setFeedSource(feed_source);
                String state = url.getString("state");
                // A state that reads as the text "null" is stored as -1; any other value must be
                // an integer string, for example "2" gives 2, or parseInt throws.
                if ("null".equals(state)) {
                    entry.setFeedState(-1);
                } else {
                    entry.setFeedState(Integer.parseInt(state));
                }
                String feed_title = url.getString("feed_title");
                entry.setFeedTitle(feed_title);
                String user_name = url.getString("username");
                entry.setOwnerName(user_name);
                String hash = url.getString("hash");
                entry.setRSSHash(hash);
                String source = url.getString("source");
                entry.setSource(source);
                String title = url.getString("title");
                entry.setTitle(title);
                String uid = url.getString("uid");
                entry.setUID(uid);

                feedList.add(entry);
            }
        }

        return feedList;
    }

    /**
     * Asks the server to refresh the feed identified by its hash through Rss/UpdateFeed. A
     * non-zero "error" throws QtsHttpParameterInvalidException.
     */
    @Override
    public void updateRSSFeed(DSRSSEntry entry, QtsHttpCancelController cancelController) throws Exception {

        int port = 0;
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        else
            port = mSession.getPortNum();

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Rss/UpdateFeed?sid=%s&hash=%s",
                mSession.getHostName(), String.valueOf(port), mSession.getSID(), entry.getRSSHash());
        DebugLog.log(TAG + "updateRSSFeed destUrl:" + destURL);
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "updateRSSFeed jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility
                    .getTagValue("error"));
            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Adds an RSS filter job through Rss/AddJob. The title, inclusion, exclusion and episode text
     * are URL-encoded; the RSS hash is not. quality and interval are formatted with %d, and the
     * episode filter flag is sent as enable=1 or 0.
     */
    @Override
    public void addRSSJob(DSRSSJobEntry entry, QtsHttpCancelController cancelController) throws Exception {

        int port = 0;
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        else
            port = mSession.getPortNum();

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Rss/AddJob" +
                        "?sid=%s&hash=%s&title=%s&inclusion=%s&exclusion=%s&quality=%d&episode=%s&enable=%d&interval=%d",
                mSession.getHostName(), String.valueOf(port), mSession.getSID(), entry.getRssHash(),
                URLEncoder.encode(entry.getTitle(), "UTF-8"), URLEncoder.encode(entry.getInclusion(), "UTF-8"),
                URLEncoder.encode(entry.getExclusion(), "UTF-8"), entry.getQuality(),
                URLEncoder.encode(entry.getEpisode(), "UTF-8"), entry.isEpisodeFilterEnable() ? 1 : 0, entry.getInterval());

        DebugLog.log(TAG + "addRSSJob destUrl:" + destURL);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "addRSSJob jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility
                    .getTagValue("error"));
            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Lists the filter jobs of one RSS feed from Rss/QueryJob without checking "error". Each job's
     * hash comes from the "job" key, and enable 0 turns the episode filter off while any other
     * value turns it on.
     */
    @Override
    public ArrayList<DSRSSJobEntry> getRSSJobList(DSRSSEntry entry, QtsHttpCancelController cancelController) throws Exception {
        ArrayList<DSRSSJobEntry> jobList = new ArrayList<DSRSSJobEntry>();

        int port = 0;
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        else
            port = mSession.getPortNum();

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Rss/QueryJob?sid=%s&hash=%s", mSession.getHostName(), String.valueOf(port), mSession.getSID(), entry.getRSSHash());
        DebugLog.log(TAG + "getRSSJobList destUrl:" + destURL);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "getRSSJobList jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);

            JSONArray urls = jsonUtility.getJsonArray("data");
            for (int i = 0; i < urls.length(); i++) {
                DSRSSJobEntry job = new DSRSSJobEntry();
                JSONObject url = urls.getJSONObject(i);

                String episode = url.getString("episode");
                job.setEpisode(episode);
                int enable = url.getInt("enable");
                if (enable == 0){
                    job.setEpisodeFilterEnable(false);
                }else{
                    job.setEpisodeFilterEnable(true);
                }
                String exclusion = url.getString("exclusion");
                job.setExclusion(exclusion);
                String inclusion = url.getString("inclusion");
                job.setInclusion(inclusion);
                int interval = url.getInt("interval");
                job.setInterval(interval);
                String job_hash = url.getString("job");
                job.setJobHash(job_hash);
                int uid = url.getInt("uid");
                job.setOwnerUID(uid);
                int quality = url.getInt("quality");
                job.setQuality(quality);
                String rss_hash = url.getString("rss_hash");
                job.setRssHash(rss_hash);
                String title = url.getString("title");
                job.setTitle(title);

                jobList.add(job);
            }
        }

        return jobList;
    }

    /**
     * Updates a filter job through Rss/UpdateJob with the same fields and encoding as addRSSJob,
     * plus job=<job hash> to select the job.
     */
    @Override
    public void updateRSSJob(DSRSSJobEntry entry, QtsHttpCancelController cancelController) throws Exception {

        int port = 0;
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        else
            port = mSession.getPortNum();

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Rss/UpdateJob?sid=%s&hash=%s&title=%s&inclusion=%s&exclusion=%s&quality=%d&episode=%s&enable=%d&interval=%d&job=%s",
                mSession.getHostName(), String.valueOf(port), mSession.getSID(), entry.getRssHash(),
                URLEncoder.encode(entry.getTitle(), "UTF-8"), URLEncoder.encode(entry.getInclusion(), "UTF-8"),
                URLEncoder.encode(entry.getExclusion(), "UTF-8"), entry.getQuality(),
                URLEncoder.encode(entry.getEpisode(), "UTF-8"), entry.isEpisodeFilterEnable() ? 1 : 0, entry.getInterval(), entry.getJobHash());
        DebugLog.log(TAG + "updateRSSJob destUrl:" + destURL);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "updateRSSJob jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility
                    .getTagValue("error"));
            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Removes a filter job through Rss/RemoveJob, identified by its RSS hash and job hash, both
     * sent unencoded.
     */
    @Override
    public void removeRSSJob(DSRSSJobEntry entry, QtsHttpCancelController cancelController) throws Exception {

        int port = 0;
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        else
            port = mSession.getPortNum();

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Rss/RemoveJob?sid=%s&hash=%s&job=%s",
                mSession.getHostName(), String.valueOf(port), mSession.getSID(), entry.getRssHash(), entry.getJobHash());
        DebugLog.log(TAG + "removeRSSJob destUrl:" + destURL);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "removeRSSJob jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility
                    .getTagValue("error"));
            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Lists stored target accounts from Account/Query. A non-zero "error" throws
     * QtsHttpParameterInvalidException. An enable value of 0 marks an account disabled, and any
     * other value marks it enabled.
     */
    @Override
    public ArrayList<DSTargetAccountEntry> getTargetAccountList(QtsHttpCancelController cancelController) throws Exception {

        ArrayList<DSTargetAccountEntry> targetAccountList = new ArrayList<DSTargetAccountEntry>();

        int port = 0;
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        else
            port = mSession.getPortNum();

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Account/Query?sid=%s", mSession.getHostName(), String.valueOf(port), mSession.getSID());
        DebugLog.log(TAG + "getTargetAccountList destUrl:" + destURL);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "getTargetAccountList jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility.getTagValue("error"));
            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();

            JSONArray urls = jsonUtility.getJsonArray("data");
            for (int i = 0; i < urls.length(); i++) {
                DSTargetAccountEntry entry = new DSTargetAccountEntry();
                JSONObject url = urls.getJSONObject(i);

                String hash = url.getString("hash");
                entry.setTargetAccountID(hash);
                String name = url.getString("name");
                entry.setAliasName(name);
                String user_name = url.getString("username");
                entry.setUserName(user_name);
                int enable = url.getInt("enable");
                entry.setIsEnabled(enable == 0 ? false : true);

                targetAccountList.add(entry);
            }
        }

        return targetAccountList;
    }

    /**
     * Adds a target account through Account/Add. The password is Base64-encoded from UTF-8 bytes
     * and then URL-encoded; the alias and user name are URL-encoded as well. For example, password
     * "ab" is sent as "YWI%3D", and enabled is sent as 1 or 0.
     */
    @Override
    public void addTargetAccount(DSTargetAccountEntry entry, QtsHttpCancelController cancelController) throws Exception {

        byte[] encodePassword = (new Base64()).encode(entry.getPassword().getBytes("UTF-8"));
        String passwordString = URLEncoder.encode(new String(encodePassword), "UTF-8");

        int port = 0;
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        else
            port = mSession.getPortNum();

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Account/Add?sid=%s&name=%s&username=%s&password=%s&enable=%s",
                mSession.getHostName(), String.valueOf(port), mSession.getSID(),
                URLEncoder.encode(entry.getAliasName(), "UTF-8"), URLEncoder.encode(entry.getUserName(), "UTF-8"),
                passwordString, entry.isEnabled() ? 1 : 0);
        // the password is masked before the URL is logged
        DebugLog.log(TAG + "addTargetAccount destUrl:" + destURL.replace("&password=" + passwordString + "&", "&password=***&"));

        // The logged URL replaces "&password=<value>&" with "&password=***&". This matches because
        // enable always follows password in the format string.
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "addTargetAccount jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility.getTagValue("error"));
            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Updates a target account through Account/Update, with the same password encoding and log
     * masking as addTargetAccount. The account ID is added as hash, without encoding.
     */
    @Override
    public void updateTargetAccount(DSTargetAccountEntry entry, QtsHttpCancelController cancelController) throws Exception {

        byte[] encodePassword = (new Base64()).encode(entry.getPassword().getBytes("UTF-8"));
        String passwordString = URLEncoder.encode(new String(encodePassword), "UTF-8");

        int port = 0;
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        else
            port = mSession.getPortNum();

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Account/Update?sid=%s&hash=%s&name=%s&username=%s&password=%s&enable=%s",
                mSession.getHostName(), String.valueOf(port), mSession.getSID(), entry.getTargetAccountID(),
                URLEncoder.encode(entry.getAliasName(), "UTF-8"), URLEncoder.encode(entry.getUserName(), "UTF-8"),
                passwordString, entry.isEnabled() ? 1 : 0);
        // the password is masked before the URL is logged
        DebugLog.log(TAG + "updateTargetAccount destUrl:" + destURL.replace("&password=" + passwordString + "&", "&password=***&"));

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "updateTargetAccount jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility.getTagValue("error"));
            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Removes the target account whose ID is sent as hash through Account/Remove. A non-zero
     * "error" throws QtsHttpParameterInvalidException.
     */
    @Override
    public void removeTargetAccount(DSTargetAccountEntry entry, QtsHttpCancelController cancelController) throws Exception {

        int port = 0;
        if (mSession.isSecureConnection())
            port = mSession.getSSLPortNum();
        else
            port = mSession.getPortNum();

        String protocol = mSession.isSecureConnection() ? SSLON : SSLOFF;
        String destURL = protocol + String.format("://%s:%s/downloadstation/V4/Account/Remove?sid=%s&hash=%s",
                mSession.getHostName(), String.valueOf(port), mSession.getSID(), entry.getTargetAccountID());
        DebugLog.log(TAG + "removeTargetAccount destUrl:" + destURL);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destURL, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84
                || responseCode == 96)
            throw new QtsHttpException();
        else if (responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if (responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        String jsonString = response.getContent();
        DebugLog.log(TAG + "removeTargetAccount jsonString:" + jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonUtility = new QCL_JsonParser(jsonString);
            int error = Integer.parseInt(jsonUtility.getTagValue("error"));
            if (error != STATUS_SUCCESS)
                throw new QtsHttpParameterInvalidException();
        }
    }

}
