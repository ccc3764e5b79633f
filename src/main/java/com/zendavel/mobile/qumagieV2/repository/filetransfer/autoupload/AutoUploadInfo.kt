/*
 * Converts auto-upload task details to and from JSON for a Room column; the sealed base lets a
 * subclass such as RenameInfo round-trip through one string.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload

import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.module.kotlin.readValue
import com.zendavel.mobile.qumagieV2.util.JacksonUtil

/**
 * The type name written into the JSON tells readValue which subclass to build.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME)
sealed class AutoUploadInfo {
    class TypeConverter{
        @androidx.room.TypeConverter
        fun infoToJson(taskInfo: AutoUploadInfo?):String{
            // A null info is stored as an empty string, which jsonToTaskInfo reads back as null.
            return if(taskInfo == null) "" else JacksonUtil.getJsonMapper().writeValueAsString(taskInfo)?:""
        }

        @androidx.room.TypeConverter

        fun jsonToTaskInfo(jsonString: String?):AutoUploadInfo?
                = if(jsonString.isNullOrEmpty()) null else JacksonUtil.getJsonMapper().readValue<AutoUploadInfo>(jsonString)
    }

    data class RenameInfo(var oldName: String, var newName: String): AutoUploadInfo()
}
