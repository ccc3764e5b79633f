/*
 * Shows the phone's local albums as list rows, each with a cover thumbnail, name and a photo/video
 * count label. As a ListAdapter it takes whole lists through submitList and uses
 * DeviceAlbumItemDiffCallback to decide which rows to rebind. A row tap passes the album name and
 * bucketId to the listener registered with setOnItemClickListener. That listener must be set
 * before any row is tapped, because the click handler dereferences it with !!.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myphone

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagieV2.ui.util.UIUtil
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem

/**
 * fromAISearch is fixed for the adapter's lifetime, so every row either shows its count label or
 * hides it.
 */
class QuMagieMyPhoneAdapterV3(val mContext: Context, val fromAISearch: Boolean = false) :
    ListAdapter<QCL_DeviceAlbumItem, QuMagieMyPhoneAdapterV3.MyPhoneViewHolder>(DeviceAlbumItemDiffCallback()) {

    fun setOnItemClickListener(clickListener: OnItemClickListener?) {
        mClickListener = clickListener
    }

    interface OnItemClickListener {
        fun onItemClick(albumName: String?, bucketId: String?)
    }

    private var mClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyPhoneViewHolder {
        val itemView: View = LayoutInflater.from(mContext)
            .inflate(R.layout.my_album_list_item, viewGroup, false)
        return MyPhoneViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: MyPhoneViewHolder, position: Int) {
        val item = getItem(position)
        // The thumbnail is loaded only when PhotoDisplayUtil.instance is non-null; otherwise the
        // call is skipped.
        PhotoDisplayUtil.instance?.displayThumbImageWithGlide(item.thumbnailPath, viewHolder.mAlbumCover)
        viewHolder.mAlbumName.text = item.albumName

        // The label text is built from both counts and is computed even when the AI-search branch
        // hides it.
        val mediaHeaderSize: String =
            UIUtil.getMediaHeaderSize(item.albumPhotoCount, item.albumVideoCount)
        // The item count is hidden when picking an album for AI search
        if (fromAISearch) {
            viewHolder.mAlbumItemCount.visibility = View.GONE
        } else {
            viewHolder.mAlbumItemCount.text = mediaHeaderSize
        }

        // The listener is set again on every bind, so a recycled row reports the item currently
        // bound to it rather than an earlier one.
        viewHolder.itemView.setOnClickListener {
            mClickListener!!.onItemClick(item.albumName, item.bucketId)
        }
    }

    /**
     * The three views are looked up once per inflated row and reused on each rebind.
     */
    class MyPhoneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mAlbumCover: ImageView = itemView.findViewById<ImageView>(R.id.iv_my_album_cover)
        var mAlbumName: TextView = itemView.findViewById<TextView>(R.id.tv_my_album_name)
        var mAlbumItemCount: TextView = itemView.findViewById<TextView>(R.id.tv_my_album_count)
    }

    class DeviceAlbumItemDiffCallback : DiffUtil.ItemCallback<QCL_DeviceAlbumItem>() {
        override fun areItemsTheSame(oldItem: QCL_DeviceAlbumItem, newItem: QCL_DeviceAlbumItem): Boolean {
            // Identity is the bucketId alone, so an album whose name or counts change keeps its
            // row and is treated as a content change.
            return oldItem.bucketId == newItem.bucketId
        }

        /**
         * Compares exactly the fields the row displays; a difference in any of the four causes
         * that row to be rebound.
         */
        override fun areContentsTheSame(oldItem: QCL_DeviceAlbumItem, newItem: QCL_DeviceAlbumItem): Boolean {
            return oldItem.albumName == newItem.albumName
                    && oldItem.albumPhotoCount == newItem.albumPhotoCount
                    && oldItem.albumVideoCount == newItem.albumVideoCount
                    && oldItem.thumbnailPath == newItem.thumbnailPath
        }
    }
}
