/*
 * Gson model for a folder listing response. DataList defaults to an empty list when its key is
 * absent, and folderCount is read as sent rather than taken from DataList's size.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.autoupload

import com.google.gson.annotations.SerializedName

data class FolderList(

    @SerializedName("status") var status: String? = null,
    @SerializedName("folderCount") var folderCount: Int? = null,
    @SerializedName("DataList") var DataList: ArrayList<DataList> = arrayListOf(),
    @SerializedName("timestamp") var timestamp: String? = null
)
