/*
 * Holds a people suggestions response whose queries is typed Any, so Gson keeps whatever JSON
 * shape arrives there as generic maps, lists or primitives.
 */
package com.zendavel.mobile.qumagie.network.model.albums.people

import com.google.gson.annotations.SerializedName

data class PeopleSuggestionsList(
    @SerializedName("Queries")
    val queries: Any,
    val info: List<Faces>,
    val status: String
)
