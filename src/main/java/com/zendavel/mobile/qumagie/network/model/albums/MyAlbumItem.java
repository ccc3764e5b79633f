/*
 * Describes one album both as a Gson-parsed response object and as a Room row in the MyAlbumList
 * table, and it can be passed between Android components as a Parcelable. Most values arrive as
 * strings and are stored as received. The count getters turn the literal "false" into "0", and the
 * title and id getters turn null into an empty string. Fields marked @Ignore live only in memory
 * and in the parcel, never in the table. writeToParcel and the Parcel constructor must keep one
 * shared field order.
 */
package com.zendavel.mobile.qumagie.network.model.albums;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "MyAlbumList")
public class MyAlbumItem implements Parcelable {

    public final static String TableName = "MyAlbumList";

    public static String PERMISSION_READ = "read";

    public static String PERMISSION_MANAGE = "manage";

    @SerializedName("iPhotoAlbumId")
    @PrimaryKey
    @NonNull
    String mIPhotoAlbumId = "";

    @ColumnInfo(name = "nas_unique_id")
    String nasUniqueId = "";

    @ColumnInfo(name = "nas_ip")
    String nasIP = "";

    @SerializedName("cAlbumTitle")
    String mCAlbumTitle = "";

    /**
     * Counts, dates and flags stay as the strings the response sent; nothing here converts them to
     * numbers, so callers parse them themselves.
     */
    @SerializedName("AlbumCount")
    String mAlbumCount;

    @SerializedName("CacheCount")
    String mCacheCount;

    /**
     * Fields given an initial "" keep it when the response omits their key, because Gson creates
     * the object through the public no-argument constructor. Fields without an initial value, such
     * as mAlbumCount, stay null instead.
     */
    @SerializedName("Config")
    String mConfig = "";

    @SerializedName("DateCreated")
    String mDateCreated;

    @SerializedName("DateModified")
    public String mDateModified;

    @SerializedName("InvalidFlag")
    String mInvalidFlag;

    @SerializedName("LastUpdate")
    String mLastUpdate;

    @SerializedName("MediaType")
    String mMediaType;

    @SerializedName("PhotoCount")
    String mPhotoCount;

    @SerializedName("ProtectionStatus")
    String mProtectionStatus = "";

    @SerializedName("ProtectionStatus2")
    String mProtectionStatus2;

    @SerializedName("VideoCount")
    String mVideoCount;

    @SerializedName("albumType")
    String mAlbumType = "";

    @SerializedName("coverType")
    String mCoverType;

    @SerializedName("expiration")
    String mExpiration;

    @SerializedName("expiration_str")
    String mExpiration_str;

    @SerializedName("expired")
    String mExpired = "";

    @SerializedName("iAlbumCover")
    String mIAlbumCover;

    @SerializedName("owner")
    String mOwner = "";

    @SerializedName("ownerName")
    String mOwnerName;

    @SerializedName("password")
    String mPassword = "";

    @SerializedName("permission")
    String mPermission;

    @SerializedName("public")
    String mPublic = "";

    @SerializedName("qts")
    String mQts = "";

    @SerializedName("shared")
    String mShared = "";

    @SerializedName("coverCode")
    @NonNull
    String mCoverCode = "";

    @SerializedName("cover_token")
    @Ignore
    String mCoverToken;

    /**
     * The upload flag is text, not a boolean, and defaults to the string "false".
     */
    @SerializedName("upload")
    @Ignore
    String mUpload = "false";

    @SerializedName("upload_dir")
    @Ignore
    String mUploadDir = "";

    /**
     * These three sizes start at -1 and keep that value when the response omits their keys; the
     * parcel writes and reads them as longs.
     */
    @SerializedName("upload_max_size")
    @Ignore
    long mUploadMaxSize = -1;

    @SerializedName("upload_quota")
    @Ignore
    long mUploadQuota = -1;

    @SerializedName("upload_used_quota")
    @Ignore
    long mUploadUsedQuota = -1;

    public String getNasIP() {
        return nasIP;
    }

    public void setNasIP(String nasIP) {
        this.nasIP = nasIP;
    }

    public String getNasUniqueId() {
        return nasUniqueId;
    }

