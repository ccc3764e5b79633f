/*
 * Runs the authenticator side of a server login and device-binding protocol over HTTP. Most calls
 * build a query against authLogin.cgi, authLogout.cgi or privWizard.cgi, send it through
 * QtsHttpConnection with the one shared QtsHttpSession, and map the JSON or XML reply into a data
 * object. The session holds host, ports, secure flag, credentials, sid and qtoken. The binding and
 * polling calls write a new sid, system sid and qtoken into it once the server reports a
 * successful binding, and the sid-based calls read that sid afterwards. checkResponse runs after
 * each request and turns cancellation, specific response codes and empty bodies into exceptions
 * before any parsing happens.
 */
package com.zendavel.qdk.qtshttp.authenticator;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Base64;

import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.QtsHttpConnection;
import com.zendavel.qdk.qtshttp.QtsHttpResponse;
import com.zendavel.qdk.qtshttp.QtsHttpServerInfo;
import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.zendavel.qdk.qtshttp.authenticator.data.QAuthBindingResult;
import com.zendavel.qdk.qtshttp.authenticator.data.QAuthGrantResult;
import com.zendavel.qdk.qtshttp.authenticator.data.QAuthLoginResult;
import com.zendavel.qdk.qtshttp.authenticator.data.QAuthLoginSetting;
import com.zendavel.qdk.qtshttp.authenticator.data.QAuthPushNotification;
import com.zendavel.qdk.qtshttp.authenticator.data.QAuthServerInfo;
import com.zendavel.qdk.qtshttp.authenticator.data.QAuthVerificationCode;
import com.zendavel.qdk.qtshttp.authenticator.util.QAuthHelper;
import com.zendavel.qdk.qtshttp.authenticator.util.XMLLoginSettingParser;
import com.zendavel.qdk.qtshttp.authenticator.util.XMLResultParser;
import com.zendavel.qdk.qtshttp.exception.QtsHttpCancellationException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpForceSSLRedirectException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpNetworkTimeoutException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpServerNotExistException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpStationNotEnabledException;
import com.lanmetro.base.wrapper.utility.QBW_LoginHelper;
import com.lanmetro.common.library.datastruct.QCL_VlinkInfo;
import com.lanmetro.common.library.login.QCL_LoginClientUtil;
import com.lanmetro.common.library.login.QCL_NASRelatedInfo;
import com.lanmetro.common.library.parser.QCL_JsonParser;
import com.lanmetro.common.library.parser.QCL_SaxXMLParser;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.common.library.util.QCL_VlinkInfoHelper;
import com.lanmetro.debugtools.DebugLog;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Wraps one QtsHttpSession for its whole lifetime, so every method on an instance talks to the
 * same host with the same credentials and sees sid changes made by earlier calls.
 */
public class QNAPAuthenticator implements QNAPAuthenticatorInterface {

    /**
     * This is the only state. Each request takes its host, ports, timeout, agent and credentials
     * from it. binding and pollingBindingVerifyCodeStatus replace its sid, system sid and qtoken
     * after a successful bind.
     */
    private final QtsHttpSession mSession = new QtsHttpSession();

    /**
     * Copies connection and login data from loginInfo into the session. No sid is copied, so one
     * must come later from setSystemSid plus login, or from a successful binding. Both ports are
     * stored, and getHostNamePortUrlPrefix picks one per request from the secure flag.
     */
    public QNAPAuthenticator(QtsHttpServerInfo loginInfo, int httpPort, int httpsPort, String agentName, int timeOutMillSeconds, Context context) {

        mSession.setHostName(loginInfo.getHostName());
        mSession.setComputerName(loginInfo.getComputerName());
        mSession.setUserName(loginInfo.getUserName());
        mSession.setPassword(loginInfo.getPassword());
        mSession.setSecureConnection(loginInfo.isSecureMode());
        mSession.setPortNum(httpPort);
        mSession.setSSLPortNum(httpsPort);
        mSession.setAgentName(agentName);
        mSession.setTimeOutMilliseconds(timeOutMillSeconds);
        mSession.setContext(context);
        mSession.setServerID(loginInfo.getServerID());

        mSession.setIsKeepCertificate(loginInfo.shouldKeepCertificate());
        mSession.setIsRemember(loginInfo.isRemember());
        mSession.setQtoken(loginInfo.getQtoken());
    }

    /**
     * Stores the sid only. Nothing uses it as the session sid until login copies it over.
     */
    public void setSystemSid(String sid) {
        if (mSession != null) {
            mSession.setSystemSid(sid);
        }
    }

    public void setXForwardIp(String xForwardIp) {
        if (mSession != null) {
            mSession.setXForwardIp(xForwardIp);
        }
    }

    // Only reuses the system sid as the session sid; no request is sent to the backend.
    @Override
    public void login(QtsHttpCancelController controller) throws Exception {
        // getSystemSid must be non-null here because isEmpty is called on it. An empty system sid
        // leaves whatever session sid was already set in place.
        if (!mSession.getSystemSid().isEmpty()) {
            mSession.setSID(mSession.getSystemSid());
        }
    }

