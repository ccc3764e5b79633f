/*
 * Holds one classification-list response as a status, an item counter and one ArrayList of strings
 * per item field. The lists line up by index only if the caller appends to each of them once per
 * item. The counter is separate from the list sizes and grows only through increaseItemCount.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import java.util.ArrayList;

public class VSXmlClassificationListResult {
    //    ClassificationList:
    //    status
    //    itemCount
    //    Item:
    //    id
    //    name
    //    displayOrder
    //    isHidden
    //    dbSource
    //    dbLang
    //    internalSubType
    private int mItemCount = 0;
    /**
     * Stays "-1" until setStatus is called, so a caller can tell when no status element was
     * stored.
     */
    private String mStatus = "-1";
    /**
     * Each list gets one entry per call to its setter, and all of them start empty.
     */
    private ArrayList<String> mId = new ArrayList<String>();
    private ArrayList<String> mName = new ArrayList<String>();
    private ArrayList<String> mDisplayOrder = new ArrayList<String>();
    private ArrayList<String> mIsHidden = new ArrayList<String>();
    private ArrayList<String> mDbSource = new ArrayList<String>();
    private ArrayList<String> mDbLang = new ArrayList<String>();
    private ArrayList<String> mInternalSubType = new ArrayList<String>();

    public int getItemCount() {
        return mItemCount;
    }

    /**
     * Only a counter: it does not check or change any list, so it can differ from, for example,
     * getId().size().
     */
    public void increaseItemCount() {
        this.mItemCount++;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show up in this object.
     */
    public ArrayList<String> getId() {
        return mId;
    }

    /**
     * Despite the name, this appends: two calls add two entries rather than replacing one.
     */
    public void setId(String id) {
        this.mId.add(id);
    }

    public ArrayList<String> getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName.add(name);
    }

    public ArrayList<String> getDisplayOrder() {
        return mDisplayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.mDisplayOrder.add(displayOrder);
    }

    public ArrayList<String> getIsHidden() {
        return mIsHidden;
    }

    public void setIsHidden(String isHidden) {
        this.mIsHidden.add(isHidden);
    }

    public ArrayList<String> getDbSource() {
        return mDbSource;
    }

    public void setDbSource(String dbSource) {
        this.mDbSource.add(dbSource);
    }

    public ArrayList<String> getDbLang() {
        return mDbLang;
    }

    public void setDbLang(String dbLang) {
        this.mDbLang.add(dbLang);
    }

    public ArrayList<String> getInternalSubType() {
        return mInternalSubType;
    }

    public void setInternalSubType(String internalSubType) {
        this.mInternalSubType.add(internalSubType);
    }
}
