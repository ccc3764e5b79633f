/*
 * Binds paged album items into grid cards, and leaves how each field is read from an item to
 * subclasses through the abstract getters. For each non-null item, onBindViewHolder picks the
 * cover, sets the title and a photo/video count line, and attaches a click handler. That handler
 * forwards the tap to whatever listener a subclass installed with setBaseOnItemClickListener.
 */
package com.zendavel.mobile.qumagieV2.ui.album.base

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagieV2.ui.album.myalbum.QuMagieMyAlbumViewHolderV3
import com.zendavel.mobile.qumagieV2.ui.util.UIUtil

abstract class BaseAlbumAdapterV3<T : Any>(
    val context: Context,
    diffCallback: DiffUtil.ItemCallback<T>
) : PagingDataAdapter<T, QuMagieMyAlbumViewHolderV3>(diffCallback) {
    /**
     * Read at tap time rather than bind time, so a listener set after binding still receives
     * clicks; while it is null, taps do nothing.
     */
    protected var mInternalOnItemClickListener: ((album: T, position: Int) -> Unit)? = null


    abstract fun getAlbumTitle(album: T): String?

    abstract fun getAlbumCover(album: T): String?

    abstract fun getPhotoCount(album: T): Int?

    abstract fun getVideoCount(album: T): Int?

    abstract fun getCoverType(album: T): String?

    abstract fun getPhotoAlbumId(album: T): String?

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuMagieMyAlbumViewHolderV3 {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.my_album_list_item, parent, false)
        return QuMagieMyAlbumViewHolderV3(itemView)
    }

    override fun onBindViewHolder(holder: QuMagieMyAlbumViewHolderV3, position: Int) {
        // With paging placeholders, getItem can return null; such positions skip all binding.
        getItem(position)?.let { album ->
            if (TextUtils.isEmpty(getPhotoAlbumId(album))) {
                holder.ivMyAlbumCover.setImageResource(R.drawable.icon_album_cover_default)
            } else {
                PhotoDisplayUtil.instance?.displayAlbumCoverWithGlide(
                    getAlbumCover(album), holder.ivMyAlbumCover, getCoverType(album) ?: ""
                )
            }
            holder.tvMyAlbumName.text = getAlbumTitle(album)
            holder.tvMyAlbumCount.text =
                UIUtil.getMediaHeaderSize(getPhotoCount(album) ?: 0, getVideoCount(album) ?: 0)
            holder.itemView.setOnClickListener {
                // The position is read when tapped, so it follows items that moved without a
                // rebind.
                val currentPosition = holder.bindingAdapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    mInternalOnItemClickListener?.invoke(album, currentPosition)
                }
            }
        }
    }

    /**
     * Subclasses call this to expose clicks; passing null turns click dispatch off without
     * rebinding.
     */
    protected fun setBaseOnItemClickListener(listener: ((album: T, position: Int) -> Unit)?) {
        this.mInternalOnItemClickListener = listener
    }
}
