/*
 * Gson target for a place album list response, holding a count, a status string and a list of
 * wrapper entries. Each wrapper carries one PlaceItem under its item key.
 */
package com.zendavel.mobile.qumagie.network.model.albums.place;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlaceAlbumList {
    @SerializedName("DataCount")
    private int mDataCount;
    /**
     * Stays null when the response has no DataList key, because Gson leaves unmatched fields at
     * their default, so check it before iterating.
     */
    @SerializedName("DataList")
    private ArrayList<PlaceAlbumDataList> mDataList;
    @SerializedName("status")
    private String mStatus;

    public int getDataCount() {
        return mDataCount;
    }

    public void setDataCount(int dataCount) {
        mDataCount = dataCount;
    }

    public ArrayList<PlaceAlbumDataList> getDataList() {
        return mDataList;
    }

    public void setDataList(ArrayList<PlaceAlbumDataList> dataList) {
        mDataList = dataList;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }
}
