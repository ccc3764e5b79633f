/*
 * Holds the views of one trash-can list row, looked up once by ID when the holder is built, so
 * binding code can set the thumbnail, name, size, time, duration, info icon and check mark without
 * searching again.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.R

class TrashCanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each field has a non-null type, so a layout lacking any of these IDs throws when the holder
     * is created rather than later during binding.
     */
    var mIvTrashCanItem: ImageView = itemView.findViewById(R.id.iv_trash_can_item)
    var mVTrashCanItemArea: View = itemView.findViewById(R.id.v_item_info_area)
    var mTvTrashcanItemDuration: TextView = itemView.findViewById(R.id.tv_item_duration)
    var mTvTrashCanItemName: TextView = itemView.findViewById(R.id.tv_trash_can_item_name)
    var mTvTrashCanItemSize: TextView = itemView.findViewById(R.id.tv_trash_can_item_size)
    var mTvTrashCanItemTime: TextView = itemView.findViewById(R.id.tv_trash_can_item_time)
    var mIvTrashCanItemInfo: ImageView = itemView.findViewById(R.id.iv_trash_can_item_info)
    var mIvTrashCanItemCheck: ImageView = itemView.findViewById(R.id.iv_trash_can_item_check)

}
