/*
 * Collects album data as parallel, append-only string lists (one per field), a single status
 * string, and an int counter that is kept apart from the lists. Each set method appends its
 * argument to its list and each get method returns that same live list. Repeated set calls
 * therefore build up column-like sequences that a caller reads back by index. Entry i of one list
 * matches entry i of another only if every setter was called once per record, in step; nothing
 * here checks that.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import java.util.ArrayList;

public class XMLGettersSettersAlbum {
    /**
     * Starts as "-1" and stays so until setStatus runs. It is overwritten, not appended, so only
     * the last status set is kept.
     */
    private String mStatus = "-1";
    /**
     * Each list grows by one entry per setter call and never shrinks in this class. A null
     * argument is stored as a null entry, since ArrayList accepts nulls.
     */
    private ArrayList<String> iPhotoAlbumId = new ArrayList<String>();
    private ArrayList<String> cAlbumTitle = new ArrayList<String>();
    private ArrayList<String> dateCreated = new ArrayList<String>();
    private ArrayList<String> dateModified = new ArrayList<String>();
    private ArrayList<String> albumType = new ArrayList<String>();
    private ArrayList<String> iAlbumCover = new ArrayList<String>();
    private ArrayList<String> config = new ArrayList<String>();
    private ArrayList<String> invalidFlag = new ArrayList<String>();
    private ArrayList<String> protectionStatus = new ArrayList<String>();
    private ArrayList<String> owner = new ArrayList<String>();
    private ArrayList<String> expiration = new ArrayList<String>();
    private ArrayList<String> photoCount = new ArrayList<String>();
    private ArrayList<String> videoCount = new ArrayList<String>();
    private ArrayList<String> coverType = new ArrayList<String>();
    private ArrayList<String> name = new ArrayList<String>();
    private ArrayList<String> nameId = new ArrayList<String>();

    /**
     * Changes only through increaseDataCount and ResetDataCount, so it need not equal the size of
     * any list.
     */
    private int mDataCount = 0;

    public int getDataCount() {
        return mDataCount;
    }

    public void increaseDataCount() {
        mDataCount++;
    }

    /**
     * Sets the counter to 0 but leaves every list as it is. For example, after two increments and
     * three setName calls, getDataCount() is 0 while getName() still holds three items.
     */
    public void ResetDataCount() {
        mDataCount = 0;
    }


    public String getStatus() {
        return mStatus;

    }

    public void setStatus(String status) {
        this.mStatus = status;

    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds to or clears the result
     * changes what later calls return.
     */
    public ArrayList<String> getiPhotoAlbumId() {
        return iPhotoAlbumId;
    }
    /**
     * Appends rather than assigns: setiPhotoAlbumId("a") then setiPhotoAlbumId("b") leaves
     * ["a","b"]. A caller wanting one value must choose index 0 or the last index itself.
     */
    public void setiPhotoAlbumId(String iPhotoAlbumId) {
        this.iPhotoAlbumId.add(iPhotoAlbumId);
    }

    public ArrayList<String> getcAlbumTitle() {
        return cAlbumTitle;
    }
    public void setcAlbumTitle(String cAlbumTitle) {
        this.cAlbumTitle.add(cAlbumTitle);
    }

    public ArrayList<String> getDateCreated() {
        return dateCreated;
    }
    public void setDateCreated(String dateCreated) {
        this.dateCreated.add(dateCreated);
    }

    public ArrayList<String> getDateModified() {
        return dateModified;
    }
    public void setDateModified(String dateModified) {
        this.dateModified.add(dateModified);
    }

    public ArrayList<String> getAlbumType() {
        return albumType;
    }
    public void setAlbumType(String albumType) {
        this.albumType.add(albumType);
    }

    public ArrayList<String> getiAlbumCover() {
        return iAlbumCover;
    }
    public void setiAlbumCover(String iAlbumCover) {
        this.iAlbumCover.add(iAlbumCover);
    }

    public ArrayList<String> getConfig() {
        return config;
    }
    public void setConfig(String config) {
        this.config.add(config);
    }

    public ArrayList<String> getInvalidFlag() {
        return invalidFlag;
    }
    public void setInvalidFlag(String invalidFlag) {
        this.invalidFlag.add(invalidFlag);
    }

    public ArrayList<String> getProtectionStatus() {
        return protectionStatus;
    }
    public void setProtectionStatus(String protectionStatus) {
        this.protectionStatus.add(protectionStatus);
    }

    public ArrayList<String> getOwner() {
        return owner;
    }
    public void setOwner(String owner) {
        this.owner.add(owner);
    }

    public ArrayList<String> getExpiration() {
        return expiration;
    }
    public void setExpiration(String expiration) {
        this.expiration.add(expiration);
    }

    public ArrayList<String> getPhotoCount() {
        return photoCount;
    }
    public void setPhotoCount(String photoCount) {
        this.photoCount.add(photoCount);
    }

    public ArrayList<String> getVideoCount() {
        return videoCount;
    }
    public void setVideoCount(String videoCount) {
        this.videoCount.add(videoCount);
    }

    public ArrayList<String> getCoverType() {
        return coverType;
    }
    public void setCoverType(String coverType) {
        this.coverType.add(coverType);
    }

    public ArrayList<String> getName() {
        return name;
    }
    public void setName(String name) {
        this.name.add(name);
    }

    public ArrayList<String> getNameId() {
        return nameId;
    }
    public void setNameId(String nameId) {
        this.nameId.add(nameId);
    }

}
