/*
 * Mutable holder for one package item from a listing. It is mostly plain string fields with a
 * get/set pair each, plus a list of snapshot strings and a list of RssPlatformInfo entries. The
 * constructor sets every string to "" and creates an empty snapshot list, but leaves the platform
 * list null. Snapshots can be added one at a time through addSnapshotList, which creates the list
 * when it is missing.
 */
package com.zendavel.qdk.qtshttp.system.appcenter;

import java.util.ArrayList;

public class RssQpkgItemInfo {

    private String name;
    private String internalName;
    private String category;
    private String changeLog;
    private String itemClass;
    private String description;
    private String developer;
    private String developerLink;
    private String forumLink;

    private String icon;
    private String icon_tv;

    private String firmwareReq;
    private String icon100;
    private String icon80;
    private String keyword;
    private String language;
    private String licChk;
    private String maintainer;

    private String snapshot;
    /**
     * Separate from the single snapshot string; this class never keeps the two in step.
     */
    private ArrayList<String> snapshotList;
    private String tutorialLink;

    private String type;
    private String publishedDate;
    private String version;
    private String volumeSelect;

    private String productUrl;

    /**
     * The constructor does not set this, so getPlatformInfoArrayList returns null until
     * setPlatformInfoArrayList is called. Callers must check for null before iterating.
     */
    private ArrayList<RssPlatformInfo> platformInfoArrayList;

    /**
     * Fixed item class text; nothing in this class compares itemClass against it.
     */
    public static final String CLASS_VALUE_HD_STATION = "HD_Station";

    public RssQpkgItemInfo()
    {
        this.name = "";
        this.internalName = "";
        this.category = "";
        this.changeLog = "";
        this.itemClass = "";
        this.description = "";
        this.developer = "";
        this.developerLink = "";
        this.forumLink = "";

        this.icon = "";
        this.icon_tv = "";

        this.firmwareReq = "";
        this.icon100 = "";
        this.icon80 = "";
        this.keyword = "";
        this.language = "";
        this.licChk = "";
        this.maintainer = "";

        this.snapshot = "";
        this.snapshotList = new ArrayList <String>();
        this.tutorialLink = "";

        this.type = "";
        this.publishedDate = "";
        this.version = "";
        this.volumeSelect = "";

        this.productUrl = "";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInternalName() {
        return internalName;
    }

    public void setInternalName(String internalName) {
        this.internalName = internalName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public String getItemClass() {
        return itemClass;
    }

    public void setItemClass(String itemClass) {
        this.itemClass = itemClass;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getDeveloperLink() {
        return developerLink;
    }

    public void setDeveloperLink(String developerLink) {
        this.developerLink = developerLink;
    }

    public String getForumLink() {
        return forumLink;
    }

    public void setForumLink(String forumLink) {
        this.forumLink = forumLink;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon_tv() {
        return icon_tv;
    }

    public void setIcon_tv(String icon_tv) {
        this.icon_tv = icon_tv;
    }

    public String getFirmwareReq() {
        return firmwareReq;
    }

    public void setFirmwareReq(String firmwareReq) {
        this.firmwareReq = firmwareReq;
    }

    public String getIcon100() {
        return icon100;
    }

    public void setIcon100(String icon100) {
        this.icon100 = icon100;
    }

    public String getIcon80() {
        return icon80;
    }

    public void setIcon80(String icon80) {
        this.icon80 = icon80;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLicChk() {
        return licChk;
    }

    public void setLicChk(String licChk) {
        this.licChk = licChk;
    }

    public String getMaintainer() {
        return maintainer;
    }

    public void setMaintainer(String maintainer) {
        this.maintainer = maintainer;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public ArrayList<String> getSnapshotList() {
        return snapshotList;
    }

    /**
     * Keeps the caller's list rather than a copy, so later addSnapshotList calls add to that same
     * list. Null is accepted, because addSnapshotList recreates the list.
     */
    public void setSnapshotList(ArrayList<String> snapshotList) {
        this.snapshotList = snapshotList;
    }

    /**
     * Creates the list when it is null, for example after setSnapshotList(null), then appends.
     * Duplicate and null entries are kept as given.
     */
    public void addSnapshotList(String snapshot) {
        if(this.snapshotList == null)
            this.snapshotList = new ArrayList<String>();
        this.snapshotList.add(snapshot);
    }

    public String getTutorialLink() {
        return tutorialLink;
    }

    public void setTutorialLink(String tutorialLink) {
        this.tutorialLink = tutorialLink;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The date is kept as unparsed text.
     */
    public String getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVolumeSelect() {
        return volumeSelect;
    }

    public void setVolumeSelect(String volumeSelect) {
        this.volumeSelect = volumeSelect;
    }

    public ArrayList<RssPlatformInfo> getPlatformInfoArrayList() {
        return platformInfoArrayList;
    }

    /**
     * Stores the caller's list itself. Passing null returns this field to its state after
     * construction.
     */
    public void setPlatformInfoArrayList(ArrayList<RssPlatformInfo> platformInfoArrayList) {
        this.platformInfoArrayList = platformInfoArrayList;
    }

    public void setProductUrl(String url) {
        this.productUrl = url;
    }

    public String getProductUrl() {
        return this.productUrl;
    }
}
