/*
 * Gson model of a count response whose DataCount arrives as a string, with three page counters
 * kept alongside it.
 */
package com.zendavel.mobile.qumagie.network.model.albums.instant;

import com.google.gson.annotations.SerializedName;

public class InstantCount {
    @SerializedName("DataCount")
    private String mDataCount;

    @SerializedName("status")
    private String mStatus;
    /**
     * These have no SerializedName, so Gson matches them only to keys spelled exactly like the
     * field names, and they stay 0 when those keys are absent.
     */
    int mCurrentPage;
    int mTotalPage;
    int mExpectPage;


    /**
     * Returned as the raw string; callers must parse it before doing arithmetic.
     */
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
