/*
 * Carries one page of the album list response: the DataList entries, each wrapping a MyAlbumItem,
 * plus the count, error, status and timestamp that Gson reads from their keys. Status is an int
 * here, and the error text is exposed through getErrorCode.
 */
package com.zendavel.mobile.qumagie.network.model.albums;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyAlbumList {

    @SerializedName("DataList")
    ArrayList<MyAlbumDataList> mDataList;

    int dataPage;

    int expectPage;

    int totalPage;


    @SerializedName("DataCount")
    int mDataCount;

    @SerializedName("error")
    String mErrorCode;

    @SerializedName("status")
    int mStatus;

    @SerializedName("timestamp")
    String mTimeStamp;

    /**
     * Starts with an empty list, so getDataList returns a list rather than null until the response
     * or setDataList replaces it.
     */
    public MyAlbumList() {
        mDataList = new ArrayList<>();
    }

    public int getDataCount() {
        return mDataCount;
    }

    public void setDataCount(int dataCount) {
        mDataCount = dataCount;
    }

    public ArrayList<MyAlbumDataList> getDataList() {
        return mDataList;
    }

    public void setDataList(ArrayList<MyAlbumDataList> dataList) {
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

    public int getDataPage() {
        return dataPage;
    }

    public void setDataPage(int dataPage) {
        this.dataPage = dataPage;
    }

    public int getExpectPage() {
        return expectPage;
    }

    public void setExpectPage(int expectPage) {
        this.expectPage = expectPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(String mErrorCode) {
        this.mErrorCode = mErrorCode;
    }


}
