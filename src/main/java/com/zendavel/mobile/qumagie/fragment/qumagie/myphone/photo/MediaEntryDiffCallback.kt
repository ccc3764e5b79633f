package com.zendavel.mobile.qumagie.fragment.qumagie.myphone.photo

import androidx.recyclerview.widget.DiffUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

/**
 * The phone's files are the same item when they have the same path; a file shows the same when
 * its name, size, date and transfer state are unchanged.
 */
class MediaEntryDiffCallback : DiffUtil.ItemCallback<QCL_MediaEntry>() {
    override fun areItemsTheSame(oldItem: QCL_MediaEntry, newItem: QCL_MediaEntry): Boolean =
        oldItem.path == newItem.path

    override fun areContentsTheSame(oldItem: QCL_MediaEntry, newItem: QCL_MediaEntry): Boolean =
        oldItem.path == newItem.path &&
            oldItem.fileName == newItem.fileName &&
            oldItem.fileSize == newItem.fileSize &&
            oldItem.dateTime == newItem.dateTime &&
            oldItem.transferStatus == newItem.transferStatus
}
