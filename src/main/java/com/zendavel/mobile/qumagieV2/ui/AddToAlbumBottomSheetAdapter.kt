/*
 * Paging adapter for a bottom-sheet album picker. Position 0 is bound as a header with a new-album
 * action, and every later position shows one album's cover and title from the paged
 * MyAlbumDataList. Clicks are forwarded to an OnItemClicklistener, and each bind calls
 * onShow(true) on an OnShowBottomSheetListener. Both listeners are lateinit, so both setters must
 * run before the first bind.
 */
package com.zendavel.mobile.qumagieV2.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumDataList
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem

class AddToAlbumBottomSheetAdapter(val mContext: Context) : PagingDataAdapter<MyAlbumDataList, AddToAlbumBottomSheetAdapter.AlbumViewHolder>(
    myAlbumDiffCallback
) {

    lateinit var mOnItemClicklistener: OnItemClicklistener
    lateinit var mOnShowBottomSheetListener: OnShowBottomSheetListener

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AlbumViewHolder {
        val view: View
        // The viewType comes from getItemViewType, so only position 0 inflates the header layout.
        view = if (viewType == TYPE.TYPE_HEADER.value) {
            LayoutInflater.from(mContext).inflate(R.layout.add_album_bottom_sheet_adapter_header, viewGroup, false)
        } else {
            LayoutInflater.from(mContext).inflate(R.layout.add_album_bottom_sheet_adapter, viewGroup, false)
        }
        return AlbumViewHolder(view)
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        // The paged item at index 0 is never read here, so album rows start at index 1.
        if (position == 0) {
            holder.add_new_album?.setOnClickListener {
                mOnItemClicklistener.onAddToNewAlbumClick()
            }
        } else {
            // PagingDataAdapter.getItem also reports the accessed index to the paging library,
            // which uses it to load further pages. It returns null for a placeholder.
            val item: MyAlbumItem? = getItem(position)?.albumItem
            PhotoDisplayUtil.instance?.DisplayMyAlbumCoverWithGlide(item!!,holder.icon)
            holder.albumTitle?.text = item?.cAlbumTitle
            holder.itemView.setOnClickListener {
                mOnItemClicklistener.onAddToAlbumClick(item)
            }
        }
        // This runs on every bind, header included, so the listener receives onShow(true)
        // repeatedly while scrolling.
        mOnShowBottomSheetListener.onShow(true)
    }

    /**
     * For example, positions 0, 1 and 2 give view types 0, 1 and 1.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TYPE.TYPE_HEADER.value
        }
        return TYPE.TYPE_DATA.value
    }

    /**
     * One holder serves both layouts, so each lookup is nullable. In a header row the icon and
     * title may be absent, and in a data row the new-album view may be.
     */
    class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView? = itemView.findViewById(com.zendavel.media.R.id.iv_icon)
        var albumTitle: TextView? = itemView.findViewById(R.id.tv_album_title)
        var add_new_album: TextView? = itemView.findViewById(R.id.ll_new_album)
    }

    interface OnItemClicklistener {
        fun onAddToAlbumClick(albumItem: MyAlbumItem?)
        fun onAddToNewAlbumClick()
    }

    interface OnShowBottomSheetListener {
        fun onShow(show: Boolean)
    }

    fun setOnItemClicklistener(onItemClicklistener: OnItemClicklistener) {
        mOnItemClicklistener = onItemClicklistener
    }

    fun setOnShowBottomsheetListener(onShowBottomSheetListener: OnShowBottomSheetListener) {
        mOnShowBottomSheetListener = onShowBottomSheetListener
    }

    companion object {
        /**
         * Rows are matched by iPhotoAlbumId, and a matched row is rebound only when its title,
         * coverType, iAlbumCover or coverCode differs. Changes to other fields do not refresh it.
         */
        val myAlbumDiffCallback: DiffUtil.ItemCallback<MyAlbumDataList> = object : DiffUtil.ItemCallback<MyAlbumDataList>() {
            override fun areItemsTheSame(oldItem: MyAlbumDataList, newItem: MyAlbumDataList): Boolean {
                return oldItem.albumItem.iPhotoAlbumId.equals(newItem.albumItem.iPhotoAlbumId)
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: MyAlbumDataList, newItem: MyAlbumDataList): Boolean {
                return (oldItem.albumItem.cAlbumTitle == newItem.albumItem.cAlbumTitle
                        && oldItem.albumItem.coverType == newItem.albumItem.coverType
                        && oldItem.albumItem.iAlbumCover == newItem.albumItem.iAlbumCover
                        && oldItem.albumItem.coverCode == newItem.albumItem.coverCode)
            }
        }
    }

    /**
     * Each value is returned directly as the RecyclerView view type.
     */
    enum class TYPE constructor(val value: Int) {
        TYPE_HEADER(0),
        TYPE_DATA(1)
    }
}
