/*
 * Gson model for one entry in a listing. Every field is a nullable String that defaults to null,
 * so keys missing from the JSON stay null and all values, including writable and the dates, are
 * kept as text and not parsed.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.autoupload

import com.google.gson.annotations.SerializedName

data class FileItem (

    @SerializedName("MediaType") var MediaType: String? = null,
    @SerializedName("id") var id: String? = null,
    @SerializedName("cPictureTitle") var cPictureTitle: String? = null,
    @SerializedName("DateCreated") var DateCreated: String? = null,
    @SerializedName("DateModified") var DateModified: String? = null,
    @SerializedName("prefix") var prefix: String? = null,
    @SerializedName("thumb") var thumb: String? = null,
    @SerializedName("uid") var uid: String? = null,
    @SerializedName("writable") var writable: String? = null
)
