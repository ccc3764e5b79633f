/*
 * Gson model grouping tip results by category, with each entry wrapped in a TipItemList.
 */
package com.zendavel.mobile.qumagie.network.model.smartsearch

import com.google.gson.annotations.SerializedName

/**
 * Any category absent from the JSON stays null, so callers must check each list before use.
 */
data class TipDataList(
    @SerializedName("tags") var tags: List<TipItemList>?,
    @SerializedName("people") var people: List<TipItemList>?,
    @SerializedName("objects") var objects: List<TipItemList>?,
    @SerializedName("general") var general: List<TipItemList>?,
    @SerializedName("albums") var albums: List<TipItemList>?,
    @SerializedName("locations") var locations: List<TipItemList>?,
    @SerializedName("onlythem") var onlythem: Int? = null
) {
}
