/*
 * Stores the login values as plain fields with getters and setters and does no parsing, so each
 * getter returns whatever its setter last stored. Most text fields start empty and most numbers
 * start at 0, but addressAlias, countryList, videoFace, mobileFaceData and imageSearch start as
 * the string "0". isAdmin, videoStation, hLSEnable, msp and cmv are ints, while qsirchEnable is a
 * string that isQsirchEnabled tests. Compared with PhotoLoginInfo, this class adds acl, xRtt, AI
 * core, media library and extension fields, and it keeps isAdmin as an int instead of a boolean.
 */
package com.zendavel.qdk.qtshttp.qumagiestation;

/**
 * What the photo station's login answer told about the user and the NAS apps (sid, user home and
 * rights, app and media library versions, Qsirch, AI core), plus the feature flags of
 * {@link Features} that the login copies in.
 */
public class QuMagieLoginInfo {
    private String status = "";
    /**
     * isAdmin is an int, not a boolean as in PhotoLoginInfo, so callers compare it with a number
     * themselves; a fresh object reads 0.
     */
    private int isAdmin = 0;
    private String sid = "";
    private String builtinFirmwareVersion = "";
    private String userHome = "";
    private String userName = "";
    private String qsync = "";
    /**
     * acl, writable and readonly are kept as raw text, and nothing here splits them into share
     * lists.
     */
    private String acl = "";
    private String writable = "";
    private String readonly = "";
    private String userId = "";
    private String rtTranscode = "";
    /**
     * xRtt is an int that starts at 0, and it is stored as given with no range check.
     */
    private int xRtt = 0;
    private String appVersion = "";
    /**
     * The AI core version and state are separate strings, so a state is stored even when the
     * version is empty.
     */
    private String aiCoreVersion = "";
    private String aiCoreState = "";
    private String qfaceReg = "";
    private String defaultUpload = "";
    /**
     * startMode and defaultNode are text stored as given, and no allowed set of values is checked.
     */
    private String startMode = "";
    private String defaultNode = "";
    private String userHomePath = "";
    private String photoShares = "";
    private String systemModelName = "";
    private String displayModelName = "";
    private String cuid = "";
    /**
     * msp and mspLicense are ints and mspType is text. The three are stored independently, so
     * mspLicense can be set while msp stays 0.
     */
    private int msp = 0;
    private int mspLicense = 0;
    private String mspType = "";
    /**
     * videoStation and hLSEnable are ints that start at 0, stored with no range check.
     */
    private int videoStation = 0;
    private int hLSEnable = 0;
    /**
     * The cmv group mirrors the msp group: two ints and a type string, each set on its own.
     */
    private int cmv = 0;
    private int cmvLicense = 0;
    private String cmvType = "";
    /**
     * qsirchEnable and qsirchVersion are both text, and the version is stored even when
     * qsirchEnable is not "1".
     */
    private String qsirchEnable = "";
    private String qsirchVersion = "";
    /**
     * appBuildNum is a long, so build numbers beyond 2147483647 fit without overflow.
     */
    private long appBuildNum = 0;
    private int minPhotoWidth = 0;
    private int minPhotoHeight = 0;
    /**
     * funcBits is kept as one int, and this class tests none of its bits.
     */
    private int funcBits = 0;
    /**
     * The photo and video extensions are single strings, so any list they hold stays unsplit here.
     */
    private String photoExt = "";
    private String videoExt = "";
    private String mediaLib = "";
    /**
     * mediaLibAvail is an int that sits beside the text fields mediaLib and mediaLibVersion, and
     * none of the three is derived from another.
     */
    private int mediaLibAvail = 0;
    private String mediaLibVersion = "";
    /**
     * These five start as "0" rather than empty, so a login answer that never sets them reads "0".
     * Setting one to null makes its getter return null.
     */
    private String addressAlias = "0";
    private String countryList = "0";
    private String videoFace = "0";
    private String mobileFaceData = "0";
    private String imageSearch = "0";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    /**
     * Takes the int as given, so values other than 0 and 1 are stored too.
     */
    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getSid() {
        return sid;
    }

    /**
     * The sid is only stored, and nothing here sends it or checks that it is non-empty.
     */
    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * Versions are text, so ordering them needs a version-aware compare: plain string order puts
     * "10.0" before "9.0".
     */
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

