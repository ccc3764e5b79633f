/*
 * Holds a response whose data array lists PhotoHeaderAlbumDataList wrappers, alongside an int
 * status and a string timestamp read by Gson.
 */
package com.zendavel.mobile.qumagie.network.model.albums;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PhotoHeaderAlbumCover {



    /**
     * Starts empty, so a response without a data key leaves an empty list instead of null.
     */
    @SerializedName("data")
    ArrayList<PhotoHeaderAlbumDataList> mDataList = new ArrayList<>();

    @SerializedName("status")
    int mStatus;

    @SerializedName("timestamp")
    String mTimeStamp;

    public ArrayList<PhotoHeaderAlbumDataList> getDataList() {
        return mDataList;
    }

    public void setDataList(ArrayList<PhotoHeaderAlbumDataList> dataList) {
        mDataList = dataList;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public String getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        mTimeStamp = timeStamp;
    }

}
