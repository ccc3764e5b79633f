/*
 * Adapts PlaceItem records to the album list of BaseAlbumAdapterV3 by answering each field lookup
 * the base class makes, with fallbacks for missing values. Lists are diffed by album id. Clicks
 * the base class reports are passed on, with the position converted by toInt(), to whichever
 * OnItemClickListener was set last.
 */
package com.zendavel.mobile.qumagieV2.ui.album.placealbum

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import com.zendavel.mobile.qumagie.network.model.albums.place.PlaceItem
import com.zendavel.mobile.qumagieV2.ui.album.base.BaseAlbumAdapterV3

class QuMagiePlaceAlbumAdapterV3(context: Context) : BaseAlbumAdapterV3<PlaceItem>(context, placeAlbumDiffCallback) {
    private var mOnItemClickListener: OnItemClickListener? = null

    init {
        // The listener is read when each click happens, so one set after construction still
        // receives clicks; with none set, clicks are dropped.
        setBaseOnItemClickListener { item, pos ->
            mOnItemClickListener?.onPlaceItemClick(item, pos.toInt())
        }
    }

    interface OnItemClickListener {
        fun onPlaceItemClick(placeItem: PlaceItem, position: Int)
    }

    /**
     * Passing null stops click delivery.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.mOnItemClickListener = onItemClickListener
    }

    companion object {
        val placeAlbumDiffCallback = object : DiffUtil.ItemCallback<PlaceItem>() {
            override fun areItemsTheSame(oldItem: PlaceItem, newItem: PlaceItem): Boolean {
                // Items with equal album ids count as the same row, and so do two items whose ids
                // are both null.
                return oldItem.iPhotoAlbumId == newItem.iPhotoAlbumId
            }

            override fun areContentsTheSame(oldItem: PlaceItem, newItem: PlaceItem): Boolean {
                // Cover, title, photo count, video count and cover type decide a rebind.
                return oldItem.iAlbumCover == newItem.iAlbumCover &&
                        oldItem.cAlbumTitle == newItem.cAlbumTitle &&
                        oldItem.photoCount == newItem.photoCount &&
                        oldItem.videoCount == newItem.videoCount &&
                        oldItem.coverType == newItem.coverType
            }
        }
    }

    override fun getPhotoAlbumId(item: PlaceItem): String? {
        return item.iPhotoAlbumId
    }

    override fun getAlbumCover(item: PlaceItem): String? {
        return item.iAlbumCover
    }

    override fun getAlbumTitle(item: PlaceItem): String? {
        return item.cAlbumTitle
    }

    override fun getPhotoCount(item: PlaceItem): Int? {
        // A null or non-numeric count string such as "12a" becomes 0, while "12" becomes 12.
        return item.photoCount?.toIntOrNull() ?: 0
    }

    override fun getVideoCount(item: PlaceItem): Int? {
        return item.videoCount?.toIntOrNull() ?: 0
    }

    override fun getCoverType(item: PlaceItem): String {
        // A null or empty cover type falls back to "photo".
        return item.coverType?.ifEmpty { "photo" } ?: "photo"
    }
}
