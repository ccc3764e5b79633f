/*
 * Gathers user, share, feature and device details plus a list of per-user privileges into one
 * object, and implements Android Parcelable so the whole object can be passed between components.
 * Plain getters and setters expose 48 scalar fields, while the privilege list is read through its
 * getter and grown one entry at a time. The Parcel constructor and writeToParcel carry every
 * field, so both must stay in the same order whenever a field is added, removed or retyped.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** SKELETON */
public class VSStationInfo implements Parcelable {
    /**
     * Int and long fields start at 0 and String fields at empty text, so a fresh instance has no
     * nulls until a setter or an unparcel stores one.
     */
    private int status = 0;
    /**
     * isAdmin is an int, not a boolean; any value is kept as given, and nothing here maps it to
     * true or false.
     */
    private int isAdmin = 0;
    private String sid = "";
    private String userId = "";
    private String userName = "";
    private String userIp = "";
    private String userEmail = "";
    private String userHome = "";
    private String userRecycle = "";
    private String rtTranscode = "";
    private String qsync = "";
    private String transcodeServer = "";
    private String notification = "";
    /**
     * lastLogin, startTime, lastVisit and appBuildNum are longs and go through the parcel with
     * writeLong and readLong; changing one to int would require changing both calls together.
     */
    private long lastLogin = 0;
    private int loginCount = 0;
    private String writable = "";
    private String readonly = "";
    private String deny = "";
    private String photoShares = "";
    private String videoShares = "";
    private String multimedia = "";
    /**
     * doubleConfirm, quickGuide and isMobile are Strings rather than booleans; whatever text is
     * set is kept and parcelled unchanged.
     */
    private String doubleConfirm = "";
    private String quickGuide = "";
    /**
     * The five x-prefixed fields are ints that start at 0; their accessors capitalize the letter
     * after x, as in getXSearch.
     */
    private int xSearch = 0;
    private int xDownload = 0;
    private int xTranscode = 0;
    private int xRtt = 0;
    private int xMultizone = 0;
    private String isMobile = "";
    private long startTime = 0;
    private long lastVisit = 0;
    /**
     * defaultLat and defaultLon are kept as text, and nothing here parses them as numbers.
     */
    private String defaultLat = "";
    private String defaultLon = "";
    private String authBy = "";
    private String credential = "";
    /**
     * builtinFirmwareVersion and appVersion are text, while appBuildNum is a long; nothing here
     * compares versions.
     */
    private String builtinFirmwareVersion = "";
    private String appVersion = "";
    private long appBuildNum = 0;
    private int auth = 0;
    private String sharedVideosDefaultUpload = "";
    /**
     * funcBits and qdmsFuncBits are longs held as whole values; nothing here tests individual
     * bits.
     */
    private long funcBits = 0;
    private long qdmsFuncBits = 0;
    private String userHomePath = "";
    /**
     * These field names keep their form in the accessors, so mSP_license is read through
     * getMSP_license and create_share through getCreate_share.
     */
    private int mSP_license = 0;
    private int create_share = 0;
    /**
     * systemModelName and displayModelName are held separately, and nothing here derives one from
     * the other.
     */
    private String systemModelName = "";
    private String displayModelName = "";
    private String cuid = "";
    /**
     * Starts as an empty list, so getPrivilegeList does not return null on a fresh instance; after
     * unparceling, it holds whatever createTypedArrayList rebuilt.
     */
    private ArrayList<VSPrivilegeEntry> privilegeList = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserHome() {
        return userHome;
    }

    public void setUserHome(String userHome) {
        this.userHome = userHome;
    }

    public String getUserRecycle() {
        return userRecycle;
    }

    public void setUserRecycle(String userRecycle) {
        this.userRecycle = userRecycle;
    }

    public String getRtTranscode() {
        return rtTranscode;
    }

    public void setRtTranscode(String rtTranscode) {
        this.rtTranscode = rtTranscode;
    }

    public String getQsync() {
        return qsync;
    }

    public void setQsync(String qsync) {
        this.qsync = qsync;
    }

    public String getTranscodeServer() {
        return transcodeServer;
    }

