/*
 * Binds paged shared-album items to rows of the my_album_list_item layout, showing a cover, a
 * title and a photo/video count, and passes row taps to one listener. Paging supplies the items,
 * and the diff callback matches rows by album id and redraws a row only when one of the compared
 * fields changes. The listener lives in a single field that is read when a row is tapped, so
 * setting it after rows are bound still takes effect.
 */
package com.zendavel.mobile.qumagieV2.ui.share

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.ThumbnailTokenStore
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.network.model.albums.ShareAlbumItem
import com.zendavel.mobile.qumagieV2.ui.util.UIUtil

class QuMagieShareAlbumAdapterV3(val mContext: Context) :
    PagingDataAdapter<ShareAlbumItem, QuMagieShareAlbumViewHolderV3>(shareAlbumDiffCallback) {

    private var mOnItemClickListener: OnMyAlbumClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuMagieShareAlbumViewHolderV3 {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.my_album_list_item, parent, false)
        return QuMagieShareAlbumViewHolderV3(view)
    }

    override fun onBindViewHolder(holder: QuMagieShareAlbumViewHolderV3, position: Int) {
        // getItem returns null for a placeholder that has not loaded yet, so every access below is
        // null-safe: a null item shows the default cover, no title, and counts of 0 and 0.
        val selShareAlbum = getItem(position)

        // The cover branch depends on the album id, not on the cover field, so an album with an id
        // but no cover still goes through the Glide call.
        if (TextUtils.isEmpty(selShareAlbum?.iPhotoAlbumId)) {
            holder.ivMyAlbumCover.setImageResource(R.drawable.icon_album_cover_default)
        } else {
            PhotoDisplayUtil.instance?.DisplayAlbumCoverWithGlide(
                selShareAlbum?.iAlbumCover,
                holder.ivMyAlbumCover,
                selShareAlbum?.coverType,
                selShareAlbum?.coverCode,
                ThumbnailTokenStore.getShareAlbumCoverToken(selShareAlbum?.iAlbumCover)
            )
        }
        holder.tvMyAlbumName.text = selShareAlbum?.cAlbumTitle
        // The counts arrive as strings, and a missing or non-numeric value counts as 0; for
        // example "12" and "abc" give 12 and 0.
        val albumSizeText: String = UIUtil.getMediaHeaderSize(
            selShareAlbum?.photoCount?.toIntOrNull() ?: 0,
            selShareAlbum?.videoCount?.toIntOrNull() ?: 0
        )
        holder.tvMyAlbumCount.text = albumSizeText
        // The lambda keeps the item from this bind, which may be null, and looks up the listener
        // only when tapped.
        holder.itemView.setOnClickListener { mOnItemClickListener?.onMyAlbumItemClick(selShareAlbum) }
    }

    fun setOnItemClickListener(listener: OnMyAlbumClickListener?) {
        mOnItemClickListener = listener
    }

    interface OnMyAlbumClickListener {
        fun onMyAlbumItemClick(shareAlbumItem: ShareAlbumItem?)
    }

    companion object {
        val shareAlbumDiffCallback = object : DiffUtil.ItemCallback<ShareAlbumItem>() {
            override fun areItemsTheSame(
                oldItem: ShareAlbumItem,
                newItem: ShareAlbumItem
            ): Boolean {
                // Two items whose ids are both null count as the same row.
                return oldItem.iPhotoAlbumId == newItem.iPhotoAlbumId
            }

            override fun areContentsTheSame(
                oldItem: ShareAlbumItem,
                newItem: ShareAlbumItem
            ): Boolean {
                // Only these fields decide whether a row is redrawn; a change to any other field
                // leaves the old binding on screen.
                return oldItem.iAlbumCover == newItem.iAlbumCover &&
                    oldItem.coverType == newItem.coverType &&
                    oldItem.coverCode == newItem.coverCode &&
                    oldItem.albumType == newItem.albumType &&
                    oldItem.public == newItem.public &&
                    oldItem.photoCount == newItem.photoCount &&
                    oldItem.videoCount == newItem.videoCount &&
                    oldItem.cAlbumTitle == newItem.cAlbumTitle
            }
        }
    }
}
