/*
 * Holds a count response for things albums, reading DataCount and status from JSON. Three int
 * paging fields carry no JSON key annotation and are handled through their own getters and
 * setters.
 */
package com.zendavel.mobile.qumagie.network.model.albums.things;

import com.google.gson.annotations.SerializedName;

public class ThingsCount {
    @SerializedName("DataCount")
    private String mDataCount = "0";
    @SerializedName("status")
    private String mStatus;

    /**
     * These package-private, unannotated fields stay 0 after parsing unless the JSON uses these
     * exact field names.
     */
    int mCurrentPage;
    int mTotalPage;
    int mExpectPage;
    public String getDataCount() {
        return mDataCount;
    }

    public void setDataCount(String dataCount) {
        mDataCount = dataCount;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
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
        mTotalPage = totalPage;
    }

    public int getExpectPage() {
        return mExpectPage;
    }

    public void setExpectPage(int expectPage) {
        mExpectPage = expectPage;
    }
}
