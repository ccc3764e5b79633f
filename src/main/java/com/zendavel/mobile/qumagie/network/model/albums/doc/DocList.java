/*
 * Gson model of a doc album list response: a count, a list of DocDataList wrappers each holding
 * one DocItem, and a status string.
 */
package com.zendavel.mobile.qumagie.network.model.albums.doc;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DocList{

    @SerializedName("DataCount")
    private int mDataCount;

    /**
     * Initialised to an empty list, so a response without a DataList key still yields a non-null
     * list.
     */
    @SerializedName("DataList")
    private ArrayList<DocDataList> mDataList = new ArrayList<>();

    @SerializedName("status")
    private String mStatus;

    public int getDataCount() {
        return mDataCount;
    }

    public void setDataCount(int dataCount) {
        mDataCount = dataCount;
    }

    public ArrayList<DocDataList> getDataList() {
        return mDataList;
    }

    /**
     * Keeps the given list itself rather than a copy.
     */
    public void setDataList(ArrayList<DocDataList> dataList) {
        mDataList = dataList;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }
}
