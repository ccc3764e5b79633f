/*
 * Plain holder of the details of one installed item: twenty-four string fields, each starting as
 * the empty string, each read and written through its own getter and setter pair. Nothing here
 * parses or checks a value. Dates, versions, flags and paths all stay as the text they were set
 * to, so callers must convert and compare them themselves. The fields share no state and can be
 * set in any order.
 */
package com.zendavel.qdk.qtshttp.system.appcenter;

/** SKELETON */
public class QitemInstalledInfo {
    /**
     * Every field defaults to "" so a getter returns an empty string, not null, until its setter
     * runs; a setter given null does store null.
     */
    private String name = "";
    private String displayName = "";
    private String qPKGFile = "";
    private String date = "";
    private String version = "";
    private String build = "";
    private String installPath = "";
    private String configPath = "";
    private String shellPath = "";
    private String shell = "";
    /**
     * enable, installed, unofficial and the other flag-like fields are strings, not booleans, so a
     * check must compare text, and an unset field reads as the empty string.
     */
    private String enable = "";
    private String installed = "";
    private String unofficial = "";
    /**
     * The underscore fields keep the underscore in their accessor names too, as in
     * getIncomplete_conf, so names derived from these accessors keep that spelling and renaming an
     * accessor changes them.
     */
    private String incomplete_conf = "";
    private String provider = "";
    private String author = "";
    private String sysApp = "";
    private String qItemClass = "";
    private String store = "";
    private String status = "";
    private String volume_select = "";
    /**
     * The firmware bounds are text, so comparing them as strings goes character by character: "10"
     * sorts before "9", and a numeric comparison needs parsing first.
     */
    private String fw_ver_max = "";
    private String fw_ver_min = "";
    private String have_to_update = "";

    public String getName() {
        return name;
    }

    /**
     * No trimming or validation happens in any setter here; the value is stored exactly as passed.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * The accessor spelling, getQPKGFile, differs in case from the field qPKGFile, and
     * accessor-based tools take the property name from the accessor, not the field.
     */
    public String getQPKGFile() {
        return qPKGFile;
    }

    public void setQPKGFile(String qPKGFile) {
        this.qPKGFile = qPKGFile;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public String getInstallPath() {
        return installPath;
    }

    public void setInstallPath(String installPath) {
        this.installPath = installPath;
    }

    public String getConfigPath() {
        return configPath;
    }

    public void setConfigPath(String configPath) {
        this.configPath = configPath;
    }

    public String getShellPath() {
        return shellPath;
    }

    public void setShellPath(String shellPath) {
        this.shellPath = shellPath;
    }

    public String getShell() {
        return shell;
    }

    public void setShell(String shell) {
        this.shell = shell;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getInstalled() {
        return installed;
    }

    public void setInstalled(String installed) {
        this.installed = installed;
    }

    public String getUnofficial() {
        return unofficial;
    }

    public void setUnofficial(String unofficial) {
        this.unofficial = unofficial;
    }

    public String getIncomplete_conf() {
        return incomplete_conf;
    }

    public void setIncomplete_conf(String incomplete_conf) {
        this.incomplete_conf = incomplete_conf;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSysApp() {
        return sysApp;
    }

    public void setSysApp(String sysApp) {
        this.sysApp = sysApp;
    }

    /**
     * getqItemClass keeps the lowercase q after get, unlike the other accessors, and renaming it
     * to the usual capital form would change the property name derived from it.
     */
    public String getqItemClass() {
        return qItemClass;
    }

    public void setqItemClass(String qItemClass) {
        this.qItemClass = qItemClass;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVolume_select() {
        return volume_select;
    }

    public void setVolume_select(String volume_select) {
        this.volume_select = volume_select;
    }

    public String getFw_ver_max() {
        return fw_ver_max;
    }

    public void setFw_ver_max(String fw_ver_max) {
        this.fw_ver_max = fw_ver_max;
    }

    public String getFw_ver_min() {
        return fw_ver_min;
    }

    public void setFw_ver_min(String fw_ver_min) {
        this.fw_ver_min = fw_ver_min;
    }

    public String getHave_to_update() {
        return have_to_update;
    }

    public void setHave_to_update(String have_to_update) {
        this.have_to_update = have_to_update;
    }

}
