/*
 * Stores a collection listing by column: one ArrayList of strings per field, a status string, and
 * an item counter. Row i is read by taking index i from each list. That alignment holds only if
 * every field gets exactly one append per item, which VSXmlCollectionParser ensures by padding
 * with "" up to getDataCount. The counter changes only through increaseDataCount and
 * ResetDataCount, whatever the list sizes. Getters return the lists themselves, so a caller's
 * edits change this object.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import java.util.ArrayList;

public class VSXmlCollectionResult {
    //    /iVideoAlbumId
    //    /cAlbumTitle
    //    /DateCreated
    //    /DateModified
    //    /albumType
    //    /iAlbumCover
    //    /Config
    //    /InvalidFlag
    //    /ProtectionStatus
    //    /owner
    //    /expiration
    //    /VideoCount
    //    /coverWidth
    //    /coverHeight
    //    /coverCode
    //    /qts
    //    /public
    //    /shared
    //    /editbyo

    private String mStatus = "-1";
    /**
     * Nineteen per-field lists in the same order as the tag list above; they start empty and only
     * grow.
     */
    private ArrayList<String> iVideoAlbumId = new ArrayList<String>();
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
    private ArrayList<String> videoCount = new ArrayList<String>();
    private ArrayList<String> coverWidth = new ArrayList<String>();
    private ArrayList<String> coverHeight = new ArrayList<String>();
    private ArrayList<String> coverCode = new ArrayList<String>();
    private ArrayList<String> qts = new ArrayList<String>();
    /**
     * Holds the values of the "public" tag under another name, since public is a reserved word in
     * Java.
     */
    private ArrayList<String> opened = new ArrayList<String>();
    private ArrayList<String> shared = new ArrayList<String>();
    private ArrayList<String> editbyo = new ArrayList<String>();
    /**
     * Number of items closed so far; the parser pads each list up to this number.
     */
    private int mDataCount = 0;

    public int getDataCount() {
        return mDataCount;
    }

    /**
     * Raises only the counter; the lists are padded separately by the parser's fillEmptyString.
     */
    public void increaseDataCount() {
        this.mDataCount++;
    }

    /**
     * Sets the counter to 0 but keeps every list. Example: with lists of size 5, after a reset the
     * next item makes the count 1; 5 < 1 is false, so no padding happens until the count passes
     * the list sizes again.
     */
    public void ResetDataCount() {
        this.mDataCount = 0;
    }

    public String getStatus() {
        return mStatus;
    }

    /**
     * Unlike the list setters, this replaces the earlier value.
     */
    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getiVideoAlbumId() {
        return iVideoAlbumId;
    }

    /**
     * Appends one value; the "set" prefix does not mean replace.
     */
    public void setiVideoAlbumId(String iVideoAlbumId) {
        this.iVideoAlbumId.add(iVideoAlbumId);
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

    public ArrayList<String> getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount.add(videoCount);
    }

    public ArrayList<String> getCoverWidth() {
        return coverWidth;
    }

    public void setCoverWidth(String coverWidth) {
        this.coverWidth.add(coverWidth);
    }

    public ArrayList<String> getCoverHeight() {
        return coverHeight;
    }

    public void setCoverHeight(String coverHeight) {
        this.coverHeight.add(coverHeight);
    }

    public ArrayList<String> getCoverCode() {
        return coverCode;
    }

    public void setCoverCode(String coverCode) {
        this.coverCode.add(coverCode);
    }

    public ArrayList<String> getQts() {
        return qts;
    }

    public void setQts(String qts) {
        this.qts.add(qts);
    }

    public ArrayList<String> getOpened() {
        return opened;
    }

    public void setOpened(String opened) {
        this.opened.add(opened);
    }

    public ArrayList<String> getShared() {
        return shared;
    }

    public void setShared(String shared) {
        this.shared.add(shared);
    }

    public ArrayList<String> getEditbyo() {
        return editbyo;
    }

    /**
     * Like every list setter here, this adds to the end, so the call order sets the row index.
     */
    public void setEditbyo(String editbyo) {
        this.editbyo.add(editbyo);
    }

}
