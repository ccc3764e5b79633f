/*
 * Holds a folder's total size and its subfolder and file counts, and formats them into one
 * localized summary line.
 */
package com.zendavel.mobile.qumagieV2.data.file

import android.content.Context
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.common.ext.toSizeString

data class FolderInfo(
    val size: Long = 0L,
    val folderCount: Int = 0,
    val fileCount: Int = 0
) {
    fun getInfoString(ctx: Context): String{
        val size = size.toSizeString(ctx)
        val details = if(folderCount > 0)
            ctx.getString(R.string._lang_sharelink_msg_11, folderCount)
        else
            ""
        val files = if(fileCount > 0)
            ctx.getString(R.string._lang_sharelink_msg_10, fileCount)
        else
            ""

        // Size always comes first, then files, then folders, each joined by a comma and left out
        // when its count is zero. For example, 3 files and 0 folders give the size followed by the
        // file text only.
        return buildString {
            append(size)
            if (files.isNotEmpty()) {
                append(", ")
                append(files)
            }

            if (details.isNotEmpty()) {
                append(", ")
                append(details)
            }
        }
    }
}
