package com.lanmetro.common.library.datastruct;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Parcelable record of one saved NAS connection. Most fields start as "" or a fixed default rather
 * than null, and equals() relies on that because it calls String.equals on them directly.
 */
public class QCL_Server implements Parcelable {

    private String ID = "";
    private String uniqueID = "";
    private String pairID = "";

    private String name = "";
    private String host = "";

    private String username = "";
    private String password = "";

    /**
     * Starts as the non-SSL system port; the constructor at 189 overwrites it with its port
     * argument.
     */
    private String port = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
    private String webDavPort = "80";
    /**
     * Flags kept as strings ("1"/"0"). equals() compares useSSL as text, so "1" and "true" count
     * as different.
     */
    private String doRememberPassword = "1";
    private String useSSL = "0";

    private HashMap<String, String> local_ips = new HashMap<>();

    private String mycloudnas = "";

    private ArrayList<String> ddnsList = new ArrayList<>();

    private String external_ip = "";

    private String loginRefresh = "";

    private boolean enableAutoUpload = false;

    private int songCacheNumber = 500;

    private String dateModified = "";
    private String dateCreated = "";

    private String photoAutoUploadPath = "";

    private boolean isConfigured = false;
    private String vlinkId = "";
    /**
     * -1 is the starting value here and for the four HTTP/HTTPS port ints below.
     */
    private int mappedLocalPort = -1;
    private String preamble = "";
    private String nasUid = "";
    private String firmwareVersion = "";
    private String firmwareNumber = "";
    private String firmwareBuild = "";
    private String mac0 = "";
    private ArrayList<String> macList = new ArrayList<>();

    private int internalHttpPort = -1;
    private int internalHttpsPort = -1;
    private int externalHttpPort = -1;
    private int externalHttpsPort = -1;

    // ip history
    private String lastConnectAddr = "";
    private String lastConnectPort = "";
    private HashMap<String, String> alreadyTryAddressList = new HashMap<>();
    private ArrayList<String> connectAddressList = new ArrayList<>();
    private int lastConnectType = -1;
    private boolean rememberLoginFirstPriority = false;
    private int loginFirstPriority = 0;

    private String tutkTunnelIP = "127.0.0.1";

    private String systemPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
    private String systemSSLPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON;

    private String webPort = "80";
    private String webSSLPort = "8081";

    private String fileStationAppVersion = "";
    private String musicStationAppVersion = "";
    private String photoStationAppVersion = "";
    private String qumagieStationAppVersion = "";
    private boolean isSecureWebEnable = false;
    private boolean isSecureAdminEnable = false;

    private String modelName = "";

    private String internalModelName = "";

    private String displayModelName = "";

    private boolean isQGenie = false;
    private boolean isGuestLogin = false;

    private int battery = 100;
    private boolean charging = true;

    //Auto Port Selection related info
    private boolean useAutoPort = true;
    private String userInputInternalPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
    private String userInputExternalPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
    /**
     * Compared in the overload equals(QCL_Server) only while useAutoPort is false on both sides,
     * as are the two userInput ports above.
     */
    private int hostUseInputPortMode = 0;

    private boolean unknownDomainIP = true;
    private boolean sameNasConfirmSuccess = false;

    private boolean systemCmdProcessFailed = false;

    private boolean userHome = true;

    private boolean isOpeninServer = false;

    private String openinUploadPath = "";

    private boolean sslCertificatePass = false;

    private boolean recycle = false;

    private int pairStatus = 0;
    private int unpairStatus = 0;
    private boolean needToUpdatePairAtNextLogin = false;

    private boolean hasSSLLoginPass = false;

    private String qtoken = "";

    private String groupUID = "";
    private String platform = "";
    private boolean isTVRemoteServer = false;
    private String nasUserId = "";

    private boolean isQsyncFolderEnable = false;
    private String qsyncVersion = "";

    private boolean deviceWiped = false;
    private boolean isNewServer = true;

    private boolean isSupportSleepMode = false;
    private boolean isCheckFileSystemRemind = false;

    private boolean isQtsHeroServer = false;
    private int mSettingID = -1;
    private String mHappyGetList = "";
    private String nasAuthSid = "";
    private String dsAuthSid = "";
    private boolean isTrialVersion = false;

