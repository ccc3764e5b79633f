/*
 * Maps TagItem records onto the generic album adapter, answering each field the base class asks
 * for and supplying a DiffUtil callback keyed on album id. Clicks reported by the base class go to
 * an optional listener; while none is set they are dropped.
 */
package com.zendavel.mobile.qumagieV2.ui.album.tagalbum

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import com.zendavel.mobile.qumagie.network.model.albums.tag.TagItem
import com.zendavel.mobile.qumagieV2.ui.album.base.BaseAlbumAdapterV3

class QuMagieTagAlbumAdapterV3(context: Context) :
    BaseAlbumAdapterV3<TagItem>(context, tagAlbumDiffCallback) {

    init {
        // The lambda reads mOnItemClickListener at click time, so a listener set after
        // construction still receives clicks.
        setBaseOnItemClickListener { item: TagItem, position: Int ->
            mOnItemClickListener?.onTagItemClick(item, position)
        }
    }

    interface OnItemClickListener {
        fun onTagItemClick(tagItem: TagItem?, position: Int)
    }

    private var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }

    override fun getPhotoAlbumId(item: TagItem): String? = item.iPhotoAlbumId

    override fun getAlbumCover(item: TagItem): String? = item.iAlbumCover

    override fun getAlbumTitle(item: TagItem): String? = item.cAlbumTitle

    /**
     * A null or non-numeric count string becomes 0, so "12" gives 12 and "abc" gives 0.
     */
    override fun getPhotoCount(item: TagItem): Int? = item.photoCount?.toIntOrNull() ?: 0

    override fun getVideoCount(item: TagItem): Int? = item.videoCount?.toIntOrNull() ?: 0

    /**
     * A null or empty cover type falls back to "photo".
     */
    override fun getCoverType(item: TagItem): String? = item.coverType?.takeIf { it.isNotEmpty() } ?: "photo"

    companion object {
        val tagAlbumDiffCallback = object : DiffUtil.ItemCallback<TagItem>() {
            override fun areItemsTheSame(oldItem: TagItem, newItem: TagItem): Boolean {
                // Two items whose ids are both null count as the same item.
                return oldItem.iPhotoAlbumId == newItem.iPhotoAlbumId
            }

            // Title and cover type are compared too, so a change to only those rebinds the
            // row.
            override fun areContentsTheSame(oldItem: TagItem, newItem: TagItem): Boolean {
                // Raw count strings are compared, so "5" and "05" count as a change even though
                // both parse to 5.
                return oldItem.iAlbumCover == newItem.iAlbumCover &&
                        oldItem.photoCount == newItem.photoCount &&
                        oldItem.videoCount == newItem.videoCount &&
                        oldItem.cAlbumTitle == newItem.cAlbumTitle &&
                        oldItem.coverType == newItem.coverType
            }
        }
    }
}
