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
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersMediaList;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersMediaTool;
import com.lanmetro.common.library.datastruct.QCL_AudioEntry;
import com.lanmetro.common.library.datastruct.QCL_AudioListInfo;
import com.lanmetro.common.library.datastruct.QCL_DomainIPList;
import com.lanmetro.common.library.sdcard.QCL_File;
import com.lanmetro.common.library.util.QCL_PercentageListener;
import java.util.ArrayList;
import java.io.UnsupportedEncodingException;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersAdvTextSearchList;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersMediaList_Playlist;
import com.lanmetro.common.library.parser.QCL_DocXMLParser;
import java.util.List;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersAsLocalPlayback;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersAuthLogin;
import com.lanmetro.common.library.datastruct.multizone.QCL_MusicRemotePlaybackStatus;
import org.apache.commons.codec.binary.Base64;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersListRenders;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersDmcPlayerStatus;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersDmcPlayersList;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersBluetoothDeviceHistory;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersBluetoothDeviceStatus;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersBluetoothPairConnectDevice;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersBluetoothScanDevice;
import com.lanmetro.common.library.datastruct.QCL_CuidInfo;
import com.lanmetro.common.library.parser.QCL_JsonParser;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import org.json.JSONObject;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersShareFolderList;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersVolumeList;
import com.zendavel.qdk.util.HelpUtil;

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

    /**
     * Downloads into fileObj over Command_SSL or Command, depending on isHttps, and reports
     * progress to l. It returns whatever getFileExecute returns.
     */
    public int getFile_Execution(String path, int mTimeout, QCL_File fileObj, QCL_PercentageListener l, boolean isHttps, QCL_Server server) {
        if (isHttps) {
            final Command_SSL command_file = new Command_SSL(context, path, mTimeout, server);
            command_file.setXForwardIp(mXForwardIp);
            DebugLog.log("command-ssl -> " + command_file.getCommand());
            command_file.setPercentageListener(l);
            return command_file.getFileExecute(fileObj);
        } else {
            final Command command_file = new Command(context, path, mTimeout, server);
            command_file.setXForwardIp(mXForwardIp);
            DebugLog.log("command -> " + command_file.getCommand());
            command_file.setPercentageListener(l);
            return command_file.getFileExecute(fileObj);
        }
    }

    /**
     * Unlike the other overloads, this one takes its timeout from the field and always passes true
     * for the challenge flag.
     */
    public int getFile_Execution(String path, QCL_File fileObj, QCL_PercentageListener l, QBW_CommandResultController controller, boolean isHttps, QCL_Server server) {
        if (isHttps) {
            final Command_SSL command_file = new Command_SSL(context, path, timeout, server);
            command_file.setXForwardIp(mXForwardIp);
            DebugLog.log("command-ssl -> " + command_file.getCommand());
            command_file.setPercentageListener(l);
            return command_file.getFileExecute(fileObj, true, controller);
        } else {
            final Command command_file = new Command(context, path, timeout, server);
            command_file.setXForwardIp(mXForwardIp);
            DebugLog.log("command -> " + command_file.getCommand());
            command_file.setPercentageListener(l);
            return command_file.getFileExecute(fileObj, true, controller);
        }
    }

    /**
     * The fullest overload, in which the caller picks both the timeout and the challenge flag.
     */
    public int getFile_Execution(String path, int mTimeout, QCL_File fileObj, QCL_PercentageListener l, QBW_CommandResultController controller, boolean isHttps, boolean isChallenge, QCL_Server server) {
        if (isHttps) {
            final Command_SSL command_file = new Command_SSL(context, path, mTimeout, server);
            command_file.setXForwardIp(mXForwardIp);
            DebugLog.log("command-ssl -> " + command_file.getCommand());
            command_file.setPercentageListener(l);
            return command_file.getFileExecute(fileObj, isChallenge, controller);
        } else {
            final Command command_file = new Command(context, path, mTimeout, server);
            command_file.setXForwardIp(mXForwardIp);
            DebugLog.log("command -> " + command_file.getCommand());
            command_file.setPercentageListener(l);
            return command_file.getFileExecute(fileObj, isChallenge, controller);
        }
    }

    public QTSHttpMusicAPIResult getHostnameAndExternalIpAddress(QCL_Session session, QBW_CommandResultController controller) {
        // Uses the field timeout, which is -1 unless changed.
        return getHostnameAndExternalIpAddress(session, controller, timeout);
    }

    /**
     * Fetches the NAS address details (LAN IPs, cloud name, DDNS, external IP and ports) into a
     * QCL_DomainIPList. The timeout parameter here shadows the field.
     */
    public QTSHttpMusicAPIResult getHostnameAndExternalIpAddress(QCL_Session session, QBW_CommandResultController controller, int timeout) {
        QTSHttpMusicAPIResult result = null;
        int iErrorCode = 80;
        // With no session nothing is sent; the controller gets code 90 and null is returned.
        if (session == null) {
            if (controller != null) {
                controller.setErrorCode(90);
            }
            return null;
        }
        try {
            boolean isHttps = session.getSSL().equals("https://");
            // The command string starts at "://" with no scheme in front; whether HTTPS is used is
            // passed separately as isHttps.
            String strCmd = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=get_ip_list&sid=%s", session.getServerHost(), session.getPortInt(), session.getSid());
            String[] result_data = Command_Execution(strCmd, timeout, controller, isHttps, session.getServer());
            if (result_data == null || result_data[0] == null) {
                iErrorCode = 80;
            } else {
                // Only a reply containing QDocRoot is parsed. Anything else reports code 91 and
                // returns null.
                if (result_data[0].contains("QDocRoot")) {
                    result = new QTSHttpMusicAPIResult();
                    XMLGettersSettersMediaTool gettersSettersMediaTool = new XMLGettersSettersMediaTool();
                    Object obj = new QCL_SaxXMLParser(result_data[0].getBytes(), gettersSettersMediaTool).getParseData();
                    gettersSettersMediaTool = (XMLGettersSettersMediaTool) obj;
                    QCL_DomainIPList tmpObj = new QCL_DomainIPList();
                    tmpObj.setStatus(gettersSettersMediaTool.getStatus());
                    // A non-empty LAN IP list takes precedence. Otherwise a single non-empty LAN
                    // IP is wrapped in a one-item list. If neither is present, the LAN IPs are
                    // left unset.
                    if (gettersSettersMediaTool.getLanIPs() != null && !gettersSettersMediaTool.getLanIPs().isEmpty()) {
                        tmpObj.setLanIPs(gettersSettersMediaTool.getLanIPs());
                    } else if (!TextUtils.isEmpty(gettersSettersMediaTool.getLanIP())) {
                        final String lanIp = gettersSettersMediaTool.getLanIP();
                        // The double-brace initializer makes an anonymous ArrayList subclass that
                        // captures lanIp, which is why it is final.
                        tmpObj.setLanIPs(new ArrayList<String>() {{
                            add(lanIp);
                        }});
                    }
                    tmpObj.setMyCloudNas(gettersSettersMediaTool.getMyCloudNas());
                    tmpObj.setDdnsList(gettersSettersMediaTool.getDdnsList());
                    tmpObj.setExtIP(gettersSettersMediaTool.getExtIP());
                    tmpObj.setInnerPort(gettersSettersMediaTool.getInnerPort());
                    tmpObj.setInnerPortSsl(gettersSettersMediaTool.getInnerPortSsl());
                    tmpObj.setExternalPort(gettersSettersMediaTool.getExternalPort());
                    tmpObj.setExternalPortSsl(gettersSettersMediaTool.getExternalPortSsl());
                    result.setResultData(tmpObj);
                    iErrorCode = 81;
                }else{
                    iErrorCode = 91;
                }
            }
        } catch (Exception e) {
            // Any exception, including a parse or cast failure, reports code 88. The result may
            // already be non-null with no data set.
            DebugLog.log(e);
            iErrorCode = 88;
        }

        // Code 80 is the starting value and is never passed to the controller, so a missing reply
        // leaves whatever code the controller already holds.
        if (controller != null) {
            if (iErrorCode != 80) {
                controller.setErrorCode(iErrorCode);
            }
        }
        return result;
    }

    /**
     * Passes a null header map, so no extra headers are sent.
     */
    private QTSHttpMusicAPIResult getMediaList(String strCmd, QCL_Session session, QBW_CommandResultController controller, int timeout) {
        return getMediaList(strCmd, null, session, controller, timeout);
    }

    /**
     * Runs a media-list command and turns the XML reply into a QCL_AudioListInfo of QCL_AudioEntry
     * items. The result is null for a missing or non-XML reply. The controller gets 81 on success,
     * 89 for a non-"1" status, 88 on any exception, and 90 or 91 for bad input or a non-XML reply.
     */
    private QTSHttpMusicAPIResult getMediaList(String strCmd, HashMap<String, String> xFor, QCL_Session session, QBW_CommandResultController controller, int timeout) {
        QTSHttpMusicAPIResult result = null;
        int iErrorCode = 80;

        // A null or empty command is rejected like a null session, with code 90.
        if (session == null || strCmd == null || strCmd.equals("")) {
            if (controller != null) {
                controller.setErrorCode(90);
            }
            return null;
        }

        try {
            boolean isHttps = session.getSSL().equals("https://");
            String[] result_data;
            DebugLog.log("Command msg -> " + strCmd);
            result_data = Command_Execution(strCmd, timeout, xFor, controller, isHttps, session.getServer());

            // No reply: no error code is reported
            if (result_data == null) {
                return null;
            }
            DebugLog.log("result[0]: " + result_data[0]);
            if (result_data[0] == null) {
                return null;
            }
            // A reply without QDocRoot is not parsed. It reports code 91 at once and returns null.
            if (!result_data[0].contains("QDocRoot")) {
                if (controller != null) {
                    controller.setErrorCode(91);
                }
                return null;
            }
            result = new QTSHttpMusicAPIResult();

            XMLGettersSettersMediaList gettersSettersMediaList = new XMLGettersSettersMediaList();
            // getBytes() uses the platform default charset to encode the reply before SAX parsing.
            Object obj = new QCL_SaxXMLParser(result_data[0].getBytes(), gettersSettersMediaList).getParseData();
            gettersSettersMediaList = (XMLGettersSettersMediaList) obj;

            // Only status "1" builds the list. Any other status gives code 89, and the result is
            // returned with no data set. A null status throws and ends as code 88.
            if (gettersSettersMediaList.getStatus().equals("1")) {

                int datacount = gettersSettersMediaList.getDataCount();
                int totalCount;
                int pageSize;
                int currentPage;

                QCL_AudioListInfo tmpObj = new QCL_AudioListInfo();
                // Missing counts fall back in a chain: total count comes from the data count, and
                // page size comes from the total. For example, a blank total and page size with a
                // data count of 25 give total 25, page size 25 and page 1.
                if (gettersSettersMediaList.getTotalCounts() != null && !gettersSettersMediaList.getTotalCounts().equals("")) {
                    // A non-numeric count throws NumberFormatException, which is caught below as
                    // code 88. The result object created above is then returned without data.
                    totalCount = Integer.parseInt(gettersSettersMediaList.getTotalCounts());
                } else {
                    totalCount = datacount;
                }
                if (gettersSettersMediaList.getPageSize() != null && !gettersSettersMediaList.getPageSize().equals("")) {
                    pageSize = Integer.parseInt(gettersSettersMediaList.getPageSize());
                } else {
                    pageSize = totalCount;
                }
                if (gettersSettersMediaList.getCurrentPage() != null && !gettersSettersMediaList.getCurrentPage().equals("")) {
                    currentPage = Integer.parseInt(gettersSettersMediaList.getCurrentPage());
                } else {
                    currentPage = 1;
                }
                // A zero page size forces the page to 0. For example, blank page size and total
                // count with a data count of 0 give a page size of 0 and page 0 instead of 1.
                if (pageSize == 0) {
                    currentPage = 0;
                }

                ArrayList<QCL_AudioEntry> audioEntryList = new ArrayList<>();
                // The loop length comes from the data count, not from the sizes of the field
                // lists.
                if (datacount > 0) {
                    for (int i = 0; i < datacount; i++) {
                        String file_name = "";
                        String file_type = "";
                        String file_ext = "";
                        String linkid = "";
                        String songid = "";
                        String coverid = "";
                        String Time = "";
                        String title = "";
                        String artist = "";
                        String album = "";
                        String tracknum = "";
                        String genre = "";
                        String year = "";
                        String favorite = "";
                        String path = "";
                        String albumartist = "";
                        String url = "";
                        String format_id = "";
                        String media_type = "";
                        String filepath = "";
                        String did = "";
                        String rating = "";
                        String iorder_nr = "";
                        String use_count = "";
                        String public_value = "";
                        String disc = "";
                        String order = "";
                        String prefix = "";
                        String filesize = "";
                        String realpath = "";
                        String pl_id = "";

                        if (gettersSettersMediaList.getFileName().size() > 0)
                            file_name = gettersSettersMediaList.getFileName().get(i);

                        if (gettersSettersMediaList.getFileType().size() > 0)
                            file_type = gettersSettersMediaList.getFileType().get(i);

                        if (gettersSettersMediaList.getExtension().size() > 0)
                            file_ext = gettersSettersMediaList.getExtension().get(i);

                        if (gettersSettersMediaList.getLinkID().size() > 0)
                            linkid = gettersSettersMediaList.getLinkID().get(i);

                        if (gettersSettersMediaList.getSongID().size() > 0)
                            songid = gettersSettersMediaList.getSongID().get(i);

                        // An empty image-path list yields "" for every entry.
                        String strTmp = gettersSettersMediaList.getImagePath().size() > 0 ? gettersSettersMediaList.getImagePath().get(i) : "";
                        // The formatted cover URL is not used; the raw image path is kept below
                        String.format(Locale.US, (isHttps ? "https" : "http") + "://%s:%d/musicstation/" + strTmp, session.getServerHost(), session.getPortInt());

                        if (gettersSettersMediaList.getImagePath().size() > 0) {
                            coverid = gettersSettersMediaList.getImagePath().get(i);
                        }
                        if (gettersSettersMediaList.getAudioPlayTime().size() > 0) {
                            Time = gettersSettersMediaList.getAudioPlayTime().get(i);
                        }
                        if (gettersSettersMediaList.getTitle().size() > 0) {
                            title = gettersSettersMediaList.getTitle().get(i);
                        }
                        if (gettersSettersMediaList.getArtist().size() > 0) {
                            artist = gettersSettersMediaList.getArtist().get(i);
                        }
                        if (gettersSettersMediaList.getAlbum().size() > 0) {
                            album = gettersSettersMediaList.getAlbum().get(i);
                        }
                        if (gettersSettersMediaList.getTrackNumber().size() > 0) {
                            tracknum = gettersSettersMediaList.getTrackNumber().get(i);
                        }
                        if (gettersSettersMediaList.getGenre().size() > 0) {
                            genre = gettersSettersMediaList.getGenre().get(i);
                        }
                        if (gettersSettersMediaList.getYear().size() > 0) {
                            year = gettersSettersMediaList.getYear().get(i);
                        }
                        if (gettersSettersMediaList.getFavorite().size() > 0) {
                            favorite = gettersSettersMediaList.getFavorite().get(i);
                        }
                        path = String.format(Locale.US, (isHttps ? "https" : "http") + "://%s:%d/musicstation/api/as_get_file_api.php?sid=%s&f=%s&ext=%s&from=gphone", session.getServerHost(), session.getPortInt(), session.getSid(), linkid, file_ext);
                        if (gettersSettersMediaList.getAlbumArtist().size() > 0) {
                            albumartist = gettersSettersMediaList.getAlbumArtist().get(i);
                        }
                        if (gettersSettersMediaList.getURL().size() > 0) {
                            url = gettersSettersMediaList.getURL().get(i);
                        }
                        if (gettersSettersMediaList.getFormatId().size() > 0) {
                            format_id = gettersSettersMediaList.getFormatId().get(i);
                        }
                        if (gettersSettersMediaList.getMediaType().size() > 0) {
                            media_type = gettersSettersMediaList.getMediaType().get(i);
                        }
                        if (gettersSettersMediaList.getFilePath().size() > 0) {
                            filepath = gettersSettersMediaList.getFilePath().get(i);
                        }
                        // From here on most fields check size() > i, so a list shorter than the
                        // data count leaves "" for the later entries.
                        if (gettersSettersMediaList.getDid().size() > i) {
                            did = gettersSettersMediaList.getDid().get(i);
                        }
                        if (gettersSettersMediaList.getRating().size() > i) {
                            rating = gettersSettersMediaList.getRating().get(i);
                        }
                        if (gettersSettersMediaList.getIOrderNr().size() > i) {
                            iorder_nr = gettersSettersMediaList.getIOrderNr().get(i);
                        }
                        if (gettersSettersMediaList.getUseCount().size() > i) {
                            use_count = gettersSettersMediaList.getUseCount().get(i);
                        }
                        if (gettersSettersMediaList.getPublicValue().size() > 0) {
                            public_value = gettersSettersMediaList.getPublicValue().get(i);
                        }
                        if (gettersSettersMediaList.getDisc().size() > i) {
                            disc = gettersSettersMediaList.getDisc().get(i);
                        }
                        if (gettersSettersMediaList.getOrder().size() > i) {
                            order = gettersSettersMediaList.getOrder().get(i);
                        }
                        if (gettersSettersMediaList.getPrefix().size() > i) {
                            prefix = gettersSettersMediaList.getPrefix().get(i);
                        }
                        if (gettersSettersMediaList.getFileSize().size() > i) {
                            filesize = gettersSettersMediaList.getFileSize().get(i);
                        }
                        if (gettersSettersMediaList.getRealPath().size() > i) {
                            realpath = gettersSettersMediaList.getRealPath().get(i);
                        }
                        if (gettersSettersMediaList.getPlId().size() > i) {
                            pl_id = gettersSettersMediaList.getPlId().get(i);
                        }
                        QCL_AudioEntry audio_entry = new QCL_AudioEntry();

                        audio_entry.setFileName(file_name);
                        audio_entry.setFileType(file_type);
                        audio_entry.setExtension(file_ext);
                        audio_entry.setLinkID(linkid);
                        audio_entry.setSongID(songid);
                        audio_entry.setImagePath(coverid);
                        audio_entry.setAudioPlayTime(Time);
                        audio_entry.setTitle(title);
                        audio_entry.setArtist(artist);
                        audio_entry.setAlbum(album);
                        audio_entry.setTrackNumber(tracknum);
                        audio_entry.setGenre(genre);
                        audio_entry.setYear(year);
                        audio_entry.setFavorite(favorite);
                        audio_entry.setPath(path);
                        audio_entry.setAlbumArtist(albumartist);
                        audio_entry.setUrl(url);
                        audio_entry.setFormatID(format_id);
                        audio_entry.setMediaType(media_type);
                        audio_entry.setFilePath(filepath);
                        audio_entry.setDid(did);
                        audio_entry.setRating(rating);
                        audio_entry.setiOrderNr(iorder_nr);
                        audio_entry.setUseCount(use_count);
                        audio_entry.setPublicValue(public_value);
                        audio_entry.setDisc(disc);
                        audio_entry.setOrder(order);
                        audio_entry.setPrefix(prefix);
                        audio_entry.setFileSize(filesize);
                        audio_entry.setRealPath(realpath);
                        audio_entry.setPlId(pl_id);

                        audioEntryList.add(audio_entry);
                    }
                }
                // A total of 0, whether sent or derived, is replaced by the number of entries
                // actually built.
                if (totalCount == 0) {
                    totalCount = audioEntryList.size();
                }
                tmpObj.setTotalCounts(totalCount);
                tmpObj.setCurPage(currentPage);
                tmpObj.setPageSize(pageSize);
                tmpObj.setAudioEntryList(audioEntryList);
                result.setResultData(tmpObj);
                iErrorCode = 81;
            } else {
                iErrorCode = 89;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            iErrorCode = 88;
        }

        if (controller != null) {
            if (iErrorCode != 80) {
                controller.setErrorCode(iErrorCode);
            }
        }

        return result;
    }

public QTSHttpMusicAPIResult getRandomSongList(QCL_Session session, QBW_CommandResultController controller, int counts){
        return getRandomSongList(session, controller, counts, timeout);
    }
    public QTSHttpMusicAPIResult getRandomSongList(QCL_Session session, QBW_CommandResultController controller, int counts, int timeout) {
        //get random songs list
        //act=random&type=songs&sid={sid}&counts=(integer like 10)

        String urlCmdSquence = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=random&type=songs&sid=%s&counts=%d",
                session.getServerHost(), session.getPortInt(), session.getSid(), counts);

        return getMediaList(urlCmdSquence,session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getRandomOneArtistSongList(QCL_Session session, QBW_CommandResultController controller){
        return getRandomOneArtistSongList(session,controller,timeout);
    }
    public QTSHttpMusicAPIResult getRandomOneArtistSongList(QCL_Session session, QBW_CommandResultController controller,int timeout) {
        //get random songs by one artist list
        //act=random&type=artist_songs&sid={sid}

        String urlCmdSquence = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=random&type=artist_songs&sid=%s",
                session.getServerHost(), session.getPortInt(), session.getSid());

        return getMediaList(urlCmdSquence,session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getRandomOneAlbumSongList(QCL_Session session, QBW_CommandResultController controller){
        return getRandomOneAlbumSongList(session, controller, timeout);
    }
    public QTSHttpMusicAPIResult getRandomOneAlbumSongList(QCL_Session session, QBW_CommandResultController controller, int timeout) {
        //get random songs by one album list
        //act=random&type=album_songs&sid={sid}

        String urlCmdSquence = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=random&type=album_songs&sid=%s",
                session.getServerHost(), session.getPortInt(), session.getSid());

        return getMediaList(urlCmdSquence,session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getRandomArtists(QCL_Session session, QBW_CommandResultController controller, int counts){
        return getRandomArtists(session, controller, counts,timeout);
    }
    public QTSHttpMusicAPIResult getRandomArtists(QCL_Session session, QBW_CommandResultController controller, int counts , int timeout) {
        //get random artist list
        //act=random&type=artist&sid={sid}&counts=(integer like 10)

        String urlCmdSquence = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=random&type=artist&sid=%s&counts=%d",
                session.getServerHost(), session.getPortInt(), session.getSid(), counts);

        return getMediaList(urlCmdSquence,session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getRandomAlbums(QCL_Session session, QBW_CommandResultController controller, int counts){
        return getRandomAlbums(session, controller, counts,timeout);
    }
    public QTSHttpMusicAPIResult getRandomAlbums(QCL_Session session, QBW_CommandResultController controller,int counts,int timeout) {
        //get random album list
        //act=random&type=album&sid={sid}&counts=(integer like 10)

        String urlCmdSquence = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=random&type=album&sid=%s&counts=%d",
                session.getServerHost(), session.getPortInt(), session.getSid(), counts);

        return getMediaList(urlCmdSquence,session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getRandomGenre(QCL_Session session, QBW_CommandResultController controller, int counts){
        return getRandomGenre(session, controller, counts,timeout);
    }
    public QTSHttpMusicAPIResult getRandomGenre(QCL_Session session, QBW_CommandResultController controller, int counts, int timeout) {
        //get random genre list
        //act=random&type=genre&sid={sid}&counts=(integer like 5)

        String urlCmdSquence = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=random&type=genre&sid=%s&counts=%d",
                session.getServerHost(), session.getPortInt(), session.getSid(),counts);

        return getMediaList(urlCmdSquence,session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getSearchPrivateCollectionSongList(QCL_Session session, QBW_CommandResultController controller, int pagesize, int currpage, String searchMediaFolder, String searchType) {
        // Same search as the public one, but with type=userhome; the format's argument order must
        // match getSearchSongList's String.format call.
        return getSearchSongList(session,controller,"://%s:%d/musicstation/api/medialist_api.php?act=search&type=userhome&q=%s&qt=%s&sid=%s" ,pagesize,currpage,searchMediaFolder,searchType,timeout);
    }

    public QTSHttpMusicAPIResult getSearchQsyncSongList(QCL_Session session, QBW_CommandResultController controller, int pagesize, int currpage, String searchMediaFolder, String searchType) {
        // Same search with type=qsync; argument order host, port, q, qt, sid is fixed by the
        // shared formatter.
        return getSearchSongList(session,controller,"://%s:%d/musicstation/api/medialist_api.php?act=search&type=qsync&q=%s&qt=%s&sid=%s" ,pagesize,currpage,searchMediaFolder,searchType,timeout);
    }

    public QTSHttpMusicAPIResult getSearchSongList(QCL_Session session, QBW_CommandResultController controller, int pagesize, int currpage, String searchMediaFolder, String searchType) {
        return getSearchSongList(session,controller,"://%s:%d/musicstation/api/medialist_api.php?act=search&type=public&q=%s&qt=%s&sid=%s" ,pagesize,currpage,searchMediaFolder,searchType,timeout);
    }

    /**
     * urlFormat must hold exactly %s, %d, %s, %s, %s in that order (host, port, encoded query,
     * search type, sid), or String.format throws or fills the wrong fields.
     */
    public QTSHttpMusicAPIResult getSearchSongList(QCL_Session session, QBW_CommandResultController controller,String urlFormat,int pagesize, int currpage, String searchMediaFolder, String searchType, int timeout) {

        //search songs
        //act=search&type=public&q=(string)&qt=(string)&sid={sid}

        String urlCmdSpecialSequence ="";
        // Both the query and the search type are required; either null sets error code 90 and
        // returns null without a request.
        if(searchMediaFolder != null && searchType != null)
        {
            try
            {
                // Only the query is URL-encoded; searchType and sid are inserted as given, so they
                // must already be URL-safe.
                urlCmdSpecialSequence = String.format(Locale.US, urlFormat,
                        session.getServerHost(), session.getPortInt(), URLEncoder.encode(searchMediaFolder, "UTF-8"), searchType, session.getSid());
                // Paging is only added for a positive page size; a negative page is sent as 0,
                // e.g. pagesize=20, currpage=-1 gives "&pagesize=20&currpage=0".
                if(pagesize > 0)
                    urlCmdSpecialSequence = urlCmdSpecialSequence + "&pagesize=" + pagesize + "&currpage=" + (currpage<0?0:currpage);
            }
            catch (UnsupportedEncodingException e) {
                // On an encoding failure the URL stays the empty string, and getMediaList below is
                // still called with it.
                DebugLog.log(e);
            }
            return getMediaList(urlCmdSpecialSequence, session, controller, timeout);
        }
        else
        {
            if(controller != null)
                controller.setErrorCode(90);
            return null;
        }
    }

    public QTSHttpMusicAPIResult getSearchTuneinRadio(QCL_Session session, QBW_CommandResultController controller, String searchMediaFolder, String orderBy, String sortDirection){
        QTSHttpMusicAPIResult result = null;
        String urlCmdSpecialSequence = "";
        // Only the query is required here; a null query sets error code 90 and returns null.
        if(searchMediaFolder != null)
        {
            try {
                urlCmdSpecialSequence = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=search&type=tunein&q=%s&sid=%s",
                        session.getServerHost(), session.getPortInt(), URLEncoder.encode(searchMediaFolder, "UTF-8"), session.getSid());
                // TextUtils.isEmpty skips both null and "" here, unlike the advanced search, which
                // only checks for null.
                if(!TextUtils.isEmpty(orderBy)){
                    // orderBy and sortDirection are appended without encoding, so they must
                    // already be URL-safe.
                    urlCmdSpecialSequence += "&sortBy=" + orderBy ;
                }
                if(!TextUtils.isEmpty(sortDirection)){
                    urlCmdSpecialSequence += "&desc="+sortDirection ;
                }
                // The request runs inside the try, so any exception thrown by getMediaList is also
                // mapped to error code 88 and a null result.
                result = getMediaList(urlCmdSpecialSequence,session, controller,timeout);
            } catch (UnsupportedEncodingException e) {
                // Error code 99 marks an encoding failure; 88 below covers any other exception.
                DebugLog.log(e);
                if(controller != null)
                    controller.setErrorCode(99);
                return null;
            } catch (Exception e){
                DebugLog.log(e);
                if(controller != null)
                    controller.setErrorCode(88);
                return null;
            }

        }
        else
        {
            if(controller != null)
                controller.setErrorCode(90);
            return null;
        }
        return result;
    }

    public QTSHttpMusicAPIResult getAdvanceSearchList(QCL_Session session, QBW_CommandResultController controller,
                                                      int pagesize, int currpage ,String orderBy, String sortDirection, SmartPlaylistConfig config){
        QTSHttpMusicAPIResult result = null;
        String urlCmdSpecialSequence = "";
        // A null config sets error code 90 and returns null with no request.
        if(config != null)
        {
            try {
                String folder = config.getFolder();
                // Every filter passed to URLEncoder.encode must be non-null: a null throws, which
                // the generic catch turns into error code 88.
                String title = URLEncoder.encode(config.getTitleFilter(), "UTF-8");
                String artist = URLEncoder.encode(config.getArtistFilter(), "UTF-8");
                String album = URLEncoder.encode(config.getAlbumFilter(), "UTF-8");
                String genre = URLEncoder.encode(config.getGenreFilter(), "UTF-8");
                // Folder, year and rating are inserted without encoding, so they must already be
                // URL-safe.
                String year = config.getYearFilter();
                String yearOp = URLEncoder.encode(config.getYearOperator(), "UTF-8");
                String rating = config.getRatingFilter();
                String ratingOp = URLEncoder.encode(config.getRatingOperator(), "UTF-8");

                // The order of the query parameters must follow the argument list exactly: sid,
                // folder, title, artist, album, genre, rating, rating_operator, year,
                // year_operator.
                urlCmdSpecialSequence = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=advance_search&sid=%s&folder=%s&title=%s&artist=%s&album=%s&genre=%s&rating=%s&rating_operator=%s&year=%s&year_operator=%s"
                        ,session.getServerHost(), session.getPortInt(), session.getSid(), folder, title, artist, album, genre, rating, ratingOp, year, yearOp);
                // Paging is added only when pagesize is positive, with a negative page sent as 0.
                if(pagesize > 0)
                    urlCmdSpecialSequence = urlCmdSpecialSequence + "&pagesize=" + pagesize + "&currpage=" + (currpage<0?0:currpage);
                // Only null is skipped here, so an empty orderBy or sortDirection still appends an
                // empty "&sortBy=" or "&desc=".
                if(orderBy != null){
                    urlCmdSpecialSequence += "&sortBy=" + orderBy ;
                }
                if(sortDirection != null){
                    urlCmdSpecialSequence += "&desc="+sortDirection ;
                }
                result = getMediaList(urlCmdSpecialSequence,session, controller,timeout);
            } catch (UnsupportedEncodingException e) {
                DebugLog.log(e);
                if(controller != null)
                    controller.setErrorCode(99);
                return null;
            } catch (Exception e){
                DebugLog.log(e);
                if(controller != null)
                    controller.setErrorCode(88);
                return null;
            }
        }
        else
        {
            if(controller != null)
                controller.setErrorCode(90);
            return null;
        }
        return result;
    }

    /**
     * Runs an advanced text search for the given type. It sets an error code on the controller
     * when one is given: 81 on success, 88 on exception, 89 on bad status, 90 on an unsupported
     * type, 91 on an unexpected reply. It returns null on request failure, or a result with no
     * data on a parse or status failure.
     */
    public QTSHttpMusicAPIResult getAdvanceTextSearchList(QCL_Session session, QBW_CommandResultController controller, QtsMusicStationDefineValue.AdvancedTextSearchType type, String key, String album_id, String artist_id, int pagesize, int currpage, String sortby, String desc) {
        String target = "";
        String command;
        boolean isSSL;
        String[] ret;
        QTSHttpMusicAPIResult apiresult;
        try {
            switch (type) {
                case KEYWORD:
                    target = "keyword";
                    break;
                case SONGS:
                    target = "songs";
                    break;
                case ALBUM:
                    target = "album";
                    break;
                case ARTIST:
                    target = "artist";
                    break;
                // Before API 2.1, the album and artist detail views use their own list calls
                // instead of the search request.
                case ALBUM_DETAIL:
                    // API 2.1 and later serve the detail views through the search request
                    if (QCL_FirmwareParserUtil.compareAPPversion("2.1", this.mApiVersion) >= 0) {
                        target = "songs";
                        break;
                    } else {
                        return getAlbumDetailInfoList(session, controller, album_id, pagesize, currpage, sortby, desc);
                    }
                case ARTIST_DETAIL:
                    if (QCL_FirmwareParserUtil.compareAPPversion("2.1", this.mApiVersion) >= 0) {
                        target = "album";
                        break;
                    } else {
                        return getArtistDetailAlbumList(session, controller, artist_id, pagesize, currpage, sortby, desc);
                    }
                case ARTIST_DETAIL_SONGS:
                    target = "songs";
                    break;
            }
            // The command has no scheme; the request helper gets isSSL and the server separately.
            // A null key makes URLEncoder throw, which the catch reports as error 88 with a null
            // result.
            command = String.format(Locale.US, "://%s:%d/musicstation/api/search.php?sid=%s&type=%s&keyword=%s", new Object[]{session.getServerHost(), Integer.valueOf(session.getPortInt()), session.getSid(), target, URLEncoder.encode(key, "UTF-8")});
            // Paging parameters are only added for a positive page size; a negative currpage is
            // clamped to 0.
            if (pagesize > 0) {
                if (pagesize < 0) {
                    pagesize = 0;
                }
                if (currpage < 0) {
                    currpage = 0;
                }
                command = command + "&pagesize=" + pagesize + "&currpage=" + currpage;
            }
            // From API 2.1 on, every search asks for all result categories; the per-category
            // totals read back at lines 198-200 come from this response.
            if (QCL_FirmwareParserUtil.compareAPPversion("2.1", this.mApiVersion) >= 0) {
                command = command + "&target=all";
            }
            // The list-style types are sent through getMediaList, so they never reach the XML
            // parsing below.
            if (type == QtsMusicStationDefineValue.AdvancedTextSearchType.SONGS || type == QtsMusicStationDefineValue.AdvancedTextSearchType.ALBUM || type == QtsMusicStationDefineValue.AdvancedTextSearchType.ARTIST || type == QtsMusicStationDefineValue.AdvancedTextSearchType.ALBUM_DETAIL || type == QtsMusicStationDefineValue.AdvancedTextSearchType.ARTIST_DETAIL || type == QtsMusicStationDefineValue.AdvancedTextSearchType.ARTIST_DETAIL_SONGS) {
                // Below API 2.1, ALBUM_DETAIL and ARTIST_DETAIL returned early through the
                // dedicated detail calls, so the id filters only apply from 2.1 on.
                // ARTIST_DETAIL_SONGS has no such fallback and is sent without artistid on older
                // APIs.
                if (type == QtsMusicStationDefineValue.AdvancedTextSearchType.ALBUM_DETAIL && QCL_FirmwareParserUtil.compareAPPversion("2.1", this.mApiVersion) >= 0) {
                    command = command + "&albumid=" + album_id;
                }
                if ((type == QtsMusicStationDefineValue.AdvancedTextSearchType.ARTIST_DETAIL || type == QtsMusicStationDefineValue.AdvancedTextSearchType.ARTIST_DETAIL_SONGS) && QCL_FirmwareParserUtil.compareAPPversion("2.1", this.mApiVersion) >= 0) {
                    command = command + "&artistid=" + artist_id;
                }
                // Here null and empty sort values are both skipped, while getFolderList skips only
                // null.
                if (sortby != null && !sortby.isEmpty()) {
                    command = command + "&sortBy=" + sortby;
                }
                if (desc != null && !desc.isEmpty()) {
                    command = command + "&desc=" + desc;
                }
                return getMediaList(command, session, controller, this.timeout);
            } else if (type != QtsMusicStationDefineValue.AdvancedTextSearchType.KEYWORD) {
                if (controller != null) {
                    controller.setErrorCode(90);
                }
                return null;
            }
            // Only the KEYWORD type reaches this point; every other type has already returned
            // through getMediaList or with error 90.
            isSSL = session.getSSL().equals("https://");
            DebugLog.log("Command msg -> " + command);
            ret = Command_Execution(command, this.timeout, controller, isSSL, session.getServer());
            if (ret == null) {
                return null;
            }
            DebugLog.log("result[0]: " + ret[0]);
            if (ret[0] == null) {
                return null;
            }
            // A reply without a QDocRoot element is not the expected XML and is reported as error
            // 91.
            if (!ret[0].contains("QDocRoot")) {
                if (controller == null) {
                    return null;
                }
                controller.setErrorCode(91);
                return null;
            }
            apiresult = new QTSHttpMusicAPIResult();
        } catch (Exception e) {
            DebugLog.log(e);
            if (controller != null) {
                controller.setErrorCode(88);
            }
            return null;
        }
        try {
            // This second try block exists so that parse failures still return the non-null
            // apiresult with error 88, while failures before parsing return null.
            XMLGettersSettersAdvTextSearchList xgsList = (XMLGettersSettersAdvTextSearchList) new QCL_SaxXMLParser(ret[0].getBytes(), new XMLGettersSettersAdvTextSearchList()).getParseData();
            // Any status other than "1" returns an empty result object rather than null, with
            // error 89 set.
            if (!xgsList.getStatus().equals("1")) {
                if (controller != null) {
                    controller.setErrorCode(89);
                }
                return apiresult;
            }
            int totalCount = 0;
            QCL_AudioListInfo Info = new QCL_AudioListInfo();
            for (int i = 0; i < xgsList.getDataCountAry().size(); i++) {
                totalCount += ((Integer) xgsList.getDataCountAry().get(i)).intValue();
            }
            ArrayList<QCL_AudioEntry> audioInfoList = new ArrayList<>();
            // The row count is the sum of the per-category data counts, not the length of any one
            // field list. A field list shorter than that count yields "" for the missing rows
            // instead of throwing, e.g. counts 3+2 give 5 entries even if only 4 titles came back.
            for (int i2 = 0; i2 < totalCount; i2++) {
                QCL_AudioEntry audioEntry = new QCL_AudioEntry();
                String newFileName = xgsList.getFileName().size() > i2 ? (String) xgsList.getFileName().get(i2) : "";
                String newFileType = xgsList.getFileType().size() > i2 ? (String) xgsList.getFileType().get(i2) : "";
                String newExtension = xgsList.getExtension().size() > i2 ? (String) xgsList.getExtension().get(i2) : "";
                String newLinkID = xgsList.getLinkID().size() > i2 ? (String) xgsList.getLinkID().get(i2) : "";
                String songID = xgsList.getSongID().size() > i2 ? (String) xgsList.getSongID().get(i2) : "";
                // The image URL is built here but never stored; the entry keeps the raw relative
                // imagePath from line 139.
                String newImagePath = String.format(Locale.US, new StringBuilder().append(isSSL ? "https" : "http").append("://%s:%d/musicstation/").toString() + (xgsList.getImagePath().size() > i2 ? (String) xgsList.getImagePath().get(i2) : ""), new Object[]{session.getServerHost(), Integer.valueOf(session.getPortInt())});
                String imagePath = xgsList.getImagePath().size() > i2 ? (String) xgsList.getImagePath().get(i2) : "";
                String audioPlayTime = xgsList.getAudioPlayTime().size() > i2 ? (String) xgsList.getAudioPlayTime().get(i2) : "";
                String title = xgsList.getTitle().size() > i2 ? (String) xgsList.getTitle().get(i2) : "";
                String artist = xgsList.getArtist().size() > i2 ? (String) xgsList.getArtist().get(i2) : "";
                String album = xgsList.getAlbum().size() > i2 ? (String) xgsList.getAlbum().get(i2) : "";
                String trackno = xgsList.getTrackNumber().size() > i2 ? (String) xgsList.getTrackNumber().get(i2) : "";
                String genre = xgsList.getGenre().size() > i2 ? (String) xgsList.getGenre().get(i2) : "";
                String year = xgsList.getYear().size() > i2 ? (String) xgsList.getYear().get(i2) : "";
                String favorite = xgsList.getFavorite().size() > i2 ? (String) xgsList.getFavorite().get(i2) : "";
                // The playable path goes through the file API with the link ID and extension,
                // using the scheme of the session, not the raw file path from the response.
                String newPath = String.format(Locale.US, (isSSL ? "https" : "http") + "://%s:%d/musicstation/api/as_get_file_api.php?sid=%s&f=%s&ext=%s&from=gphone", new Object[]{session.getServerHost(), Integer.valueOf(session.getPortInt()), session.getSid(), newLinkID, newExtension});
                String albumartist = xgsList.getAlbumArtist().size() > i2 ? (String) xgsList.getAlbumArtist().get(i2) : "";
                String url = xgsList.getURL().size() > i2 ? (String) xgsList.getURL().get(i2) : "";
                String formatID = xgsList.getFormatId().size() > i2 ? (String) xgsList.getFormatId().get(i2) : "";
                String mediatype = xgsList.getMediaType().size() > i2 ? (String) xgsList.getMediaType().get(i2) : "";
                String filepath = xgsList.getFilePath().size() > i2 ? (String) xgsList.getFilePath().get(i2) : "";
                String did = xgsList.getDid().size() > i2 ? (String) xgsList.getDid().get(i2) : "";
                String rating = xgsList.getRating().size() > i2 ? (String) xgsList.getRating().get(i2) : "";
                String iOrderNr = xgsList.getIOrderNr().size() > i2 ? (String) xgsList.getIOrderNr().get(i2) : "";
                String UseCount = xgsList.getUseCount().size() > i2 ? (String) xgsList.getUseCount().get(i2) : "";
                String Public = xgsList.getPublicValue().size() > i2 ? (String) xgsList.getPublicValue().get(i2) : "";
                String Disc = xgsList.getDisc().size() > i2 ? (String) xgsList.getDisc().get(i2) : "";
                String Order = xgsList.getOrder().size() > i2 ? (String) xgsList.getOrder().get(i2) : "";
                String Prefix = xgsList.getPrefix().size() > i2 ? (String) xgsList.getPrefix().get(i2) : "";
                String FileSize = xgsList.getFileSize().size() > i2 ? (String) xgsList.getFileSize().get(i2) : "";
                String RealPath = xgsList.getRealPath().size() > i2 ? (String) xgsList.getRealPath().get(i2) : "";
                audioEntry.setFileName(newFileName);
                audioEntry.setFileType(newFileType);
                audioEntry.setExtension(newExtension);
                audioEntry.setLinkID(newLinkID);
                audioEntry.setSongID(songID);
                audioEntry.setImagePath(imagePath);
                audioEntry.setAudioPlayTime(audioPlayTime);
                audioEntry.setTitle(title);
                audioEntry.setArtist(artist);
                audioEntry.setAlbum(album);
                audioEntry.setTrackNumber(trackno);
                audioEntry.setGenre(genre);
                audioEntry.setYear(year);
                audioEntry.setFavorite(favorite);
                audioEntry.setPath(newPath);
                audioEntry.setAlbumArtist(albumartist);
                audioEntry.setUrl(url);
                audioEntry.setFormatID(formatID);
                audioEntry.setMediaType(mediatype);
                audioEntry.setFilePath(filepath);
                audioEntry.setDid(did);
                audioEntry.setRating(rating);
                audioEntry.setiOrderNr(iOrderNr);
                audioEntry.setUseCount(UseCount);
                audioEntry.setPublicValue(Public);
                audioEntry.setDisc(Disc);
                audioEntry.setOrder(Order);
                audioEntry.setPrefix(Prefix);
                audioEntry.setFileSize(FileSize);
                audioEntry.setRealPath(RealPath);
                audioInfoList.add(audioEntry);
            }
            Info.setTotalCounts(audioInfoList.size());
            Info.setAudioEntryList(audioInfoList);
            // Assumes getTotalCounts holds at least three values, in the order artist, album,
            // songs. A shorter list or a non-numeric value throws and is caught below, giving
            // error 88 with the partly built result.
            Info.setAdvTxtKeySearchArtistTotalCounts(Integer.parseInt((String) xgsList.getTotalCounts().get(0)));
            Info.setAdvTxtKeySearchAlbumTotalCounts(Integer.parseInt((String) xgsList.getTotalCounts().get(1)));
            Info.setAdvTxtKeySearchSongsTotalCounts(Integer.parseInt((String) xgsList.getTotalCounts().get(2)));
            apiresult.setResultData(Info);
            if (controller != null) {
                controller.setErrorCode(81);
            }
            return apiresult;
        } catch (Exception e) {
            DebugLog.log(e);
            if (controller != null) {
                controller.setErrorCode(88);
            }
            return apiresult;
        }
    }

    public QTSHttpMusicAPIResult getFolderList(QCL_Session session, QBW_CommandResultController controller, int pagesize, int currpage, String sortby, String desc) {
        return getFolderList(session, controller, pagesize, currpage, sortby, desc, this.timeout);
    }

    /**
     * Lists all music folders. A non-positive pagesize disables paging, and a negative currpage is
     * sent as 0.
     */
    public QTSHttpMusicAPIResult getFolderList(QCL_Session session, QBW_CommandResultController controller, int pagesize, int currpage, String sortby, String desc, int TimeOut) {
        String command = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=list&type=folder&sid=%s&folder=all", new Object[]{session.getServerHost(), Integer.valueOf(session.getPortInt()), session.getSid()});
        if (pagesize > 0) {
            if (currpage < 0) {
                currpage = 0;
            }
            command = command + "&pagesize=" + pagesize + "&currpage=" + currpage;
        }
        if (sortby != null) {
            command = command + "&sortBy=" + sortby;
        }
        if (desc != null) {
            command = command + "&desc=" + desc;
        }
        return getMediaList(command, session, controller, TimeOut);
    }

    public QTSHttpMusicAPIResult getFolderDetailInfoList(QCL_Session session, QBW_CommandResultController controller, String folderId, int pagesize, int currpage, String sortby, String desc) {
        return getFolderDetailInfoList(session, controller, folderId, pagesize, currpage, sortby, desc, this.timeout);
    }
    public QTSHttpMusicAPIResult getFolderDetailInfoList(QCL_Session session, QBW_CommandResultController controller, String linkid, int pageSize, int page, String sortBy, String desc, int timeout){
        String url;
        // A null or empty linkid stops the request before any URL is built. Error code 90 is set
        // on the controller if there is one, and the method returns null without calling
        // getMediaList.
        if(linkid != null && linkid.equals("") == false){
            // linkid, sortBy, desc and the sid go into the URL unencoded. Callers must pass values
            // that are already valid in a query string.
            url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=folder&linkid=%s&sid=%s&folder=all", session.getServerHost(), session.getPortInt(),linkid, session.getSid());
            // Paging is added only when pageSize > 0, so pageSize 0 or less asks for the list
            // without pagesize or currpage. A negative page becomes 0, so page=-1 with pageSize=50
            // sends "&pagesize=50&currpage=0".
            if(pageSize > 0){
                if(page < 0) page = 0;
                url += "&pagesize=" + pageSize + "&currpage=" + page;
            }
            // A null sortBy or desc leaves that parameter out. Any other string, including an
            // empty one, is appended as it is.
            if(sortBy != null) {
                url += "&sortBy=" + sortBy;
            }
            if(desc != null) {
                url += "&desc=" + desc;
            }

        }else {
            if(controller != null){
                controller.setErrorCode(90);
            }
            return null;
        }
        return getMediaList(url, session, controller,timeout);
    }

    public QTSHttpMusicAPIResult getPrivateCollectionFolderList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc){
        return getPrivateCollectionFolderList(session, controller, pageSize, page,sortBy, desc, timeout);
    }

    public QTSHttpMusicAPIResult getPrivateCollectionFolderList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc, int timeout){

        // Same as the folder list but with folder=private and no linkid, so there is no
        // empty-linkid check.
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=folder&sid=%s&folder=private", session.getServerHost(), session.getPortInt(), session.getSid());

        if(pageSize > 0){
            if(page < 0) page = 0;
            url += "&pagesize=" + pageSize + "&currpage=" + page;
        }
        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }


        return getMediaList(url, session, controller, timeout);
    }


    /**
     * This name delegates to getSyncFolderList, which requests folder=qsync.
     */
    public QTSHttpMusicAPIResult getQsyncFolderList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc){
        return getSyncFolderList(session, controller, pageSize, page, sortBy, desc, timeout);
    }


    public QTSHttpMusicAPIResult getSyncFolderList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc, int timeout){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=folder&sid=%s&folder=qsync", session.getServerHost(), session.getPortInt(), session.getSid());

        if(pageSize > 0){
            if(page < 0) page = 0;
            url += "&pagesize=" + pageSize + "&currpage=" + page;
        }
        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getSongList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc){
        return getSongList(session, controller, pageSize, page, sortBy, desc, timeout);
    }

    public QTSHttpMusicAPIResult getSongList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc, int timeout){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=songs&sid=%s", session.getServerHost(), session.getPortInt(), session.getSid());
        if(pageSize > 0){
            if(page < 0) page = 0;
            url += "&pagesize=" + pageSize + "&currpage=" + page;
        }
        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getArtistList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc){
        return getArtistList(session, controller, pageSize, page, sortBy, desc, timeout);
    }

    public QTSHttpMusicAPIResult getArtistList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc, int timeout){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=artist&sid=%s", session.getServerHost(), session.getPortInt(), session.getSid());
        if(pageSize > 0){
            if(page < 0) page = 0;
            url += "&pagesize=" + pageSize + "&currpage=" + page;
        }
        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }
        return getMediaList(url, session, controller, timeout);
    }

    /**
     * Unlike the album and folder detail methods, this one does not check linkid. A null linkid is
     * formatted as the text "null", and an empty one as an empty value.
     */
    public QTSHttpMusicAPIResult getArtistDetailInfoList(QCL_Session session, QBW_CommandResultController controller, String linkid, int pageSize, int page, String sortBy, String desc){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=artist&sid=%s&linkid=%s", session.getServerHost(), session.getPortInt(), session.getSid(), linkid);
        if(pageSize > 0){
            if(page < 0) page = 0;
            url += "&pagesize=" + pageSize + "&currpage=" + page;
        }
        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }
        return getMediaList(url, session, controller, timeout);
    }

    /**
     * Same as getArtistDetailInfoList with s_type=album added. It also has no linkid check and
     * uses the field timeout.
     */
    public QTSHttpMusicAPIResult getArtistDetailAlbumList(QCL_Session session, QBW_CommandResultController controller, String linkid, int pageSize, int page, String sortBy, String desc){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=artist&sid=%s&linkid=%s&s_type=album", session.getServerHost(), session.getPortInt(), session.getSid(), linkid);
        if(pageSize > 0){
            if(page < 0) page = 0;
            url += "&pagesize=" + pageSize + "&currpage=" + page;
        }
        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getAlbumList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc){
        return getAlbumList(session, controller, pageSize, page, sortBy, desc, timeout);
    }

    public QTSHttpMusicAPIResult getAlbumList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc, int timeout){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=album&sid=%s", session.getServerHost(), session.getPortInt(), session.getSid());
        if(pageSize > 0){
            if(page < 0) page = 0;
            url += "&pagesize=" + pageSize + "&currpage=" + page;
        }
        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }
        return getMediaList(url, session, controller,timeout);
    }

    public QTSHttpMusicAPIResult getAlbumDetailInfoList(QCL_Session session, QBW_CommandResultController controller, String linkid, int pageSize, int page, String sortBy, String desc){
        return getAlbumDetailInfoList(session, controller, linkid, pageSize, page, sortBy, desc, timeout);
    }

    public QTSHttpMusicAPIResult getAlbumDetailInfoList(QCL_Session session, QBW_CommandResultController controller, String linkid, int pageSize, int page, String sortBy, String desc, int timeout){
        String url;
        if(linkid != null && linkid.equals("") == false){
            url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=album&sid=%s&linkid=%s", session.getServerHost(), session.getPortInt(), session.getSid(), linkid);
            if(pageSize > 0){
                if(page < 0) page = 0;
                url += "&pagesize=" + pageSize + "&currpage=" + page;
            }
            if(sortBy != null) {
                url += "&sortBy=" + sortBy;
            }
            if(desc != null) {
                url += "&desc=" + desc;
            }

        }else {
            if(controller != null){
                controller.setErrorCode(90);
            }
            return null;
        }
        return getMediaList(url, session, controller,timeout);
    }

    public QTSHttpMusicAPIResult getGenreList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc){
        return getGenreList(session, controller, pageSize, page, sortBy, desc, timeout);
    }

    public QTSHttpMusicAPIResult getGenreList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc, int timeout){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=genre&sid=%s", session.getServerHost(), session.getPortInt(), session.getSid());
        if(pageSize > 0){
            if(page < 0) page = 0;
            url += "&pagesize=" + pageSize + "&currpage=" + page;
        }
        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }
        return getMediaList(url, session, controller,timeout);
    }

    public QTSHttpMusicAPIResult getGenreDetailInfoList(QCL_Session session, QBW_CommandResultController controller, String linkid, int pageSize, int page, String sortBy, String desc){
        return getGenreDetailInfoList(session, controller, linkid, pageSize, page, sortBy, desc, timeout);
    }

    public QTSHttpMusicAPIResult getGenreDetailInfoList(QCL_Session session, QBW_CommandResultController controller, String linkid, int pageSize, int page, String sortBy, String desc, int timeout){
        // Genre detail does not check linkid either, so null or empty values reach the server in
        // the URL.
        String url = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=list&type=genre&sid=%s&linkid=%s", session.getServerHost(), session.getPortInt(), session.getSid(), linkid);
        if(pageSize > 0){
            if(page < 0) page = 0;
            url += "&pagesize=" + pageSize + "&currpage=" + page;
        }
        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }
        return getMediaList(url, session, controller,timeout);
    }

    public QTSHttpMusicAPIResult getRecentNewList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc){
        return getRecentNewList(session, controller, pageSize, page, sortBy, desc, timeout);
    }

    public QTSHttpMusicAPIResult getRecentNewList(QCL_Session session, QBW_CommandResultController controller, int pageSize, int page, String sortBy, String desc, int timeout){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=recent&sid=%s", session.getServerHost(), session.getPortInt(), session.getSid());
        if(pageSize > 0){
            if(page < 0) page = 0;
            url += "&pagesize=" + pageSize + "&currpage=" + page;
        }
        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }
        return getMediaList(url, session, controller, timeout);
    }

    /**
     * The spotlight methods take no paging, sort or timeout arguments, and always use the field
     * timeout.
     */
    public QTSHttpMusicAPIResult getSpotlightList(QCL_Session session, QBW_CommandResultController controller){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=get_spotlight_list&sid=%s", session.getServerHost(), session.getPortInt(), session.getSid());
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getSpotlightRandom100List(QCL_Session session, QBW_CommandResultController controller){
        // The spotlight variants differ only in the fixed linkid value in each URL. Those values
        // are used as they appear.
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=get_spotlight_list&sid=%s&linkid=MQ-3D-3D", session.getServerHost(), session.getPortInt(), session.getSid());
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getSpotlightLastImportList(QCL_Session session, QBW_CommandResultController controller){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=get_spotlight_list&sid=%s&linkid=Mg-3D-3D", session.getServerHost(), session.getPortInt(), session.getSid());
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getSpotlightMostPlayedList(QCL_Session session, QBW_CommandResultController controller){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=get_spotlight_list&sid=%s&linkid=Mw-3D-3D", session.getServerHost(), session.getPortInt(), session.getSid());
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getSpotlightTopRatingList(QCL_Session session, QBW_CommandResultController controller){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=get_spotlight_list&sid=%s&linkid=NA-3D-3D", session.getServerHost(), session.getPortInt(), session.getSid());
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getSpotlightNeverPlayList(QCL_Session session, QBW_CommandResultController controller){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=get_spotlight_list&sid=%s&linkid=Ng-3D-3D", session.getServerHost(), session.getPortInt(), session.getSid());
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getNowPlayingList(QCL_Session session, QBW_CommandResultController controller){
        return getNowPlayingList(session, controller,timeout);
    }

    public QTSHttpMusicAPIResult getNowPlayingList(QCL_Session session, QBW_CommandResultController controller, int timeout){
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=nowplaying&sid=%s", session.getServerHost(), session.getPortInt(), session.getSid());
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getRandomPlayListSongs(QCL_Session session, QBW_CommandResultController controller){
        return getRandomPlayListSongs(session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getRandomPlayListSongs(QCL_Session session, QBW_CommandResultController controller, int timeout){
        // This uses act=random instead of act=list and takes no paging or sort parameters.
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=random&type=playlist_songs&sid=%s", session.getServerHost(), session.getPortInt(), session.getSid());
        return getMediaList(url, session, controller, timeout);
    }

    /**
     * The page argument comes before pageSize here, while most list methods in this class take
     * pageSize first. Swapping them at a call site still compiles.
     */
    public QTSHttpMusicAPIResult getPublicPlaylist(QCL_Session session, QBW_CommandResultController controller, int page, int pageSize, String sortBy,String desc){
        return getPublicPlaylist(session, controller, page, pageSize, sortBy,desc, timeout);
    }

    public QTSHttpMusicAPIResult getPublicPlaylist(QCL_Session session, QBW_CommandResultController controller, int page, int pageSize, String sortBy,String desc, int timeout){
        // An empty string stands for "no value". It goes into the format string so the parameter
        // name is still present.
        String currpage = "";
        String strPageSize = "";
        // Page and size always appear in this URL. A value of 0 or less is sent as an empty value,
        // e.g. page=0 and pageSize=20 gives "currpage=&pagesize=20", instead of the parameter
        // being left out.
        if(page > 0){
            currpage = Integer.toString(page);
        }

        if(pageSize > 0){
            strPageSize = Integer.toString(pageSize);
        }
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=public_playlist&sid=%s&currpage=%s&pagesize=%s", session.getServerHost(), session.getPortInt(), session.getSid(), currpage, strPageSize);

        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getPublicPlaylistDetail(QCL_Session session, QBW_CommandResultController controller, String linkid, int pageSize, int page, String sortBy, String desc){
        return getPublicPlaylistDetail(session, controller, linkid, pageSize, page, sortBy, desc, timeout);
    }

    public QTSHttpMusicAPIResult getPublicPlaylistDetail(QCL_Session session, QBW_CommandResultController controller, String linkid, int pageSize, int page, String sortBy, String desc, int timeout){
        String url;
        String currpage = "";
        String strPageSize = "";
        // The empty-linkid check runs first, so the paging strings are only built for a request
        // that will actually be sent.
        if(linkid != null && linkid.equals("") == false){

            if(page > 0){
                currpage = Integer.toString(page);
            }

            if(pageSize > 0){
                strPageSize = Integer.toString(pageSize);
            }
            url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=public_playlist&sid=%s&currpage=%s&pagesize=%s&linkid=%s", session.getServerHost(), session.getPortInt(), session.getSid(), currpage, strPageSize, linkid);
            // Paging is sent twice on this path: once in the format string above and again here
            // whenever pageSize > 0. With page=2 and pageSize=50 the URL holds
            // "currpage=2&pagesize=50" and then "&pagesize=50&currpage=2".
            if(pageSize > 0){
                // Negative and zero pages both become 0 here. The format string above only gets a
                // page number when page > 0, so with page=0 it sends "currpage=" and then
                // "&currpage=0".
                if(page <= 0) page = 0;
                url += "&pagesize=" + pageSize + "&currpage=" + (page);
            }
            if(sortBy != null) {
                url += "&sortBy=" + sortBy;
            }
            if(desc != null) {
                url += "&desc=" + desc;
            }

        }else {
            if(controller != null){
                controller.setErrorCode(90);
            }
            return null;
        }
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getUserPlaylist(QCL_Session session, QBW_CommandResultController controller, int page, int pageSize, String sortBy,String desc){
        return getUserPlaylist(session, controller, page, pageSize, sortBy,desc, timeout);
    }

    /**
     * Same paging rules as getPublicPlaylist: each parameter is always present, and a value of 0
     * or less is sent empty.
     */
    public QTSHttpMusicAPIResult getUserPlaylist(QCL_Session session, QBW_CommandResultController controller, int page, int pageSize, String sortBy,String desc, int timeout){
        String currpage = "";
        String strPageSize = "";
        if(page > 0){
            currpage = Integer.toString(page);
        }
        if(pageSize > 0){
            strPageSize = Integer.toString(pageSize);
        }
        String url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=user_playlist&sid=%s&currpage=%s&pagesize=%s", session.getServerHost(), session.getPortInt(), session.getSid(), currpage, strPageSize);

        if(sortBy != null) {
            url += "&sortBy=" + sortBy;
        }
        if(desc != null) {
            url += "&desc=" + desc;
        }
        return getMediaList(url, session, controller, timeout);
    }

    public QTSHttpMusicAPIResult getUserPlaylistDetail(QCL_Session session, QBW_CommandResultController controller, String linkid, int pageSize, int page, String sortBy, String desc){
        return getUserPlaylistDetail(session, controller, linkid, pageSize, page, sortBy, desc, timeout);
    }

    public QTSHttpMusicAPIResult getUserPlaylistDetail(QCL_Session session, QBW_CommandResultController controller, String linkid, int pageSize, int page, String sortBy, String desc, int timeout){
        String url;
        String currpage = "";
        String strPageSize = "";
        // This method has no second paging append, so its paging appears only in the format
        // string. A value of 0 or less is sent empty.
        if(linkid != null && linkid.equals("") == false){

            if(page > 0){
                currpage = Integer.toString(page);
            }
            if(pageSize > 0){
                strPageSize = Integer.toString(pageSize);
            }
            url = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=user_playlist&sid=%s&currpage=%s&pagesize=%s&linkid=%s", session.getServerHost(), session.getPortInt(), session.getSid(), currpage, strPageSize, linkid);

            if(sortBy != null) {
                url += "&sortBy=" + sortBy;
            }
            if(desc != null) {
                url += "&desc=" + desc;
            }

        }else {
            if(controller != null){
                controller.setErrorCode(90);
            }
            return null;
        }
        return getMediaList(url, session, controller, timeout);
    }

    /**
     * The two booleans go to an eight-argument getPlaylist. Here both are false; the overload
     * below takes isPublic from the caller.
     */
    public QTSHttpMusicAPIResult getPlaylist(QCL_Session session, QBW_CommandResultController controller, int page, int pageSize, String sortBy,String desc){
        return getPlaylist(session, controller, page, pageSize, sortBy, desc, false, false, timeout);
    }

    public QTSHttpMusicAPIResult getPlaylist(QCL_Session session, QBW_CommandResultController controller, int page, int pageSize, String sortBy,String desc, boolean isPublic){
        return getPlaylist(session, controller, page, pageSize, sortBy, desc, isPublic, false, timeout);
    }

    /**
     * This is the same call with the second flag set to true. Note that page comes before
     * pageSize, as in the other getPlaylist overloads.
     */
    public QTSHttpMusicAPIResult getShareLinkList(QCL_Session session, QBW_CommandResultController controller, int page, int pageSize, String sortBy,String desc){
        return getPlaylist(session, controller, page, pageSize, sortBy, desc, false, true, timeout);
    }

    /**
     * Get playlist.
     *
     * @param session            the information of server
     * @param resultController   receives the error code, may be null
     * @param page_number        the page number to request; ignored when not positive
     * @param page_size          the number of entries per page; ignored when not positive
     * @param sortBy             Sorting method
     * @param sortDesc           Descending or Ascending
     * @param smartList          true:smart list, false:normal list
     * @param shareLink          true: share link list, false;normal list
     * @param requestNumber      passed on to Command_Execution
     * @return result
     */
    public QTSHttpMusicAPIResult getPlaylist(QCL_Session session, QBW_CommandResultController resultController, int page_number, int page_size, String sortBy,
                                             String sortDesc, boolean smartList, boolean shareLink, int requestNumber) {
        QTSHttpMusicAPIResult result = null;
        // Without a session no request is made. Code 90 goes to the controller when there is one,
        // and null is returned.
        if (session == null) {
            if (resultController != null)
                resultController.setErrorCode(90);
            return null;
        }
        String page_size_str = "";
        String page_number_str = "";
        // The count parameter takes its value from getMathRandom on every call.
        String count = this.getMathRandom();
        int error_code = 80;

        // A zero or negative page number or size is sent as an empty value rather than omitted, so
        // the currpage= and pagesize= keys are always present.
        if (page_number > 0) {//Use the parameter, if there is any parameter can be use
            page_number_str = Integer.toString(page_number);
        }
        if (page_size > 0) {
            page_size_str = Integer.toString(page_size);
        }

        // Placeholders are filled in order: host, port, count, current page, page size, sid.
        // Locale.US keeps the port digits ASCII under any default locale. For example, host "nas",
        // port 8080, count "0.5", page "", size "" and sid "abc" give
        // "://nas:8080/musicstation/api/medialist_api.php?act=list&count=0.5&currpage=&linkid=&pagesize=&sid=abc&type=allplaylist&from=gphone".
        String tmpMsg = "://%s:%d/musicstation/api/medialist_api.php?act=list&count=%s&currpage=%s&linkid=&pagesize=%s&sid=%s&type=allplaylist&from=gphone";
        String request_msg_no_http = String.format(Locale.US, tmpMsg, session.getServerHost(), Integer.valueOf(session.getPortInt()),
                count, page_number_str, page_size_str, session.getSid());

        // sortBy and sortDesc are appended as they are, without URL encoding, and only when
        // non-null. An empty string still adds the key with no value.
        if (sortBy != null) {
            request_msg_no_http = request_msg_no_http + "&sortBy" + "=" + sortBy;
        }
        if (sortDesc != null) {
            request_msg_no_http = request_msg_no_http + "&desc" + "=" + sortDesc;
        }

        // Smart list takes precedence, so when both flags are true only pl_type=smartlist is sent.
        // Further down, the smart-list filters and share-link fields are still read separately for
        // each flag.
        if (smartList) {
            request_msg_no_http = request_msg_no_http + "&pl_type=smartlist";
        } else if (shareLink) {
            request_msg_no_http = request_msg_no_http + "&pl_type=sharelink";
        }

        try {
            boolean useHttps = session.getSSL().equals("https://");
            String request_msg = request_msg_no_http;
            DebugLog.log("Command msg -> " + request_msg);
            String[] get_result = this.Command_Execution(request_msg, requestNumber, resultController, useHttps, session.getServer());
            if (get_result != null) {
                String Msg = "result[0]: " + get_result[0];
                DebugLog.log(Msg);

                if (get_result[0] != null) {
                    // The reply must contain the QDocRoot marker before it is parsed. Anything
                    // else, such as an HTML error page, gives code 91 and a null result.
                    if (get_result[0].contains("QDocRoot") == true) {
                        result = new QTSHttpMusicAPIResult();
                        XMLGettersSettersMediaList_Playlist Data = new XMLGettersSettersMediaList_Playlist();
                        // getBytes uses the platform default charset, so the parser receives the
                        // reply in that encoding.
                        byte[] file_bytes = get_result[0].getBytes();

                        QCL_SaxXMLParser parser = new QCL_SaxXMLParser(file_bytes, Data);

                        Data = (XMLGettersSettersMediaList_Playlist) parser.getParseData();

                        // Only a status of exactly "1" counts as success. Any other value leaves
                        // the result created above without data and reports code 89. A null status
                        // throws and is reported as 88.
                        if (Data.getStatus().equals("1")) {
                            int count_size = Data.getDataCount();
                            QCL_AudioListInfo resultData = new QCL_AudioListInfo();
                            // Totals, page and size are parsed only when at least one entry
                            // exists. A malformed number throws NumberFormatException, which the
                            // catch below turns into code 88.
                            if (count_size > 0) {

                                int totalCounts = 0;
                                // A missing or empty total, page or page size leaves the value at
                                // 0 instead of failing.
                                if (Data.getTotalCounts() != null && Data.getTotalCounts().equals("") == false) {
                                    totalCounts = Integer.parseInt(Data.getTotalCounts());
                                }
                                int curPage = 0;
                                if (Data.getCurrentPage() != null && Data.getCurrentPage().equals("") == false) {
                                    curPage = Integer.parseInt(Data.getCurrentPage());
                                }
                                int pageSize = 0;
                                if (Data.getPageSize() != null && Data.getPageSize().equals("") == false) {
                                    pageSize = Integer.parseInt(Data.getPageSize());
                                }
                                ArrayList<QCL_AudioEntry> audioList = new ArrayList<QCL_AudioEntry>();
                                for (int i = 0; i < count_size; i++) {
                                    String fileName = "";
                                    // Each field list is read at index i only when it is
                                    // non-empty. A non-empty list shorter than the data count
                                    // throws inside the try, which ends with code 88 and whatever
                                    // result was built so far.
                                    if (Data.getFileName().size() > 0) {
                                        fileName = Data.getFileName().get(i);
                                    }

                                    String fileType = "";
                                    if (Data.getFileType().size() > 0) {
                                        fileType = Data.getFileType().get(i);
                                    }

                                    String title = "";
                                    if (Data.getTitle().size() > 0) {
                                        title = Data.getTitle().get(i);
                                    }

                                    String linkID = "";
                                    if (Data.getLinkID().size() > 0) {
                                        linkID = Data.getLinkID().get(i);
                                    }

                                    // The full image URL is formatted but not kept; the entry gets the raw image path
                                    String imagePath = "";
                                    String imagePathTmp = "";
                                    if (Data.getImagePath().size() > 0) {
                                        imagePathTmp = Data.getImagePath().get(i);
                                    }
                                    String protocol = useHttps ? "https" : "http";
                                    imagePathTmp = protocol + "://%s:%d/musicstation/" + imagePathTmp;
                                    String.format(Locale.US, imagePathTmp, session.getServerHost(), Integer.valueOf(session.getPortInt()));
                                    if (Data.getImagePath().size() > 0) {
                                        imagePath = Data.getImagePath().get(i);
                                    }

                                    String expiration = "";
                                    if (Data.getExpiration().size() > 0) {
                                        expiration = Data.getExpiration().get(i);
                                    }

                                    String isexpired = "";
                                    if (Data.getIsExpired().size() > 0) {
                                        isexpired = Data.getIsExpired().get(i);
                                    }

                                    String owner = "";
                                    if (Data.getOwner().size() > 0) {
                                        owner = Data.getOwner().get(i);
                                    }

                                    String shared = "";
                                    if (Data.getShared().size() > 0) {
                                        shared = Data.getShared().get(i);
                                    }

                                    String publicValue = "";
                                    if (Data.getPublicValue().size() > 0) {
                                        publicValue = Data.getPublicValue().get(i);
                                    }

                                    String editbyo = "";
                                    if (Data.getEditbyo().size() > 0) {
                                        editbyo = Data.getEditbyo().get(i);
                                    }

                                    String pl_type = "";
                                    if (Data.getPlType().size() > 0) {
                                        pl_type = Data.getPlType().get(i);
                                    }

                                    String dateCreated = "";
                                    if (Data.getDateCreated().size() > 0) {
                                        dateCreated = Data.getDateCreated().get(i);
                                    }

                                    QCL_AudioEntry audioEntry = new QCL_AudioEntry();
                                    audioEntry.setFileName(fileName);
                                    audioEntry.setFileType(fileType);
                                    audioEntry.setTitle(title);
                                    audioEntry.setLinkID(linkID);
                                    audioEntry.setImagePath(imagePath);
                                    audioEntry.setExpiration(expiration);
                                    audioEntry.setIsExpired(isexpired);
                                    audioEntry.setOwner(owner);
                                    audioEntry.setShared(shared);
                                    audioEntry.setPublicValue(publicValue);
                                    audioEntry.setEditbyo(editbyo);
                                    audioEntry.setPlType(pl_type);
                                    audioEntry.setDateCreated(dateCreated);

                                    // Filter fields are filled only for smart lists. The year and
                                    // rating operators default to "=" when the reply lacks them,
                                    // while the other filters default to "".
                                    if (smartList) {
                                        String filterFolder = "";
                                        String filterTitle = "";
                                        String filterArtist = "";
                                        String filterAlbum = "";
                                        String filterGenre = "";
                                        String filterYear = "";
                                        String filterRating = "";
                                        String filterYearOperator = "=";
                                        String filterRatingOperator = "=";

                                        if (Data.getFilterFolder().size() > 0) {
                                            filterFolder = Data.getFilterFolder().get(i);
                                        }

                                        if (Data.getFilterTitle().size() > 0) {
                                            filterTitle = Data.getFilterTitle().get(i);
                                        }

                                        if (Data.getFilterArtist().size() > 0) {
                                            filterArtist = Data.getFilterArtist().get(i);
                                        }

                                        if (Data.getFilterAlbum().size() > 0) {
                                            filterAlbum = Data.getFilterAlbum().get(i);
                                        }

                                        if (Data.getFilterGenre().size() > 0) {
                                            filterGenre = Data.getFilterGenre().get(i);
                                        }

                                        if (Data.getFilterYear().size() > 0) {
                                            filterYear = Data.getFilterYear().get(i);
                                        }

                                        if (Data.getFilterRating().size() > 0) {
                                            filterRating = Data.getFilterRating().get(i);
                                        }

                                        if (Data.getFilterYearOperator().size() > 0) {
                                            filterYearOperator = Data.getFilterYearOperator().get(i);
                                        }

                                        if (Data.getFilterRatiogOperator().size() > 0) {
                                            filterRatingOperator = Data.getFilterRatiogOperator().get(i);
                                        }

                                        audioEntry.setFilterFolder(filterFolder);
                                        audioEntry.setFilterTitle(filterTitle);
                                        audioEntry.setFilterArtist(filterArtist);
                                        audioEntry.setFilterAlbum(filterAlbum);
                                        audioEntry.setFilterGenre(filterGenre);
                                        audioEntry.setFilterYear(filterYear);
                                        audioEntry.setFilterRating(filterRating);
                                        audioEntry.setFilterYearOperator(filterYearOperator);
                                        audioEntry.setFilterRatingOperator(filterRatingOperator);
                                    }

                                    // Share-link fields, including the password string from the
                                    // reply, are copied onto the entry only when shareLink was
                                    // requested.
                                    if (shareLink) {
                                        String allowDownload = "";
                                        String songCount = "";
                                        String password = "";
                                        String ssl = "";

                                        if (Data.getAllowDownload().size() > 0) {
                                            allowDownload = Data.getAllowDownload().get(i);
                                        }

                                        if (Data.getSongCount().size() > 0) {
                                            songCount = Data.getSongCount().get(i);
                                        }

                                        if (Data.getPassword().size() > 0) {
                                            password = Data.getPassword().get(i);
                                        }

                                        if (Data.getSsl().size() > 0) {
                                            ssl = Data.getSsl().get(i);
                                        }

                                        audioEntry.setAllowDownload(allowDownload);
                                        audioEntry.setSongCount(songCount);
                                        audioEntry.setPassword(password);
                                        audioEntry.setSsl(ssl);
                                    }

                                    audioList.add(audioEntry);
                                }
                                resultData.setTotalCounts(totalCounts);
                                resultData.setCurPage(curPage);
                                resultData.setPageSize(pageSize);
                                resultData.setAudioEntryList(audioList);
                            }

                            // The result data is set even when the count is zero, so a successful
                            // empty listing gives a result holding a fresh QCL_AudioListInfo with
                            // its totals and list left unset, and code 81.
                            result.setResultData(resultData);
                            error_code = 81;
                        } else {
                            error_code = 89;
                        }
                    } else {
                        error_code = 91;
                    }
                }

            }
        } catch (Exception e) {
            // Any exception from the request, the parsing or the entry building ends with code 88.
            // A result object created before the failure is still returned.
            DebugLog.log(e);
            error_code = 88;
        }
        // Code 80 is the starting value and is left unchanged when Command_Execution returns null
        // or its first element is null, so the controller gets no code in those cases and the
        // caller only sees a null result.
        if (resultController != null && error_code != 80)
            resultController.setErrorCode(error_code);
        return result;
    }

    /**
     * Returns null on failure; on success the result holds a QCL_AudioListInfo built from the
     * playlist list reply.
     */
    public QTSHttpMusicAPIResult getAllPlaylist(QCL_Session session, QBW_CommandResultController controller, int curPage, int pageSize, String sortBy, String truth)
    {
        int errCode;
        if(session == null) {
            if(controller != null) {
                controller.setErrorCode(90);
            }
            return null;
        }
        QTSHttpMusicAPIResult result = null;
        // Non-positive page numbers are sent as empty parameters, for example curPage 0 gives
        // "currpage=" and leaves paging to the server.
        String currpage = (curPage > 0) ? Integer.toString(curPage): "";
        String pagesize = (pageSize > 0) ? Integer.toString(pageSize): "";
        // The string starts at "://" with no scheme; the isSSL flag passed to Command_Execution
        // decides it. Locale.US keeps the port formatted with ASCII digits.
        String getCommand = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&count=%s&currpage=%s&linkid=&pagesize=%s&sid=%s&type=allplaylist&from=gphone",
                session.getServerHost(), session.getPortInt(), getMathRandom(), currpage, pagesize, session.getSid());
        if(sortBy != null) {
            getCommand += "&sortBy=" + sortBy;
        }

        if(truth != null) {
            getCommand += "&desc=" + truth;
        }

        getCommand += "&pl_type=all";

        try {
            boolean isSSL = session.getSSL().equals("https://");
            DebugLog.log("Command msg -> "+getCommand);
            String result_data[] = Command_Execution(getCommand, timeout, controller, isSSL, session.getServer());
            if(result_data != null) {
                DebugLog.log("result[0]: " + result_data[0]);
                if(result_data[0] != null) {
                    // A reply without the QDocRoot element is treated as not being the expected
                    // XML and reported as 91 with a null result.
                    if(result_data[0].contains("QDocRoot")) {
                        result = new QTSHttpMusicAPIResult();
                        XMLGettersSettersMediaList_Playlist getxmlvalue = new XMLGettersSettersMediaList_Playlist();
                        QCL_SaxXMLParser parser_sax = new QCL_SaxXMLParser(result_data[0].getBytes(),getxmlvalue);
                        getxmlvalue = (XMLGettersSettersMediaList_Playlist) parser_sax.getParseData();
                        // Only a status of "1" counts as success; any other status yields error 89
                        // while still returning the empty result object created above.
                        if(getxmlvalue.getStatus().equals("1")) {
                            //**** Get XML value ****
                            int dataCount = getxmlvalue.getDataCount();
                            QCL_AudioListInfo audioInfo = new QCL_AudioListInfo();
                            // With dataCount of 0 the info object is still attached but has no
                            // entry list and zero paging values, and the call still reports 81.
                            if(dataCount > 0) {
                                // Paging fields default to 0 when missing or empty, but a
                                // non-numeric value throws NumberFormatException and the whole
                                // call reports 88.
                                int totalCount = (getxmlvalue.getTotalCounts() != null && !getxmlvalue.getTotalCounts().equals("")) ? Integer.parseInt(getxmlvalue.getTotalCounts()) : 0;
                                int curPageNum = (getxmlvalue.getCurrentPage() != null && !getxmlvalue.getCurrentPage().equals("")) ? Integer.parseInt(getxmlvalue.getCurrentPage()): 0;
                                int pageSizeNum = (getxmlvalue.getPageSize() != null && !getxmlvalue.getPageSize().equals("")) ? Integer.parseInt(getxmlvalue.getPageSize()): 0;
                                ArrayList<QCL_AudioEntry> audioEntryList = new ArrayList<QCL_AudioEntry>();
                                for(int i = 0; i < dataCount; i++) {
                                    // Each field list is read at index i only when non-empty; a
                                    // list that is non-empty but shorter than dataCount throws
                                    // IndexOutOfBoundsException, which the outer catch turns into
                                    // error 88 and a null result.
                                    String fileName = (getxmlvalue.getFileName().size() > 0)? getxmlvalue.getFileName().get(i):"";
                                    String fileType = (getxmlvalue.getFileType().size() > 0)?getxmlvalue.getFileType().get(i):"";
                                    String title = (getxmlvalue.getTitle().size() > 0)?getxmlvalue.getTitle().get(i):"";
                                    String linkID = (getxmlvalue.getLinkID().size() > 0)?getxmlvalue.getLinkID().get(i):"";
                                    String imagePath = (getxmlvalue.getImagePath().size() > 0)?getxmlvalue.getImagePath().get(i):"";
                                    imagePath = String.format(Locale.US, (isSSL ? "https" : "http") + "://%s:%d/musicstation/"+imagePath, session.getServerHost(), session.getPortInt());
                                    // imagePath is reassigned to the raw server value here, so the
                                    // absolute URL built on the previous line is discarded and the
                                    // entry keeps the relative path.
                                    imagePath = (getxmlvalue.getImagePath().size() > 0)?getxmlvalue.getImagePath().get(i):"";
                                    String expiration = (getxmlvalue.getExpiration().size() > 0)?getxmlvalue.getExpiration().get(i):"";
                                    String isExpired = (getxmlvalue.getIsExpired().size() > 0)?getxmlvalue.getIsExpired().get(i):"";
                                    String owner = (getxmlvalue.getOwner().size() > 0)?getxmlvalue.getOwner().get(i):"";
                                    String shared = (getxmlvalue.getShared().size() > 0)?getxmlvalue.getShared().get(i):"";
                                    String publicValue = (getxmlvalue.getPublicValue().size() > 0)?getxmlvalue.getPublicValue().get(i):"";
                                    String editbyo = (getxmlvalue.getEditbyo().size() > 0)?getxmlvalue.getEditbyo().get(i):"";
                                    String pl_type = (getxmlvalue.getPlType().size() > 0)?getxmlvalue.getPlType().get(i):"";

                                    String dateCreated = (getxmlvalue.getDateCreated().size() > 0)?getxmlvalue.getDateCreated().get(i):"";

                                    QCL_AudioEntry audioEntry = new QCL_AudioEntry();
                                    audioEntry.setFileName(fileName);
                                    audioEntry.setFileType(fileType);
                                    audioEntry.setTitle(title);
                                    audioEntry.setLinkID(linkID);
                                    audioEntry.setImagePath(imagePath);
                                    audioEntry.setExpiration(expiration);
                                    audioEntry.setIsExpired(isExpired);
                                    audioEntry.setOwner(owner);
                                    audioEntry.setShared(shared);
                                    audioEntry.setPublicValue(publicValue);
                                    audioEntry.setEditbyo(editbyo);
                                    audioEntry.setPlType(pl_type);
                                    audioEntry.setDateCreated(dateCreated);

                                    String filterFolder = (getxmlvalue.getFilterFolder().size() > 0)?getxmlvalue.getFilterFolder().get(i):"";
                                    String filterTitle = (getxmlvalue.getFilterTitle().size() > 0)?getxmlvalue.getFilterTitle().get(i):"";
                                    String filterArtist = (getxmlvalue.getFilterArtist().size() > 0)?getxmlvalue.getFilterArtist().get(i):"";
                                    String filterAlbum = (getxmlvalue.getFilterAlbum().size() > 0)?getxmlvalue.getFilterAlbum().get(i):"";
                                    String filterGenre = (getxmlvalue.getFilterGenre().size() > 0)?getxmlvalue.getFilterGenre().get(i):"";
                                    String filterYear = (getxmlvalue.getFilterYear().size() > 0)?getxmlvalue.getFilterYear().get(i):"";
                                    String filterRating = (getxmlvalue.getFilterRating().size() > 0)?getxmlvalue.getFilterRating().get(i):"";
                                    // Both comparison operators fall back to "=" rather than an
                                    // empty string, unlike every other field.
                                    String filterYearOperator = (getxmlvalue.getFilterYearOperator().size() > 0)?getxmlvalue.getFilterYearOperator().get(i):"=";
                                    String filterRatingOperator = (getxmlvalue.getFilterRatiogOperator().size() > 0)?getxmlvalue.getFilterRatiogOperator().get(i):"=";

                                    audioEntry.setFilterFolder(filterFolder);
                                    audioEntry.setFilterTitle(filterTitle);
                                    audioEntry.setFilterArtist(filterArtist);
                                    audioEntry.setFilterAlbum(filterAlbum);
                                    audioEntry.setFilterGenre(filterGenre);
                                    audioEntry.setFilterYear(filterYear);
                                    audioEntry.setFilterRating(filterRating);
                                    audioEntry.setFilterYearOperator(filterYearOperator);
                                    audioEntry.setFilterRatingOperator(filterRatingOperator);

                                    audioEntryList.add(audioEntry);
                                }
                                audioInfo.setTotalCounts(totalCount);
                                audioInfo.setCurPage(curPageNum);
                                audioInfo.setPageSize(pageSizeNum);
                                audioInfo.setAudioEntryList(audioEntryList);
                            }
                            result.setResultData(audioInfo);
                            errCode = 81;
                        } else {
                            errCode = 89;
                        }
                    } else {
                        errCode = 91;
                    }
                } else {
                    errCode = 80;
                }
            } else {
                errCode = 80;
            }
        }
        catch (Exception e) {
            DebugLog.log(e);
            errCode = 88;
        }
        // Code 80 is never written to the controller, so when Command_Execution returns null or an
        // empty first element, the code it set itself stays in place.
        if(controller != null && errCode != 80) {
            controller.setErrorCode(errCode);
        }
        return result;
    }

    /**
     * Plain playlists send no pl_type parameter; the share link variant adds pl_type=sharelink.
     */
    public QTSHttpMusicAPIResult getPlaylistDetail(QCL_Session session, QBW_CommandResultController controller, String linkID, int pageSize, int curPage, String sortBy, String truth)
    {
        return getPlaylistDetail(session,controller,linkID,pageSize,curPage,sortBy,truth,false,timeout);
    }

    public QTSHttpMusicAPIResult getShareLinkListDetail(QCL_Session session, QBW_CommandResultController controller, String linkID, int pageSize, int curPage, String sortBy, String truth)
    {
        return getPlaylistDetail(session,controller,linkID,pageSize,curPage,sortBy,truth,true,timeout);
    }

    /**
     * A null or empty linkID sets code 90 and returns null without contacting the server. The
     * session is not null-checked here, so a null session throws.
     */
    public QTSHttpMusicAPIResult getPlaylistDetail(QCL_Session session, QBW_CommandResultController controller, String linkID, int pageSize, int curPage, String sortBy, String truth, boolean isShareLink, int timeout)
    {
        if(linkID != null) {
            if(!linkID.equals("")) {
                String currpage = (curPage > 0) ? Integer.toString(curPage): "";
                String pagesize = (pageSize > 0) ? Integer.toString(pageSize): "";
                {
                    String getCommand = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&count=%s&currpage=%s&linkid=%s&pagesize=%s&sid=%s&type=allplaylist",
                            session.getServerHost(), session.getPortInt(), getMathRandom(), currpage, linkID, pagesize, session.getSid());
                    if(sortBy != null) {
                        getCommand += "&sortBy=" + sortBy;
                    }
                    if(truth != null) {
                        getCommand += "&desc=" + truth;
                    }
                    if(isShareLink){
                        getCommand += "&pl_type=sharelink";
                    }
                    // Parsing and error codes for the detail reply are left to getMediaList.
                    return getMediaList(getCommand, session,controller,timeout);
                }
            }
        }
        if(controller != null) {
            controller.setErrorCode(90);
        }
        return null;
    }

    public boolean savePlaylist(QCL_Session session, QBW_CommandResultController controller, String playlist_id, PlaylistConfig playlist_config){
        return savePlaylist(session,controller,playlist_id,playlist_config,timeout);
    }

    /**
     * Returns true only when the reply is XML with status "1". A non-XML reply sets 91, but a
     * parsed reply with another status returns false without setting any code.
     */
    public boolean savePlaylist(QCL_Session session, QBW_CommandResultController controller, String playlist_id, PlaylistConfig playlist_config, int timeout) {
        if(session == null || playlist_id == null || playlist_config == null ) {
            if(controller != null) {
                controller.setErrorCode(90);
            }
            return false;
        }

        try {
            String playlist_name = playlist_config.getPlaylistName();
            String playlist_edit_by= playlist_config.getEditBy();
            String playlist_share= playlist_config.getShare();
            String playlist_expire= playlist_config.getExpire();
            String playlist_qtswall = playlist_config.getQtswall();
            String playlist_opened = playlist_config.getOpened();
            String playlist_pl_type = playlist_config.getPlayListType();
            // Only the expiry and the trimmed name are URL-encoded; the other config values are
            // inserted as given, so they must already be safe as query text. A null name or expiry
            // throws and is reported as 88.
            String URL = String.format(Locale.US,"://%s:%d/musicstation/api/mediatool_api.php?act=save&config=%s&count=%s&editbyo=%s&expire=%s&opened=%s&pl_id=%s&pl_type=%s&playlistname=%s&qtswall=%s&shared=%s&sid=%s&type=playlist&from=gphone",
                    session.getServerHost(), session.getPortInt(), "", getMathRandom(), playlist_edit_by, java.net.URLEncoder.encode(playlist_expire, "UTF-8"), playlist_opened, playlist_id, playlist_pl_type, java.net.URLEncoder.encode(playlist_name.trim(), "UTF-8"), playlist_qtswall, playlist_share, session.getSid());
            if( URL != null && !URL.equals("")) {
                DebugLog.log("Command msg -> "+URL);
                // The URL is split at the first "?" so the path and the query can be passed
                // separately to Command_Execution. This relies on the query containing no further
                // unencoded "?".
                String[] split = URL.split("\\?");
                String cmd = split[0];
                String ctt = split[1];
                if(cmd == null) {
                    cmd = "";
                }
                if(ctt == null) {
                    ctt = "";
                }
                boolean isSSL = session.getSSL().equals("https://");
                String result[] = Command_Execution(cmd, ctt, timeout, controller, isSSL, session.getServer());
                if(result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if(result[0] != null) {
                        if(result[0].contains("QDocRoot")) {
                            // Only the status tag is read from a save reply; no other content is
                            // used.
                            QCL_DocXMLParser parser = new QCL_DocXMLParser(result[0].getBytes());
                            String status = parser.getTagValue("status");
                            if(status != null && status.equals("1")) {
                                if(controller != null) {
                                    controller.setErrorCode(81);
                                }
                                return true;
                            }
                        } else {
                            if(controller != null) {
                                controller.setErrorCode(91);
                            }
                        }
                    }
                }
            }

        } catch (UnsupportedEncodingException e) {
            DebugLog.log(e);
            if(controller != null) {
                controller.setErrorCode(99);
            }
        }catch (Exception e){
            DebugLog.log(e);
            if(controller != null) {
                controller.setErrorCode(88);
            }
        }
        return false;
    }

    /**
     * Save smart playlist.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param playlistId: Smart Playlist ID
     * @param smartPlaylistConfig: The config for Smart Playlist
     * @return the boolean
     */
    public boolean saveSmartPlaylist(QCL_Session session, QBW_CommandResultController resultController,
                                     String playlistId, SmartPlaylistConfig smartPlaylistConfig) {
        // Stays false on every path except a reply whose status tag is "1".
        boolean isSaveResult = false;

        // A null session, id or config skips the request and sets code 90.
        if (session != null && playlistId != null && smartPlaylistConfig != null) {
            try {
                String edit_by = smartPlaylistConfig.getEditBy();
                String pl_type = smartPlaylistConfig.getPlayListType();
                String share = smartPlaylistConfig.getShare();
                String opened = smartPlaylistConfig.getOpened();
                String expire = smartPlaylistConfig.getExpire();
                String playlistname = smartPlaylistConfig.getPlaylistName();

                String qtswall = smartPlaylistConfig.getQtswall();
                String folder = smartPlaylistConfig.getFolder();
                // Text filters are URL-encoded, so a null filter throws and ends up as code 88.
                // The year and rating values are inserted as given.
                String title = URLEncoder.encode(smartPlaylistConfig.getTitleFilter(), "UTF-8");
                String artist = URLEncoder.encode(smartPlaylistConfig.getArtistFilter(), "UTF-8");
                String album = URLEncoder.encode(smartPlaylistConfig.getAlbumFilter(), "UTF-8");
                String genre = URLEncoder.encode(smartPlaylistConfig.getGenreFilter(), "UTF-8");
                String year = smartPlaylistConfig.getYearFilter();
                String year_operator = URLEncoder.encode(smartPlaylistConfig.getYearOperator(), "UTF-8");
                String rating = smartPlaylistConfig.getRatingFilter();
                String rating_operator = URLEncoder.encode(smartPlaylistConfig.getRatingOperator(), "UTF-8");

                // Passed as the count parameter, beside the empty config value.
                String randomMat = getMathRandom();
                // The URL starts at "://" with no scheme. HTTP versus HTTPS is passed to the
                // executor separately as is_https.
                String command_string = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?" +
                                "act=save&config=%s&count=%s&editbyo=%s&expire=%s&opened=%s&pl_id=%s&pl_type=%s&" +
                                "playlistname=%s&qtswall=%s&shared=%s&sid=%s&type=playlist&from=gphone&" +
                                "folder=%s&title=%s&artist=%s&album=%s&genre=%s&rating=%s&rating_operator=%s" +
                                "&year=%s&year_operator=%s",
                        session.getServerHost(), session.getPortInt(),
                        "", randomMat, edit_by, expire, opened, playlistId, pl_type,
                        URLEncoder.encode(playlistname.trim(), "UTF-8"), qtswall, share, session.getSid(), folder,
                        title, artist, album, genre,
                        rating, rating_operator, year, year_operator);

                if(command_string != null && !command_string.equals(""))
                {
                    DebugLog.log("Command msg -> "+command_string);
                    // Splits at the "?" after mediatool_api.php. The head is the host and path,
                    // and the content is the query string that the executor receives on its own.
                    String[] command_parameter = command_string.split("\\?");
                    String command_head = "";
                    if(command_parameter[0] != null)
                        command_head = command_parameter[0];
                    String command_content = "";
                    if(command_parameter[1] != null)
                        command_content = command_parameter[1];


                    String[] result;
                    boolean is_https = false;

                    if(session.getSSL().equals("https://"))
                        is_https = true;
                    // A null result leaves the error code as the executor set it, and the method
                    // returns false.
                    result = Command_Execution(command_head, command_content, timeout, resultController, is_https, session.getServer());

                    if(result != null)
                    {
                        DebugLog.log("result[0]: "+result[0]);
                        if(result[0] != null)
                        {
                            // A reply without the QDocRoot root is treated as not XML and gets
                            // code 91.
                            if(result[0].contains("QDocRoot"))
                            {
                                QCL_DocXMLParser parser = new QCL_DocXMLParser(result[0].getBytes());
                                String value = parser.getTagValue("status");
                                if(value!=null)
                                {
                                    // Code 81 marks a confirmed save. Any other status leaves the
                                    // code untouched and returns false.
                                    if(value.equals("1"))
                                    {
                                        if(resultController != null)
                                            resultController.setErrorCode(81);
                                        isSaveResult = true;
                                    }
                                }
                            }
                            else
                            {
                                if(resultController != null)
                                    resultController.setErrorCode(91);
                            }
                        }
                    }
                }

            }catch(UnsupportedEncodingException ex) {
                // Raised by URLEncoder.encode if UTF-8 is not available. It is reported as 99,
                // apart from other failures.
                DebugLog.log(ex);
                if(resultController != null)
                    resultController.setErrorCode(99);
            }
            catch (Exception ex) {
                // Every other failure, including a null filter or playlist name, is reported as
                // 88.
                DebugLog.log(ex);
                if(resultController != null)
                    resultController.setErrorCode(88);
            }
        }
        else
        {
            // Code 90 means required input was missing.
            if(resultController != null)
                resultController.setErrorCode(90);
        }

        return isSaveResult;

    }


    /**
     * Get my favorite qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param sortBy the sort by
     * @param desc   the desc
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getMyFavorite(QCL_Session session, QBW_CommandResultController resultController, String sortBy, String desc) {
        // Delegates with the class timeout, so the call has no paging parameters.
        return getMyFavorite(session,resultController,sortBy,desc, timeout);
    }

    /**
     * Get my favorite qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param sortBy   the sort by
     * @param desc     the desc
     * @param timeOut     the timeout
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getMyFavorite(QCL_Session session, QBW_CommandResultController resultController, String sortBy, String desc, int timeOut) {
        // The empty argument fills the %s before "api/", so the path is
        // /musicstation/api/medialist_api.php.
        String command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/medialist_api.php?act=list&" +
                "type=myfavorite&sid=%s", session.getServerHost(), session.getPortInt(), "", session.getSid());

        // sortBy and desc are appended as given, without URL-encoding.
        if(sortBy != null)
            command_string = command_string + "&sortBy=" + sortBy;

        if(desc != null)
            command_string = command_string + "&desc=" + desc;

        return getMediaList(command_string, session, resultController, timeOut);

    }

    /**
     * Get my favorite qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param pageSize the page size
     * @param page     the page
     * @param sortBy   the sort by
     * @param desc     the desc
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getMyFavorite(QCL_Session session, QBW_CommandResultController resultController,
                                               int pageSize, int page, String sortBy, String desc) {
        return getMyFavorite(session,resultController,pageSize,page,sortBy,desc, timeout);
    }

    /**
     * Get my favorite qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param pageSize the page size
     * @param page     the page
     * @param sortBy   the sort by
     * @param desc     the desc
     * @param timeOut     the timeout
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getMyFavorite(QCL_Session session, QBW_CommandResultController resultController,
                                               int pageSize, int page, String sortBy, String desc, int timeOut) {
        // Same favourites request, with optional paging added.
        String command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/medialist_api.php?act=list&" +
                "type=myfavorite&sid=%s", session.getServerHost(), session.getPortInt(),"", session.getSid());

        // A pageSize of zero or less sends no paging parameters at all, so the server's default
        // listing applies.
        if (pageSize > 0)
        {
            //Page numbering starts from 0. So if page number is 1, it means the second page.
            if(page < 0)
                page = 0;
            // With pageSize 20 and page 2, this appends "&pagesize=20&currpage=2", the third page.
            command_string = command_string +"&pagesize=" +pageSize +"&currpage=" +page;
        }

        if(sortBy != null)
            command_string = command_string + "&sortBy=" + sortBy;

        if(desc != null)
            command_string = command_string + "&desc=" + desc;

        return getMediaList(command_string, session, resultController, timeOut);

    }




    /**
     * Get frequentely play qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param pageSize the page size
     * @param page     the page
     * @param sortBy   the sort by
     * @param desc     the desc
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getFrequentelyPlay(QCL_Session session, QBW_CommandResultController resultController, int pageSize, int page, String sortBy, String desc) {
        return getFrequentelyPlay(session,resultController,pageSize,page,sortBy,desc, timeout);
    }

    /**
     * Get frequentely play qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param pageSize the page size
     * @param page     the page
     * @param sortBy   the sort by
     * @param desc     the desc
     * @param timeOut  timeout
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getFrequentelyPlay(QCL_Session session, QBW_CommandResultController resultController,
                                                    int pageSize, int page, String sortBy, String desc, int timeOut) {
        // get_play_ranking is the list type behind "frequently played". It uses the same paging
        // and sorting rules as the favourites list.
        String command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/medialist_api.php?act=list&" +
                "type=get_play_ranking&sid=%s", session.getServerHost(), session.getPortInt(), "", session.getSid());

        // pageSize of zero or less omits paging. A negative page is clamped to 0.
        if (pageSize > 0)
        {
            //Page numbering starts from 0. So if page number is 1, it means the second page.
            if(page < 0)
                page = 0;
            command_string = command_string +"&pagesize=" +pageSize +"&currpage=" +page;
        }

        if(sortBy != null)
            command_string = command_string + "&sortBy=" + sortBy;

        if(desc != null)
            command_string = command_string + "&desc=" + desc;

        return getMediaList(command_string, session, resultController, timeOut);
    }




    /*Trash Can*/

    /**
     * Get trash can qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param pageSize the page size
     * @param page     the page
     * @param sortBy   the sort by
     * @param desc     the desc
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getTrashCan(QCL_Session session, QBW_CommandResultController resultController, int pageSize, int page, String sortBy, String desc) {
        return getTrashCan(session,resultController,pageSize,page,sortBy,desc, timeout);
    }

    /**
     * Get trash can qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param pageSize the page size
     * @param page     the page
     * @param sortBy   the sort by
     * @param desc     the desc
     * @param timeOut     the timeout
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getTrashCan(QCL_Session session, QBW_CommandResultController resultController,
                                             int pageSize, int page, String sortBy, String desc, int timeOut) {
        // recycle is the trash-can list type. Paging and sorting rules match the other list calls.
        String command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/medialist_api.php?act=list&" +
                "type=recycle&sid=%s", session.getServerHost(), session.getPortInt(),"", session.getSid());

        if (pageSize > 0)
        {
            //Page numbering starts from 0. So if page number is 1, it means the second page.
            if(page < 0)
                page = 0;
            command_string = command_string +"&pagesize=" +pageSize +"&currpage=" +page;
        }

        if(sortBy != null)
            command_string = command_string + "&sortBy=" + sortBy;

        if(desc != null)
            command_string = command_string + "&desc=" + desc;

        return getMediaList(command_string, session, resultController, timeOut);

    }

    /**
     * Get private collection qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param pageSize the page size
     * @param page     the page
     * @param sortBy   the sort by
     * @param desc     the desc
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getPrivateCollection(QCL_Session session, QBW_CommandResultController resultController, int pageSize, int page, String sortBy, String desc) {
        return getPrivateCollection(session,resultController,pageSize,page,sortBy,desc, timeout);
    }

    /**
     * Get private collection qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param pageSize the page size
     * @param page     the page
     * @param sortBy   the sort by
     * @param desc     the desc
     * @param timeOut     the timeout
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getPrivateCollection(QCL_Session session, QBW_CommandResultController resultController,
                                                      int pageSize, int page, String sortBy, String desc, int timeOut) {
        // personalcollection list type. Paging and sorting rules match the other list calls.
        String command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/medialist_api.php?act=list&" +
                "type=personalcollection&sid=%s", session.getServerHost(), session.getPortInt(),"", session.getSid());

        if (pageSize > 0)
        {
            //Page numbering starts from 0. So if page number is 1, it means the second page.
            if(page < 0)
                page = 0;
            command_string = command_string +"&pagesize=" +pageSize +"&currpage=" +page;
        }

        if(sortBy != null)
            command_string = command_string + "&sortBy=" + sortBy;

        if(desc != null)
            command_string = command_string + "&desc=" + desc;

        return getMediaList(command_string, session, resultController, timeOut);
    }


    /*------------------------QSync-----------------------------*/


    /**
     * Get qsync qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param pageSize the page size
     * @param page     the page
     * @param sortBy   the sort by
     * @param desc     the desc
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getQsync(QCL_Session session, QBW_CommandResultController resultController, int pageSize, int page, String sortBy, String desc) {
        return getQsync(session,resultController,pageSize,page,sortBy,desc, timeout);
    }
    /**
     * Get qsync qtshttp music api result.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param pageSize the page size
     * @param page     the page
     * @param sortBy   the sort by
     * @param desc     the desc
     * @param timeOut     the timeout
     * @return the qtshttp music api result
     */
    public QTSHttpMusicAPIResult getQsync(QCL_Session session, QBW_CommandResultController resultController,
                                          int pageSize, int page, String sortBy, String desc, int timeOut) {
        // qsync list type. Paging and sorting rules match the other list calls.
        String command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/medialist_api.php?act=list&" +
                "type=qsync&sid=%s", session.getServerHost(), session.getPortInt(),"", session.getSid());

        if (pageSize > 0)
        {
            //Page numbering starts from 0. So if page number is 1, it means the second page.
            if(page < 0)
                page = 0;
            command_string = command_string +"&pagesize=" +pageSize +"&currpage=" +page;
        }

        if(sortBy != null)
            command_string = command_string + "&sortBy=" + sortBy;

        if(desc != null)
            command_string = command_string + "&desc=" + desc;

        return getMediaList(command_string, session, resultController, timeOut);
    }



    /**
     * Gets audio cover.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param imagePath the image path
     * @param size      the size
     * @param image_id  the image id
     * @return the audio cover
     * @throws OutOfMemoryError the out of memory error
     * @throws Exception        the exception
     */
    public Bitmap getAudioCover(QCL_Session session, QBW_CommandResultController resultController,
                                String imagePath, boolean size, String image_id) throws OutOfMemoryError,Exception {
        // Delegates with the class timeout.
        return getAudioCover(session,resultController,imagePath, size, image_id, timeout);
    }

    /**
     * Gets audio cover.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param imagePath the image path
     * @param size      the size
     * @param image_id  the image id
     * @param timeOut   the timeout
     * @return the audio cover
     * @throws OutOfMemoryError the out of memory error
     * @throws Exception        the exception
     */
    public Bitmap getAudioCover(QCL_Session session, QBW_CommandResultController resultController,
                                String imagePath, boolean size, String image_id, int timeOut) throws OutOfMemoryError,Exception {
        // Null is returned for a rejected path, an exception, or both fetch attempts failing.
        Bitmap result = null;

        if(imagePath != null){
            if(!imagePath.equals("")){
                try{
                    String command_string;
                    String image_id_2 = "";
                    // Full URLs are rewritten to the session's host rather than fetched as they
                    // are.
                    if(imagePath.contains("http://") || imagePath.contains("https://"))
                    {
                        int start_point = imagePath.indexOf(":");

                        if(imagePath.contains(".png"))
                        {
                            command_string = imagePath.substring(start_point);
                        }
                        else if(imagePath.contains("imagepath"))
                        {

                            // If the path has no "=", indexOf gives -1 and substring throws, which
                            // is reported as 88.
                            int end_point = imagePath.indexOf("=");

                            // The value keeps its leading "="; for "…imagepath=abc" it is "=abc".
                            // It is never empty here, so the else branch is not reached once "="
                            // is found.
                            String command_string_array = imagePath.substring(end_point);
                            if(!command_string_array.equals("")) {
                                command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/mediacover_api.php?" +
                                        "imagepath=%s&sid=%s", session.getServerHost(), session.getPortInt(),"",
                                        command_string_array, session.getSid());

                                // For a large request, image_id_2 holds the small variant's id for
                                // the retry below.
                                if(size){
                                    command_string = command_string + "&size=l";
                                    // image_id_2 must be built before image_id is suffixed, or it
                                    // would read "…size=lsize=s".
                                    image_id_2 = image_id + "size=s";
                                    image_id = image_id + "size=l";
                                }
                                else{
                                    command_string = command_string + "&size=s";
                                    image_id = image_id + "size=s";
                                }
                            }else{
                                return null;
                            }
                        }
                        else{
                            // A full URL that is neither a .png nor an imagepath link returns null
                            // without setting an error code.
                            return null;
                        }
                    }
                    else{
                        // A plain relative path is inserted into imagepath without encoding.
                        if(size){
                            command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/mediacover_api.php?" +
                                    "imagepath=%s&sid=%s&size=l", session.getServerHost(), session.getPortInt(),"",
                                    imagePath, session.getSid());
                            // image_id_2 is empty when size is false, so the retry uses an empty
                            // id.
                            image_id_2 = image_id + "size=s";
                            image_id = image_id + "size=l";
                        }
                        else{
                            command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/mediacover_api.php?" +
                                    "imagepath=%s&sid=%s&size=s", session.getServerHost(), session.getPortInt(),"",
                                    imagePath, session.getSid());
                            image_id = image_id + "size=s";
                        }

                    }

                    boolean is_https = false;

                    if(session.getSSL().equals("https://"))
                        is_https = true;

                    DebugLog.log("command msg -> "+command_string);
                    // image_id is the size-specific id given to the executor along with the
                    // request.
                    result = getBitmap_Execution(command_string, resultController,timeOut, is_https,  image_id, session.getServer());
                    if(result == null)
                    {
                        // Retry once with the fallback image id unless the error code is 81
                        if(resultController.getErrorCode() != 81)
                            result = getBitmap_Execution(command_string, resultController,timeOut, is_https,  image_id_2, session.getServer());
                    }
                }catch(Exception e){
                    // OutOfMemoryError is not an Exception, so it passes through to the caller as
                    // declared.
                    DebugLog.log(e);
                    if(resultController != null)
                        resultController.setErrorCode(88);
                }
            }
            else{
                // An empty path is rejected with code 90, the same as null.
                if(resultController != null)
                    resultController.setErrorCode(90);
                return null;
            }
        }
        else{
            if(resultController != null)
                resultController.setErrorCode(90);
            return null;
        }

        return result;
    }

    /**
     * Gets audio cover bytes.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param imagePath the image path
     * @param size      the size
     * @return the audio cover bytes
     * @throws OutOfMemoryError the out of memory error
     * @throws Exception        the exception
     */
    public byte[] getAudioCoverBytes(QCL_Session session, QBW_CommandResultController resultController,
                                     String imagePath, boolean size) throws OutOfMemoryError,Exception {
        // Delegates with the class timeout.
        return getAudioCoverBytes(session,resultController,imagePath, size, timeout);
    }

    /**
     * Gets audio cover bytes.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param imagePath the image path
     * @param size      the size
     * @param timeOut   the timeout
     * @return the audio cover bytes
     * @throws OutOfMemoryError the out of memory error
     * @throws Exception        the exception
     */
    public byte[] getAudioCoverBytes(QCL_Session session, QBW_CommandResultController resultController,
                                     String imagePath, boolean size, int timeOut) throws OutOfMemoryError,Exception {
        // Null means a rejected path, an exception, or a second failed fetch.
        byte[] result = null;
        String command_string = "";


        if(imagePath != null && !imagePath.equals("")){
            try{
                // Unlike getAudioCover, a bare "imagepath=" fragment without a scheme also takes
                // this rewriting branch.
                if(imagePath.contains("http://") || imagePath.contains("https://") || imagePath.contains("imagepath="))
                {
                    // For a bare "imagepath=" fragment with no ":", start_point is -1. The .png
                    // branch then throws, and the error is reported as 88.
                    int start_point = imagePath.indexOf(":");

                    if(imagePath.contains(".png"))
                    {
                        command_string = imagePath.substring(start_point);
                    }
                    else if(imagePath.contains("imagepath"))
                    {

                        // The value keeps its leading "=", as in getAudioCover.
                        int end_point = imagePath.indexOf("=");

                        String command_string_array = imagePath.substring(end_point);
                        if(!command_string_array.equals("")) {
                            command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/mediacover_api.php?" +
                                    "imagepath=%s&sid=%s", session.getServerHost(), session.getPortInt(),"",
                                    command_string_array, session.getSid());

                            if(size){
                                command_string = command_string + "&size=l";
                            }
                            else{
                                command_string = command_string + "&size=s";
                            }
                        }else{
                            return null;
                        }
                    }
                    else{
                        // Other full URLs return null and set no error code.
                        return null;
                    }
                }
                else{
                    // Both branches build the same format string. The boolean is concatenated into
                    // it as the text "true" or "false".
                    if(size){
                        command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/mediacover_api.php?" +
                                "imagepath=%s&sid=%s"+size, session.getServerHost(), session.getPortInt(),"",
                                imagePath, session.getSid());
                    }
                    else{
                        command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/mediacover_api.php?" +
                                "imagepath=%s&sid=%s"+size, session.getServerHost(), session.getPortInt(),"",
                                imagePath, session.getSid());
                    }

                }

                boolean is_https = false;

                if(session.getSSL().equals("https://"))
                    is_https = true;

                DebugLog.log("command msg -> "+command_string);
                // Unlike getAudioCover, there is no cache id here, so the retry repeats the
                // identical request.
                result = getBytes_Execution(command_string, resultController,timeOut, is_https, session.getServer());
                if(result == null)
                {
                    // Retry once unless the error code is 81
                    if(resultController.getErrorCode() != 81)
                        result = getBytes_Execution(command_string, resultController,timeOut, is_https, session.getServer());
                }
            }catch(Exception e){
                DebugLog.log(e);
                if(resultController != null)
                    resultController.setErrorCode(88);
            }
        }
        else{
            if(resultController != null)
                resultController.setErrorCode(90);
            // Null or empty paths give code 90 and null.
            return null;
        }


        return  result;
    }

    /**
     * Gets image path uri.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param imagePath the image path
     * @param size      the size
     * @return the image path uri
     */
    public String getImagePathUri(QCL_Session session, QBW_CommandResultController resultController, String imagePath, boolean size) {
        // Returns a complete URL with scheme, or "" when no cover URL can be built or an error
        // occurs.
        String command_string = "";
        boolean httpsTemp = false;

        if(imagePath != null && !imagePath.equals("")){
            try{
                if(session.getSSL().equals("https://"))
                    httpsTemp = true;

                int start_point;

                if(imagePath.contains("http://") || imagePath.contains("https://") || imagePath.contains("imagepath="))
                {
                    start_point = imagePath.indexOf(":");

                    // Unlike the bitmap and byte fetchers, .jpg URLs are also used as they are
                    // here.
                    if(imagePath.contains(".png") || imagePath.contains(".jpg"))
                    {
                        command_string = imagePath.substring(start_point);
                    }
                    else if(imagePath.contains("imagepath"))
                    {
                        // With no "=", substring(-1) throws and the result is "" with code 88.
                        int end_point = imagePath.indexOf("=");

                        String command_string_array = imagePath.substring(end_point);

                        if(!command_string_array.equals("")) {
                            command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/mediacover_api.php?" +
                                    "imagepath=%s&sid=%s", session.getServerHost(), session.getPortInt(),"",
                                    command_string_array, session.getSid());

                            if(size){
                                command_string = command_string + "&size=l";
                            }
                            else{
                                command_string = command_string + "&size=s";
                            }
                        }else{
                            // "" signals to callers that there is no cover URL; no error code is
                            // set for it.
                            return "";
                        }

                    }
                    else{
                        // Other full URLs produce "" and no error code.
                        return "";
                    }
                }

                else {
                    // Default placeholder images have no cover URL
                    if(imagePath.equals("image/music.png") || imagePath.equals("image/playlist.png")){
                        // The bundled placeholder paths return "" and set no error code.
                        return "";
                    }
                    if(size){
                        command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/mediacover_api.php?" +
                                "imagepath=%s&sid=%s&size=l", session.getServerHost(), session.getPortInt(),"",
                                imagePath, session.getSid());
                    }
                    else{
                        command_string = String.format(Locale.US, "://%s:%d/musicstation/%sapi/mediacover_api.php?" +
                                "imagepath=%s&sid=%s&size=s", session.getServerHost(), session.getPortInt(),"",
                                imagePath, session.getSid());
                    }

                }

                if(httpsTemp){
                    return "https"+command_string;
                }else{
                    return "http"+command_string;
                }


            }catch(Exception e){
                DebugLog.log(e);
                if(resultController != null)
                    resultController.setErrorCode(88);
            }
        }
        else{
            if(resultController != null)
                resultController.setErrorCode(90);
        }
        // Reached only after an exception or a null or empty path.
        return  "";
    }





    /**
     * Add to public playlist boolean, with a timeout chosen by connection type.
     *
     * @param session the session
     * @param resultController receives the error code
     * @param albumName the album name
     * @param share     the share
     * @param original_uri_array the original uri array
     * @return the boolean
     */
    public boolean addToPublicPlaylist(QCL_Session session, QBW_CommandResultController resultController,
                                       String albumName, String share, ArrayList<QCL_AudioEntry> original_uri_array) {
        // Unlike the other overloads, this one does not use the class timeout.
        final int timeout;
        if(session != null)
        {
            if (!session.getSSL().equals("https://"))
                timeout = 20*9*1000;
            else
                timeout = 20*12*1000;
        }
        else
            timeout = -1;

        return addToPublicPlaylist(session, resultController, albumName, share, original_uri_array, timeout);
    }

	/**
	 *  Add song to a public playlist
	 * @param session curret server infomation
	 * @param controller the result information wrapper
	 * @param playlistName the playlist name
	 * @param itemsString the value sent as linkid; the entries are sent in chunks only when it is set
	 * @param qclAudioEntryArray the entries to add
	 * @param timeout the command timeout
	 * @return	isOK	TRUE	OK
	 *					FALSE	Failed
	 */
	public boolean addToPublicPlaylist(QCL_Session session, QBW_CommandResultController controller, String playlistName, String itemsString, ArrayList<QCL_AudioEntry> qclAudioEntryArray, int timeout)
	{
		boolean isOK = false;

		if(playlistName != null && qclAudioEntryArray != null)
		{
			ArrayList<ArrayList<QCL_AudioEntry>> splitArrayList = new ArrayList<ArrayList<QCL_AudioEntry>>();
			final int MAX_ITEM_COUNT = 600;
			// Entries are split into chunks only when itemsString is non-empty and there are more
			// than 600 entries. Otherwise the whole list goes out in one request, however long it
			// is.
			if(itemsString != null && !itemsString.equals("") && qclAudioEntryArray.size() > MAX_ITEM_COUNT)
			{
				// Ceiling division. For example, 1250 entries gives 1250/600 = 2 with remainder
				// 50, so 3 chunks of 600, 600 and 50.
				int chunk = qclAudioEntryArray.size() / MAX_ITEM_COUNT;
				//split array
				if(qclAudioEntryArray.size() % MAX_ITEM_COUNT > 0)
				{
					chunk = chunk + 1;
				}
				ArrayList<QCL_AudioEntry> bigArray = new ArrayList<QCL_AudioEntry>();
				// Sublists are taken from this copy, and each is copied again into its own list,
				// so the chunks never point into the caller's list.
				bigArray.addAll(qclAudioEntryArray);

				for(int indfor = 0; indfor < chunk; indfor++)
				{
					List<QCL_AudioEntry> smallArray = new ArrayList<QCL_AudioEntry>();
					// Every chunk but the last holds exactly 600 entries. The last one runs to the
					// end of the list, so it holds between 1 and 600.
					if(indfor < chunk - 1)
					{
						smallArray.addAll(bigArray.subList(indfor*MAX_ITEM_COUNT, indfor*MAX_ITEM_COUNT + MAX_ITEM_COUNT));
					}
					else
					{
						smallArray.addAll(bigArray.subList(indfor*MAX_ITEM_COUNT, qclAudioEntryArray.size()));
					}
					splitArrayList.add((ArrayList<QCL_AudioEntry>) smallArray);
				}
			}
			else
			{
				splitArrayList.add(qclAudioEntryArray);
			}

			for(ArrayList<QCL_AudioEntry> individualQclAudioEntryArray : splitArrayList)
			{
				try
				{
					StringBuilder sb = new StringBuilder();
					// An empty chunk sends an empty postxml, with no datas element.
					if(individualQclAudioEntryArray.size() > 0)
					{
						sb.append("<datas>");
						for(int i=0; i < individualQclAudioEntryArray.size(); i++)
						{

							String filename = individualQclAudioEntryArray.get(i).getFileName();
							String filetype = individualQclAudioEntryArray.get(i).getFileType();
							String extension = individualQclAudioEntryArray.get(i).getExtension();
							String link_id = individualQclAudioEntryArray.get(i).getLinkID();
							String song_id = individualQclAudioEntryArray.get(i).getSongID();
							String albumart = individualQclAudioEntryArray.get(i).getImagePath();
							String audio_playtime = individualQclAudioEntryArray.get(i).getAudioPlayTime();
							String title = individualQclAudioEntryArray.get(i).getTitle();
							String artist = individualQclAudioEntryArray.get(i).getArtist();
							String album = individualQclAudioEntryArray.get(i).getAlbum();
							String tracknumber = individualQclAudioEntryArray.get(i).getTrackNumber();
							String genre = individualQclAudioEntryArray.get(i).getGenre();
							String year = individualQclAudioEntryArray.get(i).getYear();
							String favorite = individualQclAudioEntryArray.get(i).getFavorite();
							String url = individualQclAudioEntryArray.get(i).getUrl();
							String formatid = individualQclAudioEntryArray.get(i).getFormatID();
							String mediatype = individualQclAudioEntryArray.get(i).getMediaType();
							String albumartist = individualQclAudioEntryArray.get(i).getAlbumArtist();
							String filepath = individualQclAudioEntryArray.get(i).getFilePath();

							sb.append("<data>");

							sb.append("<FileName>");
							sb.append("<![CDATA[");
							sb.append(filename);
							sb.append("]]>");
							sb.append("</FileName>");

							sb.append("<FileType>");
							sb.append("<![CDATA[");
							sb.append(filetype);
							sb.append("]]>");
							sb.append("</FileType>");

							sb.append("<Extension>");
							sb.append("<![CDATA[");
							sb.append(extension);
							sb.append("]]>");
							sb.append("</Extension>");

							sb.append("<SongID>");
							sb.append("<![CDATA[");
							sb.append(song_id);
							sb.append("]]>");
							sb.append("</SongID>");

							sb.append("<LinkID>");
							sb.append("<![CDATA[");
							sb.append(link_id);
							sb.append("]]>");
							sb.append("</LinkID>");

							sb.append("<ImagePath>");
							sb.append("<![CDATA[");
							sb.append(albumart);
							sb.append("]]>");
							sb.append("</ImagePath>");

							sb.append("<audio_playtime>");
							sb.append("<![CDATA[");
							sb.append(audio_playtime);
							sb.append("]]>");
							sb.append("</audio_playtime>");

							sb.append("<Title>");
							sb.append("<![CDATA[");
							sb.append(title);
							sb.append("]]>");
							sb.append("</Title>");

							sb.append("<Artist>");
							sb.append("<![CDATA[");
							sb.append(artist);
							sb.append("]]>");
							sb.append("</Artist>");

							sb.append("<Album>");
							sb.append("<![CDATA[");
							sb.append(album);
							sb.append("]]>");
							sb.append("</Album>");

							sb.append("<Albumartist>");
							sb.append("<![CDATA[");
							sb.append(albumartist);
							sb.append("]]>");
							sb.append("</Albumartist>");

							sb.append("<Tracknumber>");
							sb.append("<![CDATA[");
							sb.append(tracknumber);
							sb.append("]]>");
							sb.append("</Tracknumber>");

							sb.append("<Genre>");
							sb.append("<![CDATA[");
							sb.append(genre);
							sb.append("]]>");
							sb.append("</Genre>");

							sb.append("<Year>");
							sb.append("<![CDATA[");
							sb.append(year);
							sb.append("]]>");
							sb.append("</Year>");

							sb.append("<favorite>");
							sb.append("<![CDATA[");
							sb.append(favorite);
							sb.append("]]>");
							sb.append("</favorite>");

							sb.append("<Formatid>");
							sb.append("<![CDATA[");
							sb.append(formatid);
							sb.append("]]>");
							sb.append("</Formatid>");

							sb.append("<FilePath>");
							sb.append("<![CDATA[");
							sb.append(filepath);
							sb.append("]]>");
							sb.append("</FilePath>");

							sb.append("<url>");
							sb.append("<![CDATA[");
							sb.append(url);
							sb.append("]]>");
							sb.append("</url>");

							sb.append("<MediaType>");
							sb.append("<![CDATA[");
							sb.append(mediatype);
							sb.append("]]>");
							sb.append("</MediaType>");

							sb.append("</data>");
						}
						sb.append("</datas>");
					}


					// Locale.US keeps the %d port in ASCII digits whatever the device locale is.
					String msg = String.format(
							Locale.US,
							"://%s:%d/musicstation/api/mediatool_api.php?act=add&type=public_playlist&sid=%s&userid=%s&playlistname=%s&postxml=%s&linkid=%s",
							session.getServerHost(),
							session.getPortInt(),
							session.getSid(),
							session.getServerUserID(),
							URLEncoder.encode(playlistName, "UTF-8"),
							URLEncoder.encode(sb.toString(), "UTF-8"),
							itemsString
							);
					if(msg != null && !msg.equals(""))
					{
						QCL_DocXMLParser xmlParser;
						// The URL is cut at the first "?" into the scheme-less host and path and
						// the query. Playlist name and postxml are URL-encoded, but sid, userid
						// and linkid go in as given.
						String[] arr = msg.split("\\?");
						String seg1 = arr[0];
						if(seg1 == null) seg1 = "";
						String seg2 = arr[1];
						if(seg2 == null) seg2 = "";

						final boolean isConnectSSL = session.getSSL().equals("https://");
						DebugLog.log("Command msg -> " + seg1);
						// Unlike addToPublicPlaylistMethod2, which passes the whole URL, this
						// passes the path and the query as two separate arguments.
						String[] result = Command_Execution(seg1, seg2, timeout, controller, isConnectSSL, session.getServer());
						if(result != null)
						{
							DebugLog.log("result[0]: " + result[0]);
							String resultString = result[0];
							boolean isXMLResponse = false;
							if(resultString != null)
							{
								if(resultString.contains("QDocRoot"))
								{
									isXMLResponse = true;
									// The reply is turned into bytes with the platform default
									// charset before it is parsed.
									xmlParser = new QCL_DocXMLParser(result[0].getBytes());
									String status = xmlParser.getTagValue("status");
									if(status != null && status.equals("1"))
									{
										isOK = true;
										if(controller != null)	controller.setErrorCode(81);
									}
									else
									{
										String errorcode = xmlParser.getTagValue("errorcode");
										// Error code 8 from the server is reported as 100.
										if(errorcode != null && errorcode.equals("8"))
										{
											if(controller != null)	controller.setErrorCode(100);
										}
										else
										{
											// An XML reply that failed with any error code other
											// than 8 is handled like a non-XML reply, so it gets
											// error code 91 below.
											isXMLResponse = false;
										}
									}
								}
								else
								{
									isXMLResponse = false;
								}
							}

							// A reply that is not XML, or is XML without success or error code 8,
							// is reported as 91. A null result array sets no code here.
							if( !isOK && !isXMLResponse)
							{
								if(controller != null)	controller.setErrorCode(91);
							}
						}
					}
				}
				catch (UnsupportedEncodingException e)
				{
					isOK = false;
					DebugLog.log(e);
					// Error code 99 is set when UTF-8 encoding fails, and 88 for any other
					// exception. Either one ends the chunk loop.
					if(controller != null)	controller.setErrorCode(99);
				}
				catch (Exception e)
				{
					isOK = false;
					DebugLog.log(e);
					if(controller != null)	controller.setErrorCode(88);
				}
				// Chunks are sent in order, and sending stops at the first one that is not OK.
				// Chunks sent before it are not undone, and the method returns false.
				if(!isOK)
				{
					break;
				}
			}
		}
		else
		{
			// A null playlist name or a null entry list sends nothing and reports error code 90.
			if(controller != null)	controller.setErrorCode(90);
			isOK = false;
		}


		return isOK;
	}



	/**
	 *  Add song to a public playlist
	 * @param session curret server infomation
	 * @param controller the result information wrapper
	 * @param playlistName the playlist name
	 * @param linkIDArray the linkID list. Will be joined with ("," comma)
	 * @return	isOK	TRUE	OK
	 *					FALSE	Failed
	 */
	public boolean addToPublicPlaylist(QCL_Session session, QBW_CommandResultController controller, String playlistName, int[] linkIDArray)
	{
		// Passes the -1 field timeout on.
		return addToPublicPlaylistMethod2(session, controller, playlistName, linkIDArray, this.timeout);
	}

	public boolean addToPublicPlaylistMethod2(QCL_Session session, QBW_CommandResultController controller, String playlistName, int[] linkIDArray, int timeout)
	{
		boolean isOK = false;

		if(playlistName != null && linkIDArray != null)
		{
			try
			{

				// IDs are joined with commas, for example {3, 7, 9} becomes "3,7,9". An empty
				// array sends an empty linkidlist. The list is not URL-encoded, since it holds
				// only digits, minus signs and commas.
				String linkidString = "";
				if(linkIDArray != null && linkIDArray.length > 0)
				{
					for(int i = 0; i < linkIDArray.length; i ++)
					{
						linkidString = linkidString + linkIDArray[i];
						if(i < linkIDArray.length - 1)	linkidString = linkidString + ",";
					}
				}
				String msg = String.format(
						Locale.US,
						"://%s:%d/musicstation/api/mediatool_api.php?act=add&type=public_playlist&sid=%s&userid=%s&playlistname=%s&linkidlist=%s",
						session.getServerHost(),
						session.getPortInt(),
						session.getSid(),
						session.getServerUserID(),
						URLEncoder.encode(playlistName, "UTF-8"),
						linkidString
						);
				if(msg != null && !msg.equals(""))
				{
					QCL_DocXMLParser xmlParser;
					final boolean isConnectSSL = session.getSSL().equals("https://");
					DebugLog.log("Command msg -> " + msg);
					// Here the whole URL, query included, is passed as one string.
					String[] result = Command_Execution(msg, timeout, controller, isConnectSSL, session.getServer());
					if(result != null)
					{
						DebugLog.log("result[0]: " + result[0]);
						// A null first result sets no error code, so the method returns false with
						// the code unchanged.
						if(result[0] != null)
						{
							if(result[0].contains("QDocRoot"))
							{
								xmlParser = new QCL_DocXMLParser(result[0].getBytes());
								String status = xmlParser.getTagValue("status");
								if(status != null && status.equals("1"))
								{
									isOK = true;
									if(controller != null)	controller.setErrorCode(81);
								}
								else
								{
									// A failed XML status leaves the controller's error code as it
									// was. Only a non-XML reply sets 91.
									isOK = false;
								}
							}
							else
							{
								if(controller != null)	controller.setErrorCode(91);
							}
						}
					}

				}
			}
			catch (UnsupportedEncodingException e)
			{
				isOK = false;
				DebugLog.log(e);
				if(controller != null)	controller.setErrorCode(99);
			}
			catch (Exception e)
			{
				isOK = false;
				DebugLog.log(e);
				if(controller != null)	controller.setErrorCode(88);
			}

		}
		else
		{
			// A null playlist name or a null ID array sends nothing and reports error code 90.
			if(controller != null)	controller.setErrorCode(90);
			isOK = false;
		}

		return isOK;
	}

	public boolean addToUserPlaylist(QCL_Session session, QBW_CommandResultController controller, String userPlaylistName, String itemsString, ArrayList<QCL_AudioEntry> qclAudioEntryArray)
	{
		// The timeout stays -1 when there is no session. Otherwise it is 240000 for HTTPS and
		// 180000 for plain HTTP.
		int timeout = -1;
		if(session != null)
		{
			final boolean isSSLConnection = session.getSSL().equals("https://");
			if(isSSLConnection)
			{
				timeout = 240000;
			}
			else
			{
				timeout = 180000;
			}
		}
		return addToUserPlaylist(session, controller, userPlaylistName, itemsString, qclAudioEntryArray, timeout);
	}
    

    public boolean addToUserPlaylist(QCL_Session sessionObject, QBW_CommandResultController cmdController, String listName, String listID, ArrayList<QCL_AudioEntry> AudioList, int timeout){
    	if(listName != null && AudioList != null){
    		// with a link id, large lists are sent in chunks of 600 songs
    		ArrayList<ArrayList<QCL_AudioEntry>> allArrayList = new ArrayList<ArrayList<QCL_AudioEntry>>();
    		// Chunking happens only when a non-empty link id is given and the list holds more than
    		// 600 songs; every other case posts the whole list as one request.
    		if(listID == null || listID.equals("") || AudioList.size() <= 600) {
    			allArrayList.add(AudioList);	
    		} else {
    			// Chunk count rounds up: 1250 songs give 2 full chunks plus a remainder of 50, so
    			// 3 chunks of 600, 600 and 50.
    			int arrayCount = AudioList.size() / 600;
        		int remainder =  AudioList.size() % 600;
        		if(remainder > 0) {
        			arrayCount += 1;
        		}
        		ArrayList<QCL_AudioEntry> tmpAudioList = new ArrayList<QCL_AudioEntry>();
        		tmpAudioList.addAll(AudioList);
        		for(int i = 0; i < arrayCount; i++) {
        			List<QCL_AudioEntry> mList = new ArrayList<QCL_AudioEntry>();
        			if(i < arrayCount-1) {
        				mList.addAll(tmpAudioList.subList(i*600, (i*600)+600));
        			} else { //the last array
        				// The last chunk runs to the end of the list, so it holds the remainder,
        				// or a full 600 when the size is an exact multiple.
        				mList.addAll(tmpAudioList.subList(i*600, AudioList.size()));
        			}
        			// The cast holds because mList is always created as an ArrayList.
        			allArrayList.add((ArrayList<QCL_AudioEntry>) mList);
        		}
    		}
        	boolean isSuccess = false; 
        	for(ArrayList<QCL_AudioEntry> currentList: allArrayList){
        		// Reset for each chunk so one chunk's success cannot carry over to the next.
        		isSuccess = false;
        		try
                {
        			StringBuilder xmlPostDataBlock = new StringBuilder();
                    // An empty chunk leaves the post block empty rather than writing an empty
                    // <datas> element.
                    if (currentList.size() > 0){
                        xmlPostDataBlock.append("<datas>");
                        for (int i = 0; i < currentList.size(); i++){
                            String filename = currentList.get(i).getFileName();
                            String filetype = currentList.get(i).getFileType();
                            String extension = currentList.get(i).getExtension();
                            String song_id = currentList.get(i).getLinkID();
                            // getSongID() feeds the variable named linkid, which is written to
                            // <SongID>; getLinkID() feeds song_id, which goes to <LinkID>. The
                            // names are swapped but the tags still receive the matching getters.
                            String linkid = currentList.get(i).getSongID();
                            String imagepath = currentList.get(i).getImagePath();
                            String audio_playtime = currentList.get(i).getAudioPlayTime();
                            String title = currentList.get(i).getTitle();
                            String artist = currentList.get(i).getArtist();
                            String album = currentList.get(i).getAlbum();
                            String tracknumber = currentList.get(i).getTrackNumber();
                            String genre = currentList.get(i).getGenre();
                            String year = currentList.get(i).getYear();
                            String favorite = currentList.get(i).getFavorite();
                            String audioUrl = currentList.get(i).getUrl();
                            String formatid = currentList.get(i).getFormatID();
                            String mediaType =  currentList.get(i).getMediaType();
                            String albumArtist = currentList.get(i).getAlbumArtist();
                            String filePath = currentList.get(i).getFilePath();
                            xmlPostDataBlock.append("<data>");
                            // Each value is wrapped in CDATA so characters like < and & in titles
                            // or paths need no escaping. A null value is appended as the text
                            // "null".
                            xmlPostDataBlock.append("<FileName>").append("<![CDATA[").append(filename).append("]]>").append("</FileName>");
                            xmlPostDataBlock.append("<FileType>").append("<![CDATA[").append(filetype).append("]]>").append("</FileType>");
                            xmlPostDataBlock.append("<Extension>").append("<![CDATA[").append(extension).append("]]>").append("</Extension>");
                            xmlPostDataBlock.append("<SongID>").append("<![CDATA[").append(linkid).append("]]>").append("</SongID>");
                            xmlPostDataBlock.append("<LinkID>").append("<![CDATA[").append(song_id).append("]]>").append("</LinkID>");
                            xmlPostDataBlock.append("<ImagePath>").append("<![CDATA[").append(imagepath).append("]]>").append("</ImagePath>");
                            xmlPostDataBlock.append("<audio_playtime>").append("<![CDATA[").append(audio_playtime).append("]]>").append("</audio_playtime>");
                            xmlPostDataBlock.append("<Title>").append("<![CDATA[").append(title).append("]]>").append("</Title>");
                            xmlPostDataBlock.append("<Artist>").append("<![CDATA[").append(artist).append("]]>").append("</Artist>");
                            xmlPostDataBlock.append("<Album>").append("<![CDATA[").append(album).append("]]>").append("</Album>");
                            xmlPostDataBlock.append("<Albumartist>").append("<![CDATA[").append(albumArtist).append("]]>").append("</Albumartist>");
                            xmlPostDataBlock.append("<Tracknumber>").append("<![CDATA[").append(tracknumber).append("]]>").append("</Tracknumber>");
                            xmlPostDataBlock.append("<Genre>").append("<![CDATA[").append(genre).append("]]>").append("</Genre>");
                            xmlPostDataBlock.append("<Year>").append("<![CDATA[").append(year).append("]]>").append("</Year>");
                            xmlPostDataBlock.append("<favorite>").append("<![CDATA[").append(favorite).append("]]>").append("</favorite>");
                            xmlPostDataBlock.append("<Formatid>").append("<![CDATA[").append(formatid).append("]]>").append("</Formatid>");
                            xmlPostDataBlock.append("<FilePath>").append("<![CDATA[").append(filePath).append("]]>").append("</FilePath>");
                            xmlPostDataBlock.append("<url>").append("<![CDATA[").append(audioUrl).append("]]>").append("</url>");
                            xmlPostDataBlock.append("<MediaType>").append("<![CDATA[").append(mediaType).append("]]>").append("</MediaType>");
                            xmlPostDataBlock.append("</data>");
                        }
                        xmlPostDataBlock.append("</datas>");
                    }
                    String msgFormat = "://%s:%d/musicstation/api/mediatool_api.php?act=add&type=user_playlist&sid=%s&userid=%s&playlistname=%s&postxml=%s&linkid=%s";
                    String server = sessionObject.getServerHost();
                    int port = sessionObject.getPortInt();
                    String sid = sessionObject.getSid();
                    String user_id = sessionObject.getServerUserID();
                    // Playlist name and XML are URL-encoded because they go into the query string;
                    // sid, user id and link id go in as they are.
                    String encodedPlaylistName = URLEncoder.encode(listName, "UTF-8");
                    String encodedXMLPostData = URLEncoder.encode(xmlPostDataBlock.toString(), "UTF-8");
                    String msg = String.format(Locale.US, msgFormat, server, port, sid, user_id, encodedPlaylistName, encodedXMLPostData,listID);
                    if (msg != null && !msg.equals(""))
                    {
                        // Splitting on the first "?" sends the path and the query separately. This
                        // relies on the encoded values containing no raw "?", which URLEncoder
                        // ensures.
                        String [] msgArray = msg.split("\\?");
                        String commandPath = (msgArray[0] != null) ? msgArray[0] : "";
                        String commandContent = (msgArray[1] != null) ? msgArray[1] : "";
                        // A null getSSL() throws here and is caught below as error 88.
                        boolean isSSL = sessionObject.getSSL().equals("https://");
                        DebugLog.log("Command msg -> " + commandPath);
                        // The path starts with "://", with no scheme; isSSL chooses the scheme.
                        String[] result = Command_Execution(commandPath, commandContent, timeout, cmdController, isSSL, sessionObject.getServer());
                        if (result != null)
                        {
                            DebugLog.log("result[0]: " + result[0]);
                            boolean isAudioNotFound = false;
                            // Only a reply holding "QDocRoot" is parsed. Any other non-null reply
                            // falls through to error 91.
                            if (result[0] != null && result[0].contains("QDocRoot"))
                            {
                                QCL_DocXMLParser xmlParser = new QCL_DocXMLParser(result[0].getBytes());
                                String statusValue = xmlParser.getTagValue("status");
                                // Status "1" is success and sets code 81.
                                if (statusValue != null && statusValue.equals("1"))
                                {
                                    if (cmdController != null)
                                        cmdController.setErrorCode(81);
                                    isSuccess = true;
                                }
                                else
                                {
                                    String errorCode = xmlParser.getTagValue("errorcode");
                                    // Server error code "8" is reported as 100 and is kept
                                    // separate from the generic failure 91.
                                    if (errorCode != null && errorCode.equals("8"))
                                    {
                                        if (cmdController != null)
                                            cmdController.setErrorCode(100);
                                        isAudioNotFound = true;
                                    }
                                }
                            }
                            // Any failure not already classified, including an unparsable reply,
                            // becomes 91. A null result array leaves the error code untouched.
                            if (isSuccess == false && !isAudioNotFound && cmdController != null) {
                                cmdController.setErrorCode(91);
                            }
                        }
                    }
                }
                catch (UnsupportedEncodingException e)
                {
                    DebugLog.log(e);
                    if (cmdController != null)
                        cmdController.setErrorCode(99);
                    isSuccess = false;
                }
                catch (Exception e)
                {
                    DebugLog.log(e);
                    if (cmdController != null)
                        cmdController.setErrorCode(88);
                    isSuccess = false;
                }
        		// Stops at the first failed chunk; chunks already sent stay added on the server,
        		// and the returned value reflects only the failing chunk.
        		if(isSuccess == false) break;
        	}
        	
            // An empty AudioList still produces one chunk, and one request with an empty post
            // block.
            return isSuccess;
    	}
    	// Reached only when listName or AudioList is null; code 90 marks a missing argument.
    	if (cmdController != null)
    		cmdController.setErrorCode(90);
    	return false;
    }

    public boolean addToUserPlaylist(QCL_Session sessionObject, QBW_CommandResultController cmdController, String listName, int[] linkidList)
    {
        return addToUserPlaylistMethod2(sessionObject, cmdController, listName, linkidList, this.timeout);
    }
    
    /**
     * Adds songs by numeric link id as a comma list, e.g. {3,7,9} becomes "3,7,9". An empty array
     * sends an empty linkidlist.
     */
    public boolean addToUserPlaylistMethod2(QCL_Session sessionObject, QBW_CommandResultController cmdController, String listName, int[] linkidList, int outTime)
    {
        if (listName != null && linkidList != null)
        {
            try
            {
            	String linkidListString = "";
            	// The null check repeats the guard above; only the length check has an effect
            	// here.
            	if(linkidList != null && linkidList.length > 0) {
            		for(int i=0; i<linkidList.length; i++) {
            			linkidListString += linkidList[i];
            			if(i<linkidList.length-1) {
            				linkidListString += ",";
            			} 
            		}
            	}
                String msgFormat = "://%s:%d/musicstation/api/mediatool_api.php?act=add&type=user_playlist&sid=%s&userid=%s&playlistname=%s&linkidlist=%s";
                String server = sessionObject.getServerHost();
                int port = sessionObject.getPortInt();
                String sid = sessionObject.getSid();
                String user_id = sessionObject.getServerUserID();
                String encodedPlaylistName = URLEncoder.encode(listName, "UTF-8");

                String msg = String.format(Locale.US, msgFormat, server, port, sid, user_id, encodedPlaylistName, linkidListString);
                if (msg != null && !msg.equals(""))
                {
                	boolean isSSL = sessionObject.getSSL().equals("https://");
                	
                    DebugLog.log("Command msg -> " + msg);
                    // This overload takes the whole URL string rather than a path and a query, so
                    // msg is not split.
                    String[] result = Command_Execution(msg, outTime, cmdController,isSSL, sessionObject.getServer());
                    if (result != null)
                    {
                        DebugLog.log("result[0]: " + result[0]);
                        if (result[0] != null && result[0].contains("QDocRoot"))
                        {
                            QCL_DocXMLParser xmlParser = new QCL_DocXMLParser(result[0].getBytes());
                            String statusValue = xmlParser.getTagValue("status");
                            if (statusValue != null && statusValue.equals("1"))
                            {
                                if (cmdController != null)
                                    cmdController.setErrorCode(81);
                                return true;
                            }
                        }
                        else if (result[0] != null)
                        {
                            if (cmdController != null)
                                cmdController.setErrorCode(91);
                        }
                    }
                }
            }
            catch (UnsupportedEncodingException e)
            {
                DebugLog.log(e);
                if (cmdController != null)
                    cmdController.setErrorCode(99);
            }
            catch (Exception e)
            {
                DebugLog.log(e);
                if (cmdController != null)
                    cmdController.setErrorCode(88);
            }
        }
        else if (cmdController != null)
        {
            cmdController.setErrorCode(90);
        }
        return false;
    }
    

    public QTSHttpMusicAPIResult newPlaylist(QCL_Session sessionObject, QBW_CommandResultController cmdController, PlaylistConfig config, ArrayList<QCL_AudioEntry> list)
    {
    	// Default timeout is 180000 ms, raised to 240000 ms over https. A null session gives -1,
    	// but the overload then dereferences the session and ends with error 88.
    	int outTime = 180000;
		if(sessionObject == null) {
			outTime = -1;
		} else {
			if(sessionObject.getSSL().equals("https://")) { 
	   			outTime = 240000;
			}
		}
    	return newPlaylist(sessionObject, cmdController, config, list, outTime);
    }
    
    public QTSHttpMusicAPIResult newPlaylist(QCL_Session sessionObject, QBW_CommandResultController cmdController, PlaylistConfig config, ArrayList<QCL_AudioEntry> list, int outtime)
    {
        if (config != null && list != null)
        {
            QTSHttpMusicAPIResult result = null;
            try
            {
                String config_edit = config.getEditBy();
                String config_type = config.getPlayListType();
                String config_share = config.getShare();
                String config_open = config.getOpened();
                String config_expire = config.getExpire();
                String config_playlistName = config.getPlaylistName();
                String config_wall = config.getQtswall();
                String msgFormat = "://%s:%d/musicstation/api/mediatool_api.php?act=add&config=%s&count=%s&editbyo=%s&expire=%s&opened=%s&pl_type=%s&playlistname=%s&postxml=%s&qtswall=%s&shared=%s&sid=%s&type=playlist&from=gphone";
                String server = sessionObject.getServerHost();
                int port = sessionObject.getPortInt();
                String song_count = "";
                // The random value fills the count parameter, while the empty song_count fills
                // config. The format arguments follow the format's placeholder order, not the
                // variable names.
                String von_num = getMathRandom();// Random number
                String encodedConfig_expire = URLEncoder.encode(config_expire, "UTF-8");
                // Throws NullPointerException if the name is null; it is caught below as error 88.
                String encodedConfig_playlistName = URLEncoder.encode(config_playlistName.trim(), "UTF-8");
                // The playlist is created with an empty song block; songs are added by a separate
                // request.
                String encodedXML = URLEncoder.encode("<datas></datas>", "UTF-8");
                String sid = sessionObject.getSid();
                String msg = String.format(Locale.US, msgFormat, server, port, song_count, von_num, config_edit, encodedConfig_expire, config_open,
                        config_type, encodedConfig_playlistName, encodedXML, config_wall, config_share, sid);
                if (msg != null && !msg.equals(""))
                {
                    DebugLog.log("Command msg -> " + msg);
                    String[] msgArray = msg.split("\\?");
                    String commandPath = (msgArray[0] != null) ? msgArray[0] : "";
                    String commandContent = (msgArray[1] != null) ? msgArray[1] : "";
                    boolean isSSL = sessionObject.getSSL().equals("https://");
                    String[] resultArray = Command_Execution(commandPath, commandContent, outtime, cmdController, isSSL, sessionObject.getServer());
                    if (resultArray != null)
                    {
                        DebugLog.log("result[0]: " + resultArray[0]);
                        if (resultArray[0] != null && resultArray[0].contains("QDocRoot"))
                        {
                            QCL_DocXMLParser xmlParser = new QCL_DocXMLParser(resultArray[0].getBytes());
                            String status = xmlParser.getTagValue("status");
                            if (status != null && status.equals("1"))
                            {
                                result = new QTSHttpMusicAPIResult();
                                String playlistID = xmlParser.getTagValue("playlistid");
                                PlaylistResultInfo data = new PlaylistResultInfo();
                                data.setStatus(status);
                                data.setPlaylistID(playlistID);
                                result.setResultData(data);
                                if (cmdController != null)
                                    cmdController.setErrorCode(81);
                                return result;
                            }
                        }
                        else if (resultArray[0] != null)
                        {
                            if (cmdController != null)
                                cmdController.setErrorCode(91);
                        }
                    }
                }
            }
            catch (UnsupportedEncodingException e)
            {
                DebugLog.log(e);
                if (cmdController != null)
                    cmdController.setErrorCode(99);
            }
            catch (Exception e)
            {
                DebugLog.log(e);
                if (cmdController != null)
                    cmdController.setErrorCode(88);
            }
            // Returns null on every failure path; a non-null result only ever carries status "1".
            return result;
        }
        else if (cmdController != null)
        {
            cmdController.setErrorCode(90);
        }
        return null;
    }

    public boolean addToPlaylist(QCL_Session sessionObject, QBW_CommandResultController cmdController, String listID, ArrayList<QCL_AudioEntry> list)
    {
    	int outTime = 180000;
		if(sessionObject == null) {
			outTime = -1;
		} else {
			if(sessionObject.getSSL().equals("https://")) { 
	   			outTime = 240000;
			}
		}
		// The flag is false for a plain add and true for reordering; no share config or path list
		// is passed.
		return addToPlaylist(sessionObject, cmdController, listID, list, (ShareLinkConfig)null, (ArrayList<String>) null, outTime, false);
    }

	public boolean changeSongOrderInPlaylist(QCL_Session sessionObject, QBW_CommandResultController cmdController, String listID, ArrayList<QCL_AudioEntry> list)
	{
		int outTime = 180000;
	    if(sessionObject == null) {
	        outTime = -1;
	    } else {
	        if(sessionObject.getSSL().equals("https://")) {
	            outTime = 240000;
	        }
	    }
	    return addToPlaylist(sessionObject, cmdController, listID, list, (ShareLinkConfig)null, (ArrayList<String>) null, outTime, true);
	}
    
    public boolean addToShareLink(QCL_Session sessionObject, QBW_CommandResultController cmdController, ShareLinkConfig config, ArrayList<QCL_AudioEntry> list, ArrayList<String> pathList)
    {
    	int outTime = 180000;
		if(sessionObject == null) {
			outTime = -1;
		} else {
			if(sessionObject.getSSL().equals("https://")) { 
	   			outTime = 240000;
			}
		}
		// An empty list id is passed for share links, so the playlist target comes from the config
		// instead.
		return addToPlaylist(sessionObject, cmdController, "", list, config, pathList, outTime, false);
    }

    public boolean addToPlaylist(QCL_Session conn, QBW_CommandResultController controller, String PlaylistID, ArrayList<QCL_AudioEntry> audioItems, ShareLinkConfig config, ArrayList<String> toSharelinkIds, int timeout, boolean isSort) {
        // Error 90 means a required argument is null. The other methods of this class use the same
        // codes: 81 for success, 91 for a bad reply and 88 for an exception.
        if (PlaylistID == null || audioItems == null) {
            if (controller != null) {
                controller.setErrorCode(90);
            }
            return false;
        }
        // songs are sent in chunks of at most 600 per request
        ArrayList<List<QCL_AudioEntry>> splitLists = new ArrayList<>();
        if( audioItems.size() > 600)
        {
            // Ceiling division: 1250 songs gives 1250/600 = 2 plus 1 for the remainder of 50, so 3
            // chunks of 600, 600 and 50.
            int split = audioItems.size() /600;
            if(audioItems.size() % 600 > 0)
                split++;
            // The chunks are copied out of a separate copy, so later changes to the caller's list
            // do not alter what is sent.
            ArrayList<QCL_AudioEntry> sourceList = new ArrayList<>();
            sourceList.addAll(audioItems);
            for(int i = 0 ; i < split ; i++)
            {
                List<QCL_AudioEntry> splitList = new ArrayList<>();
                // Every chunk but the last is exactly 600 entries; the last runs to the end of the
                // list, so it holds between 1 and 600 entries.
                if(i < split-1) {
                    splitList.addAll(sourceList.subList(i * 600, i * 600 + 600));
                }else
                    splitList.addAll(sourceList.subList(i * 600, audioItems.size()));
                splitLists.add(splitList);
            }
        }else
        {
            // At 600 songs or fewer the caller's own list is sent as one chunk, without copying.
            splitLists.add(audioItems);
        }
        // Stays false when no request is sent or no reply comes back, so the method reports
        // failure in those cases too.
        boolean isSucceedForDefaultPlaylist = false;
        for(List<QCL_AudioEntry> listItem: splitLists)
        {
            // The flag is reset per chunk, so the value returned describes the last chunk
            // attempted, not the whole batch.
            isSucceedForDefaultPlaylist = false;
            try {
                // The song list travels as an XML document inside the postxml query parameter, so
                // it must be URL-encoded before it is placed into the command.
                StringBuilder sb = new StringBuilder();
                sb.append("<datas>");
                for (int i = 0; i < listItem.size(); i++) {

                    String filename = listItem.get(i).getFileName();
                    String filetype = listItem.get(i).getFileType();
                    String extension = listItem.get(i).getExtension();
                    String linkid = listItem.get(i).getLinkID();
                    String songid = listItem.get(i).getSongID();
                    String imagepath = listItem.get(i).getImagePath();
                    String audioplaytime = listItem.get(i).getAudioPlayTime();
                    String title = listItem.get(i).getTitle();
                    String artist = listItem.get(i).getArtist();
                    String albumname = listItem.get(i).getAlbum();
                    String tracknumber = listItem.get(i).getTrackNumber();
                    String genre = listItem.get(i).getGenre();
                    String year = listItem.get(i).getYear();
                    String favorite = listItem.get(i).getFavorite();
                    // The return value is discarded; the URL is not sent in the XML.
                    listItem.get(i).getUrl();
                    String formatid = listItem.get(i).getFormatID();
                    String mediatype = listItem.get(i).getMediaType();
                    String albumArtist = listItem.get(i).getAlbumArtist();
                    String filepath = listItem.get(i).getFilePath();
                    String disc = listItem.get(i).getDisc();
                    String usecount = listItem.get(i).getUseCount();

                    sb.append("<data>");

                    sb.append("<FileName>");
                    sb.append("<![CDATA[");
                    // Values are wrapped in CDATA and not escaped; a null field is appended as the
                    // text "null".
                    sb.append(filename);
                    sb.append("]]>");
                    sb.append("</FileName>");

                    sb.append("<FileType>");
                    sb.append("<![CDATA[");
                    sb.append(filetype);
                    sb.append("]]>");
                    sb.append("</FileType>");

                    sb.append("<Extension>");
                    sb.append("<![CDATA[");
                    sb.append(extension);
                    sb.append("]]>");
                    sb.append("</Extension>");

                    sb.append("<SongID>");
                    sb.append("<![CDATA[");
                    sb.append(songid);
                    sb.append("]]>");
                    sb.append("</SongID>");

                    sb.append("<LinkID>");
                    sb.append("<![CDATA[");
                    sb.append(linkid);
                    sb.append("]]>");
                    sb.append("</LinkID>");

                    sb.append("<ImagePath>");
                    sb.append("<![CDATA[");
                    sb.append(imagepath);
                    sb.append("]]>");
                    sb.append("</ImagePath>");

                    sb.append("<audio_playtime>");
                    sb.append("<![CDATA[");
                    sb.append(audioplaytime);
                    sb.append("]]>");
                    sb.append("</audio_playtime>");

                    //title
                    sb.append("<Title>");
                    sb.append("<![CDATA[");
                    sb.append(title);
                    sb.append("]]>");
                    sb.append("</Title>");

                    //Artist
                    sb.append("<Artist>");
                    sb.append("<![CDATA[");
                    sb.append(artist);
                    sb.append("]]>");
                    sb.append("</Artist>");

                    //Album
                    sb.append("<Album>");
                    sb.append("<![CDATA[");
                    sb.append(albumname);
                    sb.append("]]>");
                    sb.append("</Album>");

                    //Album Artist
                    sb.append("<Albumartist>");
                    sb.append("<![CDATA[");
                    sb.append(albumArtist);
                    sb.append("]]>");
                    sb.append("</Albumartist>");


                    //Tracknumber
                    sb.append("<Tracknumber>");
                    sb.append("<![CDATA[");
                    sb.append(tracknumber);
                    sb.append("]]>");
                    sb.append("</Tracknumber>");

                    //Disc
                    sb.append("<Disc>");
                    sb.append("<![CDATA[");
                    sb.append(disc);
                    sb.append("]]>");
                    sb.append("</Disc>");

                    //genre
                    sb.append("<Genre>");
                    sb.append("<![CDATA[");
                    sb.append(genre);
                    sb.append("]]>");
                    sb.append("</Genre>");

                    //Year
                    sb.append("<Year>");
                    sb.append("<![CDATA[");
                    sb.append(year);
                    sb.append("]]>");
                    sb.append("</Year>");

                    //UseCount
                    sb.append("<UseCount>");
                    sb.append("<![CDATA[");
                    sb.append(usecount);
                    sb.append("]]>");
                    sb.append("</UseCount>");

                    //favorite
                    sb.append("<favorite>");
                    sb.append("<![CDATA[");
                    sb.append(favorite);
                    sb.append("]]>");
                    sb.append("</favorite>");

                    //formate id
                    sb.append("<Formatid>");
                    sb.append("<![CDATA[");
                    sb.append(formatid);
                    sb.append("]]>");
                    sb.append("</Formatid>");

                    //file path
                    sb.append("<FilePath>");
                    sb.append("<![CDATA[");
                    sb.append(filepath);
                    sb.append("]]>");
                    sb.append("</FilePath>");

                    //MediaType
                    sb.append("<MediaType>");
                    sb.append("<![CDATA[");
                    sb.append(mediatype);
                    sb.append("]]>");
                    sb.append("</MediaType>");

                    sb.append("</data>");
                }
                sb.append("</datas>");

                String Command = "";
                // Without a share-link config, songs go into the given playlist, either as a sort
                // or as an add. With a config, a new share-link playlist is created and PlaylistID
                // is not used.
                if (config == null) {
                    if(isSort)
                        Command = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=sort&count=%s&pl_id=%s&postxml=%s&sid=%s&type=playlist_songs&from=gphone", conn.getServerHost(),
                                conn.getPortInt(),
                                getMathRandom(),
                                PlaylistID,
                                URLEncoder.encode(sb.toString(), "UTF-8"),
                                conn.getSid());
                    else
                        Command = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=add&count=%s&pl_id=%s&postxml=%s&sid=%s&type=playlist_songs&from=gphone", conn.getServerHost(),
                            conn.getPortInt(),
                            getMathRandom(),
                            PlaylistID,
                            URLEncoder.encode(sb.toString(), "UTF-8"),
                            conn.getSid());
                } else {

                    // Free-text config values are URL-encoded, while the spotlight, download and
                    // ssl flags are inserted as they are.
                    Command = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=add&count=%s&type=playlist&postxml=%s&pl_type=sharelink&playlistname=%s&expire=%s&addtospotlight=%s&allowdownload=%s&pass=%s&ssl=%s&sid=%s",
                            conn.getServerHost(),
                            conn.getPortInt(),
                            getMathRandom(),
                            URLEncoder.encode(sb.toString(), "UTF-8"),
                            URLEncoder.encode(config.getPlaylistName(), "UTF-8"),
                            URLEncoder.encode(config.getExpire(), "UTF-8"),
                            config.getAddToSpotlight(),
                            config.getAllowDownload(),
                            URLEncoder.encode(config.getPassword(), "UTF-8"),
                            config.getSsl(),
                            conn.getSid());
                }
                if (Command != null && !Command.equals("")) {
                    // The command is split at the first "?" into path and query, because this
                    // overload of Command_Execution takes them apart. The encoded XML holds no
                    // literal "?", so index 1 is always the whole query.
                    String[] SplitRS = Command.split("\\?");
                    String apath = SplitRS[0];
                    if (apath == null) {
                        apath = "";
                    }
                    String aargs = SplitRS[1];
                    if (aargs == null) {
                        aargs = "";
                    }
                    boolean isSSL = conn.getSSL().equals("https://");

                    DebugLog.log("Command msg -> " + apath);
                    String[] CommandResult = Command_Execution(apath, aargs, timeout, controller, isSSL, conn.getServer());
                    // A null result skips setting any error code here, leaving whatever
                    // Command_Execution set on the controller.
                    if (CommandResult != null) {
                        DebugLog.log("result[0]: " + CommandResult[0]);

                        // A reply counts as success only if it is a QDocRoot document with status
                        // 1. Anything else in a reply sets error 91.
                        if (CommandResult[0] != null && CommandResult[0].contains("QDocRoot")) {
                            QCL_DocXMLParser Parser = new QCL_DocXMLParser(CommandResult[0].getBytes());
                            String status = Parser.getTagValue("status");
                            if (status != null && status.equals("1")) {
                                // In share-link mode, the id of each created playlist is collected
                                // into toSharelinkIds, one entry per successful chunk.
                                if (config != null && toSharelinkIds != null) {
                                    toSharelinkIds.add(Parser.getTagValue("playlistid"));
                                }
                                if (controller != null) {
                                    controller.setErrorCode(81);
                                }
                                isSucceedForDefaultPlaylist = true;
                            }
                        }
                        if (!isSucceedForDefaultPlaylist) {
                            if (controller != null) {
                                controller.setErrorCode(91);
                            }
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // Error 99 is set only when UTF-8 encoding is unsupported. Any other exception
                // during a chunk sets error 88. Either one stops the loop.
                DebugLog.log(e);
                if (controller != null) {
                    controller.setErrorCode(99);
                }
                isSucceedForDefaultPlaylist = false;
            } catch (Exception e) {
                DebugLog.log(e);
                if (controller != null) {
                    controller.setErrorCode(88);
                }
                isSucceedForDefaultPlaylist = false;
            }
            // Chunks are sent in order and the first failing chunk stops the loop; earlier chunks
            // have already been applied on the server and are not rolled back.
            if (!isSucceedForDefaultPlaylist) {
                break;
            }
        }
        return isSucceedForDefaultPlaylist;
    }

    /**
     * Same as the overload below, using this instance's default timeout.
     */
    public boolean removePublicPlaylist(QCL_Session conn, QBW_CommandResultController controller, String audioEntityID) {
        return removePublicPlaylist(conn, controller, audioEntityID, timeout);
    }

    /**
     * The link id is inserted into the query without URL encoding.
     */
    public boolean removePublicPlaylist(QCL_Session conn, QBW_CommandResultController controller, String audioEntityID, int timeout) {
        if (audioEntityID == null) {
            if (controller != null) {
                controller.setErrorCode(90);
            }
            return false;
        }

        try {
            String Command = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=delete&type=public_playlist&sid=%s&linkid=%s", conn.getServerHost(),
                    conn.getPortInt(),
                    conn.getSid(),
                    audioEntityID);

            boolean isSucceedForDefaultPlaylist = false;
            boolean isSSL = conn.getSSL().equals("https://");

            DebugLog.log("Command msg -> " + Command);
            // Unlike addToPlaylist, the whole command string is passed without splitting it into
            // path and query.
            String[] CommandResult = Command_Execution(Command, timeout, controller, isSSL, conn.getServer());
            if (CommandResult != null) {
                DebugLog.log("result[0]: " + CommandResult[0]);

                if (CommandResult[0] != null){
                    if(CommandResult[0].contains("QDocRoot")){
                        QCL_DocXMLParser Parser = new QCL_DocXMLParser(CommandResult[0].getBytes());
                        String status = Parser.getTagValue("status");
                        // A QDocRoot reply whose status is not 1 returns false without setting any
                        // error code. Only a reply that is not QDocRoot sets 91.
                        if (status != null && status.equals("1")) {
                            if (controller != null) {
                                controller.setErrorCode(81);
                            }
                            isSucceedForDefaultPlaylist = true;
                        }
                    }else{
                        if (controller != null) {
                            controller.setErrorCode(91);
                        }
                    }
                }
            }
            return isSucceedForDefaultPlaylist;
        } catch (Exception e) {
            DebugLog.log(e);
        }
        if (controller != null) {
            controller.setErrorCode(88);
        }
        return false;
    }

    public boolean removeUserPlaylist(QCL_Session conn, QBW_CommandResultController controller, String audioEntityID) {
        return removeUserPlaylist(conn, controller, audioEntityID, timeout);
    }

    /**
     * This mirrors removePublicPlaylist, differing only in type=user_playlist.
     */
    public boolean removeUserPlaylist(QCL_Session conn, QBW_CommandResultController controller, String audioEntityID, int timeout) {
        if (audioEntityID == null) {
            if (controller != null) {
                controller.setErrorCode(90);
            }
            return false;
        }

        try {
            String Command = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=delete&type=user_playlist&sid=%s&linkid=%s", conn.getServerHost(),
                    conn.getPortInt(),
                    conn.getSid(),
                    audioEntityID);

            boolean isSucceedForDefaultPlaylist = false;
            boolean isSSL = conn.getSSL().equals("https://");

            DebugLog.log("Command msg -> " + Command);
            String[] CommandResult = Command_Execution(Command, timeout, controller, isSSL, conn.getServer());
            if (CommandResult != null) {
                DebugLog.log("result[0]: " + CommandResult[0]);

                if (CommandResult[0] != null){
                    if(CommandResult[0].contains("QDocRoot")){
                        QCL_DocXMLParser Parser = new QCL_DocXMLParser(CommandResult[0].getBytes());
                        String status = Parser.getTagValue("status");
                        if (status != null && status.equals("1")) {
                            if (controller != null) {
                                controller.setErrorCode(81);
                            }
                            isSucceedForDefaultPlaylist = true;
                        }
                    }else{
                        if (controller != null) {
                            controller.setErrorCode(91);
                        }
                    }
                }
            }
            return isSucceedForDefaultPlaylist;
        } catch (Exception e) {
            DebugLog.log(e);
        }
        if (controller != null) {
            controller.setErrorCode(88);
        }
        return false;
    }

    /**
     * Passes this instance's default timeout to the overload that takes a timeout.
     */
    public boolean removePlaylistSongs(QCL_Session conn, QBW_CommandResultController controller,String PlaylistID, ArrayList<QCL_AudioEntry> audioItems) {
        return removePlaylistSongs(conn, controller,PlaylistID,audioItems,timeout);
    }

    public boolean removePlaylistSongs(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, String linkId, ArrayList<QCL_AudioEntry> audioEntryList, int timeoutMs) {
        if(sessionSnapshot == null || linkId == null || audioEntryList == null) {
            if (commandController != null) {
                commandController.setErrorCode(90);
            }
            return false;
        }

        // Songs are deleted in batches of at most 50 per request. For example, 120 songs give 120
        // / 50 = 2 full pages plus a remainder of 20, so 3 pages of 50, 50 and 20.
        int maxSongCount = 50;//once 50 songs
        ArrayList<ArrayList<QCL_AudioEntry>> splitAudioEntryList = new ArrayList<>();
        if(audioEntryList.size() > maxSongCount) {
            int listSize = audioEntryList.size();
            int totalPages = listSize / maxSongCount;
            if(listSize % maxSongCount > 0) {
                totalPages++;
            }
            // Each page is copied out of a sublist view into its own ArrayList. That way a batch
            // does not stay tied to the backing list.
            ArrayList<QCL_AudioEntry> emulateList = new ArrayList<>();
            emulateList.addAll(audioEntryList);
            for(int splitIdx = 0; splitIdx < totalPages; splitIdx++) {
                List<QCL_AudioEntry> list = new ArrayList<>();
                if(splitIdx < totalPages - 1) {
                    list.addAll(emulateList.subList((splitIdx * maxSongCount), ((splitIdx * maxSongCount) + maxSongCount)));
                }
                else {
                    // The last page runs to the end of the list, so it holds the remainder, which
                    // is 1 to 50 songs.
                    list.addAll(emulateList.subList((splitIdx * maxSongCount), audioEntryList.size()));
                }
                splitAudioEntryList.add((ArrayList<QCL_AudioEntry>) list);
            }
        }
        else {
            // A list of 50 or fewer songs is sent as a single batch, without copying it. An empty
            // list is still sent, as a request whose body is an empty <datas></datas>.
            splitAudioEntryList.add(audioEntryList);
        }
        boolean deleteSuccess = false;
        // Batches are sent in order, and the method returns at the first batch that fails. Batches
        // already sent are not rolled back, so a false result can still mean that earlier songs
        // were removed.
        for(ArrayList<QCL_AudioEntry> deleteAudioEntryList:splitAudioEntryList) {
            // each batch has to succeed on its own
            deleteSuccess = false;

            try {
                //build xml string
                StringBuilder xmlStringBuffer = new StringBuilder();
                xmlStringBuffer.append("<datas>");
                for (int i = 0; i < deleteAudioEntryList.size(); ++i) {
                    String id = deleteAudioEntryList.get(i).getSongID();
                    String ll = deleteAudioEntryList.get(i).getLinkID();
                    String od = deleteAudioEntryList.get(i).getOrder();

                    xmlStringBuffer.append("<data>");
                    xmlStringBuffer.append("<SongID>");
                    // Each value is wrapped in CDATA so that ids containing characters such as <
                    // or & do not need XML escaping.
                    xmlStringBuffer.append("<![CDATA[");
                    xmlStringBuffer.append(id);
                    xmlStringBuffer.append("]]>");
                    xmlStringBuffer.append("</SongID>");
                    xmlStringBuffer.append("<LinkID>");
                    xmlStringBuffer.append("<![CDATA[");
                    xmlStringBuffer.append(ll);
                    xmlStringBuffer.append("]]>");
                    xmlStringBuffer.append("</LinkID>");
                    xmlStringBuffer.append("<Order>");
                    xmlStringBuffer.append("<![CDATA[");
                    xmlStringBuffer.append(od);
                    xmlStringBuffer.append("]]>");
                    xmlStringBuffer.append("</Order>");

                    xmlStringBuffer.append("</data>");
                }

                xmlStringBuffer.append("</datas>");
                String xmlString = xmlStringBuffer.toString();

                // The whole XML body is URL-encoded. A literal '?' in it becomes %3F, so the split
                // below sees only the one '?' that comes before the query string.
                String command_msg = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=delete&type=playlist_songs&sid=%s&linkid=%s&postxml=%s", sessionSnapshot.getServerHost(), sessionSnapshot.getPortInt(), sessionSnapshot.getSid(), linkId, URLEncoder.encode(xmlString, "UTF-8"));
                if (command_msg == null || command_msg.equals("")) {

                    return false;
                } else {
                    // The message is split at '?' into a path and a query, which are passed
                    // separately to the executor. Index 1 is present because the format string
                    // always contains '?'.
                    String[] split = command_msg.split("\\?");
                    String url = split[0];

                    if(url == null) {
                        url = "";
                    }

                    String query = split[1];

                    if(query == null) {
                        query = "";
                    }

                    boolean isHttps = sessionSnapshot.getSSL().equals("https://");

                    DebugLog.log("Command msg -> " + url);



                    String[] result = Command_Execution(url, query, timeoutMs, commandController, isHttps, sessionSnapshot.getServer());
                    // A null result skips every status check, so deleteSuccess stays false for
                    // this batch.
                    if (result != null) {
                        DebugLog.log("result[0]: " + result[0]);

                        // A batch counts as successful only when the reply is a QDocRoot document
                        // whose status tag is exactly "1".
                        if (result[0] != null && result[0].contains("QDocRoot")) {

                            QCL_DocXMLParser qdxp = new QCL_DocXMLParser(result[0].getBytes());
                            String status = qdxp.getTagValue("status");
                            if (status != null && status.equals("1")) {
                                if (commandController != null) {
                                    commandController.setErrorCode(81);
                                }
                                deleteSuccess = true;
                            }
                        }

                        // When the reply is missing or not successful, code 91 is set here. When
                        // result itself is null, no code is set by this method and the batch is
                        // still treated as failed.
                        if(deleteSuccess == false) {
                            if (commandController != null) {

                                commandController.setErrorCode(91);
                            }
                        }
                    }


                }

            } catch (UnsupportedEncodingException e) {

                DebugLog.log(e);
                deleteSuccess = false;
                if (commandController != null) {
                    commandController.setErrorCode(99);
                }
            } catch (Exception e) {

                DebugLog.log(e);
                deleteSuccess = false;
                if (commandController != null) {
                    commandController.setErrorCode(88);
                }
            }

            // Stopping here means later batches are never sent once one batch fails. The error
            // code from the failing batch is left on the controller.
            if(deleteSuccess == false) {
                return deleteSuccess;
            }
        }
        // This is reached only when every batch succeeded, so it returns true. The one exception
        // is an empty split list, which cannot happen because at least one batch is always added.
        return deleteSuccess;
    }

    public boolean deletePlaylist(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, String linkId) {
        return deletePlaylist(sessionSnapshot, commandController, linkId, timeout);
    }

    /**
     * Only linkId is checked up front. A null session throws inside the try block and ends with
     * code 88.
     */
    public boolean deletePlaylist(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, String linkId, int tt) {
        if(linkId == null) {
            if(commandController != null) {
                commandController.setErrorCode(90);
            }
            return false;
        }

        try {

            // linkId is inserted into the URL as given, without encoding. A value holding several
            // ids must already be in the form the linkidlist parameter accepts.
            String command_msg = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=delete&count=%s&linkidlist=%s&sid=%s&type=playlist&from=gphone", sessionSnapshot.getServerHost(), sessionSnapshot.getPortInt(), getMathRandom(),linkId, sessionSnapshot.getSid());
            boolean isHttps = sessionSnapshot.getSSL().equals("https://");
            DebugLog.log("Command msg -> " + command_msg);
            String[] result = Command_Execution(command_msg, tt, commandController, isHttps, sessionSnapshot.getServer());
            if(result != null) {
                DebugLog.log("result[0]: " + result[0]);
                if(result[0] != null ) {
                    if (result[0].contains("QDocRoot")){
                        QCL_DocXMLParser qdxp = new QCL_DocXMLParser(result[0].getBytes());
                        String status = qdxp.getTagValue("status");
                        if(status != null && status.equals("1")) {
                            if(commandController != null) {
                                commandController.setErrorCode(81);
                            }
                            return true;
                        }
                    }
                    else { // response is not a QDocRoot document
                        if(commandController != null) {
                            commandController.setErrorCode(91);
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            DebugLog.log(e);
            if(commandController != null) {
                commandController.setErrorCode(88);
            }
        }
        return false;
    }

    /**
     * This returns null on any failure and a result holding the new playlist id only when the
     * status is "1".
     */
    public QTSHttpMusicAPIResult newSmartPlaylist(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, SmartPlaylistConfig smartPlaylistConfig) {

        QTSHttpMusicAPIResult apiResult = null;
        if(smartPlaylistConfig == null) {
            if(commandController != null) {
                commandController.setErrorCode(90);
            }

            return apiResult;

        }

        try {

            // Every filter and name passed to URLEncoder.encode must be non-null. A null value
            // throws NullPointerException, which the general catch turns into code 88.
            String command_msg = String.format(Locale.US,
                    "://%s:%d/musicstation/api/mediatool_api.php?act=add"
                            + "&config=%s&count=%s&editbyo=%s&expire=%s&opened=%s&pl_type=%s&playlistname=%s&postxml=%s"
                            + "&qtswall=%s&shared=%s&sid=%s&type=playlist&from=gphone"
                            + "&folder=%s&title=%s&artist=%s&album=%s&genre=%s&rating=%s&rating_operator=%s&year=%s&year_operator=%s",
                    sessionSnapshot.getServerHost(), sessionSnapshot.getPortInt(),
                    "", getMathRandom(),
                    smartPlaylistConfig.getEditBy(), URLEncoder.encode(smartPlaylistConfig.getExpire(), "UTF-8"),
                    smartPlaylistConfig.getOpened(), smartPlaylistConfig.getPlayListType(),
                    URLEncoder.encode(smartPlaylistConfig.getPlaylistName(), "UTF-8"),
                    URLEncoder.encode("<datas></datas>", "UTF-8"),
                    smartPlaylistConfig.getQtswall(), smartPlaylistConfig.getShare(),
                    sessionSnapshot.getSid(),smartPlaylistConfig.getFolder(),
                    URLEncoder.encode(smartPlaylistConfig.getTitleFilter(), "UTF-8"),
                    URLEncoder.encode(smartPlaylistConfig.getArtistFilter(), "UTF-8"),
                    URLEncoder.encode(smartPlaylistConfig.getAlbumFilter(), "UTF-8"),
                    URLEncoder.encode(smartPlaylistConfig.getGenreFilter(), "UTF-8"),
                    smartPlaylistConfig.getRatingFilter(),
                    URLEncoder.encode(smartPlaylistConfig.getRatingOperator(), "UTF-8"),
                    smartPlaylistConfig.getYearFilter(),
                    URLEncoder.encode(smartPlaylistConfig.getYearOperator(), "UTF-8")

            );
            if(command_msg != null && !command_msg.equals("")) {
                DebugLog.log("Command msg -> " + command_msg);
                String[] split = command_msg.split("\\?");
                String url = split[0];

                if(url == null) {
                    url = "";
                }

                String query = split[1];

                if(query == null) {
                    query = "";
                }
                boolean isHttps = sessionSnapshot.getSSL().equals("https://");
                String[] result = Command_Execution(url, query, timeout, commandController, isHttps, sessionSnapshot.getServer());
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null) {

                       if (result[0].contains("QDocRoot")) {
                            QCL_DocXMLParser qcl_docXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                            String status = qcl_docXMLParser.getTagValue("status");

                            if(status != null && status.equals("1")) {
                                apiResult = new QTSHttpMusicAPIResult();
                                String playlistID = qcl_docXMLParser.getTagValue("playlistid");
                                PlaylistResultInfo playlistResultInfo = new PlaylistResultInfo();
                                playlistResultInfo.setStatus(status);
                                playlistResultInfo.setPlaylistID(playlistID);

                                apiResult.setResultData(playlistResultInfo);

                                if(commandController != null) {
                                    commandController.setErrorCode(81);
                                }
                            }
                        } else { // response is not a QDocRoot document
                            if (commandController != null) {
                                commandController.setErrorCode(91);
                            }
                        }
                    }
                }
            }
        }
        catch (UnsupportedEncodingException e) {
            DebugLog.log(e);
            if(commandController != null) {
                commandController.setErrorCode(99);
            }
        }
        catch (Exception e) {
            DebugLog.log(e);
            if(commandController != null) {
                commandController.setErrorCode(88);
            }
        }

        return apiResult;


    }

    public boolean addMyFavorite(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, String addFavoriteMusic) {
        return addMyFavorite(sessionSnapshot, commandController, addFavoriteMusic, timeout);
    }

    /**
     * The parameter named timeout here shadows the field of the same name.
     */
    public boolean addMyFavorite(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, String addFavoriteMusic, int timeout) {
        if(addFavoriteMusic == null) {
            if(commandController != null) {
                commandController.setErrorCode(90);
            }
            return false;
        }
        else {
            try {
                // The postxml value is inserted exactly as given, with no encoding done here. The
                // caller must pass text that is already encoded for a query string.
                String command_msg = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=add&type=myfavorite&sid=%s&postxml=%s", sessionSnapshot.getServerHost(), sessionSnapshot.getPortInt(), sessionSnapshot.getSid(), addFavoriteMusic);
                DebugLog.log("Command msg -> " + command_msg);
                if (command_msg == null || command_msg.equals("")) {

                    return false;
                } else {
                    String[] split = command_msg.split("\\?");
                    String url = split[0];

                    if(url == null) {
                        url = "";
                    }

                    String query = split[1];

                    if(query == null) {
                        query = "";
                    }

                    boolean isHttps = sessionSnapshot.getSSL().equals("https://");

                    String[] result = Command_Execution(url, query, timeout, commandController, isHttps, sessionSnapshot.getServer());
                    if (result != null) {
                        DebugLog.log("result[0]: " + result[0]);
                        if (result[0] != null) {
                            if(result[0].contains("QDocRoot")) {
                                QCL_DocXMLParser qdxp = new QCL_DocXMLParser(result[0].getBytes());
                                String status = qdxp.getTagValue("status");
                                if(status != null && status.equals("1")) {
                                    if(commandController != null) {
                                        commandController.setErrorCode(81);
                                    }
                                    return true;
                                }
                            }
                            else { // response is not a QDocRoot document
                                if(commandController != null) {
                                    commandController.setErrorCode(91);
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
                DebugLog.log(e);
                if(commandController != null) {
                    commandController.setErrorCode(88);
                }
            }
            return false;
        }
    }

    public boolean addMyFavorite(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, int[] linkIdArray) {
        return addMyFavoriteMethod2(sessionSnapshot, commandController, linkIdArray, timeout);
    }

    /**
     * Ids are sent as a comma-separated linkidlist instead of an XML body.
     */
    public boolean addMyFavoriteMethod2(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, int[] linkIdArray, int timeout) {
        if(linkIdArray == null) {
            if(commandController != null) {
                commandController.setErrorCode(90);
            }
            return false;
        }
        else {
            try {
                String linkIDList = "";
                // The ids are joined with commas, for example {3, 7, 9} becomes "3,7,9". An empty
                // array sends an empty list.
                for (int i = 0; i < linkIdArray.length; i++) {
                    linkIDList += linkIdArray[i];
                    if (i < linkIdArray.length - 1) {
                        linkIDList += ",";
                    }
                }
                String command_msg = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=add&type=myfavorite&sid=%s&linkidlist=%s", sessionSnapshot.getServerHost(), sessionSnapshot.getPortInt(), sessionSnapshot.getSid(), linkIDList);
                DebugLog.log("Command msg -> " + command_msg);
                String[] result = Command_Execution(command_msg, timeout, commandController, sessionSnapshot.getSSL().equals("https://"), sessionSnapshot.getServer());
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null) {
                        if(result[0].contains("QDocRoot")) {
                            QCL_DocXMLParser qdxp = new QCL_DocXMLParser(result[0].getBytes());
                            String status = qdxp.getTagValue("status");
                            if(status != null && status.equals("1")) {
                                if(commandController != null) {
                                    commandController.setErrorCode(81);
                                }
                                return true;
                            }
                        }
                        else { // response is not a QDocRoot document
                            if(commandController != null) {
                                commandController.setErrorCode(91);
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
                DebugLog.log(e);
                if(commandController != null) {
                    commandController.setErrorCode(88);
                }
            }
            return false;
        }
    }

    public boolean removeMyFavorite(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, String addFavoriteMusic) {
        return removeMyFavorite(sessionSnapshot, commandController, addFavoriteMusic, timeout);
    }

    /**
     * linkIdList is sent as the postxml value without encoding, so the caller supplies it already
     * encoded.
     */
    public boolean removeMyFavorite(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, String linkIdList, int timeout) {
        if(linkIdList == null) {
            if(commandController != null) {
                commandController.setErrorCode(90);
            }
            return false;
        }
        else {
            try {
                String command_msg = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=delete&type=myfavorite&sid=%s&postxml=%s", sessionSnapshot.getServerHost(), sessionSnapshot.getPortInt(), sessionSnapshot.getSid(), linkIdList);
                DebugLog.log("Command msg -> " + command_msg);
                String[] result = Command_Execution(command_msg, timeout, commandController, sessionSnapshot.getSSL().equals("https://"), sessionSnapshot.getServer());
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null) {
                        if(result[0].contains("QDocRoot")) {
                            QCL_DocXMLParser qdxp = new QCL_DocXMLParser(result[0].getBytes());
                            String status = qdxp.getTagValue("status");
                            if(status != null && status.equals("1")) {
                                if(commandController != null) {
                                    commandController.setErrorCode(81);
                                }
                                return true;
                            }
                        }
                        else { // response is not a QDocRoot document
                            if(commandController != null) {
                                commandController.setErrorCode(91);
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
                DebugLog.log(e);
                if(commandController != null) {
                    commandController.setErrorCode(88);
                }
            }
            return false;
        }
    }

    public boolean removeMyFavorite(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, int[] linkIdArray) {
        return removeMyFavoriteMethod2(sessionSnapshot, commandController, linkIdArray, false, timeout);
    }

    public boolean removeMyFavoriteRadio(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, int[] linkIdArray) {
        return removeMyFavoriteMethod2(sessionSnapshot, commandController, linkIdArray, true, timeout);
    }

    /**
     * isRadio chooses between the del_radio action with a radio_id parameter and the myfavorite
     * delete with a linkidlist parameter. Both use the same comma-joined ids.
     */
    public boolean removeMyFavoriteMethod2(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, int[] linkIdArray, boolean isRadio, int timeout) {
        if(linkIdArray == null) {
            if (commandController != null) {
                commandController.setErrorCode(90);
            }
            return false;
        } else {
            try {
                String linkIDList = "";
                // The ids are joined as in addMyFavoriteMethod2, for example {4, 5} becomes "4,5".
                for (int i = 0; i < linkIdArray.length; i++) {
                    linkIDList += linkIdArray[i];
                    if (i < linkIdArray.length - 1) {
                        linkIDList += ",";
                    }
                }
                String command_msg;
                if (isRadio) {
                    command_msg = String.format(Locale.US,
                            "://%s:%d/musicstation/api/mediatool_api.php?act=del_radio&sid=%s&radio_id=%s",
                            sessionSnapshot.getServerHost(), sessionSnapshot.getPortInt(), sessionSnapshot.getSid(),
                            linkIDList);
                } else {
                    command_msg = String.format(Locale.US,
                            "://%s:%d/musicstation/api/mediatool_api.php?act=delete&type=myfavorite&sid=%s&linkidlist=%s",
                            sessionSnapshot.getServerHost(), sessionSnapshot.getPortInt(), sessionSnapshot.getSid(),
                            linkIDList);
                }
                DebugLog.log("Command msg -> " + command_msg);
                String[] result = Command_Execution(command_msg, timeout, commandController, sessionSnapshot.getSSL().equals("https://"), sessionSnapshot.getServer());
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null) {
                        if (result[0].contains("QDocRoot")) {
                            QCL_DocXMLParser qdxp = new QCL_DocXMLParser(result[0].getBytes());
                            String status = qdxp.getTagValue("status");
                            if (status != null && status.equals("1")) {
                                if (commandController != null) {
                                    commandController.setErrorCode(81);
                                }
                                return true;
                            }
                        } else { // response is not a QDocRoot document
                            if (commandController != null) {
                                commandController.setErrorCode(91);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            DebugLog.log(e);
            if (commandController != null) {
                commandController.setErrorCode(88);
            }
        }
            return false;
        }
    }

    /**
     * This returns -1 when the input is invalid or an exception is thrown. Otherwise it returns
     * whatever getFile_Execution returns.
     */
    public int getFileFromServer(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, QCL_File outputFile,
                                 String source, String fileName, QCL_PercentageListener percentageListener, boolean usePost) {
        if(sessionSnapshot == null || outputFile == null || source == null || fileName == null) {
            if (commandController != null) {
                commandController.setErrorCode(90);
            }
            return -1;
        }
        else {
            try {
                // fileName and source go into the query unencoded, so they must already be valid
                // query values.
                String command_msg = String.format(Locale.US, "://%s:%d/musicstation/api/as_get_file_api.php?sid=%s&f=%s&ext=%s&mode=dl&from=gphone", sessionSnapshot.getServerHost(), sessionSnapshot.getPortInt(), sessionSnapshot.getSid(), fileName, source );
                DebugLog.log("Command msg -> " + command_msg);

                // It uses the class default timeout, because this method takes no timeout
                // parameter.
                return getFile_Execution(command_msg, timeout, outputFile, percentageListener, commandController, sessionSnapshot.getSSL().equals("https://"),usePost, sessionSnapshot.getServer());

            }
            catch (Exception e) {

                DebugLog.log(e);
                if(commandController != null) {
                    commandController.setErrorCode(88);
                }
            }
            return -1;
        }
    }

    /**
     * It uses the same download URL as getFileFromServer and returns -1 on invalid input or an
     * exception.
     */
    public int getFileSizeFromServer(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, String source, String fileName) {
        if(sessionSnapshot == null || source == null || fileName == null) {
            if (commandController != null) {
                commandController.setErrorCode(90);
            }
            return -1;
        }
        else {
            try {
                String command_msg = String.format(Locale.US, "://%s:%d/musicstation/api/as_get_file_api.php?sid=%s&f=%s&ext=%s&mode=dl&from=gphone", sessionSnapshot.getServerHost(), sessionSnapshot.getPortInt(), sessionSnapshot.getSid(), fileName, source );
                DebugLog.log("Command msg -> " + command_msg);

                // Unlike the download call, no https flag is passed here.
                return getFileSize(command_msg, timeout, commandController, sessionSnapshot.getServer());

            }
            catch (Exception e) {

                DebugLog.log(e);
                if(commandController != null) {
                    commandController.setErrorCode(88);
                }
            }
            return -1;
        }
    }


    /**
     * This reports the field as it stands.
     */
    public boolean canMusicRemote() {
        return canMusicRemote;
    }

    public QTSHttpMusicAPIResult getMusicRemotePlaybackList(QCL_Session sessionSnapshot, QBW_CommandResultController commandController) {
        return getMusicRemotePlaybackList(sessionSnapshot, null, commandController, timeout);
    }

    public QTSHttpMusicAPIResult getMusicRemotePlaybackList(QCL_Session sessionSnapshot, String deviceId, QBW_CommandResultController commandController) {
        return getMusicRemotePlaybackList(sessionSnapshot, deviceId, commandController, timeout);
    }

    /**
     * A null or empty deviceId leaves the did parameter off and keeps the usb source.
     */
    public QTSHttpMusicAPIResult getMusicRemotePlaybackList(QCL_Session sessionSnapshot, String deviceId, QBW_CommandResultController commandController, int timeout) {
        // fetch the now playing list of the remote playback device

        String command_msg = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?&act=list&source=usb&type=nowplaying&sid=%s", sessionSnapshot.getServerHost(),
                sessionSnapshot.getPortInt(), sessionSnapshot.getSid());
        if (deviceId != null && !deviceId.equals("")) {
          command_msg =  command_msg + "&did=" + deviceId;

          // A device id containing "HDMI" switches the source from usb to alsa_hdmi. The replace
          // works because the format string always contains "&source=usb".
          if (deviceId.contains("HDMI")) {
              command_msg = command_msg.replace("&source=usb", "&source=alsa_hdmi");
          }
        }

        QTSHttpMusicAPIResult playbackList = getMediaList(command_msg, sessionSnapshot, commandController, timeout);

        if (playbackList != null) {
            /*
            below firmware 4.0.0 a list whose first entry lies under /share/HDA_DATA is not returned.
             */
            int minusvlue = sessionSnapshot.getFirmwareVersion().compareTo("4.0.0");
            if (minusvlue < 0) { //firmwareversion less than 4.0.0

                // The result data is cast to QCL_AudioListInfo. Any other type throws
                // ClassCastException, which nothing in this method catches.
                QCL_AudioListInfo audioListInfo = (QCL_AudioListInfo) playbackList.getResultData();
                if (audioListInfo != null) {
                    ArrayList<QCL_AudioEntry> audioEntryList = audioListInfo.getAudioEntryList();

                    if (audioEntryList != null && audioEntryList.size() > 0) {

                        QCL_AudioEntry qcl_audioEntry = audioEntryList.get(0);
                        // Only the first entry is checked. A match makes the whole list return as
                        // null, just as it would on a failed request.
                        if (qcl_audioEntry.getFilePath().contains("/share/HDA_DATA")) {
                            return null;
                        }
                    }
                }
            }
        }
        return playbackList;
    }

    public boolean setMusicRemotePlaybackList(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, ArrayList<QCL_AudioEntry> musicList) {
        return setMusicRemotePlaybackList(sessionSnapshot, commandController, musicList, timeout);
    }

    /*!
     * \brief set music remote playback list.
     */
    public boolean setMusicRemotePlaybackList(QCL_Session session, QBW_CommandResultController commandResultController, ArrayList<QCL_AudioEntry> aList, int timeout) {
        // Sends the playlist in chunks of at most 600 entries, one request per chunk. It returns
        // true only when every chunk gets status 1. It stops at the first failing chunk, and
        // chunks already sent are not rolled back.
        String[] result;
        // A null session or list is rejected before any request is built. An empty list is still
        // sent, as a single "<datas></datas>" request.
        if (session == null || aList == null) {
            if (commandResultController != null) {
                commandResultController.setErrorCode(90);
            }
            return false;
        }
        boolean bSet = false;
        String act;

        // the list is sent in chunks of at most 600 entries
        ArrayList<ArrayList<QCL_AudioEntry>> test = new ArrayList();
        // Example: 1250 entries give 1250 / 600 = 2, and the remainder of 50 raises it to 3
        // chunks: [0,600), [600,1200) and [1200,1250).
        if(aList.size() > 600) {
            int size = aList.size() / 600;
            if(aList.size() % 600 > 0) size++;
            // The entries are copied first, so the subList views are taken from a private copy
            // rather than from the caller's list.
            ArrayList tmpArray = new ArrayList();
            tmpArray.addAll(aList);
            for(int i=0; i<size; i++) {
                ArrayList<QCL_AudioEntry> add = new ArrayList();
                // Every chunk except the last is exactly 600 entries long. The last one ends at
                // the list size, so it holds the remainder, or a full 600 when the size divides
                // evenly.
                if(i<size-1)
                    add.addAll(tmpArray.subList(i*600, i*600+600));
                else
                    add.addAll(tmpArray.subList(i*600, aList.size()));
                test.add(add);
            }
        }
        else {
            // Lists of 600 entries or fewer are sent as they are, in one request.
            test.add(aList);
        }
        for(ArrayList<QCL_AudioEntry> aListTmp : test) {
            // The flag is reset for each chunk, so the returned value reflects only the last chunk
            // that was tried.
            bSet = false;
            try {
                StringBuilder postXML = new StringBuilder();
                postXML.append("<datas>");
                // SongID and LinkID are wrapped in CDATA, so XML markup inside the IDs needs no
                // escaping. A value containing "]]>" would still end the section early.
                for(int j = 0; j < aListTmp.size(); ++j) {
                    DebugLog.log("setMusicRemotePlaybackList: fileName = " + aListTmp.get(j).getFileName());
                    String SongID = aListTmp.get(j).getSongID();
                    String LinkID = aListTmp.get(j).getLinkID();
                    postXML.append("<data><SongID>");
                    postXML.append("<![CDATA[");
                    postXML.append(SongID);
                    postXML.append("]]>");
                    postXML.append("</SongID>");
                    postXML.append("<LinkID>");
                    postXML.append("<![CDATA[");
                    postXML.append(LinkID);
                    postXML.append("]]>");
                    postXML.append("</LinkID></data>");
                }
                postXML.append("</datas>");
                String saveType = "2";
                // Firmware versions are ordered by plain string comparison. Anything that sorts
                // before "4.0.0" uses savetoserver=1, and everything else uses 2.
                if (session.getFirmwareVersion().compareTo("4.0.0") < 0)
                    saveType = "1";
                // The XML is URL-encoded, so it adds no literal '?' or '&' to the query. The '?'
                // in the template therefore separates the path from the parameters.
                String act2 = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=save&type=currplaylist&sid=%s&usr_id=%s&savetoserver=%s&postxml=%s", session.getServerHost(), session.getPortInt(), session.getSid(), session.getServerUserID(), saveType, URLEncoder.encode(postXML.toString(), "UTF-8"));
                if(act2 != null && !act2.equals("")) {
                    // token[0] is the scheme-less address and path, and token[1] is the query
                    // string. Command_Execution receives the two parts separately.
                    String[] token = act2.split("\\?");
                    if (token[0] == null)
                        act = "";
                    else
                        act = token[0];
                    String params;
                    if (token[1] == null)
                        params = "";
                    else
                        params = token[1];
                    boolean isMtls = session.getSSL().equals("https://");
                    DebugLog.log("Command msg -> " + act);

                    result = Command_Execution(act, params, timeout, commandResultController, isMtls, session.getServer());

                    // A null result sets no error code here, so the controller keeps whatever
                    // Command_Execution left on it.
                    if(result != null) {
                        DebugLog.log("result[0]: " + result[0]);
                        // Success requires a QDocRoot document whose status tag is exactly "1".
                        // Any other reply, including a missing tag, is treated as a failure.
                        if (result[0] != null && result[0].contains("QDocRoot")) {
                            QCL_DocXMLParser parser = new QCL_DocXMLParser(result[0].getBytes());
                            String resp = parser.getTagValue("status");
                            if (resp != null && resp.equals("1")) {
                                if (commandResultController != null) {
                                    commandResultController.setErrorCode(81);
                                }
                                bSet = true;
                            }
                        }

                        // Code 91 marks a response that arrived but did not report status 1.
                        if (bSet == false){
                            if (commandResultController != null) {
                                commandResultController.setErrorCode(91);
                            }
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                DebugLog.log(e);
                if(commandResultController != null) {
                    commandResultController.setErrorCode(99);
                }
                bSet = false;
                break;
            } catch (Exception e) {
                DebugLog.log(e);
                if(commandResultController != null) {
                    commandResultController.setErrorCode(88);
                }
                bSet = false;
                break;
            }
            if (!bSet) {
                break;
            }
        }
        return bSet;
    }

    /*!
     * \brief save ID3 info.
     */
    public boolean saveID3Info(QCL_Session session, QBW_CommandResultController commandResultController, String param, QCL_AudioEntry entry) {
        // Uses the instance default timeout.
        return saveID3Info(session, commandResultController, param, entry, this.timeout);
    }

    /**
     * Saves every tag field of the entry as one ID3 record. param is sent as the SongIDList. The
     * session is not null-checked here, so a null session ends in the generic exception path with
     * code 88.
     */
    public boolean saveID3Info(QCL_Session session, QBW_CommandResultController commandResultController, String param, QCL_AudioEntry entry, int timeout) {
        String[] result;
        if (param == null || entry == null) {
            if (commandResultController != null) {
                commandResultController.setErrorCode(90);
            }
            return false;
        }
        boolean bSet = false;

        try {
            Locale US = Locale.US;
            String globalStr = "musicstation/api/mediatool_api.php?act=save&type=id3&count=%s&sid=%s&postxml=%s";
            String postXML;
            String FileName = entry.getFileName();
            String FileType = entry.getFileType();
            String Extension = entry.getExtension();
            String LinkID = entry.getLinkID();
            String SongID = entry.getSongID();
            String ImagePath = entry.getImagePath();
            String audio_playtime = entry.getAudioPlayTime();
            String Title = entry.getTitle();
            String Artist = entry.getArtist();
            String Album = entry.getAlbum();
            String Tracknumber = entry.getTrackNumber();
            String Genre = entry.getGenre();
            String Year = entry.getYear();
            String favorite = entry.getFavorite();
            // The return value of getUrl is not used. The URL is not part of the posted XML.
            entry.getUrl();
            String Formatid = entry.getFormatID();
            String mediaType = entry.getMediaType();
            String Albumartist = entry.getAlbumArtist();
            String FilePath = entry.getFilePath();
            String Disc = entry.getDisc();
            String UseCount = entry.getUseCount();
            String Rating = entry.getRating();
            StringBuilder s = new StringBuilder();
            // Each field goes inside CDATA in this fixed tag order. Null fields are appended as
            // the text "null" by StringBuilder.
            s.append("<datas><data><SongIDList>");
            s.append("<![CDATA[");
            s.append(param);
            s.append("]]>");
            s.append("</SongIDList><FileName>");
            s.append("<![CDATA[");
            s.append(FileName);
            s.append("]]>");
            s.append("</FileName><FileType>");
            s.append("<![CDATA[");
            s.append(FileType);
            s.append("]]>");
            s.append("</FileType><Extension>");
            s.append("<![CDATA[");
            s.append(Extension);
            s.append("]]>");
            s.append("</Extension><SongID>");
            s.append("<![CDATA[");
            s.append(SongID);
            s.append("]]>");
            s.append("</SongID><LinkID>");
            s.append("<![CDATA[");
            s.append(LinkID);
            s.append("]]>");
            s.append("</LinkID><ImagePath>");
            s.append("<![CDATA[");
            s.append(ImagePath);
            s.append("]]>");
            s.append("</ImagePath><audio_playtime>");
            s.append("<![CDATA[");
            s.append(audio_playtime);
            s.append("]]>");
            s.append("</audio_playtime><Title>");
            s.append("<![CDATA[");
            s.append(Title);
            s.append("]]>");
            s.append("</Title><Artist>");
            s.append("<![CDATA[");
            s.append(Artist);
            s.append("]]>");
            s.append("</Artist><Album>");
            s.append("<![CDATA[");
            s.append(Album);
            s.append("]]>");
            s.append("</Album><Albumartist>");
            s.append("<![CDATA[");
            s.append(Albumartist);
            s.append("]]>");
            s.append("</Albumartist><Tracknumber>");
            s.append("<![CDATA[");
            s.append(Tracknumber);
            s.append("]]>");
            s.append("</Tracknumber><Disc>");
            s.append("<![CDATA[");
            s.append(Disc);
            s.append("]]>");
            s.append("</Disc><Genre>");
            s.append("<![CDATA[");
            s.append(Genre);
            s.append("]]>");
            s.append("</Genre><Year>");
            s.append("<![CDATA[");
            s.append(Year);
            s.append("]]>");
            s.append("</Year><UseCount>");
            s.append("<![CDATA[");
            s.append(UseCount);
            s.append("]]>");
            s.append("</UseCount><favorite>");
            s.append("<![CDATA[");
            s.append(favorite);
            s.append("]]>");
            s.append("</favorite><Rating>");
            s.append("<![CDATA[");
            s.append(Rating);
            s.append("]]>");
            s.append("</Rating><Formatid>");
            s.append("<![CDATA[");
            s.append(Formatid);
            s.append("]]>");
            s.append("</Formatid><FilePath>");
            s.append("<![CDATA[");
            s.append(FilePath);
            s.append("]]>");
            s.append("</FilePath><MediaType>");
            s.append("<![CDATA[");

            String act = null;

            s.append(mediaType);

            s.append("]]>");
            s.append("</MediaType></data></datas>");

            postXML = s.toString();

            // The count slot is filled with the value from getMathRandom. The XML travels
            // URL-encoded in the postxml query parameter, split off below just as in the playlist
            // call.
            String act2 = String.format(US, "://%s:%d/" + globalStr,
                    session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(postXML, "UTF-8"));
            if(act2 != null && !act2.equals("")) {
                String[] token = act2.split("\\?");
                if (token[0] == null)
                    act = "";
                else
                    act = token[0];
                String params;
                if (token[1] == null)
                    params = "";
                else
                    params = token[1];
                boolean isMtls = session.getSSL().equals("https://");
                DebugLog.log("Command msg -> " + act);
                result = Command_Execution(act, params, timeout, commandResultController, isMtls, session.getServer());
                if(result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser parser = new QCL_DocXMLParser(result[0].getBytes());
                        String resp = parser.getTagValue("status");
                        if (resp != null && resp.equals("1")) {
                            if (commandResultController != null) {
                                commandResultController.setErrorCode(81);
                            }
                            bSet = true;
                        }
                    }
                    // A reply without status 1 sets 91. A null reply leaves the code untouched.
                    if (bSet == false){
                        if (commandResultController != null) {
                            commandResultController.setErrorCode(91);
                        }
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            DebugLog.log(e);
            if(commandResultController != null) {
                commandResultController.setErrorCode(99);
            }
            bSet = false;
        } catch (Exception e) {
            DebugLog.log(e);
            if(commandResultController != null) {
                commandResultController.setErrorCode(88);
            }
            bSet = false;
        }
        return bSet;
    }

    /*!
     * \brief change star rating.
     */
    public boolean changeRating(QCL_Session session, QBW_CommandResultController commandResultController, String param, String rating, String favorite) {
        // Uses the instance default timeout.
        return changeRating(session, commandResultController, param, rating, favorite, this.timeout);
    }

    /**
     * Sets the rating and favorite flag for the item whose link ID is param. mediatype is always
     * "0". favorite may be null and is then formatted as the text "null".
     */
    public boolean changeRating(QCL_Session session, QBW_CommandResultController commandResultController, String param, String rating, String favorite, int timeout) {
        String[] result;
        if (param == null || rating == null) {
            if (commandResultController != null) {
                commandResultController.setErrorCode(90);
            }
            return false;
        }
        boolean bSet = false;


        try {
            Locale US = Locale.US;
            String globalStr = "musicstation/api/mediatool_api.php?act=save&type=rating&count=%s&sid=%s&linkid=%s&rating=%s&favorite=%s&mediatype=%s";
            String random = getMathRandom();
            String mediaType = "0";

            // param, rating and favorite are inserted into the query without URL encoding, so they
            // must already be query-safe.
            String act2 = String.format(US, "://%s:%d/" + globalStr,
                    session.getServerHost(), session.getPortInt(), random, session.getSid(), param, rating, favorite, mediaType);
            if(act2 != null && !act2.equals("")) {
                // Only the part before '?' is logged, which keeps the sid out of the log.
                DebugLog.log("Command msg -> " + act2.split("\\?")[0]);
                boolean isMtls = session.getSSL().equals("https://");
                // Unlike the playlist and ID3 calls, the full URL goes to the Command_Execution
                // overload that takes no separate parameter string.
                result = Command_Execution(act2, timeout, commandResultController, isMtls, session.getServer());
                if(result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser parser = new QCL_DocXMLParser(result[0].getBytes());
                        String resp = parser.getTagValue("status");
                        if (resp != null && resp.equals("1")) {
                            if (commandResultController != null) {
                                commandResultController.setErrorCode(81);
                            }
                            bSet = true;
                        }
                    }
                    if (bSet == false){
                        if (commandResultController != null) {
                            commandResultController.setErrorCode(91);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
            if(commandResultController != null) {
                commandResultController.setErrorCode(88);
            }
            bSet = false;
        }
        return bSet;
    }

    /*!
     * \brief delete file.
     */
    public boolean deleteFile(QCL_Session session, QBW_CommandResultController commandResultController, String param) {
        // Uses the instance default timeout.
        return deleteFile(session, commandResultController, param, this.timeout);
    }

    /**
     * Deletes the files listed in param. A null or empty list is rejected with code 90 and sends
     * no request.
     */
    public boolean deleteFile(QCL_Session session, QBW_CommandResultController commandResultController, String param, int timeout) {
        String[] result;
        if (param == null || param.equals("")) {
            if (commandResultController != null) {
                commandResultController.setErrorCode(90);
            }
            return false;
        }
        boolean bSet = false;

        try {
            Locale US = Locale.US;
            String globalStr = "musicstation/api/mediatool_api.php?act=delete&type=file&count=%s&sid=%s&linkidlist=%s";
            String random = getMathRandom();

            // The link ID list is URL-encoded, so separators inside it reach the server as a
            // single linkidlist value.
            String act2 = String.format(US, "://%s:%d/" + globalStr,
                    session.getServerHost(), session.getPortInt(), random, session.getSid(), URLEncoder.encode(param, "UTF-8"));
            if(act2 != null && !act2.equals("")) {
                DebugLog.log("Command msg -> " + act2.split("\\?")[0]);
                boolean isMtls = session.getSSL().equals("https://");
                result = Command_Execution(act2, timeout, commandResultController, isMtls, session.getServer());
                if(result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser parser = new QCL_DocXMLParser(result[0].getBytes());
                        String resp = parser.getTagValue("status");
                        if (resp != null && resp.equals("1")) {
                            if (commandResultController != null) {
                                commandResultController.setErrorCode(81);
                            }
                            bSet = true;
                        }
                    }
                    if (bSet == false){
                        if (commandResultController != null) {
                            commandResultController.setErrorCode(91);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
            if(commandResultController != null) {
                commandResultController.setErrorCode(88);
            }
            bSet = false;
        }
        return bSet;
    }

    /*!
     * \brief recovery file.
     */
    public boolean recoveryFile(QCL_Session session, QBW_CommandResultController commandResultController, String param) {
        // Uses the instance default timeout.
        return recoveryFile(session, commandResultController, param, this.timeout);
    }

    /**
     * Restores the files listed in param. The same empty-input rule and status-1 check as
     * deleteFile apply.
     */
    public boolean recoveryFile(QCL_Session session, QBW_CommandResultController commandResultController, String param, int timeout) {
        String[] result;
        if (param == null || param.equals("")) {
            if (commandResultController != null) {
                commandResultController.setErrorCode(90);
            }
            return false;
        }
        boolean bSet = false;

        try {
            Locale US = Locale.US;
            String globalStr = "musicstation/api/mediatool_api.php?act=recovery&count=%s&sid=%s&linkidlist=%s";
            String random = getMathRandom();

            String act2 = String.format(US, "://%s:%d/" + globalStr,
                    session.getServerHost(), session.getPortInt(), random, session.getSid(), URLEncoder.encode(param, "UTF-8"));
            if(act2 != null && !act2.equals("")) {
                DebugLog.log("Command msg -> " + act2.split("\\?")[0]);
                boolean isMtls = session.getSSL().equals("https://");
                result = Command_Execution(act2, timeout, commandResultController, isMtls, session.getServer());
                if(result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser parser = new QCL_DocXMLParser(result[0].getBytes());
                        String resp = parser.getTagValue("status");
                        if (resp != null && resp.equals("1")) {
                            if (commandResultController != null) {
                                commandResultController.setErrorCode(81);
                            }
                            bSet = true;
                        }
                    }
                    if (bSet == false){
                        if (commandResultController != null) {
                            commandResultController.setErrorCode(91);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
            if(commandResultController != null) {
                commandResultController.setErrorCode(88);
            }
            bSet = false;
        }
        return bSet;
    }

    /*!
     * \brief clear trash can.
     */
    public boolean clearTrashCan(QCL_Session session, QBW_CommandResultController commandResultController, String param) {
        // Uses the instance default timeout.
        return clearTrashCan(session, commandResultController, param, this.timeout);
    }

    /**
     * Permanently cleans the listed files. It follows the same request and result pattern as
     * deleteFile.
     */
    public boolean clearTrashCan(QCL_Session session, QBW_CommandResultController commandResultController, String param, int timeout) {
        String[] result;
        if (param == null || param.equals("")) {
            if (commandResultController != null) {
                commandResultController.setErrorCode(90);
            }
            return false;
        }
        boolean bSet = false;

        try {
            Locale US = Locale.US;
            String globalStr = "musicstation/api/mediatool_api.php?act=clean&type=file&count=%s&sid=%s&linkidlist=%s";
            String random = getMathRandom();

            String act2 = String.format(US, "://%s:%d/" + globalStr,
                    session.getServerHost(), session.getPortInt(), random, session.getSid(), URLEncoder.encode(param, "UTF-8"));
            if(act2 != null && !act2.equals("")) {
                DebugLog.log("Command msg -> " + act2.split("\\?")[0]);
                boolean isMtls = session.getSSL().equals("https://");
                result = Command_Execution(act2, timeout, commandResultController, isMtls, session.getServer());
                if(result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser parser = new QCL_DocXMLParser(result[0].getBytes());
                        String resp = parser.getTagValue("status");
                        if (resp != null && resp.equals("1")) {
                            if (commandResultController != null) {
                                commandResultController.setErrorCode(81);
                            }
                            bSet = true;
                        }
                    }
                    if (bSet == false){
                        if (commandResultController != null) {
                            commandResultController.setErrorCode(91);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
            if(commandResultController != null) {
                commandResultController.setErrorCode(88);
            }
            bSet = false;
        }
        return bSet;
    }

    /*!
     * \brief move to private collection.
     */
    public boolean moveToPrivateCollection(QCL_Session session, QBW_CommandResultController commandResultController, String param) {
        // Uses the instance default timeout.
        return moveToPrivateCollection(session, commandResultController, param, this.timeout);
    }

    /**
     * Moves the listed items with type=home. The timeout grows with the length of the list string.
     */
    public boolean moveToPrivateCollection(QCL_Session session, QBW_CommandResultController commandResultController, String param, int timeout) {
        String[] result;
        if (param == null || param.equals("")) {
            if (commandResultController != null) {
                commandResultController.setErrorCode(90);
            }
            return false;
        }
        boolean bSet = false;

        try {
            // timeout scaled by the parameter length in blocks of 10 characters
            int timeoutAdd = param.length() / 10;
            if(param.length()%10 > 0) {
                timeoutAdd++;
            }
            timeoutAdd *= timeout;

            Locale US = Locale.US;
            String globalStr = "musicstation/api/mediatool_api.php?act=move&type=home&count=%s&sid=%s&linkidlist=%s";
            String random = getMathRandom();

            String act2 = String.format(US, "://%s:%d/" + globalStr,
                    session.getServerHost(), session.getPortInt(), random, session.getSid(), URLEncoder.encode(param, "UTF-8"));
            if(act2 != null && !act2.equals("")) {
                DebugLog.log("Command msg -> " + act2.split("\\?")[0]);
                boolean isMtls = session.getSSL().equals("https://");
                // The scaled timeout is passed here, not the timeout argument.
                result = Command_Execution(act2, timeoutAdd, commandResultController, isMtls, session.getServer());
                if(result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser parser = new QCL_DocXMLParser(result[0].getBytes());
                        String resp = parser.getTagValue("status");
                        if (resp != null && resp.equals("1")) {
                            if (commandResultController != null) {
                                commandResultController.setErrorCode(81);
                            }
                            bSet = true;
                        }
                    }
                    if (bSet == false){
                        if (commandResultController != null) {
                            commandResultController.setErrorCode(91);
                        }
                    }
                }
                else {
                    if (commandResultController != null) {
                        commandResultController.setErrorCode(87);
                    }
                    return bSet;
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
            if(commandResultController != null) {
                commandResultController.setErrorCode(88);
            }
            bSet = false;
        }
        return bSet;
    }

    /*!
     * \brief move to public area.
     */
    public boolean moveToPublicArea(QCL_Session session, QBW_CommandResultController commandResultController, String param) {
        // Uses the instance default timeout.
        return moveToPublicArea(session, commandResultController, param, this.timeout);
    }

    /**
     * Moves the listed items with type=multimedia. The timeout scaling and null-reply handling
     * match moveToPrivateCollection.
     */
    public boolean moveToPublicArea(QCL_Session session, QBW_CommandResultController commandResultController, String param, int timeout) {
        String[] result;
        if (param == null || param.equals("")) {
            if (commandResultController != null) {
                commandResultController.setErrorCode(90);
            }
            return false;
        }
        boolean bSet = false;

        try {
            // timeout scaled by the parameter length in blocks of 10 characters
            int timeoutAdd = param.length() / 10;
            if(param.length()%10 > 0) {
                timeoutAdd++;
            }
            timeoutAdd *= timeout;

            Locale US = Locale.US;
            String globalStr = "musicstation/api/mediatool_api.php?act=move&type=multimedia&count=%s&sid=%s&linkidlist=%s";
            String random = getMathRandom();

            String act2 = String.format(US, "://%s:%d/" + globalStr,
                    session.getServerHost(), session.getPortInt(), random, session.getSid(), URLEncoder.encode(param, "UTF-8"));
            if(act2 != null && !act2.equals("")) {
                DebugLog.log("Command msg -> " + act2.split("\\?")[0]);
                boolean isMtls = session.getSSL().equals("https://");
                // The scaled timeout is passed here, not the timeout argument.
                result = Command_Execution(act2, timeoutAdd, commandResultController, isMtls, session.getServer());
                if(result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser parser = new QCL_DocXMLParser(result[0].getBytes());
                        String resp = parser.getTagValue("status");
                        if (resp != null && resp.equals("1")) {
                            if (commandResultController != null) {
                                commandResultController.setErrorCode(81);
                            }
                            bSet = true;
                        }
                    }
                    if (bSet == false){
                        if (commandResultController != null) {
                            commandResultController.setErrorCode(91);
                        }
                    }
                }
                else {
                    if (commandResultController != null) {
                        commandResultController.setErrorCode(87);
                    }
                    return bSet;
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
            if(commandResultController != null) {
                commandResultController.setErrorCode(88);
            }
            bSet = false;
        }
        return bSet;
    }

    private QTSHttpMusicAPIResult getSystemAuthLoginInfo(String ip, String port, QCL_Server qcl_server, QBW_CommandResultController resultController)
    {
        if(qcl_server == null)
        {
            if(resultController != null)
                resultController.setErrorCode(90);

            return null;
        }

        QTSHttpMusicAPIResult _QTSHttpDiskManagerAPIResult = null;

        try
        {
            String usr = URLEncoder.encode(qcl_server.getUsername(), "UTF-8");
            usr = this.replaceBlank(usr);

            String pwd = new String();
            Base64 decoder = new Base64();
            try {
                pwd = new String(decoder.encode(qcl_server.getPassword().getBytes("UTF-8")));
            } catch (UnsupportedEncodingException exception) {
                DebugLog.log(exception);
            }

            String _realIP = qcl_server.getHost();
            if(ip != null && !ip.equals("")){
                _realIP = ip;
            }
            String strCmd = String.format(Locale.US, "://%s:%d/cgi-bin/authLogin.cgi?user=%s&pwd=%s&service=1",_realIP,Integer.parseInt(port),usr,pwd);
            boolean isSsl = qcl_server.getSSL().equals("1");
            String result[] = Command_Execution(strCmd, this.timeout, resultController, isSsl, qcl_server);

            if(result == null) { return null; }

            if(result[0] == null) { return _QTSHttpDiskManagerAPIResult; }

            if(!result[0].contains("QDocRoot"))
            {
                if(resultController != null)
                    resultController.setErrorCode(91);

                return _QTSHttpDiskManagerAPIResult;
            }
            else
            {
                _QTSHttpDiskManagerAPIResult = new QTSHttpMusicAPIResult();
            }

            XMLGettersSettersAuthLogin xmlGettersSettersAuthLogin = new XMLGettersSettersAuthLogin();
            QCL_SaxXMLParser handler = new QCL_SaxXMLParser(result[0].getBytes(), xmlGettersSettersAuthLogin);
            XMLGettersSettersAuthLogin XMLGettersSettersResult = (XMLGettersSettersAuthLogin) handler.getParseData();

            SystemAuthLoginResultInfo _SystemAuthLoginResultInfo = new SystemAuthLoginResultInfo();

            String _version = XMLGettersSettersResult.getVersion();
            String _build = XMLGettersSettersResult.getBuild();
            String _webPort = XMLGettersSettersResult.getWebPort();
            String _webSSLPort = XMLGettersSettersResult.getWebSSLPort();
            String _systemPort = XMLGettersSettersResult.getSystemPort();
            String _systemSSLPort = XMLGettersSettersResult.getSystemSSLPort();
            String _msv2WebEnabled = XMLGettersSettersResult.getMsv2WebEnabled();
            String _msv2WebSSLEnabled = XMLGettersSettersResult.getMsv2WebSSLEnabled();
            String _multimediaEnabled = XMLGettersSettersResult.getMultimediaEnabled();
            String _webEnable = XMLGettersSettersResult.getWebEnable();
            String _webSSLEnable = XMLGettersSettersResult.getWebSSLEnable();
            String _musicStationEnable = XMLGettersSettersResult.getMusicStationEnable();
            String _authPassed = XMLGettersSettersResult.getAuthPassed();
            String _authSid = XMLGettersSettersResult.getAuthSid();
            String _isAdmin = XMLGettersSettersResult.getIsAdmin();
            String _errorValue = XMLGettersSettersResult.getErrorValue();
            String _modelName = XMLGettersSettersResult.getModelName();
            String _internalModelName = XMLGettersSettersResult.getInternalModelName();
            String _displayModelName = XMLGettersSettersResult.getDisplayModelName();
            String _deviceModelName = XMLGettersSettersResult.getDeviceModelName();
            String _platform = XMLGettersSettersResult.getPlatform();


            _SystemAuthLoginResultInfo.setVersion(_version);
            _SystemAuthLoginResultInfo.setBuild(_build);
            _SystemAuthLoginResultInfo.setWebPort(_webPort);
            _SystemAuthLoginResultInfo.setWebSSLPort(_webSSLPort);
            _SystemAuthLoginResultInfo.setSystemPort(_systemPort);
            _SystemAuthLoginResultInfo.setSystemSSLPort(_systemSSLPort);
            _SystemAuthLoginResultInfo.setMsv2WebEnabled(_msv2WebEnabled);
            _SystemAuthLoginResultInfo.setMsv2WebSSLEnabled(_msv2WebSSLEnabled);
            _SystemAuthLoginResultInfo.setMultimediaEnabled(_multimediaEnabled);
            _SystemAuthLoginResultInfo.setWebEnable(_webEnable);
            _SystemAuthLoginResultInfo.setWebSSLEnable(_webSSLEnable);
            _SystemAuthLoginResultInfo.setMusicStationEnable(_musicStationEnable);
            _SystemAuthLoginResultInfo.setAuthPassed(_authPassed);
            _SystemAuthLoginResultInfo.setAuthSid(_authSid);
            _SystemAuthLoginResultInfo.setIsAdmin(_isAdmin);
            _SystemAuthLoginResultInfo.setErrorValue(_errorValue);
            _SystemAuthLoginResultInfo.setModelName(_modelName);
            _SystemAuthLoginResultInfo.setInternalModelName(_internalModelName);
            _SystemAuthLoginResultInfo.setDisplayModelName(_displayModelName);
            _SystemAuthLoginResultInfo.setDeviceModelName(_deviceModelName);
            _SystemAuthLoginResultInfo.setPlatform(_platform);

            _QTSHttpDiskManagerAPIResult.setResultData(_SystemAuthLoginResultInfo);

            if(resultController != null)
                resultController.setErrorCode(81);
        }
        catch (Exception e)
        {
            DebugLog.log(e);

            if(resultController != null)
                resultController.setErrorCode(88);

            return _QTSHttpDiskManagerAPIResult;
        }

        return _QTSHttpDiskManagerAPIResult;
    }

    public boolean isSystemAdmin(String ip, String port, QCL_Server qcl_server, QBW_CommandResultController resultController)
    {
        try
        {
            String _isAdmin = "";
            if(qcl_server.getUsername().equalsIgnoreCase("admin")){ return true; }

            String pwd = new String();
            Base64 decoder = new Base64();
            try {
                pwd = new String(decoder.encode(qcl_server.getPassword().getBytes("UTF-8")));
            } catch (UnsupportedEncodingException exception) {
                DebugLog.log(exception);
            }

            String _realIP = qcl_server.getHost();
            if(ip != null && !ip.equals("")){
                _realIP = ip;
            }

            String strCmd = String.format(Locale.US, "://%s:%d/cgi-bin/authLogin.cgi?user=%s&pwd=%s&service=1",_realIP,Integer.parseInt(port),qcl_server.getUsername(),pwd);
            // the password is masked before the command is logged
            DebugLog.log(("Command msg -> " + strCmd.replace("pwd=" + pwd, "pwd=***")));
            boolean isSsl = qcl_server.getSSL().equals("1");
            String result[] = Command_Execution(strCmd, this.timeout, resultController, isSsl, qcl_server);

            if(result != null)
            {
                DebugLog.log(("result[0]: " + result[0]));

                if(result[0] != null && result[0].contains("QDocRoot"))
                {
                    XMLGettersSettersAuthLogin xmlGettersSettersAuthLogin = new XMLGettersSettersAuthLogin();
                    QCL_SaxXMLParser handler = new QCL_SaxXMLParser(result[0].getBytes(), xmlGettersSettersAuthLogin);
                    XMLGettersSettersAuthLogin XMLGettersSettersResult = (XMLGettersSettersAuthLogin) handler.getParseData();

                    _isAdmin = XMLGettersSettersResult.getIsAdmin();
                }
            }

            if(_isAdmin != null && _isAdmin.equals("1")) { return true; }
            else { return false; }
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        return false;
    }


    private QTSHttpMusicAPIResult getAsLocalPlaybackInfo(String strCmd, QCL_Session session, QBW_CommandResultController resultController, int _timeout)
    {
        if(session == null || strCmd == null)
        {
            if(resultController != null)
                resultController.setErrorCode(90);

            return null;
        }

        QTSHttpMusicAPIResult _QTSHttpDiskManagerAPIResult = null;

        try
        {
            DebugLog.log(("Command msg -> " + strCmd));
            String result[] = Command_Execution(strCmd, _timeout, resultController, session.getSSL().equals("https://"), session.getServer());

            if(result != null)
            {
                DebugLog.log(("result[0]: " + result[0]));

                if(result[0] != null)
                {

                    _QTSHttpDiskManagerAPIResult = new QTSHttpMusicAPIResult();

                    HashMap<String, String> params = new HashMap<String, String>();

                    if(result[0].contains("QDocRoot"))
                    {
                        XMLGettersSettersAsLocalPlayback xmlGettersSettersAsLocalPlayback = new XMLGettersSettersAsLocalPlayback();
                        QCL_SaxXMLParser handler = new QCL_SaxXMLParser(result[0].getBytes(), xmlGettersSettersAsLocalPlayback);
                        XMLGettersSettersAsLocalPlayback XMLGettersSettersResult = (XMLGettersSettersAsLocalPlayback) handler.getParseData();

                        String _status = XMLGettersSettersResult.getStatus();
                        String _action = XMLGettersSettersResult.getAction();
                        String _volume = XMLGettersSettersResult.getVolume();
                        String _sourcePath = XMLGettersSettersResult.getSourcePath();
                        String _filePath = XMLGettersSettersResult.getFilePath();
                        String _lastPlayedTime = XMLGettersSettersResult.getLastPlayedTime().equals("") ? "0" : XMLGettersSettersResult.getLastPlayedTime();
                        String _checkSoundEnable = XMLGettersSettersResult.getCheckSoundEnable();
                        String _nextMusic = XMLGettersSettersResult.getNextMusic();
                        String _repeadMode = XMLGettersSettersResult.getRepeatMode();
                        String _pauseTime = XMLGettersSettersResult.getPauseTime().equals("") ? "0" : XMLGettersSettersResult.getPauseTime();
                        String _totalTime = XMLGettersSettersResult.getTotalTime().equals("") ? "0" : XMLGettersSettersResult.getTotalTime();
                        String _errorCode = XMLGettersSettersResult.getErrorCode();

                        params.put("status", _status);
                        params.put("action", _action);
                        params.put("volume", _volume);
                        params.put("sourcepath", _sourcePath);
                        params.put("filepath", _filePath);
                        params.put("lastplayedtime", _lastPlayedTime);
                        params.put("checksoundenable", _checkSoundEnable);
                        params.put("nextmusic", _nextMusic);
                        params.put("repeatmode", _repeadMode);
                        params.put("pausetime", _pauseTime);
                        params.put("totaltime", _totalTime);
                        params.put("errorcode", _errorCode);

                        _QTSHttpDiskManagerAPIResult.setResultData(params);

                        if(resultController != null)
                            resultController.setErrorCode(81);
                    }
                    else
                    {
                        _QTSHttpDiskManagerAPIResult.setResultData(result[0]);

                        if(resultController != null)
                            resultController.setErrorCode(91);
                    }
                }
            }
        }
        catch (Exception e)
        {
            DebugLog.log(e);

            if(resultController != null)
                resultController.setErrorCode(88);

            return _QTSHttpDiskManagerAPIResult;
        }

        return _QTSHttpDiskManagerAPIResult;
    }
    public QTSHttpMusicAPIResult getMusicRemotePlaybackStatus(QCL_Session session, QBW_CommandResultController resultController){
        return getMusicRemotePlaybackStatus(session, null, resultController, this.timeout);
    } 

    public QTSHttpMusicAPIResult getMusicRemotePlaybackStatus(QCL_Session session, String deviceID, QBW_CommandResultController resultController){
        return getMusicRemotePlaybackStatus(session, deviceID, resultController, this.timeout);
    }

    public QTSHttpMusicAPIResult getMusicRemotePlaybackStatus(QCL_Session session, String deviceID, QBW_CommandResultController resultController, int timeout)
    {
        String strCmd = String.format(Locale.US, "://%s:%d/musicstation/api/as_localplayback.php?a=checkplaystatus&sid=%s",
                session.getServerHost(),session.getPortInt(), session.getSid());
        if(deviceID != null && !deviceID.equals("")){
            strCmd = strCmd + "&did=" + deviceID;
        }
        return getAsLocalPlaybackInfo(strCmd, session, resultController, timeout);
    }


    public QTSHttpMusicAPIResult musicRemotePlay(QCL_Session session, QBW_CommandResultController resultController, QCL_MusicRemotePlaybackStatus _musicRemoteStatus){
        return musicRemotePlay(session, null, resultController, _musicRemoteStatus,this.timeout);
    }

    public QTSHttpMusicAPIResult musicRemotePlay(QCL_Session session, String deviceID, QBW_CommandResultController resultController, QCL_MusicRemotePlaybackStatus _musicRemoteStatus){
        return musicRemotePlay(session, deviceID, resultController, _musicRemoteStatus,this.timeout);
    }

    public QTSHttpMusicAPIResult musicRemotePlay(QCL_Session session, String deviceID, QBW_CommandResultController resultController, QCL_MusicRemotePlaybackStatus _musicRemoteStatus, int timeout)
    {
        if(_musicRemoteStatus == null)
        {
            if(resultController != null)
                resultController.setErrorCode(90);

            return null;
        }

        String _lastPlayedTime = String.valueOf(_musicRemoteStatus.getLastPlayedTime());
        String _sourcePath = _musicRemoteStatus.getSourcePath();
        String _volume = String.valueOf(_musicRemoteStatus.getVolume());
        String _repeatMode = String.valueOf(_musicRemoteStatus.getRepeatMode());

        String strCmd = String.format(Locale.US, "://%s:%d/musicstation/api/as_localplayback.php?a=play&p=&sid=%s&t=%s&v=%s&f=%s&ss=0&usr_id=%s&repeat=%s",
                session.getServerHost(), session.getPortInt(), session.getSid(), _lastPlayedTime, _volume, _sourcePath, session.getServerUserID(), _repeatMode);
        if(deviceID != null && !deviceID.equals("")){
            strCmd = strCmd + "&did=" + deviceID;
        }
        return getAsLocalPlaybackInfo(strCmd, session, resultController,timeout);
    }

    public QTSHttpMusicAPIResult musicRemoteStop(QCL_Session session, QBW_CommandResultController resultController){
        return musicRemoteStop(session, null, resultController, this.timeout);
    }

    public QTSHttpMusicAPIResult musicRemoteStop(QCL_Session session, String deviceID, QBW_CommandResultController resultController){
        return musicRemoteStop(session, deviceID, resultController, this.timeout);
    }

    public QTSHttpMusicAPIResult musicRemoteStop(QCL_Session session, String deviceID, QBW_CommandResultController resultController, int timeout)
    {
        String strCmd = String.format(Locale.US, "://%s:%d/musicstation/api/as_localplayback.php?a=stop&sid=%s",
                session.getServerHost(), session.getPortInt(), session.getSid());
        if(deviceID != null && !deviceID.equals("")){
            strCmd = strCmd + "&did=" + deviceID;
        }
        return getAsLocalPlaybackInfo(strCmd, session, resultController,timeout);
    }


    public QTSHttpMusicAPIResult setMusicRemoteVolume(QCL_Session session, QBW_CommandResultController resultController, int volume){
        return setMusicRemoteVolume(session, null, resultController, volume, this.timeout);
    }

    public QTSHttpMusicAPIResult setMusicRemoteVolume(QCL_Session session, String deviceID, QBW_CommandResultController resultController, int volume){
        return setMusicRemoteVolume(session, deviceID, resultController, volume, this.timeout);
    }

    public QTSHttpMusicAPIResult setMusicRemoteVolume(QCL_Session session, String deviceID, QBW_CommandResultController resultController, int volume, int timeout)
    {
        String strCmd = String.format(Locale.US, "://%s:%d/musicstation/api/as_localplayback.php?a=setvolume&sid=%s&v=%s",
                session.getServerHost(), session.getPortInt(), session.getSid(), String.valueOf(volume));
        if(deviceID != null && !deviceID.equals("")){
            strCmd = strCmd + "&did=" + deviceID;
        }
        return getAsLocalPlaybackInfo(strCmd, session, resultController, timeout);
    }

    public QTSHttpMusicAPIResult setMusicRemoteRepeatMode(QCL_Session session, QBW_CommandResultController resultController, int repeatMode ){
        return setMusicRemoteRepeatMode(session, null, resultController, repeatMode, this.timeout);
    }

    public QTSHttpMusicAPIResult setMusicRemoteRepeatMode(QCL_Session session, String deviceID, QBW_CommandResultController resultController, int repeatMode ){
        return setMusicRemoteRepeatMode(session, deviceID, resultController, repeatMode, this.timeout);
    }

    public QTSHttpMusicAPIResult setMusicRemoteRepeatMode(QCL_Session session,  String deviceID,QBW_CommandResultController resultController, int repeatMode, int timeout)
    {
        String strCmd = String.format(Locale.US, "://%s:%d/musicstation/api/as_localplayback.php?a=setrepeatmode&sid=%s&repeat=%s",
                session.getServerHost(), session.getPortInt(), session.getSid(), repeatMode);

        if(deviceID != null && !deviceID.equals("")){
            strCmd = strCmd + "&did=" + deviceID;
        }
        return getAsLocalPlaybackInfo(strCmd, session, resultController,timeout);
    }

    public boolean canPublicPlaylistManager(){
        return canPublicPlaylistManager;
    }

    public QTSHttpMusicAPIResult getSystemAuthInfo(String ip, String port, QCL_Server qcl_server, QBW_CommandResultController resultController)
    {
        if(qcl_server == null || ip == null || port == null)
        {
            if(resultController != null)
                resultController.setErrorCode(90);

            return null;
        }

        QTSHttpMusicAPIResult _QTSHttpDiskManagerAPIResult = null;

        try
        {
            _QTSHttpDiskManagerAPIResult = this.getSystemAuthLoginInfo(ip, port, qcl_server, resultController);

            if(_QTSHttpDiskManagerAPIResult != null)
            {
                if(resultController != null)
                    resultController.setErrorCode(81);
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);

            if(resultController != null)
                resultController.setErrorCode(88);

            return _QTSHttpDiskManagerAPIResult;
        }

        return _QTSHttpDiskManagerAPIResult;
    }

    public boolean logout(QCL_Session session, QBW_CommandResultController resultController)
    {
        if(session == null)
        {
            if(resultController != null)
                resultController.setErrorCode(90);

            return false;
        }

        try
        {
            String strCmd = String.format(Locale.US, "://%s:%d/musicstation/api/as_login_api.php?act=logout&sid=%s",
                    session.getServerHost(), session.getPortInt(), session.getSid());

            DebugLog.log(("Command msg -> " + strCmd));
            String result[] = Command_Execution(strCmd, this.timeout, resultController, session.getSSL().equals("https://"), session.getServer());

            if(result != null)
            {
                DebugLog.log(("result[0]: " + result[0]));

                if(result[0] != null)
                {

                    if(result[0].contains("QDocRoot"))
                    {
                        XMLGettersSettersAsLogin xmlGettersSettersAsLogin = new XMLGettersSettersAsLogin();
                        QCL_SaxXMLParser handler = new QCL_SaxXMLParser(result[0].getBytes(), xmlGettersSettersAsLogin);
                        XMLGettersSettersAsLogin XMLGettersSettersResult = (XMLGettersSettersAsLogin) handler.getParseData();

                        String _status = XMLGettersSettersResult.getStatus();

                        if(_status.equals("1"))
                        {
                            if(resultController != null)
                                resultController.setErrorCode(81);

                            return true;
                        }
                    }
                    else
                    {
                        if(resultController != null)
                            resultController.setErrorCode(91);
                    }
                }
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);

            if(resultController != null)
                resultController.setErrorCode(88);
        }

        return false;
    }

    public boolean verifySIDValid(QCL_Session session, QBW_CommandResultController resultController)
    {
        if(session == null)
        {
            if(resultController != null)
                resultController.setErrorCode(90);

            return false;
        }

        try
        {
            String strCmd = String.format(Locale.US, "://%s:%d/musicstation/api/as_localplayback.php?act=checkstatus&sid=%s",
                    session.getServerHost(), session.getPortInt(), session.getSid());

            DebugLog.log(("Command msg -> " + strCmd));
            String result[] = Command_Execution(strCmd, this.timeout, resultController, session.getSSL().equals("https://"), session.getServer());

            if(result != null)
            {
                DebugLog.log(("result[0]: " + result[0]));

                if(result[0] != null)
                {

                    if(result[0].contains("QDocRoot"))
                    {
                        XMLGettersSettersAsLocalPlayback xmlGettersSettersAsLocalPlayback = new XMLGettersSettersAsLocalPlayback();
                        QCL_SaxXMLParser handler = new QCL_SaxXMLParser(result[0].getBytes(), xmlGettersSettersAsLocalPlayback);
                        XMLGettersSettersAsLocalPlayback XMLGettersSettersResult = (XMLGettersSettersAsLocalPlayback) handler.getParseData();

                        if(XMLGettersSettersResult.getErrorCode().equalsIgnoreCase("NOTLOGIN") || XMLGettersSettersResult.getErrorCode().equalsIgnoreCase("98") || XMLGettersSettersResult.getErrorMsg().equalsIgnoreCase("Not Login"))
                        {
                            return false;
                        }
                        else
                        {
                            if(resultController != null)
                                resultController.setErrorCode(81);

                            return true;
                        }
                    }
                    else
                    {
                        if(resultController != null)
                            resultController.setErrorCode(91);
                    }
                }
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);

            if(resultController != null)
                resultController.setErrorCode(88);
        }

        return false;
    }

    public boolean updateServerInfo(QCL_Server server, String ip, String port, QBW_CommandResultController resultController)
    {
        if(server == null || ip == null || port == null)
        {
            if(resultController != null)
                resultController.setErrorCode(90);

            return false;
        }

        QTSHttpMusicAPIResult _QTSHttpDiskManagerAPIResult = this.getSystemAuthLoginInfo(ip, port, server, resultController);

        if(_QTSHttpDiskManagerAPIResult != null)
        {
            String _version = ((SystemAuthLoginResultInfo)_QTSHttpDiskManagerAPIResult.getResultData()).getVersion();
            String _systemPort = ((SystemAuthLoginResultInfo)_QTSHttpDiskManagerAPIResult.getResultData()).getSystemPort();
            String _systemSSLPort = ((SystemAuthLoginResultInfo) _QTSHttpDiskManagerAPIResult.getResultData()).getSystemSSLPort();
            String _webPort = ((SystemAuthLoginResultInfo) _QTSHttpDiskManagerAPIResult.getResultData()).getWebPort();
            String _webSSLPort = ((SystemAuthLoginResultInfo) _QTSHttpDiskManagerAPIResult.getResultData()).getWebSSLPort();

            if(_version != null && !_version.equals("")) { server.setFWversoin(_version); }
            if(_systemPort != null && !_systemPort.equals("")) { server.setSystemPort(_systemPort); }
            if(_systemSSLPort != null && !_systemSSLPort.equals("")) { server.setSystemSSLPort(_systemSSLPort); }
            if(_webPort != null && !_webPort.equals("")) { server.setWebPort(_webPort); }
            if(_webSSLPort != null && !_webSSLPort.equals("")) { server.setWebSSLPort(_webSSLPort); }
            // firmware 4.0.0 and later serves on the system ports, older firmware on the web ports
            if(_version != null)
            {
                if(_version.compareToIgnoreCase("4.0.0") >= 0)
                {
                    if(server.isSSL())
                    {
                        if(_systemSSLPort != null && !_systemSSLPort.equals("")) { server.setPort(_systemSSLPort); }
                    }
                    else
                    {
                        if(_systemPort != null && !_systemPort.equals("")) { server.setPort(_systemPort); }
                    }
                }
                else
                {
                    if(server.isSSL())
                    {
                        if(_webSSLPort != null && !_webSSLPort.equals("")) { server.setPort(_webSSLPort); }
                    }
                    else
                    {
                        if(_webPort != null && !_webPort.equals("")) { server.setPort(_webPort); }
                    }
                }
            }
        }

        return true;
    }

    public QTSHttpMusicAPIResult getNasAudioOutputList(QCL_Session session, QBW_CommandResultController resultController, boolean option){
        return getNasAudioOutputList(session, resultController, option, this.timeout);
    }

    /**
     * When isDmcList is true, the local renderer list comes from dmc.php (l=local) and success
     * requires status "0". When it is false, the local-playback device list is used and success
     * requires status "1". The two endpoints use opposite success values.
     */
    public QTSHttpMusicAPIResult getNasAudioOutputList(QCL_Session s, QBW_CommandResultController mc, boolean isDmcList, int connectTimeout)
    {
        if(s == null){
            if(mc != null)
                mc.setErrorCode(90);
            return null;
        }

        String msg;
        QTSHttpMusicAPIResult result = null;
        int errorCode;

        try {
            if(isDmcList) {
                msg = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=listRenderers&count=%s&sid=%s", s.getServerHost(), s.getPortInt(), getMathRandom(), s.getSid());
                msg += "&l=local";
            }
            else
                msg = String.format(Locale.US, "://%s:%d/musicstation/api/as_localplayback.php?a=getdevicelist&count=%s&sid=%s", s.getServerHost(), s.getPortInt(), getMathRandom(), s.getSid());

            // the query part holds the session id, so only the path is logged
            DebugLog.log("Command msg -> " + msg.split("\\?")[0]);
            boolean isSSL = s.getSSL().equals("https://");
            String[] result_Set = Command_Execution(msg, connectTimeout, mc, isSSL, s.getServer());
            if (result_Set != null) {
                DebugLog.log("result[0]: " + result_Set[0]);
                // 91 is the default once a response has arrived. It stays 91 when the body lacks
                // QDocRoot, and in that case result stays null.
                errorCode = 91;
                if (result_Set[0] != null && result_Set[0].contains("QDocRoot")) {
                    result = new QTSHttpMusicAPIResult();
                    XMLGettersSettersListRenders getSet = new XMLGettersSettersListRenders();
                    QCL_SaxXMLParser parser = new QCL_SaxXMLParser(result_Set[0].getBytes(), getSet);
                    getSet = (XMLGettersSettersListRenders) parser.getParseData();
                    // A result object is returned even when the status check fails (89), so a
                    // caller must check mc's code and not only null.
                    if (isDmcList) {
                        if (!getSet.getStatus().equals("0"))
                            errorCode = 89;
                        else {
                            result.renderDeviceCount = getSet.getDeviceCount();
                            result.renderDeviceList.addAll(getSet.getDeviceList());
                            errorCode = 81;
                        }
                    }
                    else {
                        if (!getSet.getStatus().equals("1"))
                            errorCode = 89;
                        else {
                            // This endpoint reports no count field, so the count is taken from the
                            // size of the parsed list.
                            result.renderDeviceCount = Integer.toString(getSet.getDeviceList().size());
                            result.renderDeviceList.addAll(getSet.getDeviceList());
                            errorCode = 81;
                        }
                    }
                }
            } else
                errorCode = 87;
        }catch (Exception e){
            DebugLog.log(e);
            errorCode = 88;
        }

        if(mc != null)
        {
            mc.setErrorCode(errorCode);
        }
        return result;
    }

    public QTSHttpMusicAPIResult getDmcRenderList(QCL_Session s, QBW_CommandResultController mc)
    {
        QTSHttpMusicAPIResult result = null;
        // The field timeout is -1, so this overload always delegates with a negative timeout.
        result = getDmcRenderList(s, mc, timeout);
        return result;
    }

    public QTSHttpMusicAPIResult getDmcRenderList(QCL_Session s, QBW_CommandResultController mc, int connectTimeout)
    {
        if(s == null){
            if(mc != null)
                mc.setErrorCode(90);
            return null;
        }

        String msg;
        QTSHttpMusicAPIResult result = null;
        int errorCode;

        try {
            msg = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=listRenderers&count=%s&sid=%s", s.getServerHost(), s.getPortInt(), getMathRandom(), s.getSid());
            // This is the same request as the DMC branch of getNasAudioOutputList, but it lists
            // remote renderers (l=remote).
            msg += "&l=remote";
            // the query part holds the session id, so only the path is logged
            DebugLog.log("Command msg -> " + msg.split("\\?")[0]);
            boolean isSSL = s.getSSL().equals("https://");
            String[] result_Set = Command_Execution(msg, connectTimeout, mc, isSSL, s.getServer());
            if (result_Set != null) {
                DebugLog.log("result[0]: " + result_Set[0]);
                errorCode = 91;
                if (result_Set[0] != null && result_Set[0].contains("QDocRoot")) {
                    result = new QTSHttpMusicAPIResult();
                    XMLGettersSettersListRenders getSet = new XMLGettersSettersListRenders();
                    QCL_SaxXMLParser parser = new QCL_SaxXMLParser(result_Set[0].getBytes(), getSet);
                    getSet = (XMLGettersSettersListRenders) parser.getParseData();

                    if (!getSet.getStatus().equals("0"))
                        errorCode = 89;
                    else {
                        result.renderDeviceCount = getSet.getDeviceCount();
                        result.renderDeviceList.addAll(getSet.getDeviceList());
                        errorCode = 81;
                    }
                }
            } else
                errorCode = 87;
        }catch (Exception e){
            DebugLog.log(e);
            errorCode = 88;
        }

        if(mc != null)
        {
            mc.setErrorCode(errorCode);
        }
        return result;
    }

    public boolean setDmcPlaybackList(QCL_Session s, QBW_CommandResultController mc, ArrayList<QCL_AudioEntry> queue, String uuid){
        return setDmcPlaybackList(s, mc, queue, uuid, timeout);
    }

    public boolean setDmcPlaybackList(QCL_Session s, QBW_CommandResultController mc, ArrayList<QCL_AudioEntry> queue, String uuid, int connectTimeout){
        // A null queue is rejected with 90. An empty queue is still sent, as noted below.
        if(s == null || queue == null){
            if(mc != null)
                mc.setErrorCode(90);
            return false;
        }

        ArrayList< List<QCL_AudioEntry> > audioEntryLists = new ArrayList<>();

        // Queues are sent in slices of at most 600 entries. For example, 1,300 entries make
        // 1300/600 = 2 full slices plus a remainder of 100, so there are three requests: [0,600),
        // [600,1200) and [1200,1300).
        final int MAX_SETPLAYBACKQUEUE_SIZE = 600;  // each request carries at most 600 entries

        if (queue.size() > MAX_SETPLAYBACKQUEUE_SIZE) {
            //need to split into multiple data set corresponding to max 600(each set)
            int requestCount = queue.size() / MAX_SETPLAYBACKQUEUE_SIZE;
            if (queue.size() % MAX_SETPLAYBACKQUEUE_SIZE > 0) {
                requestCount += 1;  //due to modulo of actual size is not zero
            }

            List<QCL_AudioEntry> currentShareList;
            // The slices are copied out of a separate snapshot of the queue, so each request list
            // is independent of the caller's list and of the other slices.
            List<QCL_AudioEntry> origShareList = new ArrayList<QCL_AudioEntry>();
            origShareList.addAll(queue);

            int i=0;
            while (i < requestCount) {
                currentShareList = new ArrayList<QCL_AudioEntry>();

                // Every slice but the last spans exactly 600 entries. The last slice runs to
                // queue.size(), so a remainder shorter than 600 is never read past the end.
                if (i < (requestCount-1)) {
                    currentShareList.addAll(origShareList.subList(i * MAX_SETPLAYBACKQUEUE_SIZE, (i + 1) * MAX_SETPLAYBACKQUEUE_SIZE));
                }
                else {
                    currentShareList.addAll(origShareList.subList(i * MAX_SETPLAYBACKQUEUE_SIZE, queue.size()));
                }
                audioEntryLists.add(currentShareList);

                i++;
            }
        }
        else {
            // A queue of 600 or fewer entries, including an empty one, is sent as the caller's own
            // list in a single request. An empty queue still produces one request with an empty
            // <datas/> body.
            audioEntryLists.add(queue);
        }

        boolean isSuccess = false;
        String msg;
        int errorCode = 80;

        // The slices are sent in order, and the loop stops at the first slice that fails. Slices
        // already sent are not undone, so a false return can follow a partial upload. The error
        // code left on mc is the one from the last slice that was attempted.
        for(List<QCL_AudioEntry> tmpAudioEntryList : audioEntryLists) {
            isSuccess = false;

            try {
                //build up xml string first
                StringBuilder sb = new StringBuilder();
                int i = 0;

                sb.append("<datas>");
                for (i = 0; i < tmpAudioEntryList.size(); i++) {
                    final String filename = tmpAudioEntryList.get(i).getFileName();
                    final String filetype = tmpAudioEntryList.get(i).getFileType();
                    final String extension = tmpAudioEntryList.get(i).getExtension();
                    final String linkid = tmpAudioEntryList.get(i).getLinkID();
                    final String songid = tmpAudioEntryList.get(i).getSongID();
                    final String imagepath = tmpAudioEntryList.get(i).getImagePath();
                    final String playtime = tmpAudioEntryList.get(i).getAudioPlayTime();
                    final String title = tmpAudioEntryList.get(i).getTitle();
                    final String artist = tmpAudioEntryList.get(i).getArtist();
                    final String album = tmpAudioEntryList.get(i).getAlbum();
                    final String tracknumber = tmpAudioEntryList.get(i).getTrackNumber();
                    final String genre = tmpAudioEntryList.get(i).getGenre();
                    final String year = tmpAudioEntryList.get(i).getYear();
                    final String favorite = tmpAudioEntryList.get(i).getFavorite();
                    final String url = tmpAudioEntryList.get(i).getUrl();
                    final String formatid = tmpAudioEntryList.get(i).getFormatID();
                    final String mediatype = tmpAudioEntryList.get(i).getMediaType();
                    final String albumartist = tmpAudioEntryList.get(i).getAlbumArtist();
                    final String filepath = tmpAudioEntryList.get(i).getFilePath();

                    sb.append("<data>");

                    sb.append("<FileName>");
                    // Each value is wrapped in CDATA and not escaped. A null getter result is
                    // appended as the text "null".
                    sb.append("<![CDATA[").append(filename).append("]]>");
                    sb.append("</FileName>");

                    sb.append("<FileType>");
                    sb.append("<![CDATA[").append(filetype).append("]]>");
                    sb.append("</FileType>");

                    sb.append("<Extension>");
                    sb.append("<![CDATA[").append(extension).append("]]>");
                    sb.append("</Extension>");

                    sb.append("<SongID>");
                    sb.append("<![CDATA[").append(songid).append("]]>");
                    sb.append("</SongID>");

                    sb.append("<LinkID>");
                    sb.append("<![CDATA[").append(linkid).append("]]>");
                    sb.append("</LinkID>");

                    sb.append("<ImagePath>");
                    sb.append("<![CDATA[").append(imagepath).append("]]>");
                    sb.append("</ImagePath>");

                    sb.append("<audio_playtime>");
                    sb.append("<![CDATA[").append(playtime).append("]]>");
                    sb.append("</audio_playtime>");

                    sb.append("<Title>");
                    sb.append("<![CDATA[").append(title).append("]]>");
                    sb.append("</Title>");

                    sb.append("<Artist>");
                    sb.append("<![CDATA[").append(artist).append("]]>");
                    sb.append("</Artist>");

                    sb.append("<Album>");
                    sb.append("<![CDATA[").append(album).append("]]>");
                    sb.append("</Album>");

                    sb.append("<Albumartist>");
                    sb.append("<![CDATA[").append(albumartist).append("]]>");
                    sb.append("</Albumartist>");

                    sb.append("<Tracknumber>");
                    sb.append("<![CDATA[").append(tracknumber).append("]]>");
                    sb.append("</Tracknumber>");

                    sb.append("<Genre>");
                    sb.append("<![CDATA[").append(genre).append("]]>");
                    sb.append("</Genre>");

                    sb.append("<Year>");
                    sb.append("<![CDATA[").append(year).append("]]>");
                    sb.append("</Year>");

                    sb.append("<favorite>");
                    sb.append("<![CDATA[").append(favorite).append("]]>");
                    sb.append("</favorite>");

                    sb.append("<Formatid>");
                    sb.append("<![CDATA[").append(formatid).append("]]>");
                    sb.append("</Formatid>");

                    sb.append("<FilePath>");
                    sb.append("<![CDATA[").append(filepath).append("]]>");
                    sb.append("</FilePath>");

                    sb.append("<url>");
                    sb.append("<![CDATA[").append(url).append("]]>");
                    sb.append("</url>");

                    sb.append("<MediaType>");
                    sb.append("<![CDATA[").append(mediatype).append("]]>");
                    sb.append("</MediaType>");

                    sb.append("</data>");
                }
                sb.append("</datas>");
                //end of generate xml format string

                msg = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=save&count=%s&sid=%s&did=%s&postxml=%s&savetoserver=4&type=currplaylist", s.getServerHost(), s.getPortInt(), getMathRandom(), s.getSid(), URLEncoder.encode(uuid, "UTF-8"), URLEncoder.encode(sb.toString(), "UTF-8"));

                if (msg != null && !msg.equals("")) {
                    String [] tmpmsg = msg.split("\\?");
                    String prefixMsg = tmpmsg[0];
                    if(prefixMsg == null){
                        prefixMsg = "";
                    }
                    // Indexing [1] depends on the format string above always containing a '?'. The
                    // query holds the sid, so only prefixMsg is logged.
                    String suffixMsg = tmpmsg[1];
                    if(suffixMsg == null){
                        suffixMsg = "";
                    }

                    DebugLog.log("Command msg -> " + prefixMsg);
                    boolean isSSL = s.getSSL().equals("https://");
                    // An upload with no timeout set (negative) is given 60000 ms. The list
                    // requests pass a negative timeout through unchanged.
                    if(connectTimeout < 0) {
                        connectTimeout = 60000;
                    }
                    String[] result_Set = Command_Execution(prefixMsg, suffixMsg, connectTimeout, mc, isSSL, s.getServer());
                    // When Command_Execution returns null, errorCode stays 80 and isSuccess stays
                    // false, so the method returns false with code 80.
                    if (result_Set != null){
                        DebugLog.log("result[0]: " + result_Set[0]);
                        if (result_Set[0] != null && result_Set[0].contains("QDocRoot")){
                            QCL_DocXMLParser docParser = new QCL_DocXMLParser(result_Set[0].getBytes());
                            String status = docParser.getTagValue("status");
                            // This save call counts as a success only when the status tag is "1".
                            // A response without QDocRoot, or with any other status, is reported
                            // as 91.
                            if(status != null && status.equals("1")) {
                                errorCode = 81;
                                isSuccess = true;
                            }
                        }

                        if(!isSuccess){
                            errorCode = 91;
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                DebugLog.log(e);
                // The UTF-8 encoding is always supported, so this branch is not expected to run.
                // It is still kept apart from the general 88 case.
                errorCode = 99;
            } catch (Exception e){
                DebugLog.log(e);
                errorCode = 88;
            }

            if(mc != null)
                mc.setErrorCode(errorCode);

            // return if any queries failed
            if(isSuccess == false)
                return false;
        }

        return isSuccess;
    }

    public QTSHttpMusicAPIResult getDlnaPlaybackList(QCL_Session s, QBW_CommandResultController mc, String dlnaUuid)
    {
        QTSHttpMusicAPIResult result = null;
        result = getDlnaPlaybackList( s,  mc,  dlnaUuid, timeout);
        return result;
    }

    public QTSHttpMusicAPIResult getDlnaPlaybackList(QCL_Session s, QBW_CommandResultController mc, String dlnaUuid, int connectTimeout)
    {
        // An empty device id is rejected along with null, since it would produce an empty did
        // parameter.
        if(s == null || dlnaUuid  == null || dlnaUuid.equals("")){
            if(mc != null)
                mc.setErrorCode(90);

            return null;
        }

        String msg;
        QTSHttpMusicAPIResult result = null;
        int errorCode;

        try {
            msg = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=list&count=%s&sid=%s&did=%s&source=%s&type=nowplaying", s.getServerHost(), s.getPortInt(),
                                                                                 getMathRandom(), s.getSid(), URLEncoder.encode(dlnaUuid, "UTF-8"),
                                                                                 "dlna");
            result = getMediaList(msg, s, mc, connectTimeout);
            // 80 means mc is left unchanged, so any code that getMediaList set on mc survives.
            errorCode = 80;
            // The firmware check compares version strings lexicographically, not numerically.
            if (result != null && s.getFirmwareVersion().compareTo("4.0.0") < 0) {
                HashMap<String, ?> temp_localHashMap = (HashMap<String, ?>) result.getResultData();
                HashMap<String, String>[] hashMaps = (HashMap<String, String>[]) temp_localHashMap.get("GetFileList");
                if(hashMaps.length > 0){
                    // This reads only the first entry. A missing FilePath key would throw, and
                    // that exception is not caught here.
                    if(hashMaps[0].get("FilePath").contains("/share/HDA_DATA")){
                        // firmware below 4.0.0 listing a /share/HDA_DATA path gives no usable list
                        result = null;
                    }
                }
            }
        }catch (UnsupportedEncodingException e) {
            DebugLog.log(e);
            errorCode = 88;
        }

        // Only the encoding failure overwrites mc here. Unlike the AirPlay variant below, the 80
        // case is not written back.
        if(mc != null && errorCode != 80)
        {
            mc.setErrorCode(errorCode);
        }
        return result;
    }

    public QTSHttpMusicAPIResult getAirplayPlaybackList(QCL_Session s, QBW_CommandResultController mc, String airplayUuid)
    {
        QTSHttpMusicAPIResult result = null;
        result = getAirplayPlaybackList( s,  mc,  airplayUuid, timeout);
        return result;
    }

    public QTSHttpMusicAPIResult getAirplayPlaybackList(QCL_Session s, QBW_CommandResultController mc, String airplayUuid, int connectTimeout)
    {
        if(s == null || airplayUuid == null || airplayUuid.equals("")){
            if(mc != null)
                mc.setErrorCode(90);

            return null;
        }

        String msg;
        QTSHttpMusicAPIResult result = null;
        int errorCode;

        try {
            msg = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=list&count=%s&sid=%s&did=%s&source=%s&type=nowplaying", s.getServerHost(), s.getPortInt(),
                    getMathRandom(), s.getSid(), URLEncoder.encode(airplayUuid, "UTF-8"),
                    "airplay");
            result = getMediaList(msg, s, mc, connectTimeout);
            errorCode = 80;
            if (result != null && s.getFirmwareVersion().compareTo("4.0.0") < 0) {
                HashMap<String, ?> temp_localHashMap = (HashMap<String, ?>) result.getResultData();
                HashMap<String, String>[] hashMaps = (HashMap<String, String>[]) temp_localHashMap.get("GetFileList");
                if(hashMaps.length > 0){
                    if(hashMaps[0].get("FilePath").contains("/share/HDA_DATA")){
                        // firmware below 4.0.0 listing a /share/HDA_DATA path gives no usable list
                        result = null;
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            DebugLog.log(e);
            errorCode = 88;
        }

        // This variant always writes errorCode, so the code set by getMediaList is replaced with
        // 80 on the normal path.
        if(mc != null)
        {
            mc.setErrorCode(errorCode);
        }

        return result;
    }

    public QTSHttpMusicAPIResult getDmcPlayerStatus(QCL_Session s, QBW_CommandResultController mc, String dmcDeviceID)
    {
        QTSHttpMusicAPIResult result = null;
        result = getDmcPlayerStatus(s, mc, dmcDeviceID, timeout);
        return result;
    }



    /**
     * Fetches the status of one player. Returns null, with code 90, when the session is null or
     * the player ID is null or empty.
     */
    public QTSHttpMusicAPIResult getDmcPlayerStatus(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int timeout) {
        QTSHttpMusicAPIResult qtsHttpMusicAPIResult = null;
        int wrapErrorCode;
        String urlString;
        if (session != null && playerID != null && !playerID.equals("")) {
            try {
                // count is filled with getMathRandom(), so each request URL is different. The URL
                // starts at "://" because the protocol is left out of the string and
                // session.getSSL() is only passed on as a flag.
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=getPlayerStatus&count=%s&sid=%s&d=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(playerID, "UTF-8"));
                // The session ID is masked before logging so it does not end up in the debug log.
                // The replacement text has to match the format string exactly, with sid= followed
                // by getSid().
                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                String[] result = Command_Execution(urlString, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                // Code 91 is the default once the request is sent: it stays 91 when there is no
                // response or the response is not a QDocRoot document, in which case null is
                // returned. Code 89 means the XML parsed but its status was not "0".
                wrapErrorCode = 91;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        // The result object is created before the status is checked, so a response
                        // with a non-zero status still returns a non-null, empty result; callers
                        // must check the error code and not just test for null.
                        qtsHttpMusicAPIResult = new QTSHttpMusicAPIResult();
                        XMLGettersSettersDmcPlayerStatus dmcPlayerStatusXML = new XMLGettersSettersDmcPlayerStatus();
                        dmcPlayerStatusXML = (XMLGettersSettersDmcPlayerStatus) (new QCL_SaxXMLParser(result[0].getBytes(), dmcPlayerStatusXML)).getParseData();
                        // getStatus() is read without a null check; if the parsed document has no
                        // status, the exception is caught and the result is reported as 88, but
                        // the already-created result object is still returned.
                        if (dmcPlayerStatusXML.getStatus().equals("0")) {
                            qtsHttpMusicAPIResult.dmcPlayerStatus = dmcPlayerStatusXML.getDmcPlayerStatus();
                                wrapErrorCode = 81;
                        } else {
                               wrapErrorCode = 89;
                        }
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
                wrapErrorCode = 88;
            }
        } else {
            wrapErrorCode = 90;
        }
        // The error code is written on every path, including invalid input (90) and exceptions
        // (88), so a controller passed in always ends up holding the outcome of this call.
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return qtsHttpMusicAPIResult;
    }

    /**
     * Overload that uses the instance timeout, which is negative by default and so becomes 60000
     * in the full version.
     */
    public boolean setDmcPlayNowPlaying(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, String fileID, QtsMusicStationDefineValue.PlayMode mode, int start, int volume) {
        return setDmcPlayNowPlaying(session, commandResultController, playerID, fileID, mode, start, volume, this.timeout);
    }

    public boolean setDmcPlayNowPlaying(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, String fileID, QtsMusicStationDefineValue.PlayMode mode, int start, int volume, int timeout) {
        String playMode;
        int wrapErrorCode;
        String urlString;
        boolean isSuccess = false;
        if (session != null && playerID != null && !playerID.equals("") && fileID != null && !fileID.equals("")) {
            playMode = this.getPlayMode(mode);
            try {
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=playNowplaying&count=%s&sid=%s&d=%s&f=%s&r=%s&s=%s&v=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(playerID, "UTF-8"), fileID, playMode, start, volume);
                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                // A negative timeout falls back to 60 seconds
                String[] result = Command_Execution(urlString, (timeout < 0) ? 60000 : timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                // 80 is set before the response is checked, but any non-null result that does not
                // end in success is rewritten to 91 below; 80 is kept only when Command_Execution
                // returns null.
                wrapErrorCode = 80;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    // Unlike the other commands, result[0] is not null-checked here, so a non-null
                    // result array with a null first element throws and is reported as 88 rather
                    // than 91.
                    if (result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser qclDocXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                        String status = qclDocXMLParser.getTagValue("status");
                        if (status != null && status.equals("0")) {
                            wrapErrorCode = 81;
                            isSuccess = true;
                        }
                    }
                    // This covers both a missing QDocRoot marker and a status other than "0", so
                    // the caller cannot tell those two cases apart.
                    if (!isSuccess) {
                        wrapErrorCode = 91;
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
                wrapErrorCode = 88;
            }
        } else {
            wrapErrorCode = 90;
        }
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return isSuccess;
    }

    /**
     * Despite its name, this overload sends the playNowplaying command rather than play.
     */
    public boolean setDmcPlay(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, String fileID, QtsMusicStationDefineValue.PlayMode mode, int start, int volume) {
        return setDmcPlayNowPlaying(session, commandResultController, playerID, fileID, mode, start, volume, this.timeout);
    }

    /**
     * Resumes the given player with the plain play command, using the instance timeout.
     */
    public boolean setDmcPlay(QCL_Session session, QBW_CommandResultController commandResultController, String playerID) {
        return setDmcPlay(session, commandResultController, playerID, this.timeout);
    }

    public boolean setDmcPlay(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int timeout) {
        int wrapErrorCode;
        boolean isSuccess = false;
        String urlString;
        if (session != null && playerID != null && !playerID.equals("")) {
            try {
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=play&count=%s&sid=%s&d=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(playerID, "UTF-8"));


                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                String[] result = Command_Execution(urlString, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                wrapErrorCode = 80;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser qclDocXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                        String status = qclDocXMLParser.getTagValue("status");
                        if (status != null && status.equals("0")) {
                               wrapErrorCode = 81;
                            isSuccess = true;
                        }
                    }
                    if (!isSuccess) {
                        wrapErrorCode = 91;
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
                wrapErrorCode = 88;
            }
        } else {
            wrapErrorCode = 90;
        }
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return isSuccess;
    }

    public boolean setDmcStop(QCL_Session session, QBW_CommandResultController commandResultController, String playerID) {
        return setDmcStop(session, commandResultController, playerID, this.timeout);
    }

    /**
     * Codes set by the command methods: 90 for invalid input, 88 when an exception is thrown, 81
     * for a status of "0", 91 when a response arrived but was not a success, and 80 when no
     * response came back.
     */
    public boolean setDmcStop(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int timeout) {
        int wrapErrorCode;
        String urlString;
        boolean isSuccess = false;
        if (session != null && playerID != null && !playerID.equals("")) {
            try {
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=stop&count=%s&sid=%s&d=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(playerID, "UTF-8"));


                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                String[] result = Command_Execution(urlString, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                wrapErrorCode = 80;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser qclDocXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                        String status = qclDocXMLParser.getTagValue("status");
                        if (status != null && status.equals("0")) {
                           wrapErrorCode = 81;
                            isSuccess = true;
                        }
                    }
                    if (!isSuccess) {
                        wrapErrorCode = 91;
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
                wrapErrorCode =  88;
            }
        } else {
            wrapErrorCode = 90;
        }
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return isSuccess;
    }

    public boolean setDmcPause(QCL_Session session, QBW_CommandResultController commandResultController, String playerID) {
        return setDmcPause(session, commandResultController, playerID, this.timeout);
    }

    public boolean setDmcPause(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int timeout) {
        int wrapErrorCode;
        boolean isSuccess = false;
        String urlString;
        if (session != null && playerID != null && !playerID.equals("")) {
            try {
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=pause&count=%s&sid=%s&d=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(playerID, "UTF-8"));

                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                String[] result = Command_Execution(urlString, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                wrapErrorCode = 80;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser qclDocXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                        String status = qclDocXMLParser.getTagValue("status");
                        if (status != null && status.equals("0")) {
                               wrapErrorCode = 81;
                            isSuccess = true;
                        }
                    }
                    if (!isSuccess) {
                           wrapErrorCode = 91;
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
               wrapErrorCode =  88;
            }
        } else {
            wrapErrorCode = 90;
        }
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return isSuccess;
    }

    public boolean setDmcNext(QCL_Session session, QBW_CommandResultController commandResultController, String playerID) {
        return setDmcNext(session, commandResultController, playerID, this.timeout);
    }

    public boolean setDmcNext(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int timeout) {
        int wrapErrorCode;
        String urlString;
        boolean isSuccess = false;
        if (session != null && playerID != null && !playerID.equals("")) {
            try {
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=next&count=%s&sid=%s&d=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(playerID, "UTF-8"));


                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                String[] result = Command_Execution(urlString, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                wrapErrorCode= 80;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser qclDocXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                        String status = qclDocXMLParser.getTagValue("status");
                        if (status != null && status.equals("0")) {
                           wrapErrorCode = 81;
                            isSuccess = true;
                        }
                    }
                    if (!isSuccess) {
                        wrapErrorCode = 91;
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
               wrapErrorCode =  88;
            }
        } else {
              wrapErrorCode = 90;
        }
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return isSuccess;
    }

    public boolean setDmcPrevious(QCL_Session session, QBW_CommandResultController commandResultController, String playerID) {
        return setDmcPrevious(session, commandResultController, playerID, this.timeout);
    }

    public boolean setDmcPrevious(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int timeout) {
        int wrapErrorCode;
        String urlString;
        boolean isSuccess = false;
        if (session != null && playerID != null && !playerID.equals("")) {
            try {
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=prev&count=%s&sid=%s&d=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(playerID, "UTF-8"));

                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                String[] result = Command_Execution(urlString, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                wrapErrorCode= 80;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser qclDocXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                        String status = qclDocXMLParser.getTagValue("status");
                        if (status != null && status.equals("0")) {
                               wrapErrorCode = 81;
                            isSuccess = true;
                        }
                    }
                    if (!isSuccess) {
                           wrapErrorCode = 91;
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
              wrapErrorCode =  88;
            }
        } else {
               wrapErrorCode = 90;
        }
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return isSuccess;
    }

    public boolean setDmcSeek(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int position) {
        return setDmcSeek(session, commandResultController, playerID, position, this.timeout);
    }

    public boolean setDmcSeek(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int position, int timeout) {
        int wrapErrorCode;
        String urlString;
        boolean isSuccess = false;
        if (session != null && playerID != null && !playerID.equals("")) {
            // Negative seek positions are sent as 0, so a request for -5 seeks to 0 instead of
            // failing. Positive values pass through unchanged.
            if (position <= 0) {
                position = 0;
            }
            try {
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=seek&count=%s&sid=%s&d=%s&s=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(playerID, "UTF-8"), position);


                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                String[] result = Command_Execution(urlString, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                wrapErrorCode= 80;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser qclDocXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                        String status = qclDocXMLParser.getTagValue("status");
                        if (status != null && status.equals("0")) {
                               wrapErrorCode = 81;
                            isSuccess = true;
                        }
                    }
                    if (!isSuccess) {
                           wrapErrorCode = 91;
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
                wrapErrorCode =88;
            }
        } else {
            wrapErrorCode = 90;
        }
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return isSuccess;
    }

    /**
     * The index is sent as the o parameter with no range check, so checking bounds is left to the
     * server.
     */
    public boolean setDmcJump(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int index) {
        return setDmcJump(session, commandResultController, playerID, index, this.timeout);
    }

    public boolean setDmcJump(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int index, int timeout) {
        int wrapErrorCode;
        String urlString;
        boolean isSuccess = false;
        if (session != null && playerID != null && !playerID.equals("")) {
            try {
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=jump&count=%s&sid=%s&d=%s&o=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(playerID, "UTF-8"), index);


                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                String[] result = Command_Execution(urlString, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                wrapErrorCode= 80;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser qclDocXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                        String status = qclDocXMLParser.getTagValue("status");
                        if (status != null && status.equals("0")) {
                               wrapErrorCode = 81;
                            isSuccess = true;
                        }
                    }
                    if (!isSuccess) {
                           wrapErrorCode = 91;
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
                wrapErrorCode =88;
            }
        } else {
            wrapErrorCode =90;
        }
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return isSuccess;
    }

    public boolean setDmcRepeatMode(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int repeat) {
        return setDmcRepeatMode(session, commandResultController, playerID, repeat, this.timeout);
    }

    /**
     * Both the session and the player ID must be present, and repeat must be between 1 and 3, for
     * the request to be sent.
     */
    public boolean setDmcRepeatMode(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int repeat, int timeout) {
        int wrapErrorCode;
        String urlString;
        boolean isSuccess = false;
        // The range check is part of the entry condition, so any repeat value outside 1..3 is
        // rejected with 90 and never sent; the clamp below it never changes a value that got this
        // far.
        if (session != null && playerID != null && !playerID.equals("") && repeat >= 1 && repeat <= 3) {
            if (repeat <= 0) {
                repeat = 1;
            }
            try {
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=setRepeatMode&count=%s&sid=%s&d=%s&r=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(playerID, "UTF-8"), repeat);


                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                String[] result = Command_Execution(urlString, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                wrapErrorCode= 80;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser qclDocXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                        String status = qclDocXMLParser.getTagValue("status");
                        if (status != null && status.equals("0")) {
                               wrapErrorCode = 81;
                            isSuccess = true;
                        }
                    }
                    if (!isSuccess) {
                           wrapErrorCode = 91;
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
               wrapErrorCode =88;
            }
        } else {
            wrapErrorCode =90;
        }
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return isSuccess;
    }

    public boolean setDmcVolume(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int volume) {
        return setDmcVolume(session, commandResultController, playerID, volume, this.timeout);
    }

    public boolean setDmcVolume(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int volume, int timeout) {
        int wrapErrorCode;
        String urlString;
        boolean isSuccess = false;
        // Volume outside 0..100 is rejected with 90 rather than clamped, so the clamping branches
        // below never run; for example, a volume of 120 is not sent as 100 but fails.
        if (session != null && playerID != null && !playerID.equals("") && volume >= 0 && volume <= 100) {
            if (volume < 0) {
                volume = 0;
            } else if (volume > 100) {
                volume = 100;
            }
            try {
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=setVolume&count=%s&sid=%s&d=%s&v=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(playerID, "UTF-8"), volume);


                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                String[] result = Command_Execution(urlString, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                wrapErrorCode= 80 ;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser qclDocXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                        String status = qclDocXMLParser.getTagValue("status");
                        if (status != null && status.equals("0")) {
                               wrapErrorCode = 81;
                            isSuccess = true;
                        }
                    }
                    if (!isSuccess) {
                           wrapErrorCode = 91;
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
               wrapErrorCode =  88;
            }
        } else {
            wrapErrorCode = 90;
        }
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return isSuccess;
    }

    /**
     * Lists the players using the instance timeout. Only a session is needed; this request sends
     * no player ID.
     */
    public QTSHttpMusicAPIResult getDmcPlayersList(QCL_Session session, QBW_CommandResultController commandResultController) {
        return getDmcPlayersList(session, commandResultController, this.timeout);
    }

    public QTSHttpMusicAPIResult getDmcPlayersList(QCL_Session session, QBW_CommandResultController commandResultController, int timeout) {
        QTSHttpMusicAPIResult qtsHttpMusicAPIResult = null;
        int wrapErrorCode;
        String urlString;
        if (session != null) {
            try {
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=listPlayers&count=%s&sid=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid());
                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                String[] result = Command_Execution(urlString, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                // Same contract as getDmcPlayerStatus: 91 when nothing usable came back, 89 for a
                // non-zero status, 81 on success, and a non-null result can still come back on 89.
                wrapErrorCode = 91;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        qtsHttpMusicAPIResult = new QTSHttpMusicAPIResult();
                        XMLGettersSettersDmcPlayersList dmcPlayerListXML = new XMLGettersSettersDmcPlayersList();
                        dmcPlayerListXML = (XMLGettersSettersDmcPlayersList) (new QCL_SaxXMLParser(result[0].getBytes(), dmcPlayerListXML)).getParseData();
                        if (dmcPlayerListXML.getStatus().equals("0")) {
                            qtsHttpMusicAPIResult.dmcPlayerCount = dmcPlayerListXML.getPlayerCount();
                            qtsHttpMusicAPIResult.dmcPlayersList = dmcPlayerListXML.getPlayersList();
                            wrapErrorCode = 81;
                        } else {
                            wrapErrorCode = 89;
                        }
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
                wrapErrorCode = 88;
            }
        } else {
            wrapErrorCode = 90;
        }
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return qtsHttpMusicAPIResult;
    }

    /**
     * Overload that passes the instance timeout on to the five-argument version. Note that its
     * argument order differs from the other methods: the controller comes after the play mode.
     */
    public boolean setDmcPlayMode(QCL_Session session, String playerID, QtsMusicStationDefineValue.PlayMode playMode, QBW_CommandResultController commandResultController) {
        return setDmcPlayMode(session, playerID, playMode, commandResultController, this.timeout);
    }

    /**
     * Sends setPlayMode for the device did. It returns true only when the reply is a QDocRoot
     * document whose status is "0". The outcome code is written to commandResultController when it
     * is not null: 90 for bad input, 81 for success, 91 for a reply that was rejected or
     * unreadable, and 88 for an exception.
     */
    public boolean setDmcPlayMode(QCL_Session session, String did, QtsMusicStationDefineValue.PlayMode playMode, QBW_CommandResultController commandResultController, int timeout) {
        int errorCode = 88;
        boolean rtValue = false;

        // An empty did is rejected together with a null one, so no request is sent without a
        // device id.
        if (session == null || did == null || did.equals("")) {
            errorCode = 90;
            if (commandResultController != null) {
                commandResultController.setErrorCode(errorCode);
            }
            return rtValue;
        }

        String modeValue = getPlayMode(playMode);
        try {
            String reqPath = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=setPlayMode&count=%s&sid=%s&d=%s&m=%s", session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), did, modeValue);
            DebugLog.log("Command msg -> " + reqPath);
            String[] result = Command_Execution(reqPath, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
            // Error 80 stays in place only when the result is null. Unlike the other methods, this
            // one then overwrites the controller's code with 80 instead of keeping it.
            errorCode = 80;
            if (result != null) {
                DebugLog.log("result[0]: " + result[0]);

                // A reply without the QDocRoot root is treated as a failure, not parsed.
                if (result[0] != null && result[0].contains("QDocRoot")) {
                    QCL_DocXMLParser docXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                    String status = docXMLParser.getTagValue("status");
                    // setPlayMode treats status "0" as success, while the bluetooth calls in this
                    // class expect "1"; any other value, or a missing status tag, falls through to
                    // error 91.
                    if (status != null && status.equals("0")) {
                        errorCode = 81;
                        rtValue = true;
                    }
                }

                if (!rtValue) {
                    errorCode = 91;
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
            errorCode = 88;
        }

        if (commandResultController != null) {
            commandResultController.setErrorCode(errorCode);
        }
        return rtValue;
    }

    public QCL_CuidInfo getCuidInfoFromAuthLogin(String connectType, String port, String configControl, boolean ssl, QBW_CommandResultController commandResultController, QCL_Server server) {
        return getCuidInfoFromAuthLogin(connectType, port, configControl, ssl, commandResultController, server, timeout);
    }

    /**
     * Reads the cuid from authLogin.cgi on the given host and port. A new, empty CuidInfo is
     * returned on every failure path, never null.
     */
    public QCL_CuidInfo getCuidInfoFromAuthLogin(String connectType, String port, String configControl, boolean ssl, QBW_CommandResultController commandResultController, QCL_Server server, int timeout) {
        int errorCode = 88;
        QCL_CuidInfo cuidInfo = new QCL_CuidInfo();

        if (connectType == null || connectType.equals("") || port == null || port.equals("")) {
            errorCode = 90;
            if (commandResultController != null) {
                commandResultController.setErrorCode(errorCode);
            }
            return cuidInfo;
        }

        try {
            // The port string must be decimal; a non-numeric port throws NumberFormatException and
            // results in error 88.
            String reqPath = String.format(Locale.US, "://%s:%d/cgi-bin/authLogin.cgi", connectType, Integer.parseInt(port));
            DebugLog.log("Command msg -> " + reqPath);
            String[] result = Command_Execution(reqPath, timeout, commandResultController, ssl, server);
            if (result != null) {
                DebugLog.log("result[0]: " + result[0]);
                if (result[0] != null) {
                    String cuid = "";
                    // An empty body still stores an empty cuid rather than leaving the field
                    // unset.
                    if (!result[0].equals("")) {
                        QCL_CommonFunctions fns = new QCL_CommonFunctions(result[0]);
                        cuid = fns.getTagValue("cuid");
                    }
                    cuidInfo.setCuid(cuid);
                }

                // Error 91 is set even when a cuid was read. This method reports no separate
                // success code, so callers have to check the returned cuid and not the error code.
                errorCode = 91;
            } else {
                errorCode = 80;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            errorCode = 88;
        }

        if (commandResultController != null) {
            // 80 keeps the error code already set while executing the command
            commandResultController.setErrorCode(errorCode == 80 ? commandResultController.getErrorCode() : errorCode);
        }
        return cuidInfo;
    }

    public QCL_CuidInfo getCuidInfoFromQsyncPrepare(String connectType, String port, String configControl, boolean ssl, QBW_CommandResultController commandResultController, QCL_Server server) {
        return getCuidInfoFromQsyncPrepare(connectType, port, configControl, ssl, commandResultController, server, timeout);
    }

    /**
     * Reads CUID and MAC0 from the qsync prepare endpoint, whose response is JSON. Both fields are
     * set to "" when the body is empty or the keys are missing.
     */
    public QCL_CuidInfo getCuidInfoFromQsyncPrepare(String connectType, String port, String configControl, boolean ssl, QBW_CommandResultController commandResultController, QCL_Server server, int timeout) {
        int errorCode = 88;
        QCL_CuidInfo cuidInfo = new QCL_CuidInfo();

        if (connectType == null || connectType.equals("") || port == null || port.equals("")) {
            errorCode = 90;
            if(commandResultController != null) {
                commandResultController.setErrorCode(errorCode);
            }
            return cuidInfo;
        }

        try {
            String reqPath = String.format(Locale.US, "://%s:%d/cgi-bin/qsync/qsyncsrvPrepare.cgi?user=%s", connectType, Integer.parseInt(port), configControl);
            DebugLog.log("Command msg -> " + reqPath);
            String[] result = Command_Execution(reqPath, timeout, commandResultController, ssl, server);
            if (result != null) {
                if (result[0] != null) {
                    String cuid  = "";
                    String mac0 = "";
                    if (!result[0].equals("")) {
                        // Any non-JSON body throws here and ends as error 88, with the returned
                        // CuidInfo left empty.
                        JSONObject jsonObject = new JSONObject(result[0]);
                        // The contains() check guards getString, which would throw if the key were
                        // missing. The check also matches the text anywhere in the body, so a key
                        // inside a nested value still reaches getString and can throw into the
                        // catch, giving error 88.
                        if (result[0].contains("CUID")) {
                            cuid = jsonObject.getString("CUID");
                        }

                        if (result[0].contains("MAC0")) {
                            mac0 = jsonObject.getString("MAC0");
                        }
                    }
                    cuidInfo.setCuid(cuid);
                    cuidInfo.setMac0(mac0);
                }

                // Error 91 is set whether or not CUID or MAC0 were found; the fields are left as
                // empty strings when they are absent.
                errorCode = 91;
            } else {
                errorCode = 80;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            errorCode = 88;
        }

        if (commandResultController != null) {
            // 80 keeps the error code already set while executing the command
            commandResultController.setErrorCode(errorCode == 80 ? commandResultController.getErrorCode() : errorCode);
        }
        return cuidInfo;
    }

    public String getMac0FromQsyncPrepare(String connectType, String port, String configControl, boolean ssl, QBW_CommandResultController commandResultController, QCL_Server server) {
        return getMac0FromQsyncPrepare(connectType, port, configControl, ssl, commandResultController, server, timeout);
    }

    /**
     * Returns MAC0 from the qsync prepare endpoint, formatted as colon-separated uppercase pairs,
     * or "" on any failure. Error 81 is used only when MAC0 was present and formatted.
     */
    public String getMac0FromQsyncPrepare(String connectType, String port, String configControl, boolean ssl, QBW_CommandResultController commandResultController, QCL_Server server, int timeout) {
        int errorCode = 88;
        boolean rtValue = false;
        String mac0 = "";

        if (connectType == null || connectType.equals("") || port == null || port.equals("")) {
            errorCode = 90;
            if (commandResultController != null) {
                commandResultController.setErrorCode(errorCode);
            }
            return mac0;
        }

        try {
            String reqPath = String.format(Locale.US, "://%s:%d/cgi-bin/filemanager/qsyncPrepare.cgi?user=%s", connectType, Integer.parseInt(port), configControl);
            DebugLog.log("Command msg -> " + reqPath);
            String[] result = Command_Execution(reqPath, timeout, commandResultController, ssl, server);
            if (result != null) {

                if (result[0] != null && !result[0].equals("")) {
                    QCL_JsonParser parser = new QCL_JsonParser(result[0]);
                    if (result[0].contains("MAC0")) {
                        String s = parser.getTagValue("MAC0");
                        // MAC0 is expected as at least 11 hex characters with no separators; it is
                        // split into pairs, so "001122AABBCC" becomes "00:11:22:AA:BB:CC". A
                        // shorter value throws StringIndexOutOfBoundsException, which the catch
                        // turns into error 88 with an empty result.
                        mac0 = s.substring(0, 2) + ":" + s.substring(2, 4) + ":" + s.substring(4, 6) + ":" + s.substring(6, 8) + ":" + s.substring(8, 10) + ":" + s.substring(10);
                        mac0 = mac0.toUpperCase();
                        rtValue = true;
                        errorCode = 81;
                    }
                }

                if (!rtValue) {
                    errorCode = 91;
                }
            } else {
                errorCode = 80;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            errorCode = 88;
        }

        if (commandResultController != null) {
            // 80 keeps the error code already set while executing the command
            commandResultController.setErrorCode(errorCode == 80 ? commandResultController.getErrorCode() : errorCode);
        }
        return mac0;
    }

    public QTSHttpMusicAPIResult getBluetoothDeviceHistory(QCL_Session session,QBW_CommandResultController commandResultController){
        return getBluetoothDeviceHistory(session,commandResultController,timeout);
    }

    /**
     * Lists the paired-device history. It returns null when the session is null, the request
     * fails, the reply lacks QDocRoot, or an exception occurs. When the reply parses but status is
     * not "1", it returns an empty result with error 89.
     */
    public QTSHttpMusicAPIResult getBluetoothDeviceHistory(QCL_Session session, QBW_CommandResultController commandResultController,int timeout){
        int errorCode = 88;
        boolean rtValue = false;
        QTSHttpMusicAPIResult result = null;

        if (session == null) {
            errorCode = 90;
            if (commandResultController != null) {
                commandResultController.setErrorCode(errorCode);
            }
            return result;
        }

        try {
            String reqPath = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=list&count=%s&sid=%s&type=history", session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid());
            DebugLog.log("Command msg -> " + reqPath);
            String[] savedResult = Command_Execution(reqPath, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
            if (savedResult != null) {
                DebugLog.log("result[0]: " + savedResult[0]);

                if (savedResult[0] != null && savedResult[0].contains("QDocRoot")) {
                    // rtValue only records that a QDocRoot reply arrived. A status other than "1"
                    // still returns a non-null result, with error 89 rather than 91.
                    rtValue = true;
                    result = new QTSHttpMusicAPIResult();
                    XMLGettersSettersBluetoothDeviceHistory bluetoothDeviceHistory = new XMLGettersSettersBluetoothDeviceHistory();
                    QCL_SaxXMLParser mediaPhotoXMLParser = new QCL_SaxXMLParser(savedResult[0].getBytes(), bluetoothDeviceHistory);
                    XMLGettersSettersBluetoothDeviceHistory xmlGettersSettersBluetoothDeviceHistory = (XMLGettersSettersBluetoothDeviceHistory) mediaPhotoXMLParser.getParseData();
                    // getStatus() being null would throw here, and the catch turns that into error
                    // 88 while result is already non-null.
                    if (xmlGettersSettersBluetoothDeviceHistory.getStatus().equals("1")) {
                        result.bluetoothDeviceCount = xmlGettersSettersBluetoothDeviceHistory.getTotal();
                        result.bluetoothDeviceList.addAll(xmlGettersSettersBluetoothDeviceHistory.getBluetoothDeviceInfoList());
                        errorCode = 81;
                    } else {
                        errorCode = 89;
                    }
                }

                if (!rtValue) {
                    errorCode = 91;
                }
            } else {
                // Error 87 marks a null response from Command_Execution in the bluetooth calls,
                // where setDmcPlayMode uses 80 instead.
                errorCode = 87;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            errorCode = 88;
        }

        if (commandResultController != null) {
            commandResultController.setErrorCode(errorCode);
        }
        return result;
    }

    public QTSHttpMusicAPIResult getBluetoothScanDevice(QCL_Session session, QBW_CommandResultController commandResultController){
        return getBluetoothScanDevice(session, commandResultController, timeout);
    }

    /**
     * Same flow as the history call, but with type=scan, so the list holds devices found by a
     * scan.
     */
    public QTSHttpMusicAPIResult getBluetoothScanDevice(QCL_Session session, QBW_CommandResultController commandResultController, int timeout){
        int errorCode = 88;
        boolean rtValue = false;
        QTSHttpMusicAPIResult result = null;

        if (session == null) {
            errorCode = 90;
            if (commandResultController != null) {
                commandResultController.setErrorCode(errorCode);
            }
            return result;
        }

        try {
            String reqPath = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=list&count=%s&sid=%s&type=scan", session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid());
            DebugLog.log("Command msg -> " + reqPath);
            String[] savedResult = Command_Execution(reqPath, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
            if (savedResult != null) {
                DebugLog.log("result[0]: " + savedResult[0]);

                if (savedResult[0] != null && savedResult[0].contains("QDocRoot")) {
                    rtValue = true;
                    result = new QTSHttpMusicAPIResult();
                    XMLGettersSettersBluetoothScanDevice bluetoothScanDevice = new XMLGettersSettersBluetoothScanDevice();
                    QCL_SaxXMLParser mediaPhotoXMLParser = new QCL_SaxXMLParser(savedResult[0].getBytes(), bluetoothScanDevice);
                    XMLGettersSettersBluetoothScanDevice xmlGettersSettersBluetoothScanDevice = (XMLGettersSettersBluetoothScanDevice) mediaPhotoXMLParser.getParseData();
                    if (xmlGettersSettersBluetoothScanDevice.getStatus().equals("1")) {
                        result.bluetoothDeviceCount = xmlGettersSettersBluetoothScanDevice.getTotal();
                        result.bluetoothDeviceList.addAll(xmlGettersSettersBluetoothScanDevice.getBluetoothDeviceInfoList());
                        errorCode = 81;
                    } else {
                        errorCode = 89;
                    }
                }

                if (!rtValue) {
                    errorCode = 91;
                }
            } else {
                errorCode = 87;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            errorCode = 88;
        }

        if (commandResultController != null) {
            commandResultController.setErrorCode(errorCode);
        }
        return result;
    }

    public QTSHttpMusicAPIResult bluetoothPairConnectDevice(QCL_Session session, String aid, String did, QBW_CommandResultController commandResultController){
        return bluetoothPairConnectDevice(session, aid, did, commandResultController,timeout);
    }

    /**
     * Pairs and connects device did through adapter aid. On status "1" the single device info is
     * added to bluetoothDeviceList.
     */
    public QTSHttpMusicAPIResult bluetoothPairConnectDevice(QCL_Session session, String aid, String did, QBW_CommandResultController commandResultController,int timeout){
        int errorCode = 88;
        boolean rtValue = false;
        QTSHttpMusicAPIResult result = null;

        // Empty aid and did pass this check and are sent in the query as they are.
        if (session == null||aid == null || did == null) {
            errorCode = 90;
            if (commandResultController != null) {
                commandResultController.setErrorCode(errorCode);
            }
            return result;
        }

        try {
            String reqPath = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&type=pair", session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(),aid,did);
            DebugLog.log("Command msg -> " + reqPath);
            String[] savedResult = Command_Execution(reqPath, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
            if (savedResult != null) {
                DebugLog.log("result[0]: " + savedResult[0]);

                if (savedResult[0] != null && savedResult[0].contains("QDocRoot")) {
                    rtValue = true;
                    result = new QTSHttpMusicAPIResult();
                    XMLGettersSettersBluetoothPairConnectDevice bluetoothPairConnectDevice = new XMLGettersSettersBluetoothPairConnectDevice();
                    QCL_SaxXMLParser mediaPhotoXMLParser = new QCL_SaxXMLParser(savedResult[0].getBytes(), bluetoothPairConnectDevice);
                    XMLGettersSettersBluetoothPairConnectDevice xmlGettersSettersPairConnectDevice = (XMLGettersSettersBluetoothPairConnectDevice) mediaPhotoXMLParser.getParseData();
                    if (xmlGettersSettersPairConnectDevice.getStatus().equals("1")) {
                        result.bluetoothDeviceList.add(xmlGettersSettersPairConnectDevice.getBluetoothDeviceInfo());
                        errorCode = 81;
                    } else {
                        errorCode = 89;
                    }
                }

                if (!rtValue) {
                    errorCode = 91;
                }
            } else {
                errorCode = 87;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            errorCode = 88;
        }

        if (commandResultController != null) {
            commandResultController.setErrorCode(errorCode);
        }
        return result;
    }

    public boolean bluetoothRemoveDevice(QCL_Session session, String aid, String did, QBW_CommandResultController commandResultController){
        return bluetoothRemoveDevice(session, aid, did, commandResultController,this.timeout);
    }

    /**
     * Removes device did from adapter aid. It returns true only when the status tag is "1".
     */
    public boolean bluetoothRemoveDevice(QCL_Session session, String aid, String did, QBW_CommandResultController commandResultController,int timeout){
        int errorCode = 88;
        boolean rtValue = false;

        if (session == null ||aid==null|| did == null) {
            errorCode = 90;
            if (commandResultController != null) {
                commandResultController.setErrorCode(errorCode);
            }
            return rtValue;
        }

        try {
            String reqPath = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&type=remove", session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), aid, did);
            DebugLog.log("Command msg -> " + reqPath);
            String[] result = Command_Execution(reqPath, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
            if (result != null) {
                DebugLog.log("result[0]: " + result[0]);

                if (result[0] != null && result[0].contains("QDocRoot")) {
                    QCL_DocXMLParser docXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                    String status = docXMLParser.getTagValue("status");
                    // Remove treats status "1" as success, unlike setDmcPlayMode, which expects
                    // "0".
                    if (status != null && status.equals("1")) {
                        errorCode = 81;
                        rtValue = true;
                    }
                }

                if (!rtValue) {
                    errorCode = 91;
                }
            } else {
                errorCode = 87;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            errorCode = 88;
        }

        if (commandResultController != null) {
            commandResultController.setErrorCode(errorCode);
        }
        return rtValue;
    }

    public QTSHttpMusicAPIResult getBluetoothDeviceStatus(QCL_Session session,String aid,String did, QBW_CommandResultController commandResultController){
        return getBluetoothDeviceStatus(session,aid,did,commandResultController,timeout);
    }

    /**
     * Fetches the status of one device. On success the info goes into bluetoothDeviceStatus, not
     * into bluetoothDeviceList.
     */
    public QTSHttpMusicAPIResult getBluetoothDeviceStatus(QCL_Session session,String aid,String did, QBW_CommandResultController commandResultController,int timeout){
        int errorCode = 88;
        boolean rtValue = false;
        QTSHttpMusicAPIResult result =null;

        if (session == null||aid==null||did==null) {
            errorCode = 90;
            if (commandResultController != null) {
                commandResultController.setErrorCode(errorCode);
            }
            return result;
        }

        try {
            String reqPath = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=list&count=%s&sid=%s&aid=%s&did=%s&type=get_one", session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(),aid,did);

            DebugLog.log("Command msg -> " + reqPath);
            String[] savedResult = Command_Execution(reqPath, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
            if (savedResult != null) {
                DebugLog.log("result[0]: " + savedResult[0]);

                if (savedResult[0] != null && savedResult[0].contains("QDocRoot")) {
                    rtValue = true;
                    result = new QTSHttpMusicAPIResult();
                    XMLGettersSettersBluetoothDeviceStatus bluetoothDeviceStatus = new XMLGettersSettersBluetoothDeviceStatus();
                    QCL_SaxXMLParser mediaPhotoXMLParser = new QCL_SaxXMLParser(savedResult[0].getBytes(), bluetoothDeviceStatus);
                    XMLGettersSettersBluetoothDeviceStatus devicesStatus = (XMLGettersSettersBluetoothDeviceStatus) mediaPhotoXMLParser.getParseData();
                    if (devicesStatus.getStatus().equals("1")) {
                        result.bluetoothDeviceStatus = devicesStatus.getBluetoothDeviceInfo();
                        errorCode = 81;
                    } else {
                        errorCode = 89;
                    }
                }

                if (!rtValue) {
                    errorCode = 91;
                }
            } else {
                errorCode = 87;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            errorCode = 88;
        }

        if (commandResultController != null) {
            commandResultController.setErrorCode(errorCode);
        }
        return result;
    }

    /**
     * Uses the default timeout field for this call.
     */
    public boolean setBluetoothPlayList(QCL_Session session, ArrayList<QCL_AudioEntry> aditems,String did, QBW_CommandResultController commandResultController){
        return setBluetoothPlayList(session, aditems,did, commandResultController,timeout);
    }

    public boolean setBluetoothPlayList(QCL_Session session, ArrayList<QCL_AudioEntry> audioList, String deviceID, QBW_CommandResultController inputController, int timeout) {
        boolean result = false;
        if ((session != null) && (audioList != null)) {
            ArrayList<ArrayList<QCL_AudioEntry>> datas = new ArrayList<ArrayList<QCL_AudioEntry>>();
            int status = 80;
            // Split the list into chunks of 600 entries, one request per chunk.
            if (audioList.size() > 600) {
                // Number of requests is the ceiling of size/600. For example, 1300 entries give 2
                // full chunks plus 1 partial, so 3 chunks: 0-599, 600-1199 and 1200-1299.
                int loopCount = audioList.size() / 600;

                if ((audioList.size() % 600) > 0) {
                    loopCount = loopCount + 1;
                }
                // The chunks are taken as subList views of this separate copy and then copied into
                // their own lists, so each chunk holds its own entries.
                ArrayList<QCL_AudioEntry> srcAudioList = new ArrayList<QCL_AudioEntry>();
                srcAudioList.addAll(audioList);

                for (int index = 0; index < loopCount; index++) {
                    List<QCL_AudioEntry> currentPlayList = new ArrayList<QCL_AudioEntry>();

                    // Every chunk except the last holds exactly 600 entries. The last runs to the
                    // end of the list and holds between 1 and 600.
                    if (index < (loopCount - 1)) {
                        currentPlayList.addAll(srcAudioList.subList(index * 600, (index * 600) + 600));
                    } else {
                        currentPlayList.addAll(srcAudioList.subList(index * 600, audioList.size()));
                    }
                    datas.add((ArrayList<QCL_AudioEntry>) currentPlayList);
                }
            } else {
                // Lists of 600 or fewer entries go out as one request, unchanged. An empty list
                // still sends one request whose body is just "<datas></datas>".
                datas.add(audioList);
            }

            // Each chunk is its own save request. The result and status are reset per chunk, so
            // the controller ends up holding the status of the last chunk attempted. Chunks saved
            // before a failure are not rolled back.
            for (ArrayList<QCL_AudioEntry> data : datas) {
                result = false;
                status = 80;
                try {

                    StringBuilder postXmlSb = new StringBuilder();
                    postXmlSb.append("<datas>");
                    for (int index = 0; index < data.size(); index++) {
                        String fileName = data.get(index).getFileName();
                        String fileType = data.get(index).getFileType();
                        String extension = data.get(index).getExtension();
                        String linkID = data.get(index).getLinkID();
                        String songID = data.get(index).getSongID();
                        String imagePath = data.get(index).getImagePath();
                        String audioPlaytime = data.get(index).getAudioPlayTime();
                        String title = data.get(index).getTitle();
                        String artist = data.get(index).getArtist();
                        String album = data.get(index).getAlbum();
                        String trackNumber = data.get(index).getTrackNumber();
                        String genre = data.get(index).getGenre();
                        String year = data.get(index).getYear();
                        String favorite = data.get(index).getFavorite();
                        String url = data.get(index).getUrl();
                        String formatID = data.get(index).getFormatID();
                        String mediaType = data.get(index).getMediaType();

                        String artist2 = data.get(index).getAlbumArtist();
                        String filePath = data.get(index).getFilePath();

                        postXmlSb.append("<data>");
                        // Each field is wrapped in CDATA, so characters like '<' and '&' in titles
                        // or paths do not break the XML. A null field is appended as the text
                        // "null".
                        postXmlSb.append("<FileName>").append("<![CDATA[").append(fileName).append("]]>").append("</FileName>");
                        postXmlSb.append("<FileType>").append("<![CDATA[").append(fileType).append("]]>").append("</FileType>");
                        postXmlSb.append("<Extension>").append("<![CDATA[").append(extension).append("]]>").append("</Extension>");
                        postXmlSb.append("<SongID>").append("<![CDATA[").append(songID).append("]]>").append("</SongID>");
                        postXmlSb.append("<LinkID>").append("<![CDATA[").append(linkID).append("]]>").append("</LinkID>");
                        postXmlSb.append("<ImagePath>").append("<![CDATA[").append(imagePath).append("]]>").append("</ImagePath>");
                        postXmlSb.append("<audio_playtime>").append("<![CDATA[").append(audioPlaytime).append("]]>").append("</audio_playtime>");
                        postXmlSb.append("<Title>").append("<![CDATA[").append(title).append("]]>").append("</Title>");
                        postXmlSb.append("<Artist>").append("<![CDATA[").append(artist).append("]]>").append("</Artist>");
                        postXmlSb.append("<Album>").append("<![CDATA[").append(album).append("]]>").append("</Album>");
                        postXmlSb.append("<Albumartist>").append("<![CDATA[").append(artist2).append("]]>").append("</Albumartist>");
                        postXmlSb.append("<Tracknumber>").append("<![CDATA[").append(trackNumber).append("]]>").append("</Tracknumber>");
                        postXmlSb.append("<Genre>").append("<![CDATA[").append(genre).append("]]>").append("</Genre>");
                        postXmlSb.append("<Year>").append("<![CDATA[").append(year).append("]]>").append("</Year>");
                        postXmlSb.append("<favorite>").append("<![CDATA[").append(favorite).append("]]>").append("</favorite>");
                        postXmlSb.append("<Formatid>").append("<![CDATA[").append(formatID).append("]]>").append("</Formatid>");
                        postXmlSb.append("<FilePath>").append("<![CDATA[").append(filePath).append("]]>").append("</FilePath>");
                        postXmlSb.append("<url>").append("<![CDATA[").append(url).append("]]>").append("</url>");
                        postXmlSb.append("<MediaType>").append("<![CDATA[").append(mediaType).append("]]>").append("</MediaType>");
                        postXmlSb.append("</data>");
                    }
                    postXmlSb.append("</datas>");
                    // The whole XML body travels URL-encoded in the query string. Locale.US keeps
                    // the port digits ASCII whatever the device locale is.
                    String cmdStr = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=save&count=%s&sid=%s&did=%s&postxml=%s&savetoserver=3&type=currplaylist",
                            session.getServerHost(),
                            session.getPortInt(),
                            getMathRandom(),
                            session.getSid(),
                            URLEncoder.encode(deviceID, "UTF-8"),
                            URLEncoder.encode(postXmlSb.toString(), "UTF-8"));
                    if ((cmdStr != null) && (!cmdStr.equals(""))) {
                        // The URL is split at '?' into path and query, because this
                        // Command_Execution overload takes them separately. The encoded XML
                        // contains no raw '?', so only the literal one splits.
                        String[] cmdSet = cmdStr.split("\\?");
                        String cmd = "";
                        String param = "";
                        if (cmdSet[0] != null) {
                            cmd = cmdSet[0];
                        }
                        if (cmdSet[1] != null) {
                            param = cmdSet[1];
                        }
                        DebugLog.log("Command msg -> " + cmd);
                        String[] cmdResult = Command_Execution(cmd, param, timeout, inputController, session.getSSL().equals("https://"), session.getServer());
                        if (cmdResult != null) {
                            DebugLog.log("result[0]: " + cmdResult[0]);
                            // The save call counts as successful only for a QDocRoot response with
                            // status "0". The bluetooth controller calls below expect "1" instead.
                            if ((cmdResult[0] != null) && cmdResult[0].contains("QDocRoot")) {
                                QCL_DocXMLParser docXMLParser = new QCL_DocXMLParser(cmdResult[0].getBytes());
                                String tempStatus = docXMLParser.getTagValue("status");
                                if ((tempStatus != null) && tempStatus.equals("0")) {
                                    result = true;
                                    status = 81;
                                }
                            }
                            // 91 means a response arrived but was not a success. A null response
                            // leaves status at 80.
                            if (!result) {
                                status = 91;
                            }
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    DebugLog.log(e);
                    status = 99;
                    result = false;
                } catch (Exception e) {
                    DebugLog.log(e);
                    status = 88;
                    result = false;
                }
                if (inputController != null) {
                    inputController.setErrorCode(status);
                }
                // break while some data error.
                if (!result) {
                    break;
                }
            }
        } else {
            // A null session or null list sends no request and reports 90.
            if (inputController != null) {
                inputController.setErrorCode(90);
            }
        }
        return result;
    }

    /**
     * Uses the field timeout of -1, which is passed straight through to the request.
     */
    public QTSHttpMusicAPIResult getBluetoothPlaylist(QCL_Session inputSession, String deviceID, QBW_CommandResultController inputController) {
        return getBluetoothPlaylist(inputSession, deviceID, inputController, timeout);
    }

    /**
     * Requires a non-empty deviceID. Otherwise no request is made, 90 is reported and null is
     * returned.
     */
    public QTSHttpMusicAPIResult getBluetoothPlaylist(QCL_Session inputSession, String deviceID, QBW_CommandResultController inputController, int timeout) {
        QTSHttpMusicAPIResult result = null;
        if ((inputSession != null) && (deviceID != null) && (!deviceID.equals(""))) {
            try {
                String cmdStr = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=list&count=%s&sid=%s&did=%s&source=bluetooth&type=nowplaying",
                        inputSession.getServerHost(),
                        inputSession.getPortInt(),
                        getMathRandom(),
                        inputSession.getSid(),
                        URLEncoder.encode(deviceID, "UTF-8"));
                result = getMediaList(cmdStr, inputSession, inputController, timeout);
                // On firmware older than 4.0.0, compared as strings, a playlist whose first entry
                // lies under /share/HDA_DATA is discarded and null is returned.
                if ((result != null) && (inputSession.getFirmwareVersion().compareTo("4.0.0") < 0)) {
                    QCL_AudioListInfo listInfo = (QCL_AudioListInfo) result.getResultData();
                    if (listInfo != null) {
                        ArrayList<QCL_AudioEntry> list = listInfo.getAudioEntryList();
                        if (list != null && list.size() > 0) {
                            if (list.get(0).getFilePath().contains("/share/HDA_DATA")) {
                                result = null;
                            }
                        }
                    }
                }
                // When a controller is given, it keeps the error code already set during
                // getMediaList.
                if (inputController != null) {
                    inputController.setErrorCode(inputController.getErrorCode());
                } else {
                    int status = 89;
                    if ((result != null) && (result.getResultData() != null)) {
                        status = 81;
                    }
                    if (inputController != null) {
                        inputController.setErrorCode(status);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                DebugLog.log(e);
                if (inputController != null) {
                    inputController.setErrorCode(88);
                }
            }
        } else {
            if (inputController != null) {
                inputController.setErrorCode(90);
            }
        }
        return result;
    }

    /**
     * Uses the field timeout.
     */
    public boolean setBluetoothPlay(QCL_Session session, String audioID, String deviceID, String path, int repeatMode, int sortBy, int volume, int shuffleMode, QBW_CommandResultController inputController) {
        return setBluetoothPlay(session, audioID, deviceID, path, repeatMode, sortBy, volume, shuffleMode, inputController, timeout);
    }

    public boolean setBluetoothPlay(QCL_Session session, String audioID, String deviceID, String path, int repeatMode, int sortBy, int volume, int shuffleMode, QBW_CommandResultController inputController, int timeout) {
        // audioID, deviceID and path must all be non-empty. Otherwise 90 is reported and false is
        // returned without a request.
        if ((session != null) && (audioID != null) && (!audioID.equals("")) &&
                (deviceID != null) && (!deviceID.equals("")) &&
                (path != null) && (!path.equals(""))) {
            boolean result = false;
            int status = 80;
            try {
                int tempRepeatMode = repeatMode;
                int tempShuffleMode = shuffleMode;
                // A repeat mode outside 1..3 falls back to 1, and a shuffle mode outside 0/1 falls
                // back to 0. sortBy and volume are sent unchecked.
                if (repeatMode < 1 || repeatMode > 3) {
                    tempRepeatMode = 1;
                }
                if (shuffleMode < 0 || shuffleMode > 1) {
                    tempShuffleMode = 0;
                }
                // Only deviceID is URL-encoded. audioID and path go into the query as given.
                String cmdStr = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&f=%s&r=%s&s=%s&v=%s&type=play&shuffle=%s",
                        session.getServerHost(),
                        session.getPortInt(),
                        getMathRandom(),
                        session.getSid(),
                        audioID,
                        URLEncoder.encode(deviceID, "UTF-8"),
                        path,
                        tempRepeatMode,
                        sortBy,
                        volume,
                        tempShuffleMode);
                DebugLog.log("Command msg -> " + cmdStr);
                String[] cmdResult = Command_Execution(cmdStr, timeout, inputController, session.getSSL().equals("https://"), session.getServer());
                if (cmdResult != null) {
                    DebugLog.log("result[0]: " + cmdResult[0]);
                    if ((cmdResult[0] != null) && cmdResult[0].contains("QDocRoot")) {
                        QCL_DocXMLParser docXMLParser = new QCL_DocXMLParser(cmdResult[0].getBytes());
                        String statusStr = docXMLParser.getTagValue("status");
                        // Controller calls succeed only for a QDocRoot response with status "1".
                        // Any other response reports 91, and an exception reports 88.
                        if ((statusStr != null) && statusStr.equals("1")) {
                            result = true;
                            status = 81;
                        }
                    }
                    if (!result) {
                        status = 91;
                    }
                }
            } catch (Exception e) {
                DebugLog.log(e);
                status = 88;
            }
            if (inputController != null) {
                inputController.setErrorCode(status);
            }
            return result;
        } else {
            if (inputController != null) {
                inputController.setErrorCode(90);
            }
            return false;
        }
    }

    /**
     * Uses the field timeout.
     */
    public boolean setBluetoothStop(QCL_Session session, String audioID, String deviceID, QBW_CommandResultController inputController) {
        return setBluetoothStop(session, audioID, deviceID, inputController, timeout);
    }

    public boolean setBluetoothStop(QCL_Session session, String audioID, String deviceID, QBW_CommandResultController inputController, int timeout) {
        // audioID and deviceID must be non-empty. Otherwise 90 is reported and false is returned
        // without a request.
        if ((session != null) && (audioID != null) && (!audioID.equals("")) &&
                (deviceID != null) && (!deviceID.equals(""))) {
            boolean result = false;
            int status = 80;
            try {
                String cmdStr = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&type=stop",
                        session.getServerHost(),
                        session.getPortInt(),
                        getMathRandom(),
                        session.getSid(),
                        audioID,
                        URLEncoder.encode(deviceID, "UTF-8"));
                DebugLog.log("Command msg -> " + cmdStr);
                String[] cmdResult = Command_Execution(cmdStr, timeout, inputController, session.getSSL().equals("https://"), session.getServer());
                if (cmdResult != null) {
                    DebugLog.log("result[0]: " + cmdResult[0]);
                    if ((cmdResult[0] != null) && cmdResult[0].contains("QDocRoot")) {
                        QCL_DocXMLParser docXMLParser = new QCL_DocXMLParser(cmdResult[0].getBytes());
                        String statusStr = docXMLParser.getTagValue("status");
                        if ((statusStr != null) && statusStr.equals("1")) {
                            result = true;
                            status = 81;
                        }
                    }
                    if (!result) {
                        status = 91;
                    }
                }
            } catch (Exception e) {
                DebugLog.log(e);
                status = 88;
            }
            if (inputController != null) {
                inputController.setErrorCode(status);
            }
            return result;
        } else {
            if (inputController != null) {
                inputController.setErrorCode(90);
            }
            return false;
        }
    }

    /**
     * Uses the field timeout.
     */
    public boolean setBluetoothVolume(QCL_Session session, String audioID, String deviceID, int volume, QBW_CommandResultController inputController) {
        return setBluetoothVolume(session, audioID, deviceID, volume, inputController, timeout);
    }

    public boolean setBluetoothVolume(QCL_Session session, String audioID, String deviceID, int volume, QBW_CommandResultController inputController, int timeout) {
        // A volume outside 0..100 is rejected here with 90, before any request is made.
        if ((session != null) && (audioID != null) && (!audioID.equals("")) &&
                (deviceID != null) && (!deviceID.equals("")) && volume >= 0 && volume <= 100) {
            boolean result = false;
            int status = 80;
            if (volume < 0) {
                volume = 0;
            } else if (volume > 100) {
                volume = 100;
            }
            try {
                String cmdStr = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&v=%s&type=setvolume",
                        session.getServerHost(),
                        session.getPortInt(),
                        getMathRandom(),
                        session.getSid(),
                        audioID,
                        URLEncoder.encode(deviceID, "UTF-8"),
                        volume);
                DebugLog.log("Command msg -> " + cmdStr);
                String[] cmdResult = Command_Execution(cmdStr, timeout, inputController, session.getSSL().equals("https://"), session.getServer());
                if (cmdResult != null) {
                    DebugLog.log("result[0]: " + cmdResult[0]);
                    if ((cmdResult[0] != null) && cmdResult[0].contains("QDocRoot")) {
                        QCL_DocXMLParser docXMLParser = new QCL_DocXMLParser(cmdResult[0].getBytes());
                        String statusStr = docXMLParser.getTagValue("status");
                        if ((statusStr != null) && statusStr.equals("1")) {
                            result = true;
                            status = 81;
                        }
                    }
                    if (!result) {
                        status = 91;
                    }
                }
            } catch (Exception e) {
                DebugLog.log(e);
                status = 88;
            }
            if (inputController != null) {
                inputController.setErrorCode(status);
            }
            return result;
        } else {
            if (inputController != null) {
                inputController.setErrorCode(90);
            }
            return false;
        }
    }

    /**
     * Uses the field timeout.
     */
    public boolean setBluetoothRepeatMode(QCL_Session session, String audioID, String deviceID, int playMode, QBW_CommandResultController inputController) {
        return setBluetoothRepeatMode(session, audioID, deviceID, playMode, inputController, timeout);
    }

	
	/**
	 * Set bluetooth repeat mode
	 * @param session
	 * @param aid: aid of Bluetooth device
	 * @param deviceID: id of Bluetooth device
	 * @param r: repeat mode, 1 to 3
	 * @param met_ctrl receives the error code (81 success, 80/88/90/91 failure)
	 */
	public boolean setBluetoothRepeatMode(
			QCL_Session session, 
			String aid,
			String deviceID,
			int r,
			QBW_CommandResultController met_ctrl,
			int commandState){
		boolean result = false;
		// The repeat mode must be 1, 2 or 3. Out-of-range values are rejected with 90 before any
		// request is sent.
		if(session == null|| aid==null ||aid.equals("")||deviceID==null ||deviceID.equals("")||r<1||r>3){
			if(met_ctrl != null)
				met_ctrl.setErrorCode(90);
			return result;
		}
		// Stays 80 when Command_Execution returns null, meaning no response body came back.
		int extra_code = 80;
		try{
			if(r<=0){
				r=1;
			}
			String vol_cmd = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&r=%s&type=setrepeatmode", 
				session.getServerHost(), 
				session.getPortInt(), 
				getMathRandom(), 
				session.getSid(), 
				aid,
				URLEncoder.encode(deviceID, "UTF-8"),
				r
				);
			DebugLog.log("Command msg -> " + vol_cmd);
			String[] result_xml = Command_Execution(
					vol_cmd, 
					commandState, 
					met_ctrl,
					session.getSSL().equals("https://"),
					session.getServer());
			if(result_xml != null){
				DebugLog.log("result[0]: "+result_xml[0]);
				// Only a reply containing a QDocRoot document is parsed. Any other non-null body
				// is reported as 91.
				if(result_xml[0] != null && result_xml[0].contains("QDocRoot")){
					QCL_DocXMLParser doc_parser = new QCL_DocXMLParser(result_xml[0].getBytes());
					String status = doc_parser.getTagValue("status");
					if(status != null){
						if(status.equals("1")){
							result = true;
							extra_code = 81;
						}
					}
					// A missing status tag, or any value other than "1", counts as a failed
					// command with code 91, not 80.
					if(result==false){
						extra_code = 91;
					}
				}else{
					extra_code = 91;
				}
			}
		}catch (Exception e) {
			DebugLog.log(e);
			// Covers the UTF-8 encoding of the device id as well as XML parsing. The method then
			// returns false.
			extra_code = 88;
		}
		if(met_ctrl != null){
			met_ctrl.setErrorCode(extra_code);
		}
		return result;
	}
	/**
	 * Set bluetooth shuffle mode
	 * @param session
	 * @param aid: aid of Bluetooth device
	 * @param deviceID: id of Bluetooth device
	 * @param shuffle: 0 or 1, other values become 0
	 * @param met_ctrl receives the error code (81 success, 80/88/90/91 failure)
	 */
	public boolean setBluetoothShuffleMode(
			QCL_Session session, 
			String aid,
			String deviceID,
			int shuffle,
			QBW_CommandResultController met_ctrl){
		// The short overload passes the timeout field, which is always -1 in this class, as
		// commandState.
		return setBluetoothShuffleMode(session, aid, deviceID, shuffle, met_ctrl, timeout);
	}
	/**
	 * Set bluetooth shuffle mode
	 * @param session
	 * @param aid: aid of Bluetooth device
	 * @param deviceID: id of Bluetooth device
	 * @param shuffle: 0 or 1, other values become 0
	 * @param met_ctrl receives the error code (81 success, 80/88/90/91 failure)
	 */
	public boolean setBluetoothShuffleMode(
			QCL_Session session, 
			String aid,
			String deviceID,
			int shuffle,
			QBW_CommandResultController met_ctrl,
			int commandState){
		boolean result = false;
		if(session == null|| aid==null ||aid.equals("")||deviceID==null ||deviceID.equals("") ){
			if(met_ctrl != null)
				met_ctrl.setErrorCode(90);
			return result;
		}
		int extra_code = 80;
		try{
			// Any shuffle value other than 0 or 1 is sent as 0 (off) rather than rejected.
			if(shuffle<0||shuffle>1){
				shuffle=0;
			}
			String vol_cmd = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&shuffle=%s&type=setshufflemode", 
				session.getServerHost(), 
				session.getPortInt(), 
				getMathRandom(), 
				session.getSid(), 
				aid,
				URLEncoder.encode(deviceID, "UTF-8"),
				shuffle
				);
			DebugLog.log("Command msg -> " + vol_cmd);
			String[] result_xml = Command_Execution(
					vol_cmd, 
					commandState, 
					met_ctrl,
					session.getSSL().equals("https://"),
					session.getServer());
			if(result_xml != null){
				DebugLog.log("result[0]: "+result_xml[0]);
				if(result_xml[0] != null && result_xml[0].contains("QDocRoot")){
					QCL_DocXMLParser doc_parser = new QCL_DocXMLParser(result_xml[0].getBytes());
					String status = doc_parser.getTagValue("status");
					if(status != null){
						if(status.equals("1")){
							result = true;
							extra_code = 81;
						}
					}
					if(result==false){
						extra_code = 91;
					}
				}else{
					extra_code = 91;
				}
			}
		}catch (Exception e) {
			DebugLog.log(e);
			extra_code = 88;
		}
		if(met_ctrl != null){
			met_ctrl.setErrorCode(extra_code);
		}
		return result;
	}
	/**
	 * Connect bluetooth device
	 * @param session
	 * @param aid: aid of Bluetooth device
	 * @param deviceID: id of Bluetooth device
	 * @param met_ctrl receives the error code (81 success, 80/88/90/91 failure)
	 */
	public boolean setBluetoothConnectDevice(
			QCL_Session session, 
			String aid,
			String deviceID,
			QBW_CommandResultController met_ctrl){
		return setBluetoothConnectDevice(session, aid, deviceID, met_ctrl, timeout);
	}
	/**
	 * Connect bluetooth device
	 * @param session
	 * @param aid: aid of Bluetooth device
	 * @param deviceID: id of Bluetooth device
	 * @param met_ctrl receives the error code (81 success, 80/88/90/91 failure)
	 */
	public boolean setBluetoothConnectDevice(
			QCL_Session session, 
			String aid,
			String deviceID,
			QBW_CommandResultController met_ctrl,
			int commandState){
		boolean result = false;
		if(session == null|| aid==null ||aid.equals("")||deviceID==null ||deviceID.equals("") ){
			if(met_ctrl != null)
				met_ctrl.setErrorCode(90);
			return result;
		}
		int extra_code = 80;
		try{
			String vol_cmd = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&type=conn", 
				session.getServerHost(), 
				session.getPortInt(), 
				getMathRandom(), 
				session.getSid(), 
				aid,
				URLEncoder.encode(deviceID, "UTF-8")
				);
			DebugLog.log("Command msg -> " + vol_cmd);
			String[] result_xml = Command_Execution(
					vol_cmd, 
					commandState, 
					met_ctrl,
					session.getSSL().equals("https://"),
					session.getServer());
			if(result_xml!= null){
				DebugLog.log("result[0]: "+result_xml[0]);
				if(result_xml[0] != null && result_xml[0].contains("QDocRoot")){
					QCL_DocXMLParser doc_parser = new QCL_DocXMLParser(result_xml[0].getBytes());
					String status = doc_parser.getTagValue("status");
					if(status != null){
						if(status.equals("1")){
							result = true;
							extra_code = 81;
						}
					}
					if(result==false){
						extra_code = 91;
					}
				}else{
					extra_code = 91;
				}
			}
		}catch (Exception e) {
			DebugLog.log(e);
			extra_code = 88;
		}
		if(met_ctrl != null){
			met_ctrl.setErrorCode(extra_code);
		}
		return result;
	}
	/**
	 * Disconnect bluetooth device
	 * @param session
	 * @param aid: aid of Bluetooth device
	 * @param deviceID: id of Bluetooth device
	 * @param met_ctrl receives the error code (81 success, 80/88/90/91 failure)
	 */
	public boolean setBluetoothDisconnectDevice(
			QCL_Session session, 
			String aid,
			String deviceID,
			QBW_CommandResultController met_ctrl){
		return setBluetoothDisconnectDevice(session, aid, deviceID, met_ctrl, timeout);
	}
	/**
	 * Disconnect bluetooth device
	 * @param session
	 * @param aid: aid of Bluetooth device
	 * @param deviceID: id of Bluetooth device
	 * @param met_ctrl receives the error code (81 success, 80/88/90/91 failure)
	 */
	public boolean setBluetoothDisconnectDevice(
			QCL_Session session, 
			String aid,
			String deviceID,
			QBW_CommandResultController met_ctrl,
			int commandState){
		boolean result = false;
		if(session == null|| aid==null ||aid.equals("")||deviceID==null ||deviceID.equals("") ){
			if(met_ctrl != null)
				met_ctrl.setErrorCode(90);
			return result;
		}
		int extra_code = 80;
		try{
			String vol_cmd = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&type=disconn", 
				session.getServerHost(), 
				session.getPortInt(), 
				getMathRandom(), 
				session.getSid(), 
				aid,
				URLEncoder.encode(deviceID, "UTF-8")
				);
			DebugLog.log("Command msg -> " + vol_cmd);
			String[] result_xml = Command_Execution(
					vol_cmd, 
					commandState, 
					met_ctrl,
					session.getSSL().equals("https://"),
					session.getServer());
			if(result_xml != null){
				DebugLog.log("result[0]: "+result_xml[0]);
				if(result_xml[0] != null && result_xml[0].contains("QDocRoot")){
					QCL_DocXMLParser doc_parser = new QCL_DocXMLParser(result_xml[0].getBytes());
					String status = doc_parser.getTagValue("status");
					if(status != null){
						if(status.equals("1")){
							result = true;
							extra_code = 81;
						}
					}
					if(result==false){
						extra_code = 91;
					}
				}else{
					extra_code = 91;
				}
			}
		}catch (Exception e) {
			DebugLog.log(e);
			extra_code = 88;
		}
		if(met_ctrl != null){
			met_ctrl.setErrorCode(extra_code);
		}
		return result;
	}
	
	/**
	 * Get Songs info
	 * @param session
	 * @param song_id_list
	 * @param met_ctrl
	 * @return QTSHttpMusicAPIResult,
	 * 				When met_ctrl is not null, the controller(QBW_CommandResultController) set value.
	 */
	public QTSHttpMusicAPIResult getSongsInfo(
			QCL_Session session, 
			ArrayList<String> song_id_list, 
			QBW_CommandResultController met_ctrl){
		QTSHttpMusicAPIResult result = null;
		if(session == null || song_id_list == null){
			if(met_ctrl != null)
				met_ctrl.setErrorCode(90);
			return result;
		}
		String linkidlist="";
		// Ids are joined with commas in list order. For example, ["12","34"] gives "12,34", and an
		// empty list sends an empty linkidlist. The ids are inserted without URL encoding.
		for(int i=0; i<song_id_list.size(); i++){
			linkidlist += song_id_list.get(i);
			if(i < song_id_list.size()-1)
				linkidlist += ",";
		}
		String url = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=list&type=songs_info&sid=%s&linkidlist=%s", session.getServerHost(), session.getPortInt(), session.getSid(), linkidlist);
		result = getMediaList(url, session, met_ctrl, timeout);
		return result;
	}
	
	
	/**
	 * Get Lyric
	 * @param session
	 * @param linkid
	 * @param met_ctrl
	 * @return QTSHttpMusicAPIResult(String lyric),
	 * 				When met_ctrl is not null, the controller set value.
	 */
	public QTSHttpMusicAPIResult getLyric(QCL_Session session, String linkid, QBW_CommandResultController met_ctrl){
		QTSHttpMusicAPIResult result = null;
		if(session == null || TextUtils.isEmpty(linkid)){
			if(met_ctrl != null) {
                met_ctrl.setErrorCode(90);
            }
			return result;
		}
		int extra_code = 80;
		try{
			String msg="";
			
			msg = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?sid=%s&act=get_lyric&linkid=%s", 
							session.getServerHost(), 
							session.getPortInt(), 
							session.getSid(), 
							linkid
							);
	
			if(!TextUtils.isEmpty(msg)){
				DebugLog.log("Command msg -> " + msg);
				// Splits at "?" into the path and the query string for the overload that takes
				// them separately. For example,
				// "://h:80/musicstation/api/mediatool_api.php?sid=x&act=get_lyric&linkid=5" gives
				// the path and "sid=x&act=get_lyric&linkid=5".
				String[] CMD = msg.split("\\?");
                if(CMD[0] == null) {
                    CMD[0] = "";
                }
                if(CMD[1] == null) {
                    CMD[1] = "";
                }
                String[] result_xml = Command_Execution(
						CMD[0], 
						CMD[1], 
						timeout, 
						met_ctrl,
						session.getSSL().equals("https://"),
						session.getServer());
				if(result_xml != null){
					if(result_xml[0] != null && result_xml[0].contains("QDocRoot")){
                        QCL_DocXMLParser doc_parser = new QCL_DocXMLParser(result_xml[0].getBytes());
                        String status = doc_parser.getTagValue("status");
                        // A missing or failed status leaves the result null with code 80, unlike
                        // the Bluetooth calls, which report 91.
                        if(status != null){
                            if(status.equals("1")){
                                // The lyric text may be null if the tag is absent. It is still
                                // wrapped in a result with code 81.
                                String lyric = doc_parser.getTagValue("lyric");
                                result = new QTSHttpMusicAPIResult();
                                result.setResultData(lyric);
                                extra_code = 81;
                            }else{
                                extra_code = 80;
                            }
                        }else{
                            extra_code = 80;
                        }
                    }else if(result_xml[0] != null){
                        // The same 91 is written again by the final block below, which always has
                        // the last word on the code.
                        extra_code = 91;
                        if(met_ctrl != null) met_ctrl.setErrorCode(extra_code);
                    }
				}
			}
		}catch (Exception e) {
			DebugLog.log(e);
			extra_code = 88;
			if(met_ctrl != null) {
                met_ctrl.setErrorCode(extra_code);
            }
		}
		// Runs on every path, so the code written here is the one the caller sees.
		if(met_ctrl != null){
            met_ctrl.setErrorCode(extra_code);
        }
		return result;
	}


	/**
	 * Create Share Folder
	 * @param session
	 * @param folderNsfn
	 * @param isLocal
     * @param PoolAndVolumeId if local: volumeValue; otherwise: poolID
	 * @param met_ctrl
	 * @return QTSHttpMusicAPIResult(),
	 * 				When met_ctrl is not null, the controller set value.
	 */
	public QTSHttpMusicAPIResult createShareFolder(QCL_Session session, String folderNsfn, boolean isLocal, int PoolAndVolumeId, QBW_CommandResultController met_ctrl){
		QTSHttpMusicAPIResult result = null;
		if(session == null || TextUtils.isEmpty(folderNsfn)){
			if(met_ctrl != null) met_ctrl.setErrorCode(90);
			return result;
		}
		int extra_code = 80;
		try{
			String msg="";

			// The folder name is URL-encoded because it is free text. The numeric id appended
			// below needs no encoding.
			msg = String.format(Locale.US,
					"://%s:%d/musicstation/api/mediatool_api.php?sid=%s&act=create_share_folder&nsfn=%s",
                    session.getServerHost(),
					session.getPortInt(),
                    session.getSid(),
					URLEncoder.encode(folderNsfn, "UTF-8")
			);

			// A local target is addressed by volume value and any other target by pool id. Only
			// one of the two parameters is ever sent.
			if(isLocal) {
				msg += String.format(Locale.US, "&volumeValue=%d", PoolAndVolumeId);
			} else {
				msg += String.format(Locale.US, "&poolID=%d", PoolAndVolumeId);
			}

			if(!TextUtils.isEmpty(msg)){
				DebugLog.log("Command msg -> " + msg);
				String[] CMD = msg.split("\\?");
                if(CMD[0] == null) {
                    CMD[0] = "";
                }
                if(CMD[1] == null) {
                    CMD[1] = "";
                }
                String[] result_xml = Command_Execution(
						CMD[0], 
						CMD[1], 
						timeout, 
						met_ctrl,
                    session.getSSL().equals("https://"),
                    session.getServer());
				if(result_xml != null){
					DebugLog.log("result[0]: "+result_xml[0]);
					if(result_xml[0] != null && result_xml[0].contains("QDocRoot")){
                        QCL_DocXMLParser doc_parser = new QCL_DocXMLParser(result_xml[0].getBytes());
                        String status = doc_parser.getTagValue("status");

                        // Only status "1" produces a non-null result, and that result carries no
                        // data.
                        if(status.equals("1")){
                            result = new QTSHttpMusicAPIResult();
                            extra_code = 81;
                        }else{
                            extra_code = 80;
                        }
                    }else if(result_xml[0] != null){
                        extra_code = 91;
                        if(met_ctrl != null) met_ctrl.setErrorCode(extra_code);
                    }
				}
			}
		}catch (Exception e) {
			DebugLog.log(e);
			extra_code = 88;
			if(met_ctrl != null) {
                met_ctrl.setErrorCode(extra_code);
            }
		}
		if(met_ctrl != null){
            met_ctrl.setErrorCode(extra_code);
        }
		return result;
	}
	/**
	 * Get Share Folder List
	 * @param session
	 * @param met_ctrl
	 * @return QTSHttpMusicAPIResult(list of ShareFolderInfo),
	 * 				When met_ctrl is not null, the controller set value.
	 */
	public QTSHttpMusicAPIResult getShareFolderList(QCL_Session session, QBW_CommandResultController met_ctrl){
		QTSHttpMusicAPIResult result = null;
		if(session == null){
			if(met_ctrl != null){
                met_ctrl.setErrorCode(90);
            }
			return result;
		}
		int extra_code = 80;
		try{
			String url = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?sid=%s&act=get_folder_list", 
					session.getServerHost(), 
					session.getPortInt(), 
					session.getSid()
					);
			boolean encrypt = session.getSSL().equals("https://");
			String server = session.getServer(); 
			DebugLog.log("Command msg -> " + url);
			String[] result_xml = Command_Execution(
					url, 
					timeout, 
					met_ctrl,
					encrypt,
					server);
			if(result_xml != null){
				DebugLog.log("result[0]: "+result_xml[0]);
				if(result_xml[0] != null && result_xml[0].contains("QDocRoot")){
					// The result object is created before the status check. A reply with status
					// other than "1" therefore returns a non-null result with no data and code 89.
					// An exception thrown while parsing entries also returns that empty result,
					// with code 88.
					result = new QTSHttpMusicAPIResult();
					XMLGettersSettersShareFolderList getters_setters = new XMLGettersSettersShareFolderList();
					QCL_SaxXMLParser parser = new QCL_SaxXMLParser(result_xml[0].getBytes(), getters_setters);
					XMLGettersSettersShareFolderList xml_result = (XMLGettersSettersShareFolderList)parser.getParseData();
					
					// Each share folder becomes one ShareFolderInfo built from the name, prefix
					// and encoded path at the same index.
					if(xml_result.getStatus().equals("1")){
						int xml_count = xml_result.getDataCount();
						String name, prefix, encodePath;
						ArrayList<ShareFolderInfo> resultArrayList = new ArrayList<>();

						for(int i=0; i<xml_count; i++){
							name = "";
							prefix = "";
							encodePath = "";
							// An empty tag list yields "" for every entry. A non-empty list is
							// read at index i, so it must hold at least xml_count items, or the
							// exception path sets 88.
							if(xml_result.getName().size() > 0){
								name = xml_result.getName().get(i);
							}
							if(xml_result.getPrefix().size() > 0){
								prefix = xml_result.getPrefix().get(i);
							}
							if(xml_result.getEncodePath().size() > 0){
								encodePath = xml_result.getEncodePath().get(i);
							}
							resultArrayList.add(new ShareFolderInfo(name, prefix, encodePath));
						}
						result.setResultData(resultArrayList);
						extra_code = 81;
					}else{
						extra_code = 89;
					}
				}else if(result_xml[0] != null){
					extra_code = 91;
				}
			}
		}catch (Exception e) {
			DebugLog.log(e);
			extra_code = 88;
		}
		// Code 80 is deliberately not written here, so when Command_Execution returned null,
		// met_ctrl keeps whatever code that call already set. The Bluetooth, lyric and
		// folder-creation methods overwrite it unconditionally instead.
		if(met_ctrl != null && extra_code != 80){
            met_ctrl.setErrorCode(extra_code);
		}
		return result;
	}
	/**
	 * Get Volume Info
	 * @param session
	 * @param met_ctrl
	 * @return QTSHttpMusicAPIResult(VolumeInfo),
	 * 				When met_ctrl is not null, the controller set value.
	 */
	public QTSHttpMusicAPIResult getVolumeList(QCL_Session session, QBW_CommandResultController met_ctrl){
		QTSHttpMusicAPIResult result = null;
		if(session == null){
			if(met_ctrl != null){
                met_ctrl.setErrorCode(90);
            }
			return result;
		}
		int extra_code = 80;
		try{
			String url = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?sid=%s&act=get_volume_info",
					session.getServerHost(),
					session.getPortInt(),
					session.getSid()
					);
			boolean encrypt = session.getSSL().equals("https://");
			String server = session.getServer();
			DebugLog.log("Command msg -> " + url);
			String[] result_xml = Command_Execution(
					url,
					timeout,
					met_ctrl,
					encrypt,
					server);
			if(result_xml != null){
				DebugLog.log("result[0]: "+result_xml[0]);
				if(result_xml[0] != null && result_xml[0].contains("QDocRoot")){
					result = new QTSHttpMusicAPIResult();
					XMLGettersSettersVolumeList settersVolumeList = new XMLGettersSettersVolumeList();
					QCL_SaxXMLParser parser = new QCL_SaxXMLParser(result_xml[0].getBytes(), settersVolumeList);
					XMLGettersSettersVolumeList xml_result = (XMLGettersSettersVolumeList) parser.getParseData();
					// Volume and pool entries are read independently, so a reply may carry either
					// kind, both, or neither and still return 81.
					if (xml_result.getStatus().equals("1")) {
						VolumeInfo result_tag = new VolumeInfo();
						int volumeCount = xml_result.getVolumeCount();
						int poolCount = xml_result.getPoolCount();
						// Lists are set only when their count is positive. With zero volumes or
						// pools, the VolumeInfo keeps whatever its constructor provides for that
						// list.
						if(volumeCount > 0) {
							ArrayList<VolumeInfo.VolumeDetail> volumeDetailArrayList = new ArrayList<>();
							for (int i = 0; i < volumeCount; i++) {
								String volumeLabel = "";
								int volumeValue = 0;
								int isDefaultVolume = 0;
								int folderCount = 0;
								int freeSize = 0;

								if (xml_result.getVolumeLabel().size() > 0) {
									volumeLabel = xml_result.getVolumeLabel().get(i);
								}
								// A missing or empty value keeps the default 0. A non-numeric
								// value throws NumberFormatException, which ends the whole parse
								// with code 88.
								if (xml_result.getVolumeValue().size() > 0 && !TextUtils.isEmpty(xml_result.getVolumeValue().get(i))) {
									volumeValue = Integer.parseInt(xml_result.getVolumeValue().get(i));
								}
								if (xml_result.getIsDefaultVolume().size() > 0 && !TextUtils.isEmpty(xml_result.getIsDefaultVolume().get(i))) {
									isDefaultVolume = Integer.parseInt(xml_result.getIsDefaultVolume().get(i));
								}

								if (xml_result.getFolderCounter().size() > 0 && !TextUtils.isEmpty(xml_result.getFolderCounter().get(i))) {
									folderCount = Integer.parseInt(xml_result.getFolderCounter().get(i));
								}

								if (xml_result.getFreeSize().size() > 0 && !TextUtils.isEmpty(xml_result.getFreeSize().get(i))) {
									freeSize = Integer.parseInt(xml_result.getFreeSize().get(i));
								}
								volumeDetailArrayList.add(new VolumeInfo.VolumeDetail(volumeLabel, volumeValue, isDefaultVolume, folderCount, freeSize));
							}

							result_tag.setVolumeDetailArrayList(volumeDetailArrayList);
						}

						if (poolCount > 0) {
							ArrayList<VolumeInfo.PoolDetail> poolDetailArrayList = new ArrayList<>();
							for (int i = 0; i < poolCount; i++) {
								int poolId = 0;
								// Pool sizes are parsed as long, while the volume freeSize above
								// is an int. For example, "5000000000" bytes fits here but would
								// fail Integer.parseInt.
								long capacityBytes = 0;
								long freeSizeBytes = 0;

								if (xml_result.getPoolId().size() > 0 && !TextUtils.isEmpty(xml_result.getPoolId().get(i))) {
									poolId = Integer.parseInt(xml_result.getPoolId().get(i));
								}

								if (xml_result.getCapacityBytes().size() > 0 && !TextUtils.isEmpty(xml_result.getCapacityBytes().get(i))) {
									capacityBytes = Long.parseLong(xml_result.getCapacityBytes().get(i));
								}

								if (xml_result.getFreeSizeBytes().size() > 0 && !TextUtils.isEmpty(xml_result.getFreeSizeBytes().get(i))) {
									freeSizeBytes = Long.parseLong(xml_result.getFreeSizeBytes().get(i));
								}

								poolDetailArrayList.add(new VolumeInfo.PoolDetail(poolId, capacityBytes, freeSizeBytes));
							}
							result_tag.setPoolDetailArrayList(poolDetailArrayList);
						}

						result.setResultData(result_tag);
						extra_code = 81;
					} else {
						extra_code = 89;
					}
				}else if(result_xml[0] != null){
					extra_code = 91;
				}
			}
		}catch (Exception e) {
			DebugLog.log(e);
			extra_code = 88;
		}
		if(met_ctrl != null && extra_code != 80){
            met_ctrl.setErrorCode(extra_code);
		}
		return result;
	}

	private static class ResultControllerInfo{
		private QCL_Server server = null;
		private int nasFirmwareVersion = 0;
		private String systemSID = "";
		private boolean isSystemAdmin = false;
		private long verfiedPeriod = -1;
		
		public QCL_Server getServer() {
			return server;
		}
		public void setServer(QCL_Server server) {
			this.server = server;
		}
		public int getNasFirmwareVersion() {
			return nasFirmwareVersion;
		}
		public void setNasFirmwareVersion(int nasFirmwareVersion) {
			this.nasFirmwareVersion = nasFirmwareVersion;
		}
		public String getSystemSID() {
			return systemSID;
		}
		public void setSystemSID(String systemSID) {
			this.systemSID = systemSID;
		}
		public boolean isSystemAdmin() {
			return isSystemAdmin;
		}
		public void setSystemAdmin(boolean isSystemAdmin) {
			this.isSystemAdmin = isSystemAdmin;
		}
		public synchronized long getVerfiedPeriod() {
			return verfiedPeriod;
		}
		public synchronized void setVerfiedPeriod(long verfiedPeriod) {
			this.verfiedPeriod = verfiedPeriod;
		}
	}
	
    public QTSHttpMusicAPIResult setMMCSource(QCL_Session session, String source , QBW_CommandResultController resultController)
	{
	    QTSHttpMusicAPIResult musicAPIResult = null;
		String Command_Path =null;
		if(session!=null && !TextUtils.isEmpty(source)){
			 String url = "";
			 String commandMessage = "";
		    try {
				// The source directory is inserted into the query without URL encoding, unlike the
				// radio fields in addMyFavoriteRadio; a value containing "&", "?" or "#" changes
				// the request.
				url= String.format(Locale.US,"://%s:%d/musicstation/api/mediatool_api.php?sid=%s&act=add_media_folder&dir=%s",session.getServerHost(),session.getPortInt(), session.getSid(), source);
				boolean isFun = false ;
				if(!TextUtils.isEmpty(url)){
					DebugLog.log("Command msg -> "+url);
					// Everything before the first "?" is the command path and the next segment is
					// the query; a second "?" in the source would truncate the query sent.
					Command_Path = url.split("\\?")[0];
					commandMessage = url.split("\\?")[1];
					if(Command_Path == null)Command_Path = "";
					if(commandMessage == null)commandMessage = "";
					String[] result = Command_Execution(Command_Path, commandMessage,timeout, resultController, session.getSSL().equals("https://"),session.getServer());
					if(result != null) {
						DebugLog.log("result[0]: " + result[0]);
						if(result[0] != null)
						{
							if(result[0].contains("QDocRoot"))
							{
								// A QDocRoot reply whose status is not "1" falls through to error
								// code 80, the same code used for a null reply; a missing status
								// tag throws and ends as 88.
								if(new QCL_DocXMLParser(result[0].getBytes()).getTagValue("status").equals("1"))
								{
									// On success the returned result is an empty object; callers
									// can only tell success from failure by null versus non-null
									// and the 81 error code.
									musicAPIResult = new QTSHttpMusicAPIResult();
									if(resultController != null){
										resultController.setErrorCode(81);
									}
									return musicAPIResult;
								}
								isFun = true;
							}else{
								if(resultController != null){
									resultController.setErrorCode(91);
								}
							}
						}else{
							isFun = true;
						}
					}else{
						isFun = true;
					}
				}else{
					isFun = true;
				}
				if(isFun){
					if(resultController != null){
						resultController.setErrorCode(80);
					}
				}
		    }catch (Exception e) {
				DebugLog.log(e);
				if(resultController != null){
		    		resultController.setErrorCode(88);
				}
		    }
		} else {
			if(resultController != null){
				resultController.setErrorCode(90);
			}
		}
		return musicAPIResult;
	}

	/**
	 * Unlike setMMCSource, the session is not null-checked here and a null session throws. Paging
	 * is added only when pagesize is positive, with a negative page clamped to 0, e.g. pagesize
	 * 20, currpage -1 gives "&pagesize=20&currpage=0".
	 */
	public QTSHttpMusicAPIResult getTuneInList(QCL_Session session,QBW_CommandResultController resultController,int pagesize, int currpage,String sortBy,String desc)
	{
		String url = "";
		url= String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=tunein&sid=%s",session.getServerHost(),session.getPortInt(), session.getSid());
		if(pagesize > 0){

			url = url + "&pagesize="+pagesize+"&currpage="+(currpage < 0 ? 0 :currpage);
		}
		if (sortBy !=  null)
		{
			url += "&sortBy=" + sortBy;
		}

		if (desc !=  null)
		{
			url += "&desc=" + desc;
		}
		HashMap<String, String> header = new HashMap<>();
		// The language is sent as a nas_lang cookie so the server can localise the TuneIn listing;
		// the favourite radio list sends no such header.
		header.put("Cookie", String.format("nas_lang=%s",HelpUtil.getLanguage()));
		return getMediaList(url, header, session, resultController, timeout);
	}

	public QTSHttpMusicAPIResult getTuneInDetailInfoList(QCL_Session session,QBW_CommandResultController resultController,String linkId,int pagesize, int currpage,String sortBy,String desc)
	{
		String url = "";
		// An empty linkId reports 90 and returns null before any request is built.
		if (TextUtils.isEmpty(linkId)) {
			if (resultController != null) {
				resultController.setErrorCode(90);
			}
			return null;
		}

		url= String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=tunein&sid=%s",session.getServerHost(),session.getPortInt(), session.getSid());
		url += "&linkid=" + linkId;
		if(pagesize > 0){

			url = url + "&pagesize="+pagesize+"&currpage="+(currpage < 0 ? 0 :currpage);
		}
		if (sortBy !=  null)
		{
			url += "&sortBy=" + sortBy;
		}

		if (desc !=  null)
		{
			url += "&desc=" + desc;
		}
		HashMap<String, String> header = new HashMap<>();
		header.put("Cookie", String.format("nas_lang=%s",HelpUtil.getLanguage()));
		return getMediaList(url, header, session, resultController, timeout);
	}

	public QTSHttpMusicAPIResult getMyFavoriteRadioList(QCL_Session session, QBW_CommandResultController resultController,int pagesize, int currpage,String sortBy,String desc)
	{
		String url = "";
		url= String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&type=radio&sid=%s",session.getServerHost(),session.getPortInt(), session.getSid());
		if(pagesize > 0){

			url = url + "&pagesize="+pagesize+"&currpage="+(currpage < 0 ? 0 :currpage);
		}
		if (sortBy !=  null)
		{
			url += "&sortBy=" + sortBy;
		}

		if (desc !=  null)
		{
			url += "&desc=" + desc;
		}

		return getMediaList(url, session, resultController, timeout);
	}

	/**
	 * Each field is URL encoded as UTF-8, so a null field throws inside the try and is reported as
	 * 88. Returns true only for a QDocRoot reply with status "1".
	 */
	public boolean addMyFavoriteRadio(QCL_Session session, QBW_CommandResultController result, String radioName, String radioURL, String radioDscription, String radioIcon)
	{
		boolean isSuccess = false;

		try {
			String url = String.format(Locale.US,"://%s:%d/musicstation/api/mediatool_api.php?act=add_radio&radio_name=%s&radio_url=%s&radio_desc=%s&radio_image=%s&sid=%s",session.getServerHost(),session.getPortInt(), URLEncoder.encode(radioName, "UTF-8"), URLEncoder.encode(radioURL, "UTF-8"), URLEncoder.encode(radioDscription, "UTF-8"), URLEncoder.encode(radioIcon, "UTF-8"), session.getSid());
			String Command_Path = null;
			String commandMessage = null;
			DebugLog.log("Command msg -> "+url);
			String[] temp = url.split("\\?");
			Command_Path = temp[0];
			commandMessage = temp[1];
			if(Command_Path == null)
				Command_Path = "";
			if(commandMessage == null)
				commandMessage = "";
			String[] queryData = Command_Execution(Command_Path, commandMessage,timeout, result, session.getSSL().equals("https://"),
					session.getServer());
			if(queryData != null) {
				DebugLog.log("result[0]: " + queryData[0]);
				if(queryData[0] != null)
				{
					if(queryData[0].contains("QDocRoot"))
					{
						String status = new QCL_DocXMLParser(queryData[0].getBytes()).getTagValue("status");
						isSuccess = status != null && status.equals("1");
						if (isSuccess)
						{
							if(result != null){
								result.setErrorCode(81);
							}
						}
					}else{
						if(result != null){
							result.setErrorCode(91);
						}
					}
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
			if(result != null){
				result.setErrorCode(88);
			}
		}

		return isSuccess;
	}

	/**
	 * URLEncoder encodes spaces as "+"; this turns them into "%20" for paths where "+" would be
	 * read literally.
	 */
	private String replaceBlank(String str){
        if(str.contains("+")){
            return str.replace("+", "%20");
        }else{
            return str;
        }
    }
	
	private int getFileSize(String fullUri, int timeout, QBW_CommandResultController resultController, QCL_Server qcl_server) {
		Command mCmd = new Command(context, fullUri,timeout, qcl_server);
		return mCmd.getFileSize(resultController);
	}

	private String getPlayMode(QtsMusicStationDefineValue.PlayMode playMode)
	{
		// NORMAL is the fallback when no case matches; a null playMode throws NullPointerException
		// at the switch.
		String playModeString = "NORMAL";

		switch (playMode)
		{
			case NORMAL:
				playModeString = "NORMAL";
				break;
			case SHUFFLE:
				playModeString = "SHUFFLE";
				break;
			case REPEAT:
				playModeString = "REPEAT";
				break;
			case REPEAT_ONE:
				playModeString = "REPEAT_ONE";
				break;
			case SHUFFLE_REPEAT:
				playModeString = "SHUFFLE_REPEAT";
				break;
			case SHUFFLE_REPEAT_ONE:
				playModeString = "SHUFFLE_REPEAT_ONE";
				break;

		}

		return playModeString ;
	}

	// Rethrows any throwable without declaring it as a checked exception.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
