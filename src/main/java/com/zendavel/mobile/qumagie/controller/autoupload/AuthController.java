/*
 * Authenticates against a storage server through its CGI endpoints and keeps the resulting session
 * current. login walks the candidate addresses from the auth info in order. For each one it may
 * first confirm by CUID or MAC0 that the address reaches the expected device, then sends
 * credentials to authLogin.cgi, retries on fallback ports, and on success fills a QCL_Session and
 * writes identity, model, port and token data back into the QCL_Server. Results reach callers
 * through the QBW_CommandResultController as an error code, a continue-login flag and the last
 * address and port, which loginTwoStepVerification, sendSecurityCodeByMail and getSecurityQuestion
 * read later to reach the same endpoint. Network calls go through private GET helpers that
 * register the open connection on the controller, stop reading once it is cancelled, and turn
 * failures into error codes while returning an empty string.
 */
package com.zendavel.mobile.qumagie.controller.autoupload;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.zendavel.mobile.qumagie.QuMagieApp;
import com.zendavel.mobile.qumagie.common.CommonFunctions;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.component.autoupload.CuidInfo;
import com.zendavel.mobile.qumagie.common.component.autoupload.SystemInfo;
import com.zendavel.mobile.qumagie.common.util.HttpRequestHelper;
import com.zendavel.qdk.qtshttpapi.nassystem.XMLGettersSettersGetAllMacAddress;
import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI;
import com.lanmetro.base.wrapper.loginmanager.QBW_LoginStatusListener;
import com.lanmetro.base.wrapper.loginmanager.QBW_ProgressUpdateCallback;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_AuthInfo;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SecurityLoginInfo;
import com.lanmetro.cerificate.CertificateHelper;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.definevalue.QCL_LoginResult;
import com.lanmetro.common.library.parser.QCL_SaxXMLParser;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.common.library.util.QCL_PasswordEncode;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.util.HttpRequestSSLUtil;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AuthController implements QBW_AuthenticationAPI {

    /**
     * Results of getQsyncCgiStatus. HIDDEN means the sync feature is off, QSYNCCSRV selects
     * getCgiConnectPath(true) and UTILREQUEST selects getCgiConnectPath(false). UNKNOWN is only an
     * input value, telling verifyQsyncSid and getQsyncSid to look the status up themselves.
     */
    public static final int QSYNC_HIDDEN = 0;
    public static final int QSYNC_UTILREQUEST = 1;
    public static final int QSYNC_QSYNCCSRV = 2;
    public static final int QSYNC_UNKNOWN = 3;

    /**
     * Upper bound for the recursive retries in getQsyncSid. A call whose retryTime exceeds this
     * returns 1 without making a request.
     */
    private static final int MAX_LOGIN_RETRY_COUNT = 5;

    /**
     * Scheme prefixes. Sessions hold one of these as getSSL(), so equality with SSLOFF is how the
     * session-based calls choose plain HTTP for setRequest.
     */
    public static final String SSLOFF = "http://";
    public static final String SSLON = "https://";

    /**
     * Default system ports written back to the server after a login through the loopback address
     * or connect type 4 or 5, when no internal port is known.
     */
    private static final String SSLOFF_NUMBER = "8080";
    private static final String SSLON_NUMBER = "443";

    /**
     * Modes for loginTwoStepVerification. BY_CODE sends security_code, BY_NORMAL repeats the plain
     * credential request, and BY_ANSWER or any other value sends security_answer.
     */
    public static final int TWO_STEP_VERIFY_BY_ANSWER = 0;
    public static final int TWO_STEP_VERIFY_BY_CODE = 1;
    public static final int TWO_STEP_VERIFY_BY_NORMAL = 2;

    /**
     * Return codes of verifyQsyncSid. getQsyncSid also returns -1 and -2 unchanged when the
     * server's status field carries them.
     */
    public static final int WMF2_SUCCESS = 0;
    public static final int WMF2_FAILED = 1;
    public static final int WMF2_QSYNC_NOT_ENABLE = -1;
    public static final int WMF2_NOT_QSYNC_USER = -2;

    /**
     * Public static ports that this class never assigns. The getters below return them as they
     * are, so they read 0 until other code sets them.
     */
    public static int mInternalHttpPort = 0;
    public static int mInternalHttpsPort = 0;
    public static int mExternalHttpPort = 0;
    public static int mExternalHttpsPort = 0;

    /**
     * Appended to the authLogin.cgi requests that carry credentials, in login, the two-step call,
     * the mail request and the question request. verify and validateStationStatus do not use it.
     */
    private static final String loginSubTag = "&service=1&serviceKey=1&force_to_check_2sv=1";

    /**
     * Process-wide context, set through setContext and read back only through getContext.
     */
    private static Context mContext = null;

    public static int getInternalHttpPort() {
        return mInternalHttpPort;
    }

    public static int getInternalHttpsPort() {
        return mInternalHttpsPort;
    }

    public static int getExternalHttpPort() {
        return mExternalHttpPort;
    }

    public static int getExternalHttpsPort() {
        return mExternalHttpsPort;
    }

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * Reads the version field from the JSON that utilRequest.cgi returns on the session's host.
     * Success returns early without touching the controller. A missing field, an empty reply or
     * any exception returns an empty string and, when ctx is given, sets
     * LOGIN_CONNECT_TO_SERVER_FAILED.
     */
    public static String getFileStationAppVersion(QCL_Session session, QBW_CommandResultController ctx) {
        String result = "";
        try {
            // A null session yields an empty host, so no request is made.
            String host = (session != null) ? session.getServerHost() : "";
            if(host!=""){
                String utilUrl = session.getSSL() + host + session.getPort() +
                        "/cgi-bin/filemanager/utilRequest.cgi";
                DebugLog.log("destUrl: " + utilUrl);
                String response;
                if (session.getSSL().equals(SSLOFF)) {
                    // The 5-argument setRequest applies 10 second connect and 15 second read
                    // timeouts, which are shorter than those of the login overload.
                    response = setRequest(session, null, utilUrl, true, ctx);
                } else {
                    response = setRequest(session, null, utilUrl, false, ctx);
                }
                DebugLog.log("response: "+response.toString());
                // An empty reply makes the JSONObject constructor throw, so a connection failure
                // ends in the catch and the failure code below.
                JSONObject receivingJSON = new JSONObject(response);
                // A JSON reply without version is reported with the same failure code as an
                // unreachable host.
                if (receivingJSON.has("version")) {
                    String version = receivingJSON.getString("version");
                    result = version;
                    return result;
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        if (ctx != null) ctx.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
        return result;
    }

    /**
     * Maps the default locale to the three-letter code that getSecurityQuestion sends as q_lang.
     * Chinese splits on country, so zh with TW gives TCH and zh with CN gives SCH. Any language
     * not listed falls back to ENG.
     */
    public static String securityQuestionLanguageMapping(){
        String local = "";
        String country = "";
        try {
            local = Locale.getDefault().getLanguage();
            DebugLog.log("language = "+local);
            country = Locale.getDefault().getCountry();
            DebugLog.log("country is "+country);
        } catch (Exception e) {
            DebugLog.log("e = "+e);
            local = "ENG";
        }
        if (local.equals("zh")) {
            if (country.equalsIgnoreCase("TW")) {
                return "TCH";
            } else {
                return "SCH";
            }
        } else if( local.equalsIgnoreCase("ja")){
            return "JPN";
        } else if( local.equalsIgnoreCase("ro")){
            return "ROM";
        } else if( local.equalsIgnoreCase("el")){
            return "GRK";
        } else if( local.equalsIgnoreCase("de")){
            return "GER";
        } else if( local.equalsIgnoreCase("es")){
            return "SPA";
        } else if( local.equalsIgnoreCase("pl")){
            return "POL";
        } else if( local.equalsIgnoreCase("nl")){
            return "DUT";
        } else if( local.equalsIgnoreCase("cs")){
            return "CZE";
        } else if( local.equalsIgnoreCase("it")){
            return "ITA";
        } else if( local.equalsIgnoreCase("pt")){
            return "POR";
        } else if( local.equalsIgnoreCase("hu")){
            return "HUN";
        } else if( local.equalsIgnoreCase("fi")){
            return "FIN";
        } else if( local.equalsIgnoreCase("fr")){
            return "FRE";
        } else if( local.equalsIgnoreCase("ko")){
            return "KOR";
        } else if( local.equalsIgnoreCase("th")){
            return "THA";
        } else if( local.equalsIgnoreCase("ru")){
            return "RUS";
        } else if( local.equalsIgnoreCase("da")){
            return "DAN";
        } else if( local.equalsIgnoreCase("nb")){
            return "NOR";
        } else if( local.equalsIgnoreCase("tr")){
            return "TUR";
        } else if( local.equalsIgnoreCase("sv")){
            return "SWE";
        } else if( local.equalsIgnoreCase("es")){
            return "ESM";
        } else if( local.equalsIgnoreCase("en")){
            return "ENG";
        } else {
            return "ENG";
        }
    }

    /**
     * Fetches the network settings XML from sysRequest.cgi using the session's sid and returns the
     * first MAC address in upper case. A null session, an empty list or any exception returns an
     * empty string.
     */
    public static String getNASMac0Info(QCL_Session session, QBW_CommandResultController ctx) {

        if (session == null) {
            return "";
        }

        try {
            String mac0 = "";
            String host = session.getServerHost();
            String response = "";
            if (host != "") {
                // The count parameter is a random integer below 100000, so consecutive requests
                // carry different query strings.
                String destUrl = session.getSSL() + host + session.getPort() +
                        "/cgi-bin/sys/sysRequest.cgi?subfunc=net_setting" +
                        "&count=" + (int) (Math.random() * 100000) +
                        "&sid=" + session.getSid();

                if (session.getSSL().equals(SSLOFF)) { // disable ssl
                    response = setRequest(session, null, destUrl, true, ctx);
                } else {
                    response = setRequest(session, null, destUrl, false, ctx);
                }
            }

            // The response is parsed even when no request was made; any parse failure lands in the
            // catch and returns an empty string.
            XMLGettersSettersGetAllMacAddress getAllMacAddressXmlHandler = new XMLGettersSettersGetAllMacAddress();
            QCL_SaxXMLParser parser = new QCL_SaxXMLParser(response,getAllMacAddressXmlHandler);
            getAllMacAddressXmlHandler = (XMLGettersSettersGetAllMacAddress) parser.getParseData();
            // Only the first address in the list is used, e.g. a list of three adapters yields the
            // first one.
            ArrayList<String> macList = getAllMacAddressXmlHandler.getAllMacAddressList();
            if(macList!=null && macList.size()>0){
                mac0 = macList.get(0);
            }

            // A null entry is turned into an empty string, so callers can test isEmpty without a
            // null check.
            if(mac0==null){
                mac0 = "";
            } else if(!mac0.isEmpty()){
                mac0 = mac0.toUpperCase();
            }
            return mac0;

        } catch (Exception e) {
            DebugLog.log(e);
        }
        return "";
    }

    /**
     * Asks qsyncsrvPrepare.cgi, before any login, for the device's CUID and MAC0 for the given
     * user at nasip:port, so login can check the address before sending credentials. A field
     * missing from the reply stays empty. An exception empties mac0 but keeps a CUID already read.
     * A CuidInfo is returned in every case.
     */
    public static CuidInfo getCuidBeforeLogin(QCL_Server server,String nasip, int loginMethod, String port, QBW_CommandResultController ctx) {
        String cuid = "";
        String mac0 = "";
        CuidInfo cuidInfo = new CuidInfo();
        try {
            String destUrl = "";
            String response = "";

            String scheme;
            boolean useHttp;
            // SSL flag "0" selects http and a plain HttpURLConnection; any other value selects
            // https.
            if (server.getSSL().equals("0")) {
                scheme = SSLOFF;
                useHttp = true;
            } else {
                scheme = SSLON;
                useHttp = false;
            }

            // The user name is URL-encoded, and replaceBlank turns the + that the encoder uses for
            // a space into %20.
            destUrl = scheme + nasip + ":" + port +"/cgi-bin/qsync/qsyncsrvPrepare.cgi?user=" + replaceBlank(URLEncoder.encode(server.getUsername(), "UTF-8"));
            // Uses the loginMethod overload, so loginMethod 5 or 6 gets 60 second timeouts. A
            // certificate or redirect failure is left on ctx as an error code, which login checks
            // right after this call.
            response = setRequest(null,server, destUrl, useHttp, loginMethod,ctx);

            if (!response.isEmpty()) {
                JSONObject jsonObj = new JSONObject(response);
                // Keys are tested by searching the raw text, so a reply that lacks the text never
                // reaches getString.
                if (response.contains("CUID")) {
                    cuid = jsonObj.getString("CUID");
                }
                if (response.contains("MAC0")) {
                    mac0 = jsonObj.getString("MAC0");
                }
            }

        } catch (Exception e) {
            DebugLog.log(e);
            mac0 = "";
        }
        cuidInfo.setCuid(cuid);
        cuidInfo.setMac0(mac0);
        return cuidInfo;
    }

    /**
     * Same pre-login query as getCuidBeforeLogin but against filemanager/qsyncPrepare.cgi,
     * returning only MAC0 as colon-separated upper-case pairs. An empty reply or a missing key
     * returns an empty string. If an exception follows the read of MAC0, such as a value shorter
     * than ten characters, the value as read is returned unformatted.
     */
    public static String getMAC0BeforeLogin(QCL_Server server,String nasip, int loginMethod, String port, QBW_CommandResultController ctx) {
        String mac0 = "";
        try {
            String destUrl = "";
            String response = "";

            String scheme;
            boolean useHttp;
            if (server.getSSL().equals("0")) {
                scheme = SSLOFF;
                useHttp = true;
            } else {
                scheme = SSLON;
                useHttp = false;
            }

            destUrl = scheme + nasip + ":" + port + "/cgi-bin/filemanager/qsyncPrepare.cgi?user=" + replaceBlank(URLEncoder.encode(server.getUsername(), "UTF-8"));
            response = setRequest(null,server, destUrl, useHttp, loginMethod,ctx);

            if (response.isEmpty()) return "";

            JSONObject jsonObj = new JSONObject(response);
            if (response.contains("MAC0")) {
                mac0 = jsonObj.getString("MAC0");

                // Splits the value into pairs, e.g. 0011aabbcc22 becomes 00:11:AA:BB:CC:22 after
                // toUpperCase. Everything past the tenth character lands in the last group.
                mac0 = mac0.substring(0, 2) + ":" + mac0.substring(2, 4)
                        + ":" + mac0.substring(4, 6) + ":" + mac0.substring(6, 8)
                        + ":" + mac0.substring(8, 10) + ":" + mac0.substring(10);
                return mac0.toUpperCase();
            }

        } catch (Exception e) {
            DebugLog.log(e);
            return mac0;
        }
        return "";
    }

    /**
     * Requests the device UID through utilRequest.cgi. It returns an empty string on an empty
     * reply or on any exception, including a reply without a UID key.
     */
    public static String getNASUidAfterLogin(QCL_Session session){
        String nasUid = "";
        try{
            String destUrl = session.getSSL() + session.getServerHost() +
                    session.getPort() + "/cgi-bin/filemanager/utilRequest.cgi?func=qbox_get_nas_uid&sid=";
            // An empty sync sid means none has been obtained, so the login sid is sent instead.
            if(session.getQsyncSid().isEmpty()){
                destUrl += session.getSid();
            } else {
                destUrl += session.getQsyncSid();
            }
            DebugLog.log("destUrl: " + destUrl);

            // HttpRequestHelper performs this request, not setRequest, so no controller is
            // registered and no error code is set.
            String xmlString = HttpRequestHelper.get(destUrl,session);
            DebugLog.log("xmlString: " + xmlString);
            if(!xmlString.isEmpty()){
                JSONObject json = new JSONObject(xmlString);
                nasUid = json.getString("UID");
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return nasUid;
    }

    /**
     * Pre-login UID lookup from qsyncPrepare.cgi at the server's stored host and port rather than
     * at a candidate address. Like the post-login variant, it returns an empty string on an empty
     * reply or any exception.
     */
    public static String getNASUidBeforeLogin(QCL_Server server){
        String nasUid = "";
        try {
            String destUrl = "";
            String xmlString = "";
            if(server.getSSL().equals("0")) {
                destUrl = SSLOFF;
            }else {
                destUrl = SSLON;
            }
            destUrl += server.getHost() + ":" + server.getPort() + "/cgi-bin/filemanager/qsyncPrepare.cgi?user=" + server.getUsername();
            DebugLog.log("destUrl: " + destUrl);

            xmlString = HttpRequestHelper.get(destUrl,server);
            DebugLog.log("xmlString: " + xmlString);
            if(!xmlString.isEmpty()) {
                JSONObject json = new JSONObject(xmlString);
                nasUid = json.getString("UID");
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return nasUid;
    }

    /**
     * Returns the trimmed text of the first version element inside the first firmware element,
     * e.g. <firmware><version> 5.0.1 </version></firmware> gives 5.0.1. A missing level or null
     * text returns an empty string. login and loginTwoStepVerification use the result for their
     * firmware gate and their session.
     */
    public static String parseFirmwareVersion(Document doc) {
        String firmwareVersion = "";
        if (doc == null) {
            DebugLog.log("doc is null! wth!?");
            return firmwareVersion;
        }

        // normalize merges adjacent text nodes, so item(0) below holds the whole text rather than
        // a fragment of it.
        doc.getDocumentElement().normalize();
        DebugLog.log("Xml document root: " + doc.getDocumentElement().getNodeName());

        Element firmwareElement = null;
        // getElementsByTagName searches the whole tree, so the first firmware element anywhere in
        // the document is used.
        NodeList firmwareNodeList = doc.getElementsByTagName("firmware");
        if (firmwareNodeList == null) {
            return firmwareVersion;
        }

        firmwareElement = (Element) firmwareNodeList.item(0);
        // An element without children cannot hold a version element, so the search stops here.
        if (firmwareElement == null || firmwareElement.hasChildNodes() == false) {
            return firmwareVersion;
        }

        Element versionElement = null;
        NodeList versionNodeList = firmwareElement.getElementsByTagName("version");
        if (versionNodeList == null) {
            DebugLog.log("versionNodeList is null! wth!?");
            return firmwareVersion;
        }

        versionElement = (Element) versionNodeList.item(0);
        if (versionElement == null) {
            DebugLog.log("versionNode is null! wth!?");
            return firmwareVersion;
        }

        NodeList versionTextNode = versionElement.getChildNodes();
        if (versionTextNode == null || versionTextNode.item(0) == null) {
            DebugLog.log("versionNodeList or versionNodeList.item(0) is null! wth!?");
            return firmwareVersion;
        }

        // Only the first child's value is read; after normalize that is the full text when the
        // element holds plain text.
        firmwareVersion = versionTextNode.item(0).getNodeValue();
        DebugLog.log("Firmware Version: " + firmwareVersion);
        if (firmwareVersion == null) {
            return "";
        }

        return firmwareVersion.trim();
    }

    /**
     * Same walk as parseFirmwareVersion, over model and then modelName, returning the trimmed name
     * or an empty string when any level is missing.
     */
    public static String parseModelName(Document doc) {
        String modelName = "";
        if (doc == null) {
            DebugLog.log("doc is null! wth!?");
            return modelName;
        }

        doc.getDocumentElement().normalize();
        DebugLog.log("Xml document root: " + doc.getDocumentElement().getNodeName());

        Element modelElement = null;
        NodeList modelNodeList = doc.getElementsByTagName("model");
        if (modelNodeList == null) {
            DebugLog.log("modelNodeList is null! wth!?");
            return modelName;
        }

        modelElement = (Element) modelNodeList.item(0);
        if (modelElement == null || modelElement.hasChildNodes() == false) {
            DebugLog.log("modelElement is null or has no child nodes! wth!?");
            return modelName;
        }

        Element nameElement = null;
        NodeList nameNodeList = modelElement.getElementsByTagName("modelName");
        if (nameNodeList == null) {
            DebugLog.log("modelNameNodeList is null! wth!?");
            return modelName;
        }

        nameElement = (Element) nameNodeList.item(0);
        if (nameElement == null) {
            DebugLog.log("modelNameElement is null! wth!?");
            return modelName;
        }

        NodeList versionTextNode = nameElement.getChildNodes();
        if (versionTextNode == null || versionTextNode.item(0) == null) {
            DebugLog.log("nameNodeList or versionNodeList.item(0) is null! wth!?");
            return modelName;
        }

        modelName = versionTextNode.item(0).getNodeValue();
        DebugLog.log("modelName: " + modelName);
        if (modelName == null) {
            return "";
        }

        return modelName.trim();
    }

    /**
     * Probes ip:port with a short GET through setUrlRequest and returns the elapsed milliseconds,
     * or -1 when the URL is rejected with IllegalArgumentException. The reachability result is the
     * URL_STATUS code left on ctx. The timeout code is set first, so a cancelled probe that
     * records nothing else reads as a timeout. ctx is used before any null check, so it must be
     * non-null.
     */
    private static int checkUrlIsExist(String ip, String port, boolean https, String serverId, boolean forceTrust, QBW_CommandResultController ctx){
        int resultCode = 0;
        String destUrl = "";

        ctx.setErrorCode(QCL_LoginResult.URL_STATUS_FAIL_TIMEOUT);

        Date beginTime = new Date();
        Date endTime;

        // The marker address is probed on the loopback interface, matching how login rewrites the
        // same marker before dialling.
        if (ip.equalsIgnoreCase("my_qnap_cloud_link")) {
            ip = "127.0.0.1";
        }

        try {
            if (https) {
                destUrl = "https://" + ip + ":" + port;
                // The two branches differ only in the scheme; setUrlRequest chooses the connection
                // type from the https flag.
                setUrlRequest(destUrl,https, ctx,serverId,forceTrust);
            } else {
                destUrl = "http://" + ip + ":" + port;
                setUrlRequest(destUrl,https, ctx,serverId,forceTrust);
            }
            endTime = new Date();
            // Covers connecting and reading the whole body, e.g. a start at 1000 ms and an end at
            // 1250 ms gives 250.
            resultCode = (int) (endTime.getTime() - beginTime.getTime());
        } catch (IllegalArgumentException e) {
            System.out.println("Problem, timeout was invalid:");
            DebugLog.log(e);
            ctx.setErrorCode(QCL_LoginResult.URL_STATUS_FAIL_RESPONSE_ERROR);
            resultCode = -1; // bad address
        }

        return resultCode;
    }

    /**
     * Performs a GET with 3 second connect and read timeouts and returns the body with a newline
     * after each line, or an empty string on failure or cancellation. Unlike setRequest it records
     * URL_STATUS codes. For HTTPS it configures the connection through HttpRequestSSLUtil, using
     * the given serverId and forceTrust.
     */
    private static String setUrlRequest(String _url, boolean isHttps, QBW_CommandResultController ctx,String serverId, boolean forceTrust ) {
        URL url;
        HttpURLConnection httpUrlConnection = null;
        HttpsURLConnection httpsUrlConnection = null;
        BufferedReader bufferedReader;
        StringBuilder stringBuilder = null;

        try {
            if (!isHttps) {
                url = new URL(_url);
                httpUrlConnection = (HttpURLConnection) url.openConnection();
                httpUrlConnection.setUseCaches(false);
                httpUrlConnection.setDoOutput(false);
                httpUrlConnection.setDoInput(true);
                httpUrlConnection.setRequestMethod("GET");
                httpUrlConnection.setRequestProperty("User-Agent", "QNAP QuMagie for Android " + QuMagieApp.getVersion());
                // Three second timeouts keep the probe short compared with the 10 to 60 seconds
                // used by the setRequest overloads.
                httpUrlConnection.setConnectTimeout(3000);
                httpUrlConnection.setReadTimeout(3000);
                // Registers the live connection on ctx for the duration of the request; the
                // finally block clears it again.
                if (ctx != null) ctx.setHttpUrlConnection(httpUrlConnection);
                bufferedReader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
            } else {
                url = new URL(_url);
                httpsUrlConnection = (HttpsURLConnection) url.openConnection();

                // A new HttpRequestSSLUtil is built for each request, with a null first argument,
                // and applies its trust settings for serverId, with forceTrust passed through.
                new HttpRequestSSLUtil(null, serverId, forceTrust).setConnectionInfo(httpsUrlConnection);
                httpsUrlConnection.setUseCaches(false);
                httpsUrlConnection.setDoOutput(false);
                httpsUrlConnection.setDoInput(true);
                httpsUrlConnection.setRequestMethod("GET");
                httpsUrlConnection.setRequestProperty("User-Agent", "QNAP QuMagie for Android " + QuMagieApp.getVersion());
                httpsUrlConnection.setConnectTimeout(3000);
                httpsUrlConnection.setReadTimeout(3000);
                if (ctx != null) ctx.setHttpUrlConnection(httpsUrlConnection);
                bufferedReader = new BufferedReader(new InputStreamReader(httpsUrlConnection.getInputStream()));
            }

            String tempLine = "";
            stringBuilder = new StringBuilder();
            // Cancellation is checked after each line. When it is set, the connection is dropped
            // and the partial body discarded, so the caller gets an empty string.
            while ((tempLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(tempLine + "\n");
                if (ctx != null && ctx.isCancelled()) {
                    if (!isHttps) {
                        httpUrlConnection.disconnect();
                    } else {
                        httpsUrlConnection.disconnect();
                    }
                    stringBuilder = null;
                    break;
                }
            }
            // Success is recorded only when not cancelled, so a cancelled read keeps whatever code
            // ctx already held.
            if (ctx != null && !ctx.isCancelled()) ctx.setErrorCode(QCL_LoginResult.URL_STATUS_SUCCESS_HAS_RESPONSE);
            bufferedReader.close();
        } catch (SocketTimeoutException e) {
            if (ctx != null && !ctx.isCancelled())
                ctx.setErrorCode(QCL_LoginResult.URL_STATUS_FAIL_TIMEOUT);
            DebugLog.log(e);
        } catch (EOFException ex) {
            if (ctx != null && !ctx.isCancelled())
                ctx.setErrorCode(QCL_LoginResult.URL_STATUS_FAIL_RESPONSE_ERROR);
            DebugLog.log(ex);
        } catch (SSLHandshakeException ex) {
            if (ctx != null && !ctx.isCancelled())
                ctx.setErrorCode(QCL_LoginResult.URL_STATUS_FAIL_INVALID_CERTIFICATE);
            DebugLog.log(ex);
        } catch (IOException ex) {
            // Some certificate failures arrive as a plain IOException whose message contains "not
            // verified". These get the certificate code instead of the generic response error.
            if (ctx != null) {
                if (ex.getMessage().contains("not verified")) {
                    if (!ctx.isCancelled()) ctx.setErrorCode(QCL_LoginResult.URL_STATUS_FAIL_INVALID_CERTIFICATE);
                } else {
                    if (!ctx.isCancelled()) ctx.setErrorCode(QCL_LoginResult.URL_STATUS_FAIL_RESPONSE_ERROR);
                }
            }
            DebugLog.log(ex);
        } catch (Exception e) {
            DebugLog.log(e);
            if (!ctx.isCancelled()) ctx.setErrorCode(QCL_LoginResult.URL_STATUS_FAIL_RESPONSE_ERROR);
        } finally {
            if (ctx != null) ctx.setHttpUrlConnection(null);
        }
        // A discarded or never-started body yields an empty string, which callers treat as
        // failure.
        return (stringBuilder != null) ? stringBuilder.toString() : "";
    }
    /**
     * GET used by the session-based calls. For HTTPS, certificate handling comes from
     * CommonResource.setConnectionInfo, keyed by the unique ID and certificate-pass flag of
     * server, or else of the session's server. Returns the body with a newline per line. Returns
     * an empty string on a timeout, handshake or I/O failure, on cancellation, or on a same-host
     * HTTPS redirect. Failures set LOGIN_* codes on ctx unless it is cancelled.
     */
    private static String setRequest(QCL_Session session, QCL_Server server, String _url, boolean useHttp, QBW_CommandResultController ctx) {
        URL url;
        HttpURLConnection httpUrlConnection = null;
        HttpsURLConnection httpsUrlConnection = null;
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = null;

        try {
            if (useHttp) {
                url = new URL(_url);
                httpUrlConnection = (HttpURLConnection) url.openConnection();
                httpUrlConnection.setUseCaches(false);
                httpUrlConnection.setDoOutput(false);
                httpUrlConnection.setDoInput(true);
                httpUrlConnection.setRequestMethod("GET");
                httpUrlConnection.setRequestProperty("User-Agent", "QNAP QuMagie for Android " + QuMagieApp.getVersion());
                // The read timeout applies to each blocking read, not to the whole body.
                httpUrlConnection.setConnectTimeout(10000);
                httpUrlConnection.setReadTimeout(15000);
                if (ctx != null) ctx.setHttpUrlConnection(httpUrlConnection);
                bufferedReader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
            } else {
                url = new URL(_url);
                httpsUrlConnection = (HttpsURLConnection) url.openConnection();

                // server takes precedence over session. With neither, an empty ID and a false pass
                // flag are used.
                String serverID = (server != null) ? server.getUniqueID()
                        : (session != null) ? session.getServer().getUniqueID() : "";
                boolean isSSLCertificatePass = (server != null) ? server.isSslCertificatePass()
                        : (session != null) ? session.getServer().isSslCertificatePass() : false;

                CommonResource.setConnectionInfo(httpsUrlConnection, serverID, isSSLCertificatePass,null);

                httpsUrlConnection.setUseCaches(false);
                httpsUrlConnection.setDoOutput(false);
                httpsUrlConnection.setDoInput(true);
                httpsUrlConnection.setRequestMethod("GET");
                httpsUrlConnection.setRequestProperty("User-Agent", "QNAP QuMagie for Android " + QuMagieApp.getVersion());
                httpsUrlConnection.setConnectTimeout(10000);
                httpsUrlConnection.setReadTimeout(15000);
                if (ctx != null) ctx.setHttpUrlConnection(httpsUrlConnection);
                bufferedReader = new BufferedReader(new InputStreamReader(httpsUrlConnection.getInputStream()));
            }

            // a redirect to https on the same host is reported with its address and port instead of being read
            if ( useHttp && (httpUrlConnection != null) && _url!=null && _url.startsWith("http:") && (ctx == null || !ctx.isCancelled()) ) {
                // HttpURLConnection does not follow a redirect that switches from http to https,
                // so such a reply arrives here as a 3xx status instead of the target page.
                int statusCode = httpUrlConnection.getResponseCode();
                // Codes 301, 302, 303, 307 and 308 are all handled the same way.
                if ( (statusCode == HttpURLConnection.HTTP_MOVED_PERM) || (statusCode == HttpURLConnection.HTTP_MOVED_TEMP) ||
                        (statusCode == HttpURLConnection.HTTP_SEE_OTHER) || (statusCode == 307)
                        || (statusCode == 308)) {
                    String location = httpUrlConnection.getHeaderField("Location");
                    String locationIP = "";
                    String locationPort = "";

                    String remainUrlAfterIP = location.substring("https:".length());
                    int portStartIndex = remainUrlAfterIP.indexOf(":");
                    if( portStartIndex>0 ){
                        locationIP = remainUrlAfterIP.substring("//".length(), portStartIndex );
                        remainUrlAfterIP = remainUrlAfterIP.substring(portStartIndex);
                        int portFinalIndex = remainUrlAfterIP.indexOf("/");
                        if (portFinalIndex < 0) portFinalIndex = remainUrlAfterIP.length();
                        locationPort =  remainUrlAfterIP.substring(":".length(),portFinalIndex);
                    }

                    // Reported only when the target is https and the original URL contains the
                    // same host text. The address and port then go to ctx with
                    // LOGIN_SSL_REDIRECT_ERROR, which login checks after each request and returns
                    // on.
                    if( (remainUrlAfterIP!=null) && !remainUrlAfterIP.isEmpty() && !locationIP.isEmpty() &&
                            (location != null) && (location.startsWith("https:")) &&
                            _url.contains(locationIP)
                            ) {
                        ctx.setErrorCode(QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR);
                        ctx.setRedirectIpAddress(locationIP);
                        ctx.setRedirectPort(locationPort);
                        return "";
                    }
                }
            }


            String tempLine = "";
            stringBuilder = new StringBuilder();
            // As in setUrlRequest, cancellation during the read disconnects and discards the
            // partial body.
            while ((tempLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(tempLine + "\n");
                if (ctx != null && ctx.isCancelled()) {
                    if (useHttp) {
                        httpUrlConnection.disconnect();
                    } else {
                        httpsUrlConnection.disconnect();
                    }
                    stringBuilder = null;
                    break;
                }
            }
            bufferedReader.close();
        } catch(SocketTimeoutException e){
            if (ctx != null && !ctx.isCancelled())
                ctx.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TIMEOUT);
            DebugLog.log(e);
            return "";
        } catch(SSLHandshakeException ex){
            if (ctx != null && !ctx.isCancelled())
                ctx.setErrorCode(QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION);
            DebugLog.log(ex);
            return "";
        } catch(IOException ex){
            if (ctx != null) {
                if (ex.getMessage().contains("not verified")) {
                    if (!ctx.isCancelled()) ctx.setErrorCode(QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION);
                } else {
                    if (!ctx.isCancelled())
                        ctx.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
                }
            }
            DebugLog.log(ex);
            return "";
        } finally {
            // closeReader also runs after an early return or an exception, so the stream is not
            // left open. On success this is a second close, which has no effect on an already
            // closed BufferedReader.
            closeReader(bufferedReader);
            if (ctx != null) ctx.setHttpUrlConnection(null);
        }
        return (stringBuilder != null) ? stringBuilder.toString() : "";
    }

    /**
     * Null-tolerant close that logs instead of throwing, for use in finally blocks.
     */
    private static void closeReader(BufferedReader reader) {
        if (reader == null) return;
        try {
            reader.close();
        } catch (IOException e) {
            DebugLog.log(e);
        }
    }

    /**
     * Delegates with timeout -1, so the timeout is chosen from loginMethod.
     */
    private static String setRequest(QCL_Session session, QCL_Server server, String _url, boolean useHttp, int loginMethod, QBW_CommandResultController ctx) {
        return setRequest(session, server, _url ,useHttp, loginMethod, -1, ctx);
    }

    /**
     * GET used by login and the pre-login queries. A positive timeout is taken as seconds for both
     * the connect and the read, e.g. 120 gives 120000 ms. Otherwise loginMethod 5 or 6 gives 60000
     * ms and any other value 30000 ms. Besides the codes of the shorter overload, it maps
     * EOFException to LOGIN_SETREQUEST_EOFEXCEPTION. A failure before the body is read returns an
     * empty string.
     */
    private static String setRequest(QCL_Session session, QCL_Server server, String _url, boolean useHttp, int loginMethod, int timeout, QBW_CommandResultController ctx) {
        URL url;
        String result = "";
        HttpURLConnection httpUrlConnection = null;
        HttpsURLConnection httpsUrlConnection = null;
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = null;

        try {
            if (useHttp) {
                url = new URL(_url);
                httpUrlConnection = (HttpURLConnection) url.openConnection();
                httpUrlConnection.setUseCaches(false);
                httpUrlConnection.setDoOutput(false);
                httpUrlConnection.setDoInput(true);
                httpUrlConnection.setRequestMethod("GET");
                httpUrlConnection.setRequestProperty("User-Agent", "QNAP QuMagie for Android " + QuMagieApp.getVersion());

                // loginMethod 5 and 6 share the same 60 second setting; the two branches differ
                // only in what they log.
                if (timeout <= 0) {
                    if(loginMethod == 6){
                        DebugLog.log("loginMethod: " + loginMethod);
                        httpUrlConnection.setConnectTimeout(60000);
                        httpUrlConnection.setReadTimeout(60000);
                    } else if(loginMethod == 5){
                        DebugLog.log("loginMethod: " + loginMethod);
                        httpUrlConnection.setConnectTimeout(60000);
                        httpUrlConnection.setReadTimeout(60000);
                    }else {
                        httpUrlConnection.setConnectTimeout(30000);
                        httpUrlConnection.setReadTimeout(30000);
                    }
                }else {
                    // timeout is in seconds; multiplying by 1000 gives the milliseconds that the
                    // connection setters expect.
                    int tempTimeout = timeout*1000;
                    httpUrlConnection.setConnectTimeout(tempTimeout);
                    httpUrlConnection.setReadTimeout(tempTimeout);
                }
                if (ctx != null) ctx.setHttpUrlConnection(httpUrlConnection);
                bufferedReader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
            } else {
                url = new URL(_url);
                httpsUrlConnection = (HttpsURLConnection) url.openConnection();

                String serverID = (server != null) ? server.getUniqueID()
                        : (session != null) ? session.getServer().getUniqueID() : "";
                boolean isSSLCertificatePass = (server != null) ? server.isSslCertificatePass()
                        : (session != null) ? session.getServer().isSslCertificatePass() : false;

                CommonResource.setConnectionInfo(httpsUrlConnection, serverID, isSSLCertificatePass,null);
                httpsUrlConnection.setUseCaches(false);
                httpsUrlConnection.setDoOutput(false);
                httpsUrlConnection.setDoInput(true);
                httpsUrlConnection.setRequestMethod("GET");
                httpsUrlConnection.setRequestProperty("User-Agent", "QNAP QuMagie for Android " + QuMagieApp.getVersion());
                if (timeout <= 0) {
                    if(loginMethod == 6){
                        DebugLog.log("loginMethod: " + loginMethod);
                        httpsUrlConnection.setConnectTimeout(60000);
                        httpsUrlConnection.setReadTimeout(60000);
                    } else if(loginMethod == 5){
                        DebugLog.log("loginMethod: " + loginMethod);
                        httpsUrlConnection.setConnectTimeout(60000);
                        httpsUrlConnection.setReadTimeout(60000);
                    }else {
                        httpsUrlConnection.setConnectTimeout(30000);
                        httpsUrlConnection.setReadTimeout(30000);
                    }
                } else {
                    int tempTimeout = timeout*1000;
                    httpsUrlConnection.setConnectTimeout(tempTimeout);
                    httpsUrlConnection.setReadTimeout(tempTimeout);
                }

                if (ctx != null) ctx.setHttpUrlConnection(httpsUrlConnection);
                bufferedReader = new BufferedReader(new InputStreamReader(httpsUrlConnection.getInputStream()));
            }

            // a redirect to https on the same host is reported with its address and port instead of being read
            if ( useHttp && (httpUrlConnection != null) && _url!=null && _url.startsWith("http:") && (ctx == null || !ctx.isCancelled()) ) {
                // Same same-host redirect detection as in the shorter overload, including the
                // parse of Location into address and port.
                int statusCode = httpUrlConnection.getResponseCode();
                if ( (statusCode == HttpURLConnection.HTTP_MOVED_PERM) || (statusCode == HttpURLConnection.HTTP_MOVED_TEMP) ||
                        (statusCode == HttpURLConnection.HTTP_SEE_OTHER) || (statusCode == 307)
                        || (statusCode == 308)) {
                    String location = httpUrlConnection.getHeaderField("Location");
                    String locationIP = "";
                    String locationPort = "";

                    String remainUrlAfterIP = location.substring("https:".length());
                    int portStartIndex = remainUrlAfterIP.indexOf(":");
                    if( portStartIndex>0 ){
                        locationIP = remainUrlAfterIP.substring("//".length(), portStartIndex );
                        remainUrlAfterIP = remainUrlAfterIP.substring(portStartIndex);
                        int portFinalIndex = remainUrlAfterIP.indexOf("/");
                        if (portFinalIndex < 0) portFinalIndex = remainUrlAfterIP.length();
                        locationPort =  remainUrlAfterIP.substring(":".length(),portFinalIndex);
                    }

                    if( (remainUrlAfterIP!=null) && !remainUrlAfterIP.isEmpty() && !locationIP.isEmpty() &&
                            (location != null) && (location.startsWith("https:")) &&
                            _url.contains(locationIP)
                            ) {
                        ctx.setErrorCode(QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR);
                        ctx.setRedirectIpAddress(locationIP);
                        ctx.setRedirectPort(locationPort);
                        return "";
                    }
                }
            }

            String tempLine = "";
            stringBuilder = new StringBuilder();
            while ((tempLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(tempLine + "\n");
                if (ctx != null && ctx.isCancelled()) {
                    if (useHttp) {
                        httpUrlConnection.disconnect();
                    } else {
                        httpsUrlConnection.disconnect();
                    }
                    stringBuilder = null;
                    break;
                }
            }

            bufferedReader.close();
        } catch(SocketTimeoutException e){
            if (ctx != null && !ctx.isCancelled())
                ctx.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TIMEOUT);
            DebugLog.log(e);
        } catch(EOFException ex){
            if (ctx != null && !ctx.isCancelled())
                ctx.setErrorCode(QCL_LoginResult.LOGIN_SETREQUEST_EOFEXCEPTION);
            DebugLog.log(ex);
        } catch(SSLHandshakeException ex){
            if (ctx != null && !ctx.isCancelled())
                ctx.setErrorCode(QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION);
            DebugLog.log(ex);
        } catch(IOException ex){
            if (ctx != null) {
                // A certificate failure wrapped in a plain IOException is still reported as
                // LOGIN_CERTIFICATE_EXCEPTION when its message says "not verified".
                if (ex.getMessage().contains("not verified")) {
                    if (!ctx.isCancelled()) ctx.setErrorCode(QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION);
                } else {
                    if (!ctx.isCancelled())
                        ctx.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
                }
            }
            DebugLog.log(ex);
        } catch(Exception e) {
            DebugLog.log(e);
        } finally {
            closeReader(bufferedReader);
            if (ctx != null) ctx.setHttpUrlConnection(null);
        }

        return (stringBuilder != null) ? stringBuilder.toString() : result;
    }

    /**
     * Chooses the sync CGI variant. With isNeedGetSystemInfo it asks SystemController for live
     * status; otherwise it uses the values cached on the session's server, and with no server it
     * assumes the feature is on with no version. Disabled gives QSYNC_HIDDEN. Enabled with a
     * version that validNASFWversion accepts against 4.0.0 gives QSYNC_QSYNCCSRV. Any other
     * enabled case, or any exception, gives QSYNC_UTILREQUEST.
     */
    public static int getQsyncCgiStatus(QCL_Session session, boolean isNeedGetSystemInfo, QBW_CommandResultController commandResultController) {

        int getQsyncCgiStatus = QSYNC_UTILREQUEST;
        boolean isQsyncEnable = false;

        try {
            String version = "";
            if (isNeedGetSystemInfo) {
                SystemInfo systemStatus = SystemController.getSystemStatus(session);
                // A show_qsync value of 0 means disabled; any other value counts as enabled.
                isQsyncEnable = (systemStatus.getShow_qsync() == 0) ? false : true;
                version = systemStatus.getQsync_version();
            } else {
                if (session != null && session.getServer() != null) {
                    isQsyncEnable = session.getServer().isQsyncFolderEnable();
                    version = session.getServer().getQsyncVersion();
                } else {
                    // Without server data the feature is treated as enabled and the version stays
                    // empty, which resolves to QSYNC_UTILREQUEST.
                    isQsyncEnable = true;
                }
            }

            if (isQsyncEnable) {
                if(version != null && !version.isEmpty()){
                    // e.g. a sync version accepted against 4.0.0 selects QSYNC_QSYNCCSRV and
                    // therefore getCgiConnectPath(true) in the callers.
                    if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", version)) {
                        getQsyncCgiStatus = QSYNC_QSYNCCSRV;
                    } else {
                        getQsyncCgiStatus = QSYNC_UTILREQUEST;
                    }
                } else {
                    getQsyncCgiStatus = QSYNC_UTILREQUEST;
                }
            } else {
                getQsyncCgiStatus = QSYNC_HIDDEN;
            }

        } catch (Exception e) {
            DebugLog.log(e);
        }

        return getQsyncCgiStatus;
    }

    /**
     * Passes QSYNC_UNKNOWN, so the CGI variant is looked up with live system status.
     */
    public static int verifyQsyncSid(QCL_Session session, QBW_CommandResultController ctx) {
        return verifyQsyncSid(session, ctx, QSYNC_UNKNOWN);
    }

    /**
     * Checks the session's sync sid through qbox_get_qbox_info. Returns WMF2_SUCCESS only when
     * both qbox_function_enable and qbox_user_enable are 1. A hidden CGI returns
     * WMF2_QSYNC_NOT_ENABLE with no request. Every other outcome after the request clears the sync
     * sid. An exception gives WMF2_FAILED. Function flag 0, including a missing key, gives
     * WMF2_QSYNC_NOT_ENABLE; function 1 with user 0 gives WMF2_NOT_QSYNC_USER. Other values, e.g.
     * function 2 and user 1, give WMF2_FAILED.
     */
    public static int verifyQsyncSid(QCL_Session session, QBW_CommandResultController ctx, int qsyncCgiSwitch) {

        int functionEnable = 0;
        int userEnable = 0;
        try {

            // UNKNOWN costs an extra request, because getQsyncCgiStatus is asked for live system
            // status here.
            if(qsyncCgiSwitch==QSYNC_UNKNOWN){
                qsyncCgiSwitch = getQsyncCgiStatus(session, true, ctx);
            }
            if(qsyncCgiSwitch==QSYNC_HIDDEN) return WMF2_QSYNC_NOT_ENABLE;

            // The returned path is joined directly to func=, with no separator added here.
            String cgiUrl = CommonResource.getCgiConnectPath(qsyncCgiSwitch == QSYNC_QSYNCCSRV );

            // The sync sid, not the login sid, authenticates this request.
            String destUrl = session.getSSL() + session.getServerHost() +
                    session.getPort() + "/cgi-bin/"+ cgiUrl +
                    "func=qbox_get_qbox_info&sid=" + session.getQsyncSid();
            DebugLog.log("destUrl: " + destUrl);

            String response;
            if (session.getSSL().equals(SSLOFF)) {
                response = setRequest(session, null, destUrl, true, ctx);
            } else {
                response = setRequest(session, null, destUrl, false, ctx);
            }
            DebugLog.log("response: " + response);

            // An empty reply makes the JSONObject constructor throw, which clears the sync sid and
            // returns WMF2_FAILED.
            JSONObject receivingJSON = new JSONObject(response);
            if (receivingJSON.has("qbox_function_enable")) {
                functionEnable = receivingJSON.getInt("qbox_function_enable");
            }
            if (receivingJSON.has("qbox_user_enable")) {
                userEnable = receivingJSON.getInt("qbox_user_enable");
            }
            if (functionEnable == 1 && userEnable == 1) {
                return WMF2_SUCCESS;
            }
            session.setQsyncSid("");
        } catch (Exception e) {
            DebugLog.log(e);
            session.setQsyncSid("");
            return WMF2_FAILED;
        }

        if (functionEnable == 0) {
            return WMF2_QSYNC_NOT_ENABLE;
        } else if (userEnable == 0) {
            return WMF2_NOT_QSYNC_USER;
        }
        return WMF2_FAILED;
    }

    /**
     * Replaces every + with %20. Called on URLEncoder output, where a space becomes + and a
     * literal + becomes %2B, so only spaces are affected, e.g. "my user" encodes to my+user and
     * ends as my%20user.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str.contains("+")) {
            dest = str.replace("+", "%20");
        } else {
            dest = str;
        }
        return dest;
    }

    /**
     * Asks authLogin.cgi whether WFM2 is 1 for this session. If so, it returns true with
     * LOGIN_SUCCESS when the firmware fails the 4.0.0 check, when the user is admin, or when the
     * app list from sysinfoReq.cgi contains webFileManager; otherwise it sets
     * LOGIN_FILE_STATION_NO_PERMISSION. A WFM2 other than 1 sets a not-enabled code that depends
     * on session.isAdmin. Those cases return false. An empty reply or an exception sets
     * LOGIN_CONNECT_TO_SERVER_FAILED.
     */
    @Override
    public boolean validateStationStatus(QCL_Session session, QBW_CommandResultController ctx) {

        try {
            String host = session.getServerHost();
            if (host != "") {
                String authLoginUrl = session.getSSL() + host +
                        session.getPort() + "/cgi-bin/authLogin.cgi";
                DebugLog.log("destUrl: " + authLoginUrl);
                String response;
                if (session.getSSL().equals(SSLOFF)) {
                    response = setRequest(session, null, authLoginUrl, true, ctx);
                } else {
                    response = setRequest(session, null, authLoginUrl, false, ctx);
                }
                DebugLog.log("response: " + response.toString());
                // A cancelled call returns false at once, without overwriting the controller's
                // code.
                if (ctx != null && ctx.isCancelled()) {
                    return false;
                }
                if (response != null && response.length() > 0) {
                    CommonFunctions common = new CommonFunctions(response.toString());
                    // A missing or non-numeric WFM2 tag throws here and ends in the catch as a
                    // connection failure.
                    int wfmStatus = Integer.parseInt(common.getTagValue("WFM2"));
                    if (wfmStatus == 1) {


                        String firmwareVersion = session.getFirmwareVersion();
                        if (!QCL_FirmwareParserUtil.validNASFWversion("4.0.0", firmwareVersion)) {//[NAS FW] Under 4.0.0 no further check is needed
                            ctx.setErrorCode(QCL_LoginResult.LOGIN_SUCCESS);
                            return true;
                        } else if (session.getUsername().equals("admin")) {// [NAS FW] 4.0.0 above and admin login
                            ctx.setErrorCode(QCL_LoginResult.LOGIN_SUCCESS);
                            return true;
                        } else { // need to check if admin launched FILE STATION UI

                            String qpkgAppList;
                            String destUrl = session.getSSL() + host +
                                    session.getPort() + "/cgi-bin/sysinfoReq.cgi?appsjson=1&sid=" + session.getSid();
                            if (session.getSSL().equals(SSLOFF)) {
                                qpkgAppList = setRequest(session, null, destUrl, true, ctx);
                            } else {
                                qpkgAppList = setRequest(session, null, destUrl, false, ctx);
                            }

                            if (ctx != null && ctx.isCancelled()) {
                                return false;
                            } else if (qpkgAppList.length() > 0) {
                                if (qpkgAppList.contains("webFileManager")) { //admin launch FILE STATION UI
                                    ctx.setErrorCode(QCL_LoginResult.LOGIN_SUCCESS);
                                    return true;
                                } else { // admin not login for file station UI
                                    ctx.setErrorCode(QCL_LoginResult.LOGIN_FILE_STATION_NO_PERMISSION);
                                }
                            } else {
                                // An empty app list logs the session out before reporting no
                                // permission; a non-empty list without the app keeps the session.
                                logout(session, ctx);
                                ctx.setErrorCode(QCL_LoginResult.LOGIN_FILE_STATION_NO_PERMISSION);
                            }
                        }

                    } else if (session.isAdmin()) {
                        ctx.setErrorCode(QCL_LoginResult.LOGIN_FILE_STATION_NOT_ENABLE_ADMIN);
                    } else {
                        ctx.setErrorCode(QCL_LoginResult.LOGIN_FILE_STATION_NOT_ENABLE_NO_ADMIN);
                    }
                    return false;
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        if (ctx != null) ctx.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
        return false;
    }

    /**
     * Tries each address from authInfo.getIPInfoList in order until one authenticates. Returns the
     * filled session, or the session as it stands with the reason in commandResultController. For
     * each address it may confirm device identity before login, sends credentials, retries on
     * fallback ports, stops for two-step verification, applies a firmware gate, checks CUID or
     * MAC0 after login, writes identity and ports back to server, and checks WFM2 access.
     * continueLogin tells the caller whether moving on is worthwhile; breakFlag makes most
     * per-address failures return rather than try the next address.
     */
    @Override
    public QCL_Session login(QBW_AuthInfo authInfo, QBW_CommandResultController commandResultController){
        QCL_Session loginSession = new QCL_Session();
        VlinkController1_1 vlinkController = authInfo.getVlinkController();
        QCL_Server server = authInfo.getServer();

        // Ports already requested for the current address. It is cleared for each address, so the
        // stored-port and user-port retries do not repeat a port.
        HashMap hashMap = new HashMap();

        // The encoded password is the default credential. With remember-password on and a stored
        // qtoken, the loop replaces it with the token, and the replacement is never undone for
        // later addresses.
        String pwd = "&pwd=" + QCL_PasswordEncode.ezEncode(server.getPassword());
        QBW_LoginStatusListener loginListener = authInfo.getLoginStatusListener();
        String scheme;
        boolean useHttp;

        if (server.getSSL().equals("1")) {
            scheme = SSLON;
        } else {
            scheme = SSLOFF;
        }

        if (server.getSSL().equals("1")) {
            useHttp = false;
        } else {
            useHttp = true;
        }

        String destUrl;
        String response;

        try {
            // a guest login carries no fw, mac or qid, so the device cannot be identified before login
            boolean bUnknownDevice = false;
            // e.g. an empty firmware version with a MAC0 but no Qid still counts as unknown.
            // Unknown devices skip the pre-login identity checks and, when rejected, get a
            // connection-failed code rather than wrong credentials.
            if(server.getFWversion().isEmpty() && ((server.getMAC0()==null) || server.getMAC0().isEmpty() ||
                    (server.getQid()==null) || server.getQid().isEmpty())) {
                bUnknownDevice = true;
            }

            String port = server.getPort();
            boolean needRetry = false;
            // One iterator serves the whole loop, so each continue moves on to the next candidate
            // address.
            Iterator<QCL_IPInfoItem> iter = authInfo.getIPInfoList().iterator();
            // The loop is left only by return or exception. When the list runs out, a certificate
            // failure seen over HTTPS is reported as LOGIN_CERTIFICATE_EXCEPTION; otherwise a
            // wrong-credentials code clears continueLogin. loginSession is returned as it stands.
            while(true){
                if(!iter.hasNext()) {
                    if( needRetry ){
                        commandResultController.setErrorCode(QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION);
                        commandResultController.setContinueLogin(false);
                        return loginSession;
                    }
                    if( commandResultController.getErrorCode() == QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_WRONG_USERNAME_OR_PASSWORD ) commandResultController.setContinueLogin(false);
                    return loginSession;
                }

                QCL_IPInfoItem data = iter.next();
                // continueLogin starts false for each address; the paths that skip to the next
                // address set it back to true.
                commandResultController.setContinueLogin(false);

                hashMap.clear();

                // Cancellation is checked before each network step, so an abort returns promptly
                // with the session as it stands.
                if( (commandResultController!=null) && commandResultController.isCancelled() ){
                    return loginSession;
                }

                // Lower-cased before use. The same form is recorded as tried and later stored as
                // the last connected address.
                String Address = data.getAddress().toLowerCase();
                int Type = data.getConnectIPType();
                String Port = data.getPort();
                // A port below 1 falls back to the server's stored port. A non-numeric port throws
                // and ends the whole login as a connection failure.
                int nowPort = Integer.valueOf(Port).intValue();

                if(nowPort<1) {
                    Port = server.getPort();
                }
                // An address and port already tried for this server is skipped, unless the item is
                // marked one-try or has connect type 5.
                if (!data.getOneTry() && server.isAlreadyTry(Address, Port) && Type != 5) {
                    commandResultController.setContinueLogin(true);
                    continue;
                }

                if (loginListener != null) {
                    // need to convert host name to ip for ipv6 name service address
                    String notifyAddress = Address;
                    // The listener gets a display address: the retry marker is shown as the plain
                    // marker, and with debug logging a loopback note replaces either marker.
                    if (Address.equalsIgnoreCase("my_qnap_cloud_link_retry")) {
                        notifyAddress = "my_qnap_cloud_link";
                    }

                    if (DebugLog.getEnable()&&
                            ( Address.equalsIgnoreCase("my_qnap_cloud_link") || Address.equalsIgnoreCase("my_qnap_cloud_link_retry")) ) {
                        notifyAddress = "127.0.0.1 : prepare port mapping(" + "Retry" + ")";
                    }
                    loginListener.notifyConnectionTypeChange(QCL_BoxServerUtil.transferHostNameToIP(notifyAddress));
                }
                if (commandResultController != null && commandResultController.isCancelled()) return loginSession;

                int loginMethod = 0;
                if (Address.equalsIgnoreCase("my_qnap_cloud_link") || Address.equalsIgnoreCase("my_qnap_cloud_link_retry")) {
                    if (Type == 5) {
                        loginMethod = 6;
                    } else {
                        loginMethod = 5;
                    }

                    Address = "127.0.0.1";
                }
                if (loginListener != null && DebugLog.getEnable()) {
                    loginListener.notifyConnectionTypeChange(QCL_BoxServerUtil.transferHostNameToIP(Address) + ":" + Port);
                }

                if (commandResultController != null && commandResultController.isCancelled()) return loginSession;

                // Recorded before any request, so every early return still tells the caller which
                // address was in use.
                commandResultController.setLastConnectIPType(data.getConnectIPType());
                commandResultController.setLastConnectionIP(Address);


                // serverMAC0 and serverCuid are the identity stored from earlier logins;
                // remoteMac0 collects what this address reports, for use both before and after
                // login.
                String serverMAC0 = server.getMAC0();
                String serverCuid = server.getCuid();
                String remoteMac0 = "";
                // bCheckMAC0: same NAS confirmed before login; bSameNas: same NAS confirmed at all
                boolean bCheckMAC0 = false;
                boolean bSameNas = false;

                // Pre-login identity check, for known devices only. A stored CUID not yet checked
                // on this item (status 0) is compared with the qsyncsrvPrepare answer, falling
                // back to MAC0 when the device returns no CUID. Otherwise, for firmware passing
                // 4.0.0 or a server with a Qid that is not marked QGenie, MAC0 alone is compared.
                // A mismatch records a failed same-NAS confirmation and moves to the next address
                // unless breakFlag is set.
                if(!bUnknownDevice) {
                    if ((serverCuid != null) && !serverCuid.isEmpty() && (data.getCheckCuidStatus() == 0)) {
                        CuidInfo cuidInfo = getCuidBeforeLogin(server,QCL_BoxServerUtil.transferHostNameToIP(Address), loginMethod, Port, commandResultController);
                        // A certificate failure over HTTPS or a same-host redirect ends the whole
                        // login here rather than trying other addresses.
                        if( commandResultController.getErrorCode()==QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION &&
                                server.getSSL().equals("1")){
                            commandResultController.setLastConnectionIP(Address);
                            return loginSession;
                        }
                        if (commandResultController.getErrorCode() == QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR) {
                            commandResultController.setLastConnectionIP(Address);
                            return loginSession;
                        }

                        String remoteCuid = cuidInfo.getCuid();
                        remoteMac0 = cuidInfo.getMac0();
                        // With no CUID from the device, only two non-empty MAC0 values decide. If
                        // either is empty nothing is confirmed, and the credential request still
                        // goes ahead.
                        if (remoteCuid.isEmpty()) {
                            if (!serverMAC0.isEmpty() && !remoteMac0.isEmpty()) {
                                if(!serverMAC0.equalsIgnoreCase(remoteMac0)){
                                    server.setSameNasConfirmSuccess(false);
                                    // With breakFlag set, the first identity mismatch is returned
                                    // instead of trying the next address.
                                    if( commandResultController.getBreakFlag() ) {
                                        return loginSession;
                                    } else {
                                        commandResultController.setContinueLogin(true);
                                        continue;
                                    }
                                }
                                server.setSameNasConfirmSuccess(true);
                                bCheckMAC0 = true;
                                bSameNas = true;
                            }
                        } else if (!serverCuid.equalsIgnoreCase(remoteCuid)) {
                            server.setSameNasConfirmSuccess(false);
                            if( commandResultController.getBreakFlag() ) {
                                return loginSession;
                            } else {
                                commandResultController.setContinueLogin(true);
                                continue;
                            }
                        } else {
                            server.setSameNasConfirmSuccess(true);
                            bCheckMAC0 = true;
                            bSameNas = true;
                        }
                    } else if ((QCL_FirmwareParserUtil.validNASFWversion("4.0.0", server.getFWversion()) ||
                            ((server.getQid()!=null) && !server.getQid().isEmpty()))
                            && !server.isQGenie()) {
                        // Check status 1 treats the device as confirmed without comparing, but
                        // still fetches MAC0 so it can be stored after a successful login.
                        if(data.getCheckCuidStatus()==1){
                            server.setSameNasConfirmSuccess(true);
                            remoteMac0 = getMAC0BeforeLogin(server,QCL_BoxServerUtil.transferHostNameToIP(Address), loginMethod, Port, commandResultController);
                            bCheckMAC0 = true;
                            bSameNas = true;
                        } else if(!serverMAC0.isEmpty()){
                            remoteMac0 = getMAC0BeforeLogin(server,QCL_BoxServerUtil.transferHostNameToIP(Address), loginMethod, Port, commandResultController);

                            if( commandResultController.getErrorCode()==QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION &&
                                    server.getSSL().equals("1")){
                                commandResultController.setLastConnectionIP(Address);
                                return loginSession;
                            }
                            if (commandResultController.getErrorCode() == QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR) {
                                commandResultController.setLastConnectionIP(Address);
                                return loginSession;
                            }

                            if(!remoteMac0.isEmpty()){
                                if(!serverMAC0.equalsIgnoreCase(remoteMac0)){
                                    server.setSameNasConfirmSuccess(false);
                                    if( commandResultController.getBreakFlag() ) {
                                        return loginSession;
                                    } else {
                                        commandResultController.setContinueLogin(true);
                                        continue;
                                    }
                                }else {
                                    server.setSameNasConfirmSuccess(true);
                                    bCheckMAC0 = true;
                                    bSameNas = true;
                                }
                            }
                        }
                    }
                }

                DebugLog.log("==== setRequest start ==");

                // Remember-password with a stored qtoken swaps the password parameter for the
                // token.
                if (server.getDoRememberPassword().equals("1")) {
                    if (server.getQtoken().length() > 0) {
                        pwd = "&qtoken=" + server.getQtoken();
                    }
                }
                String user = replaceBlank(URLEncoder.encode(server.getUsername(), "UTF-8"));

                // An empty address, or one already tried on this port, gives an empty response, so
                // only the fallback ports below can produce a reply.
                if (Address.isEmpty() || server.isAlreadyTry(Address, Port)) response = "";
                else {
                    destUrl = scheme + QCL_BoxServerUtil.transferHostNameToIP(Address) + ":" + Port + "/cgi-bin/authLogin.cgi?user=" + user + pwd + loginSubTag;
                    // Removing pwd from the logged URL keeps the password or token out of the log.
                    DebugLog.log("destUrl: " + destUrl.replace(pwd, ""));

                    response = setRequest(loginSession, server, destUrl, useHttp, loginMethod, commandResultController);

                    // Marks the address and port as tried both on the server and in hashMap; both
                    // guard the retries below.
                    server.addAlreadyTryAddress(Address, Port);
                    hashMap.put(Port, Port);
                }

                // Also checked after the credential request, which can hit the same certificate or
                // redirect failure when no pre-login query ran.
                if (commandResultController.getErrorCode() == QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION &&
                        server.getSSL().equals("1")) {
                    commandResultController.setLastConnectionIP(Address);
                    return loginSession;
                }

                if (commandResultController.getErrorCode() == QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR) {
                    commandResultController.setLastConnectionIP(Address);
                    return loginSession;
                }

                String status = "0";
                String need2sv = "0";
                boolean isTgb = false;

                // authPassed and need_2sv are read here because the user-port retry below depends
                // on them.
                if (response.length() > 0) {
                    CommonFunctions common = new CommonFunctions(response.toString());
                    status = common.getTagValue("authPassed");

                    if (response.contains("need_2sv")) {
                        need2sv = common.getTagValue("need_2sv");
                    }

                    String tempDeviceModelName = common.getTagValue("DeviceModelName");
                    // A device model starting with tgb refuses guest immediately; isTgb also
                    // suppresses the user-port retry below.
                    if(tempDeviceModelName!=null && tempDeviceModelName.toLowerCase().startsWith("tgb")){
                        if(status.equals("0") && user.equalsIgnoreCase("guest")) {
                            commandResultController.setErrorCode(QCL_LoginResult.LOGIN_QGENIE_GUEST_NO_PERMISSION);
                            DebugLog.log("====Login fail LOGIN_QGENIE_GUEST_NO_PERMISSION===");
                            return loginSession;
                        }
                        isTgb = true;
                    }
                } else if (server.isUseAutoPort() && !Address.equalsIgnoreCase("127.0.0.1") && hashMap.get(port) == null
                        && !server.isAlreadyTry(Address, port) && !Address.isEmpty()) {
                    // retry with the port stored in the server settings
                    destUrl = scheme + QCL_BoxServerUtil.transferHostNameToIP(Address) + ":" + port + "/cgi-bin/authLogin.cgi?user=" + user + pwd + loginSubTag;
                    DebugLog.log("destUrl: " + destUrl.replace(pwd, ""));

                    // Runs only when the first request returned nothing, auto-port is on, the
                    // address is not loopback, and the stored port was neither in hashMap nor
                    // already tried. An authPassed of 1 moves Port to the stored port, so the
                    // session records the port that worked.
                    response = setRequest(loginSession, server, destUrl, useHttp, loginMethod, commandResultController);

                    server.addAlreadyTryAddress(Address, port);
                    hashMap.put(port, port);
                    if (response.length() > 0) {
                        CommonFunctions common = new CommonFunctions(response.toString());
                        status = common.getTagValue("authPassed");
                        if (Integer.parseInt(status) == 1) {
                            Port = port;
                        }

                        if (response.contains("need_2sv")) {
                            need2sv = common.getTagValue("need_2sv");
                        }
                    }
                }

                // retry with the port the user typed in
                if (!isTgb && !Address.equalsIgnoreCase("127.0.0.1")
                        && (response.length() == 0 || (!bCheckMAC0 && Integer.parseInt(status) == 0 && need2sv.equals("0")))
                        && data.isUseUserInputPort()
                        && (server.getHostUseInputPortMode() == 0 || server.getHostUseInputPortMode() == 1)) {

                    // The user-port retry runs when the device is not tgb, the address is not
                    // loopback, the item allows user ports and the host mode is 0 or 1. It also
                    // needs either no reply so far, or a rejection from an unconfirmed device
                    // without a two-step request. Port type 1 selects the external user port; any
                    // other value selects the internal one.
                    String user_port;

                    if(data.getPorttype()!=1){
                        user_port = server.getUserInputInternalPort();
                    }else{
                        user_port = server.getUserInputExternalPort();
                    }

                    // A port already used for this address, in this pass or an earlier one, is not
                    // requested again.
                    if (hashMap.get(user_port) == null && !server.isAlreadyTry(Address, user_port)) {
                        if (commandResultController != null) {
                            if (commandResultController.isCancelled()) {
                                return loginSession;
                            }
                            if (loginListener != null && DebugLog.getEnable()) {
                                loginListener.notifyConnectionTypeChange(QCL_BoxServerUtil.transferHostNameToIP(Address) + ":" + user_port);
                            }
                        }

                        if(!Address.isEmpty()){
                            destUrl = scheme + QCL_BoxServerUtil.transferHostNameToIP(Address) + ":" + user_port + "/cgi-bin/authLogin.cgi?user=" + user + pwd + loginSubTag;
                            DebugLog.log("destUrl: " + destUrl.replace(pwd, ""));
                            response = setRequest(loginSession, server, destUrl, useHttp, loginMethod,commandResultController);
                            hashMap.put(user_port, user_port);
                            server.addAlreadyTryAddress(Address, user_port);

                            // Only a pass moves Port. The reply is kept either way and parsed
                            // again below, so a rejection from this port replaces the earlier
                            // reply.
                            if (response.length() > 0) {
                                CommonFunctions common = new CommonFunctions(response.toString());
                                if (Integer.parseInt(common.getTagValue("authPassed")) == 1) {
                                    Port = user_port;
                                }
                            }
                        }
                    }
                }

                DebugLog.log("==== setRequest end ==");
                // No reply on any port. Certificate failures over HTTPS set needRetry for the
                // end-of-list report, the code becomes LOGIN_CONNECT_TO_SERVER_FAILED, and the
                // loop moves on unless breakFlag is set.
                if (response.length() <= 0) {
                    if (commandResultController.getErrorCode() == QCL_LoginResult.LOGIN_CERTIFICATE_EXCEPTION && server.getSSL().equals("1")) {
                        needRetry = true;
                    }
                    commandResultController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
                    DebugLog.log("====Login fail LOGIN_CONNECT_TO_SERVER_FAILED===");
                    if (!commandResultController.getBreakFlag()) {
                        commandResultController.setContinueLogin(true);
                        continue;
                    }
                    commandResultController.setContinueLogin(false);
                    return loginSession;
                }

                // The final reply is parsed afresh because any of the three requests may have
                // produced it.
                CommonFunctions common = new CommonFunctions(response.toString());
                status = common.getTagValue("authPassed");
                // need_2sv and qtoken default to 0 and empty when their text is absent from the
                // raw reply.
                need2sv = response.contains("need_2sv") ? common.getTagValue("need_2sv") : "0";
                String qtoken = response.contains("qtoken") ? common.getTagValue("qtoken") : "";

                if (Integer.parseInt(status) == 0) {
                    // A need_2sv of 1 stops the loop with LOGIN_NEED_TWO_STEP_VERIFICATION.
                    // Address and port stay on the controller, so loginTwoStepVerification and the
                    // security-question calls reach the same endpoint.
                    if (Integer.parseInt(need2sv) == 1) {
                        String lostPhone = "0";
                        String emergencyTryCount = "0";
                        String emergencyTryLimit = "0";
                        if (response.contains("lost_phone")) {
                            lostPhone = common.getTagValue("lost_phone");
                        }
                        if (response.contains("emergency_try_count")) {
                            emergencyTryCount = common.getTagValue("emergency_try_count");
                        }
                        if (response.contains("emergency_try_limit")) {
                            emergencyTryLimit = common.getTagValue("emergency_try_limit");
                        }
                        commandResultController.setErrorCode(QCL_LoginResult.LOGIN_NEED_TWO_STEP_VERIFICATION);
                        commandResultController.setLostPhone(Integer.valueOf(lostPhone));
                        commandResultController.setEmergencyTryCount(emergencyTryCount);
                        commandResultController.setEmergencyTryLimit(emergencyTryLimit);
                        commandResultController.setLastConnectionIP(Address);
                        commandResultController.setLastConnectionPort(Port);
                        return loginSession;
                    }

                    // A rejected stored qtoken without a two-step request is discarded, and the
                    // login is redone through loginTwoStepVerification in BY_NORMAL mode. That
                    // method builds its own password parameter from server.getPassword.
                    if( (Integer.parseInt(need2sv) == 0) && server.getQtoken().isEmpty()==false){
                        server.setQtoken("");
                        commandResultController.setLastConnectionIP(Address);
                        commandResultController.setLastConnectionPort(Port);
                        return loginTwoStepVerification( authInfo,commandResultController,AuthController.TWO_STEP_VERIFY_BY_NORMAL);
                    }

                    if (commandResultController != null) {
                        String remoteDeviceModelName = common.getTagValue("DeviceModelName");
                        boolean isTgbDevice = false;
                        if(remoteDeviceModelName!=null && remoteDeviceModelName.toLowerCase().startsWith("tgb")){
                            isTgbDevice = true;
                        }
                        // For a known non-tgb device, a rejection after confirmed identity means
                        // wrong credentials and ends the login. An unconfirmed device is reported
                        // as a connection failure, and the next address is tried unless breakFlag
                        // is set.
                        if(!bUnknownDevice && !isTgbDevice) {
                            if (bCheckMAC0) {
                                commandResultController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_WRONG_USERNAME_OR_PASSWORD);
                                DebugLog.log("====Login fail WRONG_USERNAME_OR_PASSWORD===");
                            } else {
                                commandResultController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
                                DebugLog.log("====Login fail LOGIN_CONNECT_TO_SERVER_FAILED===");
                            }

                            if ((bCheckMAC0 == false) && (commandResultController.getBreakFlag() == false)) {
                                commandResultController.setContinueLogin(true);
                                continue;
                            }
                        } else if (isTgbDevice) {
                            if(user.equalsIgnoreCase("guest")){
                                commandResultController.setErrorCode(QCL_LoginResult.LOGIN_QGENIE_GUEST_NO_PERMISSION);
                                DebugLog.log("====Login fail LOGIN_QGENIE_GUEST_NO_PERMISSION===");
                            } else {
                                commandResultController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_WRONG_USERNAME_OR_PASSWORD);
                                DebugLog.log("====Login fail WRONG_USERNAME_OR_PASSWORD===");
                            }
                        } else if (bCheckMAC0) {
                            commandResultController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_WRONG_USERNAME_OR_PASSWORD);
                            DebugLog.log("====Login fail WRONG_USERNAME_OR_PASSWORD===");
                        } else {
                            commandResultController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
                            DebugLog.log("====Login fail LOGIN_CONNECT_TO_SERVER_FAILED===");
                        }
                    }

                    // Remaining rejections: a wrong-credentials code or breakFlag ends the login;
                    // anything else moves to the next address.
                    if(commandResultController.getBreakFlag() || commandResultController.getErrorCode()==QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_WRONG_USERNAME_OR_PASSWORD) {
                        commandResultController.setContinueLogin(false);
                        return loginSession;
                    }
                    continue;
                }

                DebugLog.log("====Login success  Integer.parseInt(status)==");
                // isAdmin is true only for the exact text 1.
                boolean isAdmin = common.getTagValue("isAdmin").equals("1") ? true : false;
                String authSid = common.getTagValue("authSid");
                String remoteDeviceModelName = common.getTagValue("DeviceModelName");
                String remoteInternalModelName = common.getTagValue("internalModelName");
                String remoteDisplayModelName = common.getTagValue("displayModelName");
                String remoteModelName = common.getTagValue("modelName");
                String cuid = common.getTagValue("cuid");
                String firmwareVersion = parseFirmwareVersion(common.getDoc());

                loginSession.setDeviceModelName(remoteDeviceModelName);

                // Firmware gate: models that isESNAS recognises must pass 1.1.2 and all others
                // 4.0.0. A failure logs out and returns with LOGIN_ES_NAS_FW_ERROR or
                // LOGIN_NAS_FW_ERROR.
                if( QCL_QNAPCommonResource.isESNAS(remoteInternalModelName) ){
                    if(!QCL_FirmwareParserUtil.validNASFWversion("1.1.2", firmwareVersion)) {
                        // logout sets its own code on the controller, so it must run before the
                        // gate's error code is set, or it would overwrite that code.
                        logout(loginSession, commandResultController);
                        if (commandResultController != null)
                            commandResultController.setErrorCode(QCL_LoginResult.LOGIN_ES_NAS_FW_ERROR);
                        DebugLog.log("====Login fail LOGIN_QFILE_FW_LIMIT===");
                        return loginSession;
                    }
                } else {
                    if(!QCL_FirmwareParserUtil.validNASFWversion("4.0.0", firmwareVersion)) {
                        logout(loginSession, commandResultController);
                        if (commandResultController != null)
                            commandResultController.setErrorCode(QCL_LoginResult.LOGIN_NAS_FW_ERROR);
                        DebugLog.log("====Login fail LOGIN_QFILE_FW_LIMIT===");
                        return loginSession;
                    }
                }

                String qwebPort = common.getTagValue("QWebPort");
                String qwebSslPort = common.getTagValue("QWebSSLPort");

                String wfmPort = common.getTagValue("wfmPort");
                String wfmSslPort = common.getTagValue("wfmSSLPort");

                // Tries getIPAddress(true) first and falls back to getIPAddress(false) when it
                // returns an empty string.
                String ipv4 = QCL_NetworkCheck.getIPAddress(true);
                if (ipv4.isEmpty())
                    ipv4 = QCL_NetworkCheck.getIPAddress(false);

                String usernameTemp = common.getTagValue("username");
                // A user name returned by the server replaces the stored one before the session is
                // built.
                if (usernameTemp != null && (usernameTemp.isEmpty()==false) ){
                    server.setUsername(usernameTemp);
                }
                loginSession = new QCL_Session(server.getName(), Address, server.getUsername(), server.getPassword(), isAdmin, authSid, Port, server.getSSL(), firmwareVersion, ipv4);

                loginSession.setConnectiveType(QCL_NetworkCheck.getConnectiveType());

                // For tgb models, the QWeb port comes from AWebPort and admin rights follow the
                // guest flag and the user name rather than isAdmin. Battery and charging tags go
                // to the listener and the server; charging 0 means false and any other value true.
                if (remoteDeviceModelName != null && remoteDeviceModelName.toLowerCase().startsWith("tgb")) {
                    loginSession.setIsToGoBox(true);

                    qwebPort = common.getTagValue("AWebPort");
                    server.setIsQGenie(true);
                    if (server.isGuestLogin()||server.getUsername().toLowerCase().equals("guest")){
                        loginSession.setAdmin(false);
                    }else {
                        loginSession.setAdmin(true);
                    }
                    String battery = common.getTagValue("Battery");
                    String charging = common.getTagValue("Charging");
                    if(loginListener != null) {
                        loginListener.notifyBatteryInfo(battery, charging);
                    }
                    if(battery!=null && !battery.isEmpty()) {
                        server.setBattery(Integer.parseInt(battery));
                    }
                    if(charging!=null && !charging.isEmpty()) {
                        server.setCharging(charging.equals("0") ? false : true);
                    }

                } else {
                    loginSession.setIsToGoBox(false);
                    server.setIsQGenie(false);
                }
                // Uptime at login, which verify refreshes on each successful check.
                loginSession.setVerifiedPeriod(SystemClock.uptimeMillis());
                loginSession.setLoginMethod(loginMethod);

                if (vlinkController != null && vlinkController.getCloudDeviceConnectionInfo() != null) {
                    loginSession.setVlinkId(vlinkController.getCloudDeviceConnectionInfo().getVlinkId());
                } else {
                    loginSession.setVlinkId(server.getVlinkId());
                }

                loginSession.setQWebPort(qwebPort);
                loginSession.setQWebSSLPort(qwebSslPort);

                loginSession.setWfmPort(wfmPort);
                loginSession.setWfmSSLPort(wfmSslPort);

                if (cuid == null) {
                    cuid = "";
                }

                // Post-login identity check, used when the pre-login check did not confirm. A
                // stored CUID is compared with the reply's cuid, and an absent cuid is accepted.
                // Otherwise MAC0 comes from the AMac tag for tgb devices, from network settings
                // for admins, or from the pre-login query for firmware passing 4.0.0. An empty
                // remote MAC0 is accepted, an empty stored MAC0 adopts the remote one, and only a
                // differing pair fails.
                boolean bMacMatch;
                if( bCheckMAC0 ){
                    bMacMatch = true;
                }else{
                    if((serverCuid!=null) && (serverCuid.isEmpty()==false)){
                        if(cuid.isEmpty()==false){
                            if( cuid.equalsIgnoreCase(serverCuid) ){
                                bMacMatch = true;
                                bSameNas = true;
                            }else {
                                bMacMatch = false;
                            }
                        } else {
                            bMacMatch = true;
                        }
                    }else {
                        if (remoteMac0.isEmpty()) {
                            if (loginSession.isToGoBox()) {
                                remoteMac0 = common.getTagValue("AMac");
                            } else if (isAdmin) {
                                // For admins, MAC0 comes from the network settings request, which
                                // needs the new session's sid, so this runs only after the session
                                // has been built.
                                remoteMac0 = getNASMac0Info(loginSession, commandResultController);
                            } else if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", firmwareVersion)) {
                                remoteMac0 = getMAC0BeforeLogin(server, Address, loginMethod, Port, commandResultController);
                            }
                        }

                        if (remoteMac0.isEmpty()) {
                            bMacMatch = true;
                        }else if (server.getMAC0().isEmpty()) {
                            server.setMAC0(remoteMac0);
                            bMacMatch = true;
                        }else if (remoteMac0.equalsIgnoreCase(server.getMAC0())) {
                            bMacMatch = true;
                            bSameNas = true;
                        } else {
                            bMacMatch = false;
                        }
                    }
                }

                // A mismatch logs out first, since logout sets its own code, and then reports
                // LOGIN_MAC0_ERROR. The next address is tried unless breakFlag is set or the
                // controller holds a new IP.
                if (!bMacMatch) {
                    logout(loginSession, commandResultController);
                    commandResultController.setErrorCode(QCL_LoginResult.LOGIN_MAC0_ERROR);
                    DebugLog.log("====Login fail:MAC0 error===");

                    if (!commandResultController.getBreakFlag() && commandResultController.getNewIP().isEmpty()) {
                        commandResultController.setContinueLogin(true);
                        continue;
                    }
                    return loginSession;
                }

                // CUID and MAC0 are learned only when none is stored, so the first successful
                // login fixes the identity that later logins compare against.
                if ((server.getCuid()==null || server.getCuid().isEmpty()) && (cuid!=null && !cuid.isEmpty()) ) {
                    server.setCuid(cuid);
                }

                // For tgb devices, the AMac tag is the MAC0 to learn, even when an earlier check
                // filled remoteMac0.
                if (loginSession.isToGoBox()) {
                    remoteMac0 =  common.getTagValue("AMac");
                }

                if (!remoteMac0.isEmpty() && server.getMAC0().isEmpty()) {
                    server.setMAC0(remoteMac0);
                }

                DebugLog.log("====Login success  (bCheckMAC0Success == true)==");

                loginSession.setServer(server);
                // Sync version, folder flag, transcode status and function bits are refreshed from
                // the system status; a null result leaves the old values.
                SystemInfo systemInfo = SystemController.getSystemStatus(loginSession);
                if (systemInfo != null) {
                    server.setQsyncVersion(systemInfo.getQsync_version());
                    server.setQsyncFolderEnable(systemInfo.getShow_qsync() !=0);
                    loginSession.setTranscodeServerStatus(systemInfo.getTranscode_server_status());
                    server.setFunctionBit(systemInfo.getFuncBits());
                }

                server.setLastConnectAddr(Address);
                server.setLastConnectType( data.getConnectIPType() );
                server.setLastConnectPort(Port);

                server.cleanLoginRelatedList();

                // Firmware and model names from the reply replace the stored ones on every
                // successful login.
                server.setFWversoin(firmwareVersion);
                server.setModelName(remoteModelName);
                server.setInternalModelName(remoteInternalModelName);
                server.setDisplayModelName(remoteDisplayModelName);
                if(remoteDisplayModelName.startsWith(QCL_BoxServerUtil.TAS_DEVICE)){
                    server.setTVRemoteServer(true);
                }

                // When isTVRemoteByAuto and isTASDevice are both true, an empty or default server
                // name is replaced by the display model name.
                boolean isTVRemoteByAuto = server.isTVRemoteByAuto();
                if(isTVRemoteByAuto){
                    if (QCL_BoxServerUtil.isTASDevice()) {
                        if(server.getName().isEmpty() || server.getName().equals(QCL_BoxServerUtil.TAS_DEFAULT_MODULENAME)){
                            server.setName(remoteDisplayModelName);
                        }
                    }
                }

                // Only whether a token arrived is logged, never the token itself.
                Log.e("AuthController","[login] qtoken received= "+(qtoken != null && qtoken.length() > 0));
                // Without remember-password any stored qtoken is cleared. With it, a new token
                // replaces the old one only when the reply carried one.
                if (server.getDoRememberPassword().equals("1")) {
                    if (qtoken != null && (qtoken.length() > 0)) {
                        server.setQtoken(qtoken);
                    }
                }else{
                    server.setQtoken("");
                }

                if (loginSession.getSSL().equals(SSLON)) {
                    server.setHasSSLLoginPass(true);
                }
                // Loopback logins are always marked as the same device; other logins use bSameNas
                // as set by the checks above.
                if (Address.equalsIgnoreCase("127.0.0.1")) {
                    server.setSameNasConfirmSuccess(true);
                } else {
                    server.setSameNasConfirmSuccess(bSameNas);
                }
                // Non-zero ports from the vlink controller's connection info overwrite the
                // server's internal and external ports; zero leaves them unchanged.
                if (vlinkController != null && vlinkController.getCloudDeviceConnectionInfo() != null) {
                    if (vlinkController.getCloudDeviceConnectionInfo().getInternalPort() > 0)
                        server.setInternalHttpPort(vlinkController.getCloudDeviceConnectionInfo().getInternalPort());
                    if (vlinkController.getCloudDeviceConnectionInfo().getInternalSslPort() > 0)
                        server.setInternalHttpsPort(vlinkController.getCloudDeviceConnectionInfo().getInternalSslPort());
                }

                if (vlinkController != null && vlinkController.getCloudDeviceConnectionInfo() != null) {
                    if (vlinkController.getCloudDeviceConnectionInfo().getExternalPort() > 0)
                        server.setExternalHttpPort(vlinkController.getCloudDeviceConnectionInfo().getExternalPort());
                    if (vlinkController.getCloudDeviceConnectionInfo().getExternalSslPort() > 0)
                        server.setExternalHttpsPort(vlinkController.getCloudDeviceConnectionInfo().getExternalSslPort());
                }

                // A known internal HTTP port wins. Otherwise, for plain HTTP, loopback or connect
                // type 4 or 5 logins store 8080 and other logins the port that passed. The SSL
                // port below follows the same rule with 443, e.g. an HTTPS login on port 5001 with
                // connect type 1 and no internal HTTPS port stores 5001.
                if (server.getInternalHttpPort() > 0) {
                    server.setSystemPort(Integer.toString(server.getInternalHttpPort()));
                } else if (server.getSSL().equals("0")) {
                    if (data.getConnectIPType() == 4 || data.getConnectIPType() == 5 || (Address.equalsIgnoreCase("127.0.0.1"))) {
                        server.setSystemPort(SSLOFF_NUMBER);
                    } else {
                        server.setSystemPort(Port);
                    }
                }

                if (server.getInternalHttpsPort() > 0) {
                    server.setSystemSSLPort(Integer.toString(server.getInternalHttpsPort()));
                } else if (server.getSSL().equals("1")) {
                    if (data.getConnectIPType() == 4 || data.getConnectIPType() == 5 || (Address.equalsIgnoreCase("127.0.0.1"))) {
                        server.setSystemSSLPort(SSLON_NUMBER);
                    } else {
                        server.setSystemSSLPort(Port);
                    }
                }

                // After an HTTPS login, the server's unique ID is added to the certificate white
                // list.
                if (server.getSSL().equals("1")) {
                    CertificateHelper.addWhiteList(server.getUniqueID());
                }

                // Sets the server on the session again after all the updates above.
                loginSession.setServer(server);

                // A null controller skips the WFM2 check; a cancelled one returns the session
                // without setting a result code.
                if( commandResultController==null ){
                    DebugLog.log("====Login SUCCESS===");
                    return loginSession;
                } else if ( commandResultController.isCancelled() ){
                    return loginSession;
                }

                // Same access rule as validateStationStatus, except that a non-admin whose WFM2 is
                // not 1 is logged out here. The session is returned in every case, so callers must
                // read the error code to tell success from a denied login.
                int wfm2 = Integer.parseInt(common.getTagValue("WFM2"));
                if (wfm2 == 1) {
                    if(!QCL_FirmwareParserUtil.validNASFWversion("4.0.0", firmwareVersion) || server.getUsername().equals("admin")) {//[NAS FW] Under 4.0.0 or admin login needs no FILE STATION UI check
                        commandResultController.setErrorCode(QCL_LoginResult.LOGIN_SUCCESS);
                    } else {
                        destUrl = scheme + QCL_BoxServerUtil.transferHostNameToIP(Address) +
                                ":" + Port + "/cgi-bin/sysinfoReq.cgi?appsjson=1&sid=" + authSid;
                        DebugLog.log("destUrl: " + destUrl);
                        // The app list request uses the new sid and the same scheme, address, port
                        // and timeouts as the login.
                        String qpkgAppList = setRequest(loginSession, server, destUrl, useHttp, loginMethod,commandResultController);
                        if (commandResultController.isCancelled()) {
                            return loginSession;
                        }
                        if (qpkgAppList.length() > 0) {
                            if (qpkgAppList.contains("webFileManager")) {//admin launch FILE STATION UI
                                commandResultController.setErrorCode(QCL_LoginResult.LOGIN_SUCCESS);
                            } else {
                                commandResultController.setErrorCode(QCL_LoginResult.LOGIN_FILE_STATION_NO_PERMISSION);
                            }
                        } else {
                            logout(loginSession, commandResultController);
                            commandResultController.setErrorCode(QCL_LoginResult.LOGIN_FILE_STATION_NO_PERMISSION);
                        }
                    }
                } else {
                    if( isAdmin ){
                        commandResultController.setErrorCode(QCL_LoginResult.LOGIN_FILE_STATION_NOT_ENABLE_ADMIN);
                    } else {
                        logout(loginSession, commandResultController);
                        commandResultController.setErrorCode(QCL_LoginResult.LOGIN_FILE_STATION_NOT_ENABLE_NO_ADMIN);
                    }
                }

                DebugLog.log("====Login SUCCESS===");
                return loginSession;
            }

        } catch (Exception e) {
            // Any exception, such as a non-numeric tag reaching parseInt, ends the whole login as
            // a connection failure unless cancelled.
            if (commandResultController != null && ( !commandResultController.isCancelled() ) ){
                commandResultController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
                commandResultController.setContinueLogin(false);
            }
            DebugLog.log(e);
        }

        return loginSession;
    }

    /**
     * Repeats the credential request at the address and port that login left on the controller. It
     * adds the security code or answer, plus remme=1, unless the mode is
     * TWO_STEP_VERIFY_BY_NORMAL. On success it builds the session and updates the server much as
     * login does, with loginMethod fixed at 0, only a post-login CUID or MAC0 check, and no other
     * ports or addresses. An empty reply returns the blank session with whatever code setRequest
     * left.
     */
    @Override
    public QCL_Session loginTwoStepVerification(QBW_AuthInfo authInfo, QBW_CommandResultController commandResultController, int loginVerificaionType) {
        QCL_Session loginSession = new QCL_Session();
        QCL_Server server = authInfo.getServer();

        VlinkController1_1 vlinkController = authInfo.getVlinkController();
        // The password is always sent here, even when login had switched to a qtoken.
        String pwd = "&pwd=" + QCL_PasswordEncode.ezEncode(server.getPassword());
        String host_portforward = commandResultController.getLastConnectionIP();
        String port = commandResultController.getLastConnectionPort();
        QBW_LoginStatusListener loginListener = authInfo.getLoginStatusListener();

        String destUrl;
        String response;
        try {
            // Marker addresses are dialled on loopback, as in login.
            if(host_portforward.equalsIgnoreCase("my_qnap_cloud_link") ||host_portforward.equalsIgnoreCase("my_qnap_cloud_link_retry")){
                host_portforward = "127.0.0.1";
            }

            // The answer is URL-encoded with %20 for spaces; the security code is appended as it
            // is.
            String security_answer = "security_answer=" + replaceBlank(URLEncoder.encode(commandResultController.getSecurityAnswer(), "UTF-8"));
            if (loginVerificaionType == TWO_STEP_VERIFY_BY_CODE)
                security_answer = "security_code=" + commandResultController.getSecurityCode();

            boolean bUnknownDevice = false;
            if(server.getFWversion().isEmpty() && ((server.getMAC0()==null) || server.getMAC0().isEmpty() ||
                    (server.getQid()==null) || server.getQid().isEmpty())){
                bUnknownDevice = true;
            }

            String user = replaceBlank(URLEncoder.encode(server.getUsername(), "UTF-8"));

            String scheme;
            boolean useHttp;
            if (server.getSSL().equals("1")) {
                scheme = SSLON;
            } else {
                scheme = SSLOFF;
            }
            if (server.getSSL().equals("1")) {
                useHttp = false;
            } else {
                useHttp = true;
            }

            if (host_portforward.isEmpty() == false) {
                if(loginVerificaionType == TWO_STEP_VERIFY_BY_NORMAL)
                    destUrl = scheme + QCL_BoxServerUtil.transferHostNameToIP(host_portforward) + ":" + port + "/cgi-bin/authLogin.cgi?user=" +  user + pwd + loginSubTag;
                else
                    destUrl = scheme + QCL_BoxServerUtil.transferHostNameToIP(host_portforward) + ":" + port + "/cgi-bin/authLogin.cgi?" + security_answer + "&user=" +  user + pwd + loginSubTag + "&remme=1";

                DebugLog.log("destUrl: " + destUrl.replace(pwd, ""));
                // loginMethod 0 gives the default 30 second timeouts, even for the loopback
                // address, unlike login.
                response = setRequest(loginSession, server, destUrl, useHttp, 0, commandResultController);
            } else {
                response = "";
            }

            // With no last address or no reply, the blank session is returned without a new code.
            if (response.length() <= 0) {
                return loginSession;
            }

            CommonFunctions common = new CommonFunctions(response.toString());
            String status = common.getTagValue("authPassed");
            String need2sv = "0";
            if (response.contains("need_2sv")) {
                need2sv = common.getTagValue("need_2sv");
            }

            String qtoken = "";
            if (response.contains("qtoken")) {
                qtoken = common.getTagValue("qtoken");
            }

            String emergencyTryCount = "0";
            String emergencyTryLimit = "0";
            if (response.contains("emergency_try_count")) {
                emergencyTryCount = common.getTagValue("emergency_try_count");
            }
            if (response.contains("emergency_try_limit")) {
                emergencyTryLimit = common.getTagValue("emergency_try_limit");
            }

            DebugLog.log(" loginTwoStepVerificationSecurityAnswer emergencyTryCount:" + emergencyTryCount);
            DebugLog.log(" loginTwoStepVerificationSecurityAnswer emergencyTryLimit:" + emergencyTryLimit);
            // The emergency try counters are stored before the pass check, so the caller sees them
            // after both success and failure.
            commandResultController.setEmergencyTryCount(emergencyTryCount);
            commandResultController.setEmergencyTryLimit(emergencyTryLimit);

            if (Integer.parseInt(status) == 0) {
                // Still needing two-step verification, e.g. after a wrong code, returns
                // LOGIN_NEED_TWO_STEP_VERIFICATION again with lost_phone and the counters
                // refreshed.
                if (Integer.parseInt(need2sv) == 1) {
                    String lostPhone = "0";
                    if (response.contains("lost_phone")) {
                        lostPhone = common.getTagValue("lost_phone");
                    }

                    commandResultController.setErrorCode(QCL_LoginResult.LOGIN_NEED_TWO_STEP_VERIFICATION);
                    commandResultController.setLostPhone(Integer.valueOf(lostPhone));
                    commandResultController.setEmergencyTryCount(emergencyTryCount);
                    commandResultController.setEmergencyTryLimit(emergencyTryLimit);
                    return loginSession;
                }

                if (commandResultController != null) {
                    String tempDeviceModelName = common.getTagValue("DeviceModelName");
                    boolean isTgbDevice = false;
                    if(tempDeviceModelName!=null && tempDeviceModelName.toLowerCase().startsWith("tgb")){
                        isTgbDevice = true;
                    }
                    // Unlike login, a rejection here is never reported as wrong credentials for
                    // non-tgb devices, whether the device is known or not.
                    if(!bUnknownDevice && !isTgbDevice) {
                        commandResultController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
                        DebugLog.log("====Login fail LOGIN_CONNECT_TO_SERVER_FAILED===");
                    } else if (isTgbDevice) {
                        if(user.equalsIgnoreCase("guest")){
                            commandResultController.setErrorCode(QCL_LoginResult.LOGIN_QGENIE_GUEST_NO_PERMISSION);
                            DebugLog.log("====Login fail LOGIN_QGENIE_GUEST_NO_PERMISSION===");
                        } else {
                            commandResultController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_WRONG_USERNAME_OR_PASSWORD);
                            DebugLog.log("====Login fail WRONG_USERNAME_OR_PASSWORD===");
                        }
                    } else {
                        commandResultController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
                        DebugLog.log("====Login fail LOGIN_CONNECT_TO_SERVER_FAILED===");
                    }
                }

                return loginSession;
            }

            DebugLog.log("====Login success  Integer.parseInt(status)==");
            boolean isAdmin = common.getTagValue("isAdmin").equals("1") ? true : false;
            String authSid = common.getTagValue("authSid");
            String remoteDeviceModelName = common.getTagValue("DeviceModelName");
            String model_name = common.getTagValue("modelName");
            String internalModelName = common.getTagValue("internalModelName");
            String displayModelName = common.getTagValue("displayModelName");
            String cuid = common.getTagValue("cuid");
            String firmwareVersion = parseFirmwareVersion(common.getDoc());

            // Same firmware gate as login, with the same logout before the code is set.
            if( QCL_QNAPCommonResource.isESNAS(internalModelName) ){
                if(!QCL_FirmwareParserUtil.validNASFWversion("1.1.2", firmwareVersion)) {
                    logout(loginSession, commandResultController);
                    if (commandResultController != null)
                        commandResultController.setErrorCode(QCL_LoginResult.LOGIN_ES_NAS_FW_ERROR);
                    DebugLog.log("====Login fail LOGIN_QFILE_FW_LIMIT===");
                    return loginSession;
                }
            } else {
                if(!QCL_FirmwareParserUtil.validNASFWversion("4.0.0", firmwareVersion)) {
                    logout(loginSession, commandResultController);
                    if (commandResultController != null)
                        commandResultController.setErrorCode(QCL_LoginResult.LOGIN_NAS_FW_ERROR);
                    DebugLog.log("====Login fail LOGIN_QFILE_FW_LIMIT===");
                    return loginSession;
                }
            }

            String qwebPort = common.getTagValue("QWebPort");
            String qwebSslPort = common.getTagValue("QWebSSLPort");
            String wfmPort = common.getTagValue("wfmPort");
            String wfmSslPort = common.getTagValue("wfmSSLPort");

            String ipv4 = QCL_NetworkCheck.getIPAddress(true);
            if (ipv4.isEmpty())
                ipv4 = QCL_NetworkCheck.getIPAddress(false);

            String usernameTemp = common.getTagValue("username");
            if (usernameTemp != null && (usernameTemp.isEmpty() == false)) {
                server.setUsername(usernameTemp);
            }

            // The session address is the dialled one, and the port is the one login recorded,
            // since no fallback ports are tried here.
            loginSession = new QCL_Session(server.getName(), host_portforward, server.getUsername(), server.getPassword(), isAdmin, authSid, port, server.getSSL(), firmwareVersion, ipv4);
            loginSession.setConnectiveType(QCL_NetworkCheck.getConnectiveType());

            if (remoteDeviceModelName != null && remoteDeviceModelName.toLowerCase().startsWith("tgb")) {
                loginSession.setIsToGoBox(true);

                qwebPort = common.getTagValue("AWebPort");
                server.setIsQGenie(true);
                if (server.isGuestLogin()||server.getUsername().toLowerCase().equals("guest")){
                    loginSession.setAdmin(false);
                }else {
                    loginSession.setAdmin(true);
                }
                String battery = common.getTagValue("Battery");
                String charging = common.getTagValue("Charging");
                if(loginListener != null) {
                    loginListener.notifyBatteryInfo(battery, charging);
                }
                if(battery!=null && !battery.isEmpty()) {
                    server.setBattery(Integer.parseInt(battery));
                }
                if(charging!=null && !charging.isEmpty()) {
                    server.setCharging(charging.equals("0") ? false : true);
                }

            } else {
                loginSession.setIsToGoBox(false);
                server.setIsQGenie(false);

            }
            loginSession.setVerifiedPeriod(SystemClock.uptimeMillis());
            loginSession.setLoginMethod(0);
            if (vlinkController != null && vlinkController.getCloudDeviceConnectionInfo() != null) {
                loginSession.setVlinkId(vlinkController.getCloudDeviceConnectionInfo().getVlinkId());
            } else {
                loginSession.setVlinkId(server.getVlinkId());
            }

            loginSession.setQWebPort(qwebPort);
            loginSession.setQWebSSLPort(qwebSslPort);

            loginSession.setWfmPort(wfmPort);
            loginSession.setWfmSSLPort(wfmSslPort);

            if (cuid == null) {
                cuid = "";
            }
            String serverCuid = server.getCuid();
            String tempMAC0 = "";
            boolean isMacCorrect;
            boolean isSameNas = false;

            // server uuid may be null or empty for firmware version < 4.0.0, hence check server mac0 as well.
            if (( serverCuid!=null) && ( !serverCuid.isEmpty() ) ) {
                // An absent cuid in the reply is accepted; a present one must match the stored
                // CUID.
                if (cuid.isEmpty() == false) {
                    if (!cuid.equalsIgnoreCase(serverCuid)) {
                        isMacCorrect = false;
                    } else {
                        isMacCorrect = true;
                        isSameNas = true;
                    }
                } else {
                    isMacCorrect = true;
                }
            } else {
                // Without a stored CUID, MAC0 is fetched by the same three routes as in login's
                // post-login check.
                if (loginSession.isToGoBox()) {
                    tempMAC0 = common.getTagValue("AMac");
                } else if (isAdmin) {
                    tempMAC0 = getNASMac0Info(loginSession, commandResultController);
                } else if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", firmwareVersion)) {
                    // The pre-login query gets host_portforward and loginMethod 0, so its timeouts
                    // are the 30 second defaults.
                    tempMAC0 = getMAC0BeforeLogin(server, host_portforward, 0, port, commandResultController);
                }

                if (tempMAC0.isEmpty()) isMacCorrect = true;
                else {
                    if (server.getMAC0().isEmpty()) {
                        isMacCorrect = true;
                        server.setMAC0(tempMAC0);
                    } else {
                        if (tempMAC0.equalsIgnoreCase(server.getMAC0())) {
                            isMacCorrect = true;
                            isSameNas = true;
                        } else {
                            isMacCorrect = false;
                        }
                    }
                }
            }
            // On a match, the server is updated as in login. On a mismatch, the session is logged
            // out, LOGIN_MAC0_ERROR is set, and continueLogin is raised unless breakFlag or a new
            // IP says otherwise, leaving any further attempt to the caller.
            if (isMacCorrect) {
                if (loginSession.isToGoBox()) {
                    tempMAC0 = common.getTagValue("AMac");
                }

                if (!tempMAC0.isEmpty() && server.getMAC0().isEmpty() ) {
                    server.setMAC0(tempMAC0);
                }
                if ((server.getCuid()==null || server.getCuid().isEmpty()) && (cuid!=null && !cuid.isEmpty()) ) {
                    server.setCuid(cuid);
                }

                DebugLog.log("====Login success  (bCheckMAC0Success == true)==");
                loginSession.setServer(server);
                SystemInfo systemInfo = SystemController.getSystemStatus(loginSession);
                if (systemInfo != null) {
                    server.setQsyncVersion(systemInfo.getQsync_version());
                    server.setQsyncFolderEnable(systemInfo.getShow_qsync() !=0);
                    loginSession.setTranscodeServerStatus(systemInfo.getTranscode_server_status());
                    server.setFunctionBit(systemInfo.getFuncBits());
                }

                server.setLastConnectAddr(host_portforward);
                // The connect type comes from the controller, as login recorded it before the
                // credential request.
                server.setLastConnectType( commandResultController.getLastConnectIPType() );
                server.setLastConnectPort(port);

                server.cleanLoginRelatedList();

                server.setFWversoin(firmwareVersion);
                server.setModelName(model_name);
                server.setInternalModelName(internalModelName);
                server.setDisplayModelName(displayModelName);
                DebugLog.log("qtoken received: "+(qtoken != null && qtoken.length() > 0));
                Log.e("AuthController","[loginTwoStepVerification] qtoken received= "+(qtoken != null && qtoken.length() > 0));
                if (server.getDoRememberPassword().equals("1")) {
                    if (qtoken != null && (qtoken.length() > 0)) {
                        server.setQtoken(qtoken);
                    }
                }else{
                    server.setQtoken("");
                }

                if (loginSession.getSSL().equals(SSLON)) {
                    server.setHasSSLLoginPass(true);
                }
                if (host_portforward.equalsIgnoreCase("127.0.0.1")) {
                    server.setSameNasConfirmSuccess(true);
                } else {
                    server.setSameNasConfirmSuccess(isSameNas);
                }
                if (vlinkController != null && vlinkController.getCloudDeviceConnectionInfo() != null) {
                    if (vlinkController.getCloudDeviceConnectionInfo().getInternalPort() > 0)
                        server.setInternalHttpPort(vlinkController.getCloudDeviceConnectionInfo().getInternalPort());
                    if (vlinkController.getCloudDeviceConnectionInfo().getInternalSslPort() > 0)
                        server.setInternalHttpsPort(vlinkController.getCloudDeviceConnectionInfo().getInternalSslPort());
                }

                if (vlinkController != null && vlinkController.getCloudDeviceConnectionInfo() != null) {
                    if (vlinkController.getCloudDeviceConnectionInfo().getExternalPort() > 0)
                        server.setExternalHttpPort(vlinkController.getCloudDeviceConnectionInfo().getExternalPort());
                    if (vlinkController.getCloudDeviceConnectionInfo().getExternalSslPort() > 0)
                        server.setExternalHttpsPort(vlinkController.getCloudDeviceConnectionInfo().getExternalSslPort());
                }

                // Same port rule as login without the connect-type test, so only the loopback
                // address gets 8080 or 443.
                if (server.getInternalHttpPort() > 0) {
                    server.setSystemPort(Integer.toString(server.getInternalHttpPort()));
                } else if (server.getSSL().equals("0")) {
                    if (host_portforward.equals("127.0.0.1")) {
                        server.setSystemPort("8080");
                    } else {
                        server.setSystemPort(port);
                    }
                }

                if (server.getInternalHttpsPort() > 0) {
                    server.setSystemSSLPort(Integer.toString(server.getInternalHttpsPort()));
                } else if (server.getSSL().equals("1")) {
                    if (host_portforward.equals("127.0.0.1")) {
                        server.setSystemSSLPort("443");
                    } else {
                        server.setSystemSSLPort(port);
                    }
                }

                if (server.getSSL().equals("1")) {
                    CertificateHelper.addWhiteList(server.getUniqueID());
                }

                loginSession.setServer(server);

                if (commandResultController != null) {
                    if (commandResultController.isCancelled()) return loginSession;

                    // Same WFM2 access rule as login; the session is returned either way, with the
                    // outcome only in the error code.
                    int wfm2 = Integer.parseInt(common.getTagValue("WFM2"));
                    if (wfm2 == 1) {
                        if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", firmwareVersion) && !server.getUsername().equals("admin")) {
                            destUrl = scheme + QCL_BoxServerUtil.transferHostNameToIP(host_portforward) + ":" + port + "/cgi-bin/sysinfoReq.cgi?appsjson=1&sid=" + authSid;
                            DebugLog.log("destUrl: " + destUrl);

                            String qpkgAppList = setRequest(loginSession, server, destUrl, useHttp, 0, commandResultController);

                            if (commandResultController.isCancelled()) {
                                return loginSession;
                            }
                            if (qpkgAppList.length() > 0) {
                                if (qpkgAppList.contains("webFileManager")) {//admin launch FILE STATION UI
                                    commandResultController.setErrorCode(QCL_LoginResult.LOGIN_SUCCESS);
                                } else {
                                    commandResultController.setErrorCode(QCL_LoginResult.LOGIN_FILE_STATION_NO_PERMISSION);
                                }
                            } else {
                                logout(loginSession, commandResultController);
                                commandResultController.setErrorCode(QCL_LoginResult.LOGIN_FILE_STATION_NO_PERMISSION);
                            }
                        } else {//[NAS FW] Under 4.0.0 or admin login needs no FILE STATION UI check
                            commandResultController.setErrorCode(QCL_LoginResult.LOGIN_SUCCESS);
                        }
                    } else if( isAdmin ){
                        commandResultController.setErrorCode(QCL_LoginResult.LOGIN_FILE_STATION_NOT_ENABLE_ADMIN);
                    } else {
                        logout(loginSession, commandResultController);
                        commandResultController.setErrorCode(QCL_LoginResult.LOGIN_FILE_STATION_NOT_ENABLE_NO_ADMIN);
                    }
                }

                DebugLog.log("====Login SUCCESS===");
                return loginSession;
            }

            logout(loginSession, commandResultController);
            commandResultController.setErrorCode(QCL_LoginResult.LOGIN_MAC0_ERROR);
            DebugLog.log("====Login fail:MAC0 error===");

            // Unlike login, the method returns here even when continueLogin is raised.
            if (!commandResultController.getBreakFlag() && commandResultController.getNewIP().isEmpty()) {
                commandResultController.setContinueLogin(true);
            }
            return loginSession;

        } catch (UnsupportedEncodingException e) {
            // Only encoding failures are caught here. Number-format and other runtime exceptions
            // from tag parsing reach the caller.
            DebugLog.log(e);
        }

        return loginSession;
    }

    @Override
    public QBW_SecurityLoginInfo startSecurityLogin(int loginVerificationType, QCL_Server server, QBW_CommandResultController commandResultController) {

        return null;
    }

    @Override
    public QCL_Session loginWithSecurityLogin(QBW_AuthInfo authInfo, QBW_SecurityLoginInfo securityLoginInfo, QBW_CommandResultController commandResultController) {

        return null;
    }

    @Override
    public QCL_Session loginWithSystemSession(QCL_Session hostSession, QBW_CommandResultController commandResultController) {

        return null;
    }

    /**
     * Calls authLogin.cgi with send_mail=1 at the controller's last address and port, and returns
     * the numeric send_result. A missing reply, a missing tag, a non-numeric value or any
     * exception returns 0. Emergency try counters from the reply are stored on the controller.
     */
    @Override
    public int sendSecurityCodeByMail(QCL_Server server, QBW_CommandResultController commandResultController) {

        int result = 0;

        String pwd = "&pwd=" + QCL_PasswordEncode.ezEncode(server.getPassword());
        // Address and port come from the controller, as login left them when it stopped for
        // two-step verification.
        String host_portforward = commandResultController.getLastConnectionIP();
        String port = commandResultController.getLastConnectionPort();

        String scheme;
        boolean useHttp;
        if (server.getSSL().equals("1")) {
            scheme = SSLON;
        } else {
            scheme = SSLOFF;
        }
        if (server.getSSL().equals("1")) {
            useHttp = false;
        } else {
            useHttp = true;
        }

        String destUrl;
        String response;
        try {
            if (server != null) {
                String user = replaceBlank(URLEncoder.encode(server.getUsername(), "UTF-8"));
                destUrl = scheme + QCL_BoxServerUtil.transferHostNameToIP(host_portforward) + ":" + port + "/cgi-bin/authLogin.cgi?send_mail=1&user=" + user + pwd + loginSubTag + "&remme=1";
                DebugLog.log("destUrl: "+destUrl.replace(pwd, ""));
                // loginMethod 0 and no explicit timeout give the default 30 second timeouts.
                response = setRequest(null, server, destUrl, useHttp, 0, commandResultController);

                if (response.length() > 0) {
                    CommonFunctions common = new CommonFunctions(response.toString());

                    String status = "";
                    // send_result defaults to an empty string, which leaves result at 0.
                    if (response.contains("send_result"))
                        status = common.getTagValue("send_result");

                    String emergencyTryCount = "0";
                    if (response.contains("emergency_try_count"))
                        emergencyTryCount = common.getTagValue("emergency_try_count");

                    String emergencyTryLimit = "0";
                    if (response.contains("emergency_try_limit"))
                        emergencyTryLimit = common.getTagValue("emergency_try_limit");

                    DebugLog.log(" sendSecurityCodeByMail emergencyTryCount:" + emergencyTryCount);
                    DebugLog.log(" sendSecurityCodeByMail emergencyTryLimit:" + emergencyTryLimit);
                    commandResultController.setEmergencyTryCount(emergencyTryCount);
                    commandResultController.setEmergencyTryLimit(emergencyTryLimit);


                    if (status != null && !status.isEmpty()) {
                        result = Integer.parseInt(status);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return result;
    }

    /**
     * Requests the security question at the last address and port with get_question=1 and the
     * q_lang code from securityQuestionLanguageMapping. Question number 4 selects
     * security_question_text; any other number, including the default 0, selects
     * system_question_text. Returns an empty string on failure.
     */
    @Override
    public String getSecurityQuestion(QCL_Server server, QBW_CommandResultController commandResultController) {
        String question = "";

        String pwd = "&pwd=" + QCL_PasswordEncode.ezEncode(server.getPassword());
        String host_portforward = commandResultController.getLastConnectionIP();
        String port = commandResultController.getLastConnectionPort();

        String scheme;
        boolean useHttp;
        if (server.getSSL().equals("1")) {
            scheme = SSLON;
        } else {
            scheme = SSLOFF;
        }
        if (server.getSSL().equals("1")) {
            useHttp = false;
        } else {
            useHttp = true;
        }

        String destUrl;
        String response;
        try {
            if (server != null) {
                String user = replaceBlank(URLEncoder.encode(server.getUsername(), "UTF-8"));
                String langauge = securityQuestionLanguageMapping();
                destUrl = scheme + QCL_BoxServerUtil.transferHostNameToIP(host_portforward) + ":" + port + "/cgi-bin/authLogin.cgi?get_question=1&user=" + user + pwd + "&remme=1" + loginSubTag + "&q_lang=" + langauge;
                DebugLog.log("destUrl: " + destUrl.replace(pwd, ""));
                // The explicit 120 overrides the loginMethod rule, so 120 seconds become 120000 ms
                // for both connect and read.
                response = setRequest(null, server, destUrl, useHttp, 0, 120, commandResultController);

                if (response.length() > 0) {
                    CommonFunctions common = new CommonFunctions(response.toString());

                    String type = "0";
                    if (response.contains("security_question_no"))
                        type = common.getTagValue("security_question_no");

                    String questionCustom = "";
                    if (response.contains("security_question_text"))
                        questionCustom = common.getTagValue("security_question_text");

                    String questionSystem = "";
                    if (response.contains("system_question_text"))
                        questionSystem = common.getTagValue("system_question_text");

                    if (type != null && type.equalsIgnoreCase("4")) {//custom
                        question = questionCustom;
                    } else { //system
                        question = questionSystem;
                    }

                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return question;
    }

    /**
     * Re-checks an existing sid with authLogin.cgi. authPassed 1 refreshes the admin flag and
     * verified time and sets LOGIN_SUCCESS. Any other value reports wrong credentials. An empty
     * host, an empty reply, a non-numeric tag or an exception reports a connection failure.
     */
    @Override
    public boolean verify(QCL_Session session, QBW_CommandResultController commandResultController){
        try {
            String host = session.getServerHost();
            if( host!=null && !host.isEmpty() ){
                String destUrl = session.getSSL() + host +
                        session.getPort() + "/cgi-bin/authLogin.cgi?sid=" + session.getSid();
                DebugLog.log("destUrl: " + destUrl);
                String verify_result;

                if (session.getSSL().equals(SSLOFF)) {
                    verify_result = setRequest(session, null, destUrl, true, commandResultController);
                } else {
                    verify_result = setRequest(session, null, destUrl, false, commandResultController);
                }
                if (verify_result != null && verify_result.length() > 0) {
                    CommonFunctions common = new CommonFunctions(verify_result.toString());
                    int authStatus = Integer.parseInt(common.getTagValue("authPassed"));
                    if (authStatus == 1) {
                        session.setAdmin((common.getTagValue("isAdmin").equals("1")) ? true : false);
                        session.setVerifiedPeriod(SystemClock.uptimeMillis());
                        if( commandResultController!=null ) commandResultController.setErrorCode(QCL_LoginResult.LOGIN_SUCCESS);
                        return true;
                    }
                    if( commandResultController!=null ) commandResultController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_WRONG_USERNAME_OR_PASSWORD);
                    return false;
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        if( commandResultController!=null ) commandResultController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
        return false;
    }

    /**
     * Sends authLogout.cgi for the session's sid. On any non-empty reply it clears the sid and
     * sets LOGIN_SUCCESS. A null session returns false without touching the controller. Other
     * failures set a connection failure unless cancelled. Because it always writes a code when a
     * controller is given, callers set their own error code after calling it.
     */
    @Override
    public boolean logout(QCL_Session session, QBW_CommandResultController commandResultController) {
        if (session == null) return false;

        try {
            if (session.getServerHost() != "") {
                DebugLog.log("user.getServerHost(): " + session.getServerHost());
                DebugLog.log("user.getPort(): " + session.getPort());
                String destUrl = session.getSSL() + session.getServerHost() +
                        session.getPort() + "/cgi-bin/authLogout.cgi?sid=" +
                        session.getSid() + "&logout=1";
                DebugLog.log("destUrl: " + destUrl);

                String response;
                if (session.getSSL().equals(SSLOFF)) {
                    response = setRequest(session, null, destUrl, true, commandResultController);
                } else {
                    response = setRequest(session, null, destUrl, false, commandResultController);
                }
                DebugLog.log("response: "+response.toString());

                // Any reply counts as logged out, since the body is never read before the sid is
                // cleared.
                if (response != null && response.length() > 0) {
                    session.setSid("");
                    if( commandResultController!=null ) commandResultController.setErrorCode(QCL_LoginResult.LOGIN_SUCCESS);
                    return true;
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        if( commandResultController!=null && (!commandResultController.isCancelled()) ) commandResultController.setErrorCode(QCL_LoginResult.LOGIN_CONNECT_TO_SERVER_FAILED);
        return false;
    }


    /*QBW_AuthenticationAPI*/
    @Override
    public int getStationInstallStatus(QBW_CommandResultController ctx){
        return 0;
    }
    @Override
    public boolean installStation(Object target, String strVolumePath, QBW_CommandResultController ctx, Handler handler){
        return false;
    }
    @Override
    public boolean installStation(Object target, String strVolumePath,QBW_CommandResultController ctx, QBW_ProgressUpdateCallback cb){
        return false;
    }
    @Override
    public boolean isInstallStationVolumeSelectable(QBW_CommandResultController ctx){
        return false;
    }

    /**
     * Sends appRequest.cgi with the web_file_mgmt apply flags and the session's sid, and returns
     * true when authPassed in the reply is non-zero. target must be a QCL_Session, because it is
     * cast without a check. An empty reply gives false; a missing or non-numeric authPassed throws
     * to the caller.
     */
    @Override
    public boolean enableStation(Object target, QBW_CommandResultController ctx, Handler handler) {
        QCL_Session session = (QCL_Session)target;
        QCL_Server server = session.getServer();
        boolean resultAuthPassed = false;

        int loginMethod = 0;
        String destUrl = "";
        String response = "";

        // Only the loopback address raises loginMethod to 5, giving 60 second timeouts; other
        // addresses get 30 seconds.
        if (server.getLastConnectAddr().equalsIgnoreCase("127.0.0.1")) {
            loginMethod = 5;
        }

        // The request goes to the server's last connected address and port, not to the session's
        // host.
        if( server.getSSL().equals("1") ){
            destUrl = "https://" + server.getLastConnectAddr() + ":" + server.getLastConnectPort()
                    + "/cgi-bin/application/appRequest.cgi?&subfunc=web_file_mgmt&apply=1&chk_Webfs=1&chk_Port=0&chk_LogoWebfs=1&sid="
                    + session.getSid();
            response = setRequest(session, server, destUrl, false, loginMethod ,ctx);
        } else{
            destUrl = "http://" + server.getLastConnectAddr() + ":" + server.getLastConnectPort()
                    + "/cgi-bin/application/appRequest.cgi?&subfunc=web_file_mgmt&apply=1&chk_Webfs=1&chk_Port=0&chk_LogoWebfs=1&sid="
                    + session.getSid();
            DebugLog.log("destUrl: " + destUrl);
            response = setRequest(session, server, destUrl, true, loginMethod ,ctx);
        }

        if (response.length() > 0) {
            CommonFunctions common = new CommonFunctions(response.toString());
            resultAuthPassed = ( Integer.parseInt(common.getTagValue("authPassed")) == 0 ) ? false : true;
        }

        return resultAuthPassed;
    }
    
    @Override
    public boolean enableStation(Object target,QBW_CommandResultController ctx, QBW_ProgressUpdateCallback cb){
        return false;
    }
    @Override
    public boolean enableWebServer(Object target, QBW_CommandResultController ctx){
        return false;
    }
    
    /**
     * Logs the sync sid out through wfm2Logout.cgi and clears it when the JSON status is 0. A
     * hidden sync CGI counts as success without a request. A non-zero status, an empty host or any
     * exception returns false.
     */
    @Override
    public boolean qsyncLogout(QCL_Session session, QBW_CommandResultController commandResultController){
        if(session==null) return false;

        try {
            // Cached server values decide the CGI status here, so no system-status request is
            // made.
            int qsyncCgiStatus = getQsyncCgiStatus(session, false, commandResultController);
            if( qsyncCgiStatus == QSYNC_HIDDEN ) return true;

            String host = session.getServerHost();
            if( host!="" ) {
                String destUrl = session.getSSL() + host +
                        session.getPort() + "/cgi-bin/filemanager/wfm2Logout.cgi?sid=" +
                        session.getQsyncSid() + "&logout=1";
                DebugLog.log("destUrl: "+destUrl);
                String response;
                if (session.getSSL().equals(SSLOFF)) {
                    response = setRequest(session, null, destUrl, true, commandResultController);
                } else {
                    response = setRequest(session, null, destUrl, false, commandResultController);
                }
                // An empty reply or a missing status key throws and ends in false.
                JSONObject jsonObject = new JSONObject(response);
                int status = jsonObject.getInt("status");
                if (status == 0) {
                    session.setQsyncSid("");
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    @Override
    public QBW_SecurityLoginInfo cancelSecurityLogin(int loginVerifyType, String string, QCL_Server server, QBW_CommandResultController ctx){
        return null;
    }

    /**
     * Uses SystemConfig.DEVICE_UUID when it is set, and the fixed text android_id otherwise. The
     * value is sent as uid when requesting a sync sid.
     */
    private String getDeviceUUID() {
        String uuid = "android_id";
        if (SystemConfig.DEVICE_UUID != null && !SystemConfig.DEVICE_UUID.isEmpty()) {
            uuid = SystemConfig.DEVICE_UUID;
        }
        return uuid;
    }

    @Override
    public int getQsyncSid(QCL_Session session, QBW_CommandResultController commandResultController){
        return 0;
    }

    /**
     * Requests a sync sid through qbox_get_sid and verifies it. Returns 0 once a sid is stored,
     * and -1 or -2 when the server's status says so; a hidden CGI also gives -1. Returns 1 for
     * isESNAS models, past MAX_LOGIN_RETRY_COUNT, on an empty reply or on interruption. An empty
     * sid, another status, or an exception with an uncancelled controller recurses with retryTime
     * + 1; starting at 0, requests go out for retryTime 0 to 5 and the seventh call returns 1.
     */
    public int getQsyncSid(QCL_Session session, int retryTime, int qsyncCgiSwitch , QBW_CommandResultController commandResultController){

        try {
            // The sid is cleared first, so a failed attempt leaves none behind.
            session.setQsyncSid("");
            // Every attempt, including the first, waits one second before its request.
            Thread.sleep(1000);
            int status = -1;

            if(retryTime > MAX_LOGIN_RETRY_COUNT ||
                    (session.getServer() != null && QCL_QNAPCommonResource.isESNAS(session.getServer().getInternalModelName())==true) ){
                return 1;
            }

            if(qsyncCgiSwitch==QSYNC_UNKNOWN){
                qsyncCgiSwitch = getQsyncCgiStatus(session, false, commandResultController);
            }
            if(qsyncCgiSwitch==QSYNC_HIDDEN) return -1;

            String cgiPath = CommonResource.getCgiConnectPath( qsyncCgiSwitch==QSYNC_QSYNCCSRV );


            // The device maker and model, joined by an underscore and URL-encoded, are sent as
            // qbox_computer.
            String localMachine = replaceBlank(URLEncoder.encode(Build.MANUFACTURER + "_" + Build.MODEL, "UTF-8"));
            String host = session.getServerHost();

            String destUrl = session.getSSL() + host +
                    session.getPort() + "/cgi-bin/"+ cgiPath + "func=qbox_get_sid&qbox_device_type=2" +
                    "&qbox_computer=" + localMachine + "&sid=" + session.getSid() +
                    "&uid="+getDeviceUUID() +
                    "&Qsync_client_version="+SystemConfig.APP_VERSION;
            DebugLog.log("destUrl: " + destUrl);
            String getQsyncSid_result;
            if (session.getSSL().equals(SSLOFF)) {
                getQsyncSid_result = setRequest(session, null, destUrl, true, commandResultController);
            } else {
                getQsyncSid_result = setRequest(session, null, destUrl, false, commandResultController);
            }

            // An empty reply falls through to return 1 without retrying.
            if(getQsyncSid_result!=null && !getQsyncSid_result.isEmpty()){
                DebugLog.log("response: " +getQsyncSid_result);
                JSONObject receivingJSON = new JSONObject(getQsyncSid_result);
                status = receivingJSON.getInt("status");
                if( status == 0 ){
                    String sid = receivingJSON.getString("sid");
                    if (sid != null && sid.length() > 0) {
                        session.setQsyncSid(sid);

                        // Verification uses a fresh controller, so its requests do not change the
                        // caller's error code; if verification fails, it clears the sid again.
                        verifyQsyncSid(session, new QBW_CommandResultController(), qsyncCgiSwitch);

                        return 0;
                    } else {
                        return getQsyncSid(session, retryTime + 1, qsyncCgiSwitch, commandResultController);
                    }
                } else if (status==-1 || status==-2) {
                    return status;
                }else{
                    return getQsyncSid(session, retryTime + 1, qsyncCgiSwitch, commandResultController);
                }
            }

        } catch (InterruptedException ex) {
            // An interruption during the sleep returns 1 without retrying.
            DebugLog.log(ex);
        } catch (Exception e) {
            DebugLog.log(e);
            // Exceptions lead to a retry only with a non-null, uncancelled controller; otherwise
            // the method returns 1.
            if(commandResultController!=null && (!commandResultController.isCancelled()) ) {
                return getQsyncSid(session, retryTime + 1, qsyncCgiSwitch , commandResultController);
            }
        }

        return 1;
    }

    @Override
    public void updateQDKServerInfo(QCL_Session session){

    }
}
