/*
 * Gson model of the suggestions response: a status string plus lists of suggested photos and
 * suggested albums.
 */
package com.zendavel.mobile.qumagie.network.model.suggests

import com.google.gson.annotations.SerializedName

data class SuggestsItem(
    @SerializedName("status")
    var status: String,
    @SerializedName("PhotoList")
    var featuredSuggestsPhotos: List<SuggestsPhotoList>,
    @SerializedName("AlbumList")
    var eventsSuggestsAlbums: List<SuggestsAlbumList>
)
