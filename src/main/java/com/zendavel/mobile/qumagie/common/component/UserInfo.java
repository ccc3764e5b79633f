/*
 * Holds one user's session details and server-side settings as a flat set of String fields, each
 * reached through a getter and setter that only reads or writes the field, with no checks, parsing
 * or defaults. No constructor is declared, so the compiler's no-arg constructor leaves every field
 * null, and a getter returns null for any value whose setter never ran. Numbers, flags, paths and
 * times alike stay as raw text, so all parsing and comparison happens in the caller. The fields
 * are package-private, so code in this package can read or assign them directly and bypass the
 * accessors.
 */
package com.zendavel.mobile.qumagie.common.component;

/**
 * No equals, hashCode or toString is overridden, so two instances holding identical values are
 * unequal under equals and print only as class name plus hash code.
 */
public class UserInfo {
    /**
     * This field is read through is_admin() and written through setadmin(), not the getX/setX pair
     * every other field uses, so any lookup that matches accessors by that naming pattern will not
     * find it.
     */
    String is_admin;
    /**
     * Kept exactly as passed to setSid; nothing trims it or rejects null or an empty string, so
     * either is stored and returned unchanged.
     */
    String sid;
    String usr_id;
    String usr_name;
    String usr_ip;
    String usr_email;
    String usr_home_path;
    String usr_home;
    String usr_recycle;
    String qsync;
    String status;
    /**
     * writable, readonly and deny are each one String rather than a collection; if a value carries
     * several entries, splitting them is left to whoever reads it.
     */
    String writable;
    String readonly;
    String deny;
    /**
     * Filled by setAppVersion, whose parameter is named version rather than appVersion; the value
     * is stored unchanged either way.
     */
    String appVersion;
    String appBuildNum;
    String checksum;
    /**
     * Kept as text; converting it to a number happens outside this class, and Integer.parseInt on
     * a null or non-numeric value throws NumberFormatException there, not here.
     */
    String func_bits;

    public String getWritable() {
        return writable;
    }

    /**
     * Setters assign plain fields with no synchronization or volatile, so a value set on one
     * thread is not guaranteed to be visible on another unless the caller adds its own
     * synchronization.
     */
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

    /**
     * Field declarations are scattered among the accessors; their position changes nothing,
     * because Java runs field initialisers in textual order and none of these fields has one.
     */
    String acl;
    String rt_transcode;
    String transcodeServer;
    String codexpack_version;
    String codexPack;
    String qdms;
    String quickGuide;
    String galleryGuide;
    String startMode;
    String show_thumb_info;
    String toggle360;
    String togglePeople;
    String update360;
    String force_vlc;
    String w2f;
    String folderFilter;
    /**
     * A getter may appear above the declaration of the field it returns, as here with photoShares;
     * Java resolves field names across the whole class.
     */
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

    String photoShares;
    String videoShares;
    String multimedia;
    String x_search;
    String x_download;
    String x_transcode;
    String x_rtt;
    String view_original;
    String defaultNode;
    String scanMode;
    String is_mobile;
    String need_codexpack_standalone;
    String gpu;
    String hdStationSupport;
    String qfacerecog;
    String qfaceversion;
    String enableFaceScan;
    String thumbDisplay;
    String thumbRatio;
    String defaultPermission;
    String personal_email;
    /**
     * Stored apart from usr_email; the two setters write separate fields, so setting one leaves
     * the other as it was.
     */
    public String getPersonal_email() {
        return personal_email;
    }

    public void setPersonal_email(String personal_email) {
        this.personal_email = personal_email;
    }



    public String getScanMode() {
        return scanMode;
    }

    public void setScanMode(String scanMode) {
        this.scanMode = scanMode;
    }

    String notification;
    public String getThumbRatio() {
        return thumbRatio;
    }

    public void setThumbRatio(String thumbRatio) {
        this.thumbRatio = thumbRatio;
    }

    /**
     * Like the fields around it, this one stays null until setDefaultUpload is called; there is no
     * fallback value.
     */
    String defaultUpload;

