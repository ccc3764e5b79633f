/*
 * Caches the views of one file cell in a RecyclerView list so an adapter can fill them without
 * repeated lookups. It holds references only and sets no content.
 */
package com.zendavel.mobile.qumagieV2.ui.folder.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R

class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * These lookups run once, when the holder is created. The fields are typed non-null, so a
     * layout missing one of these ids fails at once.
     */
    var mIvFileThumbnail: ImageView = itemView.findViewById(R.id.iv_file_thumbnail)
    var mIvFileCategory: ImageView = itemView.findViewById(R.id.iv_file_category)
    var mIvFileCheck: ImageView = itemView.findViewById(R.id.iv_file_check)
    var mIvUploadStatus: ImageView = itemView.findViewById(R.id.iv_file_upload_status)
    var mTvFileDuration: TextView = itemView.findViewById(R.id.tv_file_duration)
    var mVFileInfoArea: View = itemView.findViewById(R.id.v_file_info_area)
    var mVFileCheckBg: View = itemView.findViewById(R.id.v_file_checkbox_bg)

    var mTvFileTitle: TextView = itemView.findViewById(R.id.tv_file_title)
    /**
     * This field and the next keep the platform type from findViewById, so a missing id leaves
     * them null instead of failing at creation.
     */
    val mTvFileDate = itemView.findViewById<TextView>(R.id.tv_file_date)
    val mIvFileInfo = itemView.findViewById<ImageView>(R.id.iv_file_info)
}
