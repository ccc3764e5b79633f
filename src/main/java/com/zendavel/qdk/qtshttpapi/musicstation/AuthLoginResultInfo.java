/*
 * Carries the result of a login call as a flat set of text values: status and user identity,
 * feature settings, version strings and system details. Every field is a String that starts at "",
 * and each has a getter and setter that store and return it untouched, with no parsing or checks.
 * Yes-or-no values such as isAdmin stay as text, so callers compare strings themselves. The object
 * is filled only through its setters, in any order, and each getter reads back the last value set.
 */
package com.zendavel.qdk.qtshttpapi.musicstation;

public class AuthLoginResultInfo
{
    /**
     * Starts as "" rather than null, like every field here, so a getter result can take string
     * methods unless a setter was given null.
     */
    private String status = "";
    private String isAdmin = "";
    private String userId = "";
    private String sid = "";

    //settings
    private String upnp = "";
    /**
     * These settings are kept as raw text; no value is read as on or off in this class.
     */
    private String localPlayback = "";
    private String internetRadio = "";
    private String id3TagEditor = "";
    private String playlistManager = "";
    private String usedSystemAccount = "";
    private String msVersion = "";			//musicstation version
    /**
     * Version text is stored as given, and plain string comparison would put "10" before "9", so
     * comparing versions needs parsing.
     */
    private String builtinFirmwareVersion = "";
    private String appVersion = "";

    /**
     * These two fields have their own getter and setter pair like the rest.
     */
    private String qdmsEnable = "";
    private String mediaLibraryEnable = "";

    private String auth = "";
    private String account = "";
    private String socialSharing = "";
    private String email = "";
    private String homes = "";
    private String recycle = "";
    private String qsync = "";

    private String defaultUpload = "";
    private String scanMode = "";
    private String writable = "";
    private String bluetooth = "";
    private String dlna = "";
    private String personalEmail = "";

    //system info
    private String apiVersion = "";
    private String cayinInstall = "";
    private String cayinLicense = "";
    /**
     * A count kept as text; Integer.parseInt on the default "" throws NumberFormatException, so a
     * caller that needs a number must handle the unset case.
     */
    private String mediaFolderCounts = "";
    private String createShareFolder = "";
    private String systemModelName = "";
    private String displayModelName = "";

    /**
     * Set only through setCuid and never derived from the other fields.
     */
    private String cuid = "";


    /**
     * Returns the stored reference; Strings are immutable, so the caller cannot change this object
     * through it.
     */
    public String getStatus() {
        return status;
    }

    /**
     * No null check: passing null replaces the "" default, and later getStatus calls then return
     * null.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    /**
     * Stored as text, not boolean, so any value passed in, even "", is kept as is.
     */
    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSid() {
        return sid;
    }

    /**
     * Overwrites the previous value; the object keeps no history, so it reflects only the last
     * setSid call.
     */
    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUpnp() {
        return upnp;
    }

    public void setUpnp(String upnp) {
        this.upnp = upnp;
    }

    public String getLocalPlayback() {
        return localPlayback;
    }

    public void setLocalPlayback(String localPlayback) {
        this.localPlayback = localPlayback;
    }

    public String getInternetRadio() {
        return internetRadio;
    }

    public void setInternetRadio(String internetRadio) {
        this.internetRadio = internetRadio;
    }

    public String getId3TagEditor() {
        return id3TagEditor;
    }

    public void setId3TagEditor(String id3TagEditor) {
        this.id3TagEditor = id3TagEditor;
    }

    public String getPlaylistManager() {
        return playlistManager;
    }

    public void setPlaylistManager(String playlistManager) {
        this.playlistManager = playlistManager;
    }

    public String getUsedSystemAccount() {
        return usedSystemAccount;
    }

    public void setUsedSystemAccount(String usedSystemAccount) {
        this.usedSystemAccount = usedSystemAccount;
    }

    public String getMsVersion() {
        return msVersion;
    }

    public void setMsVersion(String msVersion) {
        this.msVersion = msVersion;
    }

    public String getBuiltinFirmwareVersion() {
        return builtinFirmwareVersion;
    }

    public void setBuiltinFirmwareVersion(String builtinFirmwareVersion) {
        this.builtinFirmwareVersion = builtinFirmwareVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSocialSharing() {
        return socialSharing;
    }

    public void setSocialSharing(String socialSharing) {
        this.socialSharing = socialSharing;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHomes() {
        return homes;
    }

    public void setHomes(String homes) {
        this.homes = homes;
    }

    public String getRecycle() {
        return recycle;
    }

    public void setRecycle(String recycle) {
        this.recycle = recycle;
    }

    public String getQsync() {
        return qsync;
    }

    public void setQsync(String qsync) {
        this.qsync = qsync;
    }

    public String getDefaultUpload() {
        return defaultUpload;
    }

    public void setDefaultUpload(String defaultUpload) {
        this.defaultUpload = defaultUpload;
    }

    public String getScanMode() {
        return scanMode;
    }

    public void setScanMode(String scanMode) {
        this.scanMode = scanMode;
    }

    public String getWritable() {
        return writable;
    }

    public void setWritable(String writable) {
        this.writable = writable;
    }

    public String getBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(String bluetooth) {
        this.bluetooth = bluetooth;
    }

    public String getDlna() {
        return dlna;
    }

    public void setDlna(String dlna) {
        this.dlna = dlna;
    }

    public String getPersonalEmail() {
        return personalEmail;
    }

    public void setPersonalEmail(String personalEmail) {
        this.personalEmail = personalEmail;
    }

    public String getQdmsEnable() {
        return qdmsEnable;
    }

    public void setQdmsEnable(String qdmsEnable) {
        this.qdmsEnable = qdmsEnable;
    }

    public String getMediaLibraryEnable() {
        return mediaLibraryEnable;
    }

    public void setMediaLibraryEnable(String mediaLibraryEnable) {
        this.mediaLibraryEnable = mediaLibraryEnable;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getCayinInstall() {
        return cayinInstall;
    }

    public void setCayinInstall(String cayinInstall) {
        this.cayinInstall = cayinInstall;
    }

    public String getCayinLicense() {
        return cayinLicense;
    }

    public void setCayinLicense(String cayinLicense) {
        this.cayinLicense = cayinLicense;
    }

    public String getMediaFolderCounts() {
        return mediaFolderCounts;
    }

    public void setMediaFolderCounts(String mediaFolderCounts) {
        this.mediaFolderCounts = mediaFolderCounts;
    }

    public String getCreateShareFolder() {
        return createShareFolder;
    }

    public void setCreateShareFolder(String createShareFolder) {
        this.createShareFolder = createShareFolder;
    }

    public String getSystemModelName() {
        return systemModelName;
    }

    public void setSystemModelName(String systemModelName) {
        this.systemModelName = systemModelName;
    }

    public String getDisplayModelName() {
        return displayModelName;
    }

    public void setDisplayModelName(String displayModelName) {
        this.displayModelName = displayModelName;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }
}
