package com.zendavel.mobile.qumagieV2.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// Field names are the JSON keys of the search request.
data class ConditionSearchBody(
    val h: Int = 3,
    val type: String? = null,
    val r: String? = null, // date range
    @SerializedName("object") val objectIds: String? = null,
    @SerializedName("object_rel") val objectRel: String? = null,
    val face: List<String>? = null,
    @SerializedName("face_rel") val faceRel: String? = null,
    val k: String? = null, // keywords
    val km: String? = null, // keyword mode
    val maker: String? = null,
    val mt: String? = null, // title
    val m: String? = null,
    val fw: String? = null,
    val fh: String? = null,
    val fs: String? = null,
    val albums: String? = null,
    val p: String? = null,
    val c: String? = null,
    @SerializedName("region_id") val regionId: List<String>? = null,
    val location: List<String>? = null,
    @SerializedName("dir_all") val dirAll: List<String>? = null,
) : Serializable
