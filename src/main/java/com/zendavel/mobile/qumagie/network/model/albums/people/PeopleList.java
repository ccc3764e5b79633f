/*
 * Gson model of a people album list response, holding the count, status and timestamp as strings
 * plus the PeopleDataList entries.
 */
package com.zendavel.mobile.qumagie.network.model.albums.people;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PeopleList {

    /**
     * A string here, unlike the int count in DocList, so it must be parsed before use.
     */
    @SerializedName("DataCount")
    String mDataCount;

    /**
     * Not initialised, so it is null when the DataList key is missing.
     */
    @SerializedName("DataList")
    ArrayList<PeopleDataList> mDataList;

    @SerializedName("status")
    String mStatus;

    @SerializedName("timestamp")
    String mTimeStamp;

    public String getDataCount() {
        return mDataCount;
    }

    public void setDataCount(String dataCount) {
        mDataCount = dataCount;
    }

    public ArrayList<PeopleDataList> getDataList() {
        return mDataList;
    }

    public void setDataList(ArrayList<PeopleDataList> dataList) {
        mDataList = dataList;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        mTimeStamp = timeStamp;
    }

}
