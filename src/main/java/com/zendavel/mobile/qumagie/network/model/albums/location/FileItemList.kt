/*
 * Wraps a single FileItem under the JSON key "FileItem", one per DataList element.
 */
package com.zendavel.mobile.qumagie.network.model.albums.location

import com.google.gson.annotations.SerializedName

data class FileItemList(@SerializedName("FileItem") val fileItemList: FileItem)