    /**
     * Returns false without any network traffic when no sid exists. Otherwise it makes two GETs to
     * authLogin.cgi: one without the sid, to detect a passive role, and one with the sid, to read
     * authPassed. Errors found by checkResponse surface as exceptions, not as false.
     */
    @Override
    public boolean verify(QtsHttpCancelController controller) throws Exception {

        // It means session is not exist.
        if (TextUtils.isEmpty(mSession.getSID())) {
            return false;
        }
        String hostNameAndPortPrefix = getHostNamePortUrlPrefix();

        // The first request carries no sid, so the reply only describes the server, here whether
        // ha_as_role is passive. A passive server is reported as not verified before the sid is
        // ever sent.
        String verifyNoSidURL = String.format("%s/cgi-bin/authLogin.cgi?", hostNameAndPortPrefix);
        DebugLog.log("verify without sid url: " + verifyNoSidURL);
        QtsHttpResponse retResponse = QtsHttpConnection.setRequest(mSession, verifyNoSidURL, controller);
        DebugLog.log("verify without sid retResponse: " + retResponse.getContent());
        checkResponse(retResponse, controller);

        String rawData = retResponse.getContent();
        if (!TextUtils.isEmpty(rawData)) {
            QCL_CommonFunctions commonFunctions = new QCL_CommonFunctions(rawData);
            String passive = commonFunctions.getTagValue("ha_as_role");
            if (passive.equalsIgnoreCase("passive")) {
                return false;
            }
        }

        // The second request appends sid=<session sid> to the same endpoint. The log line below
        // replaces the value with asterisks so the sid stays out of the debug log.
        String authenticatorSid = String.format("sid=%s", mSession.getSID());
        String verifySidURL = String.format("%s/cgi-bin/authLogin.cgi?", hostNameAndPortPrefix);
        verifySidURL = verifySidURL + authenticatorSid;
        DebugLog.log("verify with sid url: " + String.format("%s/cgi-bin/authLogin.cgi?", hostNameAndPortPrefix) + "sid=***");
        retResponse = QtsHttpConnection.setRequest(mSession, verifySidURL, controller);
        DebugLog.log("verify with sid retResponse: " + retResponse.getContent());
        checkResponse(retResponse, controller);

        rawData = retResponse.getContent();
        if (!TextUtils.isEmpty(rawData)) {
            QCL_CommonFunctions commonFunctions = new QCL_CommonFunctions(rawData);
            String authPass = commonFunctions.getTagValue("authPassed");
            // Only an authPassed value of "1", compared case-insensitively, counts as verified.
            // Any other value, including an empty one, yields false.
            return authPass.equalsIgnoreCase("1");
        }

        return false;
    }

    @Override
    public QAuthBindingResult bindingQrcode(String session, String publicKey, String registerId, QtsHttpCancelController controller) throws Exception {
        // Sends a QR-code bind with a register id and no verify code. binding stores the returned
        // sid and qtoken if the bind succeeds.
        return binding(session, "qr_code", publicKey, registerId, null, controller);
    }

    @Override
    public QAuthBindingResult bindingApprove(String session, String publicKey, String secCode, QtsHttpCancelController controller) throws Exception {
        // Passes a null register id, so binding falls through to its verify_code branch and sends
        // secCode instead.
        return binding(session, "approve", publicKey, null, secCode, controller);
    }

    @Override
    public QAuthBindingResult registerApprove(String session, String publicKey, String registerId, QtsHttpCancelController controller) throws Exception {
        // Uses the same approve wiz_func as bindingApprove but sends a register id, so binding
        // appends register_id and never verify_code.
        return binding(session, "approve", publicKey, registerId, null, controller);
    }

    @Override
    public QAuthBindingResult registerVerifyCode(String session, String publicKey, String registerId, QtsHttpCancelController controller) throws Exception {
        // Starts a verification-code bind. pollingBindingVerifyCodeStatus can later ask for its
        // outcome under the same session.
        return binding(session, "verification_code", publicKey, registerId, null, controller);
    }

