/*
 * Client for a mail server's HTTP API. Each public method builds a URL from the shared
 * QtsHttpSession, choosing scheme and port by the session's secure flag. It sends the request as a
 * GET or POST through QtsHttpConnection, maps transport response codes and the JSON "status" field
 * to exceptions, and turns the JSON payload into MMS* result objects. login has to run first: it
 * stores the SID that most later calls embed, and it fills stationInfo, whose app version decides
 * how mail-id lists and attachment paths are encoded. Several calls raise the session timeout for
 * one slow request and then set the saved value back. A few methods only build URLs for the caller
 * to fetch, and fetchMailContent with writeStringAsFile saves a fetched body, encrypted, to app
 * storage.
 */
package com.zendavel.qdk.qtshttp.mailstation;

import android.content.Context;
import android.text.TextUtils;

import com.zendavel.qdk.qtshttp.ExtraStationInterface;
import com.zendavel.qdk.qtshttp.IQtsHttpTransferedProgressListener;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.QtsHttpConnection;
import com.zendavel.qdk.qtshttp.QtsHttpResponse;
import com.zendavel.qdk.qtshttp.QtsHttpServerInfo;
import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.zendavel.qdk.qtshttp.exception.Qmail.QtsMailAccountNotFoundException;
import com.zendavel.qdk.qtshttp.exception.Qmail.QtsMailFolderNotFoundException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpAuthorizationFailedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpForceSSLRedirectException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpNetworkTimeoutException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpNotAuthorizedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpParameterInvalidException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpServerNotExistException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpStationNotEnabledException;
import com.zendavel.qdk.qtshttp.exception.QtsSendMailException;
import com.zendavel.qdk.util.HelpUtil;
import com.zendavel.qdk.util.JsonParser;
import com.zendavel.qdk.util.StringTranslator;
import com.lanmetro.common.library.datastruct.QCL_FileItem;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance is bound to one server through its session. No method here is synchronized, so a
 * timeout change made around one slow request is seen by any other call running on the same
 * instance at that moment.
 */
public class MailStation implements MailStationInterface, ExtraStationInterface {
    private static final String TAG = "[QNAP]---";
    /**
     * Timeout in milliseconds (300000 ms, five minutes). It replaces the session timeout for a
     * single request when forwarding, when saving a draft, and when composing or sending a draft
     * with attachment ids.
     */
    private static final int WITH_ATTACHMENT_TIMEOUT = 300000;
    /**
     * Charset for every URLEncoder.encode call that uses ENC. Some calls write "UTF-8" directly,
     * which names the same charset.
     */
    private final static String ENC = "UTF-8";
    /**
     * Scheme prefix paired with the SSL port. Every URL builder picks this prefix and the SSL port
     * from the same isSecureConnection flag, so scheme and port stay matched.
     */
    private static final String SSLON = "https://";
    private static final String SSLOFF = "http://";
    /**
     * Connection state shared by all methods: host, both ports, credentials, timeout and the SID
     * set by login. Request builders read the SID from here, not from mSid.
     */
    private QtsHttpSession mSession;
    /**
     * SID taken from the last login that returned status 1. It is also copied into mSession and
     * stationInfo, and those copies are the ones the other methods use.
     */
    private String mSid;
    /**
     * Filled only by a login that returns status 1, and null before that. deleteMail, archiveMail,
     * moveMail, copyMail, restoreMail, markMail and attachNasFile read its app version without a
     * null check, so they need a completed login.
     */
    private MMSStationInfo stationInfo;


    /**
     * Copies the connection settings and credentials from server into a new session; no request is
     * made. Both Port and SSLPort are stored, and the secure-mode flag decides which one each URL
     * uses. TimeOutValue is the default timeout in milliseconds that some longer requests
     * temporarily replace. login must be called before the API methods that need a SID.
     */
    public MailStation(QtsHttpServerInfo server, int Port, int SSLPort, String HttpAgentName, int TimeOutValue, Context ctx) {
        mSession = new QtsHttpSession();
        mSession.setHostName(server.getHostName());
        mSession.setComputerName(server.getComputerName());
        mSession.setUserName(server.getUserName());
        mSession.setPassword(server.getPassword());
        mSession.setSecureConnection(server.isSecureMode());
        mSession.setPortNum(Port);
        mSession.setSSLPortNum(SSLPort);
        mSession.setAgentName(HttpAgentName);
        mSession.setTimeOutMilliseconds(TimeOutValue);
        mSession.setContext(ctx);
        mSession.setServerID(server.getServerID());
        mSession.setIsKeepCertificate(server.shouldKeepCertificate());
        mSession.setIsRemember(server.isRemember());
        mSession.setQtoken(server.getQtoken());
    }

    /**
     * Stores a system SID in the session. When it is non-empty, login exchanges it for a mail SID
     * instead of sending the user name and password.
     */
    public void setSystemSid(String sid) {
        if (mSession != null)
            mSession.setSystemSid(sid);
    }

    /**
     * Forwards the address to the session, which decides how requests use it. Like setSystemSid,
     * it only acts when mSession is non-null.
     */
    public void setXForwardIp(String ip) {
        if (mSession != null)
            mSession.setXForwardIp(ip);
    }

    /**
     * Two minutes in milliseconds (2 * 60 * 1000 = 120000). Used for mail-list and search
     * requests, and for login when the host is exactly 127.0.0.1.
     */
    private int longTimeout = 2 * 60 * 1000;
    private boolean isGetListWithoutThumbIndex = false;

