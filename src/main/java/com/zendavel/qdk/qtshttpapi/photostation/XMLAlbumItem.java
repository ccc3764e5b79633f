/*
 * Holds one album record as seventeen string fields covering ids, title, creation and change
 * dates, type, cover, config, flags, owner, expiration, photo and video counts, and name data.
 * Every field starts as an empty string, so a field never set reads as empty rather than null. The
 * setters store their argument as given, null included, with no parsing, so dates and counts stay
 * in whatever text form they were set.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

/** SKELETON */
public class XMLAlbumItem {
    /**
     * This field and cAlbumTitle and iAlbumCover keep a lower-case letter before the capital, and
     * their accessors keep it after get and set, as in getiPhotoAlbumId; code that calls them by
     * name must use these exact spellings.
     */
    private String iPhotoAlbumId = "";
    private String cAlbumTitle = "";
    /**
     * Dates are kept as given, with no format check or conversion; comparing two of them compares
     * their text, not their time.
     */
    private String dateCreated = "";
    private String dateModified = "";
    private String albumType = "";
    private String iAlbumCover = "";
    private String config = "";
    private String invalidFlag = "";
    private String protectionStatus = "";
    private String owner = "";
    private String expiration = "";
    /**
     * Counts are held as text; a caller must parse them and handle the empty string they hold
     * before any set, since parsing an empty string as a number fails.
     */
    private String photoCount = "";
    private String videoCount = "";
    /**
     * Stored apart from iAlbumCover; nothing here keeps the two consistent.
     */
    private String coverType = "";
    private String name = "";
    private String nameId = "";
    private String mediaType = "";

    public String getiPhotoAlbumId() {
        return iPhotoAlbumId;
    }

    public void setiPhotoAlbumId(String iPhotoAlbumId) {
        this.iPhotoAlbumId = iPhotoAlbumId;
    }

    public String getcAlbumTitle() {
        return cAlbumTitle;
    }

    public void setcAlbumTitle(String cAlbumTitle) {
        this.cAlbumTitle = cAlbumTitle;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public String getAlbumType() {
        return albumType;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public String getiAlbumCover() {
        return iAlbumCover;
    }

    public void setiAlbumCover(String iAlbumCover) {
        this.iAlbumCover = iAlbumCover;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getInvalidFlag() {
        return invalidFlag;
    }

    public void setInvalidFlag(String invalidFlag) {
        this.invalidFlag = invalidFlag;
    }

    public String getProtectionStatus() {
        return protectionStatus;
    }

    public void setProtectionStatus(String protectionStatus) {
        this.protectionStatus = protectionStatus;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(String photoCount) {
        this.photoCount = photoCount;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public String getCoverType() {
        return coverType;
    }

    public void setCoverType(String coverType) {
        this.coverType = coverType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameId() {
        return nameId;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

}
