/*
 * Models a reply holding an integer status, a timestamp string and a list of Access entries, each
 * of which wraps one Folder.
 */
package com.zendavel.mobile.qumagie.network.model.folder

import com.google.gson.annotations.SerializedName

data class FolderSettings(
    @SerializedName("status")
    val status: Int,
    @SerializedName("access")
    val access: List<Access>,
    @SerializedName("timestamp")
    val timestamp: String
)
