/*
 * Lists the device's photo albums as rows with a cover thumbnail, album name and item count, and
 * reports taps to a listener. ListAdapter diffs each submitted list with
 * DeviceAlbumItemDiffCallback. onCreateViewHolder inflates a row and onBindViewHolder fills it
 * from the item at that position. A tap handler dereferences the listener with !!, so
 * setOnItemClickListener must be called before any row is tapped.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.myphone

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
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem

class MyPhoneAdapter(private val mContext: Context): ListAdapter<QCL_DeviceAlbumItem, MyPhoneAdapter.MyPhoneViewHolder>(
    DeviceAlbumItemDiffCallback()
) {
    private var mClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(albumName: String, bucketId: String)
    }

    class DeviceAlbumItemDiffCallback : DiffUtil.ItemCallback<QCL_DeviceAlbumItem>() {
        override fun areItemsTheSame(oldItem: QCL_DeviceAlbumItem, newItem: QCL_DeviceAlbumItem): Boolean {
            // Rows keep their identity across updates while bucketId matches, so a changed album
            // is redrawn in place rather than removed and inserted.
            return oldItem.bucketId == newItem.bucketId
        }

        override fun areContentsTheSame(oldItem: QCL_DeviceAlbumItem, newItem: QCL_DeviceAlbumItem): Boolean {
            // Relies on the item's own equality, and any difference it reports rebinds the row.
            return oldItem == newItem
        }
    }

    class MyPhoneViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var mAlbumCover: ImageView = itemView.findViewById(R.id.iv_album_cover)
        var mAlbumName: TextView = itemView.findViewById(R.id.tv_album_name)
        var mAlbumItemCount: TextView = itemView.findViewById(R.id.tv_album_item_count)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyPhoneViewHolder {
        val rootView = LayoutInflater.from(mContext).inflate(R.layout.qumagie_my_phone_album_item, viewGroup, false)
        return MyPhoneViewHolder(rootView)
    }

    override fun onBindViewHolder(viewHolder: MyPhoneViewHolder, position: Int) {
        val item = getItem(position)
        // The shared PhotoDisplayUtil instance is dereferenced with !!, so it must exist before
        // any row is bound.
        PhotoDisplayUtil.instance!!.displayThumbImageWithGlide(item.thumbnailPath, viewHolder.mAlbumCover)
        viewHolder.mAlbumName.text = item.albumName
        // The count fills the localized format string, e.g. a count of 12 goes into the string's
        // placeholder.
        viewHolder.mAlbumItemCount.text = mContext.getString(R.string.str_my_phone_album_count).format(item.count)
        // The handler is replaced on every bind, so a recycled row always reports the album it
        // currently shows.
        viewHolder.itemView.setOnClickListener {
            mClickListener!!.onItemClick(item.albumName,item.bucketId)
        }
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener?){
        mClickListener = clickListener
    }

}
