/*
 * Parcelable holder for one device media entry, which the type constants mark as an album, a photo
 * or a video. It carries identifiers, paths, media metadata, selection state and transfer state.
 * String setters replace null or empty input with a default, so a value set through them is never
 * null. writeToParcel, the Parcel constructor and readFromParcel share one fixed order for the 23
 * fields, so adding or moving a field means changing all three together.
 */
package com.lanmetro.common.library.database.data;

import android.os.Parcel;
import android.os.Parcelable;

public class QCL_DeviceAlbumItem implements Parcelable {
	/**
	 * Values for itemType. A new instance has itemType 0, the album value, because the field has
	 * no initializer.
	 */
	public static final int ITEM_TYPE_ALBUM = 0;
	public static final int ITEM_TYPE_PHOTO = 1;
	public static final int ITEM_TYPE_VIDEO = 2;

	/**
	 * Values for folderType, which starts as FOLDER_TYPE_INTERNAL.
	 */
	public static final int FOLDER_TYPE_INTERNAL = 0;
	public static final int FOLDER_TYPE_SDCARD = 1;

	private String albumName;
	private String bucketId;
	private String albumId;
	private String dbId;
	private boolean select = false;
	private String fullPath = "";
	private String prefix = "";
	private int mTransferStatus = 0;
	private int count = 0;
	private String thumbnailPath = "";
	private int itemType;
	private String date = "";
	private String mimeType = "";
	private String height = "";
	private String width = "";
	private int orientation = 0;
	private String duration = "";
	private String dateTaken = "";
	private int albumPhotoCount = 0;
	private int albumVideoCount = 0;
	private long size = 0;
	private int folderType = FOLDER_TYPE_INTERNAL;
	private String rootPath = "";

	/**
	 * The four id strings have no field initializers, so they are set to "" here to keep them
	 * non-null.
	 */
	public QCL_DeviceAlbumItem() {
		albumName = "";
		bucketId = "";
		albumId = "";
		dbId = "";

	}
	/**
	 * Clears the item for reuse and sets itemType back to ITEM_TYPE_ALBUM. It leaves prefix,
	 * transfer status, orientation, duration, dateTaken, both album counts and size as they were.
	 */
	public void reset(){
		albumName = "";
		bucketId = "";
		albumId = "";
		dbId = "";
		this.fullPath = "";
		this.count = 0;
		this.thumbnailPath = "";
		this.itemType = ITEM_TYPE_ALBUM;
		this.date = "";
		this.mimeType = "";
		this.height = "";
		this.width = "";
		this.folderType = FOLDER_TYPE_INTERNAL;
		setSelect(false);
		this.rootPath = "";

	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = validateStringValue(albumName, "");
	}

	public String getBucketId() {
		return bucketId;
	}

	public void setBucketId(String bucketId) {
		this.bucketId = validateStringValue(bucketId, "");
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = validateStringValue(albumId, "");
	}

	public String getDbId() {
		return dbId;
	}

	public void setDbId(String dbId) {
		this.dbId = validateStringValue(dbId, "");
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public String getFullPath() {
		return fullPath;
	}

	public void setFullPath(String fullPath) {
		this.fullPath = validateStringValue(fullPath, "");
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = validateIntValue(count, 0);
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = validateStringValue(thumbnailPath, "");
	}

	public int getItemType() {
		return itemType;
	}

	/**
	 * Stored as given, with no check against the ITEM_TYPE constants.
	 */
	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = validateStringValue(date, "");
	}

	public void setTransferStatus(int TransferStatus) {
		this.mTransferStatus = validateIntValue(TransferStatus, 0);
	}

	public int getTransferStatus() {
		return this.mTransferStatus;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = validateStringValue(mimeType, "");
	}

	public String getHeight() {
		return height;
	}

	/**
	 * Height, width and duration default to "0" instead of "" when the input is null or empty; for
	 * example, setWidth("") stores "0".
	 */
	public void setHeight(String height) {
		this.height = validateStringValue(height, "0");
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = validateStringValue(width, "0");
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = validateStringValue(prefix, "");
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = validateIntValue(orientation, 0);
	}

	public int getFolderType() {
		return folderType;
	}

	/**
	 * The value is stored as given, so a value other than the two FOLDER_TYPE constants is kept.
	 */
	public void setFolderType(int folderType) {
		this.folderType = validateIntValue(folderType, 0);
	}

	public String getRootPath() {
		return rootPath;
	}

	public void setRootPath(String rootPath) {
		this.rootPath = validateStringValue(rootPath, "");
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = validateStringValue(duration, "0");
	}

	public String getDateTaken() {
		return dateTaken;
	}

	public void setDateTaken(String dateTaken) {
		this.dateTaken = validateStringValue(dateTaken, "");
	}
	//Member variable: Album
	public int getAlbumPhotoCount() {
		return albumPhotoCount;
	}