    /**
     * Builds one privWizard.cgi GET with op=5 and device details: OS type, OS release, app id from
     * the bundled asset, app version name and the encoded public key. It then adds either a
     * register id or a verify code, plus the client parameters. On success with binded == 1 it
     * adopts the returned sid and qtoken into the session.
     */
    private QAuthBindingResult binding(String session, String wizFunc, String publicKey, String register_id, String secCode, QtsHttpCancelController controller) throws Exception {
        QAuthBindingResult result = new QAuthBindingResult();
        final String wiz_func = wizFunc;
        final String operation = "5";
        final String encodedWizFunc = wiz_func;
        final String encodedOperation = operation;
        final String encodedSession = session;

        // URLEncoder produces form encoding, where a space becomes '+' and a literal '+' becomes
        // %2B. Swapping '+' for %20 afterwards only touches spaces, so "a b+c" becomes "a+b%2Bc"
        // and then "a%20b%2Bc".
        String encodedPublicKey = URLEncoder.encode(publicKey, "UTF-8");
        encodedPublicKey = encodedPublicKey.replace("+", "%20");

        final String device_os_type = "android";
        final String device_os_ver = android.os.Build.VERSION.RELEASE;
        Context context = mSession.getContext();
        // The app id comes from an asset bundled with the app, and the same vlinkInfo.mAppId feeds
        // generateClientParam below.
        QCL_VlinkInfo vlinkInfo = QCL_VlinkInfoHelper.loadDataFromAsset(context);
        String clientAppID = vlinkInfo.mAppId;

        // getPackageInfo throws a checked NameNotFoundException on failure. The method's throws
        // clause passes it to the caller unchanged.
        PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        String version = pInfo.versionName;
        String app_version = version;

        String hostnameAndPort = getHostNamePortUrlPrefix();
        String paramStr = String.format("wiz_func=%s&op=%s&session=%s&os_type=%s&os_version=%s&app_id=%s&app_version=%s&public_key=%s",
                encodedWizFunc,
                encodedOperation,
                encodedSession,
                device_os_type,
                device_os_ver,
                clientAppID,
                app_version,
                encodedPublicKey);

        // register_id wins when both values are present. verify_code is appended only when
        // register_id is null or empty, which happens only in the bindingApprove path.
        if (!TextUtils.isEmpty(register_id)) {
            paramStr += String.format("&register_id=%s", register_id);
        } else if (!TextUtils.isEmpty(secCode)) {
            paramStr += String.format("&verify_code=%s", secCode);
        }

        // The client parameters are concatenated without adding a separator. Any '&' they need
        // must come from generateClientParam itself.
        String client_param = QCL_LoginClientUtil.generateClientParam(context, vlinkInfo.mAppId, mSession.getUserName());
        paramStr += client_param;
        String privURL = String.format("%s/cgi-bin/priv/privWizard.cgi?", hostnameAndPort);
        privURL = privURL + paramStr;
        QtsHttpResponse retResponse = QtsHttpConnection.setRequest(mSession, privURL, controller);
        checkResponse(retResponse, controller);

        String rawData = retResponse.getContent();
        // The reply is a JSON object with error_code and status at the top level. A nested "data"
        // object, parsed by a second QCL_JsonParser, holds binded, qtoken and authSid.
        QCL_JsonParser parser = new QCL_JsonParser(rawData);
        result.errorCode = parser.getTagIntegerValue("error_code");
        result.status = parser.getTagIntegerValue("status");

        parser = new QCL_JsonParser(parser.getTagValue("data"));
        result.isBinded = parser.getTagIntegerValue("binded");
        result.qtoken = parser.getTagValue("qtoken");
        result.authSid = parser.getTagValue("authSid");
        // The session takes authSid as both sid and system sid, plus qtoken, only when both
        // conditions hold. After that, verify, getLoginSetting, acceptLogin and the other
        // sid-based calls authenticate with the new sid. A failed or pending bind leaves the
        // session untouched.
        if (result.errorCode == QAuthDefineValue.ERROR_CODE_SUCCESS && result.isBinded == 1) {
            mSession.setSID(result.authSid);
            mSession.setSystemSid(result.authSid);
            mSession.setQtoken(result.qtoken);
        }

        return result;
    }

    /**
     * Sends a proactive_binding request to privWizard.cgi. Unlike binding, the session id goes in
     * the sid parameter, no op is sent, and registerId is always included. The reply never updates
     * the session's sid or qtoken, even when binded is 1.
     */
    @Override
    public QAuthBindingResult bindingApproveManually(String session, String publicKey, String registerId, QtsHttpCancelController controller) throws Exception {

        QAuthBindingResult result = new QAuthBindingResult();
        final String wiz_func = "proactive_binding";
        final String device_os_type = "android";
        final String session_id = session;

        String encodedPublicKey = URLEncoder.encode(publicKey, "UTF-8");
        encodedPublicKey = encodedPublicKey.replace("+", "%20");

        final String device_os_ver = android.os.Build.VERSION.RELEASE;
        Context context = mSession.getContext();
        QCL_VlinkInfo vlinkInfo = QCL_VlinkInfoHelper.loadDataFromAsset(context);
        String clientAppID = vlinkInfo.mAppId;

        PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        String version = pInfo.versionName;
        String app_version = version;

        String hostnameAndPort = getHostNamePortUrlPrefix();

        // registerId is formatted in as is, so a null value ends up in the query as the text
        // "null".
        String paramStr = String.format("wiz_func=%s&sid=%s&os_type=%s&os_version=%s&app_id=%s&app_version=%s&register_id=%s&public_key=%s",
                wiz_func,
                session_id,
                device_os_type,
                device_os_ver,
                clientAppID,
                app_version,
                registerId,
                encodedPublicKey);
        String client_param = QCL_LoginClientUtil.generateClientParam(context, vlinkInfo.mAppId, mSession.getUserName());
        paramStr += client_param;
        String privURL = String.format("%s/cgi-bin/priv/privWizard.cgi?", hostnameAndPort);
        privURL = privURL + paramStr;

        QtsHttpResponse retResponse = QtsHttpConnection.setRequest(mSession, privURL, controller);
        checkResponse(retResponse, controller);

        String rawData = retResponse.getContent();
        QCL_JsonParser parser = new QCL_JsonParser(rawData);
        result.errorCode = parser.getTagIntegerValue("error_code");
        parser = new QCL_JsonParser(parser.getTagValue("data"));
        // Only errorCode and isBinded are filled in. status, qtoken and authSid keep the defaults
        // of a new QAuthBindingResult.
        result.isBinded = parser.getTagIntegerValue("binded");

        return result;
    }

