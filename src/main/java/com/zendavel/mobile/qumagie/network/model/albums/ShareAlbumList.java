/*
 * Maps one page of the shared-album list response: a count, a status, a timestamp and an error
 * string, plus the DataList entries, each holding one ShareAlbumItem under FileItem. Three paging
 * numbers sit beside the response fields, and callers set and read them.
 */
package com.zendavel.mobile.qumagie.network.model.albums;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShareAlbumList {

    @SerializedName("DataCount")
    int mDataCount;
    /**
     * Starts as an empty list, so a response without a DataList key still yields a non-null list.
     * An explicit JSON null replaces it with null.
     */
    @SerializedName("DataList")
    ArrayList<ShareAlbumDataList> mDataList = new ArrayList<>();
    @SerializedName("status")
    int mStatus;
    @SerializedName("timestamp")
    String mTimeStamp;
    @SerializedName("error")
    String mErrorCode;
    int dataPage;
    int expectPage;
    int totalPage;

    public int getDataCount() {
        return mDataCount;
    }

    public void setDataCount(int mDataCount) {
        this.mDataCount = mDataCount;
    }

    public ArrayList<ShareAlbumDataList> getDataList() {
        return mDataList;
    }

    public void setDataList(ArrayList<ShareAlbumDataList> mDataList) {
        this.mDataList = mDataList;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public String getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(String mTimeStamp) {
        this.mTimeStamp = mTimeStamp;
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
