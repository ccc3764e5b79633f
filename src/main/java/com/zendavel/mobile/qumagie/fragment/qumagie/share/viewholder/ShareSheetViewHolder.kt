/*
 * Holds the icon and name views of one share-sheet row. They are looked up once, when the holder
 * is created.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.R

class ShareSheetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val ivAppIcon: ImageView = itemView.findViewById(R.id.iv_app_icon)
    val tvAppName: TextView = itemView.findViewById(R.id.tv_app_name)
}
