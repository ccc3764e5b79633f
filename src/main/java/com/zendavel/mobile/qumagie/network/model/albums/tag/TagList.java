/*
 * Gson target for a tag album list response with the same shape as the place list: a count, a
 * status and wrapper entries whose item objects become TagItem instances.
 */
package com.zendavel.mobile.qumagie.network.model.albums.tag;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TagList {
    /**
     * Taken from the response as is, and nothing here keeps it equal to the size of DataList.
     */
    @SerializedName("DataCount")
    private int mDataCount;
    @SerializedName("DataList")
    private ArrayList<TagDataList> mDataList;
    @SerializedName("status")
    private String mStatus;

    public int getDataCount() {
        return mDataCount;
    }

    public void setDataCount(int dataCount) {
        mDataCount = dataCount;
    }

    public ArrayList<TagDataList> getDataList() {
        return mDataList;
    }

    public void setDataList(ArrayList<TagDataList> dataList) {
        mDataList = dataList;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }
}
