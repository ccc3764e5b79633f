/*
 * Holds server system settings and capability flags as plain fields: mostly int flags, some
 * strings and one long bit set. Most ints start at 0, but transcode_server_status and video_enable
 * start at 1 and show_qsync at -1. Strings start empty. The getters and setters store values as
 * given, with no checks. Naming is mixed: some accessors keep the underscored field names, while
 * getVideoEnable, getVideoVersion and getFuncBits use camel case. Search for both forms when
 * tracing a field.
 */
package com.zendavel.mobile.qumagie.common.component.autoupload;

public class SystemInfo {
    private int medialibHWTS = 0;
    private int QTranscode =0;
    private int mmCodex = 0;
    private int hdStationSupport = 0;
    private int SSL = 0;
    private int SSLForce = 0;
    /**
     * Day, year and month are three separate ints with no date validation; all start at 0.
     */
    private int day = 0;
    private int year = 0;
    private int month = 0;
    private int share_link_allow_all_create = 0;
    private int recycle_bin_enable = 0;
    private int myqnapcloud_enable = 0;
    private int cloud_link_enable = 0;
    private String SMTPServer = "";
    private int rtt_support = 0;
    private String sys_version = "";
    private int share_nas_user = 0;
    /**
     * Starts at 1, unlike most flags here, which start at 0.
     */
    private int transcode_server_status = 1;
    /**
     * Starts at -1, so a caller can tell a value that was never set from an explicit 0.
     */
    private int show_qsync = -1;
    /**
     * A String, while the other enable flags are ints, so checks on it compare text.
     */
    private String qsirch_enable = "";
    private String qsync_version = "";
    /**
     * Starts at 1; read through getVideoEnable, not an underscored getter.
     */
    private int video_enable = 1;
    private String video_version = "";
    /**
     * A 64-bit value read through getFuncBits; what the individual bits mean is not defined in
     * this class.
     */
    private long func_bits = 0;
    public int getMedialibHWTS() {
        return medialibHWTS;
    }
    public void setMedialibHWTS(int medialibHWTS) {
        this.medialibHWTS = medialibHWTS;
    }

    public int getQTranscode() {
        return QTranscode;
    }

    /**
     * The field name is capitalized, so it differs from the parameter and needs no "this".
     */
    public void setQTranscode(int qTranscode) {
        QTranscode = qTranscode;
    }

    public int getMmCodex() {
        return mmCodex;
    }

    public void setMmCodex(int mmCodex) {
        this.mmCodex = mmCodex;
    }

    public int getHdStationSupport() {
        return hdStationSupport;
    }

    public void setHdStationSupport(int hdStationSupport) {
        this.hdStationSupport = hdStationSupport;
    }

    public int getSSL() {
        return SSL;
    }

    /**
     * Same pattern: the capitalized field SSL is set from the parameter sSL.
     */
    public void setSSL(int sSL) {
        SSL = sSL;
    }

    public int getSSLForce() {
        return SSLForce;
    }

    public void setSSLForce(int sSLForce) {
        SSLForce = sSLForce;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getShare_link_allow_all_create() {
        return share_link_allow_all_create;
    }

    public void setShare_link_allow_all_create(int share_link_allow_all_create) {
        this.share_link_allow_all_create = share_link_allow_all_create;
    }

    public int getRecycle_bin_enable() {
        return recycle_bin_enable;
    }

    public void setRecycle_bin_enable(int recycle_bin_enable) {
        this.recycle_bin_enable = recycle_bin_enable;
    }

    public int getMyqnapcloud_enable() {
        return myqnapcloud_enable;
    }

    public void setMyqnapcloud_enable(int myqnapcloud_enable) {
        this.myqnapcloud_enable = myqnapcloud_enable;
    }

    public int getCloud_link_enable() {
        return cloud_link_enable;
    }

    public void setCloud_link_enable(int cloud_link_enable) {
        this.cloud_link_enable = cloud_link_enable;
    }

    public String getSMTPServer() {
        return SMTPServer;
    }

    /**
     * The capitalized field SMTPServer is set from the parameter sMTPServer.
     */
    public void setSMTPServer(String sMTPServer) {
        SMTPServer = sMTPServer;
    }

    public int getRtt_support() {
        return rtt_support;
    }

    public void setRtt_support(int rtt_support) {
        this.rtt_support = rtt_support;
    }

    public String getSys_version() {
        return sys_version;
    }

    public void setSys_version(String sys_version) {
        this.sys_version = sys_version;
    }

    public int getShare_nas_user() {
        return share_nas_user;
    }

    public void setShare_nas_user(int share_nas_user) {
        this.share_nas_user = share_nas_user;
    }

    public int getTranscode_server_status() {
        return transcode_server_status;
    }

    public void setTranscode_server_status(int transcode_server_status) {
        this.transcode_server_status = transcode_server_status;
    }

    public int getShow_qsync() {
        return show_qsync;
    }

    public void setShow_qsync(int show_qsync) {
        this.show_qsync = show_qsync;
    }

    public String getQsync_version() {
        return qsync_version;
    }

    public void setQsync_version(String qsync_version) {
        this.qsync_version = qsync_version;
    }
    public String getQsirch_enable() {
        return this.qsirch_enable;
    }

    /**
     * The parameter name differs from the field, but it stores straight into qsirch_enable.
     */
    public void setQsirch_enable(String isEnableQsirch) {
        this.qsirch_enable = isEnableQsirch;
    }

    public int getVideoEnable() {
        return video_enable;
    }

    public void setVideoEnable(int videoEnable) {
        this.video_enable = videoEnable;
    }

    public String getVideoVersion() {
        return video_version;
    }

    public void setVideoVersion(String videoVersion) {
        this.video_version = videoVersion;
    }

    public long getFuncBits() {
        return func_bits;
    }

    /**
     * Stores the whole bit set at once; there are no helpers here for single bits.
     */
    public void setFuncBits(long funcBits) {
        this.func_bits = funcBits;
    }
}