    public String getThumbDisplay() {
        return thumbDisplay;
    }

    public void setThumbDisplay(String thumbDisplay) {
        this.thumbDisplay = thumbDisplay;
    }

    String albumSync;

    public String getAlbumSync() {
        return albumSync;
    }

    public void setAlbumSync(String albumSync) {
        this.albumSync = albumSync;
    }

    public String getDefaultPermission() {
        return defaultPermission;
    }

    public void setDefaultPermission(String defaultPermission) {
        this.defaultPermission = defaultPermission;
    }

    public String getTranscodeServer() {
        return transcodeServer;
    }

    public void setTranscodeServer(String transcodeServer) {
        this.transcodeServer = transcodeServer;
    }



    /**
     * Width is returned as text, so arithmetic needs a parse first, for example
     * Integer.parseInt("1024") gives 1024.
     */
    public String getMinPhotoWidth() {
        return minPhotoWidth;
    }

    public void setMinPhotoWidth(String minPhotoWidth) {
        this.minPhotoWidth = minPhotoWidth;
    }

    public String getMinPhotoHeight() {
        return minPhotoHeight;
    }

    public void setMinPhotoHeight(String minPhotoHeight) {
        this.minPhotoHeight = minPhotoHeight;
    }

    /**
     * Sizes and coordinates are Strings, so comparing them as text can disagree with their numeric
     * order: "1024".compareTo("800") is negative because '1' sorts before '8', although 1024 is
     * larger.
     */
    String minPhotoWidth;
    String minPhotoHeight;
    /**
     * Latitude and longitude are kept as given, with no range check; a value such as "200" or
     * "abc" is stored and returned without complaint.
     */
    String defaultLat;
    String defaultLon;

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




    public String getIs_mobile() {
        return is_mobile;
    }

    public void setIs_mobile(String is_mobile) {
        this.is_mobile = is_mobile;
    }

    /**
     * Returns null until setMusic is called, like every other getter in this class.
     */
    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    String music;


    public String getX_rtt() {
        return x_rtt;
    }

    public void setX_rtt(String x_rtt) {
        this.x_rtt = x_rtt;
    }

    public String getX_transcode() {
        return x_transcode;
    }

    public void setX_transcode(String x_transcode) {
        this.x_transcode = x_transcode;
    }

    public String getX_download() {
        return x_download;
    }

    public void setX_download(String x_download) {
        this.x_download = x_download;
    }

    public String getX_search() {
        return x_search;
    }

    public void setX_search(String x_search) {
        this.x_search = x_search;
    }





    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getDefaultUpload() {
        return defaultUpload;
    }

    public void setDefaultUpload(String defaultUpload) {
        this.defaultUpload = defaultUpload;
    }


    public String getFolderFilter() {
        return folderFilter;
    }

    public void setFolderFilter(String folderFilter) {
        this.folderFilter = folderFilter;
    }


    public String getW2f() {
        return w2f;
    }

    public void setW2f(String w2f) {
        this.w2f = w2f;
    }




    public String getView_original() {
        return view_original;
    }

    public void setView_original(String view_original) {
        this.view_original = view_original;
    }





    public String getForce_vlc() {
        return force_vlc;
    }

    public void setForce_vlc(String force_vlc) {
        this.force_vlc = force_vlc;
    }


    public String getUpdate360() {
        return update360;
    }

    public void setUpdate360(String update360) {
        this.update360 = update360;
    }


    public String getTogglePeople() {
        return togglePeople;
    }

    public void setTogglePeople(String togglePeople) {
        this.togglePeople = togglePeople;
    }

    public String getToggle360() {
        return toggle360;
    }

    public void setToggle360(String toggle360) {
        this.toggle360 = toggle360;
    }

    public String getShow_thumb_info() {
        return show_thumb_info;
    }

    public void setShow_thumb_info(String show_thumb_info) {
        this.show_thumb_info = show_thumb_info;
    }