    /**
     * Authenticates and stores the resulting SID. With no system SID it sends the URL-encoded user
     * name and a Base64-then-URL-encoded password; otherwise it sends the system SID as ssid.
     * Transport code 84 or 96 becomes QtsHttpException, 112 a force-SSL redirect, 101
     * server-not-exist and 102 an SSL-certificate exception. An empty body returns without setting
     * any SID, so isLogin stays false. Every exception is printed and rethrown.
     */
    @Override
    public void login(QtsHttpCancelController cancelCallback) throws Exception {
        QtsHttpResponse retRequest = null;
        String JsonString = null;

        // The user name is URL-encoded before it goes into the query string, and
        // StringTranslator.replaceBlank is applied to the encoded result.
        String eName = StringTranslator.replaceBlank(URLEncoder.encode(mSession.getUserName(), ENC));
        // Records which path was taken. The finally block uses it to log the matching label, and
        // status 2 uses it to decide whether a retry with the password is possible.
        boolean isSystemSidLogin = false;
        try {
            // The password bytes are taken as UTF-8 and Base64-encoded, then URL-encoded because
            // Base64 output can contain +, / and =. For example, "ab" becomes YWI= and then
            // YWI%3D.
            String encPwd = URLEncoder.encode(new String(new Base64().encode(mSession.getPassword().getBytes(ENC))), ENC);
            String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;
            String destUrl;
            UrlHead += String.format("%s:%s",
                    mSession.getHostName(),
                    mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

            // A null or empty system SID selects the user-and-password login, because
            // TextUtils.isEmpty treats both cases the same.
            if (TextUtils.isEmpty(mSession.getSystemSid())) {
                DebugLog.logLoginTimeStart(String.format("QPKG Login %s", mSession.getHostName()));
                destUrl = String.format("%s/qmail/mailapi/api.php?func=login&user=%s&pwd=%s",
                        UrlHead,
                        eName,
                        encPwd);
            } else {
                DebugLog.logLoginTimeStart(String.format("QPKG Login Change Sid %s", mSession.getHostName()));
                destUrl = String.format("%s/qmail/mailapi/api.php?func=login&ssid=%s",
                        UrlHead,
                        mSession.getSystemSid()
                );
                isSystemSidLogin = true;
            }
            // the login url carries the password or the system sid, so only the host part is logged
            DebugLog.log(TAG + "login destUrl:" + UrlHead);

            int originTimeout = mSession.getTimeOutMilliseconds();
            if (mSession != null && mSession.getHostName() != null && !mSession.getHostName().isEmpty() && mSession.getHostName().equals("127.0.0.1")) {
                mSession.setTimeOutMilliseconds(longTimeout);
            }
            retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
            // Sets the saved timeout back so later requests on this session use the configured
            // value again.
            mSession.setTimeOutMilliseconds(originTimeout);

            int responseCode = retRequest.getResponseCode();

            // Transport-level codes are checked before the body. Here 84 and 96 both become a
            // plain QtsHttpException, while most other methods in this class give 84 and 96 their
            // own exception types.
            if (responseCode == 84 || responseCode == 96) {
                throw new QtsHttpException();
            } else if (responseCode == 112) {
                QtsHttpForceSSLRedirectException e = new QtsHttpForceSSLRedirectException();
                // For code 112 the body is read as host:port. Only a value that splits on ':' into
                // exactly two parts sets the redirect target, so a body with no colon or with
                // several colons throws the exception without one.
                String[] addr_port = retRequest.getContent().split(":");
                if (addr_port.length == 2) {
                    e.setRedirectIPAddress(addr_port[0]);
                    e.setRedirectPort(addr_port[1]);
                }
                throw e;
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            }

            JsonString = retRequest.getContent();
            DebugLog.log(TAG + "login JsonString:" + JsonString);

            // With no body there is no status to check. The method returns normally, but mSid, the
            // session SID and stationInfo are left unchanged.
            if (JsonString == null || JsonString.isEmpty()) {
                return;
            }

            JsonParser jsonParser = new JsonParser(JsonString);
            // Integer.parseInt throws NumberFormatException when status is missing or not numeric,
            // and the catch below prints and rethrows it.
            int status = Integer.parseInt(jsonParser.getTagValue("status"));
            switch (status) {
                case 1:
                    // Status 1 requires the sid value to be present, not empty and not the text
                    // null. It is then copied into the session so that later URLs can carry it.
                    mSid = jsonParser.getTagValue("sid");
                    if (mSid == null || mSid.equals("null") || mSid.isEmpty()) {
                        throw new QtsHttpAuthorizationFailedException();
                    } else {
                        mSession.setSID(mSid);
                    }
                    // A new stationInfo replaces any previous one on each successful login, so the
                    // app version used by the id-list builders is always the latest one reported.
                    stationInfo = new MMSStationInfo();
                    stationInfo.setSid(mSid);
                    stationInfo.setStatus(status);

                    // The model field is itself JSON, so a second parser reads the model name and
                    // the display model name from it.
                    JsonParser modelInfo = new JsonParser(jsonParser.getTagValue("model"));
                    stationInfo.setModelName(modelInfo.getTagValue("modelName"));
                    stationInfo.setDisplayModelName(modelInfo.getTagValue("displayModelName"));
                    // The version is read only when the raw text contains "version" somewhere.
                    // Without it the app version stays unset, and composeMailId and the
                    // mail-action methods then use the comma-separated id format.
                    if (JsonString.contains("version"))
                        stationInfo.setAppVersion(jsonParser.getTagValue("version"));
                    break;
                // Status 3 is an authentication failure on either login path.
                case 3:
                    throw new QtsHttpAuthorizationFailedException();
                // Status 2 after a system-SID login clears the system SID and calls login once
                // more. The SID is now empty, so the recursive call takes the password path and
                // cannot come back through this branch. After a password login, status 2 falls
                // through to default and throws QtsHttpException.
                case 2:
                    if (isSystemSidLogin) {
                        DebugLog.log("==== loginBySystemSid && authentication failed): reset and login again by pw");
                        mSession.setSystemSid("");
                        // use normal login to get sid
                        login(cancelCallback);
                        break;
                    }
                default:
                    throw new QtsHttpException();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closes the timing entry opened above, using the same label. A recursive retry opens
            // and closes its own entry inside this one.
            DebugLog.logLoginTimeEnd(
                    String.format(isSystemSidLogin ? "QPKG Login Change Sid %s" : "QPKG Login %s", mSession.getHostName()));

        }
    }


    /**
     * Asks the server to end the session named by the session SID. It throws
     * QtsHttpNotAuthorizedException first when isLogin finds no SID. It passes its own new
     * QtsHttpCancelController, so no caller-supplied controller applies. Only status 0 counts as
     * failure; any other status or an empty body returns normally.
     */
    @Override
    public void logout() throws Exception {
        QtsHttpResponse retRequest = null;
        String JsonString = null;

        // The do { } while (false) block runs once, and break leaves it early when the body is
        // empty.
        do {
            if (!isLogin()) {
                throw new QtsHttpNotAuthorizedException();
            }

            String destUrl;
            String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;

            UrlHead += String.format("%s:%s",
                    mSession.getHostName(),
                    mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

            destUrl = String.format("%s/qmail/mailapi/api.php?func=logout&sid=%s",
                    UrlHead,
                    mSession.getSID());

            DebugLog.log(TAG + "---[QNAP-Mail] logout destUrl:" + destUrl);

            retRequest = QtsHttpConnection.setRequest(mSession, destUrl, new QtsHttpCancelController());
            int responseCode = retRequest.getResponseCode();
            // As in login, 84 and 96 both map to a plain QtsHttpException here.
            if (responseCode == 84 ||
                    responseCode == 96) {
                throw new QtsHttpException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            }

            JsonString = retRequest.getContent();
            DebugLog.log(TAG + "---[QNAP-Mail] logout jsonString:" + JsonString);

            if (JsonString == null || JsonString.isEmpty()) {
                break;
            }

            JsonParser jsonParser = new JsonParser(JsonString);
            // A status key that is missing or not numeric makes parseInt throw
            // NumberFormatException out of logout.
            int status = Integer.parseInt(jsonParser.getTagValue("status"));
            switch (status) {
                case 0:
                    throw new QtsHttpAuthorizationFailedException();
            }
        } while (false);
    }


    /**
     * Encodes the selected mails as uid-folder pairs for a POST body. When
     * HelpUtil.compareAPPversion("1.3.2", appVersion) is zero or more, each pair is URL-encoded
     * and gets its own uid[] key. Otherwise pairs are joined with commas, and the caller encodes
     * the whole string and wraps it as uid. For uid 5 in INBOX and uid 7 in Sent the results are
     * "&uid[]=5-INBOX&uid[]=7-Sent" or "5-INBOX,7-Sent". An empty list gives "", and so does any
     * exception, such as a null stationInfo.
     */
    private String composeMailId(ArrayList<MMSMailEntry> list) {
        try {
            String uidList = "";
            // This is the same version test the callers use before adding their own prefix. If the
            // two tests disagreed, the body would carry the uid key twice or not at all.
            if (stationInfo.getAppVersion() != null && !stationInfo.getAppVersion().isEmpty() && HelpUtil.compareAPPversion("1.3.2", stationInfo.getAppVersion()) >= 0) {
                int count = 0;
                for (int i = 0; i < list.size(); i++) {
                    count++;
                    // The first key is written before the first value, and every value except the
                    // last is followed by the next key. As a result no dangling &uid[]= is left at
                    // the end.
                    if (i == 0) {
                        uidList += "&uid[]=";
                    }
                    if (count != list.size()) {
                        uidList += URLEncoder.encode(list.get(i).getUid() + "-" + list.get(i).getFolder(), "UTF-8") + "&uid[]=";
                    } else {
                        uidList += URLEncoder.encode(list.get(i).getUid() + "-" + list.get(i).getFolder(), "UTF-8");
                    }
                }
            } else {
                int count = 0;
                for (int i = 0; i < list.size(); i++) {
                    count++;
                    // Commas separate the pairs and none follows the last one. The folder is not
                    // encoded here because callers URL-encode the whole joined string.
                    if (count != list.size()) {
                        uidList += list.get(i).getUid() + "-" + list.get(i).getFolder() + ",";
                    } else {
                        uidList += list.get(i).getUid() + "-" + list.get(i).getFolder();
                    }
                }
            }
            return uidList;

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Shared by getMailList and searchMail. It builds one GET URL from the arguments and sends it
     * with the session timeout raised to longTimeout. Mails from the datas array (zone type 0) and
     * then from the backups array (zone type 1) are parsed into one list. Status 1 fills total and
     * the list, and status 5 gives total 0 with an empty list. Statuses 0, 3, 4 and 16 throw. An
     * empty body or any other status returns null.
     */
    private MMSMailInfo getGeneralMailList
            (boolean isSearch, int accountID, String folder, int searchType, String searchValue, MMSSearchFilterEntry searchFilter,
             int since, int scope, int page, int pageSize, int isList, QtsHttpCancelController cancelCallback) throws Exception {
        MMSMailInfo mailInfo = new MMSMailInfo();
        QtsHttpResponse retRequest;
        String JsonString;
        String destUrl;

        // The base URL already ends with api.php?, so sid is added first and every later parameter
        // is appended with &.
        String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;

        UrlHead += String.format("%s:%s/qmail/mailapi/api.php?",
                mSession.getHostName(),
                mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

        UrlHead += ("sid=" + mSession.getSID());
        if (isSearch) {
            UrlHead += "&func=search_mail";
        } else {
            //Get MailList
            UrlHead += "&func=get_mail_list";
        }

        // A null folder is replaced with empty text so that URLEncoder.encode below does not
        // throw.
        if (folder == null)
            folder = "";
        UrlHead += "&account_id=" + accountID;
        UrlHead += "&page=" + page;
        UrlHead += "&page_size=" + pageSize;
        // scope 0 searches all folders, so no folder is sent. scope 1 and 2 send the folder, and 2
        // also adds scope=sub further down.
        if (scope != 0) {
            UrlHead += "&folder=" + StringTranslator.replaceBlank(URLEncoder.encode(folder, ENC));
        }

        // searchType values 0 to 11 map to the filter names the server expects, spelled exactly as
        // written. Any other value sends no filter parameter.
        switch (searchType) {
            case 0:
                UrlHead += "&filter=ALL";
                break;
            case 1:
                UrlHead += "&filter=FLAGGED";
                break;
            case 2:
                UrlHead += "&filter=UNSEEN";
                break;
            case 3:
                UrlHead += "&filter=UNANSWERED";
                break;
            case 4:
                UrlHead += "&filter=DELETED";
                break;
            case 5:
                UrlHead += "&filter=UNDELETED";
                break;
            case 6:
                UrlHead += "&filter=Hightest_Priority";
                break;
            case 7:
                UrlHead += "&filter=Hight_Priority";
                break;
            case 8:
                UrlHead += "&filter=Normal_Priority";
                break;
            case 9:
                UrlHead += "&filter=Low_Priority";
                break;
            case 10:
                UrlHead += "&filter=Lowest_Priority";
                break;
            case 11:
                UrlHead += "&filter=With_Attachment";
                break;
            default:
                break;
        }

        //Advance Search Here
        if (isSearch) {
            // The search text is URL-encoded, and a null searchValue makes URLEncoder.encode throw
            // before any request is made.
            UrlHead += "&str=" + URLEncoder.encode(searchValue, ENC);
            int simpCount = 0;
            if (searchFilter.isSearchAll()) {
                UrlHead += "&header=" + "text";
            } else {
                // Selected fields are joined with commas in a fixed order: subject, body, from,
                // to, cc, bcc. simpCount decides whether a comma is needed, so selecting subject
                // and from gives header=subject,from.
                String headerString = "";
                if (searchFilter.isSearchSubject()) {
                    headerString += "subject";
                    simpCount++;
                }

                if (searchFilter.isSearchContent()) {
                    if (simpCount > 0) {
                        headerString += ",body";
                    } else {
                        headerString += "body";
                    }
                    simpCount++;
                }

                if (searchFilter.isSearchFrom()) {
                    if (simpCount > 0) {
                        headerString += ",from";
                    } else {
                        headerString += "from";
                    }
                    simpCount++;
                }

                if (searchFilter.isSearchTo()) {
                    if (simpCount > 0) {
                        headerString += ",to";
                    } else {
                        headerString += "to";
                    }
                    simpCount++;
                }

                if (searchFilter.isSearchCc()) {
                    if (simpCount > 0) {
                        headerString += ",cc";
                    } else {
                        headerString += "cc";
                    }
                    simpCount++;
                }

                if (searchFilter.isSearchBcc()) {
                    if (simpCount > 0) {
                        headerString += ",bcc";
                    } else {
                        headerString += "bcc";
                    }
                    simpCount++;
                }

                // With no field selected the search falls back to header=text, which is the same
                // value sent for search-all.
                if (simpCount == 0) {
                    UrlHead += "&header=" + "text";
                } else {
                    UrlHead += "&header=" + headerString;
                }
            }
        }

        // since is sent only when positive. A value of 0 or less leaves the parameter out.
        if (since > 0) {
            UrlHead += "&since=" + since;
        }
        // scope 0 sends scope=all and scope 2 sends scope=sub. scope 1 sends no scope parameter,
        // only the folder added above.
        if (scope == 0) {
            UrlHead += "&scope=" + "all";
        } else if (scope == 2) {
            UrlHead += "&scope=" + "sub";
        }

        // isList is sent as zone when positive, but a search sends zone=0 for any value above 1.
        // For example, 2 gives zone=0 in a search and zone=2 in a plain list, and 0 sends no zone.
        if (isList > 0) {
            if (isSearch && isList > 1)
                UrlHead += String.format("&zone=%d", 0);
            else
                UrlHead += String.format("&zone=%d", isList);
        }

        destUrl = UrlHead;
        // The timeout is raised to longTimeout for this request and set back in finally. A failed
        // or cancelled request therefore still leaves the session timeout as it was.
        int originTimeout = mSession.getTimeOutMilliseconds();
        mSession.setTimeOutMilliseconds(longTimeout);

        try {
            retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
        } finally {
            mSession.setTimeOutMilliseconds(originTimeout);
        }
        int responseCode = retRequest.getResponseCode();
        // Here each transport code gets its own exception: 84 a network timeout, 96 station not
        // enabled, 101 server not exist and 102 an SSL-certificate exception.
        if (responseCode == 84) {
            throw new QtsHttpNetworkTimeoutException();
        } else if (responseCode == 96) {
            throw new QtsHttpStationNotEnabledException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        JsonString = retRequest.getContent();

        if (JsonString == null || JsonString.isEmpty())
            return null;

        JsonParser jsonParser = new JsonParser(JsonString);
        // A status key that is missing or not numeric makes parseInt throw, which propagates to
        // the caller.
        int status = Integer.parseInt(jsonParser.getTagValue("status"));
        switch (status) {
            case 0:
                throw new QtsHttpException();
            case 1:
                // total is taken from the response as is, independent of how many entries are
                // parsed below.
                mailInfo.setTotal(Integer.parseInt(jsonParser.getTagValue("total")));

                //Validate
                if (JsonString.contains(Constants.VALIDATE_KEY)) {
                    String validateValue = jsonParser.getTagValue(Constants.VALIDATE_KEY);
                    if (validateValue != null && !validateValue.isEmpty()) {
                        JsonParser validateObject = new JsonParser(validateValue);
                        if (validateValue.contains(Constants.VALIDATE_VALID)) {
                            mailInfo.setValidateValid(Boolean.parseBoolean(validateObject.getTagValue(Constants.VALIDATE_VALID)));
                        }
                        if (validateValue.contains(Constants.VALIDATE_USERNAME)) {
                            mailInfo.setValidateUsername(validateObject.getTagValue(Constants.VALIDATE_USERNAME));
                        }
                        if (validateValue.contains(Constants.VALIDATE_URL)) {
                            mailInfo.setValidateUrl(validateObject.getTagValue(Constants.VALIDATE_URL));
                        }
                    }
                }

                // datas may be absent, and a null array adds no entries. Each entry must carry
                // every field read below, because org.json getInt, getString, getLong and
                // getJSONObject throw JSONException for a missing key, which ends the whole call.
                JSONArray datas = jsonParser.getJsonArray("datas");
                JSONObject dataObject, flagsObject;
                MMSMailEntry mailEntry;
                ArrayList<MMSMailEntry> list = new ArrayList<>();
                if (datas != null) {
                    for (int i = 0; i < datas.length(); i++) {
                        mailEntry = new MMSMailEntry();

                        dataObject = datas.getJSONObject(i);

                        // Zone type 0 marks entries from datas. The backups loop below reads the
                        // same fields and uses 1.
                        mailEntry.setZoneType(0);

                        mailEntry.setId(dataObject.getInt(Constants.ID));
                        mailEntry.setUid(dataObject.getInt(Constants.UID));
                        mailEntry.setSubject(dataObject.getString(Constants.SUBJECT));
                        mailEntry.setFrom(dataObject.getString(Constants.FROM));
                        mailEntry.setTo(dataObject.getString(Constants.TO));
                        mailEntry.setCc(dataObject.getString(Constants.CC));
                        mailEntry.setBcc(dataObject.getString(Constants.BCC));
                        mailEntry.setReplyTo(dataObject.getString(Constants.REPLY_TO));
                        mailEntry.setDate(dataObject.getString(Constants.DATE));
                        mailEntry.setSize(dataObject.getLong(Constants.SIZE));
                        mailEntry.setEncoding(dataObject.getString(Constants.ENCODING));
                        mailEntry.setCharset(dataObject.getString(Constants.CHARSET));
                        mailEntry.setContentType(dataObject.getString(Constants.CONTENT_TYPE));
                        mailEntry.setTimeStamp(dataObject.getLong(Constants.TIMESTAMP));
                        mailEntry.setPriority(dataObject.getString(Constants.PRIORITY));
                        mailEntry.setFolder(dataObject.getString(Constants.FOLDER));

                        flagsObject = dataObject.getJSONObject("flags");
                        // has_attachment is required. The seen and flagged flags are read only
                        // when present and otherwise keep the entry's default value.
                        mailEntry.setHasAttachment(flagsObject.getBoolean(Constants.HAS_ATTACHMENT));

                        if (flagsObject.has(Constants.IS_SEEN))
                            mailEntry.setIsSeen(flagsObject.getBoolean(Constants.IS_SEEN));
                        if (flagsObject.has(Constants.IS_FLAGGED))
                            mailEntry.setIsFlagged(flagsObject.getBoolean(Constants.IS_FLAGGED));

                        // Each new entry starts unselected, whatever the server sent.
                        mailEntry.setIsSelected(false);
                        list.add(mailEntry);
                    }
                }
                DebugLog.log("0217 getmail datas list : " + list.size());

                // Backup entries are appended after the live ones, and they also read the deleted
                // flag when present.
                JSONArray backups = jsonParser.getJsonArray("backups");
                if (backups != null) {
                    for (int i = 0; i < backups.length(); i++) {
                        mailEntry = new MMSMailEntry();

                        dataObject = backups.getJSONObject(i);

                        mailEntry.setZoneType(1);

                        mailEntry.setId(dataObject.getInt(Constants.ID));
                        mailEntry.setUid(dataObject.getInt(Constants.UID));
                        mailEntry.setSubject(dataObject.getString(Constants.SUBJECT));
                        mailEntry.setFrom(dataObject.getString(Constants.FROM));
                        mailEntry.setTo(dataObject.getString(Constants.TO));
                        mailEntry.setCc(dataObject.getString(Constants.CC));
                        mailEntry.setBcc(dataObject.getString(Constants.BCC));
                        mailEntry.setReplyTo(dataObject.getString(Constants.REPLY_TO));
                        mailEntry.setDate(dataObject.getString(Constants.DATE));
                        mailEntry.setSize(dataObject.getLong(Constants.SIZE));
                        mailEntry.setEncoding(dataObject.getString(Constants.ENCODING));
                        mailEntry.setCharset(dataObject.getString(Constants.CHARSET));
                        mailEntry.setContentType(dataObject.getString(Constants.CONTENT_TYPE));
                        mailEntry.setTimeStamp(dataObject.getLong(Constants.TIMESTAMP));
                        mailEntry.setPriority(dataObject.getString(Constants.PRIORITY));
                        mailEntry.setFolder(dataObject.getString(Constants.FOLDER));

                        flagsObject = dataObject.getJSONObject("flags");
                        mailEntry.setHasAttachment(flagsObject.getBoolean(Constants.HAS_ATTACHMENT));
                        if (flagsObject.has(Constants.IS_SEEN))
                            mailEntry.setIsSeen(flagsObject.getBoolean(Constants.IS_SEEN));
                        if (flagsObject.has(Constants.IS_FLAGGED))
                            mailEntry.setIsFlagged(flagsObject.getBoolean(Constants.IS_FLAGGED));
                        if (flagsObject.has(Constants.IS_DELETED))
                            mailEntry.setIsDeleted(flagsObject.getBoolean(Constants.IS_DELETED));

                        mailEntry.setIsSelected(false);
                        list.add(mailEntry);
                    }
                }

                DebugLog.log("0217 getmail list Total : " + list.size());
                mailInfo.setMailList(list);
                break;
            case 3:
                throw new QtsHttpAuthorizationFailedException();
            // Status 4 is reported as a missing account and 16 as a missing folder, each with its
            // own exception type.
            case 4:
                throw new QtsMailAccountNotFoundException();
            // Status 5 is treated as an empty result, not an error: total 0 and an empty list.
            case 5:
                mailInfo.setTotal(0);
                mailInfo.setMailList(new ArrayList<MMSMailEntry>());
                break;
            case 16:
                throw new QtsMailFolderNotFoundException();
            // Unknown statuses return null rather than throwing, so callers must handle a null
            // result as well as exceptions.
            default:
                return null;
        }
        return mailInfo;
    }

    /**
     * Fetches the user's mail accounts into a LinkedHashMap keyed by account_id, keeping the
     * response order. Status 0 with total 0 and status 1 with total 0 both give an empty map.
     * Status 0 with any other total throws QtsHttpException, status 3 throws an authorization
     * failure, and an empty body or any other status returns null.
     */
    @Override
    public MMSMailAccountInfo getAccountInfoList(QtsHttpCancelController cancelCallback) throws Exception {
        MMSMailAccountInfo infoList = new MMSMailAccountInfo();
        QtsHttpResponse retRequest;
        String JsonString;
        String destUrl;

        do {
            String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;

            UrlHead += String.format("%s:%s",
                    mSession.getHostName(),
                    mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

            destUrl = UrlHead + "/qmail/mailapi/api.php?" + String.format("func=get_account_list&sid=%s",
                    mSession.getSID());

            retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
            int responseCode = retRequest.getResponseCode();
            // Each transport code has its own exception type here, matching getGeneralMailList.
            if (responseCode == 84) {
                throw new QtsHttpNetworkTimeoutException();
            } else if (responseCode == 96) {
                throw new QtsHttpStationNotEnabledException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            }
            JsonString = retRequest.getContent();


            if (JsonString == null || JsonString.isEmpty())
                return null;

            JsonParser jsonParser = new JsonParser(JsonString);
            int status = Integer.parseInt(jsonParser.getTagValue("status"));
            switch (status) {
                case 0:
                    // total must be numeric even on status 0, otherwise parseInt throws.
                    int count = Integer.parseInt(jsonParser.getTagValue("total"));
                    if (count != 0) {
                        throw new QtsHttpException();
                    } else {
                        LinkedHashMap<Integer, MMSMailAccountEntry> empAccountList = new LinkedHashMap<>();
                        infoList.setAccountLinkedMap(empAccountList);
                    }
                    break;
                case 1:
                    int total = Integer.parseInt(jsonParser.getTagValue("total"));
                    LinkedHashMap<Integer, MMSMailAccountEntry> linkedList = new LinkedHashMap<>();
                    // With no accounts the default account id is left unset, and break skips the
                    // loop.
                    if (total == 0) {
                        LinkedHashMap<Integer, MMSMailAccountEntry> empAccountList = new LinkedHashMap<>();
                        infoList.setAccountLinkedMap(empAccountList);
                        break;
                    } else {
                        // default_account_id is read only when at least one account exists, and it
                        // must parse as an integer.
                        infoList.setDefaultAccountID(Integer.parseInt(jsonParser.getTagValue("default_account_id")));
                    }

                    // datas is read without a null check, so a status-1 response with a non-zero
                    // total must include it.
                    JSONArray datas = jsonParser.getJsonArray("datas");
                    JSONObject mailAccountObj;
                    MMSMailAccountEntry mailAccountEntry;
                    for (int i = 0; i < datas.length(); i++) {
                        mailAccountEntry = new MMSMailAccountEntry();
                        mailAccountObj = datas.getJSONObject(i);

                        mailAccountEntry.setAccountID(mailAccountObj.getInt("account_id"));
                        mailAccountEntry.setAccountName(mailAccountObj.getString("account_name"));
                        mailAccountEntry.setDisplayName(mailAccountObj.getString("display_name"));
                        String specialFolders = mailAccountObj.getString("special_folders");

                        // special_folders is parsed separately. If parsing fails, the error is
                        // printed and the account is still added, just without its special folder
                        // names.
                        try {
                            JsonParser jsonFolderParser = new JsonParser(specialFolders);
                            mailAccountEntry.addSpecialInfo("drafts_mbox", jsonFolderParser.getTagValue("drafts_mbox"));
                            mailAccountEntry.addSpecialInfo("sent_mbox", jsonFolderParser.getTagValue("sent_mbox"));
                            mailAccountEntry.addSpecialInfo("junk_mbox", jsonFolderParser.getTagValue("junk_mbox"));
                            mailAccountEntry.addSpecialInfo("trash_mbox", jsonFolderParser.getTagValue("trash_mbox"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // An account_id repeated in the response replaces the earlier entry's
                        // value but keeps the earlier position in the map, as LinkedHashMap does
                        // when a key is inserted again.
                        linkedList.put(mailAccountEntry.getAccountID(), mailAccountEntry);
                    }

                    infoList.setAccountLinkedMap(linkedList);
                    break;
                case 3:
                    throw new QtsHttpAuthorizationFailedException();
                default:
                    return null;
            }
        } while (false);

        return infoList;
    }

    /**
     * Asks for the server's address and port settings and returns them as a map under ten fixed
     * keys copied from the domain_ip object. The request uses a new QtsHttpCancelController
     * instead of cancelCallback. Statuses 0, 4 and 6 throw QtsHttpException, 2 a parameter error
     * and 3 an authorization failure. Any other status returns the map empty.
     */
    @Override
    public Map<String, String> getDomainList(QtsHttpCancelController cancelCallback) throws Exception {
        QtsHttpResponse retRequest;
        String JsonString;
        String destUrl;

        Map<String, String> domainMap = new HashMap<>();
        String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;
        UrlHead += String.format("%s:%s",
                mSession.getHostName(),
                mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

        destUrl = UrlHead + "/qmail/mailapi/api.php?" + String.format("func=get_domain_ip&sid=%s",
                mSession.getSID());

        DebugLog.log("destUrl: " + destUrl);
        retRequest = QtsHttpConnection.setRequest(mSession, destUrl, new QtsHttpCancelController());
        int responseCode = retRequest.getResponseCode();
        if (responseCode == 84 || responseCode == 96) {
            throw new QtsHttpException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        JsonString = retRequest.getContent();
        // An empty body is an error here rather than a null result. isEmpty is called directly on
        // the content, so getContent must return non-null.
        if (JsonString.isEmpty()) {
            throw new QtsHttpException();
        }

        JsonParser jsonParser = new JsonParser(JsonString);
        // The status must be numeric, otherwise parseInt throws before the switch.
        int status = Integer.parseInt(jsonParser.getTagValue("status"));

        switch (status) {
            case 0: // Fail
                throw new QtsHttpException();
            case 1: // Success
                // domain_ip is a nested JSON object, so it gets its own parser. Each key is copied
                // under the same name, and the value is whatever getTagValue returns for it.
                String domainSubJsonString = jsonParser.getTagValue("domain_ip");
                JsonParser domainSubJsonParser = new JsonParser(domainSubJsonString);
                domainMap.put("LANIP", domainSubJsonParser.getTagValue("LANIP"));
                domainMap.put("LANIP_LIST", domainSubJsonParser.getTagValue("LANIP_LIST"));
                domainMap.put("MyCloudNAS", domainSubJsonParser.getTagValue("MyCloudNAS"));
                domainMap.put("DDNS", domainSubJsonParser.getTagValue("DDNS"));
                domainMap.put("DDNS_LIST", domainSubJsonParser.getTagValue("DDNS_LIST"));
                domainMap.put("EXTIP", domainSubJsonParser.getTagValue("EXTIP"));
                domainMap.put("INNERPORT", domainSubJsonParser.getTagValue("INNERPORT"));
                domainMap.put("INNERPORT_SSL", domainSubJsonParser.getTagValue("INNERPORT_SSL"));
                domainMap.put("EXTPORT", domainSubJsonParser.getTagValue("EXTPORT"));
                domainMap.put("EXTPORT_SSL", domainSubJsonParser.getTagValue("EXTPORT_SSL"));
                break;
            case 2: // Parameter Invalid
                throw new QtsHttpParameterInvalidException();
            case 3: // Authorization Fail
                throw new QtsHttpAuthorizationFailedException();
            case 4:
                throw new QtsHttpException();
            case 6:
                throw new QtsHttpException();
        }

        return domainMap;
    }

    /**
     * Plain folder listing. It delegates with isSearch false, empty search text, no filter object
     * and scope 1, so the folder is sent and no scope parameter is added. filterType chooses the
     * filter, and zone is sent when positive.
     */
    @Override
    public MMSMailInfo getMailList(int accountID, int page, int pageSize, int since, int filterType, String folder, int zone, QtsHttpCancelController cancelCallback) throws Exception {
        return getGeneralMailList(false, accountID, folder, filterType, "",
                null, since, 1, page, pageSize, zone, cancelCallback);
    }

    /**
     * Lists one page of a NAS folder through the file manager endpoint and turns each row into a
     * QCL_FileItem. startIndex and limit page the listing, sortType 0 to 3 chooses the sort key,
     * and sortDir 0 sorts ascending while any other value sorts descending. The body is parsed
     * with org.json directly. Without a total key the result carries no list, and total 0 gives an
     * empty list. Exceptions are printed and rethrown.
     */
    @Override
    public MMSNASFileInfo getNASFileListInFolder
            (String path, int startIndex, int limit, int sortType, int sortDir, boolean needHidden, QtsHttpCancelController cancelCallback) throws Exception {
        MMSNASFileInfo nasFolderEntry = new MMSNASFileInfo();

        try {
            // The path is URL-encoded once for the query. The unencoded path is reused below to
            // build each file's source path.
            String encodedPath = StringTranslator.replaceBlank(URLEncoder.encode(path, "UTF-8"));
            QtsHttpResponse retRequest;
            String JsonString, UrlHead, destUrl, encodedString;

            UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;
            UrlHead += String.format("%s:%s",
                    mSession.getHostName(),
                    mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());
            // limit and startIndex are formatted as integers into the query. The list mode and
            // is_iso flag are fixed.
            encodedString = String.format("func=get_list&sid=%s&is_iso=0&list_mode=all&path=%s&limit=%d&start=%d",
                    mSession.getSID(),
                    encodedPath,
                    limit,
                    startIndex);

            UrlHead = String.format("%s/qmail/mailapi/filemanager.php?", UrlHead) + encodedString;

            // The hidden_file parameter is always present: 1 when needHidden is true, 0 otherwise.
            if (needHidden)
                UrlHead += "&hidden_file=1";
            else
                UrlHead += "&hidden_file=0";

            // Values outside 0 to 3 add no sort parameter, which leaves the order to the server.
            switch (sortType) {
                case 0:
                    UrlHead += "&sort=natural";
                    break;
                case 1:
                    UrlHead += "&sort=mt";
                    break;
                case 2:
                    UrlHead += "&sort=filesize";
                    break;
                case 3:
                    UrlHead += "&sort=filetype";
                    break;
            }

            // Only 0 means ascending; any other sortDir value, including negative ones, sends
            // DESC.
            if (sortDir == 0) {
                UrlHead += "&dir=ASC";
            } else {
                UrlHead += "&dir=DESC";
            }

            destUrl = UrlHead;

            retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
            int responseCode = retRequest.getResponseCode();
            if (responseCode == 84) {
                throw new QtsHttpNetworkTimeoutException();
            } else if (responseCode == 96) {
                throw new QtsHttpStationNotEnabledException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            }

            JsonString = retRequest.getContent();
            // An empty body returns the new, unfilled info object rather than null, unlike the
            // mail-list methods.
            if (JsonString == null || JsonString.isEmpty())
                return nasFolderEntry;

            ArrayList<QCL_FileItem> nasFileList = new ArrayList<>();
            JSONObject filesInFolder = new JSONObject(JsonString);
            // Without a total key the result has neither total nor list set.
            if (filesInFolder.has("total")) {
                QCL_FileItem thisFile;
                thisFile = null;

                int total = filesInFolder.getInt("total");
                nasFolderEntry.setTotal(total);

                if (total == 0) {
                    nasFolderEntry.setNasFileList(nasFileList);
                    return nasFolderEntry;
                }

                JSONArray datas = new JSONArray(filesInFolder.getString("datas").toString());

                for (int i = 0; i < datas.length(); i++) {
                    JSONObject jsonObject = datas.getJSONObject(i);
                    String fileName = jsonObject.getString("filename");
                    String last_modified_time = jsonObject.getString("mt");
                    // epochmt, when present, is in seconds, and multiplying by 1000 gives the
                    // milliseconds Date expects. The result replaces mt and is formatted as
                    // yyyy/MM/dd HH:mm:ss in the device's default time zone. Without epochmt the
                    // server's mt text is used as is.
                    if (jsonObject.has("epochmt")) {
                        long date = jsonObject.getLong("epochmt") * 1000;
                        Date thedate = new Date(date);
                        last_modified_time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(thedate).toString();
                    }

                    String filesize = jsonObject.getString("filesize");

                    // isfolder is compared as the text "1", and any other value is treated as a
                    // file.
                    if (jsonObject.getString("isfolder").equals("1")) {
                        thisFile = new QCL_FileItem(
                                fileName,
                                "",
                                "",
                                "",
                                "",
                                last_modified_time,
                                true,
                                "Folder",
                                "",
                                "",
                                "",
                                "",
                                filesize, null);
                    } else {
                        // The extension is everything after the last dot, so report.pdf gives pdf.
                        // A name with no dot gives lastIndexOf -1, so substring(0) returns the
                        // whole name. A name ending in a dot gives an empty extension.
                        int d = fileName.lastIndexOf(".");
                        String extension = fileName.substring(d + 1);
                        // The source path joins the requested path and the file name with
                        // File.separator, which is / on Android.
                        String sourcePath = path + File.separator + fileName;
                        thisFile = new QCL_FileItem(
                                fileName,
                                extension,
                                extension,
                                sourcePath,
                                "",
                                last_modified_time,
                                false,
                                "",
                                "",
                                "",
                                "",
                                "",
                                filesize, null);
                    }

                    // Rows are added in the order the server returned them, so any sorting is the
                    // server's.
                    nasFileList.add(thisFile);
                }
                nasFolderEntry.setNasFileList(nasFileList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return nasFolderEntry;
    }

    /**
     * Lists the share root as folder items. The response is a top-level JSON array. An entry is
     * kept only if its iconCls is folder, external or iso and its cls is not x (compared ignoring
     * case). Each kept entry gets a get_tree URL for its id as its path. total is set to the
     * number of kept entries, not to the server's count. An empty body returns an object with no
     * list.
     */
    @Override
    public MMSNASFileInfo getNASShareRootFolderList(QtsHttpCancelController cancelCallback) throws Exception {
        MMSNASFileInfo nasFolderList = new MMSNASFileInfo();

        try {
            QtsHttpResponse retRequest;
            String JsonString, UrlHead, destUrl, encodedString;

            UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;
            UrlHead += String.format("%s:%s",
                    mSession.getHostName(),
                    mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());
            // node=share_root asks the tree endpoint for its top level. The later per-folder URLs
            // use the folder's id as the node instead.
            encodedString = String.format("func=get_tree&sid=%s&is_iso=0&node=share_root",
                    mSession.getSID());

            UrlHead = String.format("%s/qmail/mailapi/filemanager.php?", UrlHead) + encodedString;


            destUrl = UrlHead;

            retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
            int responseCode = retRequest.getResponseCode();
            if (responseCode == 84) {
                throw new QtsHttpNetworkTimeoutException();
            } else if (responseCode == 96) {
                throw new QtsHttpStationNotEnabledException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            }

            JsonString = retRequest.getContent();
            if (JsonString == null || JsonString.isEmpty())
                return nasFolderList;

            ArrayList<QCL_FileItem> nasFolders = new ArrayList<>();
            // The body must be a JSON array here. An object body makes the JSONArray constructor
            // throw, and the catch rethrows that exception.
            JSONArray filesInFolder = new JSONArray(JsonString);
            String text, cls, id, listPath, iconCls;
            boolean isInternal, isFolder;
            isInternal = false;
            isFolder = false;
            for (int i = 0; i < filesInFolder.length(); i++) {
                JSONObject jsonObject = filesInFolder.getJSONObject(i);
                text = jsonObject.getString("text");
                if (jsonObject.has("realpath"))
                    id = jsonObject.getString("realpath");

                // isInternal is reset for each entry, so an excluded entry does not affect the
                // next one.
                isInternal = true;
                if (jsonObject.has("cls")) {
                    cls = jsonObject.getString("cls");
                    if (cls.equalsIgnoreCase("x")) {
                        isInternal = false; //Not QNAP Share Folder
                    }
                }

                iconCls = jsonObject.getString("iconCls");
                // Only these three iconCls values count as folders. Any other entry, whatever its
                // cls, is skipped.
                isFolder = iconCls.equals("folder") || iconCls.equals("external") || iconCls.equals("iso");

                if (isFolder && isInternal) {
                    id = jsonObject.getString("id");
                    // listPath is a URL that lists this node's children. It follows the same
                    // scheme and port rule as the other URLs and carries the current SID.
                    listPath = mSession.isSecureConnection() ? SSLON : SSLOFF;
                    listPath += String.format("%s:%s/qmail/mailapi/filemanager.php?func=get_tree&sid=%s&is_iso=0&node=%s",
                            mSession.getHostName(),
                            mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum(),
                            mSession.getSID(),
                            id);

                    QCL_FileItem folder = new QCL_FileItem(
                            text,
                            "",
                            "",
                            listPath,
                            id,
                            "",
                            isFolder,
                            "Folder",
                            "",
                            "",
                            "",
                            "");

                    nasFolders.add(folder);
                }
            }

            // total counts only the entries kept by the filter above.
            nasFolderList.setNasFileList(nasFolders);
            nasFolderList.setTotal(nasFolders.size());

        } catch (Exception e) {
            throw e;
        }

        return nasFolderList;
    }


    /**
     * Builds and returns the URL that fetches one mail's content without sending any request, and
     * cancelCallback is not used. Only the folder is URL-encoded; mimeType is inserted as given.
     * For uid 42, account 3 and zone 0 the query ends in
     * &uid=42&account_id=3&mimetype=...&unread=...&folder=...&zone=0. A null folder makes
     * URLEncoder.encode throw.
     */
    @Override
    public String getMailContent(long uid, int accountID, String mimeType, int unReadSize, String folder, int zone, QtsHttpCancelController cancelCallback) throws Exception {

        String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;

        UrlHead += String.format("%s:%s",
                mSession.getHostName(),
                mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

        UrlHead += "/qmail/mailapi/api.php?" + String.format("func=get_mail_content&sid=%s",
                mSession.getSID());

        UrlHead += String.format("&uid=%s&account_id=%d&mimetype=%s&unread=%d&folder=%s", uid, accountID, mimeType, unReadSize,
                StringTranslator.replaceBlank(URLEncoder.encode(folder, ENC)));
        // zone is always appended here, including zone=0, unlike the list methods that leave out a
        // non-positive zone.
        UrlHead += String.format("&zone=%d", zone);

        return UrlHead;
    }

    /**
     * Lists a mail's attachments. Status 1 fills total and creates one entry per datas element
     * with file name, MIME part id, type, charset, size and encoding. Statuses 0, 4 and 6 throw
     * QtsHttpException, 2 a parameter error and 3 an authorization failure. An empty body or any
     * other status returns null.
     */
    @Override
    public MMSMailAttachmentInfo getMailAttachmentList(long uid, int accountID, String folder, QtsHttpCancelController cancelCallback) throws Exception {
        MMSMailAttachmentInfo mailAttachmentInfo = new MMSMailAttachmentInfo();

        QtsHttpResponse retRequest;
        String JsonString;
        String destUrl;

        // folder is overwritten with its encoded form, so only the encoded value is used below. A
        // null folder makes URLEncoder.encode throw.
        folder = StringTranslator.replaceBlank(URLEncoder.encode(folder, ENC));

        String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;

        UrlHead += String.format("%s:%s",
                mSession.getHostName(),
                mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

        destUrl = UrlHead + "/qmail/mailapi/api.php?" +
                String.format("func=get_attachment_list&sid=%s",
                        mSession.getSID()) +
                String.format("&uid=%s&account_id=%d&folder=%s",
                        uid,
                        accountID,
                        folder);

        retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
        int responseCode = retRequest.getResponseCode();
        if (responseCode == 84) {
            throw new QtsHttpNetworkTimeoutException();
        } else if (responseCode == 96) {
            throw new QtsHttpStationNotEnabledException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        JsonString = retRequest.getContent();

        if (JsonString == null || JsonString.isEmpty())
            return null;


        JsonParser jsonParser = new JsonParser(JsonString);
        // A status key that is missing or not numeric makes parseInt throw, which propagates to
        // the caller.
        int status = Integer.parseInt(jsonParser.getTagValue("status"));
        switch (status) {
            case 0:
                throw new QtsHttpException();
            case 1:
                mailAttachmentInfo.setTotal(Integer.parseInt(jsonParser.getTagValue(Constants.TOTAL)));

                JSONArray datas = jsonParser.getJsonArray("datas");
                JSONObject dataObject;
                MMSMailAttachmentEntry mailEntry;
                ArrayList<MMSMailAttachmentEntry> list = new ArrayList<>();
                // datas is used without a null check, so a status-1 response must include the
                // array.
                for (int i = 0; i < datas.length(); i++) {
                    mailEntry = new MMSMailAttachmentEntry();

                    dataObject = datas.getJSONObject(i);
                    mailEntry.setFileName(dataObject.getString(Constants.FILE_NAME));
                    mailEntry.setAttachmentID(dataObject.getInt(Constants.MIME_ID));
                    mailEntry.setMimeType(dataObject.getString(Constants.MIME_TYPE));
                    mailEntry.setCharset(dataObject.getString(Constants.CHARSET));
                    mailEntry.setSize(dataObject.getLong(Constants.SIZE));
                    mailEntry.setEncoding(dataObject.getString(Constants.ENCODING));

                    list.add(mailEntry);
                }

                mailAttachmentInfo.setMailList(list);
                break;
            case 2:
                throw new QtsHttpParameterInvalidException();
            case 3:
                throw new QtsHttpAuthorizationFailedException();
            case 4:
                throw new QtsHttpException();
            case 6:
                throw new QtsHttpException();
            default:
                return null;
        }

        return mailAttachmentInfo;
    }

    /**
     * Returns the object filled by the last login with status 1, or null if none has succeeded. No
     * request is made.
     */
    @Override
    public MMSStationInfo getStationInformation() {
        // from qmail login return stationInfo
        return stationInfo;
    }

    /**
     * Queries a CGI endpoint with the URL-encoded user name instead of the mail SID and returns
     * its MAC0 value. The while loop runs exactly once because of the unconditional break. A null
     * body returns empty text; otherwise the result is whatever getTagValue gives for MAC0. Codes
     * 84 and 96 both map to QtsHttpException.
     */
    @Override
    public String getMacAddress0(QtsHttpCancelController cancelCallback) throws Exception {
        String docRoot = "";
        String UrlHead, destUrl, eName;
        QtsHttpResponse retRequest;

        while (true) {
            eName = StringTranslator.replaceBlank(URLEncoder.encode(mSession.getUserName(), ENC));
            UrlHead = mSession.isSecureConnection() ? "https" : "http";
            int httpPort = mSession.getPortNum();
            if (mSession.isSecureConnection()) {
                httpPort = mSession.getSSLPortNum();
            }
            // The port is chosen just above by the secure flag and formatted as text, and the
            // query carries only the user name.
            UrlHead += String.format("://%s:%s/cgi-bin/filemanager/qsyncPrepare.cgi?user=%s",
                    mSession.getHostName(),
                    String.valueOf(httpPort),
                    eName);
            destUrl = UrlHead;
            retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
            int responseCode = retRequest.getResponseCode();
            if (responseCode == 84 || responseCode == 96) {
                throw new QtsHttpException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            }
            String JsonString = retRequest.getContent();

            if (JsonString != null) {
                JsonParser jsonParser = new JsonParser(JsonString);
                docRoot = jsonParser.getTagValue("MAC0");
            }
            break;
        }

        return docRoot;
    }

    /**
     * Builds the save_attachment URL for one MIME part without sending it, and cancelCallback is
     * not used. partID selects the part, and download is passed through as an integer flag. The
     * folder is URL-encoded, and the URL carries the session SID.
     */
    @Override
    public String getDownloadFileURL(long uid, int accountID, int partID, int download, String folder, QtsHttpCancelController cancelCallback) throws Exception {
        folder = StringTranslator.replaceBlank(URLEncoder.encode(folder, ENC));

        String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;

        UrlHead += String.format("%s:%s",
                mSession.getHostName(),
                mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

        UrlHead += "/qmail/mailapi/api.php?" + String.format("func=save_attachment&sid=%s", mSession.getSID());
        UrlHead += String.format("&uid=%s&account_id=%d&part=%d&download=%d&folder=%s", uid, accountID, partID, download, folder);

        return UrlHead;
    }

    /**
     * Sends a reply to reply_entry by GET. identity_id is added only when non-empty, and draft=1
     * only when isFromDraft. Status 0 throws QtsHttpException, 3, 4, 6, 8 and 9 an authorization
     * failure, and 10 QtsSendMailException. Any other status, and an empty body, returns normally.
     */
    @Override
    public void replyMail(MMSMailEntry reply_entry, int accountID, String replyAll, boolean isTakeSource,
                          MMSBasicMailEntry mmsMailEntry, String compose_id, String attachmentId, boolean isFromDraft,
                          String identityId, QtsHttpCancelController cancelCallback) throws Exception {

        // Subject and content are URL-encoded and passed through replaceBlank. Unlike composeMail,
        // this method does not substitute empty text, so a null subject or content makes
        // URLEncoder.encode throw.
        String encodedSubject = StringTranslator.replaceBlank(URLEncoder.encode(mmsMailEntry.getSubject(), ENC));
        String encodedContent = StringTranslator.replaceBlank(URLEncoder.encode(mmsMailEntry.getContent(), ENC));

        String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;
        UrlHead += String.format("%s:%s",
                mSession.getHostName(),
                mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

        long uid = reply_entry.getUid();
        String replyFolder = reply_entry.getFolder();

        // reply_uid comes from the entry's uid through %d, and replyAll is inserted as given. The
        // entry's folder is URL-encoded without replaceBlank.
        String encodedString = String.format("&reply_uid=%d&account_id=%d&all=%s&take_source=%d&subject=%s&content=%s&folder=%s",
                uid,
                accountID,
                replyAll,
                isTakeSource ? 1 : 0,
                encodedSubject,
                encodedContent,
                URLEncoder.encode(reply_entry.getFolder(), ENC));

        // Recipients are URL-encoded only, so commas separating several addresses are sent as %2C.
        String mailListString = String.format("&to=%s&cc=%s&bcc=%s",
                URLEncoder.encode(mmsMailEntry.getToEmailId(), ENC),
                URLEncoder.encode(mmsMailEntry.getCcEamilId(), ENC),
                URLEncoder.encode(mmsMailEntry.getBccEmailId(), ENC));
        String identity_id_string = "";
        // identityId is appended unencoded, directly after func and sid.
        if ((identityId != null) && !identityId.isEmpty()) {
            identity_id_string = String.format("&identity_id=%s", identityId);
        }

        String encodedString2 = String.format("func=reply_mail&sid=%s", mSession.getSID()) + identity_id_string;
        // attachment_id is encoded only when non-empty. %s formats a null compose_id or
        // attachmentId as the text null, so both keys are always present.
        String attachmentIdList = String.format("&compose_id=%s&attachment_id=%s", compose_id, (attachmentId != null && !attachmentId.isEmpty()) ? StringTranslator.replaceBlank(URLEncoder.encode(attachmentId, ENC)) : attachmentId);
        String isDraft = isFromDraft ? String.format("&draft=1") : "";
        // Parameters are joined in this order: func and sid with the optional identity, the reply
        // fields, the compose and attachment ids, the recipients, then the optional draft flag.
        String destUrl = UrlHead + "/qmail/mailapi/api.php?" + encodedString2 + encodedString + attachmentIdList + mailListString + isDraft;
        DebugLog.log("destUrl Reply mail :" + destUrl);
        DebugLog.log("recipientParams :" + mailListString);
        QtsHttpResponse retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
        int responseCode = retRequest.getResponseCode();
        if (responseCode == 84) {
            throw new QtsHttpNetworkTimeoutException();
        } else if (responseCode == 96) {
            throw new QtsHttpStationNotEnabledException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        String JsonString = retRequest.getContent();
        if (JsonString == null || JsonString.isEmpty())
            return;


        JsonParser jsonParser = new JsonParser(JsonString);
        int status = Integer.parseInt(jsonParser.getTagValue("status"));
        switch (status) {
            case 0:
                throw new QtsHttpException();
            case 3:
                throw new QtsHttpAuthorizationFailedException();
            case 4:
                throw new QtsHttpAuthorizationFailedException();
            case 6:
                throw new QtsHttpAuthorizationFailedException();
            case 8:
                throw new QtsHttpAuthorizationFailedException();
            case 9:
                throw new QtsHttpAuthorizationFailedException();
            case 10: //failed to send mail
                throw new QtsSendMailException();
        }
    }

    /**
     * Lists an account's folders: live folders from datas get zone 0 and backup folders from
     * backups get zone 1, in that order. onlyListSubscribed is sent as given. Errors in total or
     * in the live part make the whole call return null, while errors in the backup part are
     * printed and the live folders are still returned. Statuses 2 and 3 throw a parameter error, 4
     * an authorization failure and 0 QtsHttpException. Any other status or an empty body returns
     * null.
     */
    @Override
    public MMSAccountFolderInfo getAccountFolderList(int accountID, String onlyListSubscribed, QtsHttpCancelController cancelCallback) throws Exception {
        MMSAccountFolderInfo accountFolderListInfo = new MMSAccountFolderInfo();

        QtsHttpResponse retRequest;
        String JsonString;
        String destUrl;

        String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;

        UrlHead += String.format("%s:%s",
                mSession.getHostName(),
                mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

        destUrl = UrlHead + "/qmail/mailapi/api.php?" +
                String.format("func=get_folder_list&sid=%s",
                        mSession.getSID()) +
                String.format("&account_id=%d&subscribed=%s",
                        accountID,
                        onlyListSubscribed);

        DebugLog.log("0214 folder list: " + destUrl);

        retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
        int responseCode = retRequest.getResponseCode();
        if (responseCode == 84) {
            throw new QtsHttpNetworkTimeoutException();
        } else if (responseCode == 96) {
            throw new QtsHttpStationNotEnabledException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        JsonString = retRequest.getContent();

        if (JsonString == null || JsonString.isEmpty()) {
            return null;
        }

        JsonParser jsonParser = new JsonParser(JsonString);

        int status = Integer.parseInt(jsonParser.getTagValue("status"));

        switch (status) {
            case 0:
                throw new QtsHttpException();
            case 1:
                try {
                    // total must parse as an integer. A NumberFormatException here is caught below
                    // and makes the method return null.
                    int count = Integer.parseInt(jsonParser.getTagValue(Constants.TOTAL));
                    accountFolderListInfo.setTotal(count);
                    JSONArray mboxInfo = jsonParser.getJsonArray("datas");
                    ArrayList<MMSAccountFolderEntry> folderList = new ArrayList<>();
                    if (mboxInfo != null) {
                        for (int i = 0; i < mboxInfo.length(); ++i) {
                            MMSAccountFolderEntry accountFolderEntry = new MMSAccountFolderEntry();
                            JSONObject folderObject = mboxInfo.getJSONObject(i);

                            // Live folders are marked zone 0, and each must carry display name,
                            // size, folder name and unread count or the whole call returns null.
                            accountFolderEntry.setZone(0);
                            accountFolderEntry.setDisplayNam(folderObject.getString(Constants.DISPLAY_NAME));
                            accountFolderEntry.setSize(folderObject.getInt(Constants.SIZE));
                            accountFolderEntry.setFolderName(folderObject.getString(Constants.FOLDER_NAME));
                            accountFolderEntry.setUnReadSize(folderObject.getInt(Constants.UN_READ_COUNT));

                            folderList.add(accountFolderEntry);
                        }
                    }
                    DebugLog.log("0214 online list size : " + folderList.size());

                    // Backups are parsed in their own try. A malformed entry stops the backup loop
                    // at that point, and the live folders and any backup folders added before it
                    // are kept.
                    try {
                        JSONArray backup_mboxInfo = jsonParser.getJsonArray("backups");
                        if (backup_mboxInfo != null) {
                            for (int i = 0; i < backup_mboxInfo.length(); ++i) {
                                MMSAccountFolderEntry accountFolderEntry = new MMSAccountFolderEntry();
                                JSONObject folderObject = backup_mboxInfo.getJSONObject(i);

                                accountFolderEntry.setZone(1);
                                accountFolderEntry.setDisplayNam(folderObject.getString(Constants.DISPLAY_NAME));
                                // A backup folder without a usable size keeps the entry's default
                                // size instead of ending the loop.
                                try {
                                    accountFolderEntry.setSize(folderObject.getInt(Constants.SIZE));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                accountFolderEntry.setFolderName(folderObject.getString(Constants.FOLDER_NAME));
                                accountFolderEntry.setUnReadSize(folderObject.getInt(Constants.UN_READ_COUNT));

                                folderList.add(accountFolderEntry);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    DebugLog.log("0214 online+backup list size : " + folderList.size());
                    accountFolderListInfo.setFolderList(folderList);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return null;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                break;
            case 2:
                throw new QtsHttpParameterInvalidException();
            case 3:
                throw new QtsHttpParameterInvalidException();
            case 4:
                throw new QtsHttpAuthorizationFailedException();
            default:
                return null;
        }

        return accountFolderListInfo;
    }

    /**
     * Deletes the given mails by POST. func and sid are in the URL, while the uid list, the
     * account id and, for a positive zone, the zone go in the body. The uid-list format follows
     * stationInfo's app version, as in composeMailId. Status 2 throws QtsHttpException, and 3, 4,
     * 13 and 16 throw an authorization failure. Other statuses or an empty body return normally.
     */
    @Override
    public void deleteMail(ArrayList<MMSMailEntry> mailList, int accountID, int zone, QtsHttpCancelController cancelCallback) throws Exception {
        String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;
        UrlHead += String.format("%s:%s",
                mSession.getHostName(),
                mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

        String encodedString;
        // The uid[] form already begins with &uid[]=, so only the account id is appended. The
        // comma list is encoded as one value and wrapped as uid=, so for 5-INBOX and 7-Sent the
        // body begins &uid=5-INBOX%2C7-Sent.
        if (stationInfo.getAppVersion() != null && !stationInfo.getAppVersion().isEmpty() && HelpUtil.compareAPPversion("1.3.2", stationInfo.getAppVersion()) >= 0) {
            encodedString = String.format("%s&account_id=%d",
                    composeMailId(mailList),
                    accountID);

        } else {
            encodedString = String.format("&uid=%s&account_id=%d",
                    URLEncoder.encode(composeMailId(mailList), "UTF-8"),
                    accountID);
        }
        String encodedString2 = String.format("func=delete_mail&sid=%s", mSession.getSID());
        String destUrl = UrlHead + "/qmail/mailapi/api.php?" + encodedString2;
        // zone is added only when positive, so 0 leaves it out of the body.
        if (zone > 0)
            encodedString += String.format("&zone=%d", zone);

        DebugLog.log("0214 deleteMail destUrl: " + destUrl);
        DebugLog.log("0214 deleteMail requestParams: " + encodedString);

        // doPost sends encodedString as the request body. The body begins with & because its
        // pieces were built in query-string form.
        QtsHttpResponse retRequest = QtsHttpConnection.doPost(mSession, destUrl, encodedString, cancelCallback);

        int responseCode = retRequest.getResponseCode();
        if (responseCode == 84) {
            throw new QtsHttpNetworkTimeoutException();
        } else if (responseCode == 96) {
            throw new QtsHttpStationNotEnabledException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String JsonString = retRequest.getContent();

        if (JsonString == null || JsonString.isEmpty())
            return;

        JsonParser jsonParser = new JsonParser(JsonString);
        int status = Integer.parseInt(jsonParser.getTagValue("status"));
        switch (status) {
            case 2:
                throw new QtsHttpException();
            case 3:
                throw new QtsHttpAuthorizationFailedException();
            case 4:
                throw new QtsHttpAuthorizationFailedException();
            case 13:
                throw new QtsHttpAuthorizationFailedException();
            case 16:
                throw new QtsHttpAuthorizationFailedException();
        }
    }

    /**
     * Same request shape as deleteMail but with func=archive_mail. The error statuses differ only
     * in that 14 replaces 13 as an authorization failure.
     */
    @Override
    public void archiveMail(ArrayList<MMSMailEntry> mailList, int accountID, int zone, QtsHttpCancelController cancelCallback) throws Exception {
        String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;
        UrlHead += String.format("%s:%s",
                mSession.getHostName(),
                mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

        String encodedString;
        if (stationInfo.getAppVersion() != null && !stationInfo.getAppVersion().isEmpty() && HelpUtil.compareAPPversion("1.3.2", stationInfo.getAppVersion()) >= 0) {
            encodedString = String.format("%s&account_id=%d",
                    composeMailId(mailList),
                    accountID);

        } else {
            encodedString = String.format("&uid=%s&account_id=%d",
                    URLEncoder.encode(composeMailId(mailList), "UTF-8"),
                    accountID);
        }
        String encodedString2 = String.format("func=archive_mail&sid=%s", mSession.getSID());
        String destUrl = UrlHead + "/qmail/mailapi/api.php?" + encodedString2;
        if (zone > 0)
            encodedString += String.format("&zone=%d", zone);

        DebugLog.log("0214 archiveMail destUrl: " + destUrl);
        DebugLog.log("0214 archiveMail requestParams: " + encodedString);

        QtsHttpResponse retRequest = QtsHttpConnection.doPost(mSession, destUrl, encodedString, cancelCallback);

        int responseCode = retRequest.getResponseCode();
        if (responseCode == 84) {
            throw new QtsHttpNetworkTimeoutException();
        } else if (responseCode == 96) {
            throw new QtsHttpStationNotEnabledException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String JsonString = retRequest.getContent();

        if (JsonString == null || JsonString.isEmpty())
            return;

        JsonParser jsonParser = new JsonParser(JsonString);
        int status = Integer.parseInt(jsonParser.getTagValue("status"));
        switch (status) {
            case 2:
                throw new QtsHttpException();
            case 3:
                throw new QtsHttpAuthorizationFailedException();
            case 4:
                throw new QtsHttpAuthorizationFailedException();
            case 14:
                throw new QtsHttpAuthorizationFailedException();
            case 16:
                throw new QtsHttpAuthorizationFailedException();
        }

    }

    /**
     * Moves mails to target_folder by POST, using the same uid-list rules as deleteMail.
     * target_folder is URL-encoded and passed through replaceBlank, and a null target_folder makes
     * URLEncoder.encode throw before any request. Status 2 throws QtsHttpException, and 3, 4, 14
     * and 16 throw an authorization failure.
     */
    @Override
    public void moveMail(ArrayList<MMSMailEntry> mailList, int accountID, String target_folder, int zone, QtsHttpCancelController cancelCallback) throws Exception {
        String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;
        UrlHead += String.format("%s:%s",
                mSession.getHostName(),
                mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

        String encodedString;
        // Both branches append account and target folder after the uid list. Only the uid list
        // differs: uid[] keys, or one encoded comma-separated uid value.
        if (stationInfo.getAppVersion() != null && !stationInfo.getAppVersion().isEmpty() && HelpUtil.compareAPPversion("1.3.2", stationInfo.getAppVersion()) >= 0) {
            encodedString = String.format("%s&account_id=%d&target_folder=%s",
                    composeMailId(mailList),
                    accountID,
                    StringTranslator.replaceBlank(URLEncoder.encode(target_folder, "UTF-8")));

        } else {
            encodedString = String.format("&uid=%s&account_id=%d&target_folder=%s",
                    URLEncoder.encode(composeMailId(mailList), "UTF-8"),
                    accountID,
                    StringTranslator.replaceBlank(URLEncoder.encode(target_folder, "UTF-8")));
        }
        String encodedString2 = String.format("func=move_mail&sid=%s", mSession.getSID());
        String destUrl = UrlHead + "/qmail/mailapi/api.php?" + encodedString2;
        if (zone > 0)
            encodedString += String.format("&zone=%d", zone);

        DebugLog.log("0214 moveMail destUrl: " + destUrl);
        DebugLog.log("0214 moveMail requestParams: " + encodedString);

        QtsHttpResponse retRequest = QtsHttpConnection.doPost(mSession, destUrl, encodedString, cancelCallback);
        int responseCode = retRequest.getResponseCode();
        if (responseCode == 84) {
            throw new QtsHttpNetworkTimeoutException();
        } else if (responseCode == 96) {
            throw new QtsHttpStationNotEnabledException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String JsonString = retRequest.getContent();

        if (JsonString == null || JsonString.isEmpty())
            return;

        JsonParser jsonParser = new JsonParser(JsonString);
        int status = Integer.parseInt(jsonParser.getTagValue("status"));
        switch (status) {
            case 2:
                throw new QtsHttpException();
            case 3:
                throw new QtsHttpAuthorizationFailedException();
            case 4:
                throw new QtsHttpAuthorizationFailedException();
            case 14:
                throw new QtsHttpAuthorizationFailedException();
            case 16:
                throw new QtsHttpAuthorizationFailedException();
        }
    }

    /**
     * Same as moveMail except that it sends func=copy_mail and does not log the URL or body.
     */
    @Override
    public void copyMail(ArrayList<MMSMailEntry> mailList, int accountID, String target_folder, int zone, QtsHttpCancelController cancelCallback) throws Exception {
        String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;
        UrlHead += String.format("%s:%s",
                mSession.getHostName(),
                mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

        String encodedString;
        if (stationInfo.getAppVersion() != null && !stationInfo.getAppVersion().isEmpty() && HelpUtil.compareAPPversion("1.3.2", stationInfo.getAppVersion()) >= 0) {
            encodedString = String.format("%s&account_id=%d&target_folder=%s",
                    composeMailId(mailList),
                    accountID,
                    StringTranslator.replaceBlank(URLEncoder.encode(target_folder, "UTF-8")));

        } else {
            encodedString = String.format("&uid=%s&account_id=%d&target_folder=%s",
                    URLEncoder.encode(composeMailId(mailList), "UTF-8"),
                    accountID,
                    StringTranslator.replaceBlank(URLEncoder.encode(target_folder, "UTF-8")));
        }
        String encodedString2 = String.format("func=copy_mail&sid=%s", mSession.getSID());
        String destUrl = UrlHead + "/qmail/mailapi/api.php?" + encodedString2;
        if (zone > 0)
            encodedString += String.format("&zone=%d", zone);

        QtsHttpResponse retRequest = QtsHttpConnection.doPost(mSession, destUrl, encodedString, cancelCallback);
        int responseCode = retRequest.getResponseCode();
        if (responseCode == 84) {
            throw new QtsHttpNetworkTimeoutException();
        } else if (responseCode == 96) {
            throw new QtsHttpStationNotEnabledException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String JsonString = retRequest.getContent();

        if (JsonString == null || JsonString.isEmpty())
            return;

        JsonParser jsonParser = new JsonParser(JsonString);
        int status = Integer.parseInt(jsonParser.getTagValue("status"));
        switch (status) {
            case 2:
                throw new QtsHttpException();
            case 3:
                throw new QtsHttpAuthorizationFailedException();
            case 4:
                throw new QtsHttpAuthorizationFailedException();
            case 14:
                throw new QtsHttpAuthorizationFailedException();
            case 16:
                throw new QtsHttpAuthorizationFailedException();
        }
    }

    /**
     * Forwards forwardMailEntry by GET. compose_id and attachment_id are added when both composeId
     * and attachIdStr are non-empty, and mime-id is added when tempDir is non-empty, which gives
     * four possible URL shapes. The request runs with WITH_ATTACHMENT_TIMEOUT in every case.
     * Status 0 throws QtsHttpException, 2 a parameter error, 3, 4, 6, 8, 9 and 16 an authorization
     * failure, and 10 QtsSendMailException. Other statuses return normally.
     */
    @Override
    public void forwardMail(MMSMailEntry forwardMailEntry, int accountID, boolean isTakeSource,
                            MMSBasicMailEntry mmsMailEntry, String composeId, String attachIdStr,
                            String tempDir, boolean isFromDraft, String identityId, QtsHttpCancelController cancelCallback) throws Exception {

        QtsHttpResponse retRequest;
        String JsonString;
        String UrlHead = null, destUrl = null, encodedString, encodedString2, encodedString3;
        long uid;
        String folder;

        boolean dragDropFile = false;
        boolean forwardFile = false;
        try {
            // The null checks come before isEmpty, so both values must be non-null and non-empty
            // for the attachment ids to be sent.
            if ((composeId != null && attachIdStr != null) && (!composeId.isEmpty() && !attachIdStr.isEmpty())) {
                dragDropFile = true;
            }
        } catch (NullPointerException e) {
            //Not send attachment
        }

        try {
            if (((tempDir != null) && !tempDir.isEmpty())) {
                forwardFile = true;
            }
        } catch (NullPointerException e) {
            //Not send attachment
        }

        UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;
        UrlHead += String.format("%s:%s",
                mSession.getHostName(),
                mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

        uid = forwardMailEntry.getUid();
        folder = forwardMailEntry.getFolder();
        // Recipients are only URL-encoded, while folder, subject and content also go through
        // replaceBlank. A null subject or content makes encoding throw.
        encodedString = String.format("&forward_uid=%d&account_id=%d&take_source=%d&to=%s&cc=%s&bcc=%s&folder=%s&subject=%s&content=%s",
                uid,
                accountID,
                isTakeSource ? 1 : 0,
                URLEncoder.encode(mmsMailEntry.getToEmailId(), ENC),
                URLEncoder.encode(mmsMailEntry.getCcEamilId(), ENC),
                URLEncoder.encode(mmsMailEntry.getBccEmailId(), ENC),
                StringTranslator.replaceBlank(URLEncoder.encode(forwardMailEntry.getFolder(), ENC)),
                StringTranslator.replaceBlank(URLEncoder.encode(mmsMailEntry.getSubject(), ENC)),
                StringTranslator.replaceBlank(URLEncoder.encode(mmsMailEntry.getContent(), ENC)));

        String identity_id_string = "";
        if ((identityId != null) && !identityId.isEmpty()) {
            identity_id_string = String.format("&identity_id=%s", identityId);
        }

        String encodedString2_notsecure = String.format("func=forward_mail&sid=%s", mSession.getSID()) + identity_id_string;


        encodedString2 = String.format("&compose_id=%s&attachment_id=%s", composeId, (attachIdStr != null && !attachIdStr.isEmpty()) ? StringTranslator.replaceBlank(URLEncoder.encode(attachIdStr, ENC)) : attachIdStr);
        // tempDir is inserted without encoding. A null tempDir would be formatted as the text
        // null, but forwardFile is false then, so this piece is not used.
        encodedString3 = String.format("&mime-id=%s", tempDir);


        // The base forward parameters always come first. When compose ids are used they come
        // before mime-id.
        if (dragDropFile && forwardFile) {
            destUrl = UrlHead + "/qmail/mailapi/api.php?" + encodedString2_notsecure + encodedString + encodedString2 + encodedString3;
        } else if (dragDropFile) {
            destUrl = UrlHead + "/qmail/mailapi/api.php?" + encodedString2_notsecure + encodedString + encodedString2;
        } else if (forwardFile) {
            destUrl = UrlHead + "/qmail/mailapi/api.php?" + encodedString2_notsecure + encodedString + encodedString3;
        } else {
            destUrl = UrlHead + "/qmail/mailapi/api.php?" + encodedString2_notsecure + encodedString;
        }

        // draft=1 is appended last, only when the mail being forwarded comes from the drafts.
        if (isFromDraft) {
            destUrl += String.format("&draft=1");
        }

        DebugLog.log("forwardMail : destUrl > " + destUrl);

        // The session timeout is swapped for the five-minute attachment timeout around this
        // request and set back after setRequest returns.
        int originTimeout = mSession.getTimeOutMilliseconds();
        mSession.setTimeOutMilliseconds(WITH_ATTACHMENT_TIMEOUT);
        retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
        mSession.setTimeOutMilliseconds(originTimeout);

        DebugLog.log("retRequest:" + retRequest);

        int responseCode = retRequest.getResponseCode();
        if (responseCode == 84) {
            throw new QtsHttpNetworkTimeoutException();
        } else if (responseCode == 96) {
            throw new QtsHttpStationNotEnabledException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        JsonString = retRequest.getContent();

        if (JsonString == null || JsonString.isEmpty())
            return;

        JsonParser jsonParser = new JsonParser(JsonString);
        int status = Integer.parseInt(jsonParser.getTagValue("status"));
        switch (status) {
            case 0:
                throw new QtsHttpException();
            case 2:
                throw new QtsHttpParameterInvalidException();
            case 3:
                throw new QtsHttpAuthorizationFailedException();
            case 4:
                throw new QtsHttpAuthorizationFailedException();
            case 6:
                throw new QtsHttpAuthorizationFailedException();
            case 8:
                throw new QtsHttpAuthorizationFailedException();
            case 9:
                throw new QtsHttpAuthorizationFailedException();
            case 10: //failed to send mail
                throw new QtsSendMailException();
            case 16:
                throw new QtsHttpAuthorizationFailedException();
        }
    }

    /**
     * Restores mails into target_folder by POST. Unlike moveMail, the folder goes in a folder
     * parameter and no zone is sent. Error statuses match archiveMail: 2 throws QtsHttpException,
     * and 3, 4, 14 and 16 throw an authorization failure.
     */
    @Override
    public void restoreMail(ArrayList<MMSMailEntry> mailList, int accountID, String target_folder, QtsHttpCancelController cancelCallback) throws Exception {
        String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;
        UrlHead += String.format("%s:%s",
                mSession.getHostName(),
                mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

        String encodedString;
        if (stationInfo.getAppVersion() != null && !stationInfo.getAppVersion().isEmpty() && HelpUtil.compareAPPversion("1.3.2", stationInfo.getAppVersion()) >= 0) {
            encodedString = String.format("%s&account_id=%d&folder=%s",
                    composeMailId(mailList),
                    accountID,
                    StringTranslator.replaceBlank(URLEncoder.encode(target_folder, "UTF-8")));

        } else {
            encodedString = String.format("&uid=%s&account_id=%d&folder=%s",
                    URLEncoder.encode(composeMailId(mailList), "UTF-8"),
                    accountID,
                    StringTranslator.replaceBlank(URLEncoder.encode(target_folder, "UTF-8")));
        }
        String encodedString2 = String.format("func=restore_mail&sid=%s", mSession.getSID());
        String destUrl = UrlHead + "/qmail/mailapi/api.php?" + encodedString2;

        DebugLog.log("0214 restoreMail destUrl: " + destUrl);
        DebugLog.log("0214 restoreMail requestParams: " + encodedString);

        QtsHttpResponse retRequest = QtsHttpConnection.doPost(mSession, destUrl, encodedString, cancelCallback);
        int responseCode = retRequest.getResponseCode();
        if (responseCode == 84) {
            throw new QtsHttpNetworkTimeoutException();
        } else if (responseCode == 96) {
            throw new QtsHttpStationNotEnabledException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String JsonString = retRequest.getContent();

        if (JsonString == null || JsonString.isEmpty())
            return;

        JsonParser jsonParser = new JsonParser(JsonString);
        int status = Integer.parseInt(jsonParser.getTagValue("status"));
        switch (status) {
            case 2:
                throw new QtsHttpException();
            case 3:
                throw new QtsHttpAuthorizationFailedException();
            case 4:
                throw new QtsHttpAuthorizationFailedException();
            case 14:
                throw new QtsHttpAuthorizationFailedException();
            case 16:
                throw new QtsHttpAuthorizationFailedException();
        }
    }

    /**
     * Sets flag on the given mails by POST, with the uid list built as in deleteMail and the flag
     * URL-encoded. No zone is sent. Status 0 throws QtsHttpException and 2 a parameter error.
     * Statuses 3, 4, 6, 8, 9, 10 and 16 throw an authorization failure, and other statuses return
     * normally.
     */
    @Override
    public void markMail(ArrayList<MMSMailEntry> mailList, int accountID, String flag, QtsHttpCancelController cancelCallback) throws Exception {
        String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;
        UrlHead += String.format("%s:%s",
                mSession.getHostName(),
                mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

        String encodedString;
        if (stationInfo.getAppVersion() != null && !stationInfo.getAppVersion().isEmpty() && HelpUtil.compareAPPversion("1.3.2", stationInfo.getAppVersion()) >= 0) {
            encodedString = String.format("%s&account_id=%d&flag=%s",
                    composeMailId(mailList),
                    accountID,
                    URLEncoder.encode(flag, "UTF-8"));

        } else {
            encodedString = String.format("&uid=%s&account_id=%d&flag=%s",
                    URLEncoder.encode(composeMailId(mailList), "UTF-8"),
                    accountID,
                    URLEncoder.encode(flag, "UTF-8"));
        }
        String encodedString2 = String.format("func=mark_mail&sid=%s", mSession.getSID());
        String destUrl = UrlHead + "/qmail/mailapi/api.php?" + encodedString2;

        QtsHttpResponse retRequest = QtsHttpConnection.doPost(mSession, destUrl, encodedString, cancelCallback);
        int responseCode = retRequest.getResponseCode();
        if (responseCode == 84) {
            throw new QtsHttpNetworkTimeoutException();
        } else if (responseCode == 96) {
            throw new QtsHttpStationNotEnabledException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String JsonString = retRequest.getContent();

        if (JsonString == null || JsonString.isEmpty())
            return;

        JsonParser jsonParser = new JsonParser(JsonString);
        int status = Integer.parseInt(jsonParser.getTagValue("status"));
        switch (status) {
            case 0:
                throw new QtsHttpException();
            case 2:
                throw new QtsHttpParameterInvalidException();
            case 3:
                throw new QtsHttpAuthorizationFailedException();
            case 4:
                throw new QtsHttpAuthorizationFailedException();
            case 6:
                throw new QtsHttpAuthorizationFailedException();
            case 8:
                throw new QtsHttpAuthorizationFailedException();
            case 9:
                throw new QtsHttpAuthorizationFailedException();
            case 10:
                throw new QtsHttpAuthorizationFailedException();
            case 16:
                throw new QtsHttpAuthorizationFailedException();
        }
    }

    /**
     * Sends a new mail by GET. Unlike replyMail and forwardMail, success has to be reported as
     * status 1: every unlisted status throws QtsHttpException, although an empty body still
     * returns normally. Status 10 throws QtsSendMailException and 2 a parameter error.
     */
    @Override
    public void composeMail(int accountID, MMSBasicMailEntry mmsMailEntry, String composeId, String attachmentId, boolean isFromDraft, String identityId, QtsHttpCancelController cancelCallback) throws Exception {
        String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;
        UrlHead += String.format("%s:%s",
                mSession.getHostName(),
                mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

        String subjectStr = "";
        String contentStr = "";
        // A null subject or content becomes empty text, so encoding them cannot throw. Recipients
        // get no such substitution.
        if (mmsMailEntry.getSubject() == null) {
            subjectStr = "";
        } else {
            subjectStr = mmsMailEntry.getSubject();
        }

        if (mmsMailEntry.getContent() == null) {
            contentStr = "";
        } else {
            contentStr = mmsMailEntry.getContent();
        }

        String encodedSubject = StringTranslator.replaceBlank(URLEncoder.encode(subjectStr, ENC));
        String encodedContent = StringTranslator.replaceBlank(URLEncoder.encode(contentStr, ENC));

        String encodedString = String.format("&account_id=%d&to=%s&cc=%s&bcc=%s&subject=%s&content=%s",
                accountID,
                URLEncoder.encode(mmsMailEntry.getToEmailId(), ENC),
                URLEncoder.encode(mmsMailEntry.getCcEamilId(), ENC),
                URLEncoder.encode(mmsMailEntry.getBccEmailId(), ENC),
                encodedSubject,
                encodedContent);

        String identity_id_string = "";
        if ((identityId != null) && !identityId.isEmpty()) {
            identity_id_string = String.format("&identity_id=%s", identityId);
        }

        String encodedString2 = String.format("func=compose_mail&sid=%s", mSession.getSID()) + identity_id_string;

        // The attachment id list is encoded only when non-empty. A null value stays null and is
        // formatted as the text null.
        String encodedAttachmentId = attachmentId;
        if (attachmentId != null && !attachmentId.isEmpty()) {
            encodedAttachmentId = StringTranslator.replaceBlank(URLEncoder.encode(attachmentId, ENC));
        }
        String encodedString3 = String.format("&compose_id=%s&attachment_id=%s", composeId, encodedAttachmentId);

        String isDraft = "";
        if (isFromDraft) {
            isDraft = String.format("&draft=1");
        }

        // Parameter order: func, sid and the optional identity, then the mail fields, then the
        // compose and attachment ids, then the optional draft flag.
        String destUrl = UrlHead + "/qmail/mailapi/api.php?" + encodedString2 + encodedString + encodedString3 + isDraft;
        DebugLog.log(TAG + "---[QDK-Qmail] composeMail destUrl:" + destUrl);

        int originTimeout = mSession.getTimeOutMilliseconds();
        // The longer timeout applies whenever the attachment id text is non-empty. TextUtils.split
        // returns an empty array for empty text, and any non-empty text gives at least one piece.
        // Encoding turns commas into %2C, so "a,b" splits into one piece, which is still enough.
        if (encodedAttachmentId != null) {
            if (TextUtils.split(encodedAttachmentId, ",").length > 0)
                mSession.setTimeOutMilliseconds(WITH_ATTACHMENT_TIMEOUT);
        }

        QtsHttpResponse retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
        // The finally of this try sets back the saved timeout after the response is handled,
        // whether the status returns or throws.
        try {
            int responseCode = retRequest.getResponseCode();
            if (responseCode == 84) {
                throw new QtsHttpNetworkTimeoutException();
            } else if (responseCode == 96) {
                throw new QtsHttpStationNotEnabledException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            }
            String JsonString = retRequest.getContent();

            if (JsonString == null || JsonString.isEmpty())
                return;

            JsonParser jsonParser = new JsonParser(JsonString);
            int status = Integer.parseInt(jsonParser.getTagValue("status"));
            switch (status) {
                case 0:
                    throw new QtsHttpException();
                case 1:
                    return;
                case 2:
                    throw new QtsHttpParameterInvalidException();
                case 3:
                    throw new QtsHttpAuthorizationFailedException();
                case 4:
                    throw new QtsHttpAuthorizationFailedException();
                case 6:
                    throw new QtsHttpAuthorizationFailedException();
                case 8:
                    throw new QtsHttpAuthorizationFailedException();
                case 9:
                    throw new QtsHttpAuthorizationFailedException();
                case 10: //failed to send mail
                    throw new QtsSendMailException();
                case 16:
                    throw new QtsHttpAuthorizationFailedException();
                default:
                    throw new QtsHttpException();
            }
        } finally {
            mSession.setTimeOutMilliseconds(originTimeout);
        }
    }

    /**
     * Saves the mail as a draft through func=draft_mail, encoding the fields as composeMail does,
     * with no identity parameter. The timeout is raised to WITH_ATTACHMENT_TIMEOUT for every
     * request. Status 1 returns. Status 0 and unlisted statuses throw QtsHttpException, 2 a
     * parameter error, and 3, 4, 6, 8, 9, 10 and 16 an authorization failure. An empty body
     * returns normally.
     */
    @Override
    public void saveMailToDraft(int accountID, MMSBasicMailEntry mmsMailEntry, String composeId, String attachmentId, QtsHttpCancelController cancelCallback) throws Exception {
        String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;
        UrlHead += String.format("%s:%s",
                mSession.getHostName(),
                mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

        String subjectStr = "";
        String contentStr = "";
        if (mmsMailEntry.getSubject() == null) {
            subjectStr = "";
        } else {
            subjectStr = mmsMailEntry.getSubject();
        }

        if (mmsMailEntry.getContent() == null) {
            contentStr = "";
        } else {
            contentStr = mmsMailEntry.getContent();
        }

        String encodedSubject = StringTranslator.replaceBlank(URLEncoder.encode(subjectStr, ENC));
        String encodedContent = StringTranslator.replaceBlank(URLEncoder.encode(contentStr, ENC));

        String encodedString = String.format("&account_id=%d&to=%s&cc=%s&bcc=%s&subject=%s&content=%s",
                accountID,
                URLEncoder.encode(mmsMailEntry.getToEmailId(), ENC),
                URLEncoder.encode(mmsMailEntry.getCcEamilId(), ENC),
                URLEncoder.encode(mmsMailEntry.getBccEmailId(), ENC),
                encodedSubject,
                encodedContent);

        String isDraft = String.format("&draft=%d", 1);

        String encodedString2 = String.format("func=draft_mail&sid=%s", mSession.getSID());
        String encodedString3 = String.format("&compose_id=%s&attachment_id=%s", composeId, (attachmentId != null && !attachmentId.isEmpty()) ? StringTranslator.replaceBlank(URLEncoder.encode(attachmentId, ENC)) : attachmentId);

        String destUrl = UrlHead + "/qmail/mailapi/api.php?" + encodedString2 + encodedString + encodedString3;

        // The timeout swap here does not depend on attachments. The saved value is set back once
        // setRequest returns.
        int originTimeout = mSession.getTimeOutMilliseconds();
        mSession.setTimeOutMilliseconds(WITH_ATTACHMENT_TIMEOUT);
        QtsHttpResponse retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
        mSession.setTimeOutMilliseconds(originTimeout);

        int responseCode = retRequest.getResponseCode();
        if (responseCode == 84) {
            throw new QtsHttpNetworkTimeoutException();
        } else if (responseCode == 96) {
            throw new QtsHttpStationNotEnabledException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String JsonString = retRequest.getContent();

        if (JsonString == null || JsonString.isEmpty())
            return;

        JsonParser jsonParser = new JsonParser(JsonString);
        int status = Integer.parseInt(jsonParser.getTagValue("status"));
        switch (status) {
            case 0:
                throw new QtsHttpException();
            case 1:
                return;
            case 2:
                throw new QtsHttpParameterInvalidException();
            case 3:
                throw new QtsHttpAuthorizationFailedException();
            case 4:
                throw new QtsHttpAuthorizationFailedException();
            case 6:
                throw new QtsHttpAuthorizationFailedException();
            case 8:
                throw new QtsHttpAuthorizationFailedException();
            case 9:
                throw new QtsHttpAuthorizationFailedException();
            case 10:
                throw new QtsHttpAuthorizationFailedException();
            case 16:
                throw new QtsHttpAuthorizationFailedException();
            default:
                throw new QtsHttpException();
        }
    }

    /**
     * Reads the account's identities into MMSSignatureInfo objects, one per element of the
     * identity array, copying each field only when the element has it. A body without the text
     * status, an empty body, or a status-1 response without identity data returns the empty list.
     * Any status other than 1 throws, with 0 and unlisted statuses as QtsHttpException. Every
     * exception is printed and rethrown.
     */
    @Override
    public ArrayList<MMSSignatureInfo> getSignatureInfo(int accountID, QtsHttpCancelController cancelCallback) throws Exception {
        ArrayList<MMSSignatureInfo> mailList = new ArrayList<>();

        String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;

        UrlHead += String.format("%s:%s",
                mSession.getHostName(),
                mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

        String destUrl = UrlHead + "/qmail/mailapi/api.php?" + String.format("func=get_identities&sid=%s", mSession.getSID()) + String.format("&account_id=%d", accountID);


        try {
            QtsHttpResponse retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
            int responseCode = retRequest.getResponseCode();
            if (responseCode == 84) {
                throw new QtsHttpNetworkTimeoutException();
            } else if (responseCode == 96) {
                throw new QtsHttpStationNotEnabledException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            }
            String JsonString = retRequest.getContent();

            // The raw text is checked for "status" before parsing, so a body without that word
            // returns the empty list instead of failing in parseInt.
            if (JsonString == null || JsonString.isEmpty() || !JsonString.contains("status"))
                return mailList;

            JsonParser jsonParser = new JsonParser(JsonString);
            int status = Integer.parseInt(jsonParser.getTagValue("status"));
            switch (status) {
                case 0:
                    throw new QtsHttpException();
                case 1:

                    String identity_string = "";

                    if (JsonString.contains("identity")) {
                        identity_string = jsonParser.getTagValue("identity");
                    }

                    // An identity value that is missing or empty means the account has no
                    // identities, and the empty list is returned.
                    if (identity_string == null || identity_string.isEmpty())
                        return mailList;

                    JSONArray identity = jsonParser.getJsonArray("identity");

                    JSONObject identityObject;
                    MMSSignatureInfo signatureEntry;

                    for (int i = 0; i < identity.length(); i++) {
                        identityObject = identity.getJSONObject(i);

                        signatureEntry = new MMSSignatureInfo();

                        if (identityObject.has("identity_id"))
                            signatureEntry.setIdentityId(identityObject.getString("identity_id"));
                        if (identityObject.has("user_id"))
                            signatureEntry.setUserId(identityObject.getString("user_id"));
                        if (identityObject.has("changed"))
                            signatureEntry.setChanged(identityObject.getString("changed"));
                        if (identityObject.has("del"))
                            signatureEntry.setDel(identityObject.getString("del"));
                        if (identityObject.has("standard"))
                            signatureEntry.setStandard(identityObject.getString("standard"));
                        if (identityObject.has("name"))
                            signatureEntry.setName(identityObject.getString("name"));
                        if (identityObject.has("organization"))
                            signatureEntry.setOrganization(identityObject.getString("organization"));
                        if (identityObject.has("email"))
                            signatureEntry.setEmail(identityObject.getString("email"));
                        if (identityObject.has("reply-to"))
                            signatureEntry.setReplyTo(identityObject.getString("reply-to"));
                        if (identityObject.has("bcc"))
                            signatureEntry.setBcc(identityObject.getString("bcc"));
                        // signature is copied only if the key exists and the raw response text
                        // does not contain "signature":null anywhere.
                        if (identityObject.has("signature") && !JsonString.contains("\"signature\":null"))
                            signatureEntry.setSignature(identityObject.getString("signature"));
                        if (identityObject.has("html_signature"))
                            signatureEntry.setHtmlSignature(identityObject.getString("html_signature"));

                        mailList.add(signatureEntry);
                    }

                    break;
                case 2:
                    throw new QtsHttpParameterInvalidException();
                case 3:
                    throw new QtsHttpAuthorizationFailedException();
                case 4:
                    throw new QtsHttpAuthorizationFailedException();
                case 6:
                    throw new QtsHttpAuthorizationFailedException();
                case 8:
                    throw new QtsHttpAuthorizationFailedException();
                case 9:
                    throw new QtsHttpAuthorizationFailedException();
                case 10:
                    throw new QtsHttpAuthorizationFailedException();
                case 16:
                    throw new QtsHttpAuthorizationFailedException();
                default: //failed
                    throw new QtsHttpException();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return mailList;
    }

    /**
     * Delegates to getGeneralMailList with isSearch true. searchValue and searchFilter must
     * therefore be non-null, and any isList value above 1 is sent as zone=0.
     */
    @Override
    public MMSMailInfo searchMail(int accountID, String folder, int since, int searchType, String searchValue, MMSSearchFilterEntry searchFilter, int scope, int page, int pageSize, int isList, QtsHttpCancelController cancelCallback) throws Exception {
        return getGeneralMailList(true, accountID, folder, searchType, searchValue, searchFilter, since, scope, page, pageSize, isList, cancelCallback);
    }


    /**
     * Asks the server to attach NAS files to a compose session by POST to gen_cloudlink. The body
     * carries the account, the optional compose id, optional cloud-link settings and the file
     * paths. On status 1 it pairs the i-th returned attachment id with the i-th item of attachList
     * and returns one uploaded entry per returned id. listener is not used. An empty body or an
     * unlisted status returns null; exceptions are logged and rethrown.
     */
    @Override
    public ArrayList<MMSMailAttachmentEntry> attachNasFile(int accountID, String composeId, ArrayList<QCL_FileItem> attachList, String cloudLinkHost, boolean isForwarding, QtsHttpCancelController cancelCallback, IQtsHttpTransferedProgressListener listener) throws Exception {
        ArrayList<MMSMailAttachmentEntry> attachmentEntries = new ArrayList<>();

        String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;

        UrlHead += String.format("%s:%s",
                mSession.getHostName(),
                mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

        String rootDir = "";

        String encodedString = String.format("&account_id=%d", accountID);

        if (composeId != null && !composeId.isEmpty())
            encodedString += String.format("&compose_id=%s", composeId);

        // 0: no cloud link, 1: cloud link host, 2: Google Drive
        int cloudLinkType = 0;
        // cloudLinkHost chooses the link mode. The marker ByGoogleDrive sends link_type=1 and
        // records type 2. Any other non-empty host sends link_type=0 with link_host (not
        // URL-encoded) and records type 1. Null or empty sends nothing and records type 0.
        if (cloudLinkHost != null && !cloudLinkHost.isEmpty()) {
            encodedString += (cloudLinkHost.equals("ByGoogleDrive") ? String.format("&link_type=%s", "1") : String.format("&link_type=%s", "0") + String.format("&link_host=%s", cloudLinkHost));
            cloudLinkType = cloudLinkHost.equals("ByGoogleDrive") ? 2 : 1;
        }
        // is_ssl is taken from isForwarding, not from the session's secure flag.
        String encodedString2 = String.format("func=gen_cloudlink&sid=%s&is_ssl=%d", mSession.getSID(), isForwarding ? 1 : 0);

        UrlHead = String.format("%s/qmail/mailapi/api.php?", UrlHead) + encodedString2;

        encodedString += rootDir;
        String pathParams = "";
        try {
            // When HelpUtil.compareAPPversion("2.1.0", appVersion) is zero or more, each path gets
            // its own path[] key; otherwise all paths go in one comma-separated path value. For /a
            // and /b this gives &path[]=%2Fa&path[]=%2Fb or &path=%2Fa,%2Fb.
            if (stationInfo.getAppVersion() != null && !stationInfo.getAppVersion().isEmpty() && HelpUtil.compareAPPversion("2.1.0", stationInfo.getAppVersion()) >= 0) {
                int pos = 0;
                for (int i = 0; i < attachList.size(); i++) {
                    String sourcePath = StringTranslator.replaceBlank(URLEncoder.encode(attachList.get(i).getPath(), "UTF-8"));
                    pos++;
                    if (i == 0) {
                        pathParams += "&path[]=";
                    }
                    if (pos != attachList.size()) {
                        pathParams += sourcePath + "&path[]=";
                    } else {
                        pathParams += sourcePath;
                    }
                }
                encodedString += pathParams;
                // A substring over the full length keeps the whole body. The comma branch below
                // cuts one character instead to drop its trailing comma.
                pathParams = encodedString.substring(0, encodedString.length());
            } else {
                pathParams += "&path=";
                for (QCL_FileItem attach : attachList) {
                    String sourcePath = StringTranslator.replaceBlank(URLEncoder.encode(attach.getPath(), "UTF-8"));
                    pathParams += sourcePath + ",";
                }
                encodedString += pathParams;
                pathParams = encodedString.substring(0, encodedString.length() - 1);
            }

            // Any literal space still in the body is replaced with %20 before sending.
            pathParams = pathParams.replaceAll(" ", "%20");

            QtsHttpResponse retRequest;
            JSONArray attachIdList = null;

            int originalTimeout = mSession.getTimeOutMilliseconds();
            // The POST runs with a 240000 ms (four-minute) timeout, and the saved value is set
            // back after doPost returns.
            mSession.setTimeOutMilliseconds(240000);
            retRequest = QtsHttpConnection.doPost(mSession, UrlHead, pathParams, cancelCallback);
            mSession.setTimeOutMilliseconds(originalTimeout);

            int responseCode = retRequest.getResponseCode();
            if (responseCode == 84) {
                throw new QtsHttpNetworkTimeoutException();
            } else if (responseCode == 96) {
                throw new QtsHttpStationNotEnabledException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            }

            String JsonString = retRequest.getContent();

            if (JsonString == null || JsonString.isEmpty()) {
                return null;
            }

            JsonParser jsonParser = new JsonParser(JsonString);

            int status = Integer.parseInt(jsonParser.getTagValue("status"));

            switch (status) {
                case 0:
                    throw new QtsHttpException();
                case 1:
                    String attachmentId = "";
                    String returnComposeId = "";
                    // compose_id and attachment_id are searched in the raw text before reading, so
                    // a missing key leaves empty text.
                    if (JsonString.contains("compose_id")) {
                        returnComposeId = jsonParser.getTagValue("compose_id");
                    }
                    if (JsonString.contains("attachment_id")) {
                        attachmentId = jsonParser.getTagValue("attachment_id");
                    }


                    // No attachment_id in the response means nothing was attached, and the empty
                    // list is returned.
                    if (attachmentId == null || attachmentId.isEmpty())
                        return attachmentEntries;

                    attachIdList = jsonParser.getJsonArray("attachment_id");

                    // Entries are matched to attachList by position. Each size is parsed from the
                    // item's size text with Long.parseLong, which throws for non-numeric text.
                    for (int i = 0; i < attachIdList.length(); i++) {
                        QCL_FileItem thisFile = attachList.get(i);
                        MMSMailAttachmentEntry mailAttachmentEntry = new MMSMailAttachmentEntry();
                        mailAttachmentEntry.setUploadAttachmentId(attachIdList.get(i).toString());
                        mailAttachmentEntry.setComposeID(returnComposeId);
                        mailAttachmentEntry.setIsUploaded(true);
                        mailAttachmentEntry.setFileName(thisFile.getName());
                        mailAttachmentEntry.setSize(Long.parseLong(thisFile.getSize()));
                        mailAttachmentEntry.setAttachmentType(cloudLinkType);
                        attachmentEntries.add(mailAttachmentEntry);
                    }

                    return attachmentEntries;
                case 2:
                    throw new QtsHttpParameterInvalidException();
                case 3: //auth failed
                    throw new QtsHttpAuthorizationFailedException();
                case 4: //auth failed
                    throw new QtsHttpAuthorizationFailedException();
                case 6:
                    throw new QtsHttpAuthorizationFailedException();
                case 8:
                    throw new QtsHttpAuthorizationFailedException();
                case 9:
                    throw new QtsHttpAuthorizationFailedException();
                case 10:
                    throw new QtsHttpAuthorizationFailedException();
                case 16:
                    throw new QtsHttpAuthorizationFailedException();
            }
        } catch (Exception e) {
            DebugLog.log("UploadError : " + e.getMessage());
            throw e;
        }
        return null;
    }


    /**
     * Saves google_token as the account's pass through account_save and returns the server's
     * status and error text. account_id and pass are sent only when account_id is positive.
     * Statuses 1 to 4 and 30 to 35 are stored in the result, and any other status throws. The
     * outer catch swallows that and every other exception, so those cases return a result whose
     * status was never set.
     */
    @Override
    public MMValidateResult saveTokenToAccount(int account_id, String google_token, QtsHttpCancelController cancelCallback) throws Exception {
        MMValidateResult validateResult = new MMValidateResult();
        try {
            // A null token becomes empty text so that URLEncoder.encode below does not throw.
            google_token = google_token == null ? "" : google_token;
            String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;
            UrlHead += String.format("%s:%s",
                    mSession.getHostName(),
                    mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

            String encodedString2 = String.format("func=account_save&sid=%s", mSession.getSID());
            String destUrl = String.format("%s/qmail/mailapi/api.php?", UrlHead) + encodedString2;
            if (account_id > 0)
                destUrl += String.format("&account_id=%d&pass=%s", account_id, URLEncoder.encode(google_token, ENC));

            QtsHttpResponse retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
            int responseCode = retRequest.getResponseCode();
            if (responseCode == 84) {
                throw new QtsHttpNetworkTimeoutException();
            } else if (responseCode == 96) {
                throw new QtsHttpStationNotEnabledException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            }
            String JsonString = retRequest.getContent();
            // The body is parsed only when it is non-empty and contains "status"; otherwise the
            // empty result is returned.
            if (JsonString != null && !JsonString.isEmpty() && JsonString.contains("status")) {
                JsonParser jsonParser = new JsonParser(JsonString);
                int status = Integer.parseInt(jsonParser.getTagValue("status"));
                switch (status) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                        validateResult.setStatusCode(status);
                        String error = "";
                        // The error key is searched in the raw text first. Without it, error stays
                        // empty text, which is non-null, so the result is returned at once. If the
                        // key exists and getTagValue gives null, the loop breaks and the result is
                        // returned at the end without an error string.
                        if (JsonString.contains("\"error\":"))
                            error = jsonParser.getTagValue("error");
                        if (error != null) {
                            validateResult.setErrorString(error);
                            return validateResult;
                        }
                        break;
                    default:
                        throw new QtsHttpException();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return validateResult;
    }

    /**
     * Reads the cloud-link settings. On status 1 it returns an MMSCloudLinkInfo with the enabled
     * flag (false when absent), the maximum file size in MB (10 when absent), the host list and,
     * when present, the Google Drive support flag. The catch swallows every exception, so all
     * other outcomes, including thrown exceptions and an empty body, end in a new, unfilled
     * MMSCloudLinkInfo.
     */
    @Override
    public MMSCloudLinkInfo getCloudLinkStatus(int accountID, QtsHttpCancelController cancelCallback) throws Exception {
        try {
            String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;

            UrlHead += String.format("%s:%s",
                    mSession.getHostName(),
                    mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

            String encodedString2 = String.format("func=get_cloudlink_status&sid=%s", mSession.getSID());
            String destUrl = String.format("%s/qmail/mailapi/api.php?", UrlHead) + encodedString2;
            if (accountID > 0)
                destUrl += String.format("&account_id=%d", accountID);

            DebugLog.log("getCloudLinkStatus:" + destUrl);
            QtsHttpResponse retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
            int responseCode = retRequest.getResponseCode();
            if (responseCode == 84) {
                throw new QtsHttpNetworkTimeoutException();
            } else if (responseCode == 96) {
                throw new QtsHttpStationNotEnabledException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            }
            String JsonString = retRequest.getContent();

            if (JsonString != null && !JsonString.isEmpty()) {
                DebugLog.log("getCloudLinkStatus  jsonString:" + JsonString);
                JsonParser jsonParser = new JsonParser(JsonString);
                int status = Integer.parseInt(jsonParser.getTagValue("status"));
                switch (status) {
                    case 0:
                        throw new QtsHttpException();
                    case 1:
                        boolean cloudLinkIsOn = JsonString.contains("cloudlink_enabled") ? Boolean.parseBoolean(jsonParser.getTagValue("cloudlink_enabled")) : false;
                        // max_filesize must parse as an integer when present. If it does not, the
                        // exception is swallowed and the empty info is returned.
                        int maximumFileSize = JsonString.contains("max_filesize") ? Integer.parseInt(jsonParser.getTagValue("max_filesize")) : 10;
                        List<String> host_list = new ArrayList<>();
                        String hostStr = "";
                        if (JsonString.contains("host_list")) {
                            hostStr = jsonParser.getTagValue("host_list");
                        }
                        // host_list is skipped when it is missing, empty or the text null.
                        // getJsonArray can still give null, and that is checked too.
                        if (hostStr != null && !hostStr.isEmpty() && !hostStr.equals("null")) {
                            JSONArray hostList = jsonParser.getJsonArray("host_list");
                            if (hostList != null) {
                                for (int i = 0; i < hostList.length(); i++) {
                                    host_list.add(hostList.getString(i));
                                }
                            }
                        }
                        MMSCloudLinkInfo cloudLinkInfo = new MMSCloudLinkInfo();
                        cloudLinkInfo.setCloudlinkEnabled(cloudLinkIsOn);
                        cloudLinkInfo.setMaxFileSizeMB(maximumFileSize);
                        cloudLinkInfo.setHostList(host_list);

                        if (JsonString.contains("support_google_drive")) {
                            boolean hasGoogleAccount = Boolean.parseBoolean(jsonParser.getTagValue("support_google_drive"));
                            cloudLinkInfo.setHasGoogleAccount(hasGoogleAccount);
                        }
                        return cloudLinkInfo;
                    case 2:
                        throw new QtsHttpParameterInvalidException();
                    case 3:
                        throw new QtsHttpAuthorizationFailedException();
                    case 4: //auth failed
                        throw new QtsHttpAuthorizationFailedException();
                    case 6:
                        throw new QtsHttpAuthorizationFailedException();
                    case 8:
                        throw new QtsHttpAuthorizationFailedException();
                    case 9:
                        throw new QtsHttpAuthorizationFailedException();
                    case 10:
                        throw new QtsHttpAuthorizationFailedException();
                    case 16:
                        throw new QtsHttpAuthorizationFailedException();
                    default:
                        throw new QtsHttpException();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new MMSCloudLinkInfo();
    }


    /**
     * Uploads one local file as a mail attachment through MMSHTTTPHelper.uploadFile and returns
     * its entry. Cloud-link parameters follow the same rules as in attachNasFile, and
     * r_compose_id, when non-null, is sent as temp_dir. A missing file, an empty body or an
     * unlisted status returns null. On status 1 the entry takes the first returned attachment id,
     * the returned compose_id, the file's name and its local length.
     */
    @Override
    public MMSMailAttachmentEntry uploadAttachment(int accountID, String composeId, String cloudLinkHost, String r_compose_id, String filePath, boolean isForwarding, QtsHttpCancelController cancelCallback, IQtsHttpTransferedProgressListener listener) throws Exception {
        String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;

        UrlHead += String.format("%s:%s",
                mSession.getHostName(),
                mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

        String encodedString = String.format("&account_id=%d", accountID);

        if (composeId != null && !composeId.isEmpty())
            encodedString += String.format("&compose_id=%s", composeId);

        // 0: no cloud link, 1: cloud link host, 2: Google Drive
        int cloudLinkType = 0;
        if (cloudLinkHost != null && !cloudLinkHost.isEmpty()) {
            encodedString += (cloudLinkHost.equals("ByGoogleDrive") ? String.format("&link_type=%s", "1") : String.format("&link_type=%s", "0") + String.format("&link_host=%s", cloudLinkHost));
            cloudLinkType = cloudLinkHost.equals("ByGoogleDrive") ? 2 : 1;
        }
        String atIdParv = "";

        if (r_compose_id != null)
            atIdParv = String.format("&temp_dir=%s", r_compose_id);

        String encodedString2 = String.format("func=upload_attachment&sid=%s&is_ssl=%d", mSession.getSID(), isForwarding ? 1 : 0);

        String destUrl = String.format("%s/qmail/mailapi/api.php?", UrlHead) + encodedString2 + encodedString + atIdParv;

        try {
            File uploadFile = new File(filePath);
            // The existence check happens before any request, so a missing file returns null
            // without contacting the server.
            if (!uploadFile.exists())
                return null;

            // The name is the text after the last File.separatorChar. A path with no separator
            // gives lastIndexOf -1, so the whole path becomes the name.
            String fileName = filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1, filePath.length());

            QtsHttpResponse retRequest;
            retRequest = MMSHTTTPHelper.uploadFile(mSession, destUrl, filePath, cancelCallback);

            int responseCode = retRequest.getResponseCode();
            if (responseCode == 84) {
                throw new QtsHttpNetworkTimeoutException();
            } else if (responseCode == 96) {
                throw new QtsHttpStationNotEnabledException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            }

            String JsonString = retRequest.getContent();

            if (JsonString == null || JsonString.isEmpty()) {
                return null;
            }

            JsonParser jsonParser = new JsonParser(JsonString);

            int status = Integer.parseInt(jsonParser.getTagValue("status"));

            switch (status) {
                case 0:
                    throw new QtsHttpException();
                case 1:
                    DebugLog.log("Response : " + JsonString);
                    MMSMailAttachmentEntry mailAttachmentEntry = new MMSMailAttachmentEntry();
                    mailAttachmentEntry.setIsUploaded(true);

                    JSONArray attachIdList = null;

                    // Only the first attachment id is kept. A missing array leaves the id unset
                    // but still returns the entry.
                    attachIdList = jsonParser.getJsonArray("attachment_id");
                    if (attachIdList != null)
                        mailAttachmentEntry.setUploadAttachmentId(attachIdList.getString(0));
                    mailAttachmentEntry.setAttachmentType(cloudLinkType);
                    mailAttachmentEntry.setComposeID(jsonParser.getTagValue("compose_id"));
                    mailAttachmentEntry.setFileName(fileName);
                    mailAttachmentEntry.setSize(uploadFile.length());
                    return mailAttachmentEntry;
                case 2:
                    throw new QtsHttpParameterInvalidException();
                case 3: //auth failed
                    throw new QtsHttpAuthorizationFailedException();
                case 4: //auth failed
                    throw new QtsHttpAuthorizationFailedException();
                case 6:
                    throw new QtsHttpAuthorizationFailedException();
                case 8:
                    throw new QtsHttpAuthorizationFailedException();
                case 9:
                    throw new QtsHttpAuthorizationFailedException();
                case 10:
                    throw new QtsHttpAuthorizationFailedException();
                case 16:
                    throw new QtsHttpAuthorizationFailedException();
            }
        } catch (Exception e) {
            DebugLog.log("UploadError : " + e.getMessage());
            throw e;
        }
        return null;
    }


    /**
     * Sends the draft identified by uid through send_draft_mail. It builds the same four
     * attachment URL shapes as forwardMail, using TextUtils.isEmpty for the checks, and adds
     * draft=1 only when isFromDraft. The timeout handling matches composeMail: raised only for
     * non-empty attachment id text, and set back in finally. Status 1 returns, 10 throws
     * QtsSendMailException, and unlisted statuses throw QtsHttpException.
     */
    @Override
    public void sendDraftMail(String uid, int accountID, MMSBasicMailEntry mmsMailEntry, String composeId, String attachmentId, String tempDir, boolean isFromDraft, String identityId, QtsHttpCancelController cancelCallback) throws Exception {

        String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;
        UrlHead += String.format("%s:%s",
                mSession.getHostName(),
                mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

        String subjectStr = "";
        String contentStr = "";
        if (mmsMailEntry.getSubject() == null) {
            subjectStr = "";
        } else {
            subjectStr = mmsMailEntry.getSubject();
        }

        if (mmsMailEntry.getContent() == null) {
            contentStr = "";
        } else {
            contentStr = mmsMailEntry.getContent();
        }

        boolean dragDropFile = false;
        boolean forwardFile = false;
        try {
            if (!TextUtils.isEmpty(composeId) && !TextUtils.isEmpty(attachmentId)) {
                dragDropFile = true;
            }
        } catch (NullPointerException e) {
            //Not send attachment
        }

        try {
            if (!TextUtils.isEmpty(tempDir)) {
                forwardFile = true;
            }
        } catch (NullPointerException e) {
            //Not send attachment
        }

        // uid is inserted as text without encoding. Subject and content have already had null
        // replaced with empty text, so only the recipients must be non-null here.
        String encodedString = String.format("&draft_uid=%s&account_id=%d&to=%s&cc=%s&bcc=%s&subject=%s&content=%s",
                uid,
                accountID,
                URLEncoder.encode(mmsMailEntry.getToEmailId(), ENC),
                URLEncoder.encode(mmsMailEntry.getCcEamilId(), ENC),
                URLEncoder.encode(mmsMailEntry.getBccEmailId(), ENC),
                StringTranslator.replaceBlank(URLEncoder.encode(subjectStr, ENC)),
                StringTranslator.replaceBlank(URLEncoder.encode(contentStr, ENC)));

        String isDraft = String.format("&draft=%d", 1);

        String identity_id_string = (identityId != null && !identityId.isEmpty()) ? String.format("&identity_id=%s", identityId) : "";

        String encodedString2_notsecure = String.format("func=send_draft_mail&sid=%s", mSession.getSID()) + identity_id_string;


        String encodedAttachmentId = attachmentId;
        if (attachmentId != null && !attachmentId.isEmpty()) {
            encodedAttachmentId = StringTranslator.replaceBlank(URLEncoder.encode(attachmentId, ENC));
        }
        String encodedString3 = String.format("&compose_id=%s&attachment_id=%s", composeId, encodedAttachmentId);
        String encodedString4 = String.format("&mime-id=%s", tempDir);

        String destUrl = "";
        if (dragDropFile && forwardFile) {
            destUrl = UrlHead + "/qmail/mailapi/api.php?" + encodedString2_notsecure + encodedString + encodedString3 + encodedString4;
        } else if (dragDropFile) {
            destUrl = UrlHead + "/qmail/mailapi/api.php?" + encodedString2_notsecure + encodedString + encodedString3;
        } else if (forwardFile) {
            destUrl = UrlHead + "/qmail/mailapi/api.php?" + encodedString2_notsecure + encodedString + encodedString4;
        } else {
            destUrl = UrlHead + "/qmail/mailapi/api.php?" + encodedString2_notsecure + encodedString;
        }

        if (isFromDraft) {
            destUrl += isDraft;
        }

        // Same rule as composeMail: the encoded id text is non-empty exactly when split returns at
        // least one piece, and only then is the timeout raised.
        int originTimeout = mSession.getTimeOutMilliseconds();
        if (encodedAttachmentId != null) {
            if (TextUtils.split(encodedAttachmentId, ",").length > 0)
                mSession.setTimeOutMilliseconds(WITH_ATTACHMENT_TIMEOUT);
        }
        QtsHttpResponse retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
        try {


            int responseCode = retRequest.getResponseCode();
            if (responseCode == 84) {
                throw new QtsHttpNetworkTimeoutException();
            } else if (responseCode == 96) {
                throw new QtsHttpStationNotEnabledException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            }
            String JsonString = retRequest.getContent();

            if (JsonString == null || JsonString.isEmpty())
                return;

            JsonParser jsonParser = new JsonParser(JsonString);
            int status = Integer.parseInt(jsonParser.getTagValue("status"));
            switch (status) {
                case 0:
                    throw new QtsHttpException();
                case 1:
                    return;
                case 2:
                    throw new QtsHttpParameterInvalidException();
                case 3:
                    throw new QtsHttpAuthorizationFailedException();
                case 4:
                    throw new QtsHttpAuthorizationFailedException();
                case 6:
                    throw new QtsHttpAuthorizationFailedException();
                case 8:
                    throw new QtsHttpAuthorizationFailedException();
                case 9:
                    throw new QtsHttpAuthorizationFailedException();
                case 10: //failed to send mail
                    throw new QtsSendMailException();
                case 16:
                    throw new QtsHttpAuthorizationFailedException();
                default:
                    throw new QtsHttpException();
            }
        } finally {
            mSession.setTimeOutMilliseconds(originTimeout);
        }
    }

    //Check Push Notification
    @Override
    public String getPushServiceStatus(QtsHttpCancelController cancelCallback) throws Exception {
        // Asks whether push notifications are enabled, and the URL carries no sid. Status 1
        // returns the push_service_enabled value, and any other status returns its number as text,
        // so 3 gives "3". An empty body, or any exception (including the transport-code exceptions
        // thrown just below), returns null.
        try {
            String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;

            UrlHead += String.format("%s:%s",
                    mSession.getHostName(),
                    mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

            String encodedString2 = String.format("func=get_push_notification_status");
            String destUrl = String.format("%s/qmail/mailapi/api.php?", UrlHead) + encodedString2;

            DebugLog.log(TAG + "getPushServiceStatus:" + destUrl);
            QtsHttpResponse retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
            int responseCode = retRequest.getResponseCode();
            if (responseCode == 84) {
                throw new QtsHttpNetworkTimeoutException();
            } else if (responseCode == 96) {
                throw new QtsHttpStationNotEnabledException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            }
            String JsonString = retRequest.getContent();

            if (JsonString != null && !JsonString.isEmpty()) {
                DebugLog.log(TAG + "getPushServiceStatus  jsonString:" + JsonString);
                JsonParser jsonParser = new JsonParser(JsonString);
                int status = Integer.parseInt(jsonParser.getTagValue("status"));
                switch (status) {
                    case 1:
                        return jsonParser.getTagValue("push_service_enabled");
                    default:
                        return String.valueOf(status);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Registers this device for push notifications and returns the pair_id from a status-1
     * response. Every text field except app_id and enabled is URL-encoded and passed through
     * replaceBlank; if encoding fails, the error is printed and the field is sent unencoded. Other
     * statuses throw, but the outer catch swallows every exception, so failures and an empty body
     * return null.
     */
    @Override
    public String createDevice(String device_and_app_id, String device_name, String os_type, String app_id,
                               String app_version, String device_type, String os_version, String enabled, QtsHttpCancelController cancelCallback) throws Exception {
        try {
            try {
                device_and_app_id = URLEncoder.encode(device_and_app_id, "UTF-8");
                device_and_app_id = StringTranslator.replaceBlank(device_and_app_id);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                device_name = URLEncoder.encode(device_name, "UTF-8");
                device_name = StringTranslator.replaceBlank(device_name);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                os_type = URLEncoder.encode(os_type, "UTF-8");
                os_type = StringTranslator.replaceBlank(os_type);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                app_version = URLEncoder.encode(app_version, "UTF-8");
                app_version = StringTranslator.replaceBlank(app_version);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                device_type = URLEncoder.encode(device_type, "UTF-8");
                device_type = StringTranslator.replaceBlank(device_type);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                os_version = URLEncoder.encode(os_version, "UTF-8");
                os_version = StringTranslator.replaceBlank(os_version);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;

            UrlHead += String.format("%s:%s",
                    mSession.getHostName(),
                    mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

            // All parameters, including sid, go into one query string. app_id and enabled are
            // inserted exactly as given.
            String destUrl = String.format("%s/qmail/mailapi/api.php?func=create_push_notification_device&device_and_app_id=%s&device_name=%s&os_type=%s&app_id=%s&app_version=%s&device_type=%s&os_version=%s&enabled=%s&sid=%s",
                    UrlHead, device_and_app_id, device_name, os_type, app_id, app_version, device_type, os_version, enabled, mSession.getSID());

            DebugLog.log(TAG + "createDevice" + " destUrl:" + destUrl);
            QtsHttpResponse retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
            int responseCode = retRequest.getResponseCode();
            if (responseCode == 84) {
                throw new QtsHttpNetworkTimeoutException();
            } else if (responseCode == 96) {
                throw new QtsHttpStationNotEnabledException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            }
            String JsonString = retRequest.getContent();

            if (JsonString != null && !JsonString.isEmpty()) {
                DebugLog.log(TAG + "createDevice" + "  jsonString:" + JsonString);
                JsonParser jsonParser = new JsonParser(JsonString);
                int status = Integer.parseInt(jsonParser.getTagValue("status"));
                switch (status) {
                    case 0:
                        throw new QtsHttpException();
                    case 1:
                        return jsonParser.getTagValue("pair_id");
                    case 2:
                        throw new QtsHttpParameterInvalidException();
                    case 3:
                        throw new QtsHttpAuthorizationFailedException();
                    case 4:
                        throw new QtsHttpAuthorizationFailedException();
                    case 6:
                        throw new QtsHttpAuthorizationFailedException();
                    case 8:
                        throw new QtsHttpAuthorizationFailedException();
                    case 9:
                        throw new QtsHttpAuthorizationFailedException();
                    case 10:
                        throw new QtsHttpAuthorizationFailedException();
                    case 16:
                        throw new QtsHttpAuthorizationFailedException();
                    default:
                        throw new QtsHttpException();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Removes the pairing named by pair_id and returns true only for status 1. Thrown exceptions
     * are caught and printed, so every other outcome ends in false. pair_id is inserted without
     * encoding.
     */
    @Override
    public boolean deleteDevice(String pair_id, QtsHttpCancelController cancelCallback) throws Exception {
        try {
            String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;

            UrlHead += String.format("%s:%s",
                    mSession.getHostName(),
                    mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

            String destUrl = String.format("%s/qmail/mailapi/api.php?func=delete_push_notification_device&pair_id=%s&sid=%s",
                    UrlHead, pair_id, mSession.getSID());

            DebugLog.log(TAG + "deleteDevice" + " destUrl:" + destUrl);
            QtsHttpResponse retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
            int responseCode = retRequest.getResponseCode();
            if (responseCode == 84) {
                throw new QtsHttpNetworkTimeoutException();
            } else if (responseCode == 96) {
                throw new QtsHttpStationNotEnabledException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            }
            String JsonString = retRequest.getContent();

            if (JsonString != null && !JsonString.isEmpty()) {
                DebugLog.log(TAG + "deleteDevice" + "  jsonString:" + JsonString);
                JsonParser jsonParser = new JsonParser(JsonString);
                int status = Integer.parseInt(jsonParser.getTagValue("status"));
                switch (status) {
                    case 0:
                        throw new QtsHttpException();
                    case 1:
                        return true;
                    case 2:
                        throw new QtsHttpParameterInvalidException();
                    case 3:
                        throw new QtsHttpAuthorizationFailedException();
                    case 4:
                        throw new QtsHttpAuthorizationFailedException();
                    case 6:
                        throw new QtsHttpAuthorizationFailedException();
                    case 8:
                        throw new QtsHttpAuthorizationFailedException();
                    case 9:
                        throw new QtsHttpAuthorizationFailedException();
                    case 10:
                        throw new QtsHttpAuthorizationFailedException();
                    case 16:
                        throw new QtsHttpAuthorizationFailedException();
                    default:
                        throw new QtsHttpException();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Reads a pairing's status. Status 1 returns device_status, and any other status returns its
     * number as text. An empty body or any exception returns null.
     */
    @Override
    public String getDeviceStatus(String pair_id, QtsHttpCancelController cancelCallback) throws Exception {
        try {
            String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;

            UrlHead += String.format("%s:%s",
                    mSession.getHostName(),
                    mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

            String destUrl = String.format("%s/qmail/mailapi/api.php?func=get_push_notification_device_status&pair_id=%s&sid=%s",
                    UrlHead, pair_id, mSession.getSID());

            DebugLog.log(TAG + "getDeviceStatus" + " destUrl:" + destUrl);
            QtsHttpResponse retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
            int responseCode = retRequest.getResponseCode();
            if (responseCode == 84) {
                throw new QtsHttpNetworkTimeoutException();
            } else if (responseCode == 96) {
                throw new QtsHttpStationNotEnabledException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            }
            String JsonString = retRequest.getContent();

            if (JsonString != null && !JsonString.isEmpty()) {
                DebugLog.log(TAG + "getDeviceStatus" + "  jsonString:" + JsonString);
                JsonParser jsonParser = new JsonParser(JsonString);
                int status = Integer.parseInt(jsonParser.getTagValue("status"));
                switch (status) {
                    case 1:
                        return jsonParser.getTagValue("device_status");
                    default:
                        return String.valueOf(status);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Turns a pairing on or off, sending enabled as 1 or 0. The returned text is the response
     * status as a number, such as "1" on success. An empty body or any exception returns "0".
     */
    @Override
    public String setDeviceStatus(String pair_id, boolean enabled, QtsHttpCancelController cancelCallback) throws Exception {
        try {
            String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;

            UrlHead += String.format("%s:%s",
                    mSession.getHostName(),
                    mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

            String destUrl = String.format("%s/qmail/mailapi/api.php?func=set_push_notification_device_status&pair_id=%s&enabled=%s&sid=%s",
                    UrlHead, pair_id, enabled ? "1" : "0", mSession.getSID());

            DebugLog.log(TAG + "setDeviceStatus" + " destUrl:" + destUrl);
            QtsHttpResponse retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
            int responseCode = retRequest.getResponseCode();
            if (responseCode == 84) {
                throw new QtsHttpNetworkTimeoutException();
            } else if (responseCode == 96) {
                throw new QtsHttpStationNotEnabledException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            }
            String JsonString = retRequest.getContent();

            if (JsonString != null && !JsonString.isEmpty()) {
                DebugLog.log(TAG + "setDeviceStatus" + "  jsonString:" + JsonString);
                JsonParser jsonParser = new JsonParser(JsonString);
                int status = Integer.parseInt(jsonParser.getTagValue("status"));
                switch (status) {
                    case 1:
                        return String.valueOf(Integer.parseInt(jsonParser.getTagValue("status")));
                    default:
                        return String.valueOf(status);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "0";
    }

    /**
     * Reads the push-notification settings of every account into an MMSPushNotificationInfo. Each
     * datas element gives one entry with account id and name plus the enabled, new_mail and
     * invalid_account integers. Other statuses throw, but the catch swallows them, so failures and
     * an empty body return null.
     */
    @Override
    public MMSPushNotificationInfo getAccountConfig(QtsHttpCancelController cancelCallback) throws Exception {
        try {
            String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;

            UrlHead += String.format("%s:%s",
                    mSession.getHostName(),
                    mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

            String destUrl = String.format("%s/qmail/mailapi/api.php?func=get_push_notification_config&sid=%s",
                    UrlHead, mSession.getSID());

            DebugLog.log(TAG + "getAccountConfig" + " destUrl:" + destUrl);
            QtsHttpResponse retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
            int responseCode = retRequest.getResponseCode();
            if (responseCode == 84) {
                throw new QtsHttpNetworkTimeoutException();
            } else if (responseCode == 96) {
                throw new QtsHttpStationNotEnabledException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            }
            String JsonString = retRequest.getContent();

            if (JsonString != null && !JsonString.isEmpty()) {
                DebugLog.log(TAG + "getAccountConfig" + "  jsonString:" + JsonString);
                JsonParser jsonParser = new JsonParser(JsonString);
                int status = Integer.parseInt(jsonParser.getTagValue("status"));
                switch (status) {
                    case 0:
                        throw new QtsHttpException();
                    case 1:
                        MMSPushNotificationInfo pushNotificationList = new MMSPushNotificationInfo();
                        ArrayList<MMSPushNotificationEntry> pushNotificationEntries = new ArrayList<>();

                        // datas is used without a null check. A missing array throws, and the
                        // method returns null through the catch.
                        JSONArray datas = jsonParser.getJsonArray("datas");

                        for (int i = 0; i < datas.length(); i++) {
                            MMSPushNotificationEntry pushNotificationEntry = new MMSPushNotificationEntry();
                            // Each element is cast to JSONObject. account_id is read as text,
                            // while the three flags must be integers.
                            JSONObject jsonObject = (JSONObject) datas.get(i);
                            pushNotificationEntry.setAccountID(jsonObject.getString("account_id"));
                            pushNotificationEntry.setAccountName(jsonObject.getString("account_name"));
                            pushNotificationEntry.setEnabled(jsonObject.getInt("enabled"));
                            pushNotificationEntry.setNewMail(jsonObject.getInt("new_mail"));
                            pushNotificationEntry.setInvalidAccount(jsonObject.getInt("invalid_account"));
                            pushNotificationEntries.add(pushNotificationEntry);
                        }

                        pushNotificationList.setEntryList(pushNotificationEntries);

                        return pushNotificationList;
                    case 2:
                        throw new QtsHttpParameterInvalidException();
                    case 3:
                        throw new QtsHttpAuthorizationFailedException();
                    case 4:
                        throw new QtsHttpAuthorizationFailedException();
                    case 6:
                        throw new QtsHttpAuthorizationFailedException();
                    case 8:
                        throw new QtsHttpAuthorizationFailedException();
                    case 9:
                        throw new QtsHttpAuthorizationFailedException();
                    case 10:
                        throw new QtsHttpAuthorizationFailedException();
                    case 16:
                        throw new QtsHttpAuthorizationFailedException();
                    default:
                        throw new QtsHttpException();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sends the push-notification settings as a JSON array built by hand and appended to the URL
     * as datas, unencoded. One entry with account 5, enabled 1, new_mail 0 and invalid_account 0
     * gives &datas=[{"account_id":"5","enabled":1,"new_mail":0,"invalid_account":0}], and an empty
     * list gives &datas=[]. Returns true only for status 1; every other outcome, including caught
     * exceptions, returns false.
     */
    @Override
    public boolean setAccountConfig(MMSPushNotificationInfo pushNotificationInfo, QtsHttpCancelController cancelCallback) throws Exception {
        String datas = "";

        try {
            // A null info or list throws here. The catch only logs it, and the request is still
            // sent with the datas text as it stands.
            ArrayList<MMSPushNotificationEntry> entryList = pushNotificationInfo.getEntryList();
            for (int i = 0; i < entryList.size(); i++) {
                datas += "{\"account_id\":\"" + entryList.get(i).getAccountID() +
                        "\",\"enabled\":" + entryList.get(i).getEnabled() +
                        ",\"new_mail\":" + entryList.get(i).getNewMail() +
                        ",\"invalid_account\":" + entryList.get(i).getInvalidAccount() + "}";
                // A comma follows each object except the last, so the array text needs no
                // trimming.
                if (i < entryList.size() - 1) {
                    datas += ",";
                }
            }
            datas = String.format("&datas=[%s]", datas);
        } catch (Exception e) {
            DebugLog.log(e);
        }
        DebugLog.log("datas = " + datas);

        try {
            String UrlHead = mSession.isSecureConnection() ? SSLON : SSLOFF;

            UrlHead += String.format("%s:%s",
                    mSession.getHostName(),
                    mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());

            String destUrl = String.format("%s/qmail/mailapi/api.php?func=set_push_notification_config&sid=%s",
                    UrlHead, mSession.getSID()) + datas;

            DebugLog.log(TAG + "setAccountConfig" + " destUrl:" + destUrl);
            QtsHttpResponse retRequest = QtsHttpConnection.setRequest(mSession, destUrl, cancelCallback);
            int responseCode = retRequest.getResponseCode();
            if (responseCode == 84) {
                throw new QtsHttpNetworkTimeoutException();
            } else if (responseCode == 96) {
                throw new QtsHttpStationNotEnabledException();
            } else if (responseCode == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (responseCode == 102) {
                throw new QtsHttpSSLCertificateException();
            }
            String JsonString = retRequest.getContent();

            if (JsonString != null && !JsonString.isEmpty()) {
                DebugLog.log(TAG + "setAccountConfig" + "  jsonString:" + JsonString);
                JsonParser jsonParser = new JsonParser(JsonString);
                int status = Integer.parseInt(jsonParser.getTagValue("status"));
                switch (status) {
                    case 0:
                        throw new QtsHttpException();
                    case 1:
                        return true;
                    case 2:
                        throw new QtsHttpParameterInvalidException();
                    case 3:
                        throw new QtsHttpAuthorizationFailedException();
                    case 4:
                        throw new QtsHttpAuthorizationFailedException();
                    case 6:
                        throw new QtsHttpAuthorizationFailedException();
                    case 8:
                        throw new QtsHttpAuthorizationFailedException();
                    case 9:
                        throw new QtsHttpAuthorizationFailedException();
                    case 10:
                        throw new QtsHttpAuthorizationFailedException();
                    case 16:
                        throw new QtsHttpAuthorizationFailedException();
                    // Status 25 is logged and then falls through to default, which throws. The
                    // catch below turns that into false.
                    case 25:
                        DebugLog.log(TAG + "DB error");
                    default:
                        throw new QtsHttpException();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Hands the transfer to MMSHTTTPHelper.doDownloadFile with this session, the local target path
     * and url, and passes progressListener along for progress reports.
     */
    @Override
    public void downloadFile(String url, String localFilePath, QtsHttpCancelController cancelCallback, IQtsHttpTransferedProgressListener progressListener) throws Exception {
        MMSHTTTPHelper.doDownloadFile(mSession, localFilePath, url, "", cancelCallback, progressListener);
    }

    /**
     * Fetches httpString with the session, encrypts the body with AESHelper.encrypt and saves it
     * under targetFileName through writeStringAsFile. It returns false for any null argument, for
     * an empty body (nothing is written) and for any exception; a null body throws at equals and
     * ends in the catch. Otherwise it returns whatever writeStringAsFile reports.
     */
    public boolean fetchMailContent(Context context,
                                    String httpString,
                                    String targetFileName,
                                    QtsHttpCancelController cancelCallback) {
        //Get Response
        boolean result = false;
        QtsHttpResponse response;
        String fileContent = "";
        if (context == null || httpString == null || targetFileName == null) {
            return result;
        }
        try {
            // The do { } while (false) block runs once, and break skips the write when the body is
            // empty.
            do {
                response = QtsHttpConnection.setRequest(mSession,
                        httpString,
                        cancelCallback);
                fileContent = response.getContent();
                if (fileContent.equals("")) {
                    break;
                }
                // Only the encrypted text is written, so the saved file holds the
                // AESHelper.encrypt output rather than the raw body.
                fileContent = AESHelper.encrypt(fileContent);
                result = writeStringAsFile(context,
                        fileContent,
                        targetFileName);

            } while (false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Writes fileContent to targetFileName in the app's external files directory. FileWriter opens
     * the file without append, so any existing file is replaced. The writer is closed in finally
     * even if write fails. Returns true after a successful close and false on any IOException.
     */
    public boolean writeStringAsFile(Context context, String fileContent, String targetFileName) {
        try {
            FileWriter out = new FileWriter(
                    new File(context.getExternalFilesDir(null), targetFileName));
            try {
                out.write(fileContent);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            DebugLog.log(e);
            return false;
        }
    }

    /**
     * Reports a login as present when the session SID is non-null and not blank after trimming, so
     * "  " gives false. It checks only the stored value and does not contact the server.
     */
    public boolean isLogin() {
        String sid = mSession.getSID();
        if (sid != null) {
            sid = sid.trim();
            if (sid.length() != 0)
                return true;
            else
                return false;
        }

        return false;
    }

    /**
     * Replaces the host and the port for one mode only: isSSL sets the SSL port, otherwise the
     * plain port. URL building picks the port from the session's secure flag, which is not changed
     * here, so the new port is used only when isSSL matches that flag.
     */
    @Override
    public void updateHostNameAndPort(String hostName, boolean isSSL, int serverPort) {
        mSession.setHostName(hostName);
        if (isSSL) {
            mSession.setSSLPortNum(serverPort);
        } else {
            mSession.setPortNum(serverPort);
        }
    }
}
