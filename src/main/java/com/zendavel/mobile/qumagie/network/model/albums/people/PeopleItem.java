/*
 * Model of one people album, filled by Gson from a PeopleDataList entry and stored by Room in the
 * PeopleAlbumList table, keyed by the album id. The NAS address and unique id columns are public
 * fields with no accessors, set directly by callers. Selection and new flags default to false and
 * are changed only through their setters.
 */
package com.zendavel.mobile.qumagie.network.model.albums.people;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "PeopleAlbumList")
public class PeopleItem {
    /**
     * The Gson key is lower-case cacheCount, unlike the PhotoCount and VideoCount keys.
     */
    @SerializedName("cacheCount")
    int mCacheCount;

    /**
     * Gson reads this from a key named cAlbumTitle, while Room stores it in the column
     * mCAlbumTitle.
     */
    @ColumnInfo(name = "mCAlbumTitle")
    public String cAlbumTitle;
    /**
     * Static, so neither Room nor Gson treats it as data; it must match the tableName in the
     * Entity annotation.
     */
    public static final String TableName = "PeopleAlbumList";

    @SerializedName("Name")
    String mName;

    @SerializedName("FaceId")
    String mFaceId;

    @SerializedName("suggested_name")
    String mSuggestedName;

    @SerializedName("coverHeight")
    String mCoverHeight;

    @SerializedName("coverWidth")
    String mCoverWidth;

    @SerializedName("iAlbumCover")
    String mAlbumCover;

    @SerializedName("iFaceCover")
    String mFaceCover;

    /**
     * PhotoCount is a string while VideoCount is an int, so the two counts need different
     * handling.
     */
    @SerializedName("PhotoCount")
    String mPhotoCount;

    @SerializedName("VideoCount")
    int mVideoCount;


    /**
     * Starts as empty so the NonNull primary key holds before an id is set; items that still carry
     * the empty id share one key.
     */
    @ColumnInfo(name = "mIPhotoAlbumId")
    @PrimaryKey
    @NonNull
    public String iPhotoAlbumId = "";
    /**
     * The Gson key is nasIP, while Room uses the column nas_ip.
     */
    @ColumnInfo(name = "nas_ip")
    public String nasIP;
    @ColumnInfo(name = "nas_unique_id")
    public String nasUniqueId;

    boolean mSelected = false;
    boolean mNew = false;

    public String getPhotoCount() {
        return mPhotoCount;
    }

    public void setPhotoCount(String photoCount) {
        mPhotoCount = photoCount;
    }

    public int getVideoCount() {
        return mVideoCount;
    }

    public void setVideoCount(int videoCount) {
        mVideoCount = videoCount;
    }

    public String getAlbumTitle() {
        return cAlbumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        cAlbumTitle = albumTitle;
    }

    public int getCacheCount() {
        return mCacheCount;
    }

    public void setCacheCount(int cacheCount) {
        mCacheCount = cacheCount;
    }

    public String getCoverHeight() {
        return mCoverHeight;
    }

    public void setCoverHeight(String coverHeight) {
        mCoverHeight = coverHeight;
    }

    public String getCoverWidth() {
        return mCoverWidth;
    }

    public void setCoverWidth(String coverWidth) {
        mCoverWidth = coverWidth;
    }

    public String getAlbumCover() {
        return mAlbumCover;
    }

    public void setAlbumCover(String albumCover) {
        mAlbumCover = albumCover;
    }

    public String getFaceCover() {
        return mFaceCover;
    }

    public void setFaceCover(String faceCover) {
        mFaceCover = faceCover;
    }

    public String getPhotoAlbumId() {
        return iPhotoAlbumId;
    }

    public void setPhotoAlbumId(String photoAlbumId) {
        iPhotoAlbumId = photoAlbumId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getSuggestedName() {
        return mSuggestedName;
    }

    public void setSuggestedName(String suggestedName) {
        mSuggestedName = suggestedName;
    }

    /**
     * Returns the primitive flag boxed; setSelected unboxes its argument, so passing null throws
     * NullPointerException.
     */
    public Boolean getSelected() {
        return mSelected;
    }

    public void setSelected(Boolean selected) {
        mSelected = selected;
    }

    public boolean isNew() {
        return mNew;
    }

    public void setNew(boolean aNew) {
        mNew = aNew;
    }

    public String getFaceId() {
        return mFaceId;
    }

    public void setFaceId(String faceId) {
        mFaceId = faceId;
    }

}
