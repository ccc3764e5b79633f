/*
 * Shows thing albums in a list through the base album adapter, which reads each item through the
 * getters below and uses the diff callback to update rows. Clicks go to the base listener set in
 * init, which forwards them to the listener set later, or drops them when none is set.
 */
package com.zendavel.mobile.qumagieV2.ui.album.thingalbum

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsItem
import com.zendavel.mobile.qumagieV2.ui.album.base.BaseAlbumAdapterV3

/**
 * 事物相簿 Adapter
 */
class QuMagieThingAlbumAdapterV3(context: Context) :
    BaseAlbumAdapterV3<ThingsItem>(
        context = context,
        diffCallback = thingAlbumDiffCallback
    ) {
    interface OnItemClickListener {
        fun onThingItemClick(thingsItem: ThingsItem, position: Int)
    }

    private var mOnItemClickListener: OnItemClickListener? = null

    init {
        // The lambda reads mOnItemClickListener at click time, so a listener set after
        // construction still receives clicks.
        setBaseOnItemClickListener { item, itemInt ->
            mOnItemClickListener?.onThingItemClick(item, itemInt)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }


    override fun getPhotoAlbumId(item: ThingsItem): String? = item.iPhotoAlbumId
    override fun getAlbumCover(item: ThingsItem): String? = item.iAlbumCover
    override fun getAlbumTitle(item: ThingsItem): String? = item.cAlbumTitle
    /**
     * Counts arrive as strings, so null or non-numeric text such as "12a" gives 0.
     */
    override fun getPhotoCount(item: ThingsItem): Int = item.photoCount?.toIntOrNull() ?: 0
    override fun getVideoCount(item: ThingsItem): Int = item.videoCount?.toIntOrNull() ?: 0
    /**
     * A null or empty cover type falls back to "photo".
     */
    override fun getCoverType(item: ThingsItem): String = item.coverType?.takeIf { it.isNotEmpty() } ?: "photo"

    companion object {
        val thingAlbumDiffCallback: DiffUtil.ItemCallback<ThingsItem> = object : DiffUtil.ItemCallback<ThingsItem>() {
            override fun areItemsTheSame(oldItem: ThingsItem, newItem: ThingsItem): Boolean {
                // Rows are matched by album id alone, so a changed title keeps the same row and is
                // caught by areContentsTheSame.
                return oldItem.iPhotoAlbumId == newItem.iPhotoAlbumId
            }

            // Cover type is compared too, as the cover is loaded by it.
            override fun areContentsTheSame(oldItem: ThingsItem, newItem: ThingsItem): Boolean {
                return oldItem.iAlbumCover == newItem.iAlbumCover &&
                    oldItem.coverType == newItem.coverType &&
                    oldItem.cAlbumTitle == newItem.cAlbumTitle &&
                    oldItem.photoCount == newItem.photoCount &&
                    oldItem.videoCount == newItem.videoCount
            }
        }
    }
}
