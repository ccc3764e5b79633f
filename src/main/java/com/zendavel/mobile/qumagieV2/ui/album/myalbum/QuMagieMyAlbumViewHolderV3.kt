/*
 * Holds the views of one album cell, found once when the holder is made so that binding does not
 * search the view tree again.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myalbum

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R

/** One album in an album list: cover, name, media count, share and smart-album marks. */
class QuMagieMyAlbumViewHolderV3(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The layout must contain every id: a missing one puts null into a non-null field and fails
     * when the holder is made.
     */
    val ivMyAlbumCover: ImageView = itemView.findViewById(R.id.iv_my_album_cover)
    val tvMyAlbumName: TextView = itemView.findViewById(R.id.tv_my_album_name)
    val tvMyAlbumCount: TextView = itemView.findViewById(R.id.tv_my_album_count)
    val ivAlbumShareType: ImageView = itemView.findViewById(R.id.iv_album_share_type)
    val thumbnailInfoArea: View = itemView.findViewById(R.id.qumagie_thumbnail_info_area)
    val tvSmartAlbum: TextView = itemView.findViewById(R.id.tv_smart_album)
}
