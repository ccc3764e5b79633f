/*
 * Adapts DocItem albums to the shared album list adapter by mapping each item's id, cover, title,
 * counts and cover type into the base class's accessors. Taps from the base click hook are
 * forwarded to an optional doc-album listener. List updates are diffed by album id, with a content
 * check on the shown fields.
 */
package com.zendavel.mobile.qumagieV2.ui.album.docalbum

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import com.zendavel.mobile.qumagie.network.model.albums.doc.DocItem
import com.zendavel.mobile.qumagieV2.ui.album.base.BaseAlbumAdapterV3

class QuMagieDocAlbumAdapterV3(context: Context) :
    BaseAlbumAdapterV3<DocItem>(context, docAlbumDiffCallback) {

    /**
     * Null until set, and while it is null taps are silently ignored.
     */
    private var mOnItemClickListener: OnDocAlbumClickListener? = null

    fun setOnItemClickListener(onDocAlbumClickListener: OnDocAlbumClickListener?) {
        mOnItemClickListener = onDocAlbumClickListener
    }

    init {
        // The hook is registered once at construction and reads the field on each tap, so the
        // listener can be set or replaced later; the second argument is unused.
        setBaseOnItemClickListener { item, _ ->
            mOnItemClickListener?.onDocAlbumItemClick(item)
        }
    }

    interface OnDocAlbumClickListener {
        fun onDocAlbumItemClick(docItem: DocItem?)
    }

    companion object {
        val docAlbumDiffCallback = object : DiffUtil.ItemCallback<DocItem>() {
            override fun areItemsTheSame(oldItem: DocItem, newItem: DocItem): Boolean {
                // Identity rests on album id alone, so two items with null ids count as the same
                // item.
                return oldItem.iPhotoAlbumId == newItem.iPhotoAlbumId
            }

            override fun areContentsTheSame(oldItem: DocItem, newItem: DocItem): Boolean {
                // Cover, title, photo count, video count and cover type are compared, so a change to
                // any of them rebinds an item that DiffUtil already treats as the same.
                return oldItem.iAlbumCover == newItem.iAlbumCover && oldItem.photoCount == newItem.photoCount &&
                    oldItem.cAlbumTitle == newItem.cAlbumTitle && oldItem.videoCount == newItem.videoCount &&
                    oldItem.coverType == newItem.coverType
            }
        }
    }

    override fun getPhotoAlbumId(item: DocItem): String? = item.iPhotoAlbumId

    override fun getAlbumCover(item: DocItem): String? = item.iAlbumCover

    override fun getAlbumTitle(item: DocItem): String? = item.cAlbumTitle

    /**
     * Counts arrive as strings; "12" gives 12, while null or non-numeric text such as "12a" gives
     * 0.
     */
    override fun getPhotoCount(item: DocItem): Int {
        return item.photoCount?.toIntOrNull() ?: 0
    }

    override fun getVideoCount(item: DocItem): Int {
        return item.videoCount?.toIntOrNull() ?: 0
    }

    /**
     * A null or empty cover type falls back to "photo", and any other value passes through
     * unchanged.
     */
    override fun getCoverType(item: DocItem): String {
        return item.coverType?.takeIf { it.isNotEmpty() } ?: "photo"
    }
}