    private boolean isMonitorFolderServer = false; // for MonitorFolder
    private String monitorFolderAutoUploadPath = ""; // for MonitorFolder

    //station type
    private int stationType = 0;

    private String photoAutoUploadDisplayPath = "";
    private String monitorFolderAutoUploadDisplayPath = "";
    private String openinUploadDisplayPath = "";
    private String qid = "";
    private int cloudDeviceBelongType = -1;
    private String deviceId = "";

    private String organizationId = "";
    private String organizationName = "";
    private String mOauth_accessToken = "";
    private String mOauth_refreshToken = "";
    private String mOauth_tokenType = "";
    private long functionBit = 0L;
    private String cuid = "";
    private boolean tryDefaultPort = false;
    private boolean isDemoSite = false;
    /**
     * Sent with Parcel.writeMap, so every value must be a type Parcel can marshal. Any other value
     * makes writeToParcel throw at runtime.
     */
    private Map<String, Object> mMetaData = new HashMap<>();
    private String qumagieVersion = "";

    private boolean isLoggedOut = false;
    private long hostType = 0L;
    private String loginFirstPriorityAddress = "";
    private int myQNAPcloudLinkVersion = 1;
    private int myQNAPcloudLinkConnectType = -99;
    private boolean isPWInputUIShow = false;
    private String deviceName = "";
    private boolean isMyqnapcloudLinkEnable = false;
    private int connectMode = 0;
    private String userCuid = "";
    private int loginCapabilities = 1;
    private int loginMethod = 1;
    /**
     * The only String field that starts as null. writeString carries the null through a parcel,
     * and neither equals method reads it.
     */
    private String qidLoginUserId = null;

    /**
     * Only these five fields are set. Everything else keeps its declared default, e.g. webDavPort
     * "80" and useAutoPort true.
     */
    public QCL_Server(String name, String host, boolean isConfigured, String port, String pre) {
        this.name = name;
        this.host = host;
        this.isConfigured = isConfigured;
        this.port = port;
        this.preamble = pre;
    }

