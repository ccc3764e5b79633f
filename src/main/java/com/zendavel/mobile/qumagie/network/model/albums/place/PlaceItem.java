/*
 * Serves both as a Gson-parsed album entry and as a Room row in the PlaceAlbumList table. The tag
 * and things item classes reuse its fields and accessors through inheritance. Counts are kept as
 * strings exactly as received. The two nas columns have no SerializedName, so Gson fills them only
 * from keys spelled exactly like the field names.
 */
package com.zendavel.mobile.qumagie.network.model.albums.place;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "PlaceAlbumList")
public class PlaceItem {

    /**
     * Repeats the table name given in the Entity annotation so code can refer to it, and the two
     * must be changed together.
     */
    public static final String TableName = "PlaceAlbumList";

    @SerializedName("PhotoCount")
    private String mPhotoCount;
    @SerializedName("VideoCount")
    private String mVideoCount;
    @SerializedName("cAlbumTitle")
    private String mCAlbumTitle;
    @SerializedName("iAlbumCover")
    private String mIAlbumCover;
    /**
     * The album id is the Room primary key and starts as an empty string, so the NonNull column
     * has a value even for rows built without parsing.
     */
    @SerializedName("iPhotoAlbumId")
    @PrimaryKey
    @NonNull
    private String mIPhotoAlbumId = "";
    @SerializedName("coverType")
    private String mCoverType;

    @ColumnInfo(name = "nas_ip")
    public String nasIP;
    @ColumnInfo(name = "nas_unique_id")
    public String nasUniqueId;

    /**
     * Returns "0" instead of null when the response lacked PhotoCount, so callers can show or
     * parse a count without a null check; getVideoCount does the same for videos.
     */
    public String getPhotoCount() {
        return mPhotoCount == null ? "0" : mPhotoCount;
    }

    public void setPhotoCount(String photoCount) {
        mPhotoCount = photoCount;
    }

    public String getVideoCount() {
        return mVideoCount == null ? "0" : mVideoCount;
    }

    public void setVideoCount(String videoCount) {
        mVideoCount = videoCount;
    }

    public String getCAlbumTitle() {
        return mCAlbumTitle;
    }

    public void setCAlbumTitle(String cAlbumTitle) {
        mCAlbumTitle = cAlbumTitle;
    }

    public String getIAlbumCover() {
        return mIAlbumCover;
    }

    public void setIAlbumCover(String iAlbumCover) {
        mIAlbumCover = iAlbumCover;
    }

    public String getIPhotoAlbumId() {
        return mIPhotoAlbumId;
    }

    public void setIPhotoAlbumId(String iPhotoAlbumId) {
        mIPhotoAlbumId = iPhotoAlbumId;
    }

    public String getCoverType() {
        return mCoverType;
    }

    public void setCoverType(String coverType) {
        mCoverType = coverType;
    }
}
