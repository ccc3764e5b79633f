/*
 * Gson model of one album entry inside an InstantDataList, holding identifiers, title, dates,
 * protection and sharing values, media counts and cover details. Every value except Duration is
 * kept as a string exactly as it arrives. The accessors read and write the fields directly with no
 * checks or conversion.
 */
package com.zendavel.mobile.qumagie.network.model.albums.instant;

import com.google.gson.annotations.SerializedName;

public class InstantItem {
    /**
     * Fields without SerializedName are matched by Gson to JSON keys with the same spelling and
     * case, so renaming one, for example DateCreated to dateCreated, silently stops it being
     * filled.
     */
    private String iPhotoAlbumId;
    private String cAlbumTitle;
    /**
     * Dates are held as text; nothing here parses them or applies a time zone.
     */
    private String albumType, DateCreated, DateModified;
    private String iAlbumCover;
    private String Config;
    private String InvalidFlag, ProtectionStatus, ProtectionStatus2;
    /**
     * shared, expired and similar values stay strings, so any test on them has to compare text
     * rather than a boolean.
     */
    private String owner, expiration, LastUpdate, MediaType, shared, coverType;
    /**
     * "public" is a Java keyword, so the field is named publicX and the annotation restores the
     * JSON key.
     */
    @SerializedName("public")
    private String publicX;
    /**
     * expiration_str keeps its underscore because that is also its JSON key.
     */
    private String qts, expired, expiration_str;
    /**
     * Counts arrive as strings; a caller that needs a number must parse them and handle null when
     * a key is missing.
     */
    private String CacheCount, PhotoCount, VideoCount, AlbumCount;
    /**
     * Cover width and height are strings too, so code that computes an aspect ratio must convert
     * them first.
     */
    private String coverWidth, coverHeight, coverOrientation, coverUpdate, coverCode, password, permission, ownerName;
    /**
     * The only numeric field: Gson fills it from a JSON number or numeric string, leaves it 0 when
     * the key is absent, and throws on non-numeric text.
     */
    private int Duration;

    /**
     * Accessor names capitalise the field's first letter, so iPhotoAlbumId is read through
     * getIPhotoAlbumId.
     */
    public String getIPhotoAlbumId() {
        return iPhotoAlbumId;
    }

    /**
     * Setters accept null, which is also what a field holds when its key is missing from the
     * response.
     */
    public void setIPhotoAlbumId(String iPhotoAlbumId) {
        this.iPhotoAlbumId = iPhotoAlbumId;
    }

    public String getCAlbumTitle() {
        return cAlbumTitle;
    }

    public void setCAlbumTitle(String cAlbumTitle) {
        this.cAlbumTitle = cAlbumTitle;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String DateCreated) {
        this.DateCreated = DateCreated;
    }

    public String getDateModified() {
        return DateModified;
    }

    public void setDateModified(String DateModified) {
        this.DateModified = DateModified;
    }


    public String getAlbumType() {
        return albumType;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public String getIAlbumCover() {
        return iAlbumCover;
    }

    public void setIAlbumCover(String iAlbumCover) {
        this.iAlbumCover = iAlbumCover;
    }

    public String getConfig() {
        return Config;
    }

    public void setConfig(String Config) {
        this.Config = Config;
    }

    public String getInvalidFlag() {
        return InvalidFlag;
    }

    public void setInvalidFlag(String InvalidFlag) {
        this.InvalidFlag = InvalidFlag;
    }

    public String getProtectionStatus() {
        return ProtectionStatus;
    }

    public void setProtectionStatus(String ProtectionStatus) {
        this.ProtectionStatus = ProtectionStatus;
    }

    public String getProtectionStatus2() {
        return ProtectionStatus2;
    }

    public void setProtectionStatus2(String ProtectionStatus2) {
        this.ProtectionStatus2 = ProtectionStatus2;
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

    public String getLastUpdate() {
        return LastUpdate;
    }

    public void setLastUpdate(String LastUpdate) {
        this.LastUpdate = LastUpdate;
    }

    public String getMediaType() {
        return MediaType;
    }

    public void setMediaType(String MediaType) {
        this.MediaType = MediaType;
    }

    public String getShared() {
        return shared;
    }

    public void setShared(String shared) {
        this.shared = shared;
    }

    /**
     * Returns the value of the JSON "public" key.
     */
    public String getPublicX() {
        return publicX;
    }

    public void setPublicX(String publicX) {
        this.publicX = publicX;
    }

    public String getQts() {
        return qts;
    }

    public void setQts(String qts) {
        this.qts = qts;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getExpiration_str() {
        return expiration_str;
    }

    public void setExpiration_str(String expiration_str) {
        this.expiration_str = expiration_str;
    }

    public String getCacheCount() {
        return CacheCount;
    }

    public void setCacheCount(String CacheCount) {
        this.CacheCount = CacheCount;
    }

    public String getPhotoCount() {
        return PhotoCount;
    }

    public void setPhotoCount(String PhotoCount) {
        this.PhotoCount = PhotoCount;
    }

    public String getVideoCount() {
        return VideoCount;
    }

    public void setVideoCount(String VideoCount) {
        this.VideoCount = VideoCount;
    }

    public String getAlbumCount() {
        return AlbumCount;
    }

    public void setAlbumCount(String AlbumCount) {
        this.AlbumCount = AlbumCount;
    }


    /**
     * coverType is declared with the owner fields above but is read and written here with the
     * other cover accessors.
     */
    public String getCoverType() {
        return coverType;
    }

    public void setCoverType(String coverType) {
        this.coverType = coverType;
    }

    public String getCoverWidth() {
        return coverWidth;
    }

    public void setCoverWidth(String coverWidth) {
        this.coverWidth = coverWidth;
    }

    public String getCoverHeight() {
        return coverHeight;
    }

    public void setCoverHeight(String coverHeight) {
        this.coverHeight = coverHeight;
    }

    public String getCoverOrientation() {
        return coverOrientation;
    }

    public void setCoverOrientation(String coverOrientation) {
        this.coverOrientation = coverOrientation;
    }

    public String getCoverUpdate() {
        return coverUpdate;
    }

    public void setCoverUpdate(String coverUpdate) {
        this.coverUpdate = coverUpdate;
    }

    public String getCoverCode() {
        return coverCode;
    }

    public void setCoverCode(String coverCode) {
        this.coverCode = coverCode;
    }


    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getDuration() {
        return Duration;
    }

    /**
     * The parameter is lower-case while the field is capitalised, so the assignment needs no this
     * prefix.
     */
    public void setDuration(int duration) {
        Duration = duration;
    }

}
