/*
 * Holds one media item's metadata as text fields, plus client-side values such as selection, local
 * path, list position and scan status, and lets the item travel between Android components as a
 * Parcelable. Values arrive through the setters, the copy constructor or a Parcel, and nothing
 * here parses or checks them. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order with the same encodings, because a Parcel carries no field names. A new field
 * therefore has to be added at the matching position in both, and also in the copy constructor.
 * Booleans travel as the ints 1 and 0.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import android.os.Parcel;
import android.os.Parcelable;

public class XMLFileItem implements Parcelable {
	/**
	 * Metadata strings start as "" rather than null, so a new item returns "" from these getters.
	 * The exceptions are the two "0" defaults and mCode. A setter can still store null, because
	 * none of them checks its argument.
	 */
	private String mId = "";
	private String mFileName = "";
	private String mPictureTitle = "";
	private String mComment = "";
	private String mMime = "";
	/**
	 * File size is kept as text and defaults to "0", not "", so a new item reports a
	 * numeric-looking size.
	 */
	private String mFileSize = "0";
	private String mWidth = "";
	private String mHeight = "";
	private String mDuration = "";
	private String mYearMonth = "";
	private String mYearMonthDay = "";
	private String mDateTime = "";
	private String mDateCreated = "";
	private String mDateModified = "";
	private String mAddToDbTime = "";
	private String mColorLevel = "";
	private String mLongitude = "";
	private String mLatitude = "";
	private String mLocation = "";
	private String mOrientation = "";
	private String mProtectionStatus = "";
	private String mLensInfo = "";
	private String mAperture = "";
	private String mExposure = "";
	private String mISO = "";
	private String mMaker = "";
	private String mModel = "";
	private String mFocalLength = "";
	private String mWhiteBalance = "";
	private String mFlashFiring = "";
	private String mMeteringMode = "";
	private String mPrefix = "";
	private String mKeywords = "";
	private String mRating = "";
	private String mMediaType = "";
	private String mUid = "";
	private String mImportYearMonthDay = "";
	/**
	 * The five resolution flags default to false and are read through hasV... getters rather than
	 * get or is.
	 */
	private boolean mV1080P;
	private boolean mV720P;
	private boolean mV480P;
	private boolean mV360P;
	private boolean mV240P;
	/**
	 * Unlike the other strings, mCode has no initialiser, so it is null until setCode is called or
	 * a parcel or copy supplies a value.
	 */
	private String mCode;
	private String mNew = "";
	private String iAlbumCover = "";
	/**
	 * isSelect and isLocalFile start false, and like every field here they are included in both
	 * the parcel and the copy.
	 */
	private boolean isSelect = false;
	private boolean isLocalFile = false;
	private String path = "";
	/**
	 * pos defaults to -1 until setPos stores a value; setPos accepts any int.
	 */
	private int pos = -1;
	/**
	 * isScanned is the only boolean field that defaults to true.
	 */
	private boolean isScanned = true;
	private String mFolderImage = "";
	private String mDimension = "";
	private String mRealpath = "";
	/**
	 * Like mFileSize, mProjectionType defaults to "0" rather than "".
	 */
	private String mProjectionType = "0";
	private String mImageUrl = "";
	private String mImageloader_FileID = "";

	/**
	 * Leaves every field at its declared default; callers then fill the item through the setters.
	 */
	public XMLFileItem() {

	}

	/**
	 * Android looks up this static CREATOR field to rebuild items, and arrays of items, from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<XMLFileItem> CREATOR = new Parcelable.Creator<XMLFileItem>() {
		@Override
		public XMLFileItem createFromParcel( Parcel in) {
			// Delegates to the Parcel constructor, which must consume exactly the sequence that
			// writeToParcel produced.
			return new XMLFileItem( in );
		}

		@Override
		public XMLFileItem[] newArray( int size) {
			// Returns an array of the requested size with every slot null.
			return new XMLFileItem[size];
		}
	};

	// Reads fields in the same order as writeToParcel writes them
	protected XMLFileItem( Parcel in) {
		// Each readString consumes the next value in turn, so a line read out of order would
		// silently put one field's text into another. The declared defaults are overwritten here,
		// which means a null written for any string comes back as null.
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
		mUid = in.readString();
		mImportYearMonthDay = in.readString();
		// An int written as 1 becomes true; any other value, including 0, becomes false.
		mV1080P = in.readInt() == 1;
		mV720P = in.readInt() == 1;
		mV480P = in.readInt() == 1;
		mV360P = in.readInt() == 1;
		mV240P = in.readInt() == 1;
		mCode = in.readString();
		mNew = in.readString();
		iAlbumCover = in.readString();
		mFolderImage = in.readString();

		// mImageUrl and mImageloader_FileID follow mFolderImage here just as they do in
		// writeToParcel. The copy constructor lists them in a different order, which does not
		// matter there because it assigns fields by name.
		mImageUrl = in.readString();
		mImageloader_FileID = in.readString();

		isSelect = in.readInt() == 1;
		isLocalFile = in.readInt() == 1;
		path = in.readString();
		// pos travels as a raw int, so the default of -1 survives the round trip unchanged.
		pos = in.readInt();
		isScanned = in.readInt() == 1;
		mDimension = in.readString();
		mRealpath = in.readString();
		mProjectionType = in.readString();
	}

	/**
	 * Copies every field one by one. Java strings are immutable, so sharing them leaves the two
	 * items independent, and a setter on one never changes the other. A field left out here would
	 * keep its declared default in the copy.
	 */
	public XMLFileItem( XMLFileItem obj){
		mId = obj.mId ;
		mFileName = obj.mFileName;
		mPictureTitle = obj.mPictureTitle;
		mComment = obj.mComment ;
		mMime = obj.mMime ;
		mFileSize = obj.mFileSize ;
		mWidth = obj.mWidth ;
		mHeight = obj.mHeight ;
		mDuration = obj.mDuration ;
		mYearMonth = obj.mYearMonth ;
		mYearMonthDay = obj.mYearMonthDay;
		mDateTime = obj.mDateTime;
		mDateCreated = obj.mDateCreated ;
		mDateModified = obj.mDateModified ;
		mAddToDbTime = obj.mAddToDbTime ;
		mColorLevel = obj.mColorLevel ;
		mLongitude = obj.mLongitude ;
		mLatitude = obj.mLatitude ;
		mLocation = obj.mLocation;
		mOrientation = obj.mOrientation  ;
		mProtectionStatus = obj.mProtectionStatus;
		mLensInfo = obj.mLensInfo ;
		mAperture = obj.mAperture ;
		mExposure = obj.mExposure ;
		mISO = obj.mISO ;
		mMaker =obj.mMaker ;
		mModel = obj.mModel;
		mFocalLength = obj.mFocalLength;
		mWhiteBalance = obj.mWhiteBalance  ;
		mFlashFiring = obj.mFlashFiring ;
		mMeteringMode = obj.mMeteringMode ;
		mPrefix = obj.mPrefix ;
		mKeywords = obj.mKeywords ;
		mRating = obj.mRating ;
		mMediaType = obj.mMediaType ;
		mUid =obj.mUid ;
		mImportYearMonthDay = obj.mImportYearMonthDay;
		// The resolution flags are primitives and are copied by value.
		mV1080P = obj.mV1080P;
		mV720P = obj.mV720P;
		mV480P = obj.mV480P;
		mV360P = obj.mV360P;
		mV240P = obj.mV240P;
		mCode = obj.mCode;
		mNew = obj.mNew;
		mFolderImage = obj.mFolderImage;
		mImageUrl = obj.mImageUrl;
		mImageloader_FileID = obj.mImageloader_FileID;
		iAlbumCover = obj.iAlbumCover ;
		isSelect =obj.isSelect;
		isLocalFile = obj.isLocalFile;
		path = obj.path;
		pos = obj.pos;
		isScanned = obj.isScanned;
		mDimension = obj.mDimension;
		mRealpath = obj.mRealpath ;
		mProjectionType = obj.mProjectionType;

	}

	/**
	 * Returns -1 unless setPos, a copy or a parcel has supplied a value.
	 */
	public int getPos() {
		return pos;
	}

	public void setPos( int pos) {
		this.pos = pos;
	}

	public String getPath() {
		return path;
	}

	public void setPath( String path) {
		this.path = path;
	}

	/**
	 * This setter and those below store their argument as given, with no null or format check.
	 */
	public void setLocalFile( boolean islocalfile) {
		this.isLocalFile = islocalfile;
	}

	public boolean isLocalFile() {
		return this.isLocalFile;
	}

	public boolean isSelect() {
		return this.isSelect;
	}

	public void setSelect( boolean isselect) {
		this.isSelect = isselect;
	}
	public String getiAlbumCover() {
		return iAlbumCover;
	}
	public void setiAlbumCover( String iAlbumCover) {
		this.iAlbumCover = iAlbumCover;
	}
	public String getDuration() {
		return mDuration;
	}
	public void setDuration( String duration) {
		this.mDuration = duration;
	}
	public String getId() {
		return mId;
	}
	public void setId( String id) {
		this.mId = id;
	}
	public String getFileName() {
		return mFileName;
	}
	public void setFileName( String filename) {
		mFileName = filename;
	}
	public String getPictureTitle() {
		return mPictureTitle;
	}
	public void setPictureTitle( String picturetitle) {
		this.mPictureTitle = picturetitle;
	}
	public String getComment() {
		return mComment;
	}
	public void setComment( String comment) {
		this.mComment = comment;
	}
	public String getMime() {
		return mMime;
	}
	public void setMime( String mime) {
		this.mMime = mime;
	}
	public String getFileSize() {
		return mFileSize;
	}
	public void setFileSize( String filesize) {
		this.mFileSize = filesize;
	}
	public String getWidth() {
		return mWidth;
	}
	public void setWidth( String width) {
		this.mWidth = width;
	}
	public String getHeight() {
		return mHeight;
	}
	public void setHeight( String height) {
		this.mHeight = height;
	}
	public String getYearMonth() {
		return mYearMonth;
	}
	public void setYearMonth( String yearmonth) {
		this.mYearMonth = yearmonth;
	}
	public String getYearMonthDay() {
		return mYearMonthDay;
	}
	public void setYearMonthDay( String yearmonthday) {
		this.mYearMonthDay = yearmonthday;
	}
	public String getDateTime() {
		return mDateTime;
	}
	public void setDateTime( String datetime) {
		this.mDateTime = datetime;
	}
	public String getDateCreated() {
		return mDateCreated;
	}

	public void setDateCreated(String datecreated) {
		this.mDateCreated = datecreated;
	}
	public String getDateModified() {
		return mDateModified;
	}
	public void setDateModified( String datemodified) {
		this.mDateModified = datemodified;
	}
	public String getAddToDbTime() {
		return mAddToDbTime;
	}
	public void setAddToDbTime( String adddbtime) {
		this.mAddToDbTime = adddbtime;
	}
	public String getColorLevel() {
		return mColorLevel;
	}
	public void setColorLevel( String colorlevel) {
		this.mColorLevel = colorlevel;
	}
	public String getLongitude() {
		return mLongitude;
	}
	public void setLongitude( String longitude) {
		this.mLongitude = longitude;
	}
	public String getLatitude() {
		return mLatitude;
	}
	public void setLatitude( String latitude) {
		this.mLatitude = latitude;
	}
	public String getLocation() {
		return mLocation;
	}
	public void setLocation( String location) {
		this.mLocation = location;
	}
	public String getOrientation() {
		return mOrientation;
	}
	public void setOrientation( String orientation) {
		this.mOrientation = orientation;
	}
	public String getProtectionStatus() {
		return mProtectionStatus;
	}
	public void setProtectionStatus( String protectionstatus) {
		this.mProtectionStatus = protectionstatus;
	}
	public String getLensInfo() {
		return mLensInfo;
	}
	public void setLensInfo( String lensinfo) {
		this.mLensInfo = lensinfo;
	}
	public String getAperture() {
		return mAperture;
	}
	public void setAperture( String aperture) {
		this.mAperture = aperture;
	}
	public String getExposure() {
		return mExposure;
	}
	public void setExposure( String exposure) {
		this.mExposure = exposure;
	}
	public String getISO() {
		return mISO;
	}
	public void setISO( String iso) {
		this.mISO = iso;
	}
	public String getMaker() {
		return mMaker;
	}
	public void setMaker( String maker) {
		this.mMaker = maker;
	}
	public String getModel() {
		return mModel;
	}
	public void setModel( String model) {
		this.mModel = model;
	}
	public String getFocalLength() {
		return mFocalLength;
	}
	public void setFocalLength( String focallength) {
		this.mFocalLength = focallength;
	}
	public String getWhiteBalance() {
		return mWhiteBalance;
	}
	public void setWhiteBalance( String whitebalance) {
		this.mWhiteBalance = whitebalance;
	}
	public String getFlashFiring() {
		return mFlashFiring;
	}
	public void setFlashFiring( String flashfiring) {
		this.mFlashFiring = flashfiring;
	}
	public String getMeteringMode() {
		return mMeteringMode;
	}
	public void setMeteringMode( String meteringmode) {
		this.mMeteringMode = meteringmode;
	}
	public String getPrefix() {
		return mPrefix;
	}
	public void setPrefix( String prefix) {
		this.mPrefix = prefix;
	}
	public String getKeywords() {
		return mKeywords;
	}
	public void setKeywords( String keywords) {
		this.mKeywords = keywords;
	}
	public String getRating() {
		return mRating;
	}
	public void setRating( String rating) {
		this.mRating = rating;
	}
	public String getMediaType() {
		return mMediaType;
	}
	public void setMediaType( String mediatype) {
		this.mMediaType = mediatype;
	}
	public String getUid() {
		return mUid;
	}
	public void setUid( String uid) {
		this.mUid = uid;
	}
	public String getImportYearMonthDay() {
		return mImportYearMonthDay;
	}
	public void setImportYearMonthDay( String importyearmonthdate) {
		this.mImportYearMonthDay = importyearmonthdate;
	}
	/**
	 * True only if setV1080P(true) was called, the value was copied from another item, or the flag
	 * arrived as 1 in a parcel.
	 */
	public boolean hasV1080P() {
		return mV1080P;
	}
	public void setV1080P( boolean v1080p) {
		this.mV1080P = v1080p;
	}
	public boolean hasV720P() {
		return mV720P;
	}
	public void setV720P( boolean v720p) {
		this.mV720P = v720p;
	}
	public boolean hasV480P() {
		return mV480P;
	}
	public void setV480P( boolean v480p) {
		this.mV480P = v480p;
	}
	public boolean hasV360P() {
		return mV360P;
	}
	public void setV360P( boolean v360p) {
		this.mV360P = v360p;
	}
	public boolean hasV240P() {
		return mV240P;
	}
	public void setV240P( boolean v240p) {
		this.mV240P = v240p;
	}
	/**
	 * Can return null, because mCode has no default value.
	 */
	public String getCode() {
		return mCode;
	}
	public void setCode( String code) {
		this.mCode = code;
	}
	public void setScanned( boolean isscanned){
		this.isScanned = isscanned;
	}
	/**
	 * Returns true for a new item, unlike the other boolean getters.
	 */
	public boolean isScanned() {

		return this.isScanned;
	}
	public void setDimension( String dimension){
		this.mDimension = dimension;
	}
	public String getDimension( ) {

		return this.mDimension;
	}

	/**
	 * Stores into mRealpath, which is a different field from path set by setPath. The two are
	 * never kept in step here.
	 */
	public void setRealPath( String path){
		this.mRealpath = path;
	}
	public String getRealPath() {

		return this.mRealpath;
	}

	public String getProjectionType() {
		return mProjectionType;
	}

	public void setProjectionType( String projectionType) {
		this.mProjectionType = projectionType;
	}
	public String getNew() {
		return mNew;
	}
	public void setNew( String new1) {
		this.mNew = new1;
	}

	public String getFolderImage() {
		return mFolderImage;
	}

	public void setFolderImage(String folder) {
		this.mFolderImage = folder;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public void setImageUrl(String url) {
		this.mImageUrl = url;
	}

	public String getImageloader_FileID() {
		return mImageloader_FileID;
	}

	public void setImageloader_FileID(String iFileID) {
		this.mImageloader_FileID = iFileID;
	}

	/**
	 * Returning 0 tells Android that the flattened form holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * The flags argument is never consulted, and every field is written unconditionally. The order
	 * below is the contract that the Parcel constructor reads back.
	 */
	@Override
	public void writeToParcel( Parcel dest, int flags) {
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
		dest.writeString(mUid);
		dest.writeString(mImportYearMonthDay);
		// Booleans are written as 1 for true and 0 for false, which matches the reader's
		// comparison against 1.
		dest.writeInt(mV1080P?1:0);
		dest.writeInt(mV720P?1:0);
		dest.writeInt(mV480P?1:0);
		dest.writeInt(mV360P?1:0);
		dest.writeInt(mV240P?1:0);
		// mCode can be null here; Parcel.writeString accepts null, and readString returns it as
		// null.
		dest.writeString(mCode);
		dest.writeString(mNew);
		dest.writeString(iAlbumCover);
		dest.writeString(mFolderImage);
		dest.writeString(mImageUrl);
		dest.writeString(mImageloader_FileID);
		dest.writeInt(isSelect?1:0);
		dest.writeInt(isLocalFile?1:0);
		dest.writeString(path);
		// pos is written with writeInt to match the readInt in the reader; writing it as a string
		// would shift every later field.
		dest.writeInt(pos);
		dest.writeInt(isScanned?1:0);
		dest.writeString(mDimension);
		dest.writeString(mRealpath);
		// mProjectionType is both the last value written and the last one read, so new fields can
		// be appended after it in both places.
		dest.writeString(mProjectionType);

	}
}
