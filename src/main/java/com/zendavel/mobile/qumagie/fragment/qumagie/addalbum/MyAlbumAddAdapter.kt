/*
 * Binds a paged list of albums into rows that show a cover, a title and photo and video counts,
 * and passes taps to a listener. Paging calls onCreateViewHolder and onBindViewHolder. The diff
 * callback matches rows by album id and redraws them when the items differ. The listener set
 * through setOnItemClickListener is read only when a row is tapped.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.viewholder.MyAlbumViewHolder
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem

class MyAlbumAddAdapter(private val mContext: Context) :
    PagingDataAdapter<MyAlbumItem, MyAlbumViewHolder>(myAlbumDiffCallback) {
    /**
     * Stays null until a listener is set, and taps are ignored until then.
     */
    private var mOnItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyAlbumViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.my_album_list_item, parent, false)
        return MyAlbumViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyAlbumViewHolder, position: Int) {
        val myAlbumItem = getItem(position)
        // getItem can return null for a placeholder; the holder is then left as it was, including
        // any earlier click handler.
        if (myAlbumItem != null) {
            val sharingURL: String = myAlbumItem.iAlbumCover
            // TextUtils.isEmpty is also true for null, so a blank cover shows the default drawable
            // rather than a Glide load.
            if (TextUtils.isEmpty(sharingURL)) {
                holder.ivMyAlbumCover.setImageResource(R.drawable.icons_album_my_album_default_dark)
            } else {
                // Throws if the PhotoDisplayUtil instance has not been created yet.
                PhotoDisplayUtil.instance!!.DisplayMyAlbumCoverWithGlide(
                    myAlbumItem, holder.ivMyAlbumCover
                )
            }
            // Both areas are hidden on every bind, because this row never uses them.
            holder.tvMyAlbumCategory.visibility = View.GONE
            holder.thumbnailInfoArea.visibility = View.GONE
            holder.tvMyAlbumName.text = myAlbumItem.cAlbumTitle
            // With 12 photos and 3 videos this reads "12 <photos> , 3 <videos>", using the
            // localized strings.
            val myAlbumContent = (myAlbumItem.photoCount.toString() + " "
                + mContext.getString(R.string.str_photos)
                + " , "
                + myAlbumItem.videoCount + " "
                + mContext.getString(R.string.str_videos))
            holder.tvMyAlbumCount.text = myAlbumContent
            holder.itemView.setOnClickListener {
                // The field is checked when the row is tapped, so a listener set after binding
                // still gets the tap.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener!!.onMyAlbumItemClick(myAlbumItem)
                }
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mOnItemClickListener = listener
    }

    companion object {
        val myAlbumDiffCallback: DiffUtil.ItemCallback<MyAlbumItem> =
            object : DiffUtil.ItemCallback<MyAlbumItem>() {
                override fun areItemsTheSame(
                    oldItem: MyAlbumItem,
                    newItem: MyAlbumItem
                ): Boolean {
                    // The album id alone decides whether two entries are the same row, so a
                    // renamed album updates in place.
                    return oldItem.iPhotoAlbumId.equals(newItem.iPhotoAlbumId)
                }

                override fun areContentsTheSame(
                    oldItem: MyAlbumItem,
                    newItem: MyAlbumItem
                ): Boolean {
                    // Uses MyAlbumItem's equals; any difference it detects makes the row rebind.
                    return oldItem == newItem
                }
            }
    }

    interface OnItemClickListener {
        fun onMyAlbumItemClick(myAlbumItem: MyAlbumItem)
    }
}
