/*
 * Converts a LimitedList of FileItem to and from a JSON string through a Pair of an Int and the
 * item list, so toData reads back exactly the shape toJsonString writes; the class itself only
 * holds one such list.
 */
package com.zendavel.mobile.qumagieV2.model.cache

import com.fasterxml.jackson.module.kotlin.readValue
import com.zendavel.mobile.qumagieV2.common.LimitedList
import com.zendavel.mobile.qumagieV2.common.toLimitedList
import com.zendavel.mobile.qumagieV2.common.toSerializePair
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.util.JacksonUtil

class CgiCacheData(val data:LimitedList<FileItem>) {
    companion object
    {
        fun toJsonString(data: LimitedList<FileItem>): String
        {
            return JacksonUtil.getJsonMapper().writeValueAsString(data.toSerializePair())
        }

        fun toData(stringData: String): LimitedList<FileItem>
        {
            // The declared Pair type is what the reified readValue builds from the JSON before
            // toLimitedList turns it back into a LimitedList.
            val pairList: Pair<Int, List<FileItem>> = JacksonUtil.getJsonMapper().readValue(stringData)
            return pairList.toLimitedList()
        }
    }
}