    /**
     * The write order here is the parcel format. The reading side must read the same types in the
     * same order, so new fields belong at the end. Booleans go out as int 1/0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(uniqueID);
        dest.writeString(pairID);
        dest.writeString(name);
        dest.writeString(host);

        dest.writeString(username);
        dest.writeString(password);

        dest.writeString(port);
        dest.writeString(webDavPort);
        dest.writeString(doRememberPassword);
        dest.writeString(useSSL);

        // The IP map is flattened into one string, while ddnsList below goes out as a native
        // string list and macList as a flattened string. Each must be read back with the matching
        // call.
        dest.writeString(converIPListToString(local_ips));
        dest.writeString(mycloudnas);
        dest.writeStringList(ddnsList);
        dest.writeString(external_ip);
        dest.writeString(loginRefresh);

        dest.writeInt(enableAutoUpload ? 1 : 0);
        dest.writeInt(songCacheNumber);

        dest.writeString(dateModified);
        dest.writeString(dateCreated);

        dest.writeString(photoAutoUploadPath);

        dest.writeInt(isConfigured ? 1 : 0);
        dest.writeString(vlinkId);
        dest.writeInt(mappedLocalPort);
        dest.writeString(preamble);
        dest.writeString(nasUid);
        dest.writeString(firmwareVersion);
        dest.writeString(firmwareNumber);
        dest.writeString(firmwareBuild);

        dest.writeString(mac0);

        dest.writeString(convertStringListToString(macList));

        dest.writeInt(internalHttpPort);
        dest.writeInt(internalHttpsPort);
        dest.writeInt(externalHttpPort);
        dest.writeInt(externalHttpsPort);

        //remember lastconnect address / port
        dest.writeString(lastConnectAddr);
        dest.writeString(lastConnectPort);
        dest.writeString(converIPListToString(alreadyTryAddressList));
        dest.writeString(converIPListToString(connectAddressList));
        dest.writeInt(lastConnectType);

        dest.writeInt(rememberLoginFirstPriority ? 1 : 0);
        dest.writeInt(loginFirstPriority);

        dest.writeString(tutkTunnelIP);

        dest.writeString(systemPort);
        dest.writeString(systemSSLPort);

        dest.writeString(webPort);
        dest.writeString(webSSLPort);

        dest.writeString(fileStationAppVersion);
        dest.writeString(musicStationAppVersion);
        dest.writeString(photoStationAppVersion);

        dest.writeString(qumagieStationAppVersion);
        dest.writeInt(isSecureWebEnable ? 1 : 0);
        dest.writeInt(isSecureAdminEnable ? 1 : 0);

        dest.writeString(modelName);
        dest.writeString(internalModelName);
        dest.writeString(displayModelName);
        dest.writeInt(isQGenie ? 1 : 0);
        dest.writeInt(isGuestLogin ? 1 : 0);
        dest.writeInt(battery);
        dest.writeInt(charging ? 1 : 0);
        dest.writeInt(useAutoPort ? 1 : 0);
        dest.writeString(userInputInternalPort);
        dest.writeString(userInputExternalPort);
        dest.writeInt(hostUseInputPortMode);
        dest.writeInt(unknownDomainIP ? 1 : 0);
        dest.writeInt(sameNasConfirmSuccess ? 1 : 0);
        dest.writeInt(systemCmdProcessFailed ? 1 : 0);
        dest.writeInt(userHome ? 1 : 0);
        dest.writeInt(isOpeninServer ? 1 : 0);
        dest.writeString(openinUploadPath);
        dest.writeInt(sslCertificatePass ? 1 : 0);
        dest.writeInt(recycle ? 1 : 0);
        dest.writeInt(pairStatus);
        dest.writeInt(unpairStatus);
        dest.writeInt(needToUpdatePairAtNextLogin ? 1 : 0);
        dest.writeInt(hasSSLLoginPass ? 1 : 0);
        dest.writeString(qtoken);
        dest.writeString(groupUID);
        dest.writeString(platform);
        dest.writeInt(isTVRemoteServer ? 1 : 0);
        dest.writeString(nasUserId);
        dest.writeInt(isQsyncFolderEnable ? 1 : 0);
        dest.writeString(qsyncVersion);
        dest.writeInt(deviceWiped ? 1 : 0);
        dest.writeInt(isNewServer ? 1 : 0);
        dest.writeInt(isSupportSleepMode ? 1 : 0);
        dest.writeInt(isCheckFileSystemRemind ? 1 : 0);
        dest.writeInt(isMonitorFolderServer ? 1 : 0);
        dest.writeString(monitorFolderAutoUploadPath);

        dest.writeInt(stationType);
        dest.writeString(photoAutoUploadDisplayPath);
        dest.writeString(monitorFolderAutoUploadDisplayPath);
        dest.writeString(openinUploadDisplayPath);
        dest.writeString(qid);
        dest.writeInt(cloudDeviceBelongType);
        dest.writeString(deviceId);
        dest.writeLong(functionBit);
        dest.writeString(cuid);
        dest.writeInt(isDemoSite ? 1 : 0);
        // Throws for values Parcel cannot write, so one bad metadata entry fails the whole parcel.
        dest.writeMap(mMetaData);
        dest.writeInt(tryDefaultPort ? 1 : 0);
        dest.writeInt(isQtsHeroServer ? 1 : 0);
        dest.writeLong(hostType);
        dest.writeString(mOauth_accessToken);
        dest.writeString(mOauth_refreshToken);
        dest.writeString(mOauth_tokenType);
        dest.writeInt(isLoggedOut ? 1 : 0);
        dest.writeString(loginFirstPriorityAddress);
        dest.writeInt(myQNAPcloudLinkVersion);
        dest.writeInt(myQNAPcloudLinkConnectType);
        dest.writeInt(isPWInputUIShow ? 1 : 0);
        dest.writeString(organizationId);
        dest.writeString(organizationName);
        dest.writeString(qumagieVersion);
        dest.writeString(deviceName);
        dest.writeInt(isMyqnapcloudLinkEnable ? 1 : 0);
        dest.writeInt(connectMode);
        dest.writeString(userCuid);
        dest.writeInt(loginCapabilities);
        dest.writeInt(loginMethod);
        dest.writeString(qidLoginUserId);

    }

    /**
     * ID is assigned after the delegated constructor has run, so the argument passed here replaces
     * whatever ID that constructor leaves.
     */
    public QCL_Server(String ID,
                      String name,
                      String host,
                      String external_ip,
                      String local_ips,
                      String mycloudnas,
                      String ddnsList,
                      String username,
                      String password,
                      String useSSL,
                      String doRememberPassword,
                      String port) {

        this(name, host, external_ip, local_ips, mycloudnas, ddnsList, username, password, useSSL, doRememberPassword, port);
        this.ID = ID;
    }

