/*
 * Gson model of an instant album list response: a total count, the InstantDataList entries and a
 * status string.
 */
package com.zendavel.mobile.qumagie.network.model.albums.instant;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InstantList {

    /**
     * Read from the TotalCount key but exposed through getDataCount and setDataCount.
     */
    @SerializedName("TotalCount")
    private int mTotalCount;

    /**
     * Not initialised, so it is null when the response has no DataList key.
     */
    @SerializedName("DataList")
    private ArrayList<InstantDataList> mInstantDataList;

    @SerializedName("status")
    private String mStatus;

    public int getDataCount() {
        return mTotalCount;
    }

    public void setDataCount(int dataCount) {
        mTotalCount = dataCount;
    }

    public ArrayList<InstantDataList> getDataList() {
        return mInstantDataList;
    }

    public void setDataList(ArrayList<InstantDataList> dataList) {
        mInstantDataList = dataList;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

}