    /**
     * Polls a verification-code bind with op=10. It identifies the device by a generated client_id
     * instead of the full client parameter string. On success with binded == 1 it updates the
     * session the same way binding does.
     */
    @Override
    public QAuthBindingResult pollingBindingVerifyCodeStatus(String session, QtsHttpCancelController controller) throws Exception {
        QAuthBindingResult result = new QAuthBindingResult();
        final String wiz_func = "verification_code";
        final String operation = "10";
        final String encodedWizFunc = wiz_func;
        final String encodedOperation = operation;
        final String encodedSession = session;
        Context context = mSession.getContext();
        QCL_VlinkInfo vlinkInfo = QCL_VlinkInfoHelper.loadDataFromAsset(context);
        String clientID = null;
        clientID = QCL_LoginClientUtil.generateClientId(context, vlinkInfo.mAppId, mSession.getUserName());
        String hostnameAndPort = getHostNamePortUrlPrefix();
        // The poll carries only wiz_func, op, session and client_id. No device or public-key
        // details are sent again.
        String paramStr = String.format("wiz_func=%s&op=%s&session=%s&client_id=%s",
                encodedWizFunc,
                encodedOperation,
                encodedSession,
                clientID);

        String privURL = String.format("%s/cgi-bin/priv/privWizard.cgi?", hostnameAndPort);
        privURL = privURL + paramStr;
        QtsHttpResponse retResponse = QtsHttpConnection.setRequest(mSession, privURL, controller);
        checkResponse(retResponse, controller);

        String rawData = retResponse.getContent();
        QCL_JsonParser parser = new QCL_JsonParser(rawData);
        result.errorCode = parser.getTagIntegerValue("error_code");
        result.status = parser.getTagIntegerValue("status");
        parser = new QCL_JsonParser(parser.getTagValue("data"));
        result.isBinded = parser.getTagIntegerValue("binded");
        result.qtoken = parser.getTagValue("qtoken");
        result.authSid = parser.getTagValue("authSid");
        if (result.errorCode == QAuthDefineValue.ERROR_CODE_SUCCESS && result.isBinded == 1) {
            mSession.setSID(result.authSid);
            mSession.setSystemSid(result.authSid);
            mSession.setQtoken(result.qtoken);
        }

        return result;
    }

    private String getHostNamePortUrlPrefix() {
        String result = "";
        String hostnameAndPort = "";
        boolean isSSL = mSession.isSecureConnection();
        String hostNameHeader = "http://";
        String portNum = Integer.toString(mSession.getPortNum());
        if (isSSL) {
            hostNameHeader = "https://";
            portNum = Integer.toString(mSession.getSSLPortNum());
        }
        hostnameAndPort = String.format("%s%s:%s", hostNameHeader, mSession.getHostName(), portNum);
        result = hostnameAndPort;
        return result;
    }

    @Override
    public QAuthPushNotification getApproveBindingPushNotification(String session, QtsHttpCancelController controller) throws Exception {
        // Polls by binding session with no sid, so getPushNotification takes the privWizard.cgi
        // branch.
        return getPushNotification(session, "", "approve", controller);
    }

    @Override
    public QAuthPushNotification getVerificationCodeBindingPushNotification(String session, QtsHttpCancelController controller) throws Exception {
        return getPushNotification(session, "", "verification_code", controller);
    }

    @Override
    public QAuthPushNotification getLoginPushNotification(String sid, QtsHttpCancelController controller) throws Exception {
        // Passes an empty session and the login sid, so getPushNotification takes the
        // authLogin.cgi branch and sends func instead of wiz_func.
        return getPushNotification("", sid, "get_login_notify", controller);
    }

    /**
     * Sends an op=9 poll identified by a generated client_id. A non-empty sid selects
     * authLogin.cgi with func and sid; otherwise privWizard.cgi is used with wiz_func and session.
     * On success the push_notification payload is decrypted and parsed by QAuthHelper.
     */
    private QAuthPushNotification getPushNotification(String session, String sid, String polling_type, QtsHttpCancelController controller) throws Exception {
        Context context = mSession.getContext();
        QCL_VlinkInfo vlinkInfo = QCL_VlinkInfoHelper.loadDataFromAsset(context);
        String hostnameAndPort = getHostNamePortUrlPrefix();
        String clientID = QCL_LoginClientUtil.generateClientId(context, vlinkInfo.mAppId, mSession.getUserName());
        String paramStr = "";
        String privURL = "";
        if (!TextUtils.isEmpty(sid)) {
            paramStr = String.format("func=%s&op=9&sid=%s&client_id=%s", polling_type, sid, clientID);
            privURL = String.format("%s/cgi-bin/authLogin.cgi?", hostnameAndPort);
        } else {
            paramStr = String.format("wiz_func=%s&op=9&session=%s&client_id=%s", polling_type, session, clientID);
            privURL = String.format("%s/cgi-bin/priv/privWizard.cgi?", hostnameAndPort);
        }

        privURL = privURL + paramStr;
        QtsHttpResponse retResponse = QtsHttpConnection.setRequest(mSession, privURL, controller);
        checkResponse(retResponse, controller);
        String rawData = retResponse.getContent();
        QCL_JsonParser parser = new QCL_JsonParser(rawData);
        int error_code = parser.getTagIntegerValue("error_code");
        parser = new QCL_JsonParser(parser.getTagValue("data"));
        // When error_code is not success, an almost empty notification carrying only that code is
        // returned. No decryption or parsing is attempted, and remain is left at its default.
        if (error_code != QAuthDefineValue.ERROR_CODE_SUCCESS) {
            QAuthPushNotification emptyNotification = new QAuthPushNotification();
            emptyNotification.errorCode = error_code;
            return emptyNotification;
        }

        String pushNotificationContent = parser.getTagValue("push_notification");
        // The push_notification value from the data object is decrypted by QAuthHelper with the
        // app context, and the decrypted text is parsed into the result.
        String decryptRawData = new QAuthHelper().decryptAesEncryptionString(pushNotificationContent, context);
        QAuthPushNotification result = new QAuthHelper().parsePushNotification(decryptRawData);
        result.errorCode = error_code;
        // errorCode comes from the outer JSON and remain from the nested data object. Both
        // overwrite whatever parsePushNotification set.
        result.remain = parser.getTagIntegerValue("remain");
        return result;
    }

