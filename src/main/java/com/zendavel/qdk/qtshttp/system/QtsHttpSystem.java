/*
 * Sends a NAS's login and system requests as HTTP GETs and keeps the outcome of the login for
 * later calls. Each URL is getBaseUrl plus a cgi script and a query built with encode; sendRequest
 * sends it through QtsHttpConnection with the shared mSession and turns the transport codes into
 * exceptions. The password, qtoken, second-step, mailed-code and loginWithQnapId logins all end in
 * handleAuthLoginAnswer, which stores the sid and qtoken in mSession and fills mSystemInfo,
 * mIsAdmin and mZfsSupport through readSystemInfo; a confirmed security login instead polls
 * getSecurityLoginResult, which stores the sid and re-reads the info with updateSystemInfo. Every
 * later request appends mSession's sid, so a login or initSystemInfo has to come first, and logout
 * clears it. The app requests share one status list from getQpkgStatusList and match it to entries
 * by name.
 */
package com.zendavel.qdk.qtshttp.system;

import android.content.Context;
import android.text.TextUtils;

import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.QtsHttpConnection;
import com.zendavel.qdk.qtshttp.QtsHttpResponse;
import com.zendavel.qdk.qtshttp.QtsHttpServerInfo;
import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.zendavel.qdk.qtshttp.QtsHttpVerifyType;
import com.zendavel.qdk.qtshttp.exception.QtsHttp2StepMailFailedServiceDisabledException;
import com.zendavel.qdk.qtshttp.exception.QtsHttp2StepMailFailedToSendException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpAuthorizationFailedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpCancellationException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpForceSSLRedirectException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpNeedTwoStepException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpNetworkTimeoutException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpParameterInvalidException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpQnapIdAuthorizationException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpServerNotExistException;
import com.zendavel.qdk.qtshttp.system.appcenter.LicenseInfo;
import com.zendavel.qdk.qtshttp.system.appcenter.ListInstalledLicense;
import com.zendavel.qdk.qtshttp.system.appcenter.SYSAppCenterQPKGEntry;
import com.zendavel.qdk.qtshttp.system.appcenter.SYSXmlQpkgStatus;
import com.zendavel.qdk.qtshttp.system.appcenter.SYSXmlQpkgStatusParser;
import com.zendavel.qdk.qtshttp.system.privilege.SYSXmlPrivilegeSettingUserListResult;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.SYSVolumeInfo;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.StorageSnapshotsPoolInfo;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.StorageSnapshotsPoolInfoParser;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.containerstation.qm_container_login_info;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.qulog.v1.online.qm_users;
import com.zendavel.qdk.qtshttpapi.nassystem.PasswordEncode;
import com.zendavel.qdk.qtshttpapi.nassystem.ResultEventListener;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SecurityLoginInfo;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.parser.QCL_SaxXMLParser;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.debugtools.DebugLog;

import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import com.zendavel.qdk.qtshttp.backgroundextratask.ExtraTaskDatas;
import com.zendavel.qdk.qtshttp.hybridbackupsync30.HBS30JobEntry;
import com.zendavel.qdk.qtshttp.hybridbackupsync30.HBS30ListAccount;
import com.zendavel.qdk.qtshttp.hybridbackupsync30.HBS30ListJobs;
import com.zendavel.qdk.qtshttp.quwakeup.QuwakeupDeviceEntry;
import com.zendavel.qdk.qtshttp.quwakeup.QuwakeupGroupEntry;
import com.zendavel.qdk.qtshttp.quwakeup.QuwakeupLogs;
import com.zendavel.qdk.qtshttp.system.appcenter.QitemInstalledInfo;
import com.zendavel.qdk.qtshttp.system.appcenter.QpkgHasLicenseList;
import com.zendavel.qdk.qtshttp.system.appcenter.QpkgProductList;
import com.zendavel.qdk.qtshttp.system.appcenter.QpkgUpdateStatusInfo;
import com.zendavel.qdk.qtshttp.system.appcenter.RssQpkgItemInfo;
import com.zendavel.qdk.qtshttp.system.appcenter.ThirdPartyInfo;
import com.zendavel.qdk.qtshttp.system.backgroundtask.BackgroundTaskListData;
import com.zendavel.qdk.qtshttp.system.backupstation.BackupStationTaskList;
import com.zendavel.qdk.qtshttp.system.dashboard.BandwidthInfo;
import com.zendavel.qdk.qtshttp.system.dashboard.CheckFileSystemInfo;
import com.zendavel.qdk.qtshttp.system.dashboard.HardwareInfo;
import com.zendavel.qdk.qtshttp.system.dashboard.SYSCPUUsageInfo;
import com.zendavel.qdk.qtshttp.system.dashboard.SYSSystemUptime;
import com.zendavel.qdk.qtshttp.system.dashboard.SystemInformation;
import com.zendavel.qdk.qtshttp.system.dashboard.SystemUsage;
import com.zendavel.qdk.qtshttp.system.passwordless.PasswordlessInfo;
import com.zendavel.qdk.qtshttp.system.privilege.CreateShareFolderResult;
import com.zendavel.qdk.qtshttp.system.privilege.SharedFolderPermissionInfoWithAdvancedPermissions;
import com.zendavel.qdk.qtshttp.system.privilege.UserHomeFolderInfo;
import com.zendavel.qdk.qtshttp.system.privilege.UserHomeFolderVolumeItem;
import com.zendavel.qdk.qtshttp.system.qmediacs.MCStatusResult;
import com.zendavel.qdk.qtshttp.system.qne.QneSystemInfo;
import com.zendavel.qdk.qtshttp.system.security.SecurityActionResult;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.DiskInfo;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.DiskUsageInfoAll;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.PoolRowInfo;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.PoolVolumeRowInfo;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.SYSDiskModelLimitInfo;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.SYSDiskVolumeInfo;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.SYSXmlVolumeInfo;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.StorageSnapshotsVolumeInfo;
import com.zendavel.qdk.qtshttp.system.storagesnapshots.VolumeInfoIncludeQpkg;
import com.zendavel.qdk.qtshttp.system.sysmonitor.jackson_parser_json.NetworkMonitor;
import com.zendavel.qdk.qtshttp.system.systemservice.QVPNConfigInfo;
import com.zendavel.qdk.qtshttp.system.systemtool.ExternalStorageInfo;
import com.zendavel.qdk.qtshttp.system.systemtool.SYSFirmwareUpdatingInfo;
import com.zendavel.qdk.qtshttp.system.systemtool.SYSXmlFirmUpdateInfo;
import com.zendavel.qdk.qtshttp.system.systemtool.jackson_parser_xml.FirmUpdate;
import com.zendavel.qdk.qtshttp.system.systemtool.jackson_parser_xml.FirmUpdateParams;
import com.zendavel.qdk.qtshttp.system.systemtool.jackson_parser_xml.PowerScheduleConfig;
import com.zendavel.qdk.qtshttp.system.systemtool.jackson_parser_xml.ScheduleParams;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.containerstation.qm_container_list_response;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.containerstation.qm_control_response;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.containerstation.qm_translation_response;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.ftp.v1.qm_configuration_enable_only;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.hybridmount.qm_cloud_list;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.hybridmount.qm_cm_list_remote_mount;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.hybridmount.qm_resources_remote;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.nc.api.qm_app_name;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.nc.api.qm_policy;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.nc.api.qm_policy_request;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.nc.channel.qm_receiver;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.networkmanager.qm_ddns;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.notificationcenter.channel.cloud.qm_cloud_info;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.notificationcenter.channel.receiver.qm_notify_response;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.qulog.v1.online.qm_oline_user;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.storage.disk.qm_disk_list;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.storage.disk.qm_disk_smart_status;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.app.qm_all_app;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.app.qm_status;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.dpkg.install.qm_package;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.firmware.qm_firmware_status;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.firmware.qm_get_firm_update_status_530;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.qm_dpkg;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.virtualization.qm_general_response;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.virtualization.qm_response_overview_list;
import com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.pn.qm_push_notification_response;
import com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.privilege.user.qm_user_app_privilege;
import com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.qm_qts_base_response;
import com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.system.appstore.app.qm_info;
import com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.system.firmware.qm_qts_check_fw_update_with_type_response;
import com.zendavel.qdk.qtshttp.system.wifi.WifiApList;
import com.zendavel.qdk.qtshttp.system.wifi.WifiCardInfo;
import com.zendavel.qdk.qtshttp.system.wifi.WifiDefaultResult;
import com.zendavel.qdk.qtshttpapi.nassystem.HTTPRequestConfigDataStructure;
import com.zendavel.qdk.qtshttpapi.nassystem.SysHealthInfo;

/**
 * The system station of a NAS. It logs in through cgi-bin/authLogin.cgi (password, remembered
 * qtoken, two-step code or security answer, or a challenge started by startSecurityLogin), keeps
 * the sid and what the NAS reported about the account and itself (admin flag, model, firmware,
 * cuid), and sends the system requests the app makes: app (QPKG) status, install and enable,
 * licences, volumes and storage pools, the MAC address, logout. QtsHttpSystemQne extends it for
 * QNE devices. Requests that no part of this program sends are not implemented and throw
 * UnsupportedOperationException.
 */
public class QtsHttpSystem implements IQtsHttpSystem {

    protected static final String AUTH_LOGIN_CGI = "cgi-bin/authLogin.cgi";
    /**
     * Only logout uses this script; the sid and logout=1 go in its query.
     */
    protected static final String AUTH_LOGOUT_CGI = "cgi-bin/authLogout.cgi";
    /**
     * Added to every authLogin.cgi request: the login is for the NAS service and the NAS is asked
     * to report whether a second step is due.
     */
    protected static final String AUTH_SERVICE_PARAMS = "&serviceKey=1&service=1&force_to_check_2sv=1";
    /**
     * Shared by the app status, install, enable and available-apps requests; the apply value in
     * each query picks the action (1 with getstatus=2, 8, 3 and 10 in the methods below).
     */
    protected static final String APP_REQUEST_CGI = "cgi-bin/application/appRequest.cgi";

    /**
     * App (QPKG) types the callers ask for, and the names the NAS lists them under.
     */
    public static final int QPKG_TYPE_VIDEO_STATION = 0;
    /**
     * The values are not consecutive (0, 10, 11). getQpkgNameByType maps only these three to
     * names, and any other type gives "".
     */
    public static final int QPKG_TYPE_MULTIMEDIA_CONSOLE = 10;
    public static final int QPKG_TYPE_QUMAGIE = 11;

    /**
     * The one session that every request is built from: host, ports and scheme for getBaseUrl,
     * user, password and qtoken for the login queries, and the sid that a passed login stores and
     * each later request appends. It is passed whole to QtsHttpConnection on every send.
     */
    protected QtsHttpSession mSession = new QtsHttpSession();
    /**
     * Filled by readSystemInfo after a passed login or sid check, and in part by
     * getSystemInformation. The model, firmware and cuid getters read it, so they return whatever
     * the last of those calls stored.
     */
    protected SYSSystemInfo mSystemInfo = new SYSSystemInfo();
    /**
     * Set by loginContainerStation on the devices that support it.
     */
    protected qm_container_login_info containerLoginInfo = null;
    /**
     * Only ever "1" or "0", because readSystemInfo maps every other value to "0"; it is "0" until
     * a login passes.
     */
    private String mIsAdmin = "0";
    /**
     * Text of the last question fetched by get2StepSecurityQuestion, "" before that.
     */
    private String mSecurityQuestion = "";
    /**
     * Both counts hold a whole number as text. handleAuthLoginAnswer runs the NAS's value through
     * toInt, so " 2" is stored as "2" and a missing or non-numeric value as "0".
     */
    private String mEmergencyTryCount = "0";
    private String mEmergencyTryLimit = "0";
    /**
     * From the is_zfs tag of the last passed login or sid check; false until one passes.
     */
    private boolean mZfsSupport = false;

    public QtsHttpSystem(QtsHttpServerInfo serverInfo, int portNum, int sslPortNum, String agentName, int timeOutMilliseconds, Context context) {
        // The constructor only copies settings into mSession and sends nothing. Both the plain and
        // the SSL port are stored, so the secure flag alone decides which one getBaseUrl uses, and
        // updateHostNameAndPort can switch schemes later.
        mSession.setHostName(serverInfo.getHostName());
        mSession.setComputerName(serverInfo.getComputerName());
        mSession.setUserName(serverInfo.getUserName());
        mSession.setPassword(serverInfo.getPassword());
        mSession.setSecureConnection(serverInfo.isSecureMode());
        mSession.setPortNum(portNum);
        mSession.setSSLPortNum(sslPortNum);
        mSession.setAgentName(agentName);
        mSession.setTimeOutMilliseconds(timeOutMilliseconds);
        mSession.setContext(context);
        mSession.setServerID(serverInfo.getServerID());
        mSession.setIsKeepCertificate(serverInfo.shouldKeepCertificate());
        mSession.setIsRemember(serverInfo.isRemember());
        // A qtoken remembered from an earlier login is copied in, so the first login() tries it
        // before the password.
        mSession.setQtoken(serverInfo.getQtoken());
    }

    public void setXForwardIp(String xForwardIp) {
        // Only stored in mSession, which QtsHttpConnection receives with every request sent after
        // this call.
        mSession.setXForwardIp(xForwardIp);
    }

    /**
     * "http://host:port/" or, on a secure session, "https://host:sslport/".
     */
    protected String getBaseUrl() {
        if (mSession.isSecureConnection())
            return "https://" + mSession.getHostName() + ":" + mSession.getSSLPortNum() + "/";
        return "http://" + mSession.getHostName() + ":" + mSession.getPortNum() + "/";
    }