    /**
     * Identity is ID, uniqueID, pairID, host, username, password, port and useSSL. Name, model and
     * connection history are ignored. Raw uniqueID is compared, not the getUniqueID() fallback, so
     * an empty uniqueID does not match one that equals ID.
     */
    @Override
    public boolean equals(Object o) {

        // Any non-QCL_Server, including null, yields false.
        QCL_Server server = (o instanceof QCL_Server) ? (QCL_Server) o : null;
        if (server == null)
            return false;

        if (!this.ID.equals(server.ID))
            return false;
        if (!this.uniqueID.equals(server.uniqueID))
            return false;
        if (!this.pairID.equals(server.pairID))
            return false;
        if (!this.host.equals(server.host))
            return false;
        if (!this.username.equals(server.username))
            return false;
        if (!this.password.equals(server.password))
            return false;
        if (!this.port.equals(server.port))
            return false;
        if (!this.useSSL.equals(server.useSSL))
            return false;

        return true;
    }

    /**
     * An overload, not an override. It is picked only when the argument's static type is
     * QCL_Server. Collections and equals(Object) callers get the other method, which checks ID but
     * ignores the auto-port settings this one checks.
     */
    public boolean equals(QCL_Server server) {

        QCL_Server s = (QCL_Server) server;
        // A null argument returns false.
        if (s == null)
            return false;

        if (!this.uniqueID.equals(s.uniqueID))
            return false;
        if (!this.pairID.equals(s.pairID))
            return false;
        if (!this.host.equals(s.host))
            return false;
        if (!this.username.equals(s.username))
            return false;
        if (!this.password.equals(s.password))
            return false;
        if (!this.port.equals(s.port))
            return false;
        // Auto-port mode must match. The manual port values matter only when auto-port is off on
        // both sides.
        if (this.useAutoPort != s.useAutoPort) {
            return false;
        } else {
            if (!this.useAutoPort) {
                if (!this.userInputInternalPort.equals(s.userInputInternalPort)) {
                    return false;
                }
                if (!this.userInputExternalPort.equals(s.userInputExternalPort)) {
                    return false;
                }
                if (this.hostUseInputPortMode != s.hostUseInputPortMode) {
                    return false;
                }
            }
        }
        if (!this.useSSL.equals(s.useSSL))
            return false;

        return true;
    }

    /**
     * Parses the list fields from their string forms. external_ip and mycloudnas are stored as ""
     * when null. The other arguments are stored as given, null included, and later equals() calls
     * will throw on a null host, username, password, port or useSSL.
     */
    public void setServerInfo
            (String name,
             String host,
             String external_ip,
             String local_ips,
             String mycloudnas,
             String ddnsList,
             String username,
             String password, String
                     useSSL,
             String doRememberPassword,
             String port) {

        this.name = name;
        this.host = host;
        // Null is replaced with "" so this field never stays null.
        this.external_ip = (external_ip == null) ? "" : external_ip;
        this.local_ips = converStringToIPList(local_ips);
        this.mycloudnas = (mycloudnas == null) ? "" : mycloudnas;
        this.ddnsList = converStringToDDNSList(ddnsList);
        this.username = username;
        this.password = password;
        this.useSSL = useSSL;
        this.doRememberPassword = doRememberPassword;
        this.port = port;
    }

