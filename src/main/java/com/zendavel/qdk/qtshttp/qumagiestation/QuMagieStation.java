/*
 * Wraps the photo-app HTTP endpoints of one server. The constructor copies host, credentials,
 * ports, timeout and token into a QtsHttpSession, and each request method builds its URL from that
 * session; login also reads host and secure mode from the server info. login has to succeed first,
 * because it stores the sid that getFeatures and the HLS calls put in their URLs and that isLogin
 * checks. getLoginUrl picks one of three credential forms (system sid, token, or user name and
 * password), and login parses the JSON reply into a QuMagieLoginInfo, clearing a credential and
 * calling itself again on some refusals. Transport response codes become typed exceptions;
 * getFeatures alone catches them and returns null.
 */
package com.zendavel.qdk.qtshttp.qumagiestation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.QtsHttpConnection;
import com.zendavel.qdk.qtshttp.QtsHttpResponse;
import com.zendavel.qdk.qtshttp.QtsHttpServerInfo;
import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.zendavel.qdk.qtshttp.exception.QtsHttpAuthorizationFailedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpForceSSLRedirectException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpForceTwoStepException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpMediaLibraryDisabledException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpNeedTwoStepException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpNetworkTimeoutException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpPermissionDeniedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpServerNotExistException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpStationNotEnabledException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpWrongFirewareVersionException;
import com.zendavel.qdk.qtshttp.photostation.PhotoStationResultController;
import com.zendavel.qdk.qtshttpapi.photostation.ResultController;
import com.zendavel.qdk.qtshttpapi.qumagiestation.HTTPRequestConfig;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.debugtools.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class QuMagieStation implements QuMagieStationInterface
{
    public static final int S_OK = 0;
	public static final int E_FAILED = -1;
    public static final int E_NO_CONSTRUCT = -2;
    public static final int E_PERMISSION_ERROR = -3;
    public static final int E_CONNECTION_FAIL = -4;
	public static final int E_NETWORK_DISCONNECTED = -5;
	public static final int E_PARAMETER_INVALID = -6;
    public static final int E_CANCELLED = -7;

    public static final String TYPE_PHOTO = "photo";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_DATA = "Data";
    public static final String TYPE_FOLDER = "folder";

    public static final String MYQNAPCLOUD_LOWER_CASE = "myqnapcloud";

    /**
     * Static, so all instances share one controller. Each constructor replaces it with the one for
     * its context and sets the TV-remote flag from its own server, so the last instance
     * constructed or updated decides that flag.
     */
    private static ResultController mController = null;

    /**
     * Holds the connection settings and the sid; login writes the sid and firmware version here
     * and every later URL reads them back.
     */
    private QtsHttpSession mSession;
    /**
     * Package-private and replaceable through upadteServerInfo. getLoginUrl takes host and secure
     * mode from here rather than from mSession, so a replaced server info changes where the next
     * login goes while the other requests keep using the session's host.
     */
    QtsHttpServerInfo mServer;
    /**
     * Null until login receives a reply body, then replaced with a fresh object on every attempt
     * before parsing, so a failed attempt leaves an empty or partly filled object here.
     */
    private QuMagieLoginInfo mLoginInfo;

    /**
     * Built only after a successful login, from the session values that login has just stored.
     */
    private QCL_Session mConnectSession;

    private int mRet = S_OK;
    /**
     * Passed to HTTPRequestConfig.getQuMagieUrl to choose the login URL form; it stays empty
     * unless setQPKGVersion is called, and only a call made before login affects that login's URL.
     */
    private String mQPKGVersion = "";

    /**
     * The port and sslPort arguments, not anything read from server, set both session ports; which
     * one a URL uses is decided later by the secure flag. setContext has to run before the result
     * controller is fetched, since the controller is looked up by the session's context.
     */
    public QuMagieStation( QtsHttpServerInfo server,
                           int port,
                           int sslPort,
                           String agentName,
                           int timeoutMilliseconds,
                           Context context )
    {
        mSession = new QtsHttpSession();
        mSession.setHostName(server.getHostName());
        mSession.setComputerName(server.getComputerName());
        mSession.setUserName(server.getUserName());
        mSession.setPassword(server.getPassword());
        mSession.setSecureConnection(server.isSecureMode());
        mSession.setPortNum(port);
        mSession.setSSLPortNum(sslPort);
        mSession.setAgentName(agentName);
        mSession.setTimeOutMilliseconds(timeoutMilliseconds);
        mSession.setContext(context);
        mSession.setServerID(server.getServerID());
        mSession.setIsKeepCertificate(server.shouldKeepCertificate());
        mSession.setIsRemember(server.isRemember());
        mSession.setQtoken(server.getQtoken());
        mServer = server;
        mController = PhotoStationResultController.getResultController(mSession.getContext());
        mController.setTVRemoteServer(mServer.isTVRemote());
    }

    /**
     * A non-empty system sid makes the next login send it in place of user name and password;
     * setting it back to empty returns to the credential path.
     */
    public void setSystemSid(String sysSid){
        if(mSession != null)
            mSession.setSystemSid(sysSid);
    }
    public void setXForwardIp(String xForwardIp) {
        if(mSession != null)
            mSession.setXForwardIp(xForwardIp);
    }
    public void setQPKGVersion(String version){
        mQPKGVersion = version;
    }

    public QuMagieLoginInfo getQuMagieStaionLoginInfo(){
        return mLoginInfo;
    }
    /**
     * Only the TV-remote flag on the shared controller is refreshed; the session built in the
     * constructor keeps its host, credentials and ports.
     */
    public void upadteServerInfo(QtsHttpServerInfo server){
        mServer = server;
        if(mController != null){
            mController.setTVRemoteServer(mServer.isTVRemote());
        }
    }

    private QCL_Session setLoginInfo(String hostname, int portNum, boolean isSecure, String builtinFirmwareVersion, String Sid, String serverID, boolean isKeepCertificate){
        QCL_Session session = new QCL_Session();
        session.setServerHost(hostname);
        session.setPortInt(portNum);
        session.setSid(Sid);
        session.setFirmwareVersion(builtinFirmwareVersion);
        QCL_Server server = new QCL_Server();
        server.setUniqueID(serverID);
        server.setSslCertificatePass(isKeepCertificate);
        session.setServer(server);

        if(isSecure){
            session.setSSL("https://");
        }else{
            session.setSSL("http://");
        }

        return session;
    }


    /**
     * True when the session sid has any non-whitespace character, so a sid of " " reads as logged
     * out. Nothing in this class clears the sid, so a failed later login leaves an earlier sid in
     * place.
     */
    @Override
    public boolean isLogin() {
        boolean isLogin = false;
        if(mSession.getSID()!=null){
            isLogin = (mSession.getSID().trim().length()!=0);
        }


        return isLogin;
    }

    /**
     * Asks the server to keep the HLS stream for fileID running. Only four response codes raise
     * exceptions, with 84 and 96 both giving the generic one; any other code returns normally and
     * the body is never read.
     */
    public void keepHLSAlive(String fileID, String fileName, QtsHttpCancelController cancelController) throws Exception {
        // The tid is the fixed prefix qumagie- joined to the file name as given; neither it nor
        // fileID is URL-encoded in this method.
        String para = String.format("&a=%s&f=%s&tid=%s&vt=%s", "display", fileID, "qumagie-"+fileName, "keep_HLS_alive");
        String url = QSRequestConfig.formatHttpRequestString(mSession, "%s://%s:%s/video/api/%s?", "video.php", para, true, false);
        DebugLog.log("ContentValues---[QNAP-photo] keepHLSAlive destUrl:"+url);
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, url, cancelController);
        int responseCode = response.getResponseCode();

        switch (responseCode) {
            case 96:
                throw new QtsHttpException();
            case 84:
                throw new QtsHttpException();
            case 101:
                throw new QtsHttpServerNotExistException();
            case 102:
                throw new QtsHttpSSLCertificateException();
            default:
                break;
        }
    }

    /**
     * Same request and code handling as keepHLSAlive, differing only in the vt action that tells
     * the server to interrupt the stream.
     */
    public void stopHLSStream(String fileID, String fileName, QtsHttpCancelController cancelController) throws Exception {
        String para = String.format("&a=%s&f=%s&tid=%s&vt=%s", "display", fileID, "qumagie-"+fileName, "INTERRUPT_HLS");
        String url = QSRequestConfig.formatHttpRequestString(mSession, "%s://%s:%s/video/api/%s?", "video.php", para, true, false);
        DebugLog.log("ContentValues---[QNAP-photo] stopHLSStream destUrl:"+url);
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, url, cancelController);
        int responseCode = response.getResponseCode();

        switch (responseCode) {
            case 96:
                throw new QtsHttpException();
            case 84:
                throw new QtsHttpException();
            case 101:
                throw new QtsHttpServerNotExistException();
            case 102:
                throw new QtsHttpSSLCertificateException();
            default:
                break;
        }
    }

    /**
     * Returns null whenever the request, the status check or the JSON parse fails. The exceptions
     * thrown for transport codes are caught by this method's own catch and only logged, so a
     * caller cannot tell a timeout from a missing features object.
     */
    public Features getFeatures(QtsHttpCancelController cancelController) {
        Features hashMap = null;
        try{
            String destUrl = getFeaturesUrl();
            DebugLog.log("getFeatures url " + destUrl);
            QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
            int responseCode = response.getResponseCode();
            switch (responseCode) {
                case 96:
                    throw new QtsHttpException();
                case 84:
                    throw new QtsHttpNetworkTimeoutException();
                case 101:
                    throw new QtsHttpServerNotExistException();
                case 102:
                    throw new QtsHttpSSLCertificateException();
                default:
                    break;
            }

            if(null != response) {
                String jsonString = response.getContent();
                DebugLog.log("getFeatures response: " + jsonString);
                JSONObject info = new JSONObject(jsonString);
                String status = info.optString("status");
                // A success status without a features object also leaves the result null.
                if(status.equals(QSDefineValue.PS_STATUS_SUCCESS)) {
                    JSONObject featuresObj = info.optJSONObject("features");
                    if(featuresObj != null) {
                        hashMap = new Features();
                        // Each flag keeps the server's string and defaults to "0" when its key is
                        // absent, so a reply missing some keys still yields a Features object with
                        // "0" in each gap.
                        String addrAlias = featuresObj.optString("address_alias", "0");
                        hashMap.setAddressAlias(addrAlias);

                        String countryList = featuresObj.optString("country_list", "0");
                        hashMap.setCountryList(countryList);

                        String videoFace = featuresObj.optString("video_face", "0");
                        hashMap.setVideoFace(videoFace);

                        String mobileFaceData = featuresObj.optString("mobile_face_data", "0");
                        hashMap.setMobileFaceData(mobileFaceData);

                        // The qsirch_similar key feeds the image-search flag.
                        String imageSearch = featuresObj.optString("qsirch_similar", "0");
                        hashMap.setImageSearch(imageSearch);
                    }
                } else {
                    DebugLog.log("getFeatures failed status: " + status);
                }
            }
        }
        catch(Exception e){
            DebugLog.log(e);
        }
        return hashMap;
    }

    private String getFeaturesUrl() {
        String url = null;
        String protocol = "http";
        int portNum = mSession.getPortNum();
        if(mSession.isSecureConnection()) {
            protocol = "https";
            portNum = mSession.getSSLPortNum();
        }
        url = protocol + String.format("://%s:%s/qumagie/api/v1/features/list?sid=%s",
                mSession.getHostName(), portNum, mSession.getSID());
        return url;
    }

    @Override
    public void logout() {

    }

    /**
     * Turns the plus signs that URLEncoder produces for spaces into %20; e.g. "a b" encodes to
     * "a+b" and becomes "a%20b". A literal plus in the input was already encoded as %2B, so it is
     * untouched. A null argument throws at contains.
     */
    public static String replaceBlank(String str) {
        String dest = str;
        if (str.contains("+")) {
            dest = str.replace("+", "%20");
        }
        return dest;
    }

    /**
     * Sends the login request, maps transport codes to exceptions, and on status 1 stores sid and
     * firmware in the session and copies the reply into a new QuMagieLoginInfo. Every exception is
     * printed and rethrown unchanged, and the finally block ends the timing that getLoginUrl
     * started.
     */
    @Override
    public void login(QtsHttpCancelController cancelController)
            throws Exception
    {
        // Building the URL also starts the login timer, so it has to happen before the try whose
        // finally ends that timer.
        String destUrl = getLoginUrl();

        DebugLog.log("==== login start ==");
        // The query carries the credentials, so only the part before it is logged
        int queryStart = destUrl.indexOf('?');
        DebugLog.log("==== destUrl: " + (queryStart >= 0 ? destUrl.substring(0, queryStart) : destUrl));
        DebugLog.log("==== timeout: " + mSession.getTimeOutMilliseconds());

        try{
            QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
            int responseCode = response.getResponseCode();

            switch(responseCode){
                case 84:
                    throw new QtsHttpNetworkTimeoutException();
                case 96:
                    // Code 96 is split by reply text: a name-resolution message means the host is
                    // unknown, and anything else is treated as the station not being enabled.
                    if(response.getContent().startsWith("Unable to resolve host")){
                        throw new QtsHttpServerNotExistException();
                    }else {
                        throw new QtsHttpStationNotEnabledException();
                    }
                case 105:
                    throw new QtsHttpException();
                case 112:
                    // The body carries the host and port to switch to; e.g. "host:8081" sets host
                    // "host" and port "8081". A body that does not split into exactly two parts,
                    // such as an IPv6 literal, throws the exception without redirect details.
                    QtsHttpForceSSLRedirectException ex = new QtsHttpForceSSLRedirectException();
                    String host = response.getContent();
                    String[] data = host.split(":");
                    if(data.length == 2){
                        ex.setRedirectIPAddress(data[0]);
                        ex.setRedirectPort(data[1]);
                    }
                    throw ex;
                case 101:
                    throw new QtsHttpServerNotExistException();
                case 102:
                    throw new QtsHttpSSLCertificateException();
                default:
                    break;
            }

            if(null != response){
                String jsonString = response.getContent();

                DebugLog.log("==== jsonString: " + jsonString);

                // Created before parsing, so getQuMagieStaionLoginInfo reflects this attempt even
                // when it fails.
                mLoginInfo = new QuMagieLoginInfo();

                JSONObject info = new JSONObject(jsonString);
                String status;
                int loginStatus;

                // A missing status reads as "0" and goes to the refusal branch; a non-numeric one
                // makes parseInt throw NumberFormatException out of login.
                status = info.optString("status", "0");
                mLoginInfo.setStatus(status);

                loginStatus = Integer.parseInt(status);


                if(loginStatus == 1){
                    int isAdmin;
                    // Only the exact string "1" counts as admin; a missing key or any other value
                    // stores 0.
                    String intIsAdmin = info.optString("is_admin", "");
                    if(intIsAdmin.equals("1"))
                        isAdmin = 1;
                    else
                        isAdmin = 0;
                    mLoginInfo.setIsAdmin(isAdmin);

                    String sid;
                    sid = info.optString("sid", "");
                    // The sid reaches the session before the remaining checks, so isLogin turns
                    // true and later URLs carry it even if a step below throws.
                    mSession.setSID(sid);
                    mLoginInfo.setSid(sid);

                    String builtinFirmwareVersion = "";
                    builtinFirmwareVersion = info.optString("builtinFirmwareVersion", "");
                    mLoginInfo.setBuiltinFirmwareVersion(builtinFirmwareVersion);
                    mSession.setFiremwareVersion(builtinFirmwareVersion);

                    // A firmware version the parser rejects against the minimum "4.4.1" ends the
                    // login with a wrong-firmware exception, after the sid has already been
                    // stored.
                    if(!QCL_FirmwareParserUtil.validNASFWversion("4.4.1", builtinFirmwareVersion)){
                        logout();
                        throw new QtsHttpWrongFirewareVersionException();
                    }

                    String userHome = "";
                    userHome = info.optString("usr_home", "");
                    mLoginInfo.setUserHome(userHome);

                    String userName = "";
                    userName = info.optString("usr_name", "");
                    mLoginInfo.setUserName(userName);

                    String qsyncFlag = "";
                    qsyncFlag = info.optString("qsync", "");
                    mLoginInfo.setQsync(qsyncFlag);

                    String acl = "";
                    acl = info.optString("acl", "");
                    mLoginInfo.setAcl(acl);

                    String writable = "";
                    writable = info.optString("writable", "");
                    mLoginInfo.setWritable(writable);

                    String readonly = "";
                    readonly = info.optString("readonly", "");
                    mLoginInfo.setReadonly(readonly);

                    String userId = "";
                    userId = info.optString("usr_id", "");
                    mLoginInfo.setUserId(userId);

                    String rttranscode = "";
                    rttranscode = info.optString("rt_transcode", "");
                    mLoginInfo.setRtTranscode(rttranscode);

                    // x_rtt is parsed only when present; a non-numeric value throws and ends the
                    // login.
                    String xrtt = info.optString("x_rtt", "");
                    if(!TextUtils.isEmpty(xrtt)){
                        mLoginInfo.setXRtt(Integer.parseInt(xrtt));
                    }

                    String  appVersion = info.optString("appVersion", "");
                    mLoginInfo.setAppVersion(appVersion);
                    String  qfaceVersion = info.optString("qfaceversion", "");
                    mLoginInfo.setAiCoreVersion(qfaceVersion);
                    String  qfaceRecog = info.optString("qfacerecog", "");
                    mLoginInfo.setAiCoreState(qfaceRecog);
                    String  qfaceReg = info.optString("qfacerecog", "");
                    mLoginInfo.setQfaceReg(qfaceReg);
                    String  defaultUpload = info.optString("defaultUpload", "");
                    mLoginInfo.setDefaultUpload(defaultUpload);
                    String  startMode = info.optString("startMode", "");
                    mLoginInfo.setStartMode(startMode);
                    String  defaultNode = info.optString("defaultNode", "");
                    mLoginInfo.setDefaultNode(defaultNode);
                    String  appBuildNum = info.optString("appBuildNum", "");
                    mLoginInfo.setUserHomePath(info.optString("usr_home_path", ""));
                    mLoginInfo.setPhotoShares(info.optString("photoShares", ""));
                    mLoginInfo.setSystemModelName(info.optString("systemModelName", ""));
                    mLoginInfo.setDisplayModelName(info.optString("displayModelName", ""));
                    mLoginInfo.setCuid(info.optString("cuid", ""));
                    // These numeric flags default to "0" when absent, but a present non-numeric
                    // value makes parseInt throw and aborts the login after the sid is set.
                    mLoginInfo.setMsp(Integer.parseInt(info.optString("msp", "0")));
                    mLoginInfo.setMspLicense(Integer.parseInt(info.optString("msp_license", "0")));
                    mLoginInfo.setMspType(info.optString("msp_type", ""));
                    mLoginInfo.setVideoStation(Integer.parseInt(info.optString("video_station", "0")));
                    mLoginInfo.setHLSEnable(Integer.parseInt(info.optString("HLS_Enable", "0")));

                    // The license, type and search fields are read only when cmv is present, so
                    // without it they keep QuMagieLoginInfo's own defaults.
                    String  cmv = info.optString("cmv", "");
                    if(!cmv.isEmpty()){
                        mLoginInfo.setCmv(Integer.parseInt(cmv));
                        String  cmv_license = info.optString("cmv_license", "");
                        if(!cmv_license.isEmpty()){
                            mLoginInfo.setCmvLicense(Integer.parseInt(cmv_license));
                        }
                        String  cmv_type = info.optString("cmv_type", "");
                        if(!cmv_type.isEmpty()){
                            mLoginInfo.setCmvType(cmv_type);
                        }
                        // Defaulted to "0", so it is set unless the server sends an empty string.
                        String  qsirchenable = info.optString("qsirch", "0");
                        if(!qsirchenable.isEmpty()){
                            mLoginInfo.setQsirchEnable(qsirchenable);
                        }
                        String  qsirchVersion = info.optString("qsirch_version", "");
                        if(!qsirchVersion.isEmpty()){
                            mLoginInfo.setQsirchVersion(qsirchVersion);
                        }
                    }
                    // Unlike the parses above, a bad build number is caught and only printed; a
                    // missing key lands here too, since parseLong rejects an empty string.
                    try{
                        mLoginInfo.setAppBuildNum(Long.parseLong(appBuildNum));
                    }
                    catch(NumberFormatException e){
                        e.printStackTrace();
                    }
                    String minPhotoWidth = info.optString("minPhotoWidth", "");
                    String minPhotoHeight = info.optString("minPhotoHeight", "");
                    // Width and height share one try, so a non-numeric width also skips the
                    // height.
                    try {
                        if (minPhotoWidth != null && !minPhotoWidth.isEmpty()) {
                            mLoginInfo.setMinPhotoWidth(Integer.parseInt(minPhotoWidth));
                        }
                        if (minPhotoHeight != null && !minPhotoHeight.isEmpty()) {
                            mLoginInfo.setMinPhotoHeight(Integer.parseInt(minPhotoHeight));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Optional; an absent key skips it and a non-numeric value is printed and
                    // ignored.
                    String func_bits = info.optString("func_bits", "");
                    if(func_bits != null && !func_bits.isEmpty()) {
                        try {
                            mLoginInfo.setFuncBits(Integer.parseInt(func_bits));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    String photoext = "";
                    photoext = info.optString("photoExt", "");
                    mLoginInfo.setPhotoExt(photoext);

                    String videoext = "";
                    videoext = info.optString("videoExt", "");
                    mLoginInfo.setVideoExt(videoext);

                    String mediaLib = "";
                    mediaLib = info.optString("medialib", "");
                    mLoginInfo.setMediaLib(mediaLib);

                    String isAvailMediaLib = "";
                    int intIsMediaLibAvailable;
                    isAvailMediaLib = info.optString("medialib_avail", "");
                    // Only the exact string "1" marks the library available; anything else,
                    // including a missing key, stores 0.
                    if(isAvailMediaLib.equals("1"))
                        intIsMediaLibAvailable = 1;
                    else
                        intIsMediaLibAvailable = 0;
                    mLoginInfo.setMediaLibAvail(intIsMediaLibAvailable);

                    String mediaLibVersion = "";
                    mediaLibVersion = info.optString("medialib_version", "");
                    mLoginInfo.setMediaLibVersion(mediaLibVersion);

                    // Built from the session after sid and firmware are stored; the plain port is
                    // passed even for a secure server, while the scheme comes from mServer.
                    mConnectSession = setLoginInfo(mSession.getHostName(),mSession.getPortNum(),mServer.isSecureMode(),mSession.getFiremwareVersion(),mSession.getSID(),mServer.getServerID(),mServer.shouldKeepCertificate());

                } else if (loginStatus == 0){

                    // Status 0 is a refusal whose exact msg text picks the exception or the retry
                    // below.
                    String  msg = info.optString("msg", "");

                    DebugLog.log("===msg: " + msg);

                    // A system-sid login refused for authentication is retried without it:
                    // clearing the system sid makes getLoginUrl take the credential path. The
                    // retry's result, thrown or returned, becomes this call's result, and its own
                    // finally block logs another end.
                    if(!TextUtils.isEmpty(mSession.getSystemSid()) && msg.startsWith("authentication failed")) {
                        DebugLog.log("==== loginBySystemSid && authentication failed): reset and login again by pw");
                        mSession.setSystemSid("");
                        login(cancelController);
                    } else if (msg.equals("QuMagie is disabled")){
                        throw new QtsHttpStationNotEnabledException();
                    } else if (msg.equals("media library is disabled")) {
                        throw new QtsHttpMediaLibraryDisabledException();
                    } else if (msg.equals("application privilege failed.")){
                        throw new QtsHttpPermissionDeniedException();
                    } else if (msg.equals("need 2-step verification")){

                        // Missing counters default to "0". The lost-phone marker is 1 for email
                        // and 2 for question, and stays unset for any other method.
                        String tryCount = info.optString("emergency_try_count","0");
                        String tryLimit = info.optString("emergency_try_limit","0");
                        String secondary_method = info.optString("secondary_method","");

                        QtsHttpNeedTwoStepException needTwoStepException = new QtsHttpNeedTwoStepException();
                        needTwoStepException.setEmergencyTryCount(Integer.parseInt(tryCount));
                        needTwoStepException.setEmergencyTryLimit(Integer.parseInt(tryLimit));

                        if (secondary_method.equals("email")) {
                            needTwoStepException.setLostPhone(1);
                        }
                        else if(secondary_method.equals("question")) {
                            needTwoStepException.setLostPhone(2);
                        }
                        throw needTwoStepException;
                    } else if (msg.equals("need 2-step setup")){
                        throw new QtsHttpForceTwoStepException();
                    } else {
                        // Any other refusal first drops a stored token and retries with user name
                        // and password; only when no token was in use does it throw authorization
                        // failed, so the retry chain ends after the password attempt.
                        if(!TextUtils.isEmpty(mSession.getQtoken())) {
                            mSession.setQtoken("");
                            login(cancelController);
                        } else {
                            throw new QtsHttpAuthorizationFailedException();
                        }
                    }
                } else {
                    // Statuses other than 0 and 1 are a generic failure.
                    throw new QtsHttpException();
                }

			}
            else{
			    throw new QtsHttpException();
			}

        }catch(Exception e){
            e.printStackTrace();
			throw e;
        } finally {
            // The tag follows the system sid as it is now, not as it was when the timer started;
            // after a system-sid reset the outer call also ends the password-path tag.
            String mobileTag = TextUtils.isEmpty(mSession.getSystemSid()) ? "QPKG Login %s" : "QPKG Login Change Sid %s";
            String tag = String.format(mobileTag, mSession.getHostName());
            DebugLog.logLoginTimeEnd(tag);

        }
    }

    /**
     * Returns the full login URL, or "" when UTF-8 encoding is unsupported, and starts the login
     * timer on whichever credential path it takes. Host and secure mode come from mServer, ports
     * from mSession.
     */
    private String getLoginUrl(){
        String url = null;

        try {
            String systemSid = mSession.getSystemSid();
            String port = String.valueOf(mSession.getPortNum());
            String protocol = "http";

            if (mServer.isSecureMode()){
                protocol = "https";
                port = String.valueOf(mSession.getSSLPortNum());
            }
            // A system sid takes priority over every other credential and is placed in the URL as
            // given.
            if(!TextUtils.isEmpty(systemSid))
            {
                String mobileTag = "QPKG Login Change Sid %s";
                String tag = String.format(mobileTag, mSession.getHostName());
                DebugLog.logLoginTimeStart(tag);

                url = protocol + String.format(HTTPRequestConfig.getQuMagieUrl(mQPKGVersion, "user.php?a=login&ssid=%s"), mServer.getHostName(), port, systemSid);
                return url;
            }

            String mobileTag = "QPKG Login %s";
            String tag = String.format(mobileTag, mSession.getHostName());
            DebugLog.logLoginTimeStart(tag);

            String userName = URLEncoder.encode(mSession.getUserName(), "UTF-8");
            userName = replaceBlank(userName);
            String password = mSession.getPassword();
            // The password is Base64-encoded from its platform-default-charset bytes without line
            // breaks, then URL-encoded because Base64 output can contain +, / and =; e.g. "ab"
            // becomes "YWI=" and then "YWI%3D".
            String encodedPassword = URLEncoder.encode(new String(Base64.encode(password.getBytes(), Base64.NO_WRAP)), "UTF-8");
            String qtoken = mSession.getQtoken();
            // With a saved token the password is left out and remme=1 is sent; the token goes into
            // the URL unencoded.
            if(qtoken.isEmpty()){
                url = protocol + String.format(HTTPRequestConfig.getQuMagieUrl(mQPKGVersion, "user.php?a=login&u=%s&p=%s"), mServer.getHostName(), port, userName, encodedPassword);
            } else {
                url = protocol + String.format(HTTPRequestConfig.getQuMagieUrl(mQPKGVersion, "user.php?a=login&u=%s&qtoken=%s&remme=1"), mServer.getHostName(), port, userName, qtoken);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            url = "";
        }

        return url;
    }
}
