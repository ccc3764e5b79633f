/*
 * Describes where an upload's content comes from, either a URI string or a share link, and stores
 * it in a Room column as JSON. The TypeConverter writes the sealed value with Jackson and reads it
 * back as the same subclass.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer.upload

import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.module.kotlin.readValue
import com.zendavel.mobile.qumagieV2.util.JacksonUtil

/**
 * The type id written into the JSON names the subclass, which lets readValue choose between
 * SendUir and ShareLink.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME
)
sealed class UploadInfo {
    data class SendUir(val uriString: String) : UploadInfo()
    data class ShareLink(val prefix: String, val fid: String, val linkName: String = "") :
        UploadInfo()

    class TypeConverter {
        @androidx.room.TypeConverter
        fun infoToJson(taskInfo: UploadInfo?): String? {
            // No info is stored as NULL, which jsonToTaskInfo reads back as null.
            return taskInfo?.let { JacksonUtil.getJsonMapper().writeValueAsString(it) }
        }

        @androidx.room.TypeConverter

        fun jsonToTaskInfo(jsonString: String?): UploadInfo? {

            // A null column gives null, while text that does not parse makes readValue throw.
            return jsonString?.let { json ->
                JacksonUtil.getJsonMapper()
                    .readValue<UploadInfo>(json)
            }
        }
    }
}
