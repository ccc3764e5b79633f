/*
 * Gson fills one face from JSON, reading the key FaceId into iFaceCover, and Parcelize lets a Face
 * travel in Android Parcels.
 */
package com.zendavel.mobile.qumagie.network.model.albums.people

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Face(
    @SerializedName("FaceId")
    val iFaceCover: String,
    val iPhotoAlbumId: String,
    val cAlbumTitle: String?,
    var selected: Boolean = false
) : Parcelable