    protected static String encode(String value) throws Exception {
        // A null value is sent as an empty one. URLEncoder turns a space into "+" and "&" into
        // "%26", so a value cannot break the query apart; "a&b" becomes "a%26b".
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    /**
     * Sends one GET request and turns the transport codes of QtsHttpConnection into exceptions:
     * 84 timeout, 101 no NAS at the address, 102 certificate refused, 112 the NAS wants HTTPS at
     * the address and port it gives, 94 cancelled; an I/O failure (96) or an empty answer is a
     * plain QtsHttpException.
     */
    protected String sendRequest(String url, QtsHttpCancelController cancelController) throws Exception {
        // logout passes null. A fresh controller that was never cancelled stands in, so
        // QtsHttpConnection and the isCancelled check below always have an object.
        if (cancelController == null)
            cancelController = new QtsHttpCancelController();
        // The response carries a transport code alongside the content; the switch below turns the
        // codes it knows into exceptions for every request sent through this method.
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, url, cancelController);
        int responseCode = response.getResponseCode();
        switch (responseCode) {
            case 84:
                throw new QtsHttpNetworkTimeoutException();
            case 94:
                throw new QtsHttpCancellationException();
            case 101:
                throw new QtsHttpServerNotExistException();
            case 102:
                throw new QtsHttpSSLCertificateException();
            case 112: {
                QtsHttpForceSSLRedirectException ex = new QtsHttpForceSSLRedirectException();
                String[] data = response.getContent().split(":");
                if (data.length == 2) {
                    ex.setRedirectIPAddress(data[0]);
                    ex.setRedirectPort(data[1]);
                }
                throw ex;
            }
            case 96:
                // A host name that cannot be resolved is reported like code 101, so the caller
                // sees the same exception as for an unreachable NAS; any other I/O text becomes
                // the message of a plain QtsHttpException.
                if (response.getContent().startsWith("Unable to resolve host"))
                    throw new QtsHttpServerNotExistException();
                throw new QtsHttpException(response.getContent());
            default:
                // Every other code, success included, falls through to the checks below.
                break;
        }
        // A cancel that arrives after the transport has finished still wins: the answer is dropped
        // and the caller gets a cancellation instead of data it no longer wants.
        if (cancelController.isCancelled())
            throw new QtsHttpCancellationException();
        String content = response.getContent();
        // TextUtils.isEmpty is true for both null and "", so both count as a failed request. The
        // message keeps only the part of the URL before "?", which leaves the sid, password or
        // code in the query out of it.
        if (TextUtils.isEmpty(content))
            throw new QtsHttpException("empty answer from " + url.split("\\?")[0]);
        return content;
    }

    /**
     * The authLogin.cgi query that names the user and proves who they are: the remembered
     * qtoken when there is one (unless a password is asked for), else the encoded password.
     */
    private String credentials(boolean withQtoken) throws Exception {
        // Example: user "a b" with no qtoken gives "user=a+b&pwd=" followed by the URL-encoded
        // ezEncode form of the password; with qtoken "t1" and withQtoken true it gives
        // "user=a+b&qtoken=t1", and the password is not sent.
        String user = "user=" + encode(mSession.getUserName());
        // An empty remembered qtoken falls back to the password even when withQtoken is true.
        if (withQtoken && !TextUtils.isEmpty(mSession.getQtoken()))
            return user + "&qtoken=" + encode(mSession.getQtoken());
        // The password always goes through ezEncode first and is then URL-encoded like every other
        // value.
        return user + "&pwd=" + encode(PasswordEncode.ezEncode(mSession.getPassword()));
    }

    private String authLoginUrl(String query) {
        // The fixed parameters go last, so the query passed in must not end with "&".
        // authLoginUrl("sid=X") gives base +
        // "cgi-bin/authLogin.cgi?sid=X&serviceKey=1&service=1&force_to_check_2sv=1".
        return getBaseUrl() + AUTH_LOGIN_CGI + "?" + query + AUTH_SERVICE_PARAMS;
    }

    /**
     * Logs in with the user name and the remembered qtoken or the password. A qtoken the NAS no
     * longer accepts is dropped and the login repeated with the password.
     */
    public void login(QtsHttpCancelController cancelController) throws Exception {
        // Decided once, before the request, so that the catch below knows whether the refusal was
        // for a qtoken or for the password.
        boolean withQtoken = !TextUtils.isEmpty(mSession.getQtoken());
        String answer = sendRequest(authLoginUrl(credentials(withQtoken)), cancelController);
        try {
            // A passed answer stores the sid and system info. A two-step demand or a malformed
            // answer is also thrown from here, and since only QtsHttpAuthorizationFailedException
            // is caught, those pass through this method unchanged, even when a qtoken was used.
            handleAuthLoginAnswer(answer);
        } catch (QtsHttpAuthorizationFailedException e) {
            // A refused password is final, and the caller gets the same exception object.
            if (!withQtoken)
                throw e;
            DebugLog.log("qtoken refused, login again with the password");
            // The qtoken is cleared before recursing, so the inner call computes withQtoken as
            // false and there is at most one retry. getQtoken returns "" afterwards unless the
            // password login hands out a new qtoken.
            mSession.setQtoken("");
            login(cancelController);
        }
    }

    /**
     * Second step of a two-step login: the code from the authenticator app (or mail), or the
     * answer to the security question. With "remember" on, the NAS hands out a qtoken that
     * getQtoken returns afterwards.
     */
    public void loginBy2Step(QtsHttpVerifyType type, String verifyString, QtsHttpCancelController cancelController) throws Exception {
        // Both checks run before any request, so a null code is rejected here rather than being
        // sent as an empty value through encode.
        if (type == null || verifyString == null)
            throw new QtsHttpParameterInvalidException();
        // Only the answer type uses security_answer. Every other verify type, a mailed emergency
        // code included, is sent as security_code.
        String field = type == QtsHttpVerifyType.QTS_HTTP_VERIFY_TYPE_ANSWER ? "security_answer=" : "security_code=";
        // The password is always sent here, never the qtoken. Example: code "123456", user "bob"
        // and remember off give "security_code=123456&user=bob&pwd=...&remme=0" ahead of the fixed
        // parameters; a passed answer then stores a qtoken only if the NAS returns one.
        String query = field + encode(verifyString) + "&" + credentials(false) + "&remme=" + (mSession.isRemember() ? 1 : 0);
        handleAuthLoginAnswer(sendRequest(authLoginUrl(query), cancelController));
    }

    /**
     * Password-less login: the code the NAS mailed (sendPasswordLessMail) stands in for the
     * password.
     */
    public void loginByPasswordLessEmail(QtsHttpVerifyType type, String verifyString, QtsHttpCancelController cancelController) throws Exception {
        if (type == null || verifyString == null)
            throw new QtsHttpParameterInvalidException();
        // No pwd or qtoken is sent: the user name and the mailed code are the whole proof. remme
        // follows the session's remember flag, as in loginBy2Step.
        String query = "user=" + encode(mSession.getUserName()) + "&passwordless=1&security_code=" + encode(verifyString)
                + "&remme=" + (mSession.isRemember() ? 1 : 0);
        handleAuthLoginAnswer(sendRequest(authLoginUrl(query), cancelController));
    }

    /**
     * Asks the NAS to mail a password-less login code.
     */
    public void sendPasswordLessMail(QtsHttpCancelController cancelController) throws Exception {
        // Only the user name identifies the account here. The answer is judged by
        // checkSendMailAnswer, and mSession is not changed.
        String query = "send_mail=1&passwordless=1&user=" + encode(mSession.getUserName());
        checkSendMailAnswer(sendRequest(authLoginUrl(query), cancelController));
    }

    /**
     * Asks the NAS to mail an emergency code for the second step of a two-step login.
     */
    public void send2StepEmergencyMail(QtsHttpCancelController cancelController) throws Exception {
        // Unlike loginBy2Step, remme is fixed at 1 here whatever the session's remember flag. The
        // password is sent, never the qtoken.
        String query = "send_mail=1&" + credentials(false) + "&remme=1";
        checkSendMailAnswer(sendRequest(authLoginUrl(query), cancelController));
    }

    /**
     * send_result is 1 when the mail went out; -2 means the NAS has no mail service set up, any
     * other value that it could not send.
     */
    private void checkSendMailAnswer(String answer) throws Exception {
        // A missing send_result matches neither "1" nor "-2", so it is reported as a failed send
        // rather than as success.
        String result = new QCL_CommonFunctions(answer).getTagValue("send_result");
        if ("1".equals(result))
            return;
        if ("-2".equals(result))
            throw new QtsHttp2StepMailFailedServiceDisabledException();
        throw new QtsHttp2StepMailFailedToSendException();
    }

    /**
     * Fetches the security question of the account in the given language; getSecurityQuestion
     * returns it afterwards. Question number 4 is the user's own question, the others are the
     * NAS's.
     */
    public String get2StepSecurityQuestion(QtsHttpCancelController cancelController, String language) throws Exception {
        // The language is URL-encoded like every other value, and a null language goes out as an
        // empty q_lang. The password is sent, as in send2StepEmergencyMail.
        String query = "get_question=1&" + credentials(false) + "&remme=1&q_lang=" + encode(language);
        QCL_CommonFunctions xml = new QCL_CommonFunctions(sendRequest(authLoginUrl(query), cancelController));
        // Example: security_question_no "4" takes security_question_text, while "1" or a missing
        // number takes system_question_text.
        if ("4".equals(xml.getTagValue("security_question_no")))
            mSecurityQuestion = xml.getTagValue("security_question_text");
        else
            mSecurityQuestion = xml.getTagValue("system_question_text");
        // The text is also kept in mSecurityQuestion, so getSecurityQuestion can give it later
        // without another request.
        return mSecurityQuestion;
    }

    /**
     * Sends nothing; gives "" until get2StepSecurityQuestion has run.
     */
    public String getSecurityQuestion() {
        return mSecurityQuestion;
    }

    /**
     * The emergency-code tries used and allowed, as the last authLogin.cgi answer that told them
     * gave them ("0" before any did).
     */
    public String getEmergencyTryCount() {
        // Both values are refreshed only by an answer that has an emergency_try_limit tag. Answers
        // without it leave the previous pair in place, including across logins.
        return mEmergencyTryCount;
    }

    public String getEmergencyTryLimit() {
        return mEmergencyTryLimit;
    }

    /**
     * Reads an authLogin.cgi answer. authPassed 1: keeps the sid, qtoken, admin flag and the
     * model, firmware and cuid the NAS reported. need_2sv 1: the second step is due, told by
     * QtsHttpNeedTwoStepException with the emergency tries and the ways the NAS offers. Anything
     * else is a refused login.
     */
    protected void handleAuthLoginAnswer(String answer) throws Exception {
        // Every login path in this class ends here, so a change to how a passed login is stored
        // affects all of them at once.
        QCL_CommonFunctions xml = new QCL_CommonFunctions(answer);
        // An answer that is not XML or has no authPassed tag, such as an HTML error page, becomes
        // a plain QtsHttpException. It is kept apart from a refused login so that login() does not
        // retry it with the password.
        if (xml.getDoc() == null || xml.getXMLNodeCount("authPassed") == 0)
            throw new QtsHttpException("not an authLogin answer");
        // Read before the pass and fail branches, so the counts are current even when the two-step
        // exception is thrown or the login is refused. For example, tags "1" and "5" store "1" and
        // "5".
        if (xml.getXMLNodeCount("emergency_try_limit") > 0) {
            mEmergencyTryCount = String.valueOf(toInt(xml.getTagValue("emergency_try_count")));
            mEmergencyTryLimit = String.valueOf(toInt(xml.getTagValue("emergency_try_limit")));
        }
        if ("1".equals(xml.getTagValue("authPassed"))) {
            // The sid is stored first; every later request in this class appends it.
            mSession.setSID(xml.getTagValue("authSid"));
            String qtoken = xml.getTagValue("qtoken");
            // An answer without a qtoken keeps the one already in the session instead of blanking
            // it.
            if (!TextUtils.isEmpty(qtoken))
                mSession.setQtoken(qtoken);
            // Runs only for a passed login, so a refused one leaves the admin flag and model info
            // from the previous login in place.
            readSystemInfo(xml);
            return;
        }
        // need_2sv is looked at only when authPassed is not "1".
        if ("1".equals(xml.getTagValue("need_2sv"))) {
            QtsHttpNeedTwoStepException ex = new QtsHttpNeedTwoStepException();
            ex.setEmergencyTryCount(toInt(xml.getTagValue("emergency_try_count")));
            ex.setEmergencyTryLimit(toInt(xml.getTagValue("emergency_try_limit")));
            ex.setLostPhone(toInt(xml.getTagValue("lost_phone")));
            ex.setQrCodeEnabled("1".equals(xml.getTagValue("qrcode_en")));
            ex.setSecurityCodeEnabled("1".equals(xml.getTagValue("security_code_en")));
            ex.setApproveEnabled("1".equals(xml.getTagValue("approve_login_en")));
            ex.setVerifyCodeEnabled("1".equals(xml.getTagValue("vcode_en")));
            // True when at least one of the four ways is enabled. For example, only vcode_en "1"
            // gives true, and all four "0" or missing give false; the exception is thrown in
            // either case.
            ex.setNeed2svVerify(ex.isQrCodeEnabled() || ex.isSecurityCodeEnabled() || ex.isApproveEnabled() || ex.isVerifyCodeEnabled());
            throw ex;
        }
        // Anything else, for example authPassed "0" without need_2sv "1", is a refused login,
        // which is the case login() retries once with the password.
        throw new QtsHttpAuthorizationFailedException();
    }

    private void readSystemInfo(QCL_CommonFunctions xml) {
        // Normalised so that mIsAdmin is only ever "1" or "0"; "true" or a missing tag gives "0".
        mIsAdmin = "1".equals(xml.getTagValue("isAdmin")) ? "1" : "0";
        mSystemInfo.setAdmin("1".equals(mIsAdmin));
        mSystemInfo.setLoginUsername(xml.getTagValue("username"));
        mSystemInfo.setModelName(xml.getTagValue("modelName"));
        mSystemInfo.setInternalModelName(xml.getTagValue("internalModelName"));
        mSystemInfo.setDisplayModelName(xml.getTagValue("displayModelName"));
        // Tag names are case-sensitive as written: DeviceModelName begins with a capital letter,
        // and the other tags do not.
        mSystemInfo.setDeviceModelName(xml.getTagValue("DeviceModelName"));
        mSystemInfo.setPlatform(xml.getTagValue("platform"));
        mSystemInfo.setDeviceHostName(xml.getTagValue("hostname"));
        mSystemInfo.setCuid(xml.getTagValue("cuid"));
        mSystemInfo.setFirmwareVersion(xml.getTagValue("version"));
        mSystemInfo.setFirmwareBuild(xml.getTagValue("build"));
        mSystemInfo.setFirmwareNumber(xml.getTagValue("number"));
        // HAL and ZFS are set true only when their tags are exactly "1".
        mSystemInfo.setHAL("1".equals(xml.getTagValue("storage_v2")));
        mZfsSupport = "1".equals(xml.getTagValue("is_zfs"));
        // The session also gets the firmware version, so anything holding mSession sees the
        // version from this login.
        mSession.setFiremwareVersion(mSystemInfo.getFirmwareVersion());
    }

    private static int toInt(String value) {
        // Any failure gives 0. value.trim() on null throws NullPointerException, and parseInt
        // rejects "" or "abc"; both are caught here. For example, " 7 " gives 7, "5a" gives 0, and
        // "99999999999", too big for an int, gives 0.
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Logs in with a QNAP ID: the account's access token and user id stand in for the password.
     * A refusal carries the NAS's errorValue.
     */
    public void loginWithQnapId(String accessToken, String qidUserId, QtsHttpCancelController cancelController) throws Exception {
        // Checked before any request; the exception then carries "" as its error value.
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(qidUserId))
            throw new QtsHttpQnapIdAuthorizationException("");
        // No password or qtoken is sent; the user id fills the user parameter and the token goes
        // as access_token.
        String query = "qid_login=1&user=" + encode(qidUserId) + "&access_token=" + encode(accessToken);
        String answer = sendRequest(authLoginUrl(query), cancelController);
        try {
            // Only a plain refusal is converted. A two-step demand or a malformed answer passes
            // through exactly as handleAuthLoginAnswer threw it.
            handleAuthLoginAnswer(answer);
        } catch (QtsHttpAuthorizationFailedException e) {
            // The answer is parsed a second time, only to read errorValue.
            throw new QtsHttpQnapIdAuthorizationException(new QCL_CommonFunctions(answer).getTagValue("errorValue"));
        }
    }

