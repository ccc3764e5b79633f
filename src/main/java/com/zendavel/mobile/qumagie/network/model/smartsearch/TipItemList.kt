/*
 * Gson wrapper binding one tip under the JSON key item.
 */
package com.zendavel.mobile.qumagie.network.model.smartsearch

import com.google.gson.annotations.SerializedName

data class TipItemList(
    @SerializedName("item") var item: TipItem
){
}
