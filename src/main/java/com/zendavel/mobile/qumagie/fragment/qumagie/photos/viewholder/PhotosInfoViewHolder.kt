/*
 * Binds the header rows of the grid lists. Each header entry's id is a comma-separated string
 * holding a year-month and media counts, which are split into the date line and the summary line.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.PhotosGridViewAdapterV2
import com.zendavel.mobile.qumagie.fragment.qumagie.similar.DuplicateAlbumPhotosGridViewAdapterV2

class PhotosInfoViewHolder(itemView:View):RecyclerView.ViewHolder(itemView) {
    private var dateView : TextView?=null
    private var  infoView : TextView?=null

    init {
        dateView= itemView.findViewById(R.id.timeline_info_date)
        infoView=itemView.findViewById(R.id.timeline_info_info)
    }

    /**
     * An empty id falls back to "-1" counts and the date parts 1900 and 01. Otherwise an id such
     * as "Y-M,12,3" gives the date parts [Y, M] and the text "12", str_photos, "3", str_videos.
     */
    fun bind(holder: PhotosInfoViewHolder, adapter: PhotosGridViewAdapterV2){
        var info = arrayOf("-1","-1","-1")
        if(!TextUtils.isEmpty(adapter.mSimpleData?.get(holder.bindingAdapterPosition)?.id)){
            info = adapter.mSimpleData[holder.bindingAdapterPosition].id.split(",").toTypedArray()
        }
        var yMDate = arrayOf("1900", "01")
        if (info[0] != "-1") {
            yMDate = info[0].split("-").toTypedArray()
        }
        holder.dateView?.text=adapter.getFormattedDate(yMDate)
        holder.infoView?.text = String.format("%s %s, %s %s", info[1], adapter.mContext?.getString(R.string.str_photos), info[2],adapter.mContext?.getString(R.string.str_videos))
    }

    /**
     * Duplicate-album headers hold only the photo and video counts, so the date view is hidden and
     * info[0] and info[1] fill the summary line.
     */
    fun bindDuplicateAlbum(holder: PhotosInfoViewHolder, adapter: DuplicateAlbumPhotosGridViewAdapterV2){
        holder.dateView!!.visibility = View.GONE
        val info=adapter.mSimpleData[holder.bindingAdapterPosition].id.split(",").toTypedArray()
        holder.infoView!!.text = String.format("%s %s, %s %s", info[0], adapter.mContext?.getString(R.string.str_photos), info[1],adapter.mContext?.getString(R.string.str_videos))

    }
}
