/*
 * Holds the views of one album card, found by id once when the holder is created so that each bind
 * reuses them. ThingsAlbumAdapter fills the cover image, title and count text.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.things

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R

class ThingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var mIvThings: ImageView = itemView.findViewById(R.id.iv_things)
    var mTvTitle: TextView = itemView.findViewById(R.id.tv_things_title)
    var mTvCount: TextView = itemView.findViewById(R.id.tv_things_count)
    var bgCheckbox: View = itemView.findViewById(R.id.view_checkbox_bg)
    var ivMyAlbumCheck: ImageView = itemView.findViewById(R.id.qumagie_thumbnail_selector)

}
