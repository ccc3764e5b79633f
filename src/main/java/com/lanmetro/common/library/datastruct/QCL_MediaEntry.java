/*
 * Holds one media entry's metadata, mostly as String fields, and moves it between three forms:
 * JSON through the Gson key annotations on the fields, Android Parcels through the Parcel
 * constructor and writeToParcel, and in-memory copies through the copy constructor. The Parcel
 * pair only works as long as both sides keep the same field order. The quality URL map and quality
 * list are stored next to separate size counters that only their setters refresh. The getters and
 * setters otherwise read and write the fields directly; getRating is the only getter that
 * substitutes a value.
 */
package com.lanmetro.common.library.datastruct;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements Parcelable so entries can travel in Intents and Bundles. Gson fills the annotated
 * fields by their JSON keys, which often differ from the Java names, such as "cFileName" for
 * mFileName. The Parcel constructor and writeToParcel mirror each other field by field, so any
 * field added to the class must be added to both at matching positions.
 */
public class QCL_MediaEntry implements Parcelable {

    /**
     * Field initializers run before this body, so these assignments repeat the defaults already
     * declared on the fields. Fields with no initializer, such as mDateTime or mRating, stay null
     * until a setter, Gson or a Parcel fills them.
     */
    public QCL_MediaEntry() {
        mIsSelect = false;
        mIsLocalFile = false;
        mPath = "";
        mPos = -1;
        mPlayUrl = "";
        mQualityListSize = 0;
        mQualityUrlMapSize = 0;
        mQualityUrlMap = new HashMap<>();
        isScanned = true;
        mDimension = "";
        mRealPath = "";
        mBucketId = "";
        mProjectionType = "0";
        mFavorite = "0";
        isHeader = false;
        isTitle = false;
        mIsFromQphoto = true;
        mMotionPhotoVideoSize = "0";
        motionPhoto = "0";
        mMotionPhotoVideoOffset = "0";
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, with the same primitive kind
     * for each: String, int, byte, typed list, Serializable or value. Moving, adding or dropping
     * one read without the matching write shifts every later read onto the wrong bytes. That
     * corrupts all following fields or throws.
     */
    protected QCL_MediaEntry(Parcel in) {
        mId = in.readString();
        mFileName = in.readString();
        mPictureTitle = in.readString();
        mComment = in.readString();
        mMime = in.readString();
        mFileSize = in.readString();
        mWidth = in.readString();
        mHeight = in.readString();
        mDuration = in.readString();
        mYearMonth = in.readString();
        mYearMonthDay = in.readString();
        mDateTime = in.readString();
        mDateCreated = in.readString();
        mDateModified = in.readString();
        mAddToDbTime = in.readString();
        mLastUpdate = in.readString();
        mScannedFlag = in.readString();
        mColorLevel = in.readString();
        mLongitude = in.readString();
        mLatitude = in.readString();
        mLocation = in.readString();
        mOrientation = in.readString();
        mProtectionStatus = in.readString();
        mLensInfo = in.readString();
        mAperture = in.readString();
        mExposure = in.readString();
        mISO = in.readString();
        mMaker = in.readString();
        mModel = in.readString();
        mFocalLength = in.readString();
        mWhiteBalance = in.readString();
        mFlashFiring = in.readString();
        mMeteringMode = in.readString();
        mPrefix = in.readString();
        mKeywords = in.readString();
        mRating = in.readString();
        mMediaType = in.readString();
        mWritable = in.readString();
        mUid = in.readString();
        mThumb = in.readString();
        // mThumb4k is an int among Strings, so it is read with readInt, matching the writeInt in
        // writeToParcel.
        mThumb4k = in.readInt();
        mImportYearMonthDay = in.readString();
        // The quality flags travel as ints: writeToParcel writes 1 for true and 0 for false, and
        // any value other than 1 reads back as false.
        mVOrigin = (in.readInt() == 1);
        mV1080P = (in.readInt() == 1);
        mV720P = (in.readInt() == 1);
        mV480P = (in.readInt() == 1);
        mV360P = (in.readInt() == 1);
        mV240P = (in.readInt() == 1);
        mCode = in.readString();
        mNew = in.readString();
        mAlbumCover = in.readString();
        mFolderImage = in.readString();
        mImageUrl = in.readString();
        mImageloader_FileID = in.readString();
        mIsSelect = (in.readInt() == 1);
        mIsLocalFile = (in.readInt() == 1);
        mPath = in.readString();
        mPos = in.readInt();
        mPlayUrl = in.readString();
        // mQualityListSize travels as its own int, ahead of the array it describes. It is not
        // recomputed from the array, so the stored count comes back exactly as it was written.
        mQualityListSize = in.readInt();
        // createStringArray returns null when the writer passed a null array, because
        // writeStringArray then records a length of -1.
        mQualityList = in.createStringArray();
        // This is the stored counter, not the loop bound. The entry count written by writeToParcel
        // from the live map follows it and drives the loop below.
        mQualityUrlMapSize = in.readInt();
        String key;
        String value;
        // This count drives the loop. For example, a map {"720P"->a, "1080P"->b} is written as 2
        // followed by four Strings, so two key/value pairs are read back here. The pairs are read
        // in whatever order the writer's HashMap iterated.
        int mQualityurlSize = in.readInt();
        mQualityUrlMap = new HashMap<>();
        // A fresh map is built rather than reusing the field initializer's map. The pairs are put
        // in one at a time, and a repeated key keeps its last value.
        for (int i = 0; i < mQualityurlSize; i++) {
            key = in.readString();
            value = in.readString();
            mQualityUrlMap.put(key, value);
        }
        // Any nonzero int reads as true here, unlike the == 1 checks used for the other
        // int-encoded flags.
        isScanned = in.readInt() != 0;
        mAddress = in.readString();
        mDimension = in.readString();
        mRealPath = in.readString();
        mBucketId = in.readString();
        mProjectionType = in.readString();
        mProjectionStatus = in.readString();
        mTranscodeStatus = in.readString();
        mAcodec = in.readString();
        mVcodec = in.readString();
        mStatus = in.readString();
        mStack = in.readString();
        mStackCover = in.readString();
        mLivePhoto = in.readString();
        mLivePhotoCodec = in.readString();
        mFavorite = in.readString();
        mTask = in.readString();

        // mIsSuggest and mIsFromQphoto are byte-encoded, unlike the int-encoded flags, so the
        // write side must also use writeByte for these two.
        mIsSuggest = in.readByte() != 0;
        // readTypedList appends into a list it is given instead of creating one, so an empty list
        // must exist first. Each element is built through the QCL_Faces CREATOR.
        mFaces = new ArrayList<>();
        in.readTypedList(mFaces, QCL_Faces.CREATOR);
        isHeader = (in.readInt() == 1);
        isTitle = (in.readInt() == 1);
        // The cast relies on writeToParcel having written a Date, or null, in this slot with
        // writeSerializable.
        titleDate = (Date) in.readSerializable();
        dataCount = in.readString();
        mTransferStatus = in.readInt();

        mIsFromQphoto = in.readByte() != 0;

        // This class's loader is passed so that readValue can resolve Parcelable or Serializable
        // classes from the app. Without it, only framework classes would be found for those
        // values.
        extraData = in.readValue(getClass().getClassLoader());

        mMotionPhotoVideoSize = in.readString();
        motionPhoto = in.readString();
        mMotionPhotoVideoOffset = in.readString();

        // mThumbToken is the last value read, matching the last value written.
        mThumbToken = in.readString();
    }

    /**
     * Builds a shallow copy of item. The defaults are applied first, so a null item still produces
     * the same entry as the no-arg constructor. Arrays, the quality map and the faces list are
     * shared by reference rather than cloned, so changes made through either entry show in both.
     */
    public QCL_MediaEntry(QCL_MediaEntry item) {
        mIsSelect = false;
        mIsLocalFile = false;
        mPath = "";
        mPos = -1;
        mPlayUrl = "";
        mQualityListSize = 0;
        mQualityUrlMapSize = 0;
        mQualityUrlMap = new HashMap<>();
        isScanned = true;
        mDimension = "";
        mRealPath = "";
        mBucketId = "";
        mProjectionType = "0";
        mFavorite = "0";
        isHeader = false;
        isTitle = false;
        mIsFromQphoto = true;
        mMotionPhotoVideoSize = "0";
        motionPhoto = "0";
        mMotionPhotoVideoOffset = "0";
        // On null, the copy stops here and the defaults assigned above stay in place.
        if (item == null)
            return;
        mId = item.mId;
        mFileName = item.mFileName;
        mPictureTitle = item.mPictureTitle;
        mComment = item.mComment;
        mMime = item.mMime;
        mFileSize = item.mFileSize;
        mWidth = item.mWidth;
        mHeight = item.mHeight;
        mDuration = item.mDuration;
        mYearMonth = item.mYearMonth;
        mYearMonthDay = item.mYearMonthDay;
        mDateTime = item.mDateTime;
        mDateCreated = item.mDateCreated;
        mDateModified = item.mDateModified;
        mAddToDbTime = item.mAddToDbTime;
        mLastUpdate = item.mLastUpdate;
        mColorLevel = item.mColorLevel;
        mLongitude = item.mLongitude;
        mLatitude = item.mLatitude;
        mLocation = item.mLocation;
        mOrientation = item.mOrientation;
        mProtectionStatus = item.mProtectionStatus;
        mLensInfo = item.mLensInfo;
        mAperture = item.mAperture;
        mExposure = item.mExposure;
        mISO = item.mISO;
        mMaker = item.mMaker;
        mModel = item.mModel;
        mFocalLength = item.mFocalLength;
        mWhiteBalance = item.mWhiteBalance;
        mFlashFiring = item.mFlashFiring;
        mMeteringMode = item.mMeteringMode;
        mPrefix = item.mPrefix;
        mKeywords = item.mKeywords;
        mRating = item.mRating;
        mMediaType = item.mMediaType;
        mWritable = item.mWritable;
        mUid = item.mUid;
        mThumb = item.mThumb;
        mImportYearMonthDay = item.mImportYearMonthDay;
        mVOrigin = item.mVOrigin;
        mV1080P = item.mV1080P;
        mV720P = item.mV720P;
        mV480P = item.mV480P;
        mV360P = item.mV360P;
        mV240P = item.mV240P;
        mCode = item.mCode;
        mNew = item.mNew;
        mImageUrl = item.mImageUrl;
        mImageloader_FileID = item.mImageloader_FileID;
        mAlbumCover = item.mAlbumCover;
        mIsSelect = item.mIsSelect;
        mIsLocalFile = item.mIsLocalFile;
        mPath = item.mPath;
        mPos = item.mPos;
        mPlayUrl = item.mPlayUrl;
        mQualityListSize = item.mQualityListSize;
        // The same array instance is shared with item. Replacing it through setQualityList on one
        // entry does not affect the other, but writing into its elements does.
        mQualityList = item.mQualityList;
        mQualityUrlMapSize = item.mQualityUrlMapSize;
        // Shares item's HashMap, so adding to or removing from it through either entry changes
        // both. mQualityUrlMapSize is copied separately and does not follow such changes.
        mQualityUrlMap = item.mQualityUrlMap;
        isScanned = item.isScanned;
        mAddress = item.mAddress;
        mDimension = item.mDimension;
        mRealPath = item.mRealPath;
        mBucketId = item.mBucketId;
        mProjectionType = item.mProjectionType;
        isHeader = item.isHeader;
        isTitle = item.isTitle;
        dataCount = item.dataCount;
        mProjectionStatus = item.mProjectionStatus;
        mTranscodeStatus = item.mTranscodeStatus;
        mAcodec = item.mAcodec;
        mVcodec = item.mVcodec;
        mStatus = item.mStatus;
        mTransferStatus = item.mTransferStatus;
        mStack = item.mStack;
        mStackCover = item.mStackCover;
        mLivePhoto = item.mLivePhoto;
        mLivePhotoCodec = item.mLivePhotoCodec;
        mFavorite = item.mFavorite;
        mTask = item.mTask;
        mIsSuggest = item.mIsSuggest;
        // The faces list is shared by reference, so adding a face to one entry adds it to the
        // other.
        mFaces = item.mFaces;
        mIsFromQphoto = item.mIsFromQphoto;

        mMotionPhotoVideoSize = item.mMotionPhotoVideoSize;
        motionPhoto = item.motionPhoto;
        mMotionPhotoVideoOffset = item.mMotionPhotoVideoOffset;
        mThumbToken = item.mThumbToken;
    }

    /**
     * Returns -1 until setPos is called, because the constructors and the field initializer use
     * -1.
     */
    public int getPos() {
        return mPos;
    }

    public void setPos(int mPos) {
        this.mPos = mPos;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public void setLocalFile(boolean localFile) {
        mIsLocalFile = localFile;
    }

    public boolean isLocalFile() {
        return mIsLocalFile;
    }

    public boolean isSelect() {
        return mIsSelect;
    }

    public void setSelect(boolean select) {
        mIsSelect = select;
    }

    public String getAlbumCover() {
        return mAlbumCover;
    }

    public void setAlbumCover(String albumCover) {
        this.mAlbumCover = albumCover;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String duration) {
        this.mDuration = duration;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public String getPictureTitle() {
        return mPictureTitle;
    }

    public void setPictureTitle(String pictureTitle) {
        this.mPictureTitle = pictureTitle;
    }

    public String getComment() {
        return mComment;
    }

    public void setComment(String comment) {
        this.mComment = comment;
    }

    public String getMime() {
        return mMime;
    }

    public void setMime(String mime) {
        this.mMime = mime;
    }

    public String getFileSize() {
        return mFileSize;
    }

    public void setFileSize(String fileSize) {
        this.mFileSize = fileSize;
    }

    public String getWidth() {
        return mWidth;
    }

    public void setWidth(String width) {
        this.mWidth = width;
    }

    public String getHeight() {
        return mHeight;
    }

    public void setHeight(String height) {
        this.mHeight = height;
    }

    public String getYearMonth() {
        return mYearMonth;
    }

    public void setYearMonth(String mYearMonth) {
        this.mYearMonth = mYearMonth;
    }

    public String getYearMonthDay() {
        return mYearMonthDay;
    }

    public void setYearMonthDay(String yearMonthDay) {
        this.mYearMonthDay = yearMonthDay;
    }

    public String getDateTime() {
        return mDateTime;
    }

    public void setDateTime(String dateTime) {
        this.mDateTime = dateTime;
    }

    public String getDateCreated() {
        return mDateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.mDateCreated = dateCreated;
    }

    public String getDateModified() {
        return mDateModified;
    }

    public void setDateModified(String dateModified) {
        this.mDateModified = dateModified;
    }

    public String getAddToDbTime() {
        return mAddToDbTime;
    }

    public void setAddToDbTime(String addToDbTime) {
        this.mAddToDbTime = addToDbTime;
    }

    public String getLastUpdate() {
        return mLastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.mLastUpdate = lastUpdate;
    }

    public String getColorLevel() {
        return mColorLevel;
    }

    public void setColorLevel(String colorLevel) {
        this.mColorLevel = colorLevel;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public void setLongitude(String longitude) {
        this.mLongitude = longitude;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public void setLatitude(String latitude) {
        this.mLatitude = latitude;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        this.mLocation = location;
    }

    public String getOrientation() {
        return mOrientation;
    }

    public void setOrientation(String orientation) {
        this.mOrientation = orientation;
    }

    public String getProtectionStatus() {
        return mProtectionStatus;
    }

    public void setProtectionStatus(String protectionStatus) {
        this.mProtectionStatus = protectionStatus;
    }

    public String getLensInfo() {
        return mLensInfo;
    }

    public void setLensInfo(String lensInfo) {
        this.mLensInfo = lensInfo;
    }

    public String getAperture() {
        return mAperture;
    }

    public void setAperture(String aperture) {
        this.mAperture = aperture;
    }

    public String getExposure() {
        return mExposure;
    }

    public void setExposure(String exposure) {
        this.mExposure = exposure;
    }

    public String getISO() {
        return mISO;
    }

    public void setISO(String mISO) {
        this.mISO = mISO;
    }

    public String getMaker() {
        return mMaker;
    }

    public void setMaker(String maker) {
        this.mMaker = maker;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        this.mModel = model;
    }

    public String getFocalLength() {
        return mFocalLength;
    }

    public void setFocalLength(String focalLength) {
        this.mFocalLength = focalLength;
    }

    public String getWhiteBalance() {
        return mWhiteBalance;
    }

    public void setWhiteBalance(String whiteBalance) {
        this.mWhiteBalance = whiteBalance;
    }

    public String getFlashFiring() {
        return mFlashFiring;
    }

    public void setFlashFiring(String flashFiring) {
        this.mFlashFiring = flashFiring;
    }

    public String getMeteringMode() {
        return mMeteringMode;
    }

    public void setMeteringMode(String meteringMode) {
        this.mMeteringMode = meteringMode;
    }

    public String getPrefix() {
        return mPrefix;
    }

    public void setPrefix(String prefix) {
        this.mPrefix = prefix;
    }

    public String getKeywords() {
        return mKeywords;
    }

    public void setKeywords(String keywords) {
        this.mKeywords = keywords;
    }

    /**
     * Substitutes "0" when mRating is null or empty, so callers always receive a non-null rating.
     * The stored field itself is left unchanged, and writeToParcel still writes the raw null or
     * empty value.
     */
    public String getRating() {
        if (TextUtils.isEmpty(mRating))
            return "0";
        return mRating;
    }

    public void setRating(String rating) {
        this.mRating = rating;
    }

    public String getMediaType() {
        return mMediaType;
    }

    public void setMediaType(String mediatype) {
        this.mMediaType = mediatype;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String mUid) {
        this.mUid = mUid;
    }

    public String getImportYearMonthDay() {
        return mImportYearMonthDay;
    }

    public void setImportYearMonthDay(String importYearMonthDay) {
        this.mImportYearMonthDay = importYearMonthDay;
    }

    public boolean hasVOrigin() {
        return mVOrigin;
    }

    public void setVOrigin(boolean mVOrigin) {
        this.mVOrigin = mVOrigin;
    }

    public boolean hasV1080P() {
        return mV1080P;
    }

    public void setV1080P(boolean v1080P) {
        this.mV1080P = v1080P;
    }

    public boolean hasV720P() {
        return mV720P;
    }

    public void setV720P(boolean v720P) {
        this.mV720P = v720P;
    }

    public boolean hasV480P() {
        return mV480P;
    }

    public void setV480P(boolean v480P) {
        this.mV480P = v480P;
    }

    public boolean hasV360P() {
        return mV360P;
    }

    public void setV360P(boolean v360P) {
        this.mV360P = v360P;
    }

    public boolean hasV240P() {
        return mV240P;
    }

    public void setV240P(boolean v240P) {
        this.mV240P = v240P;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public String getNew() {
        return mNew;
    }

    public void setNew(String mNew) {
        this.mNew = mNew;
    }

    public String getFolderImage() {
        return mFolderImage;
    }

    public void setFolderImage(String mFolderImage) {
        this.mFolderImage = mFolderImage;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getImageloader_FileID() {
        return mImageloader_FileID;
    }

    public void setImageloader_FileID(String imageloader_fileID) {
        mImageloader_FileID = imageloader_fileID;
    }


    public String getPlayUrl() {
        return mPlayUrl;
    }

    public void setPlayUrl(String url) {
        mPlayUrl = url;
    }

    /**
     * Returns the live map, not a copy. Entries added through it are written by writeToParcel, but
     * they do not update mQualityUrlMapSize.
     */
    public HashMap<String, String> getQualityPlayUrlMap() {
        return mQualityUrlMap;
    }

    /**
     * urlmap must be non-null because size() is called on it at once. The counter is a snapshot
     * taken here: for example, setting a 3-entry map and then adding a fourth through the getter
     * leaves mQualityUrlMapSize at 3.
     */
    public void setQualityPlayUrlMap(HashMap<String, String> urlmap) {
        mQualityUrlMap = urlmap;
        mQualityUrlMapSize = mQualityUrlMap.size();
    }

    public String[] getQualityList() {
        return mQualityList;
    }

    /**
     * qList must be non-null because its length is read at once. mQualityListSize records that
     * length; for example, a 4-element array sets it to 4.
     */
    public void setQualityList(String[] qList) {
        mQualityList = qList;
        mQualityListSize = mQualityList.length;
    }

    public void setScanned(boolean isScanned) {
        this.isScanned = isScanned;
    }

    public boolean isScanned() {
        return isScanned;
    }

    public void setDimension(String dimension) {
        this.mDimension = dimension;
    }

    public String getDimension() {
        return mDimension;
    }

    public void setRealPath(String realPath) {
        this.mRealPath = realPath;
    }

    public String getRealPath() {
        return mRealPath;
    }

    public String getBucketId() {
        return mBucketId;
    }

    public void setBucketId(String bucketId) {
        this.mBucketId = bucketId;
    }

    public String getProjectionType() {
        return mProjectionType;
    }

    public void setProjectionType(String projectionType) {
        this.mProjectionType = projectionType;
    }

    /**
     * The value set here is written with Parcel.writeValue, so it must be a type writeValue
     * supports, such as a String, a boxed primitive, a Parcelable or a Serializable. Otherwise
     * parcelling the entry throws at runtime.
     */
    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public Date getTitleDate() {
        return titleDate;
    }

    public void setTitleDate(Date titleDate) {
        this.titleDate = titleDate;
    }

    public String getDataCount() {
        return dataCount;
    }

    public void setDataCount(String dataCount) {
        this.dataCount = dataCount;
    }

    public String getFavorite() {
        return mFavorite;
    }

    public void setFavorite(String mFavorite) {
        this.mFavorite = mFavorite;
    }

    /**
     * Returns the stored list itself. It may be null for entries built by the no-arg or copy
     * constructor until Gson or setFaces supplies one, and it is an empty list after reading from
     * a Parcel with no faces.
     */
    public ArrayList<QCL_Faces> getFaces() {
        return mFaces;
    }

    /** The faces as an untyped value, for callers that rebuild them from JSON. */
    public Object getmFaces() {
        return mFaces;
    }

    public void setFaces(ArrayList<QCL_Faces> mFaces) {
        this.mFaces = mFaces;
    }

    public String getThumb() {
        return mThumb;
    }

    public void setThumb(String mThumb) {
        this.mThumb = mThumb;
    }

    public String getThumbToken() {
        return mThumbToken;
    }

    public void setThumbToken(String thumbToken) {
        mThumbToken = thumbToken;
    }

    /**
     * Unlike most fields, this one is an int and defaults to 0.
     */
    public int getThumb4k() {
        return mThumb4k;
    }

    public void setThumb4k(int mThumb4k) {
        this.mThumb4k = mThumb4k;
    }

    public String getProjectionStatus() {
        return mProjectionStatus;
    }

    public void setProjectionStatus(String mProjectionStatus) {
        this.mProjectionStatus = mProjectionStatus;
    }

    public String getTranscodeStatus() {
        return mTranscodeStatus;
    }

    public void setTranscodeStatus(String mTranscodeStatus) {
        this.mTranscodeStatus = mTranscodeStatus;
    }

    public String getAcodec() {
        return mAcodec;
    }

    public void setAcodec(String mAcodec) {
        this.mAcodec = mAcodec;
    }

    public String getVcodec() {
        return mVcodec;
    }

    public void setVcodec(String mVcodec) {
        this.mVcodec = mVcodec;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getStack() {
        return mStack;
    }

    public void setStack(String mStack) {
        this.mStack = mStack;
    }

    public String getStackCover() {
        return mStackCover;
    }

    public void setStackCover(String mStackCover) {
        this.mStackCover = mStackCover;
    }

    public String getLivePhoto() {
        return mLivePhoto;
    }

    public void setLivePhoto(String mLivePhoto) {
        this.mLivePhoto = mLivePhoto;
    }

    public String getLivePhotoCodec() {
        return mLivePhotoCodec;
    }

    public void setLivePhotoCodec(String mLivePhotoCodec) {
        this.mLivePhotoCodec = mLivePhotoCodec;
    }

    public String getTask() {
        return mTask;
    }

    public void setTask(String mTask) {
        this.mTask = mTask;
    }

    public int getTransferStatus() {
        return mTransferStatus;
    }

    public void setTransferStatus(int mTransferStatus) {
        this.mTransferStatus = mTransferStatus;
    }

    public boolean isFromQphoto() {
        return mIsFromQphoto;
    }

    public void setFromQphoto(boolean mIsFromQphoto) {
        this.mIsFromQphoto = mIsFromQphoto;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getWritable() {
        return mWritable;
    }

    public void setWritable(String mWritable) {
        this.mWritable = mWritable;
    }

    public String getScannedFlag() {
        return mScannedFlag;
    }

    public void setScannedFlag(String mScannedFlag) {
        this.mScannedFlag = mScannedFlag;
    }

    public String getMotionPhotoVideoSize() {
        return mMotionPhotoVideoSize;
    }

    public void setMotionPhotoVideoSize(String mMotionPhotoVideoSize) {
        this.mMotionPhotoVideoSize = mMotionPhotoVideoSize;
    }

    public String getMotionPhoto() {
        return motionPhoto;
    }

    public void setMotionPhoto(String motionPhoto) {
        this.motionPhoto = motionPhoto;
    }

    public String getMotionPhotoVideoOffset() {
        return mMotionPhotoVideoOffset;
    }

    public void setMotionPhotoVideoOffset(String mMotionPhotoVideoOffset) {
        this.mMotionPhotoVideoOffset = mMotionPhotoVideoOffset;
    }

    /**
     * Returning 0 declares that the parcelled data carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract the Parcel constructor reads back, one call for one
     * read throughout. Any change to a type or position here must be mirrored there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mFileName);
        dest.writeString(mPictureTitle);
        dest.writeString(mComment);
        dest.writeString(mMime);
        dest.writeString(mFileSize);
        dest.writeString(mWidth);
        dest.writeString(mHeight);
        dest.writeString(mDuration);
        dest.writeString(mYearMonth);
        dest.writeString(mYearMonthDay);
        dest.writeString(mDateTime);
        dest.writeString(mDateCreated);
        dest.writeString(mDateModified);
        dest.writeString(mAddToDbTime);
        dest.writeString(mLastUpdate);
        dest.writeString(mScannedFlag);
        dest.writeString(mColorLevel);
        dest.writeString(mLongitude);
        dest.writeString(mLatitude);
        dest.writeString(mLocation);
        dest.writeString(mOrientation);
        dest.writeString(mProtectionStatus);
        dest.writeString(mLensInfo);
        dest.writeString(mAperture);
        dest.writeString(mExposure);
        dest.writeString(mISO);
        dest.writeString(mMaker);
        dest.writeString(mModel);
        dest.writeString(mFocalLength);
        dest.writeString(mWhiteBalance);
        dest.writeString(mFlashFiring);
        dest.writeString(mMeteringMode);
        dest.writeString(mPrefix);
        dest.writeString(mKeywords);
        dest.writeString(mRating);
        dest.writeString(mMediaType);
        dest.writeString(mWritable);
        dest.writeString(mUid);
        dest.writeString(mThumb);
        // writeInt here pairs with readInt in the Parcel constructor; writing it as a String would
        // misalign every later field.
        dest.writeInt(mThumb4k);
        dest.writeString(mImportYearMonthDay);
        // Each quality flag is encoded as 1 or 0, which the reader turns back into true only for
        // 1.
        dest.writeInt(mVOrigin ? 1 : 0);
        dest.writeInt(mV1080P ? 1 : 0);
        dest.writeInt(mV720P ? 1 : 0);
        dest.writeInt(mV480P ? 1 : 0);
        dest.writeInt(mV360P ? 1 : 0);
        dest.writeInt(mV240P ? 1 : 0);
        dest.writeString(mCode);
        dest.writeString(mNew);
        dest.writeString(mAlbumCover);
        dest.writeString(mFolderImage);
        dest.writeString(mImageUrl);
        dest.writeString(mImageloader_FileID);
        dest.writeInt(mIsSelect ? 1 : 0);
        dest.writeInt(mIsLocalFile ? 1 : 0);
        dest.writeString(mPath);
        dest.writeInt(mPos);
        dest.writeString(mPlayUrl);
        // The stored counter is written on its own; it is not derived from mQualityList.
        dest.writeInt(mQualityListSize);
        // A null array is written with a length of -1 and comes back as null.
        dest.writeStringArray(mQualityList);
        // The stored map counter goes first, then the real entry count. The reader uses only the
        // second value to size its loop.
        dest.writeInt(mQualityUrlMapSize);
        // mQualityUrlMap must be non-null here, since size() is called on it. The constructors
        // always initialise it, but setQualityPlayUrlMap replaces it with the caller's map.
        dest.writeInt(mQualityUrlMap.size());
        // Each entry is written as key then value, so the reader can rebuild pairs two Strings at
        // a time.
        for (Map.Entry<String, String> entry : mQualityUrlMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeInt(isScanned ? 1 : 0);
        dest.writeString(mAddress);
        dest.writeString(mDimension);
        dest.writeString(mRealPath);
        dest.writeString(mBucketId);
        dest.writeString(mProjectionType);
        dest.writeString(mProjectionStatus);
        dest.writeString(mTranscodeStatus);
        dest.writeString(mAcodec);
        dest.writeString(mVcodec);
        dest.writeString(mStatus);
        dest.writeString(mStack);
        dest.writeString(mStackCover);
        dest.writeString(mLivePhoto);
        dest.writeString(mLivePhotoCodec);
        dest.writeString(mFavorite);
        dest.writeString(mTask);

        // Written as a byte to match the reader's readByte; writeInt here would shift the reads
        // that follow.
        dest.writeByte((byte) (mIsSuggest ? 1 : 0));
        // writeTypedList writes each element's own writeToParcel output, which the reader rebuilds
        // through QCL_Faces.CREATOR.
        dest.writeTypedList(mFaces);

        dest.writeInt(isHeader ? 1 : 0);
        dest.writeInt(isTitle ? 1 : 0);
        // Written as Serializable so the reader can cast it back to Date.
        dest.writeSerializable(titleDate);
        dest.writeString(dataCount);
        dest.writeInt(mTransferStatus);

        dest.writeByte((byte) (mIsFromQphoto ? 1 : 0));

        // writeValue tags the value with its type, so readValue can rebuild it; an unsupported
        // type throws here.
        dest.writeValue(extraData);

        dest.writeString(mMotionPhotoVideoSize);
        dest.writeString(motionPhoto);
        dest.writeString(mMotionPhotoVideoOffset);

        // The last value written; new fields belong after it in both methods, in the same order.
        dest.writeString(mThumbToken);
    }

    /**
     * Android finds this factory by the field name CREATOR when unparcelling. It delegates to the
     * Parcel constructor, and newArray serves callers that unparcel typed arrays.
     */
    public static final Creator<QCL_MediaEntry> CREATOR = new Creator<QCL_MediaEntry>() {
        @Override
        public QCL_MediaEntry createFromParcel(Parcel in) {
            return new QCL_MediaEntry(in);
        }

        @Override
        public QCL_MediaEntry[] newArray(int size) {
            return new QCL_MediaEntry[size];
        }
    };

    @SerializedName("Aperture")
    private String mAperture;
    @Expose
    @SerializedName("id")
    private String mId = "";
    private String[] mQualityList;
    @SerializedName("cFileName")
    private String mFileName = "";
    @SerializedName("cPictureTitle")
    private String mPictureTitle = "";
    @SerializedName("comment")
    private String mComment = "";
    @SerializedName("mime")
    private String mMime = "";
    @SerializedName("iFileSize")
    private String mFileSize = "";
    /**
     * Width and height are Strings that default to "0", while mFileSize and other descriptive
     * Strings default to empty and the camera fields default to null.
     */
    @Expose
    @SerializedName("iWidth")
    private String mWidth = "0";
    @Expose
    @SerializedName("iHeight")
    private String mHeight = "0";
    @Expose
    @SerializedName("Duration")
    private String mDuration = "";
    @SerializedName("dateTime")
    private String mDateTime;
    @Expose
    @SerializedName("YearMonth")
    private String mYearMonth;
    @SerializedName("YearMonthDay")
    private String mYearMonthDay;
    @SerializedName("DateCreated")
    private String mDateCreated;
    @SerializedName("DateModified")
    private String mDateModified;
    @SerializedName("AddToDbTime")
    private String mAddToDbTime;
    @SerializedName("LastUpdate")
    private String mLastUpdate;
    @SerializedName("ScannedFlag")
    private String mScannedFlag;
    @SerializedName("ColorLevel")
    private String mColorLevel;
    @SerializedName("longitude")
    private String mLongitude;
    @SerializedName("latitude")
    private String mLatitude;
    @SerializedName("location")
    private String mLocation;
    @SerializedName("Orientation")
    private String mOrientation;
    @SerializedName("ProtectionStatus")
    private String mProtectionStatus;
    @SerializedName("lensInfo")
    private String mLensInfo;
    @SerializedName("Exposure")
    private String mExposure;
    @SerializedName("ISO")
    private String mISO;
    @SerializedName("Maker")
    private String mMaker;
    @SerializedName("Model")
    private String mModel;
    @SerializedName("FocalLength")
    private String mFocalLength;
    @SerializedName("WhiteBalance")
    private String mWhiteBalance;
    @SerializedName("FlashFiring")
    private String mFlashFiring;
    @SerializedName("MeteringMode")
    private String mMeteringMode;
    @SerializedName("prefix")
    private String mPrefix;
    @SerializedName("keywords")
    private String mKeywords;
    @SerializedName("rating")
    private String mRating;
    @Expose
    @SerializedName("MediaType")
    private String mMediaType;
    @SerializedName("writable")
    private String mWritable;
    @Expose
    @SerializedName("uid")
    private String mUid;
    @SerializedName("thumb")
    private String mThumb;
    @SerializedName("thumb_token")
    private String mThumbToken;
    /**
     * Stored as an int under the JSON key "thumb4k", and carried in the Parcel as an int.
     */
    @SerializedName("thumb4k")
    private int mThumb4k;
    @SerializedName("ImportYearMonthDay")
    private String mImportYearMonthDay;
    /**
     * The JSON key "Voriginal" differs in spelling from the field name; Gson matches only the key
     * given here.
     */
    @SerializedName("Voriginal")
    private boolean mVOrigin;
    @SerializedName("V1080P")
    private boolean mV1080P;
    @SerializedName("V720P")
    private boolean mV720P;
    @SerializedName("V480P")
    private boolean mV480P;
    @SerializedName("V360P")
    private boolean mV360P;
    @SerializedName("V240P")
    private boolean mV240P;
    @SerializedName("code")
    private String mCode;
    private String mNew = "";
    private String mAlbumCover = "";
    private String mFolderImage = "";
    private String mImageUrl = "";
    private String mImageloader_FileID = "";
    /**
     * volatile makes a selection change written on one thread visible to reads on other threads,
     * without any locking.
     */
    private volatile boolean mIsSelect = false;
    private boolean mIsLocalFile = false;
    private String mPath = "";
    /**
     * -1 is the starting value before setPos is called.
     */
    private int mPos = -1;
    private String mPlayUrl = "";
    /**
     * Both counters are only refreshed by their setters and by the copy and Parcel constructors.
     * They can therefore lag behind the list or map they describe.
     */
    private int mQualityListSize;
    private int mQualityUrlMapSize;
    private HashMap<String, String> mQualityUrlMap = new HashMap<>();
    /**
     * Defaults to true, independent of the String field mScannedFlag, which maps to the JSON key
     * "ScannedFlag".
     */
    private boolean isScanned = true;
    @SerializedName("Dimension")
    private String mDimension = "";
    @SerializedName("address")
    private String mAddress;
    private String mRealPath = "";
    private String mBucketId = "";
    /**
     * Defaults to the String "0", as mFavorite does, rather than null.
     */
    @SerializedName("ProjectionType")
    private String mProjectionType = "0";
    @SerializedName("ProjectionStatus")
    private String mProjectionStatus;
    @SerializedName("TranscodeStatus")
    private String mTranscodeStatus;
    @SerializedName("acodec")
    private String mAcodec;
    @SerializedName("vcodec")
    private String mVcodec;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("stack")
    private String mStack;
    @SerializedName("stack_cover")
    private String mStackCover;
    @SerializedName("livePhoto")
    private String mLivePhoto;
    @SerializedName("livePhotoCodec")
    private String mLivePhotoCodec;
    @SerializedName("favorite")
    private String mFavorite = "0";
    @SerializedName("task")
    private String mTask;

    /**
     * Carried in Parcels as a byte but not copied by JSON under any annotated key.
     */
    private boolean mIsSuggest;
    @SerializedName("faces")
    private ArrayList<QCL_Faces> mFaces;

    /**
     * Gson fills this field from the JSON key "videoLength", and it keeps "0" when that key is
     * absent.
     */
    @SerializedName("videoLength")
    private String mMotionPhotoVideoSize = "0";
    private String motionPhoto = "0";
    private String mMotionPhotoVideoOffset = "0";

    /**
     * These four fields have no JSON keys. They are set through setters and preserved across
     * Parcels, with titleDate written as a Serializable.
     */
    private boolean isHeader = false;
    private boolean isTitle = false;
    private Date titleDate;
    private String dataCount;

    /**
     * An int that defaults to 0, carried in the Parcel with writeInt and readInt.
     */
    private int mTransferStatus;

    //qphoto
    private boolean mIsFromQphoto = true;

    /**
     * Kept as Object so callers can attach any value. Parcelling it goes through writeValue and
     * readValue, so it must be a type those methods support.
     */
    private Object extraData;
}
