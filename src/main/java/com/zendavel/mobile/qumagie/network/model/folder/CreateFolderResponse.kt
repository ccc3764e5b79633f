/*
 * Models a reply with a string status and timestamp. Duplicate, output and msg are nullable. With
 * no SerializedName here, the JSON keys must match the property names.
 */
package com.zendavel.mobile.qumagie.network.model.folder

data class CreateFolderResponse(
    val status: String,
    val duplicate: Int? = null,
    val output: String? = null,
    val msg: String? = null,
    val timestamp: String
)
