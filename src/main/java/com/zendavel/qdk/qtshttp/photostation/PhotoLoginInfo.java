/*
 * Holds a set of user, NAS and app values as plain fields: status, sid, user and home details,
 * rights, versions, model names and a few numbers. Every field has a default of an empty string,
 * false or 0. Each getter returns only what its setter last stored, and nothing is parsed or
 * checked here.
 */
package com.zendavel.qdk.qtshttp.photostation;

/** SKELETON */
public class PhotoLoginInfo {
    /**
     * status is text here and isAdmin is a boolean, whereas QuMagieLoginInfo keeps isAdmin as an
     * int. Code that moves values between the two classes has to convert it.
     */
    private String status = "";
    private boolean isAdmin = false;
    private String sid = "";
    /**
     * Firmware and app versions are kept as text, so ordering them needs a version-aware compare:
     * plain string order puts "10" before "9".
     */
    private String builtinFirmwareVersion = "";
    private String userHome = "";
    private String userName = "";
    private String qsync = "";
    /**
     * writable and readonly are kept as raw strings, and no list is split out of them here.
     */
    private String writable = "";
    private String readonly = "";
    private String userId = "";
    private String rtTranscode = "";
    private String appVersion = "";
    private String qfaceReg = "";
    private String defaultUpload = "";
    /**
     * startMode and defaultNode are text stored as given, and no allowed set of values is checked.
     */
    private String startMode = "";
    private String defaultNode = "";
    private String userHomePath = "";
    /**
     * photoShares is one string, so any list it holds stays unsplit.
     */
    private String photoShares = "";
    private String systemModelName = "";
    private String displayModelName = "";
    private String cuid = "";
    /**
     * appBuildNum is a long, so build numbers above the int maximum of 2147483647 are kept whole.
     */
    private long appBuildNum = 0;
    /**
     * Both minimum dimensions default to 0, and nothing here checks that a value set later is
     * positive.
     */
    private int minPhotoWidth = 0;
    private int minPhotoHeight = 0;
    /**
     * funcBits is stored as one int, and this class tests none of its bits, so callers decode it
     * themselves.
     */
    private int funcBits = 0;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean getIsAdmin() {
        return isAdmin;
    }

    /**
     * Takes a boolean, so a numeric admin value has to be turned into true or false before it is
     * set.
     */
    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    /**
     * The sid is only stored here, and nothing in this class sends it or checks that it is
     * non-empty.
     */
    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getBuiltinFirmwareVersion() {
        return builtinFirmwareVersion;
    }

    public void setBuiltinFirmwareVersion(String builtinFirmwareVersion) {
        this.builtinFirmwareVersion = builtinFirmwareVersion;
    }

    public String getUserHome() {
        return userHome;
    }

    public void setUserHome(String userHome) {
        this.userHome = userHome;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getQsync() {
        return qsync;
    }

    public void setQsync(String qsync) {
        this.qsync = qsync;
    }

    public String getWritable() {
        return writable;
    }

    public void setWritable(String writable) {
        this.writable = writable;
    }

    public String getReadonly() {
        return readonly;
    }

    public void setReadonly(String readonly) {
        this.readonly = readonly;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRtTranscode() {
        return rtTranscode;
    }

    public void setRtTranscode(String rtTranscode) {
        this.rtTranscode = rtTranscode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getQfaceReg() {
        return qfaceReg;
    }

    public void setQfaceReg(String qfaceReg) {
        this.qfaceReg = qfaceReg;
    }

    public String getDefaultUpload() {
        return defaultUpload;
    }

    public void setDefaultUpload(String defaultUpload) {
        this.defaultUpload = defaultUpload;
    }

    public String getStartMode() {
        return startMode;
    }

    public void setStartMode(String startMode) {
        this.startMode = startMode;
    }

    public String getDefaultNode() {
        return defaultNode;
    }

    public void setDefaultNode(String defaultNode) {
        this.defaultNode = defaultNode;
    }

    public String getUserHomePath() {
        return userHomePath;
    }

    public void setUserHomePath(String userHomePath) {
        this.userHomePath = userHomePath;
    }

    public String getPhotoShares() {
        return photoShares;
    }

    public void setPhotoShares(String photoShares) {
        this.photoShares = photoShares;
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

    public long getAppBuildNum() {
        return appBuildNum;
    }

    public void setAppBuildNum(long appBuildNum) {
        this.appBuildNum = appBuildNum;
    }

    public int getMinPhotoWidth() {
        return minPhotoWidth;
    }

    public void setMinPhotoWidth(int minPhotoWidth) {
        this.minPhotoWidth = minPhotoWidth;
    }

    public int getMinPhotoHeight() {
        return minPhotoHeight;
    }

    public void setMinPhotoHeight(int minPhotoHeight) {
        this.minPhotoHeight = minPhotoHeight;
    }

    public int getFuncBits() {
        return funcBits;
    }

    public void setFuncBits(int funcBits) {
        this.funcBits = funcBits;
    }

}
