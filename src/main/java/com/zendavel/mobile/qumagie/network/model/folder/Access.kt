/*
 * Wraps a single Folder under the JSON key "folder", which Gson binds through SerializedName.
 */
package com.zendavel.mobile.qumagie.network.model.folder

import com.google.gson.annotations.SerializedName

data class Access(
    @SerializedName("folder")
    val folder: Folder
)
