/*
 * Binds paged MyAlbumItem rows into album list cells, showing the cover image, title, photo and
 * video counts, and badges for shared and smart albums. PagingDataAdapter supplies the items, and
 * the diff callback in the companion decides which rows keep their identity and which need
 * rebinding. A tap passes the bound item to the listener set through setOnItemClickListener. That
 * item can be null, because getItem returns null for an unloaded placeholder.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myalbum

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.ThumbnailTokenStore
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagieV2.ui.util.UIUtil

class QuMagieMyAlbumAdapterV3(
    val mContext: Context,
    val fromAISearch: Boolean = false,
) : PagingDataAdapter<MyAlbumItem, QuMagieMyAlbumViewHolderV3>(myAlbumDiffCallback) {

    private var mOnItemClickListener: OnMyAlbumClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuMagieMyAlbumViewHolderV3 {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.my_album_list_item, parent, false)
        return QuMagieMyAlbumViewHolderV3(view)
    }

    override fun onBindViewHolder(holder: QuMagieMyAlbumViewHolderV3, position: Int) {
        val myAlbumItem = getItem(position)

        // An item with no album id gets the default cover icon. A null item lands here too,
        // because TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(myAlbumItem?.getIPhotoAlbumId())) {
            holder.ivMyAlbumCover.setImageResource(R.drawable.icon_album_cover_default)
        } else {
            PhotoDisplayUtil.instance?.DisplayAlbumCoverWithGlide(
                myAlbumItem?.getIAlbumCover(),
                holder.ivMyAlbumCover,
                myAlbumItem?.getCoverType(),
                myAlbumItem?.getCoverCode(),
                ThumbnailTokenStore.getMyAlbumCoverToken(myAlbumItem?.getIAlbumCover())
            )
        }
        holder.tvMyAlbumName.text = myAlbumItem?.getCAlbumTitle()
        // Counts arrive as strings, and a null or non-numeric value such as "12a" becomes 0. For
        // example, "3" and null give 3 and 0.
        val photoCount = myAlbumItem?.getPhotoCount()?.toIntOrNull() ?: 0
        val videoCount = myAlbumItem?.getVideoCount()?.toIntOrNull() ?: 0
        val mediaCountStr = UIUtil.getMediaHeaderSize(photoCount, videoCount)
        if (fromAISearch)
            holder.tvMyAlbumCount.visibility = View.GONE
        else
            holder.tvMyAlbumCount.text = mediaCountStr
        // Public takes priority over smart. A public smart album shows both the share icon and the
        // info area, while a private smart album shows only the info area. Every branch sets both
        // views, so a recycled cell cannot keep stale visibility. A null item or null flag
        // compares unequal to "true".
        if (myAlbumItem?.getPublic().equals("true")) {
            holder.ivAlbumShareType.visibility = View.VISIBLE
            holder.thumbnailInfoArea.visibility = View.VISIBLE
        } else if (isSmartAlbum(myAlbumItem)) {
            holder.ivAlbumShareType.visibility = View.GONE
            holder.thumbnailInfoArea.visibility = View.VISIBLE
        } else {
            holder.ivAlbumShareType.visibility = View.GONE
            holder.thumbnailInfoArea.visibility = View.GONE
        }
        holder.tvSmartAlbum.visibility =
            if (myAlbumItem?.getAlbumType() == "smart") View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {

            // The item captured at bind time is passed, not re-read when the tap happens.
            mOnItemClickListener?.onMyAlbumItemClick(myAlbumItem)
        }
    }

    private fun isSmartAlbum(myAlbumItem: MyAlbumItem?): Boolean {
        return myAlbumItem?.getAlbumType() == "smart"
    }

    fun setOnItemClickListener(listener: OnMyAlbumClickListener?) {
        mOnItemClickListener = listener
    }

    companion object {
        val myAlbumDiffCallback = object : DiffUtil.ItemCallback<MyAlbumItem>() {
            // Rows are matched by album id, so a renamed album updates in place instead of being
            // treated as a removal and an insert.
            override fun areItemsTheSame(oldItem: MyAlbumItem, newItem: MyAlbumItem): Boolean =
                oldItem.getIPhotoAlbumId() == newItem.getIPhotoAlbumId()

            // Only fields shown in the row, plus permission, decide whether the row is rebound.
            // Cover code is not compared, so a change to it alone does not trigger a rebind.
            override fun areContentsTheSame(oldItem: MyAlbumItem, newItem: MyAlbumItem): Boolean {
                return oldItem.getIAlbumCover() == newItem.getIAlbumCover() &&
                        oldItem.getAlbumType() == newItem.getAlbumType() &&
                        oldItem.getPublic() == newItem.getPublic() &&
                        oldItem.getPhotoCount() == newItem.getPhotoCount() &&
                        oldItem.getVideoCount() == newItem.getVideoCount() &&
                        oldItem.getCAlbumTitle() == newItem.getCAlbumTitle() &&
                        oldItem.getPermission() == newItem.getPermission() &&
                        oldItem.getCoverType() == newItem.getCoverType()
            }
        }
    }

    /**
     * Implementations receive the item bound to the tapped row, which can be null.
     */
    interface OnMyAlbumClickListener {
        fun onMyAlbumItemClick(myAlbumItem: MyAlbumItem?)
    }
}
