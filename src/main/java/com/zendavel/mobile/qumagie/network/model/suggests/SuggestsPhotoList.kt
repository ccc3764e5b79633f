/*
 * Wraps the single media entry that Gson reads from the JSON key FileItem.
 */
package com.zendavel.mobile.qumagie.network.model.suggests

import com.google.gson.annotations.SerializedName
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

data class SuggestsPhotoList(
    @SerializedName("FileItem") val featuredSuggestsPhoto: QCL_MediaEntry
)
