/*
 * Gson model that holds the single FileItem of one listing entry.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.autoupload

import com.google.gson.annotations.SerializedName

data class DataList (

	@SerializedName("FileItem") var FileItem: FileItem? = FileItem()
)
