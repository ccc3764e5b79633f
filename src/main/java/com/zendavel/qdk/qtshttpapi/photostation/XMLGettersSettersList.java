/*
 * Marked deprecated. Keeps single-valued summary fields as plain strings with defaults, per-entry
 * fields as append-only parallel lists, and a separate int counter. Summary setters overwrite,
 * while entry setters append and their getters return the live lists, so the lists fill entry by
 * entry and are read back by index. Entries line up across lists only when each entry setter is
 * called once per entry, which nothing here checks.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import java.util.ArrayList;

@Deprecated
public class XMLGettersSettersList {

    /**
     * Each field keeps its default until replaced: status "-1", the three counts "0", sort item
     * "time" and sort type "desc". The counts are strings, so a caller doing arithmetic must parse
     * them.
     */
    private String mStatus = "-1";
    private String mFolderCount = "0";
    private String mPhotoCount = "0";
    private String mVideoCount = "0";
    private String mSort_item = "time";
    private String mSort_type = "desc";

    /**
     * Each list grows by one per matching setter call and is never cleared here. Nulls and
     * duplicates are stored as given.
     */
    private ArrayList<String> mName = new ArrayList<String>();
    private ArrayList<String> mExtention = new ArrayList<String>();
    private ArrayList<String> mImage = new ArrayList<String>();
    private ArrayList<String> mPath = new ArrayList<String>();
    private ArrayList<String> mFid = new ArrayList<String>();
    private ArrayList<String> mHeight = new ArrayList<String>();
    private ArrayList<String> mWidth = new ArrayList<String>();
    private ArrayList<String> mTitle = new ArrayList<String>();
    private ArrayList<String> mDescription = new ArrayList<String>();
    private ArrayList<String> mIsCover = new ArrayList<String>();
    private ArrayList<String> mPhotodate = new ArrayList<String>();
    private ArrayList<String> mImagerealpath = new ArrayList<String>();
    private ArrayList<String> mThumb = new ArrayList<String>();
    private ArrayList<String> mTime = new ArrayList<String>();
    private ArrayList<String> mMtime = new ArrayList<String>();
    private ArrayList<String> mSize = new ArrayList<String>();
    private ArrayList<String> mTh_mtime = new ArrayList<String>();
    private ArrayList<String> mType = new ArrayList<String>();

    /**
     * Separate from the lists. Under Java int rules, increaseDataCount past Integer.MAX_VALUE
     * wraps to a negative value.
     */
    private int mDataCount = 0;

    public int getDataCount() {
        return mDataCount;
    }

    public void increaseDataCount() {
        mDataCount++;
    }

    /**
     * Zeroes only the counter; every list keeps its entries, so an instance reused for a second
     * fill mixes old and new entries.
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

    public String getFolderCount() {
        return mFolderCount;
    }

    /**
     * Overwrites instead of appending, unlike the entry setters below, so only the last folder
     * count is kept.
     */
    public void setFolderCount(String folderCount) {
        this.mFolderCount = folderCount;
    }

    public String getPhotoCount() {
        return mPhotoCount;
    }

    public void setPhotoCount(String photoCount) {
        this.mPhotoCount = photoCount;
    }

    public String getVideoCount() {
        return mVideoCount;
    }

    public void setVideoCount(String videoCount) {
        this.mVideoCount = videoCount;
    }
    
    public String getSort_item() {
        return mSort_item;
    }

    /**
     * The parameter shadows the field, so the this. qualifier is what makes the assignment reach
     * the field. Without it the parameter would only be assigned to itself.
     */
    public void setSort_item(String mSort_item) {
        this.mSort_item = mSort_item;
    }

    public String getSort_type() {
        return mSort_type;
    }

    public void setSort_type(String mSort_type) {
        this.mSort_type = mSort_type;
    }


    /**
     * Returns the stored list, not a copy, so changes made through it are seen by later calls.
     */
    public ArrayList<String> getName() {
        return mName;
    }
    /**
     * Appends: setName("a") then setName("b") leaves getName() as ["a","b"], with index 0 holding
     * the first entry.
     */
    public void setName(String name) {
        this.mName.add(name);
    }
    
    public ArrayList<String> getExtention() {
        return mExtention;
    }

    public void setExtention(String extention) {
        this.mExtention.add(extention);
    }

    public ArrayList<String> getImage() {
        return mImage;
    }
    /**
     * Appends the argument to the image list. Calling setImage("x") twice leaves two equal
     * entries, since duplicates are kept.
     */
    public void setImage(String picPath) {
        this.mImage.add(picPath);
    }

    public ArrayList<String> getPath() {
        return mPath;
    }
    public void setPath(String path) {
        this.mPath.add(path);
    }

    public ArrayList<String> getFid() {
        return mFid;
    }
    public void setFid(String fid) {
        this.mFid.add(fid);
    }

    public ArrayList<String> getHeight() {
        return mHeight;
    }

    public void setHeight(String height) {
        this.mHeight.add(height);
    }

    public ArrayList<String> getWidth() {
        return mWidth;
    }
    public void setWidth(String width) {
        this.mWidth.add(width);
    }

    public ArrayList<String> getTitle() {
        return mTitle;
    }
    public void setTitle(String title) {
        this.mTitle.add(title);
    }

    public ArrayList<String> getDescription() {
        return mDescription;
    }
    public void setDescription(String description) {
        this.mDescription.add(description);
    }

    public ArrayList<String> getIsCover() {
        return mIsCover;
    }
    public void setIsCover(String iscover) {
        this.mIsCover.add(iscover);
    }

    public ArrayList<String> getPhotodate() {
        return mPhotodate;
    }
    public void setPhotodate(String photodate) {
        this.mPhotodate.add(photodate);
    }

    public ArrayList<String> getImagerealpath() {
        return mImagerealpath;
    }
    public void setImagerealpath(String imagerealpath) {
        this.mImagerealpath.add(imagerealpath);
    }

    public ArrayList<String> getThumb() {
        return mThumb;
    }
    public void setThumb(String thumb) {
        this.mThumb.add(thumb);
    }

    public ArrayList<String> getTime() {
        return mTime;
    }
    public void setTime(String time) {
        this.mTime.add(time);
    }
    
    public ArrayList<String> getMtime() {
        return mMtime;
    }
    public void setMtime(String mtime) {
        this.mMtime.add(mtime);
    }

    public ArrayList<String> getSize() {
        return mSize;
    }
    public void setSize(String size) {
        this.mSize.add(size);
    }

    public ArrayList<String> getTh_mtime() {
        return mTh_mtime;
    }
    public void setTh_mtime(String th_mtime) {
        this.mTh_mtime.add(th_mtime);
    }

    public ArrayList<String> getType() {
        return mType;
    }
    /**
     * Appends like the other entry setters; the value is not checked against any set of allowed
     * strings.
     */
    public void setType(String type) {
        this.mType.add(type);
    }

}