    public void setNasUniqueId(String nasUniqueId) {
        this.nasUniqueId = nasUniqueId;
    }

    public String getAlbumCount() {
        return mAlbumCount;
    }

    public void setAlbumCount(String albumCount) {
        mAlbumCount = albumCount;
    }

    public String getCacheCount() {
        return mCacheCount;
    }

    public void setCacheCount(String cacheCount) {
        mCacheCount = cacheCount;
    }

    public String getConfig() {
        return mConfig;
    }

    public void setConfig(String config) {
        mConfig = config;
    }

    public String getDateCreated() {
        return mDateCreated;
    }

    public void setDateCreated(String dateCreated) {
        mDateCreated = dateCreated;
    }

    public String getDateModified() {
        return mDateModified;
    }

    public void setDataModified(String dateModified) {
        mDateModified = dateModified;
    }

    public String getInvalidFlag() {
        return mInvalidFlag;
    }

    public void setInvalidFlag(String invalidFlag) {
        mInvalidFlag = invalidFlag;
    }

    public String getLastUpdate() {
        return mLastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        mLastUpdate = lastUpdate;
    }

    public String getMediaType() {
        return mMediaType;
    }

    public void setMediaType(String mediaType) {
        mMediaType = mediaType;
    }

    /**
     * Normalises the text "false" to "0" and stores it back, so the first call rewrites the field:
     * "false" becomes "0", "12" stays "12", and null is returned as null.
     */
    public String getPhotoCount() {
        if ("false".equals(mPhotoCount)) {
            mPhotoCount = "0";
        }
        return mPhotoCount;
    }

    public void setPhotoCount(String photoCount) {
        mPhotoCount = photoCount;
    }

    public String getProtectionStatus() {
        return mProtectionStatus;
    }

    public void setProtectionStatus(String protectionStatus) {
        mProtectionStatus = protectionStatus;
    }

    public String getProtectionStatus2() {
        return mProtectionStatus2;
    }

    public void setProtectionStatus2(String protectionStatus2) {
        mProtectionStatus2 = protectionStatus2;
    }

    /**
     * Same rule as getPhotoCount: a stored "false" is replaced with "0" before returning, and
     * other values, null included, come back unchanged.
     */
    public String getVideoCount() {
        if ("false".equals(mVideoCount)) {
            mVideoCount = "0";
        }
        return mVideoCount;
    }

    public void setVideoCount(String videoCount) {
        mVideoCount = videoCount;
    }

    public String getAlbumType() {
        return mAlbumType;
    }

