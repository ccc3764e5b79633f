/*
 * Gson model of a regions response: DataList maps string keys to regions, each holding its album
 * items.
 */
package com.zendavel.mobile.qumagie.network.model.photos.search

import com.google.gson.annotations.SerializedName

data class RegionsTree(
    val status: String?,
    @SerializedName("DataList")
    val dataList: Map<String, Region>?,
    val timestamp: String?
) {
    data class Region(
        @SerializedName("region_id")
        val regionId: String,
        val name: String,
        val items: List<RegionItem>?
    )

    /**
     * These unannotated property names double as JSON keys, so renaming them breaks binding.
     */
    data class RegionItem(val iPhotoAlbumId: String, val cAlbumTitle: String, @SerializedName("LastUpdate") val lastUpdate: String?)
}
