/*
 * Gson model of one tip; the JSON key val maps to value, while type binds by its own name.
 */
package com.zendavel.mobile.qumagie.network.model.smartsearch

import com.google.gson.annotations.SerializedName

data class TipItem (
    @SerializedName("id") var id: String? = "",
    @SerializedName("val") var value: String?,
    @SerializedName("thumb") var thumb: String? = "",
    var type: Int
){
}