    public void setTranscodeServer(String transcodeServer) {
        this.transcodeServer = transcodeServer;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public long getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(long lastLogin) {
        this.lastLogin = lastLogin;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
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

    public String getDeny() {
        return deny;
    }

    public void setDeny(String deny) {
        this.deny = deny;
    }

    public String getPhotoShares() {
        return photoShares;
    }

    public void setPhotoShares(String photoShares) {
        this.photoShares = photoShares;
    }

    public String getVideoShares() {
        return videoShares;
    }

    public void setVideoShares(String videoShares) {
        this.videoShares = videoShares;
    }

    public String getMultimedia() {
        return multimedia;
    }

    public void setMultimedia(String multimedia) {
        this.multimedia = multimedia;
    }

    public String getDoubleConfirm() {
        return doubleConfirm;
    }

    public void setDoubleConfirm(String doubleConfirm) {
        this.doubleConfirm = doubleConfirm;
    }

    public String getQuickGuide() {
        return quickGuide;
    }

    public void setQuickGuide(String quickGuide) {
        this.quickGuide = quickGuide;
    }

    public int getXSearch() {
        return xSearch;
    }

    public void setXSearch(int xSearch) {
        this.xSearch = xSearch;
    }

    public int getXDownload() {
        return xDownload;
    }

    public void setXDownload(int xDownload) {
        this.xDownload = xDownload;
    }

    public int getXTranscode() {
        return xTranscode;
    }

    public void setXTranscode(int xTranscode) {
        this.xTranscode = xTranscode;
    }

    public int getXRtt() {
        return xRtt;
    }

    public void setXRtt(int xRtt) {
        this.xRtt = xRtt;
    }

    public int getXMultizone() {
        return xMultizone;
    }

    public void setXMultizone(int xMultizone) {
        this.xMultizone = xMultizone;
    }

    public String getIsMobile() {
        return isMobile;
    }

    public void setIsMobile(String isMobile) {
        this.isMobile = isMobile;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getLastVisit() {
        return lastVisit;
    }

    public void setLastVisit(long lastVisit) {
        this.lastVisit = lastVisit;
    }

    public String getDefaultLat() {
        return defaultLat;
    }

    public void setDefaultLat(String defaultLat) {
        this.defaultLat = defaultLat;
    }

    public String getDefaultLon() {
        return defaultLon;
    }

    public void setDefaultLon(String defaultLon) {
        this.defaultLon = defaultLon;
    }

    public String getAuthBy() {
        return authBy;
    }

    public void setAuthBy(String authBy) {
        this.authBy = authBy;
    }

    public String getCredential() {
        return credential;
    }

    public void setCredential(String credential) {
        this.credential = credential;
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

    public long getAppBuildNum() {
        return appBuildNum;
    }

    public void setAppBuildNum(long appBuildNum) {
        this.appBuildNum = appBuildNum;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public String getSharedVideosDefaultUpload() {
        return sharedVideosDefaultUpload;
    }

    public void setSharedVideosDefaultUpload(String sharedVideosDefaultUpload) {
        this.sharedVideosDefaultUpload = sharedVideosDefaultUpload;
    }

    public long getFuncBits() {
        return funcBits;
    }

    public void setFuncBits(long funcBits) {
        this.funcBits = funcBits;
    }

    public long getQdmsFuncBits() {
        return qdmsFuncBits;
    }

    public void setQdmsFuncBits(long qdmsFuncBits) {
        this.qdmsFuncBits = qdmsFuncBits;
    }

    public String getUserHomePath() {
        return userHomePath;
    }

    public void setUserHomePath(String userHomePath) {
        this.userHomePath = userHomePath;
    }

    public int getMSP_license() {
        return mSP_license;
    }

    public void setMSP_license(int mSP_license) {
        this.mSP_license = mSP_license;
    }

    public int getCreate_share() {
        return create_share;
    }

    public void setCreate_share(int create_share) {
        this.create_share = create_share;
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

    /**
     * Returns the live list, not a copy, so a caller's additions or removals change what
     * writeToParcel sends.
     */
    public ArrayList<VSPrivilegeEntry> getPrivilegeList() {
        return privilegeList;
    }

    /**
     * Adds one user's privileges to the list.
     */
    public void setPrivilegeList(VSPrivilegeEntry privilegeEntry) {
        // Each call appends, and nothing removes older entries, so calling it twice with one entry
        // stores that entry twice; a null argument is added as is.
        privilegeList.add(privilegeEntry);
    }

    /**
     * Declared because the Parcel constructor removes Java's implicit no-argument constructor;
     * every field keeps its declared default.
     */
    public VSStationInfo() {
    }

    /**
     * Fills fields in exactly the order writeToParcel wrote them; a Parcel carries no field names,
     * so reading one slot out of order shifts every later value into the wrong field.
     */
    protected VSStationInfo(Parcel in) {
        status = in.readInt();
        isAdmin = in.readInt();
        // readString returns null when null was written, so String fields restored here may be
        // null even though they start empty.
        sid = in.readString();
        userId = in.readString();
        userName = in.readString();
        userIp = in.readString();
        userEmail = in.readString();
        userHome = in.readString();
        userRecycle = in.readString();
        rtTranscode = in.readString();
        qsync = in.readString();
        transcodeServer = in.readString();
        notification = in.readString();
        // A value written with writeLong must be read with readLong: here lastLogin takes the long
        // slot after notification, and loginCount takes the int slot after that.
        lastLogin = in.readLong();
        loginCount = in.readInt();
        writable = in.readString();
        readonly = in.readString();
        deny = in.readString();
        photoShares = in.readString();
        videoShares = in.readString();
        multimedia = in.readString();
        doubleConfirm = in.readString();
        quickGuide = in.readString();
        // The five x-prefixed ints are read as a block in the order they are written: xSearch,
        // xDownload, xTranscode, xRtt, xMultizone.
        xSearch = in.readInt();
        xDownload = in.readInt();
        xTranscode = in.readInt();
        xRtt = in.readInt();
        xMultizone = in.readInt();
        isMobile = in.readString();
        startTime = in.readLong();
        lastVisit = in.readLong();
        defaultLat = in.readString();
        defaultLon = in.readString();
        authBy = in.readString();
        credential = in.readString();
        builtinFirmwareVersion = in.readString();
        appVersion = in.readString();
        appBuildNum = in.readLong();
        auth = in.readInt();
        sharedVideosDefaultUpload = in.readString();
        funcBits = in.readLong();
        qdmsFuncBits = in.readLong();
        userHomePath = in.readString();
        mSP_license = in.readInt();
        create_share = in.readInt();
        systemModelName = in.readString();
        displayModelName = in.readString();
        cuid = in.readString();
        // Rebuilds the privilege entries through VSPrivilegeEntry.CREATOR and replaces the initial
        // empty list; it must stay last because writeToParcel writes the list last.
        privilegeList = in.createTypedArrayList(VSPrivilegeEntry.CREATOR);
    }

    /**
     * Writes all 49 fields in declaration order; adding a field means adding a write here and a
     * matching read in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // For example, a fresh instance writes status 0, isAdmin 0, then sid as an empty string,
        // and the constructor reads 0, 0 and the empty string back into the same fields.
        out.writeInt(status);
        out.writeInt(isAdmin);
        out.writeString(sid);
        out.writeString(userId);
        out.writeString(userName);
        out.writeString(userIp);
        out.writeString(userEmail);
        out.writeString(userHome);
        out.writeString(userRecycle);
        out.writeString(rtTranscode);
        out.writeString(qsync);
        out.writeString(transcodeServer);
        out.writeString(notification);
        out.writeLong(lastLogin);
        out.writeInt(loginCount);
        // writable, readonly and deny stay as single Strings through the round trip; nothing here
        // splits them into share lists.
        out.writeString(writable);
        out.writeString(readonly);
        out.writeString(deny);
        out.writeString(photoShares);
        out.writeString(videoShares);
        out.writeString(multimedia);
        out.writeString(doubleConfirm);
        out.writeString(quickGuide);
        out.writeInt(xSearch);
        out.writeInt(xDownload);
        out.writeInt(xTranscode);
        out.writeInt(xRtt);
        out.writeInt(xMultizone);
        out.writeString(isMobile);
        out.writeLong(startTime);
        out.writeLong(lastVisit);
        out.writeString(defaultLat);
        out.writeString(defaultLon);
        out.writeString(authBy);
        out.writeString(credential);
        out.writeString(builtinFirmwareVersion);
        out.writeString(appVersion);
        out.writeLong(appBuildNum);
        out.writeInt(auth);
        out.writeString(sharedVideosDefaultUpload);
        out.writeLong(funcBits);
        out.writeLong(qdmsFuncBits);
        out.writeString(userHomePath);
        out.writeInt(mSP_license);
        out.writeInt(create_share);
        out.writeString(systemModelName);
        out.writeString(displayModelName);
        out.writeString(cuid);
        // writeTypedList calls each entry's writeToParcel, so the field order inside
        // VSPrivilegeEntry must also match its own reader.
        out.writeTypedList(privilegeList);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are carried; the privilege entries report zero too.
        return 0;
    }

    /**
     * Android uses this field to rebuild instances; createFromParcel delegates to the protected
     * constructor, so the parcel order lives there and in writeToParcel.
     */
    public static final Creator<VSStationInfo> CREATOR = new Creator<VSStationInfo>() {
        @Override
        public VSStationInfo createFromParcel(Parcel in) {
            return new VSStationInfo(in);
        }

        @Override
        public VSStationInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, for callers that unparcel arrays.
            return new VSStationInfo[size];
        }
    };
}
