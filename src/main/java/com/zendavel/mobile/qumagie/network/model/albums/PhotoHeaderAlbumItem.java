/*
 * Holds one album header entry that Gson reads from the JSON keys id, MediaType and LastUpdate.
 * Android can pass it between components as a Parcel, which writes and reads the three strings in
 * one fixed order.
 */
package com.zendavel.mobile.qumagie.network.model.albums;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PhotoHeaderAlbumItem implements Parcelable {

    public static final Creator<PhotoHeaderAlbumItem> CREATOR = new Creator<PhotoHeaderAlbumItem>() {
        @Override
        public PhotoHeaderAlbumItem createFromParcel(Parcel source) {
            return new PhotoHeaderAlbumItem(source);
        }

        @Override
        public PhotoHeaderAlbumItem[] newArray(int size) {
            return new PhotoHeaderAlbumItem[size];
        }
    };
    /**
     * The empty-string defaults stay when the JSON has no such key, because Gson builds the object
     * through the no-argument constructor. An explicit JSON null still sets the field to null.
     */
    @SerializedName("id")
    String mID = "";
    @SerializedName("MediaType")
    String mMediaType = "";
    @SerializedName("LastUpdate")
    String mLastUpdate;

    public PhotoHeaderAlbumItem() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them. A field written as null comes back
     * as null, not as the empty default.
     */
    protected PhotoHeaderAlbumItem(Parcel in) {
        this.mID = in.readString();
        this.mMediaType = in.readString();
        this.mLastUpdate = in.readString();
    }

    public String getID() {
        return mID;
    }

    public void setID(String ID) {
        this.mID = ID;
    }

    public String getMediaType() {
        return mMediaType;
    }

    public void setMediaType(String mediaType) {
        this.mMediaType = mediaType;
    }

    public String getLastUpdate() {
        return mLastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.mLastUpdate = lastUpdate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mID);
        dest.writeString(this.mMediaType);
        dest.writeString(this.mLastUpdate);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
