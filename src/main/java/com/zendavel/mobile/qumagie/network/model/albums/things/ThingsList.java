/*
 * Gson target for a things album list response with the same shape as the place and tag lists: an
 * integer count, a status and item wrappers holding ThingsItem entries.
 */
package com.zendavel.mobile.qumagie.network.model.albums.things;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ThingsList {
    @SerializedName("DataCount")
    private int mDataCount;
    /**
     * Null rather than empty when the key is absent, since Gson does not create an empty list for
     * missing fields.
     */
    @SerializedName("DataList")
    private ArrayList<ThingsDataList> mDataList;
    @SerializedName("status")
    private String mStatus;

    public int getDataCount() {
        return mDataCount;
    }

    public void setDataCount(int dataCount) {
        mDataCount = dataCount;
    }

    public ArrayList<ThingsDataList> getDataList() {
        return mDataList;
    }

    public void setDataList(ArrayList<ThingsDataList> dataList) {
        mDataList = dataList;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }
}
