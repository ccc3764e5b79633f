package com.zendavel.qdk.qtshttpapi.musicstation;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersAsLogin;
import com.zendavel.qdk.qtshttpapi.util.Command;
import com.zendavel.qdk.qtshttpapi.util.Command_SSL;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.parser.QCL_SaxXMLParser;
import com.lanmetro.common.library.util.QCL_HashUtil;
import com.lanmetro.common.library.util.QCL_PasswordEncode;
import com.lanmetro.debugtools.DebugLog;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

/**
 * Issues Music Station HTTP requests (login and command calls) over plain or SSL connections and
 * turns login replies into AuthLoginResultInfo. A shared instance is kept, but every field is
 * mutable with no synchronization, so concurrent logins on the shared instance overwrite each
 * other's sid, api version and capability flags.
 */
public class ResultController {
    private static final String TAG = "ResultController - ";
    private static final String ENC = "UTF-8";

    private static final String MUSIC_STATION_ID = "musicStation";

    /**
     * Created eagerly with no Context. init must run before any request, or Command and
     * Command_SSL get a null context.
     */
    private static ResultController resultControllerThis = new ResultController();
    private Context context;

    /**
     * Passed to Command and Command_SSL whenever a caller uses an overload without its own
     * timeout. It is never changed here, so those calls always get -1.
     */
    private int timeout = -1;
    private boolean canMusicRemote = false;
    private boolean canPublicPlaylistManager = false;
    private static final int VERIFY_INTERVAL_IN_SECONDS = 10 * 60; // 10 minutes
    private String mApiVersion = "";
    private String mXForwardIp = "";

    private String mSystemSid = "";

    public ResultController() {
    }

    public ResultController(Context context) {
        this.context = context;
    }

    public static ResultController getInstance() {
        return resultControllerThis;
    }

    public void init(Context context) {
        this.context = context;
    }

    private String getMathRandom() {
        return Double.toString(Math.random());
    }

    public void setXForwardIp(String ip) {
        // Null is stored as "" so the value handed to setXForwardIp on every command is never
        // null.
        mXForwardIp = (ip == null) ? "":ip;
    }

    public void setSystemSid(String sid) {
        // A non-empty value switches the next Authentication call to sid login instead of username
        // and password. Null and "" both mean no sid.
        mSystemSid = (sid ==null)? "" : sid;
    }


    /**
     * Uses the instance timeout, which stays -1 unless changed elsewhere.
     */
    public QTSHttpMusicAPIResult Authentication(String server, String port, QCL_Server serverInfo, QBW_CommandResultController controller) {
        return Authentication(server, port, serverInfo, timeout, controller);
    }

