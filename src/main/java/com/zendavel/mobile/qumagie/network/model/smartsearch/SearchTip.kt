/*
 * Gson model of a search tip response: status, a count, and the tip lists grouped under DataList.
 */
package com.zendavel.mobile.qumagie.network.model.smartsearch

import com.google.gson.annotations.SerializedName

data class SearchTip(
    @SerializedName("status") var status: String,
    @SerializedName("DataCount") var dataCount: Int,
    @SerializedName("DataList") var dataList: TipDataList?
){
}