    /**
     * Converts the DDNS string to a list and forwards everything unchanged to the list-based
     * overload.
     */
    @Deprecated
    public void setServerInfo(String name,
                              String host,
                              String username,
                              String password,
                              String doRememberPassword,
                              String port,
                              String useSSL,
                              HashMap<String, String> local_ips,
                              String mycloudnas,
                              String ddnsList,
                              String external_ip,
                              String loginRefresh,
                              boolean enableAutoUpload,
                              String photoAutoUploadPath,
                              String nasUid,
                              String fwVersion,
                              String macAddress,
                              int internalHttpPort,
                              int internalHttpsPort,
                              int externalHttpPort,
                              int externalHttpsPort,
                              String lastConnectAddr,
                              String lastConnectPort,
                              HashMap<String, String> alreadyTryAddressList,
                              ArrayList<String> connectAddressList,
                              int lastConnectType) {
        setServerInfo(name, host, username, password, doRememberPassword, port, useSSL,
                local_ips, mycloudnas, converStringToDDNSList(ddnsList), external_ip, loginRefresh, enableAutoUpload,
                photoAutoUploadPath, nasUid, fwVersion, macAddress, internalHttpPort, internalHttpsPort,
                externalHttpPort, externalHttpsPort, lastConnectAddr, lastConnectPort, alreadyTryAddressList, connectAddressList,
                lastConnectType);
    }

    /**
     * The maps and lists passed in are stored by reference, so later changes the caller makes to
     * local_ips, alreadyTryAddressList or connectAddressList show up in this object.
     */
    public void setServerInfo(String name,
                              String host,
                              String username,
                              String password,
                              String doRememberPassword,
                              String port,
                              String useSSL,
                              HashMap<String, String> local_ips,
                              String mycloudnas,
                              ArrayList<String> ddniList,
                              String external_ip,
                              String loginRefresh,
                              boolean enableAutoUpload,
                              String photoAutoUploadPath,
                              String nasUid,
                              String fwVersion,
                              String macAddress,
                              int internalHttpPort,
                              int internalHttpsPort,
                              int externalHttpPort,
                              int externalHttpsPort,
                              String lastConnectAddr,
                              String lastConnectPort,
                              HashMap<String, String> alreadyTryAddressList,
                              ArrayList<String> connectAddressList,
                              int lastConnectType) {

        this.name = name;
        this.host = host;
        this.username = username;
        this.password = password;
        this.doRememberPassword = doRememberPassword;
        this.port = port;
        this.useSSL = useSSL;
        this.local_ips = local_ips;

        // mycloudnas is appended only when isValidDDNS accepts it against the filtered list. The
        // mycloudnas field itself is not updated by this overload and keeps its earlier value.
        this.ddnsList = filterDDNSList(ddniList);
        if (isValidDDNS(mycloudnas, this.ddnsList))
            this.ddnsList.add(mycloudnas);

        this.external_ip = external_ip;
        this.loginRefresh = loginRefresh;

        this.enableAutoUpload = enableAutoUpload;
        this.photoAutoUploadPath = photoAutoUploadPath;

        this.nasUid = nasUid;
        this.firmwareVersion = fwVersion;

        // The single MAC argument goes to mac0 only; macList is left untouched.
        this.mac0 = macAddress;

        this.internalHttpPort = internalHttpPort;
        this.internalHttpsPort = internalHttpsPort;
        this.externalHttpPort = externalHttpPort;
        this.externalHttpsPort = externalHttpsPort;

        this.lastConnectAddr = lastConnectAddr;
        this.lastConnectPort = lastConnectPort;
        this.alreadyTryAddressList = alreadyTryAddressList;
        this.connectAddressList = connectAddressList;
        this.lastConnectType = lastConnectType;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Falls back to ID when no uniqueID is set. equals() still compares the stored field, not this
     * result.
     */
    public String getUniqueID() {
        if(uniqueID.isEmpty())
            return ID ;
        else
            return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getPairID() {
        return pairID;
    }

    public void setPairID(String pairID) {
        this.pairID = pairID;
    }

    public int getPairStatus(){ return pairStatus; }

    public void setPairStatus(int newStatus){ pairStatus = newStatus;};

    public int getUnpairStatus(){ return unpairStatus; }

    public void setUnpairStatus(int newStatus){ unpairStatus = newStatus;};

    public boolean isNeedToUpdatePairAtNextLogin() {
        return needToUpdatePairAtNextLogin;
    }

    public void setNeedToUpdatePairAtNextLogin(boolean needToUpdatePairAtNextLogin) {
        this.needToUpdatePairAtNextLogin = needToUpdatePairAtNextLogin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