    /**
     * Logs in and compares the NAS's cuid with the one given: 1 when they match (or none is given),
     * 0 when this is another NAS.
     */
    public int loginWithCheckCuid(String cuid, QtsHttpCancelController cancelController) throws Exception {
        // Login errors propagate. When the cuid differs, the login still stands and the sid is
        // kept, so it is up to the caller to log out after a 0.
        login(cancelController);
        // Compared case-insensitively: "ABC123" given and "abc123" reported returns 1. An empty or
        // null cuid returns 1 without any comparison.
        if (TextUtils.isEmpty(cuid) || cuid.equalsIgnoreCase(mSystemInfo.getCuid()))
            return 1;
        return 0;
    }

    /**
     * QNE devices take the same login; their JSON requests carry the sid as the Authorization
     * header.
     */
    public void loginByQNE(QtsHttpCancelController cancelController) throws Exception {
        login(cancelController);
        // Copied only after login() returns; if login throws, the OAuth sid keeps its old value.
        mSession.setOauthSid(mSession.getSID());
    }

    /**
     * Takes over a login made elsewhere (host, port, HTTPS, sid) instead of logging in again.
     */
    public void initSystemInfo(QCL_Session session) {
        mSession.setHostName(session.getServerHost());
        boolean secure = "https://".equals(session.getSSL());
        mSession.setSecureConnection(secure);
        if (secure)
            mSession.setSSLPortNum(session.getPortInt());
        else
            mSession.setPortNum(session.getPortInt());
        // The one sid serves as both the session sid and the OAuth sid. User, password, qtoken and
        // mSystemInfo are not touched, so the model and firmware getters keep their earlier values
        // until updateSystemInfo or a login fills them.
        mSession.setSID(session.getSid());
        mSession.setOauthSid(session.getSid());
    }

    /**
     * Reads model, firmware and cuid again with the sid of this login (or ssid, a sid given by the
     * caller).
     */
    public void updateSystemInfo(String ssid, QtsHttpCancelController cancelController) throws Exception {
        // An empty or null ssid falls back to this session's sid, so updateSystemInfo("", c)
        // re-reads with the current one.
        String sid = TextUtils.isEmpty(ssid) ? mSession.getSID() : ssid;
        String answer = sendRequest(authLoginUrl("sid=" + encode(sid)), cancelController);
        QCL_CommonFunctions xml = new QCL_CommonFunctions(answer);
        // When authPassed is not "1", nothing changes and no exception is thrown. A caller that
        // needs to know whether the sid was accepted uses isSidValid.
        if ("1".equals(xml.getTagValue("authPassed"))) {
            // A given ssid that passes replaces the session sid before the info is read.
            mSession.setSID(sid);
            readSystemInfo(xml);
        }
    }

    /**
     * Asks authLogin.cgi without credentials, which answers with the model, firmware and cuid
     * of the NAS.
     */
    public void getSystemInformation(QtsHttpCancelController cancelController) throws Exception {
        // The URL has no query at all, not even AUTH_SERVICE_PARAMS, and no sid or credentials are
        // sent.
        QCL_CommonFunctions xml = new QCL_CommonFunctions(sendRequest(getBaseUrl() + AUTH_LOGIN_CGI, cancelController));
        // Only these six fields are overwritten. The admin flag, platform, host name and the
        // session's copy of the firmware version keep what the last login stored.
        mSystemInfo.setModelName(xml.getTagValue("modelName"));
        mSystemInfo.setInternalModelName(xml.getTagValue("internalModelName"));
        mSystemInfo.setDisplayModelName(xml.getTagValue("displayModelName"));
        mSystemInfo.setCuid(xml.getTagValue("cuid"));
        mSystemInfo.setFirmwareVersion(xml.getTagValue("version"));
        mSystemInfo.setFirmwareBuild(xml.getTagValue("build"));
    }

    private static String securityLoginFunc(int verifyType) {
        // Maps the verify type to the func parameter: 16 gives "qr_code", 32 "approve" and 8
        // "verification_code". Any other type, such as 1, gives null, which each caller turns into
        // QtsHttpParameterInvalidException before it sends anything.
        switch (verifyType) {
            case 2:
            case 16:
                return "qr_code";
            case 8:
                return "verification_code";
            case 4:
            case 32:
                return "approve";
            default:
                return null;
        }
    }

    /**
     * Reads the "data" object of an answer to a security login request.
     */
    private QBW_SecurityLoginInfo readSecurityLoginInfo(String answer) throws Exception {
        JSONObject root = new JSONObject(answer);
        // Answers may wrap the fields in a data object or give them at the top level; falling back
        // to the root reads both shapes.
        JSONObject data = root.optJSONObject("data");
        if (data == null)
            data = root;
        QBW_SecurityLoginInfo info = new QBW_SecurityLoginInfo();
        // optInt and optString return the given default for a missing key, so a missing field
        // reads as 0 or "" instead of throwing.
        info.setAuthPass(data.optInt("auth_pass", 0));
        info.setSessionId(data.optString("session", ""));
        info.setRemain(data.optInt("remain", 0));
        info.setVerifyCode(data.optString("verify_code", ""));
        // error_code is looked up in data first, then at the top level, then defaults to 0. Both
        // {"data":{},"error_code":5} and {"error_code":5} give 5.
        info.setErrorCode(data.optInt("error_code", root.optInt("error_code", 0)));
        info.setSid(data.optString("sid", ""));
        info.setQtoken(data.optString("qtoken", ""));
        return info;
    }

    /**
     * Starts a login that another device confirms: a QR code to scan (types 2, 16), an approval
     * on the authenticator app (4, 32) or a code to type there (8). The answer carries the
     * session the later calls name.
     */
    public QBW_SecurityLoginInfo startSecurityLogin(int verifyType, QtsHttpCancelController cancelController) throws Exception {
        String func = securityLoginFunc(verifyType);
        if (func == null)
            throw new QtsHttpParameterInvalidException();
        // QR-code requests use op 2; approval and typed-code requests use op 1.
        String op = func.equals("qr_code") ? "2" : "1";
        // Types 16 and 32 send only the user name, while 2, 4 and 8 also send the password.
        // Example: type 32 for user "bob" gives "user=bob&func=approve&op=1".
        String who = (verifyType == 16 || verifyType == 32) ? "user=" + encode(mSession.getUserName()) : credentials(false);
        // Unlike the other authLogin.cgi requests, this one does not append AUTH_SERVICE_PARAMS.
        // The answer is JSON, read by readSecurityLoginInfo, and mSession is not changed.
        return readSecurityLoginInfo(sendRequest(getBaseUrl() + AUTH_LOGIN_CGI + "?" + who + "&func=" + func + "&op=" + op, cancelController));
    }

    /**
     * Asks whether the login started by startSecurityLogin has been confirmed; once it has
     * (auth_pass 1) this station is logged in with the sid and qtoken given.
     */
    public QBW_SecurityLoginInfo getSecurityLoginResult(String sessionId, int verifyType, String verifyCode, QtsHttpCancelController cancelController) throws Exception {
        String func = securityLoginFunc(verifyType);
        // Both checks run before the request; a null or empty session id counts as a parameter
        // error.
        if (func == null || TextUtils.isEmpty(sessionId))
            throw new QtsHttpParameterInvalidException();
        // op 4 asks for the result of the login started under this session id; the user name is
        // sent with it.
        String url = getBaseUrl() + AUTH_LOGIN_CGI + "?session=" + encode(sessionId) + "&func=" + func + "&op=4&user=" + encode(mSession.getUserName());
        // An empty or null code leaves the parameter out.
        if (!TextUtils.isEmpty(verifyCode))
            url += "&verify_code=" + encode(verifyCode);
        QBW_SecurityLoginInfo info = readSecurityLoginInfo(sendRequest(url, cancelController));
        // Until the login is confirmed, auth_pass is not 1 and the session is left alone, so the
        // caller calls again until it is 1, or calls cancelSecurityLogin.
        if (info.getAuthPass() == 1) {
            mSession.setSID(info.getSid());
            if (!TextUtils.isEmpty(info.getQtoken()))
                mSession.setQtoken(info.getQtoken());
            // A second request, made with the new sid, fills mSystemInfo and the admin flag. If it
            // throws, the sid and qtoken set just above stay in the session.
            updateSystemInfo(info.getSid(), cancelController);
        }
        return info;
    }

    public QBW_SecurityLoginInfo cancelSecurityLogin(String sessionId, int verifyType, QtsHttpCancelController cancelController) throws Exception {
        // Same checks and URL shape as getSecurityLoginResult, but with op 3. The session is left
        // unchanged whatever the answer says.
        String func = securityLoginFunc(verifyType);
        if (func == null || TextUtils.isEmpty(sessionId))
            throw new QtsHttpParameterInvalidException();
        String url = getBaseUrl() + AUTH_LOGIN_CGI + "?session=" + encode(sessionId) + "&func=" + func + "&op=3&user=" + encode(mSession.getUserName());
        return readSecurityLoginInfo(sendRequest(url, cancelController));
    }

    @Override
    public String getSid() {
        // The sid stored by the last passed login, initSystemInfo, updateSystemInfo or confirmed
        // security login; logout sets it back to "".
        return mSession.getSID();
    }

    @Override
    public String getQtoken() {
        // A qtoken comes from the constructor, a passed login or a confirmed security login, and
        // login() clears it when the NAS refuses it.
        return mSession.getQtoken();
    }

    /**
     * "1" when the account is an administrator of the NAS, else "0".
     */
    public String getIsAdmin() {
        // The string form of the flag; isAdmin below gives the same value as a boolean, and
        // readSystemInfo is the only place that sets it.
        return mIsAdmin;
    }

    @Override
    public boolean isAdmin() {
        return "1".equals(mIsAdmin);
    }

    public boolean isZfsSupport() {
        // False until a login or sid check passes; it then keeps the last value read.
        return mZfsSupport;
    }

    @Override
    public SYSSystemInfo getSystemInfo() {
        // The object itself, not a copy. Later logins overwrite its fields, and a caller's changes
        // to it show in the getters below.
        return mSystemInfo;
    }

    @Override
    public String getInternalModelName() {
        // The getters from here to getDeviceHostName send nothing; they read mSystemInfo as the
        // last readSystemInfo or getSystemInformation left it.
        return mSystemInfo.getInternalModelName();
    }

    @Override
    public String getModelName() {
        return mSystemInfo.getModelName();
    }

    @Override
    public String getFWversion() {
        // Note the lower-case v: this gives the cached firmware version, while getFWVersion
        // further down is a different method.
        return mSystemInfo.getFirmwareVersion();
    }

    @Override
    public String getDisPlayModelName() {
        return mSystemInfo.getDisplayModelName();
    }

    @Override
    public String getDeviceModelName() {
        return mSystemInfo.getDeviceModelName();
    }

    @Override
    public String getCuid() {
        return mSystemInfo.getCuid();
    }

    @Override
    public String getDeviceHostName() {
        return mSystemInfo.getDeviceHostName();
    }

    @Override
    public void updateHostNameAndPort(String hostName, boolean ssl, int port) {
        // Only the port of the chosen scheme is replaced. The other port, the sid and the
        // credentials stay, so requests to the new address still carry the sid from the old one.
        mSession.setHostName(hostName);
        mSession.setSecureConnection(ssl);
        if (ssl)
            mSession.setSSLPortNum(port);
        else
            mSession.setPortNum(port);
    }

    @Override
    public boolean isIpAddressSameWithSessionIP(String newIp) {
        // Exact, case-sensitive match against the stored host, and null gives false; for example
        // "NAS.local" against "nas.local" is false.
        return newIp != null && newIp.equals(mSession.getHostName());
    }

    /**
     * Ends the login on the NAS (authLogout.cgi) and forgets the sid; a failed request is only
     * logged.
     */
    @Override
    public void logout() {
        // Without a sid there is no login to end, so no request is sent.
        if (TextUtils.isEmpty(mSession.getSID()))
            return;
        try {
            // Passing null makes sendRequest use a fresh controller, so this request cannot be
            // cancelled from outside.
            sendRequest(getBaseUrl() + AUTH_LOGOUT_CGI + "?sid=" + encode(mSession.getSID()) + "&logout=1", null);
        } catch (Exception e) {
            // Every failure, timeout and cancellation included, is swallowed here, so logout never
            // throws.
            DebugLog.log(e);
        }
        // Cleared even when the request failed. The qtoken is kept, so a later login() can still
        // use it.
        mSession.setSID("");
    }

    @Override
    public boolean isSidValid(QtsHttpCancelController cancelController) throws Exception {
        // An empty sid is still sent. Network and transport failures propagate as exceptions
        // instead of giving false.
        String answer = sendRequest(authLoginUrl("sid=" + encode(mSession.getSID())), cancelController);
        // Only the answer tag counts: the sid is not stored again and mSystemInfo is not
        // refreshed, unlike in updateSystemInfo.
        return "1".equals(new QCL_CommonFunctions(answer).getTagValue("authPassed"));
    }

    /**
     * The first MAC address the NAS lists in its network settings, "" when none.
     */
    @Override
    public String getNASMac0Info(QtsHttpCancelController cancelController) throws Exception {
        // count=1 is part of the query, and the first macAddress tag of the answer is returned.
        String url = getBaseUrl() + "cgi-bin/sys/sysRequest.cgi?subfunc=net_setting&count=1&sid=" + encode(mSession.getSID());
        return new QCL_CommonFunctions(sendRequest(url, cancelController)).getTagValue("macAddress");
    }

    public static String getQpkgNameByType(int qpkgType) {
        // fillQpkgEntry compares the result with the NAS's app names case-insensitively. Type 11
        // gives "QuMagie", and type 5 gives "", which is then also what an install or enable
        // request sends as qname.
        switch (qpkgType) {
            case QPKG_TYPE_VIDEO_STATION:
                return "VideoStationPro";
            case QPKG_TYPE_MULTIMEDIA_CONSOLE:
                return "MultimediaConsole";
            case QPKG_TYPE_QUMAGIE:
                return "QuMagie";
            default:
                return "";
        }
    }

