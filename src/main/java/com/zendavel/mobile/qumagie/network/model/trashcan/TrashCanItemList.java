/*
 * Holds one page of trash-can items. The photo count, entries and status come from the photoCount,
 * DataList and status keys, while three page numbers track paging state alongside them.
 */
package com.zendavel.mobile.qumagie.network.model.trashcan;

import com.google.gson.annotations.SerializedName;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.DataList;

import java.util.ArrayList;

public class TrashCanItemList {

    @SerializedName("photoCount")
    String mPhotoCount;

    @SerializedName("DataList")
    ArrayList<DataList> mDataList;

    @SerializedName("status")
    String mStatus;

    /**
     * These carry no key annotation and start at zero until a setter assigns them.
     */
    int mCurrentPage;
    int mTotalPage;
    int mExpectPage;

    public String getPhotoCount() {
        return mPhotoCount;
    }

    public void setPhotoCount(String photoCount) {
        this.mPhotoCount = photoCount;
    }

    /**
     * Returns null, not an empty list, when no DataList was mapped or set.
     */
    public ArrayList<DataList> getDataList() {
        return mDataList;
    }

    public void setDataList(ArrayList<DataList> dataList) {
        this.mDataList = dataList;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    public int getTotalPage() {
        return mTotalPage;
    }

    public void setTotalPage(int totalPage) {
        this.mTotalPage = totalPage;
    }

    public int getExpectPage() {
        return mExpectPage;
    }

    public void setExpectPage(int expectPage) {
        this.mExpectPage = expectPage;
    }
}
