/*
 * Shows the header line of a folder listing by reading a file count and a folder count packed into
 * the folder data's id and passing both to a formatter.
 */
package com.zendavel.mobile.qumagieV2.ui.folder.viewHolder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.zendavel.mobile.qumagieV2.ui.util.UIUtil

class FileInfoHeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var tvHeader: TextView = itemView.findViewById(R.id.tv_file_header_info)

    fun bind(info: FolderData) {
        // An id of "12, 3" gives 12 files and 3 folders. A missing or non-numeric part becomes 0,
        // so "abc" gives 0 and 0.
        val fileCountStr = info.id.split(", ")
        val fileCount = fileCountStr.getOrNull(0)?.toIntOrNull() ?: 0
        val folderCount = fileCountStr.getOrNull(1)?.toIntOrNull() ?: 0

        val headStr = UIUtil.getMediaHeaderSize(fileCount, folderCount)
        tvHeader.text = headStr
    }
}
