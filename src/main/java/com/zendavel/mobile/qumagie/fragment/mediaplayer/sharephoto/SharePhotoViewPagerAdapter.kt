/*
 * Feeds a RecyclerView used as a pager with media entries, sizing each page by orientation,
 * loading its image and showing a selection mark and, for videos, a duration badge. setData swaps
 * in a copy of a new list and lets DiffUtil update only changed rows. A tap, or
 * setDefaultSelectedPosition, flips isSelect on the entry object itself and reports that entry to
 * the listener, so selection state lives on the shared entries rather than in the adapter.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.sharephoto

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

class SharePhotoViewPagerAdapter(private val mContext: Context, private val mItemSelectedListener: SharePhotoPageFragment.OnItemSelectedListener) :
    RecyclerView.Adapter<SharePhotoViewPagerAdapter.PhotoViewHolder>() {
    /**
     * The adapter's own list, replaced by setData rather than edited, so the diff can compare it
     * with the incoming list.
     */
    private var mediaEntry = ArrayList<QCL_MediaEntry>()

    /**
     * Looks up the four child views once per inflated page, so binding does not search the view
     * tree again.
     */
    class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ShapeableImageView = itemView.findViewById(R.id.iv_photo)
        var selectIcon: ImageView = itemView.findViewById(R.id.iv_select)
        var duration: TextView = itemView.findViewById(R.id.tv_duration)
        var durationBG: View = itemView.findViewById(R.id.view_duration_bg)
    }

    private val TAG: String = "ShareViewPagerPhotoAdapter"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.share_viewpager_photo_view, parent, false)
        return PhotoViewHolder(view)
    }

    /**
     * Sets every view part on each bind, since a recycled holder keeps the size, icon, listener
     * and badge visibility of the entry it showed before.
     */
    override fun onBindViewHolder(viewHolder: PhotoViewHolder, position: Int) {
        val entry = mediaEntry[position]
        val layoutParams = viewHolder.itemView.layoutParams

        // Landscape or square entries get a square page of the item height; portrait ones get the
        // item width, e.g. 1920x1080 is sized height by height, 1080x1920 width by height.
        if (entry.width.toInt() >= entry.height.toInt()) {
            var dimen = mContext.resources.getDimensionPixelSize(R.dimen.share_photo_viewpager_single_item_height)
            layoutParams.width = dimen
            layoutParams.height = dimen
        } else {
            layoutParams.width = mContext.resources.getDimensionPixelSize(R.dimen.share_photo_viewpager_single_item_width)
            layoutParams.height = mContext.resources.getDimensionPixelSize(R.dimen.share_photo_viewpager_single_item_height)
        }
        viewHolder.itemView.layoutParams = layoutParams

        if (entry.isLocalFile)
            PhotoDisplayUtil.instance!!.displayLocalImage(entry, viewHolder.imageView)
        else
            PhotoDisplayUtil.instance!!.DisplayLargeImageWithGlide(entry, viewHolder.imageView)

        if (entry.isSelect) {
            viewHolder.selectIcon.setImageResource(R.drawable.icon_menu_selected)
        } else {
            viewHolder.selectIcon.setImageResource(R.drawable.icon_menu_unselected_3)
        }

        // The listener captures this bound entry, so a tap toggles the object held in the list and
        // reports that same object.
        viewHolder.imageView.setOnClickListener {
            entry.isSelect = !entry.isSelect

            if (entry.isSelect) {
                viewHolder.selectIcon.setImageResource(R.drawable.icon_menu_selected)
            } else {
                viewHolder.selectIcon.setImageResource(R.drawable.icon_menu_unselected_3)
            }

            mItemSelectedListener.onItemSelected(entry)
        }

        if (entry.mediaType == "video") {
            viewHolder.duration.visibility = View.VISIBLE
            viewHolder.durationBG.visibility = View.VISIBLE

            // With no duration string the badge shows 0:00; otherwise the value is read as
            // seconds, e.g. "125" formats as 2:05.
            var durationStr = "0:00"
            if(entry.duration != null && entry.duration.isNotEmpty()) durationStr = DateUtils.formatElapsedTime(entry.duration.toLong())
            viewHolder.duration.text = durationStr
        } else {
            viewHolder.duration.visibility = View.GONE
            viewHolder.durationBG.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return mediaEntry.size
    }

    fun setData(entry: ArrayList<QCL_MediaEntry>) {
        // The diff is computed against the old list before the field is replaced; the copy keeps
        // later adds or removes in the caller's list from reaching the adapter without a new diff.
        val diffResult = DiffUtil.calculateDiff(SharePhotoDiffCallback(mediaEntry, entry))
        mediaEntry = ArrayList(entry)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Marks and reports the entry as a tap would; position must be inside the current list or the
     * index throws.
     */
    fun setDefaultSelectedPosition(position: Int) {
        mediaEntry[position].isSelect = true
        mItemSelectedListener.onItemSelected(mediaEntry[position])
    }

    class SharePhotoDiffCallback(private val oldList: List<QCL_MediaEntry>, private val newList: List<QCL_MediaEntry>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Rows are matched by entry id, so a reordered list moves rows instead of rebinding
            // them all.
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Only the selection flag counts as content, so a matched row is redrawn just when its
            // selection differs.
            return oldItem.isSelect == newItem.isSelect
        }
    }
}