    /**
     * The list of apps on the NAS with their install state, parsed by SYSXmlQpkgStatusParser.
     */
    protected SYSXmlQpkgStatus getQpkgStatusList(QtsHttpCancelController cancelController) throws Exception {
        // apply=1 with getstatus=2 asks for the status of all apps at once; each getQPKGStatus
        // overload calls this once per call.
        String url = getBaseUrl() + APP_REQUEST_CGI + "?subfunc=qpkg&apply=1&getstatus=2&sid=" + encode(mSession.getSID());
        String answer = sendRequest(url, cancelController);
        SYSXmlQpkgStatusParser handler = new SYSXmlQpkgStatusParser();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Namespace awareness is set before the parser is created, because the factory's settings
        // only apply to parsers it makes afterwards.
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        // The whole answer is already in memory, so it is parsed from a StringReader; a malformed
        // answer makes the parser throw straight to the caller.
        reader.parse(new InputSource(new StringReader(answer)));
        SYSXmlQpkgStatus data = handler.getXMLData();
        // A null result from the handler means nothing usable was found, and it is reported as a
        // plain QtsHttpException.
        if (data == null)
            throw new QtsHttpException("not an app status answer");
        return data;
    }

    /**
     * Fills the entry (named, or given by its QPKG type) with what the NAS says about that app:
     * installed, enabled, version, install path, and while it is being installed the step
     * (0 queued, 1 downloading, 2 downloaded, 3 installing) and the download percent.
     */
    @Override
    public SYSAppCenterQPKGEntry getQPKGStatus(SYSAppCenterQPKGEntry entry, QtsHttpCancelController cancelController) throws Exception {
        // A null entry is rejected before any request.
        if (entry == null)
            throw new QtsHttpParameterInvalidException();
        // The type is consulted only when no name is set, so a name set by the caller wins over
        // its type.
        if (TextUtils.isEmpty(entry.getQpkgName()))
            entry.setQpkgName(getQpkgNameByType(entry.getQpkgType()));
        SYSXmlQpkgStatus data = getQpkgStatusList(cancelController);
        fillQpkgEntry(entry, data);
        // The same object is filled and returned, so the caller's own reference already sees the
        // new values.
        return entry;
    }

    private void fillQpkgEntry(SYSAppCenterQPKGEntry entry, SYSXmlQpkgStatus data) {
        // The platform is set even when the app is not found.
        entry.setPlatformType(data.getPlatform());
        // getName() lists the names in answer order. The other lists are read at the same index,
        // so the i-th value of each one belongs to the i-th app.
        for (int i = 0; i < data.getName().size(); i++) {
            // Names are compared case-insensitively. The first match fills the entry and returns,
            // so a later duplicate of the same name is ignored.
            if (!data.getName().get(i).equalsIgnoreCase(entry.getQpkgName()))
                continue;
            entry.setDisplayName(valueAt(data.getDisplayName(), i));
            entry.setVersion(valueAt(data.getVersion(), i));
            entry.setInstallPath(valueAt(data.getInstallPath(), i));
            entry.setEnabled(isTrue(valueAt(data.getEnable(), i)));
            entry.setInstalled(isTrue(valueAt(data.getInstalled(), i)));
            String status = valueAt(data.getStatus(), i);
            // An empty status becomes -1, outside the 0 to 3 steps. For example "2" gives 2, and
            // "x" gives 0 through toInt.
            entry.setQpkgStatus(TextUtils.isEmpty(status) ? -1 : toInt(status));
            // The download percent is one value for the whole answer, not one per app. It is
            // copied only into the matched entry and only when present; otherwise the entry keeps
            // its previous percent.
            if (!TextUtils.isEmpty(data.getDownloadPercent()))
                entry.setQpkgDownloadPercent(toInt(data.getDownloadPercent()));
            return;
        }
        // With no match, only installed and enabled are reset. Version, path, status and display
        // name keep whatever the entry held before.
        entry.setInstalled(false);
        entry.setEnabled(false);
    }

    private static String valueAt(List<String> list, int index) {
        // Guards against a list shorter than the name list and against null items. For example, a
        // version list of two items read at index 3 gives "" instead of an exception.
        return list != null && index < list.size() && list.get(index) != null ? list.get(index) : "";
    }

    private static boolean isTrue(String value) {
        // "1", "true" and "TRUE" give true; "0", "yes", "" and null give false.
        return "1".equals(value) || "TRUE".equalsIgnoreCase(value);
    }

    @Override
    public List<SYSAppCenterQPKGEntry> getQPKGStatus(List<SYSAppCenterQPKGEntry> entries, QtsHttpCancelController cancelController) throws Exception {
        // One request serves every entry, so all the entries reflect the same answer from the NAS.
        SYSXmlQpkgStatus data = getQpkgStatusList(cancelController);
        for (SYSAppCenterQPKGEntry entry : entries) {
            // Entries are filled in place and the same list is returned; an empty list still costs
            // one request.
            if (TextUtils.isEmpty(entry.getQpkgName()))
                entry.setQpkgName(getQpkgNameByType(entry.getQpkgType()));
            fillQpkgEntry(entry, data);
        }
        return entries;
    }

    @Override
    public List<SYSAppCenterQPKGEntry> getQPKGStatusByName(List<String> qpkgNames, QtsHttpCancelController cancelController) throws Exception {
        // The entries are new and carry only a name. The result keeps the order of qpkgNames, and
        // a name the NAS does not list comes back with installed and enabled false.
        List<SYSAppCenterQPKGEntry> entries = new ArrayList<>();
        for (String name : qpkgNames) {
            SYSAppCenterQPKGEntry entry = new SYSAppCenterQPKGEntry();
            entry.setQpkgName(name);
            entries.add(entry);
        }
        return getQPKGStatus(entries, cancelController);
    }

    /**
     * Asks the NAS to download and install the app on the given volume; true when the NAS took
     * the request (result 0). Progress is then read with getQPKGStatus.
     */
    @Override
    public boolean installQPKG(SYSAppCenterQPKGEntry qpkgEntry, String volumeId, QtsHttpCancelController cancelController) throws Exception {
        if (qpkgEntry == null)
            throw new QtsHttpParameterInvalidException();
        // A name set on the entry wins over its type, as in getQPKGStatus.
        String name = TextUtils.isEmpty(qpkgEntry.getQpkgName()) ? getQpkgNameByType(qpkgEntry.getQpkgType()) : qpkgEntry.getQpkgName();
        String url = getBaseUrl() + APP_REQUEST_CGI + "?subfunc=qpkg&apply=8&sid=" + encode(mSession.getSID())
                + "&qname=" + encode(name) + "&isZip=1";
        // vol_id is sent only when a volume id is given.
        if (!TextUtils.isEmpty(volumeId))
            url += "&vol_id=" + encode(volumeId);
        // Only result "0" gives true. Any other value or a missing tag gives false rather than an
        // exception, while transport errors still throw from sendRequest.
        return "0".equals(new QCL_CommonFunctions(sendRequest(url, cancelController)).getTagValue("result"));
    }

    /**
     * Turns an installed app on; true when the NAS did (result 0).
     */
    @Override
    public boolean enableQPKG(SYSAppCenterQPKGEntry qpkgEntry, QtsHttpCancelController cancelController) throws Exception {
        if (qpkgEntry == null)
            throw new QtsHttpParameterInvalidException();
        String name = TextUtils.isEmpty(qpkgEntry.getQpkgName()) ? getQpkgNameByType(qpkgEntry.getQpkgType()) : qpkgEntry.getQpkgName();
        // apply=3 with the app name; the result tag is read the same way as in installQPKG.
        String url = getBaseUrl() + APP_REQUEST_CGI + "?subfunc=qpkg&apply=3&sid=" + encode(mSession.getSID()) + "&qname=" + encode(name);
        return "0".equals(new QCL_CommonFunctions(sendRequest(url, cancelController)).getTagValue("result"));
    }

    /**
     * The apps the NAS offers, with whether each may be installed on a volume of the user's
     * choice.
     */
    @Override
    public ArrayList<SYSAvailableAppEntry> getAvailableAppsList(QtsHttpCancelController cancelController) throws Exception {
        // apply=10 with action=reload in the query.
        String url = getBaseUrl() + APP_REQUEST_CGI + "?subfunc=qpkg&apply=10&action=reload&sid=" + encode(mSession.getSID());
        QCL_CommonFunctions xml = new QCL_CommonFunctions(sendRequest(url, cancelController));
        ArrayList<SYSAvailableAppEntry> list = new ArrayList<>();
        // The number of qItem nodes sets the count, and the i-th name and volume_select tags are
        // paired with the i-th item.
        int count = xml.getXMLNodeCount("qItem");
        for (int i = 0; i < count; i++) {
            SYSAvailableAppEntry entry = new SYSAvailableAppEntry();
            entry.setQpkgName(xml.getTagValueByIndex("name", i));
            // A missing or non-numeric volume_select becomes 0 through toInt.
            entry.setInstallToVolumeSelectable(toInt(xml.getTagValueByIndex("volume_select", i)));
            list.add(entry);
        }
        return list;
    }

    /**
     * The app licences installed on the NAS (JSON: result.license_list[]).
     */
    @Override
    public ListInstalledLicense getInstalledLicenseList(QtsHttpCancelController cancelController) throws Exception {
        String url = getBaseUrl() + "cgi-bin/qid/qlicenseRequest.cgi?cmd=get_installed_license_list&sid=" + encode(mSession.getSID());
        JSONObject root = new JSONObject(sendRequest(url, cancelController));
        JSONObject result = root.optJSONObject("result");
        // The list may sit under result or at the top level. When the array is missing, the loop
        // ends at once and an empty ListInstalledLicense is returned.
        JSONArray licenses = (result != null ? result : root).optJSONArray("license_list");
        ListInstalledLicense list = new ListInstalledLicense();
        for (int i = 0; licenses != null && i < licenses.length(); i++) {
            JSONObject item = licenses.getJSONObject(i);
            LicenseInfo info = new LicenseInfo();
            // Each missing field becomes "". getJSONObject throws for an array element that is not
            // an object.
            info.setId(item.optString("id", ""));
            info.setLicense_id(item.optString("license_id", ""));
            info.setStatus(item.optString("status", ""));
            info.setApp_internal_name(item.optString("app_internal_name", ""));
            list.getLicenseInfoList().add(info);
        }
        return list;
    }

    /**
     * The volumes of the NAS (disk_manage.cgi volume list): label, number and status.
     */
    @Override
    public ArrayList<SYSVolumeInfo> getVolumeInfo(QtsHttpCancelController cancelController) throws Exception {
        String url = getBaseUrl() + "cgi-bin/disk/disk_manage.cgi?store=volumeInfo&func=extra_get&Volume_Info=1&sid=" + encode(mSession.getSID());
        QCL_CommonFunctions xml = new QCL_CommonFunctions(sendRequest(url, cancelController));
        ArrayList<SYSVolumeInfo> list = new ArrayList<>();
        // One SYSVolumeInfo per row node, built from the i-th volumeLabel, volumeValue and
        // volumeStatus tags; volumeValue goes into the volume number.
        int count = xml.getXMLNodeCount("row");
        for (int i = 0; i < count; i++) {
            SYSVolumeInfo info = new SYSVolumeInfo();
            info.setVolumeLabel(xml.getTagValueByIndex("volumeLabel", i));
            info.setVolumeNumber(xml.getTagValueByIndex("volumeValue", i));
            // A status that is not a number becomes 0.
            info.setVolumeStatus(toInt(xml.getTagValueByIndex("volumeStatus", i)));
            list.add(info);
        }
        return list;
    }

    /**
     * The storage pools of a ZFS NAS, parsed by StorageSnapshotsPoolInfoParser.
     */
    @Override
    public ArrayList<StorageSnapshotsPoolInfo> getStorageSnapshotsPoolInfoList(QtsHttpCancelController cancelController) throws Exception {
        String url = getBaseUrl() + "cgi-bin/disk/disk_manage.cgi?store=poolInfo&func=extra_get&Pool_Info=1&sid=" + encode(mSession.getSID());
        StorageSnapshotsPoolInfoParser parser = new StorageSnapshotsPoolInfoParser();
        // The parser object is not kept; the pool list is read from the handler once parsing is
        // done.
        new QCL_SaxXMLParser(sendRequest(url, cancelController), parser);
        return parser.getPoolInfoArrayList();
    }

    /**
     * Whether the media library of the NAS is on (sysRequest.cgi medialibEnable).
     */
    public boolean isMediaLibraryEnabled(QtsHttpCancelController cancelController) throws Exception {
        String url = getBaseUrl() + "cgi-bin/sys/sysRequest.cgi?subfunc=mediaLibrary&sid=" + encode(mSession.getSID());
        // Only medialibEnable "1" gives true; any other value or a missing tag gives false.
        return "1".equals(new QCL_CommonFunctions(sendRequest(url, cancelController)).getTagValue("medialibEnable"));
    }

    /**
     * The local users of the NAS: the privilege user list without the local admin, all types.
     */
    public SYSXmlPrivilegeSettingUserListResult getLocalUserList(QtsHttpCancelController cancelController) throws Exception {
        // Forwards with false and 0. In this class getPrivilegeUserList throws
        // UnsupportedOperationException, so this call ends the same way unless a subclass
        // overrides one of the two.
        return getPrivilegeUserList(false, 0, cancelController);
    }

    /**
     * Name-value pairs as a URL query ("a=1&b=2"), each side URL-encoded.
     */
    protected static String getQuery(List<? extends org.apache.http.NameValuePair> params) throws Exception {
        // The pairs keep their order: [(a,1),(b,x y)] gives "a=1&b=x+y", and a null value is sent
        // as "a=" through encode.
        StringBuilder query = new StringBuilder();
        for (org.apache.http.NameValuePair pair : params) {
            // The separator goes before every pair except the first, so the result never starts or
            // ends with "&"; an empty list gives "".
            if (query.length() > 0)
                query.append('&');
            query.append(encode(pair.getName())).append('=').append(encode(pair.getValue()));
        }
        return query.toString();
    }