    public String getDefaultNode() {
        return defaultNode;
    }

    public void setDefaultNode(String defaultNode) {
        this.defaultNode = defaultNode;
    }





    /**
     * Returns the stored text unchanged; any mapping of this value to a mode is done by the
     * caller.
     */
    public String getStartMode() {

        return startMode;
    }

    public void setStartMode(String startMode) {
        this.startMode = startMode;
    }


    public String getGalleryGuide() {
        return galleryGuide;
    }

    public void setGalleryGuide(String galleryGuide) {
        this.galleryGuide = galleryGuide;
    }



    public String getQuickGuide() {return quickGuide;}

    public void setQuickGuide(String quickGuide) {
        this.quickGuide = quickGuide;
    }

    public String getQdms() {
        return qdms;
    }

    public void setQdms(String qdms) {
        this.qdms = qdms;
    }

    public String getEnableFaceScan() {
        return enableFaceScan;
    }

    public void setEnableFaceScan(String enableFaceScan) {
        this.enableFaceScan = enableFaceScan;
    }

    public String getQfaceversion() {
        return qfaceversion;
    }

    public void setQfaceversion(String qfaceversion) {
        this.qfaceversion = qfaceversion;
    }

    public String getQfacerecog() {
        return qfacerecog;
    }

    public void setQfacerecog(String qfacerecog) {
        this.qfacerecog = qfacerecog;
    }

    public String getHdStationSupport() {
        return hdStationSupport;
    }

    public void setHdStationSupport(String hdStationSupport) {
        this.hdStationSupport = hdStationSupport;
    }

    public String getGpu() {
        return gpu;
    }

    public void setGpu(String gpu) {
        this.gpu = gpu;
    }

    /**
     * Returns the stored String; whoever reads it decides what counts as true or false, since
     * nothing here converts it.
     */
    public String getNeed_codexpack_standalone() { return need_codexpack_standalone;}

    public void setNeed_codexpack_standalone(String need_codexpack_standalone) {
        this.need_codexpack_standalone = need_codexpack_standalone;
    }

    public String getCodexpack_version() {return  codexpack_version;}

    public void setCodexpack_version(String codexpack_version) {
        this.codexpack_version = codexpack_version;
    }

    public String getCodexPack() {return codexPack; }

    public void setCodexPack(String codexPack) { this.codexPack = codexPack; }

    public String getRt_transcode() {
        return rt_transcode;
    }

    public void setRt_transcode(String rt_transcode) {
        this.rt_transcode = rt_transcode;
    }

    public String getUsr_recycle() {
        return usr_recycle;
    }

    public void setUsr_recycle(String usr_recycle) {
        this.usr_recycle = usr_recycle;
    }

    public String getAcl() {
        return acl;
    }

    public void setAcl(String acl) {
        this.acl = acl;
    }

    public String getQsync() {
        return qsync;
    }

    public void setQsync(String qsync) {
        this.qsync = qsync;
    }

    public String getUsr_home() {
        return usr_home;
    }

    public void setUsr_home(String usr_home) {
        this.usr_home = usr_home;
    }

    public String getUsr_home_path() {
        return usr_home_path;
    }

    public void setUsr_home_path(String usr_home_path) {
        this.usr_home_path = usr_home_path;
    }

    public String getUsr_email() {
        return usr_email;
    }

    public void setUsr_email(String usr_email) {
        this.usr_email = usr_email;
    }

    public String getUsr_ip() {
        return usr_ip;
    }

    public void setUsr_ip(String usr_ip) {
        this.usr_ip = usr_ip;
    }

    public String getUsr_name() {
        return usr_name;
    }

    public void setUsr_name(String usr_name) {
        this.usr_name = usr_name;
    }

    public String getUsr_id() {
        return usr_id;
    }

