/*
 * Models one shared album both as a Gson-mapped JSON object and as a Room row in the
 * ShareAlbumList table, keyed by the album id string. Gson fills the @SerializedName fields, and
 * Room stores every instance field except the cover token. The two NAS fields have no JSON key of
 * their own and get snake_case column names. The object also travels between Android components as
 * a Parcel, whose constructor and writeToParcel must list the same 29 fields in the same order.
 * Some getters normalise values as they read them: the photo and video counts turn "false" into
 * "0", and the title and album id never come back null.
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

@Entity(tableName = "ShareAlbumList")
public class ShareAlbumItem implements Parcelable {

    public static final String TableName = "ShareAlbumList";
    /**
     * Permission strings defined for albums. getPermission returns the server value as it is and
     * does not check it against these.
     */
    public static String PERMISSION_READ = "read";
    public static String PERMISSION_MANAGE = "manage";
    /**
     * Android uses this to rebuild items from a Parcel through the protected constructor and to
     * allocate typed arrays of a given size.
     */
    public static final Creator<ShareAlbumItem> CREATOR = new Creator<ShareAlbumItem>() {
        @Override
        public ShareAlbumItem createFromParcel(Parcel source) {
            return new ShareAlbumItem(source);
        }

        @Override
        public ShareAlbumItem[] newArray(int size) {
            return new ShareAlbumItem[size];
        }
    };
    @SerializedName("iPhotoAlbumId")
    @PrimaryKey
    @NonNull
    String mIPhotoAlbumId = "";

    /**
     * Counts arrive as strings. The photo and video counts may hold the text false, which their
     * getters turn into "0".
     */
    @SerializedName("AlbumCount")
    String mAlbumCount;
    @SerializedName("CacheCount")
    String mCacheCount;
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
    @SerializedName("cAlbumTitle")
    String mCAlbumTitle = "";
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
    /**
     * This is a non-null Room column, so the empty default matters when the JSON omits coverCode.
     */
    @SerializedName("coverCode")
    @NonNull
    String mCoverCode = "";
    @SerializedName("cover_token")
    @Ignore
    String mCoverToken;

    @ColumnInfo(name = "nas_unique_id")
    String nasUniqueId = "";
    @ColumnInfo(name = "nas_ip")
    String nasIP = "";

    /**
     * Room and Gson both build items through this no-argument constructor, so the field defaults
     * above apply in both paths.
     */
    public ShareAlbumItem() {
    }

    @Ignore
    protected ShareAlbumItem(Parcel in) {
        this.mAlbumCount = in.readString();
        this.mCacheCount = in.readString();
        this.mConfig = in.readString();
        this.mDateCreated = in.readString();
        this.mDateModified = in.readString();
        this.mInvalidFlag = in.readString();
        this.mLastUpdate = in.readString();
        this.mMediaType = in.readString();
        this.mPhotoCount = in.readString();
        this.mProtectionStatus = in.readString();
        this.mProtectionStatus2 = in.readString();
        this.mVideoCount = in.readString();
        this.mAlbumType = in.readString();
        this.mCAlbumTitle = in.readString();
        this.mCoverType = in.readString();
        this.mExpiration = in.readString();
        this.mExpiration_str = in.readString();
        this.mExpired = in.readString();
        this.mIAlbumCover = in.readString();
        // The album id sits twentieth in the parcel, not first, which matches its place in
        // writeToParcel.
        this.mIPhotoAlbumId = in.readString();
        this.mOwner = in.readString();
        this.mOwnerName = in.readString();
        this.mPassword = in.readString();
        this.mPermission = in.readString();
        this.mPublic = in.readString();
        this.mQts = in.readString();
        this.mShared = in.readString();
        this.mCoverCode = in.readString();
        this.mCoverToken = in.readString();
    }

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
        this.mAlbumCount = albumCount;
    }

    public String getCacheCount() {
        return mCacheCount;
    }

    public void setCacheCount(String cacheCount) {
        this.mCacheCount = cacheCount;
    }

    public String getConfig() {
        return mConfig;
    }

    public void setConfig(String config) {
        this.mConfig = config;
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

    /**
     * This setter is paired with getDateModified, and both work on mDateModified, which is also
     * public.
     */
    public void setDataModified(String dataModified) {
        this.mDateModified = dataModified;
    }

    public String getInvalidFlag() {
        return mInvalidFlag;
    }

    public void setInvalidFlag(String invalidFlag) {
        this.mInvalidFlag = invalidFlag;
    }

    public String getLastUpdate() {
        return mLastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.mLastUpdate = lastUpdate;
    }

    public String getMediaType() {
        return mMediaType;
    }

    public void setMediaType(String mediaType) {
        this.mMediaType = mediaType;
    }

    /**
     * Rewrites the stored value as it reads it: a JSON false becomes "0", so after the first call
     * the field itself holds "0". Null and other strings pass through unchanged; for example, "12"
     * stays "12".
     */
    public String getPhotoCount() {

        if ("false".equals(mPhotoCount)) {
            mPhotoCount = "0";
        }
        return mPhotoCount;
    }

    public void setPhotoCount(String photoCount) {
        this.mPhotoCount = photoCount;
    }

    public String getProtectionStatus() {
        return mProtectionStatus;
    }

    public void setProtectionStatus(String protectionStatus) {
        this.mProtectionStatus = protectionStatus;
    }

    public String getProtectionStatus2() {
        return mProtectionStatus2;
    }

    public void setProtectionStatus2(String protectionStatus2) {
        this.mProtectionStatus2 = protectionStatus2;
    }

    /**
     * Follows the same rule as getPhotoCount: "false" is replaced in the field by "0" and then
     * returned.
     */
    public String getVideoCount() {
        if ("false".equals(mVideoCount)) {
            mVideoCount = "0";
        }
        return mVideoCount;
    }

    public void setVideoCount(String videoCount) {
        this.mVideoCount = videoCount;
    }

    public String getAlbumType() {
        return mAlbumType;
    }

    public void setAlbumType(String albumType) {
        this.mAlbumType = albumType;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a null title from the JSON or the parcel
     * is returned as "". The field itself stays null.
     */
    public String getCAlbumTitle() {
        if (TextUtils.isEmpty(mCAlbumTitle))
            return "";
        return mCAlbumTitle;
    }

    public void setCAlbumTitle(String CAlbumTitle) {
        this.mCAlbumTitle = CAlbumTitle;
    }

    public String getCoverType() {
        return mCoverType;
    }

    public void setCoverType(String coverType) {
        this.mCoverType = coverType;
    }

    public String getExpiration() {
        return mExpiration;
    }

    public void setExpiration(String expiration) {
        this.mExpiration = expiration;
    }

    public String getExpiration_str() {
        return mExpiration_str;
    }

    public void setExpiration_str(String expiration_str) {
        this.mExpiration_str = expiration_str;
    }

    public String getExpired() {
        return mExpired;
    }

    public void setExpired(String expired) {
        this.mExpired = expired;
    }

    public String getIAlbumCover() {
        return mIAlbumCover;
    }

    public void setIAlbumCover(String IAlbumCover) {
        this.mIAlbumCover = IAlbumCover;
    }

    /**
     * Like getCAlbumTitle, this never returns null: a null id reads as "", and the field is left
     * as it is.
     */
    public String getIPhotoAlbumId() {
        if (TextUtils.isEmpty(mIPhotoAlbumId))
            return "";
        return mIPhotoAlbumId;
    }

    public void setIPhotoAlbumId(String IPhotoAlbumId) {
        this.mIPhotoAlbumId = IPhotoAlbumId;
    }

    public String getOwner() {
        return mOwner;
    }

    public void setOwner(String owner) {
        this.mOwner = owner;
    }

    public String getOwnerName() {
        return mOwnerName;
    }

    public void setOwnerName(String ownerName) {
        this.mOwnerName = ownerName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public String getPermission() {
        return mPermission;
    }

    public void setPermission(String permission) {
        this.mPermission = permission;
    }

    public String getPublic() {
        return mPublic;
    }

    public void setPublic(String aPublic) {
        this.mPublic = aPublic;
    }

    public String getQts() {
        return mQts;
    }

    public void setQts(String qts) {
        this.mQts = qts;
    }

    public String getShared() {
        return mShared;
    }

    public void setShared(String shared) {
        this.mShared = shared;
    }

    public String getCoverCode() {
        return mCoverCode;
    }

    public void setCoverCode(String mCoverCode) {
        this.mCoverCode = mCoverCode;
    }

    public String getCoverToken() {
        return this.mCoverToken;
    }

    public void setCoverToken(String coverToken) {
        this.mCoverToken = coverToken;
    }

    /**
     * Writes the 29 mapped fields in the order the Parcel constructor reads them. writeString
     * accepts null, which reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mAlbumCount);
        dest.writeString(this.mCacheCount);
        dest.writeString(this.mConfig);
        dest.writeString(this.mDateCreated);
        dest.writeString(this.mDateModified);
        dest.writeString(this.mInvalidFlag);
        dest.writeString(this.mLastUpdate);
        dest.writeString(this.mMediaType);
        dest.writeString(this.mPhotoCount);
        dest.writeString(this.mProtectionStatus);
        dest.writeString(this.mProtectionStatus2);
        dest.writeString(this.mVideoCount);
        dest.writeString(this.mAlbumType);
        dest.writeString(this.mCAlbumTitle);
        dest.writeString(this.mCoverType);
        dest.writeString(this.mExpiration);
        dest.writeString(this.mExpiration_str);
        dest.writeString(this.mExpired);
        dest.writeString(this.mIAlbumCover);
        dest.writeString(this.mIPhotoAlbumId);
        dest.writeString(this.mOwner);
        dest.writeString(this.mOwnerName);
        dest.writeString(this.mPassword);
        dest.writeString(this.mPermission);
        dest.writeString(this.mPublic);
        dest.writeString(this.mQts);
        dest.writeString(this.mShared);
        dest.writeString(this.mCoverCode);
        dest.writeString(this.mCoverToken);
    }

    /**
     * Returns zero because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