    public String getAcl() {
        return acl;
    }

    public void setAcl(String acl) {
        this.acl = acl;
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

    public int getXRtt() {
        return xRtt;
    }

    public void setXRtt(int xRtt) {
        this.xRtt = xRtt;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAiCoreVersion() {
        return aiCoreVersion;
    }

    public void setAiCoreVersion(String aiCoreVersion) {
        this.aiCoreVersion = aiCoreVersion;
    }

    public String getAiCoreState() {
        return aiCoreState;
    }

    public void setAiCoreState(String aiCoreState) {
        this.aiCoreState = aiCoreState;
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

    public int getMsp() {
        return msp;
    }

    public void setMsp(int msp) {
        this.msp = msp;
    }

    public int getMspLicense() {
        return mspLicense;
    }

    public void setMspLicense(int mspLicense) {
        this.mspLicense = mspLicense;
    }

    public String getMspType() {
        return mspType;
    }

    public void setMspType(String mspType) {
        this.mspType = mspType;
    }

    public int getVideoStation() {
        return videoStation;
    }

    public void setVideoStation(int videoStation) {
        this.videoStation = videoStation;
    }

    public int getHLSEnable() {
        return hLSEnable;
    }

    public void setHLSEnable(int hLSEnable) {
        this.hLSEnable = hLSEnable;
    }

    public int getCmv() {
        return cmv;
    }

    public void setCmv(int cmv) {
        this.cmv = cmv;
    }

    public int getCmvLicense() {
        return cmvLicense;
    }

    public void setCmvLicense(int cmvLicense) {
        this.cmvLicense = cmvLicense;
    }

    public String getCmvType() {
        return cmvType;
    }

    public void setCmvType(String cmvType) {
        this.cmvType = cmvType;
    }

    public String getQsirchEnable() {
        return qsirchEnable;
    }

    /**
     * isQsirchEnabled tests exactly what is stored here. The value is not trimmed or normalised,
     * so "1 " with a trailing space reads as disabled.
     */
    public void setQsirchEnable(String qsirchEnable) {
        this.qsirchEnable = qsirchEnable;
    }

    public String getQsirchVersion() {
        return qsirchVersion;
    }

    public void setQsirchVersion(String qsirchVersion) {
        this.qsirchVersion = qsirchVersion;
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

    public String getPhotoExt() {
        return photoExt;
    }

    public void setPhotoExt(String photoExt) {
        this.photoExt = photoExt;
    }

    public String getVideoExt() {
        return videoExt;
    }

    public void setVideoExt(String videoExt) {
        this.videoExt = videoExt;
    }

    public String getMediaLib() {
        return mediaLib;
    }

    public void setMediaLib(String mediaLib) {
        this.mediaLib = mediaLib;
    }

    public int getMediaLibAvail() {
        return mediaLibAvail;
    }

    public void setMediaLibAvail(int mediaLibAvail) {
        this.mediaLibAvail = mediaLibAvail;
    }

    public String getMediaLibVersion() {
        return mediaLibVersion;
    }

    public void setMediaLibVersion(String mediaLibVersion) {
        this.mediaLibVersion = mediaLibVersion;
    }


    /** Qsirch (the NAS search app) is on when the login answer gave "1". */
    public boolean isQsirchEnabled() {
        // Calling "1".equals makes a null value give false instead of throwing. For example, "0",
        // "true" and null all give false.
        return "1".equals(qsirchEnable);
    }

    public String getAddressAlias() {
        return addressAlias;
    }

    public void setAddressAlias(String addressAlias) {
        this.addressAlias = addressAlias;
    }

    public String getCountryList() {
        return countryList;
    }

    public void setCountryList(String countryList) {
        this.countryList = countryList;
    }

    public String getVideoFace() {
        return videoFace;
    }

    public void setVideoFace(String videoFace) {
        this.videoFace = videoFace;
    }

    public String getMobileFaceData() {
        return mobileFaceData;
    }

    public void setMobileFaceData(String mobileFaceData) {
        this.mobileFaceData = mobileFaceData;
    }

    public String getImageSearch() {
        return imageSearch;
    }

    public void setImageSearch(String imageSearch) {
        this.imageSearch = imageSearch;
    }
}
