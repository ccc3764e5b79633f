/*
 * Carries one album's details as plain strings, including dates, counts and flags, plus a boolean
 * selection flag, with getter and setter pairs that store and return values unchanged. Most fields
 * start as empty strings. The protection status, media type and selection flag have their own
 * defaults, so an entry read before being filled yields those values rather than null.
 */
package com.zendavel.qdk.qtshttp.photostation;

public class PhotoAlbumEntry
{
    private String mPhotoAlbumId = "";
    private String mAlbumTitle = "";
    private String mDateCreated = "";
    private String mDateModified = "";
    private String mAlbumType = "";
    private String mAlbumCover = "";
    private String mConfig = "";
    private String mInvalidFlag = "";
    /**
     * Defaults to "0" rather than an empty string, so an unfilled entry reports this value.
     */
    private String mProtectionStatus = "0";
    private String mOwner = "";
    private String mExpiration = "";
    /**
     * Photo and video counts are held as strings, so an unfilled entry holds an empty string
     * rather than zero, and Integer.parseInt on that value throws NumberFormatException.
     */
    private String mPhotoCount = "";
    private String mVideoCount = "";
    private String mCoverType = "";
    /**
     * Defaults to "folder", the same text as PhotoListData.TYPE_FOLDER, so a new entry reports
     * "folder" until setMediaType changes it.
     */
    private String mMediaType = "folder";
    private String name = "";
    private String nameId = "";
    /**
     * Starts false, and only setSelect changes it.
     */
    private boolean mIsSelect = false;

    public String getPhotoAlbumId()
    {
        return mPhotoAlbumId;
    }

    /**
     * Setters store the value as given, so passing null replaces the empty-string default and
     * later getters return null.
     */
    public void setPhotoAlbumId(String mPhotoAlbumId)
    {
        this.mPhotoAlbumId = mPhotoAlbumId;
    }

    public String getAlbumTitle()
    {
        return mAlbumTitle;
    }

    public void setAlbumTitle(String mAlbumTitle)
    {
        this.mAlbumTitle = mAlbumTitle;
    }

    public String getDateCreated()
    {
        return mDateCreated;
    }

    public void setDateCreated(String mDateCreated)
    {
        this.mDateCreated = mDateCreated;
    }

    public String getDateModified()
    {
        return mDateModified;
    }

    public void setDateModified(String mDateModified)
    {
        this.mDateModified = mDateModified;
    }

    public String getAlbumType()
    {
        return mAlbumType;
    }

    public void setAlbumType(String mAlbumType)
    {
        this.mAlbumType = mAlbumType;
    }

    public String getAlbumCover()
    {
        return mAlbumCover;
    }

    public void setAlbumCover(String mAlbumCover)
    {
        this.mAlbumCover = mAlbumCover;
    }

    public String getConfig()
    {
        return mConfig;
    }

    public void setConfig(String mConfig)
    {
        this.mConfig = mConfig;
    }

    public String getInvalidFlag()
    {
        return mInvalidFlag;
    }

    public void setInvalidFlag(String mInvalidFlag)
    {
        this.mInvalidFlag = mInvalidFlag;
    }

    public String getProtectionStatus()
    {
        return mProtectionStatus;
    }

    public void setProtectionStatus(String mProtectionStatus)
    {
        this.mProtectionStatus = mProtectionStatus;
    }

    /**
     * The getter keeps the m prefix in its name while its setter is setOwner, so a rename has to
     * cover both names.
     */
    public String getmOwner()
    {
        return mOwner;
    }

    public void setOwner(String mOwner)
    {
        this.mOwner = mOwner;
    }

    public String getExpiration()
    {
        return mExpiration;
    }

    public void setExpiration(String mExpiration)
    {
        this.mExpiration = mExpiration;
    }

    public String getPhotoCount()
    {
        return mPhotoCount;
    }

    public void setPhotoCount(String mPhotoCount)
    {
        this.mPhotoCount = mPhotoCount;
    }

    public String getVideoCount()
    {
        return mVideoCount;
    }

    public void setVideoCount(String mVideoCount)
    {
        this.mVideoCount = mVideoCount;
    }

    public String getCoverType()
    {
        return mCoverType;
    }

    public void setCoverType(String coverType)
    {
        this.mCoverType = coverType;
    }

    public String getMediaType()
    {
        return mMediaType;
    }

    public void setMediaType(String type)
    {
        this.mMediaType = type;
    }

    public boolean isSelect(){
        return mIsSelect;
    }

    public void setSelect(boolean isSelect){
        mIsSelect = isSelect;
    }

    public String getName(){
        return this.name;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getNameId(){
        return this.nameId;
    }

    public void setNameId(String nameId){
        this.nameId = nameId;
    }

}