    /**
     * The users logged in now, read from the log service (qulog/v1/online/users) and reported
     * with code 1 as a list of property maps under "online_users"; code 6 when the NAS gives none.
     */
    protected void Online_User_Info_Use_Qulog(ResultEventListener listener, QtsHttpCancelController cancelController) throws Exception {
        // Sent with setRequestByAuthorization rather than sendRequest, so the transport codes that
        // sendRequest maps are not checked here and no sid is added to the URL. The path has no
        // cgi-bin prefix.
        String json = QtsHttpConnection.setRequestByAuthorization(mSession, getBaseUrl() + "qulog/v1/online/users", cancelController).getContent();
        // An empty answer, null or "", is reported to the listener with code 6 and no data;
        // nothing is thrown.
        if (TextUtils.isEmpty(json)) {
            listener.executeFinished(6, null);
            return;
        }
        // A new mapper is made for each call and set to skip JSON properties that qm_users has no
        // field for, so extra fields in the answer do not break the parse; malformed JSON still
        // throws.
        qm_users users = new com.fasterxml.jackson.databind.ObjectMapper()
                .configure(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .readValue(json, qm_users.class);
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        // No data array gives an empty list, which is still reported with code 1.
        if (users.data != null) {
            for (qm_users.Data user : users.data) {
                HashMap<String, String> item = new HashMap<>();
                item.put("user", user.user);
                item.put("ip", user.ip);
                item.put("computer", user.computer);
                // service is turned into text with String.valueOf; every map has the same seven
                // keys.
                item.put("service", String.valueOf(user.service));
                item.put("date", user.date);
                item.put("time", user.time);
                item.put("tid", user.tid);
                list.add(item);
            }
        }
        // The listener gets a map whose single key, online_users, holds the list.
        HashMap<String, Object> hash = new HashMap<>();
        hash.put("online_users", list);
        listener.executeFinished(1, hash);
    }

    // ---- requests no part of this program sends ----

    @Override
    public String getInstallDefaultVolumeNo(QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // Every method from here to the end of the class ends the same way: it throws
        // UnsupportedOperationException with its own name as the message, ignores its arguments,
        // null ones included, sends no request, and leaves mSession and mSystemInfo as they were.
        throw new UnsupportedOperationException("getInstallDefaultVolumeNo");
    }

    @Override
    public boolean isShowHdStation(QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // UnsupportedOperationException is a RuntimeException, so a caller that catches only
        // QtsHttpException does not catch it; it travels on to the next catch of Exception,
        // RuntimeException or Throwable.
        throw new UnsupportedOperationException("isShowHdStation");
    }

    @Override
    public boolean isStationEnable(String name, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // The boolean result is never produced; name is never read, so no station is ever reported
        // as disabled here.
        throw new UnsupportedOperationException("isStationEnable");
    }

    @Override
    public boolean isSystemInitialize(QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // Nothing runs before the throw, so a caller that catches it has no partial state to undo.
        throw new UnsupportedOperationException("isSystemInitialize");
    }

    @Override
    public qm_disk_list getDiskList(QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // For the volume list, getVolumeInfo above is the method that sends a request.
        throw new UnsupportedOperationException("getDiskList");
    }

    @Override
    public boolean restartSystem(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        // The listener is never called. A caller waiting on its executeFinished gets this
        // exception instead, on the calling thread; shutdownSystem below behaves the same way.
        throw new UnsupportedOperationException("restartSystem");
    }

    @Override
    public boolean shutdownSystem(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("shutdownSystem");
    }

    @Override
    public boolean lockEncryptedVolume(String entry, String password, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // The password is never read or sent anywhere.
        throw new UnsupportedOperationException("lockEncryptedVolume");
    }

    @Override
    public boolean openEncryptedVolume(String entry, String password, String sslCert, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // Neither the password nor sslCert is read.
        throw new UnsupportedOperationException("openEncryptedVolume");
    }

    @Override
    public qm_get_firm_update_status_530 getFirmUpdateStatus530(QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // For the firmware version, getFWversion returns the value cached at the last login
        // without any request.
        throw new UnsupportedOperationException("getFirmUpdateStatus530");
    }

    @Override
    public boolean isFirmUpdateDoReboot(QtsHttpCancelController qtsHttpCancelController) throws Exception {
        throw new UnsupportedOperationException("isFirmUpdateDoReboot");
    }

    @Override
    public String migrateQpkg(String service_name, String id, String migrate_folder, String to_folder, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // The String return value never reaches the caller, and none of the folder arguments is
        // read.
        throw new UnsupportedOperationException("migrateQpkg");
    }

    @Override
    public boolean stopBackgroundTaskMigrateQpkg(String id, QtsHttpCancelController controllerHttp) throws Exception {
        // The stop, pause and resume background-task methods from here to
        // resumeBackgroundTaskMedialibTranscode all throw alike; no task id is checked or sent.
        throw new UnsupportedOperationException("stopBackgroundTaskMigrateQpkg");
    }

    @Override
    public boolean stopBackgroundTaskAMAZON3(String id, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("stopBackgroundTaskAMAZON3");
    }

    @Override
    public boolean stopBackgroundTaskAntivirus(String id, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("stopBackgroundTaskAntivirus");
    }

    @Override
    public boolean stopBackgroundTaskAppCenter(String id, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("stopBackgroundTaskAppCenter");
    }

    @Override
    public boolean stopBackgroundTaskBlockScanning(String id, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("stopBackgroundTaskBlockScanning");
    }

    @Override
    public boolean stopBackgroundTaskBlockScanningV2(String id, QtsHttpCancelController controllerHttp) throws Exception {
        // The V2 form throws with its own name, so the message tells it apart from
        // stopBackgroundTaskBlockScanning.
        throw new UnsupportedOperationException("stopBackgroundTaskBlockScanningV2");
    }

    @Override
    public boolean stopBackgroundTaskExternal(String id, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("stopBackgroundTaskExternal");
    }

    @Override
    public boolean stopBackgroundTaskHDSmart(String id, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("stopBackgroundTaskHDSmart");
    }

    @Override
    public boolean stopBackgroundTaskHDSmartStorageV2(String id, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("stopBackgroundTaskHDSmartStorageV2");
    }

    @Override
    public boolean stopBackgroundTaskLUN(String id, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("stopBackgroundTaskLUN");
    }

    @Override
    public boolean stopBackgroundTaskMediaLib(String id, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("stopBackgroundTaskMediaLib");
    }

    @Override
    public boolean stopBackgroundTaskMediaLibRTT(String id, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("stopBackgroundTaskMediaLibRTT");
    }

    @Override
    public boolean stopBackgroundTaskNasToNas(String id, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("stopBackgroundTaskNasToNas");
    }

    @Override
    public boolean stopBackgroundTaskRTRR(String id, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("stopBackgroundTaskRTRR");
    }

    @Override
    public boolean stopBackgroundTaskRsync(String id, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("stopBackgroundTaskRsync");
    }

    @Override
    public boolean stopBackgroundTaskScrubbingPOOL(String id, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("stopBackgroundTaskScrubbingPOOL");
    }

    @Override
    public boolean stopBackgroundTaskScrubbingRAID(String id, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("stopBackgroundTaskScrubbingRAID");
    }

    @Override
    public boolean stopBackgroundTaskVolume(String id, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("stopBackgroundTaskVolume");
    }

    @Override
    public boolean stopBackgroundSecureErasing(String id, String target, QtsHttpCancelController controllerHttp) throws Exception {
        // target is ignored in the same way as id.
        throw new UnsupportedOperationException("stopBackgroundSecureErasing");
    }

    @Override
    public boolean pauseBackgroundTaskMedialibScaning(String id, QtsHttpCancelController controllerHttp) throws Exception {
        // Pause and resume both throw, so a task paused elsewhere cannot be resumed through this
        // class either.
        throw new UnsupportedOperationException("pauseBackgroundTaskMedialibScaning");
    }

    @Override
    public boolean pauseBackgroundTaskMedialibTranscode(String id, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("pauseBackgroundTaskMedialibTranscode");
    }

    @Override
    public boolean resumeBackgroundTaskMedialibScaning(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("resumeBackgroundTaskMedialibScaning");
    }

    @Override
    public boolean resumeBackgroundTaskMedialibTranscode(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("resumeBackgroundTaskMedialibTranscode");
    }

    @Override
    public boolean sleepSystem(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        // The listener is never called, as with restartSystem and shutdownSystem.
        throw new UnsupportedOperationException("sleepSystem");
    }

    @Override
    public boolean getSystemService(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getSystemService");
    }

    @Override
    public boolean locateNasGetStatus(final ResultEventListener resultEventListener, final QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("locateNasGetStatus");
    }

    @Override
    public boolean locateNasStart(final ResultEventListener resultEventListener, final boolean enableBeepSound, final boolean enableLedFlash, final String sysLedID, final QtsHttpCancelController controllerHttp) throws Exception {
        // None of the beep, LED or sysLedID arguments is read; their being final has no effect
        // here.
        throw new UnsupportedOperationException("locateNasStart");
    }

    @Override
    public boolean locateNasStop(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("locateNasStop");
    }

    @Override
    public List<UserHomeFolderVolumeItem> getDiskVolume(QtsHttpCancelController controllerHttp) {
        // Declares no checked exception. UnsupportedOperationException is unchecked, so it
        // compiles, and a caller needs no try block for it to throw.
        throw new UnsupportedOperationException("getDiskVolume");
    }

    @Override
    public ArrayList<SYSDiskVolumeInfo> getDiskVolumeInfo(QtsHttpCancelController controllerHttp) throws Exception {
        // Both getDiskVolumeInfo overloads throw with the same message, so only the stack trace
        // tells which one was called.
        throw new UnsupportedOperationException("getDiskVolumeInfo");
    }

    @Override
    public ArrayList<SYSDiskVolumeInfo> getDiskVolumeInfo(List<String> diskID, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getDiskVolumeInfo");
    }

    @Override
    public SYSXmlVolumeInfo getVolumeInfoByVolumeID(QtsHttpCancelController qtsHttpCancelController, String volumeId) throws Exception {
        // The controller comes first and the volume id second in this signature, the reverse of
        // most methods here; getVolumeInfo is the volume request that does send.
        throw new UnsupportedOperationException("getVolumeInfoByVolumeID");
    }

    @Override
    public ArrayList<StorageSnapshotsVolumeInfo> getStorageSnapshotsVolumeInfoList(QtsHttpCancelController controllerHttp) throws Exception {
        // getStorageSnapshotsPoolInfoList sends the pool request; this volume list throws.
        throw new UnsupportedOperationException("getStorageSnapshotsVolumeInfoList");
    }

    @Override
    public ArrayList<PoolRowInfo> getSnapshotsPoolInfoInclideQpkgInfoList(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getSnapshotsPoolInfoInclideQpkgInfoList");
    }

    @Override
    public ArrayList<VolumeInfoIncludeQpkg> getVolumeInfoByIdInclideQpkgInfoList(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getVolumeInfoByIdInclideQpkgInfoList");
    }

    @Override
    public ArrayList<PoolRowInfo> getPoolRowInfoList(QtsHttpCancelController controllerHttp) throws Exception {
        // getPoolRowInfo below takes an id and throws the same way.
        throw new UnsupportedOperationException("getPoolRowInfoList");
    }

    @Override
    public PoolRowInfo getPoolRowInfo(String id, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getPoolRowInfo");
    }

    @Override
    public ArrayList<PoolVolumeRowInfo> getPoolVolumeRowInfoLvList(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getPoolVolumeRowInfoLvList");
    }

    @Override
    public qm_qts_base_response disableLoginWithQrcode(String id, QtsHttpCancelController controllerHttp) throws Exception {
        // Unrelated to startSecurityLogin with type 2 or 16, which does send its request; this
        // settings change throws.
        throw new UnsupportedOperationException("disableLoginWithQrcode");
    }

    @Override
    public PoolVolumeRowInfo getPoolVolumeRowInfo(String id, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getPoolVolumeRowInfo");
    }

    @Override
    public SYSDiskModelLimitInfo getDiskModelLimitInfo(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getDiskModelLimitInfo");
    }

    @Override
    public boolean safelyDetachJBOD(QtsHttpCancelController controllerHttp, String enclosureId) throws Exception {
        // enclosureId is not read and nothing is detached.
        throw new UnsupportedOperationException("safelyDetachJBOD");
    }

    @Override
    public ArrayList<String> getEnclosureIDList(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getEnclosureIDList");
    }

    @Override
    public ArrayList<ExternalStorageInfo> getEnclosureInfoList(QtsHttpCancelController controllerHttp, ArrayList<String> enclosureID) throws Exception {
        throw new UnsupportedOperationException("getEnclosureInfoList");
    }

    @Override
    public ArrayList<ExternalStorageInfo> getExtStorageDeviceList(QtsHttpCancelController controllerHttp) throws Exception {
        // This overload and the listener one below share the message "getExtStorageDeviceList".
        throw new UnsupportedOperationException("getExtStorageDeviceList");
    }

    @Override
    public boolean getExtStorageDeviceList(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getExtStorageDeviceList");
    }

    @Override
    public ArrayList<ExternalStorageInfo> getExtStorageDeviceListForSMB(QtsHttpCancelController controllerHttp) throws Exception {
        // The ForSMB overloads likewise share one message.
        throw new UnsupportedOperationException("getExtStorageDeviceListForSMB");
    }

    @Override
    public boolean getExtStorageDeviceListForSMB(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getExtStorageDeviceListForSMB");
    }

    @Override
    public boolean disconnectExtStorageDeviceDiskPartition(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, int index) throws Exception {
        // index is never read and nothing is disconnected; the removal methods below ignore their
        // index too.
        throw new UnsupportedOperationException("disconnectExtStorageDeviceDiskPartition");
    }

    @Override
    public boolean disconnectExtStorageDeviceDiskPartitionForSMB(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, int index) throws Exception {
        throw new UnsupportedOperationException("disconnectExtStorageDeviceDiskPartitionForSMB");
    }

    @Override
    public boolean removeExtStorageDiskDevice(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, int index) throws Exception {
        throw new UnsupportedOperationException("removeExtStorageDiskDevice");
    }

    @Override
    public boolean removeExtStorageDiskDeviceForSMB(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, int index) throws Exception {
        throw new UnsupportedOperationException("removeExtStorageDiskDeviceForSMB");
    }

    @Override
    public qm_configuration_enable_only updateFTPConfiguration(qm_configuration_enable_only.Data data, QtsHttpCancelController controllerHttp) throws Exception {
        // The Data argument is not read, and no configuration object is returned.
        throw new UnsupportedOperationException("updateFTPConfiguration");
    }

    @Override
    public qm_ddns getQneDdnsInfo(QtsHttpCancelController qtsHttpCancelController) throws Exception {
        // The Qne-named methods of this class, such as this one, throw just like the rest.
        throw new UnsupportedOperationException("getQneDdnsInfo");
    }

    @Override
    public SysHealthInfo getSystemHealth(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getSystemHealth");
    }

    @Override
    public ArrayList<DiskInfo> getAllHDDData(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getAllHDDData");
    }

    @Override
    public qm_disk_smart_status getDiskSmartStatus(int diskIndex, QtsHttpCancelController controllerHttp) throws Exception {
        // diskIndex is not range-checked before the throw, so even a negative index gives this
        // exception rather than a parameter error.
        throw new UnsupportedOperationException("getDiskSmartStatus");
    }

    @Override
    public DiskUsageInfoAll getAllDiskUsage(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getAllDiskUsage");
    }

    @Override
    public SystemUsage getSystemUsage(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getSystemUsage");
    }

    @Override
    public void Cpu_Usage(final ResultEventListener resultEventListener, final QtsHttpCancelController controllerHttp) throws Exception {
        // Returns void and never calls the listener, so a listener-based caller learns of the
        // outcome only from the exception; Memory_Usage below is the same.
        throw new UnsupportedOperationException("Cpu_Usage");
    }

    @Override
    public ArrayList<SYSCPUUsageInfo> getCPUUsage(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getCPUUsage");
    }

    @Override
    public void Memory_Usage(final ResultEventListener resultEventListener, final QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("Memory_Usage");
    }

    @Override
    public ArrayList<BandwidthInfo> getBandwidthUsageQSM40(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getBandwidthUsageQSM40");
    }

    @Override
    public ArrayList<BandwidthInfo> getBandwidthUsage(QtsHttpCancelController controllerHttp) throws Exception {
        // getBandwidthUsageQSM40 above throws with its own name, so the two are told apart by
        // message.
        throw new UnsupportedOperationException("getBandwidthUsage");
    }

    @Override
    public SystemInformation getSysInfo(QtsHttpCancelController controllerHttp) throws Exception {
        // Not to be confused with getSystemInfo above, which returns the cached mSystemInfo
        // without a request.
        throw new UnsupportedOperationException("getSysInfo");
    }

    @Override
    public boolean Process(final ResultEventListener resultEventListener, final QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("Process");
    }

    @Override
    public boolean System_information(final ResultEventListener resultEventListener, final QtsHttpCancelController controllerHttp) throws Exception {
        // getSystemInformation sends a request that reads model and firmware without credentials;
        // this listener form throws instead.
        throw new UnsupportedOperationException("System_information");
    }

    @Override
    public void Disk_Info(final ResultEventListener resultEventListener, final QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("Disk_Info");
    }

    @Override
    public HashMap<String, Object> Disk_Usage_Detail(final int intDiskID, final QtsHttpCancelController controllerHttp) throws Exception {
        // The HashMap return type never carries a value, and intDiskID is not read.
        throw new UnsupportedOperationException("Disk_Usage_Detail");
    }

    @Override
    public void Online_User_Info(final ResultEventListener resultEventListener, final QtsHttpCancelController controllerHttp) throws Exception {
        // The protected Online_User_Info_Use_Qulog above reads online users from the log service;
        // this public form throws and does not forward to it.
        throw new UnsupportedOperationException("Online_User_Info");
    }

    @Override
    public qm_oline_user disconnectOnlineUser(qm_oline_user onlineUser, QtsHttpCancelController controllerHttp) throws Exception {
        // The user object passed in is neither changed nor returned.
        throw new UnsupportedOperationException("disconnectOnlineUser");
    }

    @Override
    public void resourMonitorDiskLoadAllData(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("resourMonitorDiskLoadAllData");
    }

    @Override
    public HardwareInfo getHardwareInfo(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getHardwareInfo");
    }

    @Override
    public SystemSetting getSystemSetting(QtsHttpCancelController controllerHttp) throws Exception {
        // No SystemSetting is built.
        throw new UnsupportedOperationException("getSystemSetting");
    }

    @Override
    public PasswordlessInfo getPasswordlessStatus(QtsHttpCancelController controllerHttp) throws Exception {
        // loginByPasswordLessEmail and sendPasswordLessMail send their requests without consulting
        // this status.
        throw new UnsupportedOperationException("getPasswordlessStatus");
    }

    @Override
    public ArrayList<CheckFileSystemInfo> checkFileSystemIsWork(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("checkFileSystemIsWork");
    }

    @Override
    public ArrayList<CheckFileSystemInfo> checkFileSystemProgress(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("checkFileSystemProgress");
    }

    @Override
    public boolean checkFileSystemWithAll(QtsHttpCancelController controllerHttp, ArrayList<String> idList) throws Exception {
        // idList is not read, so no volume is checked.
        throw new UnsupportedOperationException("checkFileSystemWithAll");
    }

    @Override
    public boolean isFileSystemNotClean(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("isFileSystemNotClean");
    }

    @Override
    public boolean getNewFirmwareVersion(ResultEventListener resultEventListener, QtsHttpCancelController controllerhttp, String SSL) throws Exception {
        // The SSL string is not read.
        throw new UnsupportedOperationException("getNewFirmwareVersion");
    }

    @Override
    public boolean getUpdateFirmwareWithBeta(ResultEventListener resultEventListener, QtsHttpCancelController controllerhttp) throws Exception {
        throw new UnsupportedOperationException("getUpdateFirmwareWithBeta");
    }

    @Override
    public boolean updateFirmwareVersion(ResultEventListener resultEventListener, QtsHttpCancelController controllerhttp, String strImageFile) throws Exception {
        throw new UnsupportedOperationException("updateFirmwareVersion");
    }

    @Override
    public qm_qts_check_fw_update_with_type_response checkFirmwareUpdateWithType(int type, QtsHttpCancelController controllerhttp, boolean includeBeta) throws Exception {
        // type and includeBeta are not read.
        throw new UnsupportedOperationException("checkFirmwareUpdateWithType");
    }

    @Override
    public boolean updateFirmwareWithType(int type, QtsHttpCancelController controllerhttp) throws Exception {
        throw new UnsupportedOperationException("updateFirmwareWithType");
    }

    @Override
    public String getFWVersion(QtsHttpCancelController controllerhttp) throws Exception {
        // Capital V: this one throws, while getFWversion earlier returns the firmware version
        // cached at login.
        throw new UnsupportedOperationException("getFWVersion");
    }

    @Override
    public boolean isSupportSystemSleep(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("isSupportSystemSleep");
    }

    @Override
    public boolean enableOrDisableSurveillanceStation(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp, String defaultVolumeNo) throws Exception {
        // defaultVolumeNo is not read; getInstallDefaultVolumeNo, which could supply one, throws
        // as well.
        throw new UnsupportedOperationException("enableOrDisableSurveillanceStation");
    }

    @Override
    public boolean enableOrDisableMediaLibrary(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp) throws Exception {
        // isMediaLibraryEnabled above reads the media library state with a request; switching it
        // on or off throws here.
        throw new UnsupportedOperationException("enableOrDisableMediaLibrary");
    }

    @Override
    public boolean enableOrDisableMultimediaConsole(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp) throws Exception {
        // This listener overload and the MCStatusResult one further down both throw with the
        // message "enableOrDisableMultimediaConsole".
        throw new UnsupportedOperationException("enableOrDisableMultimediaConsole");
    }

    @Override
    public boolean enableOrDisableMultimediaStation(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("enableOrDisableMultimediaStation");
    }

    @Override
    public boolean enableOrDisablePhotoStation(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("enableOrDisablePhotoStation");
    }

    @Override
    public boolean enableOrDisableMusicStation(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("enableOrDisableMusicStation");
    }

    @Override
    public boolean enableOrDisableFTP(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("enableOrDisableFTP");
    }

    @Override
    public boolean enableOrDisableDownloadStation(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("enableOrDisableDownloadStation");
    }

    @Override
    public boolean enableOrDisableWebFileManager(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("enableOrDisableWebFileManager");
    }

    @Override
    public boolean enableOrDisableiTunes(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp, HashMap<String, Object> petnameAndPassword) throws Exception {
        // The petname and password map is not read.
        throw new UnsupportedOperationException("enableOrDisableiTunes");
    }

    @Override
    public boolean enableOrDisableDLNAQNAP(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp, HashMap<String, Object> servername) throws Exception {
        throw new UnsupportedOperationException("enableOrDisableDLNAQNAP");
    }

    @Override
    public boolean enableOrDisableDLNATwonky(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp, HashMap<String, Object> servername) throws Exception {
        throw new UnsupportedOperationException("enableOrDisableDLNATwonky");
    }

    @Override
    public boolean enableOrDisableAppCenterItem(ResultEventListener resultEventListener, boolean enable, QtsHttpCancelController controllerHttp, String id) throws Exception {
        // For apps, enableQPKG above sends apply=3; this listener form throws whatever enable is.
        throw new UnsupportedOperationException("enableOrDisableAppCenterItem");
    }

    @Override
    public boolean getDLNAMediaStatus(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getDLNAMediaStatus");
    }

    @Override
    public NasLocalDirsInfo getMMCShareFolder(QtsHttpCancelController controllerHttp) {
        throw new UnsupportedOperationException("getMMCShareFolder");
    }

    @Override
    public boolean getMediaLibraryStatus(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getMediaLibraryStatus");
    }

    @Override
    public boolean getiTunesStatus(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getiTunesStatus");
    }

    @Override
    public MCStatusResult getMultimediaConsoleStatus(QtsHttpCancelController controllerHttp) throws Exception {
        // For the app's install and enable state, getQPKGStatus with type
        // QPKG_TYPE_MULTIMEDIA_CONSOLE reads the app list.
        throw new UnsupportedOperationException("getMultimediaConsoleStatus");
    }

    @Override
    public boolean changeSystemConnectionLogStatus(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("changeSystemConnectionLogStatus");
    }

    @Override
    public boolean sendSystemBuzzer(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("sendSystemBuzzer");
    }

    @Override
    public boolean getSystemConnectionLogList(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, int countNum) throws Exception {
        // countNum is not read.
        throw new UnsupportedOperationException("getSystemConnectionLogList");
    }

    @Override
    public boolean getSystemConnectionLogDataCount(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getSystemConnectionLogDataCount");
    }

    @Override
    public boolean getSystemEventLogList(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, int countNum) throws Exception {
        throw new UnsupportedOperationException("getSystemEventLogList");
    }

    @Override
    public boolean getCreateShareFolderDefaultInfo(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getCreateShareFolderDefaultInfo");
    }

    @Override
    public boolean createUser(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, HTTPRequestConfigDataStructure.CreateUserCTX createUserCTX) throws Exception {
        // The CreateUserCTX is not read, and no user is created.
        throw new UnsupportedOperationException("createUser");
    }

    @Override
    public boolean createUserGroup(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, HTTPRequestConfigDataStructure.CreateNewUserGroupCTX createNewUserGroupCTX) throws Exception {
        throw new UnsupportedOperationException("createUserGroup");
    }

    @Override
    public boolean deleteUser(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String isDate, String isUserName) throws Exception {
        throw new UnsupportedOperationException("deleteUser");
    }

    @Override
    public boolean deleteUserGroup(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String isGroupName) throws Exception {
        throw new UnsupportedOperationException("deleteUserGroup");
    }

    @Override
    public boolean getCreateUserInfo(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getCreateUserInfo");
    }

    @Override
    public boolean setUserAppPrivilege(String isString, int iis, int iis1, int iis2, int iis3, int iis4, int iis5, int iis6, int iis7, int iis8, QtsHttpCancelController controllerHttp) throws Exception {
        // None of the nine int arguments is read.
        throw new UnsupportedOperationException("setUserAppPrivilege");
    }

    @Override
    public qm_user_app_privilege getUserAppPrivilege(String userName, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getUserAppPrivilege");
    }

    @Override
    public boolean getEditGroupUserInfo(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String isGroupId, String isSelectGroupName) throws Exception {
        throw new UnsupportedOperationException("getEditGroupUserInfo");
    }

    @Override
    public boolean setEditGroupUser(HTTPRequestConfigDataStructure.SetEditGroupUserCTX editGroupUserCTX, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("setEditGroupUser");
    }

    @Override
    public boolean setEditUserGroup(HTTPRequestConfigDataStructure.SetEditUserGroupCTX editUserGroupCTX, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("setEditUserGroup");
    }

    @Override
    public boolean getHomeFolderInfo(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getHomeFolderInfo");
    }

    @Override
    public UserHomeFolderInfo getHomeFolderList(QtsHttpCancelController controllerHttp) throws Exception {
        // No UserHomeFolderInfo is built.
        throw new UnsupportedOperationException("getHomeFolderList");
    }

    @Override
    public boolean enableQtsHeroUserHome(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String enable, String volume) throws Exception {
        throw new UnsupportedOperationException("enableQtsHeroUserHome");
    }

    @Override
    public boolean getLocalUserGroupsInfo(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String isGroupName) throws Exception {
        throw new UnsupportedOperationException("getLocalUserGroupsInfo");
    }

    @Override
    public boolean getUserGroupDetails(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String isGroupName) throws Exception {
        throw new UnsupportedOperationException("getUserGroupDetails");
    }

    @Override
    public SYSXmlPrivilegeSettingUserListResult getPrivilegeUserList(boolean isPrivilegeUserList, int iListType, QtsHttpCancelController controllerHttp) throws Exception {
        // getLocalUserList above forwards here with false and 0, so on this class it throws too.
        throw new UnsupportedOperationException("getPrivilegeUserList");
    }

    @Override
    public boolean getPrivilegeGroupList(boolean isPrivilegeGroupList, int iListType, ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getPrivilegeGroupList");
    }

    @Override
    public boolean getGroupPrivateNetworkShare(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String is1, String is2, int i1) throws Exception {
        throw new UnsupportedOperationException("getGroupPrivateNetworkShare");
    }

    @Override
    public boolean getPrivateNetworkShare(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String is1, String is2, ArrayList<String> is3, int i1) throws Exception {
        throw new UnsupportedOperationException("getPrivateNetworkShare");
    }

    @Override
    public boolean getShareAccessControl(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, int iis1, int iis2, String is1, int i1) throws Exception {
        throw new UnsupportedOperationException("getShareAccessControl");
    }

    @Override
    public boolean getApplicationPrivilegeAbove420(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String userName) throws Exception {
        throw new UnsupportedOperationException("getApplicationPrivilegeAbove420");
    }

    @Override
    public boolean setApplicationPrivilegeAbove420(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String userName, int downloadStationEnable, int downloadStationMax, int mailStationEnable, int vpnClientEnable, int snapshotsEnable, int vmStationEnable, int surveillanceStationEnable, int mediaLibraryEnable, int streamingServiceEnable, int antiVirusEnable, int addonManagerEnable) throws Exception {
        // None of the eleven int flags is read.
        throw new UnsupportedOperationException("setApplicationPrivilegeAbove420");
    }

    @Override
    public boolean getApplicationPrivilege(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String userName) throws Exception {
        throw new UnsupportedOperationException("getApplicationPrivilege");
    }

    @Override
    public boolean setApplicationPrivilege(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String userName, int downloadStationEnable, int downloadStationMax, int mailStationEnable, int vpnClientEnable, int snapshotsEnable, int vmStationEnable, int surveillanceStationEnable, int qvrEnable, int videoStationEnable) throws Exception {
        throw new UnsupportedOperationException("setApplicationPrivilege");
    }

    @Override
    public boolean getShareFolderList(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getShareFolderList");
    }

    @Override
    public boolean getShareInfo(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String s1) throws Exception {
        // Both getShareInfo overloads throw with the message "getShareInfo".
        throw new UnsupportedOperationException("getShareInfo");
    }

    @Override
    public boolean getShareInfo(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String s1, boolean b) throws Exception {
        throw new UnsupportedOperationException("getShareInfo");
    }

    @Override
    public CreateShareFolderResult createShareFolder(HTTPRequestConfigDataStructure.CreateShareFolderCTX createShareFolderCTX, QtsHttpCancelController controllerHttp) throws Exception {
        // No CreateShareFolderResult is returned.
        throw new UnsupportedOperationException("createShareFolder");
    }

    @Override
    public boolean deleteShareFolder(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, HTTPRequestConfigDataStructure.DeleteShareFolderCTX deleteShareFolderCTX) throws Exception {
        throw new UnsupportedOperationException("deleteShareFolder");
    }

    @Override
    public boolean setShareFolderProperty(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String s1, int o_site, int i_printers, int i_disk, String s2, String s3, int b_all, int b_member, int b_admin) throws Exception {
        throw new UnsupportedOperationException("setShareFolderProperty");
    }

    @Override
    public boolean setShareFolderPropertyAbove422(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String s1, int o_site, int recycler, int i_printers, String s2, String s3, int b_all, int b_member, int b_admin, int o_cifs, int o_afp, int o_ftp, String description) throws Exception {
        throw new UnsupportedOperationException("setShareFolderPropertyAbove422");
    }

    @Override
    public boolean getShareFolderProperty(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String s) throws Exception {
        throw new UnsupportedOperationException("getShareFolderProperty");
    }

    @Override
    public SYSXmlFirmUpdateInfo getFirmUpdateStatus(String systemModelName, QtsHttpCancelController controllerHttp) throws Exception {
        // systemModelName is not read; getModelName gives the cached model without a request.
        throw new UnsupportedOperationException("getFirmUpdateStatus");
    }

    @Override
    public SYSFirmwareUpdatingInfo getFirmUpdatingInfo(QtsHttpCancelController controllerHttp, String isPath) throws Exception {
        throw new UnsupportedOperationException("getFirmUpdatingInfo");
    }

    @Override
    public boolean quwakeupClearLogs(int num, QtsHttpCancelController controllerHttp) throws Exception {
        // The quwakeup methods from here to quwakeupGroupGetGroupList throw alike; none of them
        // builds or reads a QuwakeupLogs, QuwakeupDeviceEntry or QuwakeupGroupEntry.
        throw new UnsupportedOperationException("quwakeupClearLogs");
    }

    @Override
    public ArrayList<QuwakeupLogs> quwakeupGetLogs(int num, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("quwakeupGetLogs");
    }

    @Override
    public String quwakeupCheckPair(String qbakey, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("quwakeupCheckPair");
    }

    @Override
    public boolean quwakeupUnpair(String qbakey, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("quwakeupUnpair");
    }

    @Override
    public String quwakeupCreatePair(String qbakey, String s2, String s3, String s4, String s5, String s6, String s7, QtsHttpCancelController controllerHttp) throws Exception {
        // qbakey and the six other strings are not read.
        throw new UnsupportedOperationException("quwakeupCreatePair");
    }

    @Override
    public boolean quwakeupCheckCloudLogin(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("quwakeupCheckCloudLogin");
    }

    @Override
    public boolean quwakeupDeviceMoveToGroup(ArrayList<QuwakeupDeviceEntry> quDeviceEntries, QtsHttpCancelController controllerHttp) throws Exception {
        // The entries' fields, groupEntry included, are neither read nor changed.
        throw new UnsupportedOperationException("quwakeupDeviceMoveToGroup");
    }

    @Override
    public boolean quwakeupDeviceUpdateInfo(ArrayList<QuwakeupDeviceEntry> quDeviceEntries, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("quwakeupDeviceUpdateInfo");
    }

    @Override
    public String quwakeupDeviceScan(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("quwakeupDeviceScan");
    }

    @Override
    public boolean quwakeupDeviceWakeUpNow(ArrayList<QuwakeupDeviceEntry> quDeviceEntries, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("quwakeupDeviceWakeUpNow");
    }

    @Override
    public boolean quwakeupDeviceWakeUpSchedule(ArrayList<QuwakeupDeviceEntry> quDeviceEntries, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("quwakeupDeviceWakeUpSchedule");
    }

    @Override
    public boolean quwakeupDeviceAddNewDevice(ArrayList<QuwakeupDeviceEntry> quDeviceEntries1, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("quwakeupDeviceAddNewDevice");
    }

    @Override
    public boolean quwakeupDeviceDelete(ArrayList<QuwakeupDeviceEntry> quDeviceEntries, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("quwakeupDeviceDelete");
    }

    @Override
    public ArrayList<ArrayList<QuwakeupDeviceEntry>> quwakeupDeviceGetDeviceList(int i, boolean getDeviceDetail, QtsHttpCancelController controllerHttp) throws Exception {
        // The nested list type never carries a value, and getDeviceDetail is not read.
        throw new UnsupportedOperationException("quwakeupDeviceGetDeviceList");
    }

    @Override
    public boolean quwakeupGroupCreateNewGroup(ArrayList<QuwakeupGroupEntry> quGroupEntries, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("quwakeupGroupCreateNewGroup");
    }

    @Override
    public boolean quwakeupGroupDelete(ArrayList<QuwakeupGroupEntry> quGroupEntries, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("quwakeupGroupDelete");
    }

    @Override
    public boolean quwakeupGroupRename(ArrayList<QuwakeupGroupEntry> quGroupEntries, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("quwakeupGroupRename");
    }

    @Override
    public ArrayList<ArrayList<QuwakeupGroupEntry>> quwakeupGroupGetGroupList(int i, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("quwakeupGroupGetGroupList");
    }

    @Override
    public qm_general_response controlVirtualizationStation(String id, long query_arg, String target, boolean confirmed, QtsHttpCancelController controllerHttp) throws Exception {
        // confirmed is not checked, and nothing is controlled.
        throw new UnsupportedOperationException("controlVirtualizationStation");
    }

    @Override
    public qm_response_overview_list getVirtualizationStationList(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getVirtualizationStationList");
    }

    @Override
    public boolean startOrStopExtDriveTask(ResultEventListener resultEventListener, boolean isStart, String s, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("startOrStopExtDriveTask");
    }

    @Override
    public boolean startOrStopRTRRTask(ResultEventListener resultEventListener, boolean isStart, String s, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("startOrStopRTRRTask");
    }

    @Override
    public boolean startOrStopRsyncTask(ResultEventListener resultEventListener, boolean isStart, int i, QtsHttpCancelController controllerHttp) throws Exception {
        // The int task number is not read, unlike the String ids of the RTRR and external-drive
        // forms, which are not read either.
        throw new UnsupportedOperationException("startOrStopRsyncTask");
    }

    @Override
    public boolean enableOrDisableRTRRTask(ResultEventListener resultEventListener, boolean isEnable, String s, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("enableOrDisableRTRRTask");
    }

    @Override
    public boolean enableOrDisableRsyncTask(ResultEventListener resultEventListener, boolean isEnable, int i, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("enableOrDisableRsyncTask");
    }

    @Override
    public boolean getBackupStationExtDriveList(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getBackupStationExtDriveList");
    }

    @Override
    public boolean getBackupStationNasToNasList(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getBackupStationNasToNasList");
    }

    @Override
    public boolean getBackupStationRTRRList(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getBackupStationRTRRList");
    }

    @Override
    public boolean getBackupStationRsyncList(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getBackupStationRsyncList");
    }

    @Override
    public BackupStationTaskList getBackupRTRRTaskList(QtsHttpCancelController controllerHttp) throws Exception {
        // No BackupStationTaskList is built.
        throw new UnsupportedOperationException("getBackupRTRRTaskList");
    }

    @Override
    public BackupStationTaskList getBackupExtDriveTaskList(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getBackupExtDriveTaskList");
    }

    @Override
    public BackupStationTaskList getBackupNasToNasAndRsyncTaskList(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getBackupNasToNasAndRsyncTaskList");
    }

    @Override
    public NetworkMonitor getNetworkMonitorData(final ResultEventListener resultEventListener, final QtsHttpCancelController controllerHttp) {
        // Declares no checked exception, and the listener is never called.
        throw new UnsupportedOperationException("getNetworkMonitorData");
    }

    @Override
    public Object getPasswordStrength(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getPasswordStrength");
    }

    @Override
    public boolean getSSHStatus(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getSSHStatus");
    }

    @Override
    public boolean enableOrDisableSSH(ResultEventListener resultEventListener, boolean isEnable, boolean isIS, boolean bad, String iVersion, String dsaKeyLength, QtsHttpCancelController controllerHttp) throws Exception {
        // None of the SSH settings is read.
        throw new UnsupportedOperationException("enableOrDisableSSH");
    }

    @Override
    public boolean getOpenVPNServiceStatus(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getOpenVPNServiceStatus");
    }

    @Override
    public boolean enableOrDisableOpenVPN(ResultEventListener resultEventListener, boolean isEnable, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("enableOrDisableOpenVPN");
    }

    @Override
    public boolean getPPTPServiceStatus(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getPPTPServiceStatus");
    }

    @Override
    public boolean enableOrDisablePPTP(ResultEventListener resultEventListener, boolean isEnable, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("enableOrDisablePPTP");
    }

    @Override
    public ArrayList<QVPNConfigInfo> showConfigQVPN(int type, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("showConfigQVPN");
    }

    @Override
    public QVPNConfigInfo modifyConfigQVPN(int type, boolean isEnable, QtsHttpCancelController controllerHttp) throws Exception {
        // type and isEnable are not read, and no QVPNConfigInfo is returned.
        throw new UnsupportedOperationException("modifyConfigQVPN");
    }

    @Override
    public ArrayList<SecurityActionResult> getAllowAllList(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getAllowAllList");
    }

    @Override
    public HBS30JobEntry getJobHBS30(String timeToken, String taskName, QtsHttpCancelController controllerHttp) throws Exception {
        // timeToken and the other arguments of the HBS30 methods are not read.
        throw new UnsupportedOperationException("getJobHBS30");
    }

    @Override
    public HBS30ListAccount getHBS30ListAccounts(String timeToken, String tag, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getHBS30ListAccounts");
    }

    @Override
    public HBS30ListJobs getHBS30ListJobs(String timeToken, String accountID, int jobTaskType, int runningStatus, String tag, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getHBS30ListJobs");
    }

    @Override
    public boolean commandJobHBS30(String timeToken, String accountID, String taskName, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("commandJobHBS30");
    }

    @Override
    public boolean accessPermissionJobHBS30(String timeToken, String accountID, int RestorePermission, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("accessPermissionJobHBS30");
    }

    @Override
    public qm_control_response controlContainer(String id, String target, String name, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("controlContainer");
    }

    /**
     * No container list is fetched.
     */
    @Override
    public qm_container_list_response getContainerList(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getContainerList");
    }

    @Override
    public qm_translation_response getContainerTranslation(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getContainerTranslation");
    }

    @Override
    public HashMap<String, Object> getContainerAppList(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getContainerAppList");
    }

    @Override
    public qm_container_login_info loginContainerStation(String user, QtsHttpCancelController controllerHttp) throws Exception {
        // Throws before containerLoginInfo is assigned, so on this class that field keeps its
        // initial null.
        throw new UnsupportedOperationException("loginContainerStation");
    }

    @Override
    public boolean getQPKGInstalledList(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        // This listener form and getQpkgInstalledList further down, which takes a package id, both
        // throw.
        throw new UnsupportedOperationException("getQPKGInstalledList");
    }

    @Override
    public boolean getQPKGInstalledListIndependentNetwork(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getQPKGInstalledListIndependentNetwork");
    }

    @Override
    public boolean enableQpkg(String qpkg, QtsHttpCancelController controllerHttp) throws Exception {
        // Takes a name; enableQPKG above, which takes an entry, is the one that sends a request.
        throw new UnsupportedOperationException("enableQpkg");
    }

    @Override
    public boolean disableQpkg(String qpkg, QtsHttpCancelController controllerHttp) throws Exception {
        // No app is disabled; nothing in this class turns an app off.
        throw new UnsupportedOperationException("disableQpkg");
    }

    @Override
    public boolean removeQpkg(String qpkg, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("removeQpkg");
    }

    @Override
    public boolean setQPKGInstall(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp, String qpkgName, String volume) throws Exception {
        // installQPKG above sends apply=8 for an entry and volume id; this listener form throws.
        throw new UnsupportedOperationException("setQPKGInstall");
    }

    @Override
    public qm_status getQneAllAppStatus(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getQneAllAppStatus");
    }

    @Override
    public qm_all_app getQneAppInstalledList(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getQneAppInstalledList");
    }

    @Override
    public qm_info getQneAppStoreInfo(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getQneAppStoreInfo");
    }

    @Override
    public qm_dpkg getQneDpkgAllList(ResultEventListener resultEventListener, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getQneDpkgAllList");
    }

    /**
     * No qm_package is returned.
     */
    @Override
    public qm_package getQneDpkgInstallQueue(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getQneDpkgInstallQueue");
    }

    @Override
    public qm_firmware_status getQneFirmwareStatus(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("getQneFirmwareStatus");
    }

    @Override
    public boolean isAllowInstallationOfNonQnapStoreApp(String isQid, QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("isAllowInstallationOfNonQnapStoreApp");
    }

    @Override
    public boolean enableAllowInstallationOfNonQnapStoreApp(QtsHttpCancelController controllerHttp) throws Exception {
        throw new UnsupportedOperationException("enableAllowInstallationOfNonQnapStoreApp");
    }

    @Override
    public boolean getQpkgLocationList(int iLocation, ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getQpkgLocationList");
    }

    @Override
    public int getQpkgDownloads(String qpkgName, QtsHttpCancelController controller) throws Exception {
        // The int result never reaches the caller.
        throw new UnsupportedOperationException("getQpkgDownloads");
    }

    @Override
    public boolean touchStationHomePage(SYSAppCenterQPKGEntry qpkgEntry, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("touchStationHomePage");
    }

    @Override
    public boolean clearQpkgProgressLog(String qpkgName, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("clearQpkgProgressLog");
    }

    @Override
    public QpkgProductList getQpkgProductList(QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getQpkgProductList");
    }

    @Override
    public QpkgHasLicenseList getQpkgHasLicenseList(QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getQpkgHasLicenseList");
    }

    @Override
    public ArrayList<QpkgUpdateStatusInfo> getQpkgStatusEX(QtsHttpCancelController controller) throws Exception {
        // getQPKGStatus above reads the app status list; this one throws.
        throw new UnsupportedOperationException("getQpkgStatusEX");
    }

    @Override
    public ArrayList<QitemInstalledInfo> getQpkgInstalledList(String packageId, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getQpkgInstalledList");
    }

    @Override
    public ArrayList<ThirdPartyInfo> getThirdPartyList(QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getThirdPartyList");
    }

    @Override
    public ArrayList<RssQpkgItemInfo> getThirdPartyQpkgList(String uri, String paramsXml, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getThirdPartyQpkgList");
    }

    @Override
    public boolean installQpkgSupportThirdParty(String qpkgName, String url, String hashValue, String storeName, String paramsXml, QtsHttpCancelController controller) throws Exception {
        // url and hashValue are never read, so nothing is downloaded or verified.
        throw new UnsupportedOperationException("installQpkgSupportThirdParty");
    }

    @Override
    public boolean getRemoteRSS(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception {
        // Both getRemoteRSS overloads throw with the same message.
        throw new UnsupportedOperationException("getRemoteRSS");
    }

    @Override
    public boolean getRemoteRSS(ResultEventListener resultEventListener, QtsHttpCancelController controller, String strLink) throws Exception {
        throw new UnsupportedOperationException("getRemoteRSS");
    }

    @Override
    public ArrayList<RssQpkgItemInfo> getRssQpkgList(String strLink, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getRssQpkgList");
    }

    @Override
    public boolean getAndroidStationStatus(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getAndroidStationStatus");
    }

    @Override
    public MCStatusResult enableOrDisableMultimediaConsole(boolean isEnable, QtsHttpCancelController controller) throws Exception {
        // The MCStatusResult form shares its message with the listener form above.
        throw new UnsupportedOperationException("enableOrDisableMultimediaConsole");
    }

    @Override
    public boolean disableAndroidStation(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("disableAndroidStation");
    }

    @Override
    public boolean restartAndroidStation(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("restartAndroidStation");
    }

    @Override
    public boolean checkRoleDelegation(QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("checkRoleDelegation");
    }

    @Override
    public boolean getVolumeNumber(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getVolumeNumber");
    }

    @Override
    public qm_cm_list_remote_mount getRemoteConnectionList(QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getRemoteConnectionList");
    }

    @Override
    public qm_cloud_list getQneHybridmountCloudList(QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getQneHybridmountCloudList");
    }

    @Override
    public qm_resources_remote getQneHybridmountResourcesRemote(QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getQneHybridmountResourcesRemote");
    }

    @Override
    public boolean getWebServerStatus(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getWebServerStatus");
    }

    @Override
    public boolean enableOrDisableWebServer(ResultEventListener resultEventListener, boolean isEnable, String HttpPort, String httpsPort, String isEthId, QtsHttpCancelController controller) throws Exception {
        // Neither port nor isEthId is read.
        throw new UnsupportedOperationException("enableOrDisableWebServer");
    }

    @Override
    public QneSystemInfo getQneSystemInfo(QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getQneSystemInfo");
    }

    @Override
    public WifiCardInfo getWifiCardInfo(String interfaceType, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getWifiCardInfo");
    }

    @Override
    public WifiApList getWifiApList(String interfaceType, boolean isScan, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getWifiApList");
    }

    @Override
    public WifiDefaultResult connectWifiAp(String interfaceType, String wifiPPAuth, String iVersion, String wifiaKey, boolean autoConn, boolean strategy, QtsHttpCancelController controller) throws Exception {
        // wifiaKey is not read, so no key is sent.
        throw new UnsupportedOperationException("connectWifiAp");
    }

    @Override
    public WifiDefaultResult connectWifiApByEap(String wifiEapAuth, String ssid, String eapType, String eapIdentity, String eapUserName, String eapPassword, String iVersion, String eapAnonymous, boolean autoConn, boolean strategy, QtsHttpCancelController controller) throws Exception {
        // eapPassword and the other EAP fields are not read.
        throw new UnsupportedOperationException("connectWifiApByEap");
    }

    @Override
    public WifiDefaultResult setWifiCardState(String commandRequest, boolean reUpdated, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("setWifiCardState");
    }

    @Override
    public PowerScheduleConfig getPowerScheduleConfig(QtsHttpCancelController controller) {
        // Declares no checked exception, like the other power-schedule methods below.
        throw new UnsupportedOperationException("getPowerScheduleConfig");
    }

    @Override
    public boolean enablePowerScheduleConfig_5_1_0(ScheduleParams.ScheduleParamsEnable params, QtsHttpCancelController controller) {
        throw new UnsupportedOperationException("enablePowerScheduleConfig_5_1_0");
    }

    @Override
    public boolean enableGlobalPowerScheduleConfig_5_1_0(ScheduleParams.ScheduleParamsGlobal params, QtsHttpCancelController controller) {
        throw new UnsupportedOperationException("enableGlobalPowerScheduleConfig_5_1_0");
    }

    @Override
    public boolean addPowerScheduleConfig_5_1_0(ScheduleParams.ScheduleParamsAdd params, QtsHttpCancelController controller) {
        throw new UnsupportedOperationException("addPowerScheduleConfig_5_1_0");
    }

    @Override
    public boolean editPowerScheduleConfig_5_1_0(ScheduleParams.ScheduleParamsEdit params, QtsHttpCancelController controller) {
        throw new UnsupportedOperationException("editPowerScheduleConfig_5_1_0");
    }

    @Override
    public boolean editPowerScheduleConfig_before_5_1_0(List<PowerScheduleConfig.Entry> entries, ScheduleParams.ScheduleParamsGlobal globalParams, QtsHttpCancelController controller) {
        // The _5_1_0 and _before_5_1_0 forms throw alike, so nothing here chooses between them by
        // firmware.
        throw new UnsupportedOperationException("editPowerScheduleConfig_before_5_1_0");
    }

    @Override
    public boolean deletePowerScheduleConfig_5_1_0(List<ScheduleParams.ScheduleParamsDelete> params, QtsHttpCancelController controller) {
        throw new UnsupportedOperationException("deletePowerScheduleConfig_5_1_0");
    }

    @Override
    public boolean isHyperDiskStationSupport(String checkModelName, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("isHyperDiskStationSupport");
    }

    @Override
    public NASInfo getDomainIPList(QtsHttpCancelController controller) throws Exception {
        // No NASInfo is returned.
        throw new UnsupportedOperationException("getDomainIPList");
    }

    @Override
    public String downloadNasDeviceSvgImage(String modelName, NasSvgType svgType, QtsHttpCancelController controller) {
        // No file is written, and the String result never reaches the caller.
        throw new UnsupportedOperationException("downloadNasDeviceSvgImage");
    }

    @Override
    public HardwareInfo getHardwareInfoPcieNumFanStatus(QtsHttpCancelController controller)throws Exception {
        throw new UnsupportedOperationException("getHardwareInfoPcieNumFanStatus");
    }

    @Override
    public ArrayList<SecurityActionResult> getSecurityActionResultList(String actionBlock, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getSecurityActionResultList");
    }

    @Override
    public boolean setAllowOrDenyConnection(QtsHttpCancelController controller, ArrayList<SecurityActionResult> resultLists, String serviceKey, int index) throws Exception {
        // Both setAllowOrDenyConnection overloads throw with the same message.
        throw new UnsupportedOperationException("setAllowOrDenyConnection");
    }

    @Override
    public boolean setAllowOrDenyConnection(ResultEventListener resultEventListener, QtsHttpCancelController controller, ArrayList<HashMap<String, Object>> hashMap, String ip) throws Exception {
        throw new UnsupportedOperationException("setAllowOrDenyConnection");
    }

    @Override
    public boolean getBlockList(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getBlockList");
    }

    @Override
    public boolean addToBlockList(String ip, int i, QtsHttpCancelController controller) throws Exception {
        // ip is not read, and nothing is added to the list.
        throw new UnsupportedOperationException("addToBlockList");
    }

    @Override
    public boolean getSecurityLevel(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getSecurityLevel");
    }

    @Override
    public boolean getMusicStationStatus(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getMusicStationStatus");
    }

    @Override
    public boolean getMultimediaStationStatus(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getMultimediaStationStatus");
    }

    @Override
    public boolean getPhotoStationStatus(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getPhotoStationStatus");
    }

    @Override
    public boolean getSurveillanceStationStatus(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception {
        // The station status methods around here all throw alike and never call their listener.
        throw new UnsupportedOperationException("getSurveillanceStationStatus");
    }

    @Override
    public boolean getDownloadStationStatus(ResultEventListener resultEventListener, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getDownloadStationStatus");
    }

    @Override
    public boolean getUserAccountProfile(ResultEventListener resultEventListener, QtsHttpCancelController controller, String userName) throws Exception {
        throw new UnsupportedOperationException("getUserAccountProfile");
    }

    @Override
    public boolean setUserAccountProfile(ResultEventListener resultEventListener, QtsHttpCancelController controller, String checkUserName, String description, String passWord, int passWordSize, int quotaType, String quotaValue, int quotaEnable, String chkAccountExpire, boolean radioAccountExpire, String userExpire, int year, int month, int day, boolean radioPasswordChange, String changePassWord) throws Exception {
        // The passwords and the other profile values are not read.
        throw new UnsupportedOperationException("setUserAccountProfile");
    }

    @Override
    public boolean changeUserPassword(ResultEventListener resultEventListener, QtsHttpCancelController controller, String isUserName, String isOldPW, String isPW, String isConfirmPW) throws Exception {
        // Neither the old nor the new password is read or sent, and mSession keeps its stored
        // password.
        throw new UnsupportedOperationException("changeUserPassword");
    }

    @Override
    public boolean getAclControl(ResultEventListener resultEventListener, QtsHttpCancelController controller, String userName, String isPrivateNetworkName) throws Exception {
        throw new UnsupportedOperationException("getAclControl");
    }

    @Override
    public boolean getAclList(ResultEventListener resultEventListener, QtsHttpCancelController controller, HTTPRequestConfigDataStructure.GetACLListCTX aclListCTX) throws Exception {
        throw new UnsupportedOperationException("getAclList");
    }

    @Override
    public boolean setUserShareEdit(QtsHttpCancelController controller, HTTPRequestConfigDataStructure.SetPrivateNetworkShareCTX privateNetworkShareCTX, boolean f) throws Exception {
        throw new UnsupportedOperationException("setUserShareEdit");
    }

    @Override
    public boolean setShareAccessControl(ResultEventListener resultEventListener, QtsHttpCancelController controller, HTTPRequestConfigDataStructure.SetShareAccessControlCTX shareAccessControlCTX) throws Exception {
        throw new UnsupportedOperationException("setShareAccessControl");
    }

    @Override
    public boolean setShareAccessControlSupportAdvanced(QtsHttpCancelController controller, HTTPRequestConfigDataStructure.SetShareAccessControlCTX shareAccessControlCTX, SharedFolderPermissionInfoWithAdvancedPermissions shareFolderPermissionInfo) throws Exception {
        throw new UnsupportedOperationException("setShareAccessControlSupportAdvanced");
    }

    @Override
    public BackgroundTaskListData getBackgroundTaskList(QtsHttpCancelController controller) throws Exception {
        // No BackgroundTaskListData is built.
        throw new UnsupportedOperationException("getBackgroundTaskList");
    }

    @Override
    public boolean commandBackgroundExtraTask(String taskId, QtsHttpCancelController controller, long mapping) throws Exception {
        throw new UnsupportedOperationException("commandBackgroundExtraTask");
    }

    @Override
    public ExtraTaskDatas getBackgroundExtraTask(String taskId, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getBackgroundExtraTask");
    }

    @Override
    public FirmUpdate getFirmUpdate(QtsHttpCancelController controller) {
        throw new UnsupportedOperationException("getFirmUpdate");
    }

    @Override
    public boolean setFirmUpdate(FirmUpdateParams params, QtsHttpCancelController controller) {
        // params is not read.
        throw new UnsupportedOperationException("setFirmUpdate");
    }

    @Override
    public boolean setMMCStationSource(ArrayList<String> pathList, String source, QtsHttpCancelController controller) {
        // pathList and source are not read.
        throw new UnsupportedOperationException("setMMCStationSource");
    }

    @Override
    public qm_notify_response addPushNotificationPair(String account, String password, String cuid, String cuid_key, String server_device_name, String serverDeviceKey, String QID, String Q_key, boolean force, String uid, String lan, String type, String UUID, QtsHttpCancelController controller) throws Exception {
        // account, password, cuid and the other pairing fields are not read.
        throw new UnsupportedOperationException("addPushNotificationPair");
    }

    @Override
    public qm_notify_response deletePushNotificationPair(long pairId, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("deletePushNotificationPair");
    }

    @Override
    public qm_cloud_info getPushPairBasicInfo(String account, String password, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getPushPairBasicInfo");
    }

    @Override
    public qm_push_notification_response switchPushNotificationSettingsConnect(String uid, boolean isEnable, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("switchPushNotificationSettingsConnect");
    }

    @Override
    public List<qm_receiver.receiverItem> getNotifyList(int start, int limit, ResultEventListener resultEventListener, QtsHttpCancelController controller) {
        // Declares no checked exception, and start and limit are not range-checked.
        throw new UnsupportedOperationException("getNotifyList");
    }

    @Override
    public qm_app_name getNcAppNameList(QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getNcAppNameList");
    }

    @Override
    public qm_policy getAllPolicyList(QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getAllPolicyList");
    }

    @Override
    public qm_policy updatePolicy(qm_policy_request policy, long policyNum, QtsHttpCancelController controller) throws Exception {
        // Neither the policy nor policyNum is read.
        throw new UnsupportedOperationException("updatePolicy");
    }

    @Override
    public qm_policy sendPushNotificationTestMessage(String cuid, long policy_num, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("sendPushNotificationTestMessage");
    }

    @Override
    public qm_notify_response updatePushNotificationPair(qm_receiver.receiverItem item, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("updatePushNotificationPair");
    }

    @Override
    public qm_policy enableDisablePolicy(boolean isEnable, long policyNum, QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("enableDisablePolicy");
    }

    @Override
    public SYSSystemUptime getSystemUptime(QtsHttpCancelController controller) throws Exception {
        // No SYSSystemUptime is returned.
        throw new UnsupportedOperationException("getSystemUptime");
    }

    @Override
    public boolean lockSharedFolder(final ResultEventListener resultEventListener, final QtsHttpCancelController controller, final String folderName) throws Exception {
        // folderName is not read.
        throw new UnsupportedOperationException("lockSharedFolder");
    }

    @Override
    public boolean enableUserHomeFolder(final ResultEventListener resultEventListener, final QtsHttpCancelController controller, final String userName, final int enableNum) throws Exception {
        throw new UnsupportedOperationException("enableUserHomeFolder");
    }

    @Override
    public boolean getWebFileManagerStatus(final ResultEventListener resultEventListener, final QtsHttpCancelController controller) throws Exception {
        throw new UnsupportedOperationException("getWebFileManagerStatus");
    }

    @Override
    public boolean stopTwoStepVerification(final QtsHttpCancelController controller, final String user) throws Exception {
        // Two-step login itself goes through login and loginBy2Step, which do send requests;
        // turning it off for user throws here.
        throw new UnsupportedOperationException("stopTwoStepVerification");
    }

    @Override
    public boolean unlockSharedFolder(final ResultEventListener resultEventListener, final QtsHttpCancelController controller, final String folderName, final String password) throws Exception {
        // The password is not read, and no request carries it.
        throw new UnsupportedOperationException("unlockSharedFolder");
    }

}
