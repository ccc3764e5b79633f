/*
 * Holds extra per-download metadata as a sealed type and converts it to and from JSON, storing a
 * type name so the subclass can be rebuilt when reading.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer.download

import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.module.kotlin.readValue
import com.zendavel.mobile.qumagieV2.util.JacksonUtil

/**
 * The stored type name lets readValue, asked for the base DownloadInfo, create a ShareLink again.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME)
sealed class DownloadInfo{

    data class ShareLink(
            var prefix: String,
            var fid: String,
            var linkName: String = "",
            var atLinkRoot: Boolean = true,
    ) : DownloadInfo()

    class TypeConverter {

        fun infoToJson(taskInfo: DownloadInfo?): String? =
                taskInfo?.run { JacksonUtil.getJsonMapper().writeValueAsString(this) }

        /**
         * Null or empty text returns null instead of reaching the parser.
         */
        fun jsonToTaskInfo(jsonString: String?): DownloadInfo? =
                jsonString?.takeIf { it.isNotEmpty() }?.let {

                    JacksonUtil.getJsonMapper().readValue<DownloadInfo>(it)
                }
    }
}