    /**
     * Requests a verification code from authLogin.cgi with op=12. It sends the session sid as
     * authenticator_sid and the pairing session as session, which gives for example
     * "func=verification_code&op=12&authenticator_sid=S&session=X". The session sid must already
     * be set, or the text "null" is sent.
     */
    @Override
    public QAuthVerificationCode getVerificationCode(String session, QtsHttpCancelController controller) throws Exception {

        String hostnameAndPort = getHostNamePortUrlPrefix();

        String startPos = "func=verification_code";
        int op = 12;
        startPos = startPos + String.format("&op=%s", op);
        String authSid = String.format("&authenticator_sid=%s", mSession.getSID());
        startPos = startPos + authSid;
        String paramStr = "&" + "session=" + session;
        paramStr = startPos + paramStr;

        String privURL = String.format("%s/cgi-bin/authLogin.cgi?", hostnameAndPort);
        privURL = privURL + paramStr;
        QtsHttpResponse retResponse = QtsHttpConnection.setRequest(mSession, privURL, controller);
        checkResponse(retResponse, controller);
        QAuthVerificationCode qAuthVerificationCode = new QAuthVerificationCode();

        String rawData = retResponse.getContent();
        QCL_JsonParser parser = new QCL_JsonParser(rawData);

        qAuthVerificationCode.errorCode = parser.getTagIntegerValue("error_code");
        qAuthVerificationCode.remain = parser.getTagIntegerValue("remain");
        parser = new QCL_JsonParser(parser.getTagValue("data"));
        // The verify code is stored as received in encryptVerifyCode. Nothing here decodes it.
        qAuthVerificationCode.encryptVerifyCode = parser.getTagValue("verify_code");
        qAuthVerificationCode.session = parser.getTagValue("session");
        qAuthVerificationCode.remain = parser.getTagIntegerValue("remain");

        return qAuthVerificationCode;
    }

    @Override
    public QAuthServerInfo getServerInfo(String session, QtsHttpCancelController controller) throws Exception {
        String hostnameAndPort = getHostNamePortUrlPrefix();
        String paramStr = "";
        String privURL = "";
        // The choice depends on the session sid, not on the session argument. A null or empty sid
        // falls back to privWizard.cgi with wiz_func and no sid.
        if (mSession.getSID() != null && !mSession.getSID().isEmpty()) {
            // With a sid the request goes through authLogin.cgi.
            paramStr = String.format("func=get_server_info&session=%s&sid=%s", session, mSession.getSID());
            privURL = String.format("%s/cgi-bin/authLogin.cgi?", hostnameAndPort);
        } else {
            paramStr = String.format("wiz_func=get_server_info&session=%s", session);
            privURL = String.format("%s/cgi-bin/priv/privWizard.cgi?", hostnameAndPort);
        }
        privURL = privURL + paramStr;
        QtsHttpResponse retResponse = QtsHttpConnection.setRequest(mSession, privURL, controller);
        checkResponse(retResponse, controller);

        QAuthServerInfo qAuthServerInfo = new QAuthServerInfo();

        String rawData = retResponse.getContent();
        QCL_JsonParser parser = new QCL_JsonParser(rawData);
        // error_code and status come from the outer JSON. User, host name, ids, MAC, remain, geo
        // and web_agent come from the nested data object.
        qAuthServerInfo.errorCode = parser.getTagIntegerValue("error_code");
        qAuthServerInfo.status = parser.getTagIntegerValue("status");
        parser = new QCL_JsonParser(parser.getTagValue("data"));
        qAuthServerInfo.username = parser.getTagValue("user");
        qAuthServerInfo.hostNmae = parser.getTagValue("hostname");
        qAuthServerInfo.cuid = parser.getTagValue("cuid");
        qAuthServerInfo.suid = parser.getTagValue("suid");
        qAuthServerInfo.mac0 = parser.getTagValue("mac");
        qAuthServerInfo.remain = parser.getTagIntegerValue("remain");

        qAuthServerInfo.noticeGeo = parser.getTagValue("geo");
        qAuthServerInfo.noticeAgent = parser.getTagValue("web_agent");
        // noticeTime is the device's current time when the reply is parsed, not a server value. It
        // is formatted with MEDIUM date and time styles in the locale of the context's
        // configuration.
        String oDateTime = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.MEDIUM, mSession.getContext().getResources().getConfiguration().locale).format(new Date());
        qAuthServerInfo.noticeTime = oDateTime;

