/*
 * Gson target for a folder listing response, holding the error code, folder count, status and the
 * list of FileItem wrappers. The current page has no declared JSON key and is kept as a string set
 * through its setter.
 */
package com.zendavel.mobile.qumagie.network.model.folder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FolderList {
    /**
     * Kept as a string, and Gson also converts a numeric JSON value into a String field.
     */
    @SerializedName("error")
    String mErrorCode;
    @SerializedName("folderCount")
    int mFolderCount;
    @SerializedName("status")
    String mStatus;
    @SerializedName("DataList")
    ArrayList<FolderDataList> mFolderDataList;
    /**
     * Has no SerializedName and no initializer, so after parsing it stays null unless the JSON
     * uses this exact field name or setCurrentPage is called.
     */
    String mCurrentPage;

    public ArrayList<FolderDataList> getFolderDataList() {
        return mFolderDataList;
    }

    public void setFolderDataList(ArrayList<FolderDataList> folderDataList) {
        mFolderDataList = folderDataList;
    }

    public int getFolderCount() {
        return mFolderCount;
    }

    public void setFolderCount(int folderCount){
        mFolderCount = folderCount;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(String currentPage){
        mCurrentPage = currentPage;
    }

    public String getmErrorCode() {
        return mErrorCode;
    }

    public void setmErrorCode(String mErrorCode) {
        this.mErrorCode = mErrorCode;
    }
}