    public void setAlbumType(String albumType) {
        mAlbumType = albumType;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a null title reaches callers as "" while the
     * field itself stays null.
     */
    public String getCAlbumTitle() {
        if (TextUtils.isEmpty(mCAlbumTitle)) {
            return "";
        } else {
            return mCAlbumTitle;
        }
    }

    public void setCAlbumTitle(String cAlbumTitle) {
        mCAlbumTitle = cAlbumTitle;
    }

    public String getCoverType() {
        return mCoverType;
    }

    public void setCoverType(String coverType) {
        mCoverType = coverType;
    }

    public String getExpiration() {
        return mExpiration;
    }

    public void setExpiration(String expiration) {
        mExpiration = expiration;
    }

    public String getExpiration_str() {
        return mExpiration_str;
    }

    public void setExpiration_str(String expiration_str) {
        mExpiration_str = expiration_str;
    }

    public String getExpired() {
        return mExpired;
    }

    public void setExpired(String expired) {
        mExpired = expired;
    }

    public String getIAlbumCover() {
        return mIAlbumCover;
    }

    public void setIAlbumCover(String iAlbumCover) {
        mIAlbumCover = iAlbumCover;
    }

    /**
     * Null and empty ids both return "", matching the field default. The field is left untouched,
     * so a null passed to the setter stays null inside.
     */
    public String getIPhotoAlbumId() {

        if (TextUtils.isEmpty(mIPhotoAlbumId)) {
            return "";
        } else {
            return mIPhotoAlbumId;
        }
    }

    public void setIPhotoAlbumId(String iPhotoAlbumId) {
        mIPhotoAlbumId = iPhotoAlbumId;
    }

    public String getOwner() {
        return mOwner;
    }

    public void setOwner(String owner) {
        mOwner = owner;
    }

    public String getOwnerName() {
        return mOwnerName;
    }

    public void setOwnerName(String ownerName) {
        mOwnerName = ownerName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getPermission() {
        return mPermission;
    }

    public void setPermission(String permission) {
        mPermission = permission;
    }

    public String getPublic() {
        return mPublic;
    }

    public void setPublic(String pPublic) {
        mPublic = pPublic;
    }

    public String getQts() {
        return mQts;
    }

    public void setQts(String qts) {
        mQts = qts;
    }

    public String getShared() {
        return mShared;
    }

    public void setShared(String shared) {
        mShared = shared;
    }

    public String getCoverCode() {
        return mCoverCode;
    }

    public void setCoverCode(String mCoverCode) {
        this.mCoverCode = mCoverCode;
    }

    public String getCoverToken() {
        return mCoverToken;
    }

    public void setCoverToken(String coverToken) {
        mCoverToken = coverToken;
    }

    /**
     * Returns the text flag as stored, so callers compare strings such as "false" rather than
     * reading a boolean.
     */
    public String getUpload() {
        return mUpload;
    }

    public void setUpload(String upload) {
        mUpload = upload;
    }

    public String getUploadDir() {
        return mUploadDir;
    }

    public void setUploadDir(String uploadDir) {
        mUploadDir = uploadDir;
    }

    public long getUploadMaxSize() {
        return mUploadMaxSize;
    }

    public void setUploadMaxSize(long uploadMaxSize) {
        mUploadMaxSize = uploadMaxSize;
    }

    public long getUploadQuota() {
        return mUploadQuota;
    }

    public void setUploadQuota(long uploadQuota) {
        mUploadQuota = uploadQuota;
    }

    public long getUploadUsedQuota() {
        return mUploadUsedQuota;
    }

    public void setUploadUsedQuota(long uploadUsedQuota) {
        mUploadUsedQuota = uploadUsedQuota;
    }

    /**
     * Writes the fields in one fixed order that the Parcel constructor reads back position by
     * position. Adding, removing or reordering an entry on one side without the other shifts every
     * later value into the wrong field. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(mAlbumCount);

        parcel.writeString(mCacheCount);

        parcel.writeString(mConfig);

        parcel.writeString(mDateCreated);

        parcel.writeString(mDateModified);

        parcel.writeString(mInvalidFlag);

        parcel.writeString(mLastUpdate);

        parcel.writeString(mMediaType);

        parcel.writeString(mPhotoCount);

        parcel.writeString(mProtectionStatus);

        parcel.writeString(mProtectionStatus2);

        parcel.writeString(mVideoCount);

        parcel.writeString(mAlbumType);

        parcel.writeString(mCAlbumTitle);

        parcel.writeString(mCoverType);

        parcel.writeString(mExpiration);

        parcel.writeString(mExpiration_str);

        parcel.writeString(mExpired);

        parcel.writeString(mIAlbumCover);

        parcel.writeString(mIPhotoAlbumId);

        parcel.writeString(mOwner);

        parcel.writeString(mOwnerName);

        parcel.writeString(mPassword);

        parcel.writeString(mPermission);

        parcel.writeString(mPublic);

        parcel.writeString(mQts);

        parcel.writeString(mShared);

        parcel.writeString(mCoverCode);

        parcel.writeString(mUpload);

        parcel.writeString(mUploadDir);

        // The three upload sizes go in as longs between the strings, so the constructor must read
        // them with readLong at the same position.
        parcel.writeLong(mUploadMaxSize);

        parcel.writeLong(mUploadQuota);

        parcel.writeLong(mUploadUsedQuota);

        // mCoverToken is written last, after the longs, and the constructor reads it last as well.
        parcel.writeString(mCoverToken);
    }

    @Override
    public int describeContents() {
        // Zero, because nothing written here is a file descriptor.
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild an item through the Parcel constructor, and
     * newArray to size arrays of items when unparcelling.
     */
    public static final Parcelable.Creator<MyAlbumItem> CREATOR = new Parcelable.Creator<MyAlbumItem>() {

        @Override
        public MyAlbumItem createFromParcel(Parcel parcel) {
            return new MyAlbumItem(parcel);
        }

        @Override
        public MyAlbumItem[] newArray(int size) {
            return new MyAlbumItem[size];
        }
    };

    @Ignore
    protected MyAlbumItem(Parcel in) {
        mAlbumCount = in.readString();
        mCacheCount = in.readString();
        mConfig = in.readString();
        mDateCreated = in.readString();
        mDateModified = in.readString();
        mInvalidFlag = in.readString();
        mLastUpdate = in.readString();
        mMediaType = in.readString();
        mPhotoCount = in.readString();
        mProtectionStatus = in.readString();
        mProtectionStatus2 = in.readString();
        mVideoCount = in.readString();
        mAlbumType = in.readString();
        mCAlbumTitle = in.readString();
        mCoverType = in.readString();
        mExpiration = in.readString();
        mExpiration_str = in.readString();
        mExpired = in.readString();
        mIAlbumCover = in.readString();
        mIPhotoAlbumId = in.readString();
        mOwner = in.readString();
        mOwnerName = in.readString();
        mPassword = in.readString();
        mPermission = in.readString();
        mPublic = in.readString();
        mQts = in.readString();
        mShared = in.readString();
        mCoverCode = in.readString();
        mUpload = in.readString();
        mUploadDir = in.readString();
        mUploadMaxSize = in.readLong();
        mUploadQuota = in.readLong();
        mUploadUsedQuota = in.readLong();
        mCoverToken = in.readString();
    }

    public MyAlbumItem() {

    }

    /**
     * Copies a ShareAlbumItem field by field, reading its fields directly, so null values carry
     * over without the getters' normalising. The upload fields are not copied and keep their
     * defaults of "false", "" and -1. A null argument throws NullPointerException on the first
     * read.
     */
    @Ignore
    public MyAlbumItem(ShareAlbumItem shareAlbumItem) {

        this.mIPhotoAlbumId = shareAlbumItem.mIPhotoAlbumId;

        this.nasUniqueId = shareAlbumItem.nasUniqueId;

        this.nasIP = shareAlbumItem.nasIP;

        this.mCAlbumTitle = shareAlbumItem.mCAlbumTitle;

        this.mAlbumCount = shareAlbumItem.mAlbumCount;

        this.mCacheCount = shareAlbumItem.mCacheCount;

        this.mConfig = shareAlbumItem.mConfig;

        this.mDateCreated = shareAlbumItem.mDateCreated;

        this.mDateModified = shareAlbumItem.mDateModified;

        this.mInvalidFlag = shareAlbumItem.mInvalidFlag;

        this.mLastUpdate = shareAlbumItem.mLastUpdate;

        this.mMediaType = shareAlbumItem.mMediaType;

        this.mPhotoCount = shareAlbumItem.mPhotoCount;

        this.mProtectionStatus = shareAlbumItem.mProtectionStatus;

        this.mProtectionStatus2 = shareAlbumItem.mProtectionStatus2;

        this.mVideoCount = shareAlbumItem.mVideoCount;

        this.mAlbumType = shareAlbumItem.mAlbumType;

        this.mCoverType = shareAlbumItem.mCoverType;

        this.mExpiration = shareAlbumItem.mExpiration;

        this.mExpiration_str = shareAlbumItem.mExpiration_str;

        this.mExpired = shareAlbumItem.mExpired;

        this.mIAlbumCover = shareAlbumItem.mIAlbumCover;

        this.mOwner = shareAlbumItem.mOwner;

        this.mOwnerName = shareAlbumItem.mOwnerName;

        this.mPassword = shareAlbumItem.mPassword;

        this.mPermission = shareAlbumItem.mPermission;

        this.mPublic = shareAlbumItem.mPublic;

        this.mQts = shareAlbumItem.mQts;

        this.mShared = shareAlbumItem.mShared;

        this.mCoverCode = shareAlbumItem.mCoverCode;

        this.mCoverToken = shareAlbumItem.mCoverToken;

    }

}