	public void setAlbumPhotoCount(int albumPhotoCount) {
		this.albumPhotoCount = validateIntValue(albumPhotoCount, 0);
	}

	public int getAlbumVideoCount() {
		return albumVideoCount;
	}

	public void setAlbumVideoCount(int albumVideoCount) {
		this.albumVideoCount = validateIntValue(albumVideoCount, 0);
	}

	/**
	 * Returns defaultValue for null or "" and returns the input otherwise. Whitespace-only text
	 * such as " " is kept.
	 */
	private String validateStringValue(String value, String defaultValue) {
		if (value == null || value.isEmpty()) {
			return defaultValue;
		}
		return value;
	}

	/**
	 * Returns defaultValue only for a null Integer. The int setters pass boxed primitives, so
	 * their values are stored as given; for example, setCount(-1) keeps -1.
	 */
	private int validateIntValue(Integer value, int defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		return value;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them, since a mismatch in order
	 * or type would shift every later field. Strings are taken as the parcel holds them, without
	 * the setters' defaults.
	 */
	protected QCL_DeviceAlbumItem(Parcel in) {
		albumName 		 	= in.readString();
		bucketId 		 	= in.readString();
		albumId 		 	= in.readString();
		dbId 			 	= in.readString();
		// select travels as one byte: 1 for true and 0 for false.
		select 			 	= in.readByte() != 0;
		fullPath 		 	= in.readString();
		prefix 			 	= in.readString();
		mTransferStatus 	= in.readInt();
		count 			 	= in.readInt();
		thumbnailPath 	 	= in.readString();
		date 			 	= in.readString();
		mimeType 		 	= in.readString();
		height 			 	= in.readString();
		width 			 	= in.readString();
		orientation 	 	= in.readInt();
		duration         	= in.readString();
		dateTaken        	= in.readString();
		albumPhotoCount  	= in.readInt();
		albumVideoCount  	= in.readInt();
		itemType 			= in.readInt();
		folderType 			= in.readInt();
		rootPath            = in.readString();
		size             	= in.readLong();

	}

	/**
	 * Lets Android rebuild items, and arrays of items, from a Parcel. createFromParcel delegates
	 * to the Parcel constructor.
	 */
	public static final Creator<QCL_DeviceAlbumItem> CREATOR = new Creator<QCL_DeviceAlbumItem>() {
		@Override
		public QCL_DeviceAlbumItem createFromParcel(Parcel in) {
			return new QCL_DeviceAlbumItem(in);
		}

		@Override
		public QCL_DeviceAlbumItem[] newArray(int size) {
			return new QCL_DeviceAlbumItem[size];
		}
	};

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	/**
	 * 0 means the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes all 23 fields in the order that the Parcel constructor and readFromParcel read them.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(albumName);
		parcel.writeString(bucketId);
		parcel.writeString(albumId);
		parcel.writeString(dbId);
		parcel.writeByte((byte) (select? 1 : 0));
		parcel.writeString(fullPath);
		parcel.writeString(prefix);
		parcel.writeInt(mTransferStatus);
		parcel.writeInt(count);
		parcel.writeString(thumbnailPath);
		parcel.writeString(date);
		parcel.writeString(mimeType);
		parcel.writeString(height);
		parcel.writeString(width);
		parcel.writeInt(orientation);
		parcel.writeString(duration);
		parcel.writeString(dateTaken);
		parcel.writeInt(albumPhotoCount);
		parcel.writeInt(albumVideoCount);
		parcel.writeInt(itemType);
		parcel.writeInt(folderType);
		parcel.writeString(rootPath);
		parcel.writeLong(size);

	}

	/**
	 * Repopulates this existing instance from a parcel in the same order as the Parcel
	 * constructor, overwriting every field, including those that reset leaves alone.
	 */
	public void readFromParcel(Parcel parcel) {
		albumName 		 	= parcel.readString();
		bucketId 		 	= parcel.readString();
		albumId 		 	= parcel.readString();
		dbId 			 	= parcel.readString();
		select			 	= parcel.readByte() != 0;
		fullPath 		 	= parcel.readString();
		prefix 			 	= parcel.readString();
		mTransferStatus 	= parcel.readInt();
		count 			 	= parcel.readInt();
		thumbnailPath 	 	= parcel.readString();
		date 			 	= parcel.readString();
		mimeType 		 	= parcel.readString();
		height 			 	= parcel.readString();
		width 			 	= parcel.readString();
		orientation 	 	= parcel.readInt();
		duration         	= parcel.readString();
		dateTaken        	= parcel.readString();
		albumPhotoCount  	= parcel.readInt();
		albumVideoCount  	= parcel.readInt();
		itemType 			= parcel.readInt();
		folderType 			= parcel.readInt();
		rootPath            = parcel.readString();
		size             	= parcel.readLong();
	}

}