        return qAuthServerInfo;
    }

    @Override
    public QAuthLoginResult acceptLoginByQrcode(String session, QtsHttpCancelController controller) throws Exception {
        // Accepts a QR-code login with no verify code, so acceptLogin appends no verify_code.
        return acceptLogin(session, null, "qr_code", controller);
    }

    @Override
    public QAuthLoginResult acceptLoginByApprove(String session, String secCode, QtsHttpCancelController controller) throws Exception {
        // Accepts an approve login. secCode is appended as verify_code only when it is non-empty.
        return acceptLogin(session, secCode, "approve", controller);
    }

    /**
     * Sends an op=7 accept to authLogin.cgi using the session sid as authenticator_sid. The
     * wiz_func argument is sent as the func parameter. The client parameters from
     * generateClientParam are appended last.
     */
    private QAuthLoginResult acceptLogin(String session, String secCode, String wiz_func, QtsHttpCancelController controller) throws Exception {
        String hostnameAndPort = getHostNamePortUrlPrefix();
        Context context = mSession.getContext();
        QCL_VlinkInfo vlinkInfo = QCL_VlinkInfoHelper.loadDataFromAsset(context);

        String paramStr = "";
        String privURL = "";

        String startPos = String.format("func=%s&op=7&session=%s&authenticator_sid=%s", wiz_func, session, mSession.getSID());
        paramStr = startPos;
        if (!TextUtils.isEmpty(secCode)) {
            paramStr += String.format("&verify_code=%s", secCode);
        }
        String client_param = QCL_LoginClientUtil.generateClientParam(context, vlinkInfo.mAppId, mSession.getUserName());
        paramStr += client_param;
        privURL = String.format("%s/cgi-bin/authLogin.cgi?", hostnameAndPort);
        privURL = privURL + paramStr;

        QtsHttpResponse retResponse = QtsHttpConnection.setRequest(mSession, privURL, controller);
        checkResponse(retResponse, controller);

        QAuthLoginResult qAuthLoginResult = new QAuthLoginResult();
        String rawData = retResponse.getContent();
        QCL_JsonParser parser = null;
        parser = new QCL_JsonParser(rawData);
        qAuthLoginResult.errorCode = parser.getTagIntegerValue("error_code");

        parser = new QCL_JsonParser(parser.getTagValue("data"));
        // Both flags are true only when the server sends exactly 1. A missing or other value reads
        // as false.
        qAuthLoginResult.isAuthPass = parser.getTagIntegerValue("auth_pass") == 1;
        qAuthLoginResult.checkApp = parser.getTagValue("check_app");
        qAuthLoginResult.username = parser.getTagValue("username");
        qAuthLoginResult.isPermissionDeny = parser.getTagIntegerValue("permission_deny") == 1;

        return qAuthLoginResult;
    }

    /**
     * GETs get_login_setting from privWizard.cgi with the session sid and parses the XML body
     * through a SAX handler. It returns the setting object that handler built.
     */
    @Override
    public QAuthLoginSetting getLoginSetting(QtsHttpCancelController controller) throws Exception {
        String hostNamePrefixUrl = getHostNamePortUrlPrefix();
        String startPos = "wiz_func=get_login_setting";
        String sidStr = String.format("&sid=%s", mSession.getSID());
        startPos += sidStr;
        String paramStr = startPos;
        String privURL = String.format("%s/cgi-bin/priv/privWizard.cgi?", hostNamePrefixUrl);
        privURL = privURL + paramStr;

        QtsHttpResponse retResponse = QtsHttpConnection.setRequest(mSession, privURL, controller);
        checkResponse(retResponse, controller);
        String rawData = retResponse.getContent();

        QCL_SaxXMLParser parser = new QCL_SaxXMLParser(rawData, new XMLLoginSettingParser());
        // The cast assumes getParseData returns the XMLLoginSettingParser handler passed in on the
        // line above.
        XMLLoginSettingParser xmlLoginSettingParser = (XMLLoginSettingParser) parser.getParseData();
        return xmlLoginSettingParser.getQAuthLoginSetting();
    }

    /**
     * POSTs set_login_setting to privWizard.cgi. Each Boolean setting is added only when non-null,
     * and the two email fields only when non-empty. It returns the integer result parsed from the
     * XML reply.
     */
    @Override
    public int setLoginSetting(QAuthLoginSetting loginSetting, String base64Password, QtsHttpCancelController controller) throws Exception {
        String hostnameAndPort = getHostNamePortUrlPrefix();
        String paramStr = String.format("wiz_func=set_login_setting&sid=%s", mSession.getSID());

        // backupEmail and personalEmail must be non-null, since isEmpty is called on them. Empty
        // strings are simply left out of the request.
        if (!loginSetting.backupEmail.isEmpty()) {
            paramStr += "&backup_email=" + URLEncoder.encode(loginSetting.backupEmail, "UTF-8");
        }
        // A null Boolean means "leave unchanged" and sends nothing. For example, is2svEnabled =
        // TRUE with every other field null and both emails empty gives
        // "wiz_func=set_login_setting&sid=S&second_sv_en=1".
        if (loginSetting.is2svEnabled != null) {
            paramStr += "&second_sv_en=" + boolean2String(loginSetting.is2svEnabled);
        }
        if (loginSetting.isPasswordLessEnabled != null) {
            paramStr += "&passwordless_en=" + boolean2String(loginSetting.isPasswordLessEnabled);
        }
        if (loginSetting.isQrcode2svEnabled != null) {
            paramStr += "&qrcode_en=" + boolean2String(loginSetting.isQrcode2svEnabled);
        }
        if (loginSetting.isApproveLogin2svEnabled != null) {
            paramStr += "&approve_login_en=" + boolean2String(loginSetting.isApproveLogin2svEnabled);
        }
        if (loginSetting.isSecurityCodeEnabled != null) {
            paramStr += "&security_code_en=" + boolean2String(loginSetting.isSecurityCodeEnabled);
        }
        if (loginSetting.isVCodeEnabled != null) {
            paramStr += "&vcode_en=" + boolean2String(loginSetting.isVCodeEnabled);
        }
        if (loginSetting.isQrcodePasswordLessEnabled != null) {
            paramStr += "&passwordless_qrcode_en=" + boolean2String(loginSetting.isQrcodePasswordLessEnabled);
        }
        if (loginSetting.isApproveLoginPasswordLessEnabled != null) {
            paramStr += "&passwordless_approve_en=" + boolean2String(loginSetting.isApproveLoginPasswordLessEnabled);
        }
        if (loginSetting.isUsePersonalEmail != null) {
            paramStr += "&use_personal_email=" + boolean2String(loginSetting.isUsePersonalEmail);
        }

        if (!loginSetting.personalEmail.isEmpty()) {
            paramStr += "&personal_email=" + URLEncoder.encode(loginSetting.personalEmail, "UTF-8");
        }

        String privURL = String.format("%s/cgi-bin/priv/privWizard.cgi?", hostnameAndPort);
        privURL = privURL + paramStr;

        // base64Password goes into the body as is, with no URL encoding here. The caller must pass
        // a value that is already safe for a form body.
        String rawData = "grant=" + base64Password;

        QtsHttpResponse retResponse = QtsHttpConnection.doPost(mSession, privURL, rawData, controller);
        checkResponse(retResponse, controller);

        QCL_SaxXMLParser parser = new QCL_SaxXMLParser(retResponse.getContent(), new XMLResultParser());
        XMLResultParser xmlLoginSettingParser = (XMLResultParser) parser.getParseData();
        int result = xmlLoginSettingParser.getResult();
        DebugLog.log("setLoginSetting result:" + result);

        return result;
    }

    @Override
    public QAuthGrantResult getWritePermission(String rawPassword, QtsHttpCancelController controller) throws Exception {
        // Checks for cancellation before anything is built, so a cancelled controller never sends
        // the password.
        if (controller.isCancelled()) {
            throw new QtsHttpCancellationException();
        }

        String hostNameAndPort = getHostNamePortUrlPrefix();

        String startPos = "wiz_func=get_write_permission";
        String sidStr = String.format("&sid=%s", mSession.getSID());
        startPos = startPos + sidStr;
        String paramStr = startPos;
        String privURL = String.format("%s/cgi-bin/priv/privWizard.cgi?", hostNameAndPort);
        privURL = privURL + paramStr;

        // Base64.DEFAULT adds a line break to the output; the value is URL-encoded for the body.
        String base64Password = Base64.encodeToString(rawPassword.getBytes(), Base64.DEFAULT);
        // The encoded value is escaped for the form body. For example, "ab" becomes Base64 "YWI="
        // plus the trailing line break, which is sent as "pwd=YWI%3D%0A". rawPassword.getBytes()
        // uses the platform default charset, which is UTF-8 on Android.
        String rawData = "pwd=" + URLEncoder.encode(base64Password, "UTF-8");

        QtsHttpResponse retResponse = QtsHttpConnection.doPost(mSession, privURL, rawData, controller);
        checkResponse(retResponse, controller);

        QCL_SaxXMLParser parser = new QCL_SaxXMLParser(retResponse.getContent(), new XMLResultParser());
        XMLResultParser xmlLoginSettingParser = (XMLResultParser) parser.getParseData();
        // The grant details come from the XMLResultParser handler. Only its errorCode is logged.
        QAuthGrantResult grantResult = xmlLoginSettingParser.getGrantResult();

        DebugLog.log("getWritePermission result:" + grantResult.errorCode);
        return grantResult;
    }

    @Override
    public int cancelLoginByApprove(String session, QtsHttpCancelController controller) throws Exception {
        return cancelLogin(session, "approve", controller);
    }

    @Override
    public int cancelLoginByVerificationCode(String session, QtsHttpCancelController controller) throws Exception {
        return cancelLogin(session, "verification_code", controller);
    }

    /**
     * Sends an op=3 cancel to authLogin.cgi with both the pairing session and the session sid. It
     * returns the server's error_code without interpreting it.
     */
    private int cancelLogin(String session, String wizFunc, QtsHttpCancelController controller) throws Exception {
        String hostnameAndPort = getHostNamePortUrlPrefix();
        String paramStr = String.format("func=%s&op=3&session=%s&sid=%s", wizFunc, session, mSession.getSID());

        String privURL = String.format("%s/cgi-bin/authLogin.cgi?", hostnameAndPort);
        privURL = privURL + paramStr;
        QtsHttpResponse retResponse = QtsHttpConnection.setRequest(mSession, privURL, controller);
        checkResponse(retResponse, controller);
        String rawData = retResponse.getContent();
        QCL_JsonParser parser = new QCL_JsonParser(rawData);
        return parser.getTagIntegerValue("error_code");
    }

    @Override
    public int cancelBindingByApprove(String session, QtsHttpCancelController controller) throws Exception {
        return cancelBinding(session, "approve", controller);
    }

    @Override
    public int cancelBindingByVerificationCode(String session, QtsHttpCancelController controller) throws Exception {
        return cancelBinding(session, "verification_code", controller);
    }

    /**
     * Sends an op=3 cancel for a binding to privWizard.cgi. Unlike cancelLogin, no sid is sent. It
     * returns error_code as received.
     */
    private int cancelBinding(String session, String wizFunc, QtsHttpCancelController controller) throws Exception {
        String hostnameAndPort = getHostNamePortUrlPrefix();
        String paramStr = String.format("wiz_func=%s&op=3&session=%s", wizFunc, session);

        String privURL = String.format("%s/cgi-bin/priv/privWizard.cgi?", hostnameAndPort);
        privURL = privURL + paramStr;
        QtsHttpResponse retResponse = QtsHttpConnection.setRequest(mSession, privURL, controller);
        checkResponse(retResponse, controller);
        String rawData = retResponse.getContent();
        QCL_JsonParser parser = new QCL_JsonParser(rawData);
        return parser.getTagIntegerValue("error_code");
    }

    /**
     * GETs authLogout.cgi with the sid, qtoken, user name, del_client=1 and a generated client_id.
     * It returns true only when the HTTP layer reports response code 81. checkResponse runs first,
     * so an empty body raises an exception instead of returning.
     */
    @Override
    public boolean removeAuthenticatorFromQTS(QtsHttpCancelController controller) throws Exception {
        String hostnameAndPort = getHostNamePortUrlPrefix();
        Context context = mSession.getContext();
        QCL_VlinkInfo vlinkInfo = QCL_VlinkInfoHelper.loadDataFromAsset(context);
        String clientID = QCL_LoginClientUtil.generateClientId(context, vlinkInfo.mAppId, mSession.getUserName());
        String paramStr = String.format("sid=%s&qtoken=%s&user=%s&del_client=1&client_id=%s",
                mSession.getSID(),
                mSession.getQtoken(),
                mSession.getUserName(),
                clientID);

        String privURL = String.format("%s/cgi-bin/authLogout.cgi?", hostnameAndPort);
        privURL = privURL + paramStr;
        QtsHttpResponse retResponse = QtsHttpConnection.setRequest(mSession, privURL, controller);
        checkResponse(retResponse, controller);
        return retResponse.getResponseCode() == 81;
    }

    @Override
    public QCL_NASRelatedInfo getNasInfo(QtsHttpCancelController controller) throws Exception {

        // With no sid, an empty QCL_NASRelatedInfo is returned and no request is made.
        if (TextUtils.isEmpty(mSession.getSID())) {
            return new QCL_NASRelatedInfo();
        }

        String hostnameAndPort = getHostNamePortUrlPrefix();

        String startPos = "";
        String sidStr = String.format("sid=%s", mSession.getSID());
        startPos = startPos + sidStr;
        String paramStr = startPos;

        String privURL = String.format("%s/cgi-bin/authLogin.cgi?", hostnameAndPort);
        privURL = privURL + paramStr;
        QtsHttpResponse retResponse = QtsHttpConnection.setRequest(mSession, privURL, controller);
        checkResponse(retResponse, controller);

        QCL_NASRelatedInfo QNASRelatedInfo = new QCL_NASRelatedInfo();
        String rawData = retResponse.getContent();
        if (!TextUtils.isEmpty(rawData)) {
            QCL_CommonFunctions qclCommonFunctions = new QCL_CommonFunctions(rawData);
            String authPassed = qclCommonFunctions.getTagValue("authPassed");
            // Model, firmware and cuid are filled only when authPassed is exactly "1". Otherwise
            // the returned object stays empty.
            if (!TextUtils.isEmpty(authPassed) && authPassed.equals("1")) {
                QNASRelatedInfo.setModelname(qclCommonFunctions.getTagValue("modelName"));
                QNASRelatedInfo.setDisplayModelname(qclCommonFunctions.getTagValue("displayModelName"));

                // Firmware version and name are read from the parsed document that
                // QCL_CommonFunctions holds, through QBW_LoginHelper.
                QNASRelatedInfo.setFwVersion(QBW_LoginHelper.parseFirmwareVersion(qclCommonFunctions.getDoc()));
                QNASRelatedInfo.setFwName(QBW_LoginHelper.parseFirmwareName(qclCommonFunctions.getDoc()));
                // The text check matches "cuid" anywhere in the raw reply, not only as a tag. When
                // it matches, the tag value is read.
                if (rawData.contains("cuid")) {
                    QNASRelatedInfo.setCuid(qclCommonFunctions.getTagValue("cuid"));
                }
            }
        } else {
            return new QCL_NASRelatedInfo();
        }
        return QNASRelatedInfo;
    }

    /**
     * Runs after every request. Cancellation is checked first, so a cancelled call always throws
     * QtsHttpCancellationException whatever the response code. Next, codes 84, 96, 112, 101 and
     * 102 each map to their own exception. Finally, any other code with an empty body throws a
     * generic QtsHttpException. Only a non-empty body with an unmapped code returns normally.
     */
    private void checkResponse(QtsHttpResponse retResponse, QtsHttpCancelController controller) throws Exception {
        if (controller.isCancelled()) {
            throw new QtsHttpCancellationException();
        }

        int responseCode = retResponse.getResponseCode();
        if (responseCode == 84) {//indicate timeout
            throw new QtsHttpNetworkTimeoutException();
        } else if (responseCode == 96) {
            throw new QtsHttpStationNotEnabledException();
        } else if (responseCode == 112) {
            QtsHttpForceSSLRedirectException forceSSLRedirectException = new QtsHttpForceSSLRedirectException();
            String[] ipAddressAndPorts = retResponse.getContent().split(":");
            if (ipAddressAndPorts.length == 2) {
                forceSSLRedirectException.setRedirectIPAddress(ipAddressAndPorts[0]);
                forceSSLRedirectException.setRedirectPort(ipAddressAndPorts[1]);
            }
            throw forceSSLRedirectException;
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        } else if (TextUtils.isEmpty(retResponse.getContent())) {
            throw new QtsHttpException();
        }
    }

    /**
     * Turns a setting flag into the "1" or "0" that setLoginSetting sends. Boolean arguments are
     * auto-unboxed, so callers check them for null first.
     */
    private String boolean2String(final boolean input) {
        if (input) {
            return "1";
        } else {
            return "0";
        }
    }
}
