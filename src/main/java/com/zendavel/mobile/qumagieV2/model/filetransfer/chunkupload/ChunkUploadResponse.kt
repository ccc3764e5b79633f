/*
 * Gson maps each field from the JSON key named in its annotation. id, size and error may be null.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.chunkupload

import com.google.gson.annotations.SerializedName

data class ChunkUploadResponse(
        @field:SerializedName("status") val status: String,
        @field:SerializedName("id") val id: String? = null,
        @field:SerializedName("size") val size: Long? = null,
        @field:SerializedName("error") val error: String? = null,
)