    public void setUsr_id(String usr_id) {
        this.usr_id = usr_id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * Returns the raw String rather than a boolean; calling a method on the result, such as equals
     * on it, throws NullPointerException if setadmin was never called, so null-first comparisons
     * avoid that.
     */
    public String is_admin() {
        return is_admin;
    }

    /**
     * Writes is_admin; it is the only setter whose name does not repeat its field name, and it
     * pairs with is_admin() above.
     */
    public void setadmin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String version) {
        this.appVersion = version;
    }

    public String getAuth_by() {
        return auth_by;
    }

    public void setAuth_by(String auth_by) {
        this.auth_by = auth_by;
    }

    String auth_by;

    /**
     * Returns the same String reference that setCredential stored; nothing in this class masks,
     * copies or clears it, so the value stays reachable for as long as this object is held.
     */
    public String getCredential() {
        return credential;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    /**
     * Session times are Strings in whatever format the setter received; nothing here parses them
     * or checks their order against s_last_visit.
     */
    public String getS_start_time() {
        return s_start_time;
    }

    public void setS_start_time(String s_start_time) {
        this.s_start_time = s_start_time;
    }

    public String getS_last_visit() {
        return s_last_visit;
    }

    public void setS_last_visit(String s_last_visit) {
        this.s_last_visit = s_last_visit;
    }

    /**
     * credential, s_start_time and s_last_visit are declared after their accessors; as elsewhere,
     * this ordering has no effect on behavior.
     */
    String credential;
    String s_start_time;
    String s_last_visit;

    String demo;

    public String getDemo() {
        return demo;
    }

    public void setDemo(String demo) {
        this.demo = demo;
    }


    String qtoken;

    /**
     * Returns whatever setQtoken last stored, or null; no expiry or validity is tracked alongside
     * it.
     */
    public String getQtoken() {
        return qtoken;
    }

    public void setQtoken(String qtoken) {
        this.qtoken = qtoken;
    }

    /**
     * The accessor keeps the field's upper-case HLS_ prefix, so getHLS_Enable and setHLS_Enable
     * pair by exact name with HLS_Enable.
     */
    public String getHLS_Enable() {
        return HLS_Enable;
    }

    public void setHLS_Enable(String HLS_Enable) {
        this.HLS_Enable = HLS_Enable;
    }

    String HLS_Enable;

    public String getGuest_download() {
        return guest_download;
    }

    public void setGuest_download(String guest_download) {
        this.guest_download = guest_download;
    }

    String guest_download;

    /**
     * Returns the stored text; turning it into a yes/no decision is left to the caller.
     */
    public String getHide_gps() {
        return hide_gps;
    }

    public void setHide_gps(String hide_gps) {
        this.hide_gps = hide_gps;
    }

    String hide_gps;

    String builtinFirmwareVersion;

    String medialib;

    /**
     * Kept separate from appVersion and appBuildNum; each is set and read on its own, and nothing
     * compares them.
     */
    public String getBuiltinFirmwareVersion() {
        return builtinFirmwareVersion;
    }

    public void setBuiltinFirmwareVersion(String builtinFirmwareVersion) {
        this.builtinFirmwareVersion = builtinFirmwareVersion;
    }

    public String getMedialib() {
        return medialib;
    }

    public void setMedialib(String medialib) {
        this.medialib = medialib;
    }

    public String getAppBuildNum() {
        return appBuildNum;
    }

    public void setAppBuildNum(String appBuildNum) {
        this.appBuildNum = appBuildNum;
    }

    /**
     * Stores and returns the checksum text only; this class never computes it or checks it against
     * other fields.
     */
    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /**
     * Unlike is_admin(), this field uses the usual getIs_/setIs_ accessor pair.
     */
    public String getIs_generic() {
        return is_generic;
    }

    public void setIs_generic(String is_generic) {
        this.is_generic = is_generic;
    }

    String is_generic;

    /**
     * Returns the stored text unchanged; a null here means setFunc_bits was never called, and the
     * caller must handle that before any numeric conversion.
     */
    public String getFunc_bits() {
        return func_bits;
    }

    public void setFunc_bits(String func_bits) {
        this.func_bits = func_bits;
    }
}