    /**
     * Logs in and stores the outcome code on controller. 81 means success, 113 means no media
     * folders, 116 means media library off, 114 and 115 are server statuses 2 and 3, 91 means a
     * non-XML reply, 88 means an exception and 90 means missing input. 80 is never written, so on
     * a failed login the controller keeps whatever code it already had. Side effects: mApiVersion,
     * canMusicRemote and canPublicPlaylistManager are overwritten from the reply.
     */
    public QTSHttpMusicAPIResult Authentication(String server, String port, QCL_Server serverInfo, int timeout, QBW_CommandResultController controller) {
        QTSHttpMusicAPIResult result = new QTSHttpMusicAPIResult();
        boolean loginBySystemSid = false;
        // error code 80 leaves the controller's error code untouched
        int errorType = 80;
        // Empty host or port, or a missing username or password, gives 90 without any network
        // call. getSSL is not checked for null, so a null there throws and is reported as 88.
        if ((server != null) && (server.equals("") == false) && (port != null) && (port.equals("") == false) && (serverInfo != null) && (serverInfo.getUsername() != null) && (serverInfo.getPassword() != null)){
            try {
                boolean sslEnable = serverInfo.getSSL().equals("1");
                String username = serverInfo.getUsername();
                String password = serverInfo.getPassword();
                // When ezEncode returns null, no request is sent and errorType stays 80, so the
                // controller's code is left untouched.
                String decPassword = QCL_PasswordEncode.ezEncode(password);
                if (decPassword != null) {
                    String msg;
                    // A stored system sid takes priority. The URL then carries ssid, and no
                    // credentials are sent.
                    if (!TextUtils.isEmpty(mSystemSid)){
                        DebugLog.logLoginTimeStart(String.format("QPKG Login Change Sid %s", server));
                        loginBySystemSid = true;
                        // parseInt makes a non-numeric port throw, which the outer catch turns
                        // into 88.
                        msg = String.format(Locale.US, "://%s:%d/musicstation/api/as_login_api.php?act=login&ssid=%s", server, Integer.parseInt(port), mSystemSid);
                    }else {
                        DebugLog.logLoginTimeStart(String.format("QPKG Login %s", server));
                        // Username and password are URL-encoded as UTF-8, so reserved characters
                        // such as & or = cannot split the query string.
                        msg = String.format(Locale.US, "://%s:%d/musicstation/api/as_login_api.php?act=login&id=%s&password=%s", server, Integer.parseInt(port), URLEncoder.encode(username,ENC), URLEncoder.encode(decPassword,ENC));
                    }
                    String[] resultData = Command_Execution(msg, timeout, controller, sslEnable, serverInfo);
                    if (resultData != null) {

                        try {
                            DebugLog.log("result[0]: " + resultData[0]);
                            if (resultData[0] != null) {
                                // Only an XML body marked with QDocRoot is parsed. Any other body
                                // is returned as raw text with code 91.
                                if(resultData[0].contains("QDocRoot")) {
                                    final XMLGettersSettersAsLogin getterSetters = new XMLGettersSettersAsLogin();
                                    QCL_SaxXMLParser xmlSaxParser = new QCL_SaxXMLParser(resultData[0].getBytes(), getterSetters);
                                    XMLGettersSettersAsLogin data = (XMLGettersSettersAsLogin) xmlSaxParser.getParseData();
                                    AuthLoginResultInfo loginInfo = new AuthLoginResultInfo();
                                    String status = data.getStatus();
                                    String isAdmin = data.getIsAdmin();
                                    // A blank isAdmin for the account named "admin" is treated as
                                    // admin. If isAdmin is null instead of blank, this throws and
                                    // the result is 88.
                                    if (isAdmin.equals("") && username.equals("admin")) {
                                        isAdmin = "1";
                                    }
                                    String userId = data.getUserId();
                                    String sid = data.getSID();
                                    String upnpStatus = data.getUPNP();
                                    String localPlaybackStatus = data.getLocalPlayback();
                                    String playlistManagerStatus = data.getPlaylistManager();
                                    String internetRadioStatus = data.getInternetRadio();
                                    String id3TagEditorStatus = data.getID3TagEditor();
                                    // The same flags also feed instance state, so any later reader
                                    // of canMusicRemote sees the most recent login on this
                                    // instance.
                                    canMusicRemote = localPlaybackStatus.equals("1");
                                    canPublicPlaylistManager = playlistManagerStatus.equals("1");
                                    String account = data.getAccount();
                                    String fwVersion = data.getBuiltinFirmwareVersion();
                                    String msVersion = data.getMSVersion();

                                    String usedSystemAccount = data.getUsedSystemAccount();
                                    String appVersion = data.getAppVersion();
                                    String socialSharing = data.getSocialSharing();
                                    String email = data.getEmail();
                                    String homes = data.getHomes();
                                    String recycle = data.getRecycle();
                                    String qsync = data.getQsync();
                                    String bluetooth = data.getBluetooth();
                                    String dlna = data.getDlna();
                                    String personalEmail = data.getPersonalEmail();
                                    String defaultUpload = data.getDefaultUpload();
                                    String scanMode = data.getScanMode();
                                    String writable = data.getWritable();
                                    String qdmsEnable = data.getQdmsEnable();
                                    String mediaLibraryEnable = data.getMediaLibraryEnable();
                                    // The return value is not used.
                                    data.getNeed2sv();
                                    String lost_phone = data.getLostPhone();
                                    String apiVersion = data.getApiVersion();
                                    mApiVersion = apiVersion;
                                    String cayinInstall = data.getCayinInstall();
                                    String cayinLicense = data.getCayinLicense();
                                    String mediaFolderCounts = data.getMediaFolderCounts();
                                    String createShareFolder = data.getCreateShareFolder();
                                    String CUID = data.getCuid();
                                    String displayModelName = data.getDisplayModelName();
                                    String systemModelName = data.getSystemModelName();

                                    loginInfo.setStatus(status);
                                    loginInfo.setIsAdmin(isAdmin);
                                    loginInfo.setUserId(userId);
                                    loginInfo.setSid(sid);
                                    loginInfo.setUpnp(upnpStatus);
                                    loginInfo.setLocalPlayback(localPlaybackStatus);
                                    loginInfo.setPlaylistManager(playlistManagerStatus);
                                    loginInfo.setInternetRadio(internetRadioStatus);
                                    loginInfo.setId3TagEditor(id3TagEditorStatus);
                                    loginInfo.setAccount(account);
                                    loginInfo.setBuiltinFirmwareVersion(fwVersion);
                                    loginInfo.setMsVersion(msVersion);
                                    loginInfo.setUsedSystemAccount(usedSystemAccount);
                                    loginInfo.setAppVersion(appVersion);
                                    loginInfo.setSocialSharing(socialSharing);
                                    loginInfo.setEmail(email);
                                    loginInfo.setHomes(homes);
                                    loginInfo.setRecycle(recycle);
                                    loginInfo.setQsync(qsync);
                                    loginInfo.setBluetooth(bluetooth);
                                    loginInfo.setDlna(dlna);
                                    loginInfo.setPersonalEmail(personalEmail);
                                    loginInfo.setDefaultUpload(defaultUpload);
                                    loginInfo.setScanMode(scanMode);
                                    loginInfo.setWritable(writable);
                                    loginInfo.setQdmsEnable(qdmsEnable);
                                    loginInfo.setMediaLibraryEnable(mediaLibraryEnable);
                                    loginInfo.setApiVersion(apiVersion);
                                    loginInfo.setCayinInstall(cayinInstall);
                                    loginInfo.setCayinLicense(cayinLicense);
                                    loginInfo.setMediaFolderCounts(mediaFolderCounts);
                                    loginInfo.setCreateShareFolder(createShareFolder);
                                    loginInfo.setCuid(CUID);
                                    loginInfo.setDisplayModelName(displayModelName);
                                    loginInfo.setSystemModelName(systemModelName);
                                    // A lost_phone value that does not parse is only printed. It
                                    // leaves the login result unchanged.
                                    if (lost_phone != null && !lost_phone.isEmpty()){
                                        try {
                                            controller.setLostPhone(Integer.parseInt(lost_phone));
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Login info is attached before the status is checked. Callers
                                    // therefore get it even when the login failed.
                                    result.setResultData(loginInfo);//for authentication info

                                    if (!TextUtils.isEmpty(status)) {
                                        // A non-numeric status throws. The inner catch reports
                                        // this as 88, after result data has already been set.
                                        int iStatus = Integer.parseInt(status);
                                        if (iStatus == 1) {
                                            // The checks run in order: an empty media folder count
                                            // wins over a disabled media library. Both compare
                                            // against "0" and assume non-null strings.
                                            if(mediaFolderCounts.equals("0")){
                                                errorType = 113;
                                            }else
                                            if(mediaLibraryEnable.equals("0")){
                                                errorType = 116;
                                            } else {
                                                errorType = 81;
                                            }
                                        } else if (iStatus == 0) {
                                            errorType = 80;
                                            // A rejected sid is cleared and the call recurses once
                                            // with the password. The recursion cannot loop,
                                            // because the sid is now empty and the second pass
                                            // cannot take this branch. Its finally block still
                                            // logs the end of the sid timing.
                                            if (loginBySystemSid) {
                                                DebugLog.log("==== loginBySystemSid && authentication failed): reset and login again by pw");
                                                setSystemSid("");
                                                return Authentication(server, port, serverInfo, timeout, controller);
                                            }
                                        } else if (iStatus == 2) {
                                            errorType = 114;
                                        } else if (iStatus == 3) {
                                            errorType = 115;
                                        }
                                    } else {
                                        errorType = 80;
                                    }
                                } else {
                                    result.setResultData(resultData[0]);
                                    errorType = 91;
                                }
                            } else {
                                errorType = 80;
                            }
                        } catch (Exception e) {
                            DebugLog.log(e);
                            errorType = 88;
                        }
                    } else {
                        errorType = 80;
                    }
                }
            } catch (Exception e) {
                DebugLog.log(e);
                errorType = 88;
            } finally {
                // Closes the same timing label opened above, chosen by which login path was taken.
                // If the method returned early because ezEncode gave null, no start was logged.
                if(loginBySystemSid) {
                    DebugLog.logLoginTimeEnd(String.format("QPKG Login Change Sid %s", server));
                }else {
                    DebugLog.logLoginTimeEnd(String.format("QPKG Login %s", server));
                }
            }
        } else {
            errorType = 90;
        }
        // Code 80 is used as "no change", so failures that left it at 80 do not overwrite an
        // earlier error.
        if ((controller != null) && (errorType != 80)) {
            controller.setErrorCode(errorType);
        }
        return result;
    }

    /**
     * Re-reads login info using an existing session sid. It returns null when the request fails or
     * the reply is missing, and a non-null result only for XML (81) or raw text (91). Unlike
     * Authentication, this path does not handle admin fallback, lost phone or status codes, and it
     * fills fewer fields.
     */
    public QTSHttpMusicAPIResult getLoginInfo(QCL_Session session, QBW_CommandResultController controller) {
        QTSHttpMusicAPIResult result = null;
        // error code 80 leaves the controller's error code untouched
        int errorCode = 80;
        if (session != null) {
            try {
                String msg = String.format(Locale.US, "://%s:%d/musicstation/api/as_login_api.php?act=login&sid=%s", session.getServerHost(), session.getPortInt(), session.getSid());
                DebugLog.log("Command msg -> " + msg);
                // Here SSL is decided by the session's scheme string, not by the "1" flag that
                // Authentication uses.
                boolean sslEnable = session.getSSL().equals("https://");
                final String[] resultData = Command_Execution(msg, timeout, controller, sslEnable, session.getServer());
                if (resultData == null) {
                    errorCode = 80;
                } else {
                    DebugLog.log("result[0]: "+resultData[0]);
                    if (resultData[0] != null) {
                        if(resultData[0].contains("QDocRoot")) {
                            result = new QTSHttpMusicAPIResult();
                            final XMLGettersSettersAsLogin getterSetters = new XMLGettersSettersAsLogin();
                            QCL_SaxXMLParser xmlSaxParser = new QCL_SaxXMLParser(resultData[0].getBytes(), getterSetters);
                            XMLGettersSettersAsLogin data = (XMLGettersSettersAsLogin) xmlSaxParser.getParseData();
                            AuthLoginResultInfo loginInfo = new AuthLoginResultInfo();
                            String status = data.getStatus();
                            String isAdmin = data.getIsAdmin();
                            String userId = data.getUserId();
                            String sid = data.getSID();
                            String upnpStatus = data.getUPNP();
                            String localPlaybackStatus = data.getLocalPlayback();
                            String playlistManagerStatus = data.getPlaylistManager();
                            String internetRadioStatus = data.getInternetRadio();
                            String id3TagEditorStatus = data.getID3TagEditor();
                            canMusicRemote = localPlaybackStatus.equals("1");
                            canPublicPlaylistManager = playlistManagerStatus.equals("1");
                            String account = data.getAccount();
                            String fwVersion = data.getBuiltinFirmwareVersion();
                            String msVersion = data.getMSVersion();

                            String usedSystemAccount = data.getUsedSystemAccount();
                            String appVersion = data.getAppVersion();
                            String socialSharing = data.getSocialSharing();
                            String email = data.getEmail();
                            String homes = data.getHomes();
                            String recycle = data.getRecycle();
                            String qsync = data.getQsync();

                            loginInfo.setStatus(status);
                            loginInfo.setIsAdmin(isAdmin);
                            loginInfo.setUserId(userId);
                            loginInfo.setSid(sid);
                            loginInfo.setUpnp(upnpStatus);
                            loginInfo.setLocalPlayback(localPlaybackStatus);
                            loginInfo.setPlaylistManager(playlistManagerStatus);
                            loginInfo.setInternetRadio(internetRadioStatus);
                            loginInfo.setId3TagEditor(id3TagEditorStatus);
                            loginInfo.setAccount(account);
                            loginInfo.setBuiltinFirmwareVersion(fwVersion);
                            loginInfo.setMsVersion(msVersion);
                            loginInfo.setUsedSystemAccount(usedSystemAccount);
                            loginInfo.setAppVersion(appVersion);
                            loginInfo.setSocialSharing(socialSharing);
                            loginInfo.setEmail(email);
                            loginInfo.setHomes(homes);
                            loginInfo.setRecycle(recycle);
                            loginInfo.setQsync(qsync);

                            result.setResultData(loginInfo);//for authentication info
                            errorCode = 81;
                        } else {
                            result = new QTSHttpMusicAPIResult();
                            result.setResultData(resultData[0]);
                            errorCode = 91;
                        }
                    } else {
                        errorCode = 80;
                    }
                }
            } catch (Exception e) {
                DebugLog.log(e);
                errorCode = 88;
            }
        } else {
            errorCode = 90;
        }

        if ((controller != null) && (errorCode != 80)) {
            controller.setErrorCode(errorCode);
        }
        return result;
    }

    public String[] Command_Execution(String msg, QBW_CommandResultController controller, boolean sslEnable, QCL_Server server) {
        // Uses the instance timeout and no extra request properties.
        return Command_Execution(msg, timeout, null, controller, sslEnable, server);
    }

    public String[] Command_Execution(String msg, int timeout, QBW_CommandResultController controller, boolean sslEnable, QCL_Server server) {
        return Command_Execution(msg, timeout, null, controller, sslEnable, server);
    }

    /**
     * Sends msg as a GET through Command_SSL when sslEnable is true, and through plain Command
     * otherwise. Both set the forwarded IP and the property map (which may be null) before
     * executing.
     */
    public String[] Command_Execution(String msg, int timeout, HashMap<String,String> propertyMap, QBW_CommandResultController controller, boolean sslEnable, QCL_Server server) {
        String[] resultData;
        if (sslEnable) {
            Command_SSL commandSSL = new Command_SSL(context, msg, timeout, server);
            commandSSL.setXForwardIp(mXForwardIp);
            commandSSL.setRequestPropertyMap(propertyMap);
            String sslCmd = commandSSL.getCommand();
            String noPasswordMsg = sslCmd;
            // noPasswordMsg cuts the query at "&id=" so the credentials part is dropped. For
            // example, "…act=login&id=u&password=p" becomes "…act=login". It is not read
            // afterward.
            if (sslCmd.contains("&id="))
                noPasswordMsg = sslCmd.substring(0, sslCmd.indexOf("&id="));
            resultData = commandSSL.execute("GET", controller);
        } else {
            Command command = new Command(context, msg, timeout, server);
            command.setXForwardIp(mXForwardIp);
            command.setRequestPropertyMap(propertyMap);
            String cmd = command.getCommand();
            String noPasswordMsg = cmd;
            if (cmd.contains("&id="))
                noPasswordMsg = cmd.substring(0, cmd.indexOf("&id="));
            resultData = command.execute("GET", controller);
        }
        return resultData;
     }

    public String[] Command_Execution(String msg, String query, QBW_CommandResultController controller, boolean sslEnable, QCL_Server server) {
        return Command_Execution(msg, query, timeout, null, controller, sslEnable, server );
    }

    public String[] Command_Execution(String msg, String query, int timeout, QBW_CommandResultController controller, boolean sslEnable, QCL_Server server) {
        return Command_Execution(msg, query, timeout, null, controller, sslEnable, server);
    }

    /**
     * POST form of Command_Execution, with query as the request body. The two branches call the
     * setters in different orders; both are done before execute.
     */
    public String[] Command_Execution(String msg, String query, int timeout, HashMap<String,String> propertyMap, QBW_CommandResultController controller, boolean sslEnable, QCL_Server server) {
        String[] resultData;
        if (sslEnable) {
            Command_SSL commandSSL = new Command_SSL(context, msg, query, timeout, server);
            commandSSL.setXForwardIp(mXForwardIp);
            commandSSL.setRequestPropertyMap(propertyMap);
            resultData = commandSSL.execute("POST", controller);
        } else {
            Command command = new Command(context, msg, query, timeout, server);
            command.setRequestPropertyMap(propertyMap);
            command.setXForwardIp(mXForwardIp);
            resultData = command.execute("POST", controller);
        }
        return resultData;
    }

    /**
     * Returns raw bytes. OutOfMemoryError is declared because large replies are read into memory.
     */
    public byte[] getBytes_Execution(String msg, QBW_CommandResultController controller, int timeout, boolean sslEnable, QCL_Server server) throws OutOfMemoryError, Exception {
        if (sslEnable) {
            Command_SSL commandSSL = new Command_SSL(context, msg, timeout, server);
            commandSSL.setXForwardIp(mXForwardIp);
            DebugLog.log("command-ssl -> " + commandSSL.getCommand());
            return commandSSL.getBytesFromServer(controller);
        } else {
            Command command = new Command(context, msg, timeout, server);
            command.setXForwardIp(mXForwardIp);
            DebugLog.log("command -> " + command.getCommand());
            return command.getBytesFromServer(controller);
        }
    }

    public Bitmap getBitmap_Execution(String msg, QBW_CommandResultController controller, int timeout, boolean sslEnable, String filePath, QCL_Server server) throws OutOfMemoryError, Exception {
        // A non-empty filePath is replaced by its SHA-256 hex string before being handed to
        // getBitmapExecute. Null or "" is passed through as is.
        if (filePath != null && !filePath.equals("")) {
            filePath = QCL_HashUtil.computeSha256HexString(filePath);
        }
        if (sslEnable) {
            Command_SSL commandSSL = new Command_SSL(context, msg, timeout, server);
            commandSSL.setXForwardIp(mXForwardIp);
            DebugLog.log("command-ssl -> " + commandSSL.getCommand());
            return commandSSL.getBitmapExecute(filePath, controller);
        } else {
            Command command = new Command(context, msg, timeout, server);
            command.setXForwardIp(mXForwardIp);
            DebugLog.log("command -> " + command.getCommand());
            return command.getBitmapExecute(filePath, controller);
        }
    }

}
